/*
 * Shows a paged list of consumption records with the account balance. The list can be filtered by
 * a start and end date picked into two text views. onCreate finds the views and sends an
 * unfiltered request for page 1. The query button, pull-to-refresh and load-more all reuse the
 * single recordReq and go through getListPost, whose callback fills the shared list and adapter. A
 * page-1 reply replaces the list and a later page appends to it, while isLoading keeps refresh and
 * load-more from overlapping.
 */
package com.daldavia.mihajianshen.ui.my.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.adapter.ConsumptionRecordAdapter;
import com.daldavia.mihajianshen.base.BaseActivity;
import com.daldavia.mihajianshen.http.HttpUtil;
import com.daldavia.mihajianshen.javabean.ReqBase;
import com.daldavia.mihajianshen.javabean.req.RecordReq;
import com.daldavia.mihajianshen.javabean.res.RecordRes;
import com.daldavia.mihajianshen.utils.SharedPreferencesUtil;
import com.daldavia.mihajianshen.utils.Tools;
import com.daldavia.mihajianshen.view.XListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

public class ConsumptionRecordActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {
    private XListView xListView;
    private ConsumptionRecordAdapter adapter;
    private TextView starTimeTv;
    private TextView endTimeTv;
    private TextView balanceTv;
    private boolean isVIP;
    private List<RecordRes.InfoBean.RetarrBean> list;
    /**
     * Number of the page last asked for, starting at 1; the callback reads it to choose between
     * replacing and appending rows.
     */
    private int page = 1;
    /**
     * One request object serves every call, so dates set by a query stay in force for later
     * refreshes and load-mores until the next query changes them.
     */
    private RecordReq recordReq = new RecordReq();
    /**
     * True while a refresh or load-more is pending; both outcomes of getListPost clear it.
     */
    private boolean isLoading;
    /**
     * Parses the slash-separated text in the two time views so the query can compare the dates
     * before sending the dashed form.
     */
    SimpleDateFormat CurrentTime = new SimpleDateFormat("yyyy/MM/dd");

