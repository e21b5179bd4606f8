/*
 * Shows a pull-to-refresh list of shops for the device location or a chosen region, fetched page
 * by page from a list endpoint. Each time the fragment becomes visible, onHiddenChanged gets the
 * location, fills the shared storesListReq with coordinates and region ids, and fetches page 1. It
 * also downloads every shop into the local database. Sort buttons, the city picker result, refresh
 * and load-more all change that same request and the page counter, then call getListPost or
 * getListPostHaveDialog. Both of those append results to list and pass it to the adapter. These
 * paths use list, adapter and liteOrm, which are created in initData.
 */
package com.daldavia.mihajianshen.ui.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.adapter.StoresLvAdapter;
import com.daldavia.mihajianshen.base.BaseFragment;
import com.daldavia.mihajianshen.db.LiteOrmSingleton;
import com.daldavia.mihajianshen.dialog.DialogUtils;
import com.daldavia.mihajianshen.http.HttpUtil;
import com.daldavia.mihajianshen.javabean.ReqBase;
import com.daldavia.mihajianshen.javabean.req.StoresListReq;
import com.daldavia.mihajianshen.javabean.res.RegionAllRes;
import com.daldavia.mihajianshen.javabean.res.ShopInfoAllRes;
import com.daldavia.mihajianshen.javabean.res.StoresListRes;
import com.daldavia.mihajianshen.ui.home.activity.SearchActivity;
import com.daldavia.mihajianshen.ui.stores.SelectedCityActivity;
import com.daldavia.mihajianshen.ui.home.activity.StoresIntroduceActivity;
import com.daldavia.mihajianshen.utils.AMapUtils;
import com.daldavia.mihajianshen.utils.SharedPreferencesUtil;
import com.daldavia.mihajianshen.utils.Tools;
import com.daldavia.mihajianshen.view.XListView;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.log.OrmLog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Acts as the click handler for the title and sort buttons, the refresh and load-more listener,
 * and the row click handler, so every user action goes through the methods below.
 */
