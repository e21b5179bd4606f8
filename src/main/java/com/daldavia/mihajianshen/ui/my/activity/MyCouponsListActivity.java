/*
 * Lists the user's coupons page by page from a server endpoint, filtered by a state value of "1",
 * "2" or "3" that three tab buttons choose. A single CouponListReq is reused for every call. The
 * tabs, pull-to-refresh and load-more each set its user token and page, and only the tabs and
 * initData set its state, which refresh and load-more then keep. couponListPost sends it, and its
 * callback merges the reply into list, using page to decide between replacing and appending and
 * isLoading to keep refresh and load-more from overlapping. A reply with fewer than ten items is
 * treated as the last page.
 */
package com.daldavia.mihajianshen.ui.my.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.adapter.MyCouponsListAdapter;
import com.daldavia.mihajianshen.base.BaseActivity;
import com.daldavia.mihajianshen.http.HttpUtil;
import com.daldavia.mihajianshen.javabean.ReqBase;
import com.daldavia.mihajianshen.javabean.req.CouponListReq;
import com.daldavia.mihajianshen.javabean.res.CouponListRes;
import com.daldavia.mihajianshen.utils.SharedPreferencesUtil;
import com.daldavia.mihajianshen.utils.Tools;
import com.daldavia.mihajianshen.view.XListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 卡券
 */

public class MyCouponsListActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {


    private XListView listView;
    private MyCouponsListAdapter adapter;
    /**
     * Backing data for the adapter; a page-1 reply clears it and later pages are appended, and
     * then the whole list is passed to the adapter again.
     */
    private List<CouponListRes.InfoBean> list;
    private boolean isLoading;
    /**
     * The 1-based page of the latest request; the success callback reads it to tell a first page
     * from a later one.
     */
    private int page = 1;
    /**
     * The field has the same name as its class, and here the name resolves to the field, so every
     * setter call below changes this one shared request.
     */
    private CouponListReq CouponListReq = new CouponListReq();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupons_list);
        initView();
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_title_blue_back:
                this.finish();
                break;
            case R.id.coupons_rb_not:
                // Each tab starts again at page 1 with its own state, so the reply replaces the
                // list instead of being appended to it.
                page = 1;
                CouponListReq.setUToken(SharedPreferencesUtil.getPrefString("utoken",""));
                CouponListReq.setPage("1");
                CouponListReq.setState("1");
                couponListPost(CouponListReq);
                break;
            case  R.id.coupons_rb_used:
                page = 1;
                CouponListReq.setUToken(SharedPreferencesUtil.getPrefString("utoken",""));
                CouponListReq.setPage("1");
                CouponListReq.setState("2");
                couponListPost(CouponListReq);
                break;
            case R.id.coupons_rb_past:
                page = 1;
                CouponListReq.setUToken(SharedPreferencesUtil.getPrefString("utoken",""));
                CouponListReq.setPage("1");
                CouponListReq.setState("3");
                couponListPost(CouponListReq);
                break;
        }
    }

    private void initData() {
        list = new ArrayList<>();
        adapter = new MyCouponsListAdapter(this);
        listView.setAdapter(adapter);
        //是否开启上拉加载
        listView.setPullLoadEnable(false);
        //是否开启下拉刷新
        listView.setPullRefreshEnable(true);
        //监听对象
        listView.setXListViewListener(this);

        // The first load asks for state "1", the same filter as the coupons_rb_not tab.
        CouponListReq.setUToken(SharedPreferencesUtil.getPrefString("utoken",""));
        CouponListReq.setState("1");
        CouponListReq.setPage("1");
        couponListPost(CouponListReq);
    }

    /**
     * 优惠券列表
     */
    private void couponListPost(ReqBase reqBase){
        HttpUtil.post(this, "https://api.example/User/myCoupon",reqBase,new HttpUtil.HttpUtilInterface() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("RegisterActivity",e.getMessage());
                // Clearing isLoading lets the next refresh or load-more through, and stopRefresh
                // ends any refresh that is in progress.
                isLoading = false;
                listView.stopRefresh();
                // A failed load-more steps the page back, so the next one asks for it again.
                if (page > 1) {
                    page--;
                    // stopLoadMore gets 1 here, the same value the success path passes when more
                    // pages may follow.
                    listView.stopLoadMore(1);
                }
            }

            @Override
            public void onSuccess(int code, String response, int id) {
                // Only code 1 is parsed; any other code shows the raw response text as a toast,
                // leaves the list as it is and ends the refresh or load-more as an error does.
                if(code==1){
                    CouponListRes res = HttpUtil.getGson().fromJson(response,CouponListRes.class);
                    isLoading = false;
                    listView.stopRefresh();
                    // Example: after a refresh, page is 1, and a reply with 12 coupons clears the
                    // list and turns load-more on; then a page-2 reply with 4 coupons is appended
                    // and ends with stopLoadMore(10), the value used when fewer than ten arrive.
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
                    // The empty view is attached only once a successful reply has come in, so
                    // R.id.empty is not used as the list's empty view before that.
                    listView.setEmptyView(findViewById(R.id.empty));
                    adapter.setList(list);
                }else{
                    Tools.showToast(MyCouponsListActivity.this,response);
                    // Wrapping the response in an exception sends this case through the same
                    // cleanup as a network error, which includes stepping the page back.
                    onError(null, new Exception(response), id);
                }
            }
        });
    }

    private void initView() {
        listView = (XListView) findViewById(R.id.coupons_lv);
        findViewById(R.id.coupons_rb_not).setOnClickListener(this);
        findViewById(R.id.coupons_rb_used).setOnClickListener(this);
        findViewById(R.id.coupons_rb_past).setOnClickListener(this);
        findViewById(R.id.base_title_blue_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.base_title_blue_name)).setText("我的优惠券");
    }

    @Override
    public void onRefresh() {
        if (!isLoading) {
            isLoading = true;
            page = 1;
            // A refresh keeps whichever state a tab or initData last set and only resets the page.
            CouponListReq.setUToken(SharedPreferencesUtil.getPrefString("utoken",""));
            CouponListReq.setPage("1");
            couponListPost(CouponListReq);
        }
    }

    @Override
    public void onLoadMore() {
        if (!isLoading) {
            isLoading = true;
            // page is bumped before the request; on error it is stepped back.
            page++;
            CouponListReq.setUToken(SharedPreferencesUtil.getPrefString("utoken",""));
            // Example: with pages 1 and 2 loaded, page becomes 3 and "3" is sent.
            CouponListReq.setPage(String.valueOf(page));
            couponListPost(CouponListReq);
        }
    }
}