    /**
     * initView must run before initData, because initData configures xListView, which initView
     * looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consumption_record);
        initView();
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.consumption_iv_start_time:
            case R.id.consumption_tv_start_time:

                // The picker writes the chosen date into the given text view, which the query
                // later reads back.
                Tools.selectDate(ConsumptionRecordActivity.this, starTimeTv);
                break;
            case R.id.consumption_tv_end_time:
            case R.id.consumption_iv_end_time:

                Tools.selectDate(ConsumptionRecordActivity.this, endTimeTv);
                break;
            case R.id.consumption_tv_query:
                // The start date is checked and copied into the request first, so if the end date
                // turns out to be missing, that start date stays set on recordReq.
                if (starTimeTv.getText().toString().equals("")) {
                    Tools.showToast(ConsumptionRecordActivity.this, "请选择开始时间");
                } else {
                    recordReq.setStart_time(starTimeTv.getText().toString().replace("/", "-"));

                    if (endTimeTv.getText().toString().equals("")) {
                        Tools.showToast(ConsumptionRecordActivity.this, "请选择结束时间");
                    } else {
                        recordReq.setEnd_time(endTimeTv.getText().toString().replace("/", "-"));
                        // A new query always starts again from page 1.
                        page = 1;
                        recordReq.setPage(page);
                        try {
                            Date beginTime;
                            beginTime = CurrentTime.parse(starTimeTv.getText().toString());
                            Date endTime;
                            endTime = CurrentTime.parse(endTimeTv.getText().toString());
                            // Millisecond gap between the two parsed dates; equal dates give 0 and
                            // pass, so a single-day range is allowed.
                            long difference = endTime.getTime() - beginTime.getTime();
                            if (difference >= 0) {
                                Log.v("hi", "大于两天");
                                // Old rows are dropped and load-more is turned off before sending,
                                // so nothing from the previous filter stays on screen; the reply
                                // turns load-more back on when its page is full.
                                list.clear();
                                adapter.setList(list);
                                xListView.setPullLoadEnable(false);
                                getListPost(recordReq);
                            } else {
                                Tools.showToast(ConsumptionRecordActivity.this, "结束时间应大于开始时间！");
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case R.id.base_title_blue_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Ignored while another refresh or load-more is still in flight.
        if (!isLoading) {
            isLoading = true;
            page = 1;
            recordReq.setPage(page);
            getListPost(recordReq);
        }
    }

    @Override
    public void onLoadMore() {
        if (!isLoading) {
            isLoading = true;
            // Example: after the first page, page goes from 1 to 2 and page 2 is requested with
            // the current date filter.
            page = page + 1;
            recordReq.setPage(page);
            getListPost(recordReq);
        }
    }

    /**
     * 数据请求
     *
     * @param reqBase 请求实体
     */
    private void getListPost(ReqBase reqBase) {
        // Posts the request and handles the reply in the callback; every code other than 1 is
        // routed to onError, so the refresh state, the loading flag and the page are reset in one
        // place.
        HttpUtil.post(ConsumptionRecordActivity.this, "https://api.shop.example/Record/myList", reqBase, new HttpUtil.HttpUtilInterface() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("ConsumptionRecordActivi", e.getMessage());
                xListView.stopRefresh();
                isLoading = false;
                // A failed load-more steps the page back, so the next one asks for it again.
                if (page > 1) {
                    page--;
                    xListView.stopLoadMore(1);
                }
            }

            @Override
            public void onSuccess(int code, String response, int id) {
                if (code == 1) {
                    RecordRes res = HttpUtil.getGson().fromJson(response, RecordRes.class);
                    // The balance is updated from every successful reply, whatever page it
                    // carries.
                    balanceTv.setText(res.getInfo().getMoney());

                    xListView.stopRefresh();
                    // Only a code of 1 reaches here; any other code clears isLoading in onError.
                    isLoading = false;

                    // Ten rows count as a full page: a page-1 reply with 10 or more rows turns
                    // load-more on and one with fewer leaves it off; later pages pass 1 or 10 to
                    // stopLoadMore by the same test.
                    if (page == 1) {
                        list.clear();
                        if (res.getInfo().getRetarr().size() >= 10) {
                            xListView.setPullLoadEnable(true);
                        } else {
                            xListView.setPullLoadEnable(false);
                        }
                    } else {
                        if (res.getInfo().getRetarr().size() >= 10) {
                            xListView.stopLoadMore(1);
                        } else {
                            xListView.stopLoadMore(10);
                        }
                    }
                    list.addAll(res.getInfo().getRetarr());
                    // The empty view is attached after the rows are merged, so an empty page-1
                    // reply shows it in place of the list.
                    xListView.setEmptyView(findViewById(R.id.empty));
                    adapter.setList(list);
                } else {
                    Tools.showToast(ConsumptionRecordActivity.this, response);
                    // onError only logs the message and never reads the call, so passing null here
                    // is accepted.
                    onError(null, new Exception(response), id);
                }
            }
        });
    }

    // 初始化控件
    private void initView() {
        // The calendar icons and the date text views both open the picker, and they, the query
        // button and the back button all go to onClick.
        xListView = (XListView) findViewById(R.id.consumption_lv);
        starTimeTv = (TextView) findViewById(R.id.consumption_tv_start_time);
        endTimeTv = (TextView) findViewById(R.id.consumption_tv_end_time);
        balanceTv = (TextView) findViewById(R.id.consumption_tv_balance);

        findViewById(R.id.consumption_iv_start_time).setOnClickListener(this);
        findViewById(R.id.consumption_iv_end_time).setOnClickListener(this);
        findViewById(R.id.consumption_tv_query).setOnClickListener(this);
        findViewById(R.id.base_title_blue_back).setOnClickListener(this);
        findViewById(R.id.consumption_tv_start_time).setOnClickListener(this);
        findViewById(R.id.consumption_tv_end_time).setOnClickListener(this);

        TextView textView = (TextView) findViewById(R.id.base_title_blue_name);
        textView.setText("消费记录");
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The adapter and list exist before the first request, so the callback has something to
        // fill.
        adapter = new ConsumptionRecordAdapter(this);
        list = new ArrayList<>();
        xListView.setAdapter(adapter);
        // 是否需要上拉功能
        xListView.setPullLoadEnable(false);
        // 是否需要下拉功能
        xListView.setPullRefreshEnable(true);
        // 设置监听
        xListView.setXListViewListener(this);
        // The token comes from shared preferences with an empty default; the start and end times
        // stay empty until a query sets them.
        recordReq.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));
        recordReq.setPage(page);
        recordReq.setStart_time("");
        recordReq.setEnd_time("");
        getListPost(recordReq);
    }
}
