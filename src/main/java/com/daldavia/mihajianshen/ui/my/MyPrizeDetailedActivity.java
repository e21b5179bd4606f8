/*
 * Loads the details of one prize, identified by the "prizeId" intent extra, and shows them in six
 * text fields. initView must run before initData, because the response callback writes into the
 * views that initView looks up. The only request is sent once from onCreate, using the stored user
 * token.
 */
package com.daldavia.mihajianshen.ui.my;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.base.BaseActivity;
import com.daldavia.mihajianshen.http.HttpUtil;
import com.daldavia.mihajianshen.javabean.ReqBase;
import com.daldavia.mihajianshen.javabean.req.PrizeDetailReq;
import com.daldavia.mihajianshen.javabean.res.PrizeDetailRes;
import com.daldavia.mihajianshen.utils.SharedPreferencesUtil;
import com.daldavia.mihajianshen.utils.Tools;

import okhttp3.Call;

public class MyPrizeDetailedActivity extends BaseActivity implements View.OnClickListener {
    private PrizeDetailReq PrizeDetailReq = new PrizeDetailReq();
    /**
     * Filled only from the detail response; until it arrives they show whatever the layout holds.
     */
    private TextView mName,mCode,mState,mTime,mAddress,mTel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activtiy_prize_detailed);
        initView();
        initData();

        // The back button is registered after the request has been sent; onClick handles only this
        // id.
        findViewById(R.id.base_title_blue_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.base_title_blue_name)).setText("奖品详细");
    }

    private void initView() {
        mCode = (TextView) findViewById(R.id.item_prize_code);
        mState = (TextView) findViewById(R.id.item_prize_state);
        mName = (TextView) findViewById(R.id.item_prize_name);
        mTime = (TextView) findViewById(R.id.item_prize_time);
        mAddress = (TextView) findViewById(R.id.item_prize_address);
        mTel  = (TextView) findViewById(R.id.item_prize_phone);
    }

    private void initData() {
        PrizeDetailReq.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));
        // The id is supplied by MyPrizeListActivity's item click; getStringExtra returns null if
        // the extra is absent.
        PrizeDetailReq.setPrizeId(getIntent().getStringExtra("prizeId"));
        prizeDetailPost(PrizeDetailReq);
    }

    private void prizeDetailPost(ReqBase reqBase) {
        HttpUtil.post(this, "https://api.service.example:3336/Prize/details",
                reqBase, new HttpUtil.HttpUtilInterface() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are only logged; the fields keep their layout text.
                        Log.d("RegisterActivity", e.getMessage());
                    }

                    @Override
                    public void onSuccess(int code, String response, int id) {
                        // Any code other than 1 shows the raw response as a toast and leaves the
                        // fields unchanged.
                        if (code != 1) {
                            Tools.showToast(MyPrizeDetailedActivity.this, response);
                            return;
                        }
                        PrizeDetailRes prizeDetailRes = HttpUtil.getGson().fromJson(
                                response, PrizeDetailRes.class);

                        mCode.setText(prizeDetailRes.getInfo().getCdkey());
                        mAddress.setText(prizeDetailRes.getInfo().getAddress());
                        mName.setText(prizeDetailRes.getInfo().getName());
                        mState.setText(prizeDetailRes.getInfo().getStatus());
                        mTel.setText(prizeDetailRes.getInfo().getTel());
                        mTime.setText(prizeDetailRes.getInfo().getTime());
                        // The color is chosen by matching the status text exactly as the server
                        // sends it.
                        if(prizeDetailRes.getInfo().getStatus().equals("待领取")){
                            mState.setTextColor(getResources().getColor(R.color.text_light_red));
                        }else if(prizeDetailRes.getInfo().getStatus().equals("待领取")){
                            mState.setTextColor(getResources().getColor(R.color.text_gray));
                        }

                    }
                });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_title_blue_back:
                finish();
                break;
        }
    }
}
