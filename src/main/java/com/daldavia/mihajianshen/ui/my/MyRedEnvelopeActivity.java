/*
 * Lets the user pick a red envelope to apply to a payment whose amount arrives as the "price"
 * intent extra, and returns the choice through setResult. The list is fetched once, with state "1"
 * and page "1". A row is accepted only when the price is greater than that envelope's usage
 * threshold divided by 100. When a row is accepted, the envelope's price and bonus id go back in
 * the result intent and the screen closes.
 */
package com.daldavia.mihajianshen.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.adapter.RedEnvelopeAdapter;
import com.daldavia.mihajianshen.base.BaseActivity;
import com.daldavia.mihajianshen.http.HttpUtil;
import com.daldavia.mihajianshen.javabean.ReqBase;
import com.daldavia.mihajianshen.javabean.req.RedPacketsListReq;
import com.daldavia.mihajianshen.javabean.res.RedPacketsListRes;
import com.daldavia.mihajianshen.utils.SharedPreferencesUtil;
import com.daldavia.mihajianshen.utils.Tools;

import java.util.List;

import okhttp3.Call;

public class MyRedEnvelopeActivity extends BaseActivity implements AdapterView
        .OnItemClickListener, View.OnClickListener {
    private RedEnvelopeAdapter adapter;
    private ListView listView;
    private RedPacketsListReq RedPacketsListReq = new RedPacketsListReq();
    /**
     * Assigned only in the success callback; until then it is null and item taps have no data to
     * read.
     */
    private List<RedPacketsListRes.InfoBean> list;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_envelope);
        initView();
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_title_blue_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Divides the threshold from getUserestrict by 100 before comparing it with the price
        // extra. With price "50" and threshold "3000", 50 > 30, so the envelope is accepted; with
        // threshold "6000", 50 > 60 is false and a toast is shown. Both strings must parse as
        // doubles, or parseDouble throws NumberFormatException.
        if (Double.parseDouble(getIntent().getStringExtra("price")) > (double) Double.parseDouble(list.get(position - 1).getUserestrict()) /100) {
            Intent intent = new Intent();
            // The caller receives the envelope's price as a string under "price" and its bonus id
            // under "id".
            intent.putExtra("price", list.get(position - 1).getPrice() + "");
            intent.putExtra("id", list.get(position - 1).getBonusId());
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Tools.showToast(MyRedEnvelopeActivity.this, "该红包不符合使用条件！");
        }
    }

    //获取红包列表数据
    private void initData() {
        // Stores the price times 100 in shared preferences under "price"; for example, "12.5" is
        // stored as "1250.0", the String.valueOf form of a double.
        SharedPreferencesUtil.setPrefString("price", String.valueOf(Double.parseDouble
                (getIntent().getStringExtra("price")) * 100));
        RedPacketsListReq.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));
        RedPacketsListReq.setState("1");
        RedPacketsListReq.setPage("1");
        redPacketsListPost(RedPacketsListReq);
    }

    private void redPacketsListPost(ReqBase reqBase) {
        HttpUtil.post(this, "https://api.service.example:3336/Bonus/myList",
                reqBase, new HttpUtil.HttpUtilInterface() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are only logged; the list stays empty.
                        Log.d("RegisterActivity", e.getMessage());
                    }

                    @Override
                    public void onSuccess(int code, String response, int id) {
                        if (code == 1) {
                            RedPacketsListRes redPacketsListRes = HttpUtil.getGson().fromJson(
                                    response, RedPacketsListRes.class);
                            // A new adapter is created and attached on each successful response,
                            // replacing any earlier one.
                            adapter = new RedEnvelopeAdapter(
                                    MyRedEnvelopeActivity.this);
                            list = redPacketsListRes.getInfo();
                            listView.setAdapter(adapter);
                            adapter.setList(list);

                        } else {
                            Tools.showToast(MyRedEnvelopeActivity.this,
                                    response);
                        }
                    }
                });
    }


    private void initView() {
        listView = (ListView) findViewById(R.id.red_envelope_lv);
        // Row taps go to onItemClick, which checks the envelope against the price.
        listView.setOnItemClickListener(this);
        findViewById(R.id.base_title_blue_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.base_title_blue_name)).setText("选择红包");
    }
}
