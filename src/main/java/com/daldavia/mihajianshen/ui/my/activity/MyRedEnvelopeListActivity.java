/*
 * Shows the user's red envelopes in a paged pull-to-refresh list, filtered by state through three
 * tab buttons. Creation binds the views and posts page 1 with state "1", and each tab button posts
 * page 1 again with state "1", "2" or "3". Refresh and load-more reuse the single request object,
 * so they keep whichever state was set last. Every request shares one callback, which clears
 * isLoading, replaces the list for page 1, appends for later pages and turns load-more on or off
 * according to the page size. Item taps are received but do nothing.
 */
package com.daldavia.mihajianshen.ui.my.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.adapter.RedEnvelopeListAdapter;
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

public class MyRedEnvelopeListActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, XListView.IXListViewListener {

    private XListView listView;
    private List<RedPacketsListRes.InfoBean> list;
    private RedEnvelopeListAdapter adapter;
    /**
     * Keeps refresh and load-more from overlapping; tab clicks and the first load neither check
     * nor set it.
     */
    private boolean isLoading;
    /**
     * Page last requested; the success branch compares it with 1 to decide between replacing and
     * appending.
     */
    private int page = 1;
    /**
     * Shared request whose state field carries the selected tab into later refresh and load-more
     * calls.
     */
    private RedPacketsListReq RedPacketsListReq = new RedPacketsListReq();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_envelope_list);
        initView();
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_title_blue_back:
                finish();
                break;
            // Each tab restarts at page 1 so the response replaces the list and load-more is
            // recomputed for the new state; tapping the used tab after scrolling to page 3 sends
            // page "1" with state "2".
            case R.id.red_envelope_not:
                page = 1;
                RedPacketsListReq.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));
                RedPacketsListReq.setPage("1");
                RedPacketsListReq.setState("1");
                redPacketsListPost(RedPacketsListReq);
                break;
            case R.id.red_envelope_used:
                page = 1;
                RedPacketsListReq.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));
                RedPacketsListReq.setPage("1");
                RedPacketsListReq.setState("2");
                redPacketsListPost(RedPacketsListReq);
                break;
            case R.id.red_envelope_past:
                page = 1;
                RedPacketsListReq.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));
                RedPacketsListReq.setPage("1");
                RedPacketsListReq.setState("3");
                redPacketsListPost(RedPacketsListReq);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }


    private void initData() {
        list = new ArrayList<>();
        adapter = new RedEnvelopeListAdapter(this);
        listView.setAdapter(adapter);
        // Load-more stays off until a page-1 response holds 10 or more items.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        RedPacketsListReq.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));
        RedPacketsListReq.setState("1");
        RedPacketsListReq.setPage("1");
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
                // Only code 1 is success; any other code shows msg as a toast and then goes
                // through onError, so a failed load-more still steps the page back.
                if (code == 1) {
                    RedPacketsListRes res = HttpUtil.getGson().fromJson(msg, RedPacketsListRes.class);
                    isLoading = false;
                    listView.stopRefresh();
                    // A page-1 response clears earlier items, including those loaded under another
                    // tab; 10 or more new items enable load-more, fewer disable it.
                    if (page == 1) {
                        list.clear();
                        if (res.getInfo().size() >= 10)
                            listView.setPullLoadEnable(true);
                        else
                            listView.setPullLoadEnable(false);
                    } else {
                        // For later pages, a full page passes 1 to stopLoadMore and a short page
                        // passes 10.
                        if (res.getInfo().size() >= 10) {
                            listView.stopLoadMore(1);
                        } else {
                            listView.stopLoadMore(10);
                        }
                    }
                    // New items are appended to the kept list, the empty view is attached so it
                    // appears when the list holds nothing, and the whole list is handed to the
                    // adapter.
                    list.addAll(res.getInfo());
                    listView.setEmptyView(findViewById(R.id.empty));
                    adapter.setList(list);
                } else {
                    Tools.showToast(MyRedEnvelopeListActivity.this, msg);
                    onError(null, new Exception(msg), id);
                }
            }
        });
    }

    private void initView() {
        listView = (XListView) findViewById(R.id.red_envelope_lv);
        listView.setOnItemClickListener(this);
        findViewById(R.id.red_envelope_not).setOnClickListener(this);
        findViewById(R.id.red_envelope_used).setOnClickListener(this);
        findViewById(R.id.red_envelope_past).setOnClickListener(this);
        findViewById(R.id.base_title_blue_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.base_title_blue_name)).setText("我的红包");
    }

    @Override
    public void onRefresh() {
        if (!isLoading) {
            isLoading = true;
            // Refresh restarts at page 1 but leaves the state unchanged, so it reloads the current
            // tab.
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
            // The page advances before the request is sent, and onError steps it back on failure
            // so the same page is asked for next time.
            page++;
            RedPacketsListReq.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));
            RedPacketsListReq.setPage(page + "");
            redPacketsListPost(RedPacketsListReq);
        }
    }
}
