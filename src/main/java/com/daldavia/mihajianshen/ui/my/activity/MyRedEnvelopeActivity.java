/*
 * Lets the user pick a red envelope to apply to a price passed in by the caller, and hands the
 * choice back as the activity result. On creation it binds the views, then posts page 1 of the
 * user's envelopes with state "1". Pull-to-refresh and load-more post further pages through the
 * same request object and the same callback. The page counter and the isLoading flag are shared
 * between these triggers and the callback, which clears the flag and then either replaces or
 * extends the list. Tapping an envelope checks the caller's price against the envelope's
 * restriction before returning it.
 */
package com.daldavia.mihajianshen.ui.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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
import com.daldavia.mihajianshen.view.XListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MyRedEnvelopeActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, XListView.IXListViewListener {

    private XListView listView;
    /**
     * Checked by refresh and load-more so neither starts while one of their requests is pending;
     * both callback branches clear it.
     */
    private boolean isLoading;
    private List<RedPacketsListRes.InfoBean> list;
    private RedEnvelopeAdapter adapter;
    /**
     * Page last requested; the success branch replaces the list when it is 1 and appends for
     * higher values.
     */
    private int page = 1;
    /**
     * One request object is reused for every post: token and page are rewritten before each call,
     * while state keeps the "1" set in initData.
     */
    private RedPacketsListReq RedPacketsListReq = new RedPacketsListReq();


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
        // position - 1 skips the list header; the usage restriction is given in cents
        if (Double.parseDouble(getIntent().getStringExtra("price")) > (Double.parseDouble(list.get(position - 1).getUserestrict()) / 100)) {
            // The result carries the envelope's price as a string and its bonus id back to the
            // activity that started this one.
            Intent intent = new Intent();
            intent.putExtra("price", list.get(position - 1).getPrice() + "");
            intent.putExtra("id", list.get(position - 1).getBonusId());
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Tools.showToast(this, "该红包不符合使用条件！");
        }
    }

    private void initData() {
        // Saves the caller's price times 100 as text, so "12.5" is stored as "1250.0" because the
        // double is concatenated with "".
        SharedPreferencesUtil.setPrefString("price", (Double.parseDouble(getIntent().getStringExtra("price")) * 100) + "");
        list = new ArrayList<>();
        adapter = new RedEnvelopeAdapter(this);
        listView.setAdapter(adapter);
        // Load-more starts off, and the first successful page-1 response decides whether it is
        // switched on.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        RedPacketsListReq.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));
        RedPacketsListReq.setState("1");
        RedPacketsListReq.setPage(page + "");
        redPacketsListPost(RedPacketsListReq);
    }

    private void redPacketsListPost(ReqBase req) {
        HttpUtil.post(this, "https://api.shop.example/Bonus/myList", req, new HttpUtil.HttpUtilInterface() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("RegisterActivity", e.getMessage());
                isLoading = false;
                listView.stopRefresh();
                // A failed load-more steps the page back, so the next one asks for it again.
                if (page > 1) {
                    page--;
                    listView.stopLoadMore(1);
                }
            }

            @Override
            public void onSuccess(int code, String msg, int id) {
                // Only code 1 counts as success; any other code shows msg as a toast and is then
                // routed into onError, which clears isLoading and steps back a failed load-more
                // page.
                if (code == 1) {
                    RedPacketsListRes res = HttpUtil.getGson().fromJson(msg, RedPacketsListRes.class);
                    isLoading = false;
                    listView.stopRefresh();
                    // A page-1 response replaces earlier items; 10 or more items enable load-more,
                    // while fewer, say 7, mean no further page is expected and disable it.
                    if (page == 1) {
                        list.clear();
                        if (res.getInfo().size() >= 10)
                            listView.setPullLoadEnable(true);
                        else
                            listView.setPullLoadEnable(false);
                    } else {
                        // For later pages, a full page of 10 or more passes 1 to stopLoadMore and
                        // a shorter page passes 10.
                        if (res.getInfo().size() >= 10) {
                            listView.stopLoadMore(1);
                        } else {
                            listView.stopLoadMore(10);
                        }
                    }
                    list.addAll(res.getInfo());
                    listView.setEmptyView(findViewById(R.id.empty));
                    // The accumulated list is handed to the adapter after every successful load.
                    adapter.setList(list);
                } else {
                    Tools.showToast(MyRedEnvelopeActivity.this, msg);
                    onError(null, new Exception(msg), id);
                }
            }
        });
    }

    private void initView() {
        listView = (XListView) findViewById(R.id.red_envelope_lv);
        listView.setOnItemClickListener(this);
        findViewById(R.id.base_title_blue_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.base_title_blue_name)).setText("选择红包");
    }

    @Override
    public void onRefresh() {
        if (!isLoading) {
            isLoading = true;
            // Refresh always restarts at page 1 so that the success branch clears the old items.
            page = 1;
            RedPacketsListReq.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));
            RedPacketsListReq.setPage(page + "");
            redPacketsListPost(RedPacketsListReq);
        }
    }

    @Override
    public void onLoadMore() {
        if (!isLoading) {
            isLoading = true;
            // Page advances before the request is sent. On failure it is stepped back.
            page++;
            RedPacketsListReq.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));
            RedPacketsListReq.setPage(page + "");
            redPacketsListPost(RedPacketsListReq);
        }
    }
}
