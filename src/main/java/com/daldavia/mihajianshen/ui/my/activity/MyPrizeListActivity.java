/*
 * Lists the user's prizes page by page from the server, filtered by a state value of "1", "2" or
 * "3" that three tab buttons select, and opens MyPrizeDetailedActivity for a tapped row. One
 * shared PrizeListReq carries the token, page and state into PrizeListPost. Its callback replaces
 * the list on page 1 and appends to it on later pages. The page and isLoading fields coordinate
 * pull-to-refresh and load-more with that callback, and a reply with fewer than ten items is
 * treated as the last page.
 */
package com.daldavia.mihajianshen.ui.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.adapter.MyPrizeListAdapter;
import com.daldavia.mihajianshen.base.BaseActivity;
import com.daldavia.mihajianshen.http.HttpUtil;
import com.daldavia.mihajianshen.javabean.ReqBase;
import com.daldavia.mihajianshen.javabean.req.PrizeListReq;
import com.daldavia.mihajianshen.javabean.res.PrizeListRes;
import com.daldavia.mihajianshen.utils.SharedPreferencesUtil;
import com.daldavia.mihajianshen.utils.Tools;
import com.daldavia.mihajianshen.view.XListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 我的奖品Activity
 * */

public class MyPrizeListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {

    private MyPrizeListAdapter adapter;
    /**
     * This field has the same name as its class, and here the name resolves to the field, so every
     * setter call changes this one shared request.
     */
    private PrizeListReq PrizeListReq = new PrizeListReq();
    private XListView listView;
    private boolean isLoading;
    /**
     * The 1-based page of the latest request, which the callback checks to choose between
     * replacing and appending.
     */
    private int page = 1;
    /**
     * Rows shown by the adapter; onItemClick also reads it to find the tapped prize's id.
     */
    private List<PrizeListRes.InfoBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prize_list);
        initView();
        initData();
    }

    private void initData() {
        list = new ArrayList<>();
        adapter = new MyPrizeListAdapter(this);
        listView.setAdapter(adapter);
        //是否开启上拉加载
        listView.setPullLoadEnable(false);
        //是否开启下拉刷新
        listView.setPullRefreshEnable(true);
        //监听对象
        listView.setXListViewListener(this);
        PrizeListReq.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));
        // The first load uses state "1", which matches the prize_rb_all tab.
        PrizeListReq.setState("1");
        PrizeListReq.setPage("1");
        PrizeListPost(PrizeListReq, 0);
    }

    /**
     * 我的奖品
     */
    private void PrizeListPost(ReqBase reqBase, final int flag) {
        HttpUtil.post(MyPrizeListActivity.this, "https://api.example/Prize/getList", reqBase, new HttpUtil.HttpUtilInterface() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("RegisterActivity", e.getMessage());
                // Clearing isLoading lets the next refresh or load-more start.
                isLoading = false;
                listView.stopRefresh();
                // A failed load-more steps the page back, so the next one asks for it again.
                if (page > 1) {
                    page--;
                    listView.stopLoadMore(1);
                }
            }

            @Override
            public void onSuccess(int code, String response, int id) {
                if (code == 1) {
                    PrizeListRes res = HttpUtil.getGson().fromJson(response, PrizeListRes.class);
                    isLoading = false;
                    listView.stopRefresh();
                    // Example: a page-1 reply with 10 prizes clears the list and turns load-more
                    // on; a page-3 reply with 7 is appended and ends with stopLoadMore(10), the
                    // value used when fewer than ten arrive.
                    if (page == 1) {
                        list.clear();
                        if (res.getInfo().size() >= 10) {
                            listView.setPullLoadEnable(true);
                        } else {
                            listView.setPullLoadEnable(false);
                        }
                    } else {
                        if (res.getInfo().size() >= 10) {
                            listView.stopLoadMore(1);
                        } else {
                            listView.stopLoadMore(10);
                        }
                    }
                    list.addAll(res.getInfo());
                    // R.id.empty is set as the list's empty view only after a successful reply.
                    listView.setEmptyView(findViewById(R.id.empty));
                    adapter.setList(list);
                } else {
                    // Any code other than 1 shows the response text as a toast and then runs the
                    // error cleanup, which steps the page back on a failed load-more.
                    Tools.showToast(MyPrizeListActivity.this, response);
                    onError(null, new Exception(response), id);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_title_blue_back:
                this.finish();
                break;
            case R.id.prize_rb_all:
                // Each tab resets to page 1 with its own state, so the reply replaces the current
                // rows.
                page = 1;
                PrizeListReq.setUToken(SharedPreferencesUtil.getPrefString("utoken",""));
                PrizeListReq.setPage("1");
                PrizeListReq.setState("1");
                PrizeListPost(PrizeListReq,1);
                break;
            case R.id.prize_rb_await:
                page = 1;
                PrizeListReq.setUToken(SharedPreferencesUtil.getPrefString("utoken",""));
                PrizeListReq.setPage("1");
                PrizeListReq.setState("2");
                PrizeListPost(PrizeListReq,2);
                break;
            case R.id.prize_rb_complete:
                page = 1;
                PrizeListReq.setUToken(SharedPreferencesUtil.getPrefString("utoken",""));
                PrizeListReq.setPage("1");
                PrizeListReq.setState("3");
                PrizeListPost(PrizeListReq,3);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracting one maps the clicked position to list, so position 1 opens list.get(0); the
        // id is sent as the "prizeId" extra that MyPrizeDetailedActivity reads.
        startActivity(new Intent(MyPrizeListActivity.this, MyPrizeDetailedActivity.class).putExtra("prizeId", list.get(position - 1).getPrizeId()));
    }

    private void initView() {
        listView = (XListView) findViewById(R.id.prize_lv);
        // The rows open details through onItemClick, and the tabs and back button go to onClick.
        listView.setOnItemClickListener(this);
        findViewById(R.id.prize_rb_all).setOnClickListener(this);
        findViewById(R.id.prize_rb_await).setOnClickListener(this);
        findViewById(R.id.prize_rb_complete).setOnClickListener(this);
        findViewById(R.id.base_title_blue_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.base_title_blue_name)).setText("我的奖品");
    }

    @Override
    public void onRefresh() {
        if (!isLoading) {
            isLoading = true;
            page = 1;
            // A refresh keeps whichever state was last chosen and only resets the page.
            PrizeListReq.setUToken(SharedPreferencesUtil.getPrefString("utoken",""));
            PrizeListReq.setPage("1");
            PrizeListPost(PrizeListReq,1);
        }
    }

    @Override
    public void onLoadMore() {
        // page is increased before sending; an error steps it back.
        if (!isLoading) {
            isLoading = true;
            page++;
            PrizeListReq.setUToken(SharedPreferencesUtil.getPrefString("utoken",""));
            // Example: with pages 1 and 2 loaded, page becomes 3 and "3" is sent.
            PrizeListReq.setPage(String.valueOf(page));
            PrizeListPost(PrizeListReq,1);
        }
    }
}
