/*
 * Shows the user's consumption records as a paged list together with a balance, optionally
 * filtered by a date range. initData sets up the list and adapter and makes a first request with
 * empty times. The query button checks both dates, resets to page 1 and reloads. Pull-to-refresh
 * and load-more reuse the same recordReq and change only its page. Every response goes through
 * getListPost, which replaces the list on page 1 and appends to it on later pages, while isLoading
 * keeps refresh and load-more from overlapping.
 */
package com.daldavia.mihajianshen.ui.my;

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

/**
 * 描述： 消费记录
 */

public class ConsumptionRecordActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {
    //开始时间
    private TextView starTimeTv;
    //结束时间
    private TextView endTimeTv;
    //总余额
    private TextView balanceTv;
    private XListView xListView;

    private ConsumptionRecordAdapter adapter;
    /**
     * This holds every row loaded so far, and the adapter gets it through setList after each
     * change.
     */
    private List<RecordRes.InfoBean.RetarrBean> list;
    /**
     * The page number starts at 1; load-more raises it before the request and a failed load-more
     * lowers it back.
     */
    private int page = 1;
    /**
     * The filter times stay in this request between calls, so refresh and load-more keep the last
     * queried range.
     */
    private RecordReq recordReq = new RecordReq();
    private boolean isVIP;
    /**
     * onRefresh and onLoadMore set this flag, and both response callbacks clear it.
     */
    private boolean isLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consumption_record);
        initView();
        initData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.consumption_iv_start_time:
                // The calendar icon and the date text both open the same picker for their field.
                Tools.selectDate(ConsumptionRecordActivity.this,starTimeTv);
                break;
            case R.id.consumption_tv_start_time:
                Tools.selectDate(ConsumptionRecordActivity.this,starTimeTv);
                break;
            case R.id.consumption_iv_end_time:
                Tools.selectDate(ConsumptionRecordActivity.this,endTimeTv);
                break;
            case R.id.consumption_tv_end_time:
                Tools.selectDate(ConsumptionRecordActivity.this,endTimeTv);
                break;
            case R.id.consumption_tv_query:
                if (starTimeTv.getText().toString().equals("")) {
                    Tools.showToast(ConsumptionRecordActivity.this, "请选择开始时间");
                    return;
                }
                // The shown date uses slashes and is sent with dashes, so yyyy/MM/dd becomes
                // yyyy-MM-dd.
                recordReq.setStart_time(starTimeTv.getText().toString().replace("/", "-"));
                if (endTimeTv.getText().toString().equals("")) {
                    Tools.showToast(ConsumptionRecordActivity.this, "请选择结束时间");
                    return;
                }
                recordReq.setEnd_time(endTimeTv.getText().toString().replace("/", "-"));
                // A new query always starts again from the first page.
                page = 1;
                recordReq.setPage(page);
                try {
                    // The comparison parses the unconverted slash text with dateFormat.
                    Date beginTime = dateFormat.parse(starTimeTv.getText().toString());
                    Date endTime = dateFormat.parse(endTimeTv.getText().toString());
                    // A difference of zero passes, so a start and end on the same day is a valid
                    // range.
                    if (endTime.getTime() - beginTime.getTime() >= 0) {
                        Log.v("hi", "大于两天");
                        // The old rows are cleared from the screen at once, and load-more stays
                        // off until the first-page response decides whether more pages exist.
                        list.clear();
                        adapter.setList(list);
                        xListView.setPullLoadEnable(false);
                        getListPost(recordReq);
                    } else {
                        Tools.showToast(ConsumptionRecordActivity.this, "结束时间应大于开始时间！");
                    }
                } catch (ParseException e) {
                    // If parsing fails, only a stack trace is printed and no request is sent.
                    e.printStackTrace();
                }
                break;
            case R.id.base_title_blue_back:
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A refresh is ignored while a request is in flight. Otherwise it goes back to page 1 and
        // keeps the current date filter.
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
            // Example: if page 2 fails, onError sets page back to 1, so the next load-more asks
            // for page 2 again.
            page++;
            recordReq.setPage(page);
            getListPost(recordReq);
        }
    }

    /**
     * This pattern is used only to compare the two selected dates; the request values are built
     * separately by replacing characters.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");

    /**
     * 消费记录列表
     */
    private void getListPost(ReqBase reqBase) {
        HttpUtil.post(ConsumptionRecordActivity.this, "https://api.fitapp.example:3336/Record/myList", reqBase, new HttpUtil.HttpUtilInterface() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("ConsumptionRecordActivi", e.getMessage());
                isLoading = false;
                xListView.stopRefresh();
                // A failed first page only stops the refresh indicator; page rollback and
                // stopLoadMore apply only to later pages.
                if (page > 1) {
                    page--;
                    xListView.stopLoadMore(1);
                }
            }

            @Override
            public void onSuccess(int code, String response, int id) {
                if (code == 1) {
                    RecordRes res = HttpUtil.getGson().fromJson(response, RecordRes.class);
                    // The balance is updated on every successful response, including load-more
                    // pages.
                    balanceTv.setText(res.getInfo().getMoney());
                    xListView.stopRefresh();
                    isLoading = false;
                    if (page == 1) {
                        list.clear();
                        // Ten or more rows are taken as a full page with more to come. For
                        // example, a first page of 7 rows turns load-more off.
                        if (res.getInfo().getRetarr().size() >= 10) {
                            xListView.setPullLoadEnable(true);
                        } else {
                            xListView.setPullLoadEnable(false);
                        }
                    } else {
                        // On later pages, full and short pages call stopLoadMore with different
                        // arguments.
                        if (res.getInfo().getRetarr().size() >= 10) {
                            xListView.stopLoadMore(1);
                        }else{
                            xListView.stopLoadMore(10);
                        }
                    }
                    // New rows are added after the existing ones; on page 1 the list was cleared
                    // just above.
                    list.addAll(res.getInfo().getRetarr());
                    adapter.setList(list);
                } else {
                    Tools.showToast(ConsumptionRecordActivity.this, response);
                    // The failure path reuses onError so the flag and the page are reset; onError
                    // does not read its call argument, so passing null does not matter.
                    onError(null, new Exception(response), id);
                }
            }
        });
    }

    private void initView() {
        xListView = (XListView) findViewById(R.id.consumption_lv);
        starTimeTv = (TextView) findViewById(R.id.consumption_tv_start_time);
        endTimeTv = (TextView) findViewById(R.id.consumption_tv_end_time);
        balanceTv = (TextView) findViewById(R.id.consumption_tv_balance);
        findViewById(R.id.consumption_iv_start_time).setOnClickListener(this);
        findViewById(R.id.consumption_iv_end_time).setOnClickListener(this);
        findViewById(R.id.consumption_tv_query).setOnClickListener(this);
        findViewById(R.id.base_title_blue_back).setOnClickListener(this);
        starTimeTv.setOnClickListener(this);
        endTimeTv.setOnClickListener(this);
        ((TextView) (findViewById(R.id.base_title_blue_name))).setText("消费记录");
    }

    private void initData() {
        // The list and adapter must exist before the first request, because its callbacks write to
        // both.
        adapter = new ConsumptionRecordAdapter(ConsumptionRecordActivity.this);
        list = new ArrayList<>();
        xListView.setAdapter(adapter);
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(this);

        recordReq.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));
        recordReq.setPage(page);
        // The first load sends empty start and end times; the query button fills them in later.
        recordReq.setStart_time("");
        recordReq.setEnd_time("");
        getListPost(recordReq);
    }
}
