/*
 * Shows the user's training records in a pull-to-refresh list that loads them 10 at a time. One
 * request object is reused for every page and gets a fresh token and page number before each post.
 * The page field tracks the last page asked for, and isLoading keeps refresh and load-more from
 * overlapping. A response for page 1 replaces the list, while later pages are appended. A page of
 * 10 or more items is taken to mean more may follow.
 */
package com.daldavia.mihajianshen.ui.my.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.adapter.TrainingDataAdapter;
import com.daldavia.mihajianshen.base.BaseActivity;
import com.daldavia.mihajianshen.http.HttpUtil;
import com.daldavia.mihajianshen.javabean.ReqBase;
import com.daldavia.mihajianshen.javabean.req.TrainingDataReq;
import com.daldavia.mihajianshen.javabean.res.TrainingDataRes;
import com.daldavia.mihajianshen.utils.SharedPreferencesUtil;
import com.daldavia.mihajianshen.utils.Tools;
import com.daldavia.mihajianshen.view.XListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 训练数据
 */

public class TrainingDataActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {
    private XListView listView;
    /**
     * Set by onRefresh and onLoadMore and cleared in both callbacks; the first load from initData
     * does not set it.
     */
    private boolean isLoading;
    private int page = 1;
    private TrainingDataReq TrainingDataReq = new TrainingDataReq();
    private TrainingDataAdapter adapter;
    private List<TrainingDataRes.InfoBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_data);
        listView = (XListView) findViewById(R.id.training_data_lv);
        findViewById(R.id.base_title_blue_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.base_title_blue_name)).setText("训练数据");
        initData();
    }

    private void initData() {
        list = new ArrayList<>();
        adapter = new TrainingDataAdapter(this);
        listView.setAdapter(adapter);
        // Load-more starts off and is switched on only when the first page comes back full.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        TrainingDataReq.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));
        TrainingDataReq.setPage("1");
        TrainingDataPost(TrainingDataReq);
    }

    private void TrainingDataPost(ReqBase reqBase) {
        HttpUtil.post(this, "https://api.fitness.example/TrainData/mylist", reqBase, new HttpUtil.HttpUtilInterface() {
            @Override
            public void onSuccess(int code, String response, int id) {
                // A non-1 code shows the raw response as a toast, then goes through onError so the
                // loading flag, refresh state and page number are reset the same way as a network
                // failure.
                if (code != 1) {
                    Tools.showToast(TrainingDataActivity.this, response);
                    onError(null, new Exception(response), id);
                    return;
                }
                TrainingDataRes res = HttpUtil.getGson().fromJson(response, TrainingDataRes.class);
                isLoading = false;
                listView.stopRefresh();
                // Page 1 clears the old rows first. For example, 10 items enables load-more, while
                // 7 disables it, because a short page is taken as the last one.
                if (page == 1) {
                    list.clear();
                    if (res.getInfo().size() >= 10) {
                        listView.setPullLoadEnable(true);
                    } else {
                        listView.setPullLoadEnable(false);
                    }
                } else {
                    // Later pages call stopLoadMore with 1 when 10 or more items arrived and with
                    // 10 when fewer did.
                    if (res.getInfo().size() >= 10) {
                        listView.stopLoadMore(1);
                    } else {
                        listView.stopLoadMore(10);
                    }
                }
                // Appends into the same list object that is handed to the adapter each time.
                list.addAll(res.getInfo());
                listView.setEmptyView(findViewById(R.id.empty));

                adapter.setList(list);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("RegisterActivity", e.getMessage());
                isLoading = false;
                listView.stopRefresh();
                // A failed load-more steps the page back, so the next one asks for it again.
                if (page > 1) {
                    // Example: a load-more that fails on page 3 sets page back to 2, so the next
                    // onLoadMore asks for page 3 again.
                    page--;
                    listView.stopLoadMore(1);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_title_blue_back: {
                finish();
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Ignored while a request is in flight, so a refresh never overlaps a load-more.
        if (!isLoading) {
            isLoading = true;
            page = 1;
            TrainingDataReq.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));
            TrainingDataReq.setPage("1");
            TrainingDataPost(TrainingDataReq);
        }
    }

    @Override
    public void onLoadMore() {
        if (!isLoading) {
            isLoading = true;
            // page is raised before the request is sent; onError undoes this if the request fails.
            page++;
            TrainingDataReq.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));
            TrainingDataReq.setPage(String.valueOf(page));
            TrainingDataPost(TrainingDataReq);
        }
    }
}
