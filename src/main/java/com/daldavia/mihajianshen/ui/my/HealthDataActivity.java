/*
 * Shows the user's health data as a paged list under a title bar with body and physical tabs.
 * initView binds the views and applies the selected style to the body tab, and initData builds the
 * list and adapter and requests page 1. Paging follows one pattern: refresh reloads page 1 and
 * replaces the list, load-more raises the page and appends, a failure lowers the page back, and
 * isLoading blocks overlapping requests.
 */
package com.daldavia.mihajianshen.ui.my;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.adapter.HealthDataAdapter;
import com.daldavia.mihajianshen.base.BaseActivity;
import com.daldavia.mihajianshen.http.HttpUtil;
import com.daldavia.mihajianshen.javabean.ReqBase;
import com.daldavia.mihajianshen.javabean.req.HealthDataReq;
import com.daldavia.mihajianshen.javabean.res.HealthDataRes;
import com.daldavia.mihajianshen.utils.SharedPreferencesUtil;
import com.daldavia.mihajianshen.utils.Tools;
import com.daldavia.mihajianshen.view.XListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 描述： 我的健康数据
 */

public class HealthDataActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {
    private TextView bodyDataImage;
    private TextView bodyData;
    private TextView physicalDataImage;
    private TextView physicalData;
    private LinearLayout mainBody;
    private LinearLayout mainPhysical;
    private XListView listView;
    private HealthDataAdapter adapter;
    /**
     * This list is kept across adapter rebuilds, so loaded rows survive a tab tap.
     */
    private List<HealthDataRes.InfoBean> list;
    /**
     * This request takes its page as a string, so the int counter is converted on each call.
     */
    private HealthDataReq healthDataReq = new HealthDataReq();
    /**
     * The page number starts at 1; onLoadMore raises it and onError lowers it again for failed
     * pages beyond the first.
     */
    private int page = 1;
    private boolean isLoading;

    /**
     * initView and onClick call View.setBackground, which needs API 16, so the annotation is
     * carried up to onCreate.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_data);
        initView();
        initData();
    }

    private void initData() {
        list = new ArrayList<>();
        adapter = new HealthDataAdapter(HealthDataActivity.this);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(HealthDataActivity.this);
        healthDataReq.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));
        // Appending an empty string turns the int page into text, for example 1 becomes "1".
        healthDataReq.setPage(page + "");
        HealthDataPost(healthDataReq);
    }

    /**
     * 健康数据
     */
    private void HealthDataPost(ReqBase reqBase) {
        HttpUtil.post(HealthDataActivity.this, "https://api.fitapp.example:3336//HealthData/myList", reqBase, new HttpUtil.HttpUtilInterface() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("RegisterActivity", e.getMessage());
                isLoading = false;
                listView.stopRefresh();
                // Only a failed later page is rolled back; a failed first page just stops the
                // refresh indicator.
                if (page > 1) {
                    page--;
                    listView.stopLoadMore(1);
                }
            }

            @Override
            public void onSuccess(int code, String response, int id) {
                if (code == 1) {
                    HealthDataRes res = HttpUtil.getGson().fromJson(response, HealthDataRes.class);
                    isLoading = false;
                    listView.stopRefresh();
                    // On page 1 the list is replaced. Ten or more entries turn load-more on; fewer
                    // turn it off, for example 4 entries leave nothing more to load.
                    if (page == 1) {
                        list.clear();
                        // Here the info field is itself the list of entries.
                        if (res.getInfo().size() >= 10) {
                            listView.setPullLoadEnable(true);
                        } else {
                            listView.setPullLoadEnable(false);

                        }
                    } else {
                        // On later pages, full and short pages call stopLoadMore with different
                        // arguments.
                        if (res.getInfo().size() >= 10) {
                            listView.stopLoadMore(1);
                        } else {
                            listView.stopLoadMore(10);
                        }
                    }
                    // New entries are appended to the shared list and the adapter is given the
                    // whole list again.
                    list.addAll(res.getInfo());
                    adapter.setList(list);
                } else {
                    Tools.showToast(HealthDataActivity.this, response);
                    // The failure path reuses onError so isLoading and the page are reset; that
                    // method does not read its call argument.
                    onError(null, new Exception(response), id);
                }
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the body tab applies the same styles that initView sets at start.
            case R.id.main_body:
                bodyDataImage.setBackground(getResources().getDrawable(R.mipmap.body_data_selected));
                bodyData.setTextColor(getResources().getColor(R.color.title_color));
                mainBody.setBackgroundColor(getResources().getColor(R.color.white));
                physicalDataImage.setBackground(getResources().getDrawable(R.mipmap.physical_examination_normal));
                physicalData.setTextColor(getResources().getColor(R.color.text_gray));
                // A new adapter is attached and given the existing list, so the rows already
                // loaded are shown again without a request.
                adapter = new HealthDataAdapter(HealthDataActivity.this);
                listView.setAdapter(adapter);
                adapter.setList(list);
                break;
            case R.id.base_title_blue_back:
                this.finish();
                break;
            default:
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initView() {
        listView = (XListView) findViewById(R.id.data_lv);
        bodyDataImage = (TextView) findViewById(R.id.body_data_image);
        bodyData = (TextView) findViewById(R.id.body_data);
        physicalDataImage = (TextView) findViewById(R.id.physical_data_image);
        physicalData = (TextView) findViewById(R.id.physical_data);
        mainBody = (LinearLayout) findViewById(R.id.main_body);
        mainPhysical = (LinearLayout) findViewById(R.id.main_physical);
        mainBody.setOnClickListener(this);
        mainPhysical.setOnClickListener(this);
        findViewById(R.id.base_title_blue_back).setOnClickListener(this);
        ((TextView) (findViewById(R.id.base_title_blue_name))).setText("健康数据");

        // These lines make the body tab look selected when the screen opens.
        bodyDataImage.setBackground(getResources().getDrawable(R.mipmap.body_data_selected));
        bodyData.setTextColor(getResources().getColor(R.color.title_color));
        mainBody.setBackgroundColor(getResources().getColor(R.color.white));
        physicalDataImage.setBackground(getResources().getDrawable(R.mipmap.physical_examination_normal));
        physicalData.setTextColor(getResources().getColor(R.color.text_gray));
    }

    @Override
    public void onRefresh() {
        if (!isLoading) {
            isLoading = true;
            page = 1;
            // The token is read again from preferences on every refresh and load-more, not only
            // once at start.
            healthDataReq.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));
            // Refresh always asks for page "1", matching the page counter reset just above.
            healthDataReq.setPage("1");
            HealthDataPost(healthDataReq);
        }
    }

    @Override
    public void onLoadMore() {
        if (!isLoading) {
            isLoading = true;
            // The counter is raised before the request; if the request fails, onError lowers it
            // back.
            page++;
            healthDataReq.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));
            healthDataReq.setPage(page + "");
            HealthDataPost(healthDataReq);
        }
    }
}
