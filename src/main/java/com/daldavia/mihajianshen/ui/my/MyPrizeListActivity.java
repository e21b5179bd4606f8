/*
 * Shows the user's prizes in a pull-to-refresh, paged list with three tabs, which are sent to the
 * server as state "1", "2" and "3". Tapping a row opens MyPrizeDetailedActivity for that prize.
 * One shared request object carries the token, state and page through tab clicks, refresh and
 * load-more into PrizeListPost. Its callback replaces the list on page 1 and appends to it on
 * later pages. The page and isLoading fields are kept in step between the gesture handlers and the
 * callback.
 */
package com.daldavia.mihajianshen.ui.my;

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

public class MyPrizeListActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, XListView.IXListViewListener {
    /**
     * Reused across requests; the state from the last tab click still applies when refresh and
     * load-more send it again.
     */
    private PrizeListReq PrizeListReq = new PrizeListReq();
    private MyPrizeListAdapter adapter;
    /**
     * Backing data for the adapter, also read by onItemClick to find the prizeId, so its order
     * must match the rows.
     */
    private List<PrizeListRes.InfoBean> list;
    private XListView listView;
    /**
     * Guards onRefresh and onLoadMore against overlapping requests; cleared in both callbacks.
     */
    private boolean isLoading;
    /**
     * 1-based number of the last requested page; decremented in onError when a later page fails.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prize_list);
        initView();
        initData();
    }

    //获取奖品列表数据
    private void initData() {
        list = new ArrayList<>();
        adapter = new MyPrizeListAdapter(this);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        PrizeListReq.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));
        PrizeListReq.setState("1");
        PrizeListReq.setPage("1");
        PrizeListPost(PrizeListReq,0);
    }

    /**
     * Posts the request and, on code 1, parses PrizeListRes. Page 1 clears the list and turns
     * load-more on only if 10 or more items came back. Later pages call stopLoadMore(1) for a full
     * page and stopLoadMore(10) for a short one, then append. Example: page 1 with 12 items
     * enables load-more and shows 12 rows.
     */
    private void PrizeListPost(ReqBase reqBase, final int flag) {
        HttpUtil.post(this, "https://api.service.example:3336/Prize/getList",
                reqBase, new HttpUtil.HttpUtilInterface() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("RegisterActivity", e.getMessage());
                        isLoading = false;
                        listView.stopRefresh();
                        // Rolls the page back so that a retry of load-more asks for the same page.
                        if (page > 1) {
                            page--;
                            listView.stopLoadMore(1);
                        }
                    }

                    @Override
                    public void onSuccess(int code, String response, int id) {
                        if (code == 1) {
                            PrizeListRes prizeListRes = HttpUtil.getGson().fromJson(
                                    response, PrizeListRes.class);

                            isLoading = false;

                            listView.stopRefresh();
                            if (page == 1) {
                                list.clear();
                                if (prizeListRes.getInfo().size() >= 10) {
                                    listView.setPullLoadEnable(true);
                                } else {
                                    listView.setPullLoadEnable(false);
                                }
                            } else {
                                if (prizeListRes.getInfo().size() >= 10) {
                                    listView.stopLoadMore(1);
                                } else {
                                    listView.stopLoadMore(10);
                                }
                            }
                            list.addAll(prizeListRes.getInfo());
                            adapter.setList(list);

                        } else {
                            Tools.showToast(MyPrizeListActivity.this,
                                    response);
                            // Server-side failures are toasted and then handled like network
                            // errors, to reset the loading state.
                            onError(null, new Exception(response), id);
                        }

                    }
                });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.prize_rb_all:
                // Resetting the page makes the response replace the current rows with the chosen
                // tab's prizes.
                page = 1;
                PrizeListReq.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));
                PrizeListReq.setPage("1");
                PrizeListReq.setState("1");
                PrizeListPost(PrizeListReq,1);
                break;
            case R.id.prize_rb_await:
                page = 1;
                PrizeListReq.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));
                PrizeListReq.setPage("1");
                PrizeListReq.setState("2");
                PrizeListPost(PrizeListReq,2);
                break;
            case R.id.prize_rb_complete:
                page = 1;
                PrizeListReq.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));
                PrizeListReq.setPage("1");
                PrizeListReq.setState("3");
                PrizeListPost(PrizeListReq,3);
                break;
            case R.id.base_title_blue_back:
                finish();
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position - 1 skips the list header
        startActivity(new Intent(MyPrizeListActivity.this, MyPrizeDetailedActivity.class)
                .putExtra("prizeId",list.get(position - 1).getPrizeId()));
    }

    private void initView() {
        listView = (XListView) findViewById(R.id.prize_lv);
        // Row taps go to onItemClick, which opens the prize's detail screen.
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
            PrizeListReq.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));
            PrizeListReq.setPage("1");
            PrizeListPost(PrizeListReq,1);
        }
    }

    @Override
    public void onLoadMore() {
        if (!isLoading) {
            isLoading = true;
            // Incremented before sending, so page 3 is requested as "3"; onError undoes this on
            // failure.
            page++;
            PrizeListReq.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));
            PrizeListReq.setPage(String.valueOf(page));
            PrizeListPost(PrizeListReq,1);
        }
    }
}
