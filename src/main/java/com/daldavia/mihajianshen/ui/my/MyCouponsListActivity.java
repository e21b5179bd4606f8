/*
 * Shows the signed-in user's coupons in a pull-to-refresh, paged list with three tabs, which are
 * sent to the server as state "1", "2" and "3". One shared request object carries the token, state
 * and page. Tab clicks, refresh and load-more each update that object and pass it to
 * couponListPost. Its callback either replaces the list (page 1) or appends to it. The page and
 * isLoading fields are kept in step between the gesture handlers and the callback. initView must
 * run before initData, because initData configures the list view that initView looks up.
 */
package com.daldavia.mihajianshen.ui.my;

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

public class MyCouponsListActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

    /**
     * Reused for every request, so the state set by the last tab click stays in effect for later
     * refresh and load-more calls, which only update the token and page.
     */
    private CouponListReq CouponListReq = new CouponListReq();
    private MyCouponsListAdapter adapter;
    private XListView listView;
    /**
     * Holds every page fetched so far; after each successful response the adapter is handed this
     * same list.
     */
    private List<CouponListRes.InfoBean> list;

    /**
     * 1-based number of the most recently requested page; onError steps it back when a later page
     * fails.
     */
    private int page = 1;

    /**
     * Set only by onRefresh and onLoadMore, so that a second pull is ignored while one is pending;
     * both response callbacks clear it.
     */
    private boolean isLoading;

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
            case R.id.coupons_rb_not:
                // Resetting to 1 makes the callback clear the list and show the new tab's coupons
                // instead of appending them.
                page = 1;
                CouponListReq.setUToken(SharedPreferencesUtil.getPrefString("utoken",""));
                CouponListReq.setPage("1");
                CouponListReq.setState("1");
                couponListPost(CouponListReq);
                break;
            case R.id.coupons_rb_used:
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
            case R.id.base_title_blue_back:
                finish();
                break;
        }
    }

    private void initData() {
        list = new ArrayList<>();
        adapter = new MyCouponsListAdapter(this);
        //获取优惠券列表数据
        listView.setAdapter(adapter);
        // Load-more stays off until a first page comes back with at least 10 items.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        
        // The first load shows tab state "1", page 1.
        CouponListReq.setUToken(SharedPreferencesUtil.getPrefString("utoken",""));
        CouponListReq.setState("1");
        CouponListReq.setPage("1");
        couponListPost(CouponListReq);
    }

    /**
     * Posts the request and, on code 1, parses the JSON into CouponListRes. A page size of 10 is
     * assumed: a first page with 10 or more items turns load-more on, and fewer turns it off. On
     * later pages stopLoadMore gets 1 for a full page and 10 for a short one. Example: page 2
     * returns 4 items, so stopLoadMore(10) is called and the 4 items are appended.
     */
    private void couponListPost(ReqBase reqBase) {
        HttpUtil.post(this, "https://api.service.example:3336/User/myCoupon",
                reqBase, new HttpUtil.HttpUtilInterface() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("RegisterActivity", e.getMessage());
                        isLoading = false;
                        listView.stopRefresh();
                        // Undoes the increment from onLoadMore, so the next pull asks for the same
                        // page again; on page 1 only the refresh header is stopped.
                        if (page > 1) {
                            page--;
                            listView.stopLoadMore(1);
                        }
                    }

                    @Override
                    public void onSuccess(int code, String response, int id) {
                        if (code == 1) {
                            CouponListRes couponListRes = HttpUtil.getGson().fromJson(
                                    response, CouponListRes.class);

                            isLoading = false;

                            listView.stopRefresh();
                            if (page == 1) {
                                list.clear();
                                if (couponListRes.getInfo().size() >= 10) {
                                    listView.setPullLoadEnable(true);
                                } else {
                                    listView.setPullLoadEnable(false);
                                }
                            } else {
                                if (couponListRes.getInfo().size() >= 10) {
                                    listView.stopLoadMore(1);
                                } else {
                                    listView.stopLoadMore(10);
                                }
                            }
                            list.addAll(couponListRes.getInfo());
                            adapter.setList(list);

                        } else {
                            Tools.showToast(MyCouponsListActivity.this,
                                    response);
                            // A code other than 1 is shown as a toast and then passed through
                            // onError, so the loading flag and page rollback behave as they do for
                            // a network failure.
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
            CouponListReq.setUToken(SharedPreferencesUtil.getPrefString("utoken",""));
            CouponListReq.setPage("1");
            couponListPost(CouponListReq);
        }
    }

    @Override
    public void onLoadMore() {
        if (!isLoading) {
            isLoading = true;
            // Incremented before sending, so going from page 2 sends "3"; onError rolls it back if
            // the request fails.
            page++;
            CouponListReq.setUToken(SharedPreferencesUtil.getPrefString("utoken",""));
            CouponListReq.setPage(String.valueOf(page));
            couponListPost(CouponListReq);
        }
    }

}
