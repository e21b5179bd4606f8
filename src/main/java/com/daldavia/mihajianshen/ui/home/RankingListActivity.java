/*
 * Shows one of three ranking charts, chosen by the "titleName" intent extra, in a pull-to-refresh
 * list with paging. initData sets the title and banner and, for "米哈" and "城市", posts the page-one
 * request; onRefresh restarts at page one and onLoadMore advances the page, and both send through
 * getListPost. Its callback merges the results into the shared list, hands the list to the adapter
 * and turns load-more on or off from the page size. The isLoading flag and the page counter are
 * shared by all these paths, so pulls are ignored while a request is pending and a failed page is
 * asked for again on the next load-more.
 */
package com.daldavia.mihajianshen.ui.home;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.adapter.RankingListAdapter;
import com.daldavia.mihajianshen.base.BaseActivity;
import com.daldavia.mihajianshen.http.HttpUtil;
import com.daldavia.mihajianshen.javabean.ReqBase;
import com.daldavia.mihajianshen.javabean.req.ChartCityListReq;
import com.daldavia.mihajianshen.javabean.req.ChartMihaListReq;
import com.daldavia.mihajianshen.javabean.res.RankingListRes;
import com.daldavia.mihajianshen.utils.SharedPreferencesUtil;
import com.daldavia.mihajianshen.utils.Tools;
import com.daldavia.mihajianshen.view.XListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class RankingListActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

    private XListView listView;
    private TextView titleName;
    private ImageView imageView;
    private List<RankingListRes.InfoBean> list;
    private RankingListAdapter adapter;
    /**
     * Set before each refresh or load-more request and cleared in both callbacks; while it is
     * true, further pulls are ignored so the same page is not requested twice at once.
     */
    private boolean isLoading;
    /**
     * One-based page number for the next request: reset to 1 on refresh, raised by one on
     * load-more, and lowered again after a failed load-more, so it never drops below 1.
     */
    private int page = 1;
    /**
     * The request objects are kept and reused, and only their page (plus the token for the city
     * chart) is rewritten before each send; initData creates only the one that matches name.
     */
    private ChartMihaListReq mihaListReq;
    private ChartCityListReq cityListReq;
    /**
     * Value of the "titleName" extra; every request path switches on it, so a null or unrecognised
     * value sends nothing.
     */
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking_list);

        initView();
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.base_title_blue_back:
                finish();
                break;
        }
    }

    private void initView() {

        listView = (XListView) findViewById(R.id.ranking_list_lv);
        titleName = (TextView) findViewById(R.id.base_title_blue_name);
        imageView = (ImageView) findViewById(R.id.ranking_list_iv);
        findViewById(R.id.base_title_blue_back).setOnClickListener(this);

    }

    private void initData() {
        name = getIntent().getStringExtra("titleName");
        if (name != null){
            switch (name){
                case "米哈":
                    titleName.setText("米哈排行榜");
                    imageView.setImageResource(R.mipmap.ranking_list_miha);
                    mihaListReq = new ChartMihaListReq();
                    mihaListReq.setPage(page);
                    getListPost("https://api.fitness-app.example:3336/MhChart/mylist", mihaListReq);
                    break;

                case "好友":
                    titleName.setText("好友排行榜");
                    imageView.setImageResource(R.mipmap.ranking_list_miha);
                    break;

                case "城市":
                    titleName.setText("城市排行榜");
                    imageView.setImageResource(R.mipmap.ranking_list_city);
                    cityListReq = new ChartCityListReq();
                    cityListReq.setPage(page);
                    // The token is read from SharedPreferences on every request, and an empty
                    // string is sent when none is stored.
                    cityListReq.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));
                    getListPost("https://api.fitness-app.example:3336/MhChart/cityList", cityListReq);
                    break;
            }
        }

        list = new ArrayList<>();
        adapter = new RankingListAdapter(this);
        listView.setAdapter(adapter);
        // Load-more stays off until a page-one response brings at least 10 items, so onLoadMore
        // can only fire once a list has been fetched.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
    }

    private void getListPost(String address, ReqBase reqBase) {
        HttpUtil.post(this, address, reqBase, new HttpUtil.HttpUtilInterface() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // allow further refresh / load-more after a failed request, and ask the failed page again
                listView.stopRefresh();
                listView.stopLoadMore(1);
                isLoading = false;
                // Page 1 is never rolled back, so after a failed refresh the counter stays at 1.
                if (page > 1){
                    page--;
                }
                Log.d("RankingListActivity", e.getMessage());
            }

            @Override
            public void onSuccess(int code, String response, int id) {
                if (code == 1){
                    RankingListRes res = HttpUtil.getGson().fromJson(response, RankingListRes.class);
                    listView.stopRefresh();
                    isLoading = false;
                    // A page-one response replaces the list and later pages are appended. Ten
                    // items count as a full page: a first page of 10 enables load-more, while a
                    // first page of 7 leaves it off.
                    if (page == 1){
                        list.clear();
                        if (res.getInfo().size() >= 10){
                            listView.setPullLoadEnable(true);
                        }else {
                            listView.setPullLoadEnable(false);
                        }
                    }else {
                        // For later pages the footer is stopped with 1 when 10 or more items came
                        // back and with 10 when fewer did; for example, a page 3 holding 4 items
                        // passes 10.
                        if (res.getInfo().size() >= 10){
                            listView.stopLoadMore(1);
                        }else {
                            listView.stopLoadMore(10);
                        }
                    }
                    list.addAll(res.getInfo());
                    adapter.setList(list);

                }else {
                    Tools.showToast(RankingListActivity.this, response);
                    // A code other than 1 is shown as a toast and then routed through onError with
                    // a null Call. That ends the pull, clears isLoading and rolls back the page,
                    // just as a network failure would.
                    onError(null, new Exception(response), id);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        if (!isLoading){
            isLoading = true;
            // Restarting at page one makes the success path clear the list before adding the new
            // items.
            page = 1;
            if (name !=  null){
                switch (name){
                    case "米哈":
                        if (mihaListReq == null){
                            mihaListReq = new ChartMihaListReq();
                        }
                        mihaListReq.setPage(page);
                        getListPost("https://api.fitness-app.example:3336/MhChart/mylist", mihaListReq);
                        break;

                    case "城市":
                        if (cityListReq == null){
                            cityListReq = new ChartCityListReq();
                        }
                        cityListReq.setPage(page);
                        cityListReq.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));
                        getListPost("https://api.fitness-app.example:3336/MhChart/cityList", cityListReq);
                        break;

                    default:
                        // no list to ask for (the friends chart): end the pull
                        listView.stopRefresh();
                        isLoading = false;
                        break;
                }
            }




        }
    }

    @Override
    public void onLoadMore() {
        if (!isLoading){
            isLoading = true;
            // The page is raised before sending, and onError lowers it back if the request fails.
            page++;
            if (name != null){
                switch (name){
                    case "米哈":
                        if (mihaListReq == null){
                            mihaListReq = new ChartMihaListReq();
                        }
                        mihaListReq.setPage(page);
                        getListPost("https://api.fitness-app.example:3336/MhChart/mylist", mihaListReq);
                        break;

                    case "城市":
                        if (cityListReq == null){
                            cityListReq = new ChartCityListReq();
                        }
                        cityListReq.setPage(page);
                        cityListReq.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));
                        getListPost("https://api.fitness-app.example:3336/MhChart/cityList", cityListReq);
                        break;

                }
            }

        }
    }
}
