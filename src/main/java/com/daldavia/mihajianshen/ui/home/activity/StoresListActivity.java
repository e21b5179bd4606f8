/*
 * Lists shops page by page from the getList endpoint in an XListView with pull-to-refresh and
 * pull-to-load. One StoresListReq holds the current filters, sort order, coordinates and page.
 * Every sort button, region result, refresh and load-more edits it and sends it again, and the
 * page field decides whether a reply replaces or extends the list. The first request waits for a
 * location fix, and a separate request caches every shop in a LiteOrm table. Tapping a row opens
 * StoresIntroduceActivity with that shop's id and name.
 */
package com.daldavia.mihajianshen.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;

import com.amap.api.location.AMapLocation;
import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.adapter.StoresLvAdapter;
import com.daldavia.mihajianshen.base.BaseActivity;
import com.daldavia.mihajianshen.db.LiteOrmSingleton;
import com.daldavia.mihajianshen.dialog.DialogUtils;
import com.daldavia.mihajianshen.http.HttpUtil;
import com.daldavia.mihajianshen.javabean.ReqBase;
import com.daldavia.mihajianshen.javabean.req.StoresListReq;
import com.daldavia.mihajianshen.javabean.res.ShopInfoAllRes;
import com.daldavia.mihajianshen.javabean.res.StoresListRes;
import com.daldavia.mihajianshen.utils.AMapUtils;
import com.daldavia.mihajianshen.utils.Tools;
import com.daldavia.mihajianshen.view.XListView;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.log.OrmLog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class StoresListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {
    private XListView xListView;
    private StoresLvAdapter adapter;
    /**
     * Backing list handed to the adapter on each reply; it is cleared only when a page-1 reply
     * arrives.
     */
    private List<StoresListRes.InfoBean> list;
    /**
     * Shared by all list requests, so a filter or sort set by one action stays in effect for later
     * refreshes and pages.
     */
    private StoresListReq storesListReq = new StoresListReq();
    private LiteOrm liteOrm;
    /**
     * Current page number, starting at 1; every sort change, region change and refresh resets it
     * to 1.
     */
    private int page = 1;
    /**
     * This flag guards against overlapping refresh and load-more requests. It is cleared on a
     * successful response, and on an error or a refused request only if it was set.
     */
    private boolean isLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stores);
        initView();
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /**
             * 查找
             */
            case R.id.stores_title_find:
                // Opened for a result with request code 2.
                startActivityForResult(new Intent(this, SearchActivity.class),2);
                break;
            /**
             * 返回
             */
            case R.id.stores_title_back:
                finish();
                break;
            /**
             * 综合
             */
            case R.id.stores_rb_zh:
                // The order type is a code: an empty string means overall, "1" distance, "2"
                // popularity, and "3" the last button. A new order starts again from page 1, so
                // the handler replaces the list instead of appending.
                storesListReq.setOrderType("");
                page = 1;
                storesListReq.setPage(page);
                getListPostHaveDialog(storesListReq);
                break;
            /**
             * 距离
             */
            case R.id.stores_rb_jl:
                storesListReq.setOrderType("1");
                page = 1;
                storesListReq.setPage(page);
                getListPostHaveDialog(storesListReq);
                break;
            /**
             * 人气
             */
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
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with result 101 is handled. The three region ids replace the
        // request's filters, and the list starts again from page 1.
        if(requestCode == 1 && resultCode == 101){
            String provinceId = data.getStringExtra("provinceId");
            String cityId = data.getStringExtra("cityId");
            String districtId = data.getStringExtra("districtId");
            storesListReq.setProvinceId(provinceId);
            storesListReq.setCityId(cityId);
            storesListReq.setDistrictId(districtId);
            page = 1;
            storesListReq.setPage(page);
            getListPostHaveDialog(storesListReq);

        }

    }


    @Override
    public void onRefresh() {
        // A refresh that arrives while another refresh or load-more is running is dropped.
        if (!isLoading) {
            isLoading = true;
            page = 1;
            storesListReq.setPage(page);
            getListPost(storesListReq);
        }
    }

    @Override
    public void onLoadMore() {
        if (!isLoading) {
            isLoading = true;
            // The page is advanced before the request is sent; a failed load rolls it back, so
            // the next attempt asks for the same page.
            page = page + 1;
            storesListReq.setPage(page);
            getListPost(storesListReq);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(StoresListActivity.this, StoresIntroduceActivity.class);
        // Positions are shifted by one against the list, so tapping position 1 opens list.get(0).
        intent.putExtra("shopId", list.get(position - 1).getShop_id());
        intent.putExtra("shop_name", list.get(position - 1).getShop_name());
        startActivity(intent);
    }

    private void initView() {
        xListView = (XListView) this.findViewById(R.id.stores_lv);

        findViewById(R.id.stores_title_find).setOnClickListener(this);
        findViewById(R.id.stores_title_back).setOnClickListener(this);
        findViewById(R.id.stores_rb_zh).setOnClickListener(this);
        ((RadioButton) findViewById(R.id.stores_rb_zh)).setChecked(true);
        findViewById(R.id.stores_rb_jl).setOnClickListener(this);
        findViewById(R.id.stores_rb_rq).setOnClickListener(this);
        findViewById(R.id.stores_rb_mj).setOnClickListener(this);
        xListView.setOnItemClickListener(this);
    }

    public void initData() {
        adapter = new StoresLvAdapter(this);
        list = new ArrayList<>();
        xListView.setAdapter(adapter);
        // Pull-to-load starts off and is switched on only after a page-1 reply with at least ten
        // shops.
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(this);

        liteOrm = LiteOrmSingleton.getInstance(this).getLiteOrm();

        storesListReq.setPage(page);
        storesListReq.setCityId(getIntent().getStringExtra("cityId"));
        // An empty "provinceId" extra is sent as "2".
        storesListReq.setProvinceId(getIntent().getStringExtra("provinceId").equals("") ? "2" : getIntent().getStringExtra("provinceId"));
        storesListReq.setOrderType("");
        storesListReq.setShopName("");
        storesListReq.setDistrictId("");
        // getListPost's reply or error handler dismisses this loading dialog, after the location
        // lookup below has sent the first request.
        DialogUtils.startLoadingDialog(this);
        AMapUtils.getLocation(this, new AMapUtils.LocationListener() {
            @Override
            public void locationListener(AMapLocation aMapLocation) {
                // The coordinates are sent as decimal strings. The error path sends fixed
                // coordinates instead, so the list still loads without a location fix.
                page = 1;
                storesListReq.setLng(String.valueOf(aMapLocation.getLongitude()));
                storesListReq.setLat(String.valueOf(aMapLocation.getLatitude()));
                getListPost(storesListReq);
            }

            @Override
            public void error() {
                storesListReq.setLng("116.403967");
                storesListReq.setLat("39.915118");
                getListPost(storesListReq);
            }
        });

        // Sent with a null body, apart from the list requests; its errors are ignored.
        HttpUtil.post( "https://api.fitness-shop.example/Shop/shopInfoAll", null, new HttpUtil.HttpUtilInterface() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onSuccess(int code, String response, int id) {
                if (code == 1) {
                    ShopInfoAllRes shopInfoAllRes = HttpUtil.getGson().fromJson(response, ShopInfoAllRes.class);
                    ArrayList<ShopInfoAllRes.InfoBean> query = (ArrayList<ShopInfoAllRes.InfoBean>) shopInfoAllRes.getInfo();
                    // The cached table is replaced only when the reply has at least one shop, so
                    // an empty reply keeps the previous cache.
                    if (query.size() > 0) {
                        //如果有数据先清空
                        liteOrm.delete(ShopInfoAllRes.InfoBean.class);
                        liteOrm.insert(query);
                        // Reads the table back only to log each stored shop.
                        ArrayList<ShopInfoAllRes.InfoBean> query_get = liteOrm.query(ShopInfoAllRes.InfoBean.class);
                        if (query_get != null) {
                            for (ShopInfoAllRes.InfoBean shop : query_get) {
                                OrmLog.i(this, "query Address: " + shop);
                            }
                        }
                    }
                }

            }
        });

    }

    /**
     * Used for the first load, for refresh and for load-more.
     */
    private void getListPost(final ReqBase reqBase) {
        HttpUtil.post( "https://api.fitness-shop.example/Shop/getList", reqBase, new HttpUtil.HttpUtilInterface() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("StoresFragment", e.getMessage());
                DialogUtils.DismissLoadingDialog();
                // The rollback applies only to requests started by onRefresh or onLoadMore. For
                // example, a failed load of page 3 sets page back to 2.
                if (isLoading) {
                    xListView.stopRefresh();
                    xListView.stopLoadMore(1);
                    isLoading = false;
                    if (page > 1)
                        page--;
                }
            }

            @Override
            public void onSuccess(int code, String response, int id) {
                if (code == 1) {
                    StoresListRes res = HttpUtil.getGson().fromJson(response, StoresListRes.class);
                    xListView.stopRefresh();
                    isLoading = false;
                    // A page-1 reply replaces the list, and ten or more shops enable pull-to-load.
                    // A later page appends and ends the load with stopLoadMore(1) for ten or more
                    // shops, or stopLoadMore(10) for fewer.
                    if (page == 1) {
                        list.clear();

                        if (res.getInfo().size() >= 10)
                            xListView.setPullLoadEnable(true);
                        else
                            xListView.setPullLoadEnable(false);
                    } else {
                        if (res.getInfo().size() >= 10)
                            xListView.stopLoadMore(1);
                        else
                            xListView.stopLoadMore(10);
                    }
                    list.addAll(res.getInfo());
                    // The empty view is attached on every successful reply, so it only takes
                    // effect once a list reply has arrived.
                    xListView.setEmptyView(findViewById(R.id.empty));
                    adapter.setList(list);

                } else {
                    Tools.showToast(StoresListActivity.this, response);
                    // After the toast, non-1 codes run the same error path, so the loading flag
                    // and page are rolled back as for a network failure.
                    onError(null, new Exception(response), id);
                }
                // Runs for both outcomes; on the non-1 path the error handler has already
                // dismissed the dialog once.
                DialogUtils.DismissLoadingDialog();
            }
        });
    }



    /**
     * Used by the sort buttons and region changes, which reset page to 1 first. Unlike
     * getListPost, it passes the activity to HttpUtil, never calls DialogUtils, and only logs
     * failures.
     */
    private void getListPostHaveDialog(final ReqBase reqBase) {
        HttpUtil.post(StoresListActivity.this, "https://api.fitness-shop.example/Shop/getList", reqBase, new HttpUtil.HttpUtilInterface() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("StoresFragment", e.getMessage());
            }

            @Override
            public void onSuccess(int code, String response, int id) {
                if (code == 1) {
                    StoresListRes res = HttpUtil.getGson().fromJson(response, StoresListRes.class);
                    xListView.stopRefresh();
                    // A success here also clears isLoading, the flag that onRefresh and onLoadMore
                    // check.
                    isLoading = false;
                    if (page == 1) {
                        list.clear();
                        if (res.getInfo().size() >= 10)
                            xListView.setPullLoadEnable(true);
                        else
                            xListView.setPullLoadEnable(false);
                    } else {
                        if (res.getInfo().size() >= 10)
                            xListView.stopLoadMore(1);
                        else
                            xListView.stopLoadMore(10);
                    }
                    list.addAll(res.getInfo());
                    adapter.setList(list);

                } else {
                    // Server refusals leave list, page and isLoading as they were.
                    Tools.showToast(StoresListActivity.this, response);
                }
            }
        });
    }

}