public class StoresFragment extends BaseFragment implements View.OnClickListener,
        XListView.IXListViewListener, AdapterView.OnItemClickListener {
    private XListView xListView;
    private StoresLvAdapter adapter;
    /**
     * Holds the rows shown by the adapter. Page 1 results replace it and later pages are appended,
     * and onItemClick reads shop ids from it.
     */
    private List<StoresListRes.InfoBean> list;
    /**
     * Set only by onRefresh and onLoadMore. Either request path's success clears it, and
     * getListPost's error path also clears it.
     */
    private boolean isLoading;
    private TextView locationName;

    private LiteOrm liteOrm;

    /**
     * A single request object reused by every fetch, so region, order and coordinates persist
     * between calls until a path overwrites them.
     */
    private StoresListReq storesListReq = new StoresListReq();

    /**
     * The page last requested. Every fresh query resets it to 1, load-more increments it, and
     * getListPost's error path decrements it.
     */
    private int page = 1;

    @Override
    public int setLayout() {
        return R.layout.fragment_stores;
    }

    @Override
    public void initView(View view) {
        xListView = (XListView) view.findViewById(R.id.stores_lv);
        locationName = (TextView) view.findViewById(R.id.stores_location_name);
        view.findViewById(R.id.stores_title_find).setOnClickListener(this);
        view.findViewById(R.id.stores_ll_city).setOnClickListener(this);
        view.findViewById(R.id.stores_rb_zh).setOnClickListener(this);
        ((RadioButton) view.findViewById(R.id.stores_rb_zh)).setChecked(true);
        view.findViewById(R.id.stores_rb_jl).setOnClickListener(this);
        view.findViewById(R.id.stores_rb_rq).setOnClickListener(this);
        view.findViewById(R.id.stores_rb_mj).setOnClickListener(this);

        xListView.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        adapter = new StoresLvAdapter(context);
        list = new ArrayList<>();
        xListView.setAdapter(adapter);
        // Load-more stays off until a first page returns at least 10 rows.
        xListView.setPullLoadEnable(false);// 使加载更多失效
        xListView.setPullRefreshEnable(true);// 使刷新有效
        xListView.setXListViewListener(this);// 添加刷新和加载更多监听

        liteOrm = LiteOrmSingleton.getInstance(context).getLiteOrm();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden)// 在切换显示时请求一次网络
        {

            DialogUtils.startLoadingDialog(context);
            // The location arrives in a callback, so the request is filled and sent only there or
            // in error().
            AMapUtils.getLocation(context, new AMapUtils.LocationListener() {
                @Override
                public void locationListener(AMapLocation aMapLocation) {
                    page = 1;
                    storesListReq.setLng(String.valueOf(aMapLocation.getLongitude()));
                    storesListReq.setLat(String.valueOf(aMapLocation.getLatitude()));
                    storesListReq.setPage(page);
                    // An empty saved district id means no region has been chosen, so the region
                    // comes from the located district name instead.
                    if ("".equals(SharedPreferencesUtil.getPrefString("selectedDistrictId", "")))// 如果没有选过城市
                    {
                        locationName.setText(aMapLocation.getDistrict());
                        // Looks up the district by name in the local region table. If nothing
                        // matches, the request keeps whatever region ids it already had.
                        List<RegionAllRes.InfoBean> queryList = liteOrm.query(new QueryBuilder<>(RegionAllRes.InfoBean.class)
                                .where("name=?", aMapLocation.getDistrict()));
                        if (queryList.size() > 0) {
                            storesListReq.setDistrictId(queryList.get(0).getId());
                            storesListReq.setCityId(queryList.get(0).getPid());

                            // The district's parent is its city, and that city's own parent id is
                            // used as the province id.
                            List<RegionAllRes.InfoBean> pList = liteOrm.query(new QueryBuilder<>(RegionAllRes.InfoBean.class)
                                    .where("id=?", queryList.get(0).getPid()));
                            storesListReq.setProvinceId(pList.get(0).getPid());
                        }
                    } else {
                        // A saved choice overrides the located region; only the coordinates still
                        // come from the location.
                        locationName.setText(SharedPreferencesUtil.getPrefString("selectedDistrictName", ""));

                        storesListReq.setDistrictId(SharedPreferencesUtil.getPrefString("selectedDistrictId", ""));
                        storesListReq.setCityId(SharedPreferencesUtil.getPrefString("selectedCityId", ""));
                        storesListReq.setProvinceId(SharedPreferencesUtil.getPrefString("selectedProvinceId", ""));
                    }
                    // The order and name filter are reset, so showing the tab again always starts
                    // from the default order.
                    storesListReq.setOrderType("");
                    storesListReq.setShopName("");
                    getListPost(storesListReq);
                }

                @Override
                public void error() {
                    // Without a location, the request falls back to a fixed place name, fixed
                    // coordinates and province id "2", with no city or district filter.
                    page = 1;
                    locationName.setText("北京");

                    storesListReq.setLng("116.403967");
                    storesListReq.setLat("39.915118");

                    storesListReq.setPage(page);
                    storesListReq.setDistrictId("");
                    storesListReq.setCityId("");
                    storesListReq.setProvinceId("2");
                    storesListReq.setOrderType("");
                    storesListReq.setShopName("");
                    getListPost(storesListReq);
                }
            });

            // 获取全部商家并存入数据库
            HttpUtil.post("https://api.app.example:3336/Shop/shopInfoAll", null, new HttpUtil.HttpUtilInterface() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onSuccess(int code, String response, int id) {
                    // A code of 1 marks success; any other answer leaves the local shop table
                    // untouched.
                    if (code == 1) {
                        ShopInfoAllRes shopInfoAllRes = HttpUtil.getGson().fromJson(response, ShopInfoAllRes.class);
                        ArrayList<ShopInfoAllRes.InfoBean> query = (ArrayList) shopInfoAllRes.getInfo();
                        // An empty list does not clear the table, so the previous cache survives.
                        // Otherwise every row is deleted and the new rows are inserted.
                        if (query.size() > 0) {
                            liteOrm.delete(ShopInfoAllRes.InfoBean.class);
                            liteOrm.insert(query);

                            // Reads the table back and logs each stored row.
                            ArrayList<ShopInfoAllRes.InfoBean> query_get = liteOrm.query(ShopInfoAllRes.InfoBean.class);
                            if (query_get != null) {
                                for (ShopInfoAllRes.InfoBean uu : query_get) {
                                    OrmLog.i(this, "query Address: " + uu);
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one onClick uses for SelectedCityActivity, and only a result code
        // of 101 is handled. The search screen's request code 2 is ignored here.
        if (requestCode == 1 && resultCode == 101) {
            String provinceId = data.getStringExtra("provinceId");
            String cityId = data.getStringExtra("cityId");
            String districtId = data.getStringExtra("districtId");
            // The picked region is applied to the request only and not written to preferences
            // here, so the next onHiddenChanged rebuilds the region from preferences or the
            // location.
            locationName.setText(data.getStringExtra("districtName"));
            storesListReq.setProvinceId(provinceId);
            storesListReq.setCityId(cityId);
            storesListReq.setDistrictId(districtId);
            page = 1;
            storesListReq.setPage(page);
            getListPostHaveDialog(storesListReq);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.stores_ll_city:
                // Passes the saved province, city and district names to the picker under matching
                // extra names.
                startActivityForResult(new Intent(context, SelectedCityActivity.class)
                        .putExtra("cityName", SharedPreferencesUtil.getPrefString("cityName", ""))
                        .putExtra("provinceName", SharedPreferencesUtil.getPrefString("provinceName", ""))
                        .putExtra("districtName", SharedPreferencesUtil.getPrefString("districtName", "")), 1);
                break;
            case R.id.stores_title_find:
                startActivityForResult(new Intent(context, SearchActivity.class), 2);
                break;
            // Each sort button reuses the current request with a new order, from page 1, so the
            // list is replaced by the first page of the new order.
            case R.id.stores_rb_zh:
                storesListReq.setOrderType("");
                page = 1;
                storesListReq.setPage(page);
                getListPostHaveDialog(storesListReq);
                break;
            case R.id.stores_rb_jl:
                storesListReq.setOrderType("1");
                page = 1;
                storesListReq.setPage(page);
                getListPostHaveDialog(storesListReq);
                break;
            case R.id.stores_rb_rq:
                storesListReq.setOrderType("2");
                page = 1;
                storesListReq.setPage(page);
                getListPostHaveDialog(storesListReq);
                break;
            case R.id.stores_rb_mj:
                storesListReq.setOrderType("3");
                page = 1;
                storesListReq.setPage(page);
                getListPostHaveDialog(storesListReq);
                break;
        }
    }

    /**
     * Serves the tab-show, refresh and load-more paths. It shows no dialog itself but dismisses
     * the one onHiddenChanged opens, on both success and error.
     */
    private void getListPost(ReqBase reqBase) {
        HttpUtil.post("https://api.app.example:3336/Shop/getList", reqBase, new HttpUtil.HttpUtilInterface() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("StoresFragment", e.getMessage());
                DialogUtils.DismissLoadingDialog();
                // The pull indicators are only stopped when the request came from pull-to-refresh
                // or load-more; the tab-switch request shows a dialog instead. A failed load-more
                // goes back to the page already shown.
                if (isLoading) {
                    xListView.stopRefresh();
                    xListView.stopLoadMore(1);
                    isLoading = false;
                    if (page > 1) {
                        page--;
                    }
                }
            }

            @Override
            public void onSuccess(int code, String response, int id) {
                // A code of 1 means the response body parses as StoresListRes.
                if (code == 1) {
                    StoresListRes res = HttpUtil.getGson().fromJson(response, StoresListRes.class);
                    xListView.stopRefresh();
                    isLoading = false;// 加载更多成功
                    // Ten rows is treated as a full page. A first page of 10 enables load-more,
                    // and a first page of 7 disables it.
                    if (page == 1) {
                        list.clear();
                        if (res.getInfo().size() >= 10) {
                            xListView.setPullLoadEnable(true);
                        } else {
                            xListView.setPullLoadEnable(false);
                        }
                    } else {
                        // Later pages call stopLoadMore with 1 when the page is full and with 10
                        // when it is short.
                        if (res.getInfo().size() >= 10) {
                            xListView.stopLoadMore(1);
                        } else {
                            xListView.stopLoadMore(10);
                        }
                    }
                    list.addAll(res.getInfo());
                    adapter.setList(list);
                } else {
                    Tools.showToast(context, response);
                    onError(null, new Exception(response), id);
                }
                DialogUtils.DismissLoadingDialog();
            }
        });
    }

    /**
     * Used for sort and region changes. It passes context to HttpUtil.post and shares
     * getListPost's success handling, except that an empty first page also shows a "no data"
     * toast.
     */
    private void getListPostHaveDialog(ReqBase reqBase) {
        HttpUtil.post(context, "https://api.app.example:3336/Shop/getList", reqBase, new HttpUtil.HttpUtilInterface() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failure only logs; the list, page and indicators stay as they were.
                Log.d("StoresFragment", e.getMessage());
            }

            @Override
            public void onSuccess(int code, String response, int id) {
                if (code == 1) {
                    StoresListRes res = HttpUtil.getGson().fromJson(response, StoresListRes.class);
                    xListView.stopRefresh();
                    isLoading = false;// 加载更多成功
                    if (page == 1) {
                        list.clear();
                        if (res.getInfo().size() >= 10) {
                            xListView.setPullLoadEnable(true);
                        } else {
                            if (res.getInfo().size() == 0) {
                                Tools.showToast(context, "没有数据");
                            }
                            xListView.setPullLoadEnable(false);
                        }
                    } else {
                        if (res.getInfo().size() >= 10) {
                            xListView.stopLoadMore(1);
                        } else {
                            xListView.stopLoadMore(10);
                        }
                    }
                    list.addAll(res.getInfo());
                    adapter.setList(list);
                } else {
                    // A code other than 1 shows the response without rolling back page or
                    // isLoading.
                    Tools.showToast(context, response);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // isLoading blocks a second refresh or load-more while one request is in flight; it is
        // cleared on every answer and, through getListPost's error path, on failure.
        if (!isLoading) {
            isLoading = true;
            // Refresh keeps the current region, order and coordinates and only goes back to page
            // 1.
            page = 1;
            storesListReq.setPage(page);
            getListPost(storesListReq);
        }
    }

    @Override
    public void onLoadMore() {
        if (!isLoading) {
            isLoading = true;
            // page is advanced before the request; getListPost rolls it back when the load fails.
            page++;
            storesListReq.setPage(page);
            getListPost(storesListReq);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(context, StoresIntroduceActivity.class);
        // The row position is one ahead of the list index, so position 1 opens the shop at list
        // index 0.
        intent.putExtra("shopId", list.get(position - 1).getShop_id());
        intent.putExtra("shop_name", list.get(position - 1).getShop_name());
        context.startActivity(intent);
    }
}
