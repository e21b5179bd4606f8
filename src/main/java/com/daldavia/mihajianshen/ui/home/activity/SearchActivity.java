/*
 * Drives a store search screen where typing filters locally cached shops by name, and a submitted
 * query is sent with the device location to a paged store-list service. Three panes share one
 * area: the scroll view with history tags and visited shops, the local match list, and the
 * pull-to-refresh result list. Each path sets which of them is visible. Search history is a
 * comma-joined preference string that search() appends to and RecentView() turns into at most five
 * tags. storesListReq, page and isLoading are shared by search, refresh, load-more and the
 * response handler, so page is set before every request.
 */
package com.daldavia.mihajianshen.ui.home.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.adapter.SearchLvAdapter;
import com.daldavia.mihajianshen.adapter.SearchLvTopAdapter;
import com.daldavia.mihajianshen.adapter.StoresLvAdapter;
import com.daldavia.mihajianshen.base.BaseActivity;
import com.daldavia.mihajianshen.db.LiteOrmSingleton;
import com.daldavia.mihajianshen.dialog.DialogUtils;
import com.daldavia.mihajianshen.http.HttpUtil;
import com.daldavia.mihajianshen.javabean.ReqBase;
import com.daldavia.mihajianshen.javabean.req.StoresListReq;
import com.daldavia.mihajianshen.javabean.res.ShopInfoAllRes;
import com.daldavia.mihajianshen.javabean.res.ShopInfoLookingRes;
import com.daldavia.mihajianshen.javabean.res.StoresListRes;
import com.daldavia.mihajianshen.utils.AMapUtils;
import com.daldavia.mihajianshen.utils.SharedPreferencesUtil;
import com.daldavia.mihajianshen.utils.Tools;
import com.daldavia.mihajianshen.view.FlowLayout;
import com.daldavia.mihajianshen.view.MyListView;
import com.daldavia.mihajianshen.view.XListView;
import com.litesuits.orm.LiteOrm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import okhttp3.Call;

public class SearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {

