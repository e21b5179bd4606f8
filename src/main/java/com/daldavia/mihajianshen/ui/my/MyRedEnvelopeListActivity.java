/*
 * Shows a paged list of the user's red packets by posting one shared request object to a list
 * endpoint. The three filter buttons, pull-to-refresh and load-more each change that same request
 * (token, page, state) and send it through redPacketsListPost. That method's callback either
 * replaces the list for page 1 or appends to it. The callback and the triggers share the page
 * counter and the isLoading flag, and initView must run before initData because initData uses
 * listView.
 */
package com.daldavia.mihajianshen.ui.my;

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

    /**
     * Every call reuses this single request, so its state field persists and a refresh keeps
     * whichever filter was last chosen.
     */
    private RedPacketsListReq RedPacketsListReq = new RedPacketsListReq();
    /**
     * Page of the most recent request, copied into the request as a string; reset to 1 whenever
     * the list starts over.
     */
    private int page = 1;
    /**
     * Keeps refresh and load-more from overlapping and is cleared in both callbacks; filter button
     * clicks neither check nor set it.
     */
    private boolean isLoading;
    private RedEnvelopeListAdapter adapter;
    /**
     * Items gathered across pages, passed to the adapter after each successful response.
     */
    private List<RedPacketsListRes.InfoBean> list;

    /**
     * Called when the activity is first created.
     */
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
            // Each filter button restarts at page 1 with state 1, 2 or 3 and re-reads the stored
            // token before posting.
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
            case R.id.base_title_blue_back:
                finish();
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

        // Load-more stays disabled until a first page comes back with at least 10 items.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);

        // The first load uses state 1, the same as the first filter button.
        RedPacketsListReq.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));
        RedPacketsListReq.setState("1");
        RedPacketsListReq.setPage("1");
        redPacketsListPost(RedPacketsListReq);
    }

    private void redPacketsListPost(ReqBase reqBase) {
        HttpUtil.post(this, "https://api.redpacket-service.example:3336/Bonus/myList", reqBase,  new HttpUtil.HttpUtilInterface() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("RegisterActivity", e.getMessage());
                isLoading = false;
                listView.stopRefresh();
                // A failed load-more undoes the earlier page increment, so the next attempt asks
                // for the same page again.
                if (page > 1) {
                    page--;
                    listView.stopLoadMore(1);
                }
            }

            @Override
            public void onSuccess(int code, String response, int id) {
                if (code == 1) {
                    RedPacketsListRes RedPacketsListRes = HttpUtil.getGson().fromJson(response, RedPacketsListRes.class);
                    isLoading = false;
                    listView.stopRefresh();
                    // Page 1 replaces the list, and 10 items count as a full page: 10 results
                    // enable load-more, while 7 disable it.
                    if (page == 1) {
                        list.clear();
                        if (RedPacketsListRes.getInfo().size() >= 10) {
                            listView.setPullLoadEnable(true);
                        } else {
                            listView.setPullLoadEnable(false);
                        }
                    } else {
                        // Later pages are appended; a short page of fewer than 10 items calls
                        // stopLoadMore(10), and a full page calls stopLoadMore(1).
                        if (RedPacketsListRes.getInfo().size() >= 10) {
                            listView.stopLoadMore(1);
                        } else {
                            listView.stopLoadMore(10);
                        }
                    }
                    list.addAll(RedPacketsListRes.getInfo());
                    adapter.setList(list);
                } else {
                    // For any code other than 1, the response text is shown as a toast and then
                    // handled as an error, which also rolls back the page on load-more.
                    Tools.showToast(MyRedEnvelopeListActivity.this, response);
                    onError(null, new Exception(response), id);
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
        // Refresh only resets the page and keeps the current state filter.
        if (!isLoading) {
            isLoading = true;
            page = 1;
            RedPacketsListReq.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));
            RedPacketsListReq.setPage("1");
            redPacketsListPost(RedPacketsListReq);
        }
    }

    @Override
    public void onLoadMore() {
        if (!isLoading) {
            isLoading = true;
            // The page is advanced before the request is sent, and onError decrements it again if
            // the call fails.
            page++;
            RedPacketsListReq.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));
            RedPacketsListReq.setPage(String.valueOf(page));
            redPacketsListPost(RedPacketsListReq);
        }
    }
}
