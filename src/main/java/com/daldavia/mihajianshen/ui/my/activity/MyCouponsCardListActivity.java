/*
 * Shows a list of coupon cards built from six local placeholder strings, with no network request.
 * onCreate finds the views and wires their clicks, then initData hands the strings to the adapter
 * and turns on pull-to-refresh only. The refresh and load-more callbacks only reset or advance the
 * page counter, guarded by isLoading.
 */
package com.daldavia.mihajianshen.ui.my.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.adapter.CouponsCenterLvAdapter;
import com.daldavia.mihajianshen.base.BaseActivity;
import com.daldavia.mihajianshen.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡券
 */

public class MyCouponsCardListActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

    private CouponsCenterLvAdapter adapter;
    private XListView listView;
    /**
     * Holds the placeholder entries that are passed to the adapter in initData.
     */
    private List<String> list;
    /**
     * Page counter; onRefresh sets it back to 1 and onLoadMore adds one, but nothing in this class
     * reads it.
     */
    private int page=1;
    private boolean isLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupons_list);
        // initView must run first, because initData calls methods on listView, which stays null
        // until initView looks it up.
        initView();
        initData();
    }

    @Override
    public void onClick(View v) {
        // Only the back button has a case here, so clicks on the three coupon tabs, which also use
        // this listener, fall through with no effect.
        switch (v.getId()) {
            case R.id.base_title_blue_back:
                this.finish();
                break;
        }
    }

    private void initData() {
        list = new ArrayList<>();
        // Fills the list with the six strings "0" to "5".
        for (int i = 0; i < 6; i++) {
            list.add(""+i);
        }
        adapter = new CouponsCenterLvAdapter(this);
        listView.setAdapter(adapter);
        //是否开启上拉加载
        listView.setPullLoadEnable(false);
        adapter.setList(list);
        //是否开启下拉刷新
        listView.setPullRefreshEnable(true);
        //监听对象
        listView.setXListViewListener(this);
    }

    private void initView() {
        listView = (XListView) findViewById(R.id.coupons_lv);
        findViewById(R.id.coupons_rb_not).setOnClickListener(this);
        findViewById(R.id.coupons_rb_used).setOnClickListener(this);
        findViewById(R.id.coupons_rb_past).setOnClickListener(this);
        findViewById(R.id.base_title_blue_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.base_title_blue_name)).setText("我的卡券");
    }

    @Override
    public void onRefresh() {
        // The page only changes when no load is flagged as running; a call that arrives while
        // isLoading is true does nothing.
        if(!isLoading){
            isLoading = true;
            page = 1;
        }
    }

    @Override
    public void onLoadMore() {
        if(!isLoading){
            isLoading = true;
            page++;
        }
    }
}