    private MyListView listView;  //历史访问listview
    /**
     * Loaded from LiteOrm only in onCreate; every text change filters this copy by substring, and
     * nothing here reloads it while the screen is open.
     */
    private ArrayList<ShopInfoAllRes.InfoBean> query_get = new ArrayList<>(); //所有店铺数组
    /**
     * Local matches for the current text; onItemClick indexes straight into it, so it must stay in
     * step with what adapter_top shows.
     */
    private ArrayList<ShopInfoAllRes.InfoBean> query_show = new ArrayList<>(); //得到的店铺数组
    /**
     * Visited shops, reversed from query order; click positions in the visited list index into
     * this list.
     */
    private ArrayList<ShopInfoLookingRes.InfoBean> query_his = new ArrayList<>(); //历史访问数组
    private EditText store_ed;
    private SearchLvAdapter adapter;
    private SearchLvTopAdapter adapter_top;
    private ScrollView mScrollview;
    private MyListView listView_search;  //查询结果
    private FlowLayout flowLayout;//标签布局
    private LinearLayout history_ll; //历史搜索view
    private LiteOrm liteOrm;
    private XListView xListView;
    private StoresLvAdapter xListViewAdapter;//搜索结果适配器
    private List<StoresListRes.InfoBean> list;
    /**
     * True while a refresh or load-more request is outstanding, so a second pull cannot send an
     * overlapping request; a plain search never sets it.
     */
    private boolean isLoading;//是否加载中
    /**
     * Search and refresh reset it to 1, load-more increments it, and a failed load-more steps it
     * back.
     */
    private int page = 1;//默认第1页
    /**
     * One request object reused across pages, so refresh and load-more keep the shop name and
     * location of the last search and only change the page.
     */
    private StoresListReq storesListReq = new StoresListReq();//搜索数据请求

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Must run first because every view field used below is assigned only in initView.
        initView();
        xListViewAdapter = new StoresLvAdapter(this);
        list = new ArrayList<>();
        xListView.setAdapter(xListViewAdapter);
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(this);
        xListView.setOnItemClickListener(this);
        liteOrm = LiteOrmSingleton.getInstance(this).getLiteOrm();
        query_get = liteOrm.query(ShopInfoAllRes.InfoBean.class);
        RecentView();
        store_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each change starts from the history pane, and only a non-empty match switches to
                // the local match list; text with no matches leaves history showing, and any
                // server results are hidden.
                query_show.clear();
                listView_search.setVisibility(View.GONE);
                mScrollview.setVisibility(View.VISIBLE);
                xListView.setVisibility(View.GONE);
                if (!store_ed.getText().toString().equals("")) {
                    String text = store_ed.getText().toString();
                    for (int i = 0; i < query_get.size(); i++) {
                        // String.contains is case-sensitive: text "Fit" matches "FitClub" but not
                        // "fitclub".
                        if (query_get.get(i).getName().contains(text)) {
                            query_show.add(query_get.get(i));
                        }
                    }
                    if (query_show.size() > 0) {
                        listView_search.setVisibility(View.VISIBLE);
                        mScrollview.setVisibility(View.GONE);
                        adapter_top.setList(query_show);
                        xListView.setVisibility(View.GONE);
                    }
                } else {
                    query_show.clear();
                    listView_search.setVisibility(View.GONE);
                    mScrollview.setVisibility(View.VISIBLE);
                    xListView.setVisibility(View.GONE);
                    // Rebuilding here makes tags and visited rows added by the last search appear
                    // as soon as the box is cleared.
                    RecentView();
                }
            }
        });
        // Created after the watcher is registered, which works only because afterTextChanged runs
        // on later edits; any reordering must keep adapter_top set before the text can change.
        adapter_top = new SearchLvTopAdapter(this);
        listView_search.setAdapter(adapter_top);
        store_ed.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode,
                                 KeyEvent event) {
                // Checking ACTION_DOWN runs search once per Enter press instead of again on key
                // up; returning false lets the EditText still handle the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    search();
                }
                return false;
            }

        });


    }

    /**
     * 获得访问历史
     */
    private void RecentView() {
        // Clearing first lets this run on every onResume and after the box is emptied without
        // duplicating tags.
        flowLayout.removeAllViews();
        query_his = liteOrm.query(ShopInfoLookingRes.InfoBean.class);

        adapter = new SearchLvAdapter(this);
        listView.setAdapter(adapter);
        if (query_his != null && query_his.size() > 0) {
            // Reverses in place so the last stored row comes first, and the positions onItemClick
            // reads from query_his match this order.
            Collections.reverse(query_his);
            adapter.setList(query_his);
        }


            /*
             * 自定义LayoutParams，主要是为FlowLayout中的TextView 添加margin值
		     */
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        lp.leftMargin = 15;
        lp.rightMargin = 15;
        lp.topMargin = 10;
        lp.bottomMargin = 10;
        // search() always prepends a comma, so the stored value looks like ",pool,gym,pool" and
        // split yields an empty first element.
        String show = SharedPreferencesUtil.getPrefString("history_add", "");
        if (!show.isEmpty()) {
            history_ll.setVisibility(View.VISIBLE);
            String[] names = show.substring(0, show.length()).split(",");
            // TreeSet drops duplicates and sorts by String order, so the empty element lands at
            // index 0 and tags appear alphabetically, not by recency; ",pool,gym,pool" gives ["",
            // "gym", "pool"].
            Set<String> set_search = new TreeSet<>();
            for (String name : names) {
                set_search.add(name);
            }
            String[] arr_search = set_search.toArray(new String[0]);
            int search_length = arr_search.length;
            if (search_length <= 5) {
                // Starting at 1 skips the empty entry at index 0, so this branch shows at most
                // four tags; the example above shows "gym" and "pool".
                for (int i = 1; i < search_length; i++) {
                    TextView textView = new TextView(this);
                    textView.setText(arr_search[i]);
                    textView.setLayoutParams(lp);
                    textView.setPadding(30, 20, 30, 20);
                    textView.setOnClickListener(new OnClickListener() {
                        public void onClick(View view) {
                            // Setting the text also fires afterTextChanged, which may show local
                            // matches until a successful response switches to the result list.
                            store_ed.setText(textView.getText().toString());
                            search(textView.getText().toString());
                        }
                    });
                    textView.setTextColor(ContextCompat.getColor(this, R.color.text_gray));
                    textView.setBackgroundResource(R.drawable.bg_light_grey_rounded);
                    flowLayout.addView(textView);
                }
            } else {
                // Takes the last five sorted names, highest first: with eight entries, i runs from
                // 8 down to 4 and reads indexes 7 to 3, so the empty entry at 0 is never reached.
                for (int i = search_length; i > search_length - 5; i--) {
                    TextView textView = new TextView(this);
                    textView.setText(arr_search[i - 1]);
                    textView.setLayoutParams(lp);
                    textView.setPadding(30, 20, 30, 20);
                    textView.setOnClickListener(new OnClickListener() {
                        public void onClick(View view) {
                            search(textView.getText().toString());
                        }
                    });
                    textView.setTextColor(ContextCompat.getColor(this, R.color.text_gray));
                    textView.setBackgroundResource(R.drawable.bg_light_grey_rounded);
                    flowLayout.addView(textView);
                }

            }
        } else {
            history_ll.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_find: //查找
                search();
                break;
            case R.id.search_back:
                finish();
                break;
            case R.id.ll_historical:
                // This dialog clears only the history preference and its tags; visited shops are
                // kept.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                builder.setMessage("确定清空记录?");

                builder.setTitle("提示");

                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        flowLayout.removeAllViews();
                        SharedPreferencesUtil.setPrefString("history_add", "");
                        history_ll.setVisibility(View.GONE);
                    }
                });

                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });


                builder.create().show();

                break;
            case R.id.ll_access:
                AlertDialog.Builder builder1 = new AlertDialog.Builder(this);

                builder1.setMessage("确定清空记录?");

                builder1.setTitle("提示");

                builder1.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes every visited-shop row, then empties the shared list so the
                        // adapter and later click positions agree.
                        liteOrm.delete(ShopInfoLookingRes.InfoBean.class);
                        query_his.clear();
                        adapter.setList(query_his);
                    }
                });

                builder1.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });


                builder1.create().show();
                break;
        }
    }

    /**
     * 定位后搜索
     */
    private void search(final String shopName) {
        // Same request as search() but with a name from a tag, which is not added to the history
        // string; the loading dialog is dismissed by the response handler.
        DialogUtils.startLoadingDialog(this);
        AMapUtils.getLocation(this, new AMapUtils.LocationListener() {
            @Override
            public void locationListener(AMapLocation aMapLocation) {
                // Resetting page to 1 makes the response handler replace old results instead of
                // appending.
                page = 1;
                storesListReq.setLng(String.valueOf(aMapLocation.getLongitude()));//经度
                storesListReq.setLat(String.valueOf(aMapLocation.getLatitude()));//纬度
                storesListReq.setPage(page);//第几页
                storesListReq.setDistrictId("");//区id
                storesListReq.setCityId("");//市id
                storesListReq.setProvinceId("");//省id
                storesListReq.setOrderType("");//排序
                storesListReq.setShopName(shopName);//商铺名字
                getListPostHaveDialog(storesListReq);
            }

            // Without a location, a fixed fallback coordinate and province id are sent so the
            // request still goes out.
            @Override
            public void error() {
                page = 1;
                storesListReq.setLng("116.403967");//经度
                storesListReq.setLat("39.915118");//纬度
                storesListReq.setPage(page);//第几页
                storesListReq.setDistrictId("");//区id
                storesListReq.setCityId("");//市id
                storesListReq.setProvinceId("2");//省id
                storesListReq.setOrderType("");//排序
                storesListReq.setShopName(shopName);//商铺名字
                getListPostHaveDialog(storesListReq);
            }
        });

    }

    private void search() {
        // The comma is appended before the emptiness check, but the value is written back only for
        // non-empty text; a repeated name is stored again and deduplicated only when tags are
        // built.
        StringBuffer newHistory = new StringBuffer(SharedPreferencesUtil.getPrefString("history_add", ""));
        newHistory.append("," + store_ed.getText().toString());
        if (!store_ed.getText().toString().equals("")) {
            SharedPreferencesUtil.setPrefString("history_add", newHistory.toString());
        }
        if (!"".equals(store_ed.getText().toString())) {
            DialogUtils.startLoadingDialog(this);
            AMapUtils.getLocation(this, new AMapUtils.LocationListener() {
                @Override
                public void locationListener(AMapLocation aMapLocation) {
                    page = 1;
                    storesListReq.setLng(String.valueOf(aMapLocation.getLongitude()));//经度
                    storesListReq.setLat(String.valueOf(aMapLocation.getLatitude()));//纬度
                    storesListReq.setPage(page);//第几页
                    storesListReq.setDistrictId("");//区id
                    storesListReq.setCityId("");//市id
                    storesListReq.setProvinceId("");//省id
                    storesListReq.setOrderType("");//排序
                    // The text is read when the location arrives, not when search() was called, so
                    // edits made meanwhile are what gets sent.
                    storesListReq.setShopName(store_ed.getText().toString());//商铺名字
                    getListPostHaveDialog(storesListReq);
                }

                @Override
                public void error() {
                    page = 1;
                    storesListReq.setLng("116.403967");//经度
                    storesListReq.setLat("39.915118");//纬度
                    storesListReq.setPage(page);//第几页
                    storesListReq.setDistrictId("");//区id
                    storesListReq.setCityId("");//市id
                    storesListReq.setProvinceId("2");//省id
                    storesListReq.setOrderType("");//排序
                    storesListReq.setShopName(store_ed.getText().toString());//商铺名字
                    getListPostHaveDialog(storesListReq);
                }
            });
        }
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // All three lists share this listener, so the tapped one is identified by comparing the
        // adapter view.
        if (adapterView == listView_search) {
            Intent intent = new Intent(this, StoresIntroduceActivity.class);
            intent.putExtra("shopId", query_show.get(i).getId());
            intent.putExtra("shop_name", query_show.get(i).getName());
            startActivity(intent);
        } else if (adapterView == xListView) {
            // Positions in xListView are offset by one from list, so position 1 maps to
            // list.get(0).
            startActivity(new Intent(this, StoresIntroduceActivity.class)
                    .putExtra("shopId", list.get(i - 1).getShop_id())
                    .putExtra("shop_name", list.get(i - 1).getShop_name()));
        } else {
            // Visited shops pass only shopId, without the shop_name extra.
            startActivity(new Intent(this, StoresIntroduceActivity.class).putExtra("shopId", query_his.get(i).getId()));
        }
    }

    private void initView() {
        listView = (MyListView) findViewById(R.id.search_lv);
        listView_search = (MyListView) findViewById(R.id.search_lv1);
        xListView = (XListView) findViewById(R.id.search_xlistview);
        flowLayout = (FlowLayout) findViewById(R.id.search_flow);
        history_ll = (LinearLayout) findViewById(R.id.search_history_ll);
        store_ed = (EditText) findViewById(R.id.store_ed);
        mScrollview = (ScrollView) findViewById(R.id.scrollview);
        listView.setOnItemClickListener(this);
        listView_search.setOnItemClickListener(this);
        findViewById(R.id.search_back).setOnClickListener(this);
        findViewById(R.id.search_find).setOnClickListener(this);
        findViewById(R.id.ll_historical).setOnClickListener(this);
        findViewById(R.id.ll_access).setOnClickListener(this);
    }

    /**
     * 获得列表信息，带菊花
     *
     * @param reqBase 请求参数
     */
    private void getListPostHaveDialog(ReqBase reqBase) {
        // Serves first-page and later-page requests alike; the current page decides whether
        // results replace or extend list.
        HttpUtil.post("https://api.shop.example/Shop/getList", reqBase, new HttpUtil.HttpUtilInterface() {

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("StoresFragment", e.getMessage());
                DialogUtils.DismissLoadingDialog();
                // isLoading is only set by onRefresh and onLoadMore. A plain search leaves it
                // false, so its failure only dismisses the dialog and leaves the list controls
                // untouched. A failed load-more rolls the page back, so it is asked again.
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
                DialogUtils.DismissLoadingDialog();
                // Only code 1 is handled as success; any other code shows the response text and
                // goes through onError, which rolls back a failed load-more.
                if (code == 1) {
                    StoresListRes res = HttpUtil.getGson().fromJson(response, StoresListRes.class);
                    xListView.stopRefresh();
                    isLoading = false;
                    // A first page replaces list, and load-more is enabled only when at least ten
                    // rows arrived: 10 rows enable it, 7 disable it, and 0 also shows a toast.
                    if (page == 1) {
                        list.clear();
                        if (res.getInfo().size() >= 10) {
                            xListView.setPullLoadEnable(true);
                        } else {
                            if (res.getInfo().size() == 0) {
                                Tools.showToast(SearchActivity.this,"没有数据");
                            }
                            xListView.setPullLoadEnable(false);
                        }

                    } else {
                        // On later pages, a full page of ten or more and a shorter page pass
                        // different values to stopLoadMore.
                        if (res.getInfo().size() >= 10) {
                            xListView.stopLoadMore(1);
                        } else {
                            xListView.stopLoadMore(10);
                        }
                    }
                    // Every successful response switches to the result pane, hiding the local
                    // matches and history.
                    list.addAll(res.getInfo());
                    xListView.setVisibility(View.VISIBLE);
                    listView_search.setVisibility(View.GONE);
                    mScrollview.setVisibility(View.GONE);
                    xListViewAdapter.setList(list);
                } else {
                    Tools.showToast(SearchActivity.this, response);
                    onError(null, new Exception(response), id);
                }
            }
        });
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Keeps the last search's name and location and only resets the page; skipped while
        // another pull is in flight.
        if (!isLoading) {
            isLoading = true;
            page = 1;
            storesListReq.setPage(page);
            getListPostHaveDialog(storesListReq);
        }
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore() {
        if (!isLoading) {
            isLoading = true;
            // Advanced before the request, so onError can step it back if this page fails.
            page++;
            storesListReq.setPage(page);
            getListPostHaveDialog(storesListReq);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds tags and the visited list on each return to this screen, so rows stored while
        // it was away are shown.
        RecentView();
    }

}
