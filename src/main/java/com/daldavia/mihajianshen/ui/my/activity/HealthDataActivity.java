/*
 * Shows a paged list of health records for the stored user token, under a two-tab header whose
 * body-data tab is styled as selected. onCreate finds the views and applies the tab styling, then
 * sends page 1. Pull-to-refresh and load-more reuse the single healthDataReq and call
 * HealthDataPost, whose callback fills the shared list and adapter. A page-1 reply replaces the
 * list, later pages append to it, and isLoading keeps refresh and load-more from overlapping.
 */
package com.daldavia.mihajianshen.ui.my.activity;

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

public class HealthDataActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {
    private XListView listView;
    private TextView bodyDataImage;
    private TextView bodyData;
    private TextView physicalDataImage;
    private TextView physicalData;
    private LinearLayout mainBody;
    private LinearLayout mainPhysical;
    private HealthDataAdapter adapter;
    /**
     * Rows shown so far; each page-1 reply resets it and each later page extends it.
     */
    private List<HealthDataRes.InfoBean> list;
    private boolean isLoading;
    // 健康数据参数
    private HealthDataReq healthDataReq = new HealthDataReq();
    /**
     * Kept as an int here but sent as a string through setPage.
     */
    private int page = 1;

    /**
     * setBackground(Drawable), used by initView and onClick, needs API 16, hence the annotation.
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
        adapter = new HealthDataAdapter(this
        );
        listView.setAdapter(adapter);
        // 是否需要上拉功能
        listView.setPullLoadEnable(false);
        // 是否需要下拉功能
        listView.setPullRefreshEnable(true);
        // 设置监听
        listView.setXListViewListener(this);
        healthDataReq.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));
        // The page goes out as a string, here "1".
        healthDataReq.setPage(page + "");
        HealthDataPost(healthDataReq);
    }

    /**
     * 健康数据请求
     *
     * @param reqBase 请求实体
     */
    private void HealthDataPost(final ReqBase reqBase) {
        // Code 1 parses and shows the rows; any other code shows the server text and then goes
        // through onError, so the loading flag and page are reset in one place.
        HttpUtil.post(HealthDataActivity.this, "https://api.shop.example//HealthData/myList", reqBase, new HttpUtil.HttpUtilInterface() {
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
            public void onSuccess(int code, String response, int id) {
                if (code == 1) {
                    // Here getInfo() is the row list itself, with no nested wrapper.
                    HealthDataRes res = HttpUtil.getGson().fromJson(response, HealthDataRes.class);

                    isLoading = false;
                    listView.stopRefresh();

                    // Ten rows count as a full page: a page-1 reply of 7 rows clears the list,
                    // adds 7 and leaves load-more off, while one of 10 turns it on.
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

                    listView.setEmptyView(findViewById(R.id.empty));
                    adapter.setList(list);
                } else {
                    Tools.showToast(HealthDataActivity.this, response);
                    // onError only logs the message and never reads the call, so null is accepted.
                    onError(null, new Exception(response), id);
                }
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.base_title_blue_back:
                finish();
                break;
            case R.id.main_body:
                // Re-applies the starting tab styling: the body icon is selected with the title
                // colour on white, and the physical icon is normal with grey text.
                bodyDataImage.setBackground(getResources().getDrawable(R.mipmap.body_data_selected));
                bodyData.setTextColor(getResources().getColor(R.color.title_color));
                mainBody.setBackgroundColor(getResources().getColor(R.color.white));
                physicalDataImage.setBackground(getResources().getDrawable(R.mipmap.physical_examination_normal));
                physicalData.setTextColor(getResources().getColor(R.color.text_gray));
                break;

            default:
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initView() {
        // The two tab containers and the back button send their clicks to onClick.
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

        TextView title = (TextView) findViewById(R.id.base_title_blue_name);
        title.setText("健康数据");

        // The starting state marks the body tab as selected and the physical tab as unselected,
        // the same values onClick's body case sets.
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
            // The token is read again from preferences on every refresh and load-more, so a newly
            // stored token is picked up.
            healthDataReq.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));
            // Refresh always asks for page 1, matching the reset of page above.
            healthDataReq.setPage("1");
            HealthDataPost(healthDataReq);
        }
    }

    @Override
    public void onLoadMore() {
        if (!isLoading) {
            isLoading = true;
            // The page is raised before the request is sent; a failure steps it back.
            page++;
            healthDataReq.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));
            // Example: page goes from 1 to 2 and "2" is sent.
            healthDataReq.setPage(String.valueOf(page));
            HealthDataPost(healthDataReq);
        }
    }
}
