/*
 * Builds a home screen with a banner area, usage figures, a pager of shops, a hot-item pager, an
 * activity pager and an article grid, all filled from one POST response. Each onResume and each
 * pull-to-refresh calls getHomeData, which gets a device location, settles provinceId and cityId
 * from the saved selection or the local region table, and passes the shared req to getDataPost.
 * Its success callback rebuilds the banner area, sets the figures and hands the shop and article
 * lists to their adapters. initData relies on the views that initView looks up, so initView has to
 * run first.
 */
package com.daldavia.mihajianshen.ui.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.bumptech.glide.Glide;
import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.adapter.HomeVPHotAdapter;
import com.daldavia.mihajianshen.base.BaseFragment;
import com.daldavia.mihajianshen.db.LiteOrmSingleton;
import com.daldavia.mihajianshen.dialog.DialogUtils;
import com.daldavia.mihajianshen.http.HttpUtil;
import com.daldavia.mihajianshen.javabean.ReqBase;
import com.daldavia.mihajianshen.javabean.req.NewHomeReq;
import com.daldavia.mihajianshen.javabean.res.NewHomeRes;
import com.daldavia.mihajianshen.javabean.res.RegionAllRes;
import com.daldavia.mihajianshen.myinterface.CarouselViewDownListener;
import com.daldavia.mihajianshen.myinterface.HomeVPSwitchListener;
import com.daldavia.mihajianshen.ui.MainActivity;
import com.daldavia.mihajianshen.ui.home.activity.HealthReportActivity;
import com.daldavia.mihajianshen.ui.home.activity.HomeSelectedCityActivity;
import com.daldavia.mihajianshen.ui.home.activity.StoresIntroduceActivity;
import com.daldavia.mihajianshen.ui.home.activity.StoresListActivity;
import com.daldavia.mihajianshen.ui.knowledge.activity.KnowledgeDetailedActivity;
import com.daldavia.mihajianshen.ui.my.activity.AboutUsActivity;
import com.daldavia.mihajianshen.utils.AMapUtils;
import com.daldavia.mihajianshen.utils.SharedPreferencesUtil;
import com.daldavia.mihajianshen.utils.Tools;
import com.daldavia.mihajianshen.view.CarouselView;
import com.daldavia.mihajianshen.zxing.android.CaptureActivity;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Serves as its own click listener for the header and menu rows, as the hot adapter's left and
 * right switch listener, and as a carousel item listener.
 */
public class NewHomeFragment extends BaseFragment implements View.OnClickListener, HomeVPSwitchListener, CarouselViewDownListener {
    private ViewPager storesViewPager, hotViewPager, activityViewPager;
    private GridView mGridView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView todayTimeTv, totalTimeTv, locationName, totalTimeUnitTv, numberTv;
    private LinearLayout carouselLL, middleLL;
    /**
     * Reused for every home request. The token is set once in initData, and the ids and
     * coordinates are overwritten on each location result, so fields left unset on a call keep
     * their earlier values.
     */
    private NewHomeReq req = new NewHomeReq();
    private LiteOrm liteOrm;
    /**
     * Empty means no region has been resolved. These ids are both sent with the request and passed
     * to the store list screen.
     */
    private String provinceId = "";
    private String cityId = "";
    private HomeViewPagerAdapter storesAdapter;
    private HomeVPHotAdapter hotAdapter;
    private MyGridViewAdapter articleAdapter;
    /**
     * Replaced on each successful response. The banner listeners read this field when they are
     * called, so they always see the latest response.
     */
    private NewHomeRes res = new NewHomeRes();
    private CarouselView carouselView;
    /**
     * Only pages of the activity pager. It holds one drawable, so that pager shows a single page.
     */
    int[] imgRes = {R.drawable.a};

    @Override
    public int setLayout() {
        return R.layout.fragment_new_home;
    }

    @Override
    public void initView(View view) {
        storesViewPager = (ViewPager) view.findViewById(R.id.home_vp1);
        hotViewPager = (ViewPager) view.findViewById(R.id.home_vp2);
        activityViewPager = (ViewPager) view.findViewById(R.id.home_vp3);
        mGridView = (GridView) view.findViewById(R.id.home_gv);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh);
        todayTimeTv = (TextView) view.findViewById(R.id.home_tv_today_time);
        totalTimeTv = (TextView) view.findViewById(R.id.home_tv_total_time);
        totalTimeUnitTv = (TextView) view.findViewById(R.id.home_tv_total_time_unit);
        locationName = (TextView) view.findViewById(R.id.home_location_name);
        numberTv = (TextView) view.findViewById(R.id.home_tv_number);
        carouselLL = (LinearLayout) view.findViewById(R.id.home_carouse_view);
        middleLL = (LinearLayout) view.findViewById(R.id.home_ll_middle);
        view.findViewById(R.id.home_title_icon).setOnClickListener(this);
        view.findViewById(R.id.home_ll_health).setOnClickListener(this);
        view.findViewById(R.id.home_ll_service).setOnClickListener(this);
        view.findViewById(R.id.home_ll_training).setOnClickListener(this);
        view.findViewById(R.id.home_ll_card).setOnClickListener(this);
        view.findViewById(R.id.home_ll_more_stores).setOnClickListener(this);
        view.findViewById(R.id.home_ll_more_article).setOnClickListener(this);
        view.findViewById(R.id.home_ll_more_course).setOnClickListener(this);
        view.findViewById(R.id.home_ll_more_activity).setOnClickListener(this);
        view.findViewById(R.id.home_ll_city).setOnClickListener(this);
        // Pull-to-refresh calls getHomeData(true), which skips the loading dialog. The refresh
        // spinner is stopped in both HTTP callbacks.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);
                getHomeData(true);
            }
        });
    }

    @Override
    public void initData() {
        // Fixes the middle block's height to the value from getHeight instead of letting it wrap
        // its content.
        middleLL.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, getHeight(context)));
        hotAdapter = new HomeVPHotAdapter(context);
        liteOrm = LiteOrmSingleton.getInstance(context).getLiteOrm();
        // Reads the stored token only here, so a token saved later reaches req only when initData
        // runs again.
        req.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));
        storesAdapter = new HomeViewPagerAdapter(context);
        articleAdapter = new MyGridViewAdapter();
        // The page margin is in pixels. A limit of 10 keeps up to ten pages on each side alive, so
        // swiping does not rebuild them.
        storesViewPager.setPageMargin(20);
        storesViewPager.setOffscreenPageLimit(10);
        storesViewPager.setAdapter(storesAdapter);
        mGridView.setAdapter(articleAdapter);
        // Stops the grid from taking focus, which could otherwise scroll the page to the grid.
        mGridView.setFocusable(false);
        hotViewPager.setOffscreenPageLimit(10);
        hotViewPager.setAdapter(hotAdapter);
        hotAdapter.setListener(this);
        activityViewPager.setPageMargin(20);
        activityViewPager.setOffscreenPageLimit(10);
        activityViewPager.setAdapter(new HomeVPActivityAdapter());
    }

    @Override
    public void onClick(View v) {
        // Both the service row and the more-stores row open the store list with the current region
        // ids. Several rows show a fixed toast instead of opening a screen.
        switch (v.getId()) {
            case R.id.home_title_icon:
                startActivity(new Intent(context, CaptureActivity.class));
                break;
            case R.id.home_ll_health:
                startActivity(new Intent(context, HealthReportActivity.class));
                break;
            case R.id.home_ll_service:
                startActivity(new Intent(context, StoresListActivity.class)
                        .putExtra("provinceId", provinceId)
                        .putExtra("cityId", cityId));
                break;
            case R.id.home_ll_training:
                Tools.showToast(context, "敬请期待");
                break;
            case R.id.home_ll_card:
                Tools.showToast(context, "敬请期待");
                break;
            case R.id.home_ll_more_stores:// 更多
                startActivity(new Intent(context, StoresListActivity.class)
                        .putExtra("provinceId", provinceId)
                        .putExtra("cityId", cityId));
                break;
            case R.id.home_ll_more_article:// 更多
                ((MainActivity) context).setIndex(2);
                break;
            case R.id.home_ll_more_course:// 更多
                Tools.showToast(context, "敬请期待");
                break;
            case R.id.home_ll_more_activity:// 更多
                Tools.showToast(context, "敬请期待");
                break;
            case R.id.home_ll_city:
                Intent intent = new Intent(context, HomeSelectedCityActivity.class);
                intent.putExtra("cityName", SharedPreferencesUtil.getPrefString("cityName", ""));
                intent.putExtra("provinceName", SharedPreferencesUtil.getPrefString("provinceName", ""));
                // Request code 7 is handled only by super. The new choice is picked up in
                // onResume, which reads the selected* preferences again when the fragment returns.
                startActivityForResult(intent, 7);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the saved province name contains that character, the label shows the province name;
        // otherwise it shows the city name.
        String provinceName = SharedPreferencesUtil.getPrefString("selectedProvinceName", "");
        String cityName = SharedPreferencesUtil.getPrefString("selectedCityName", "");
        if (provinceName.contains("市")) {
            locationName.setText(provinceName);
        } else {
            locationName.setText(cityName);
        }
        cityId = SharedPreferencesUtil.getPrefString("selectedCityId", "");
        provinceId = SharedPreferencesUtil.getPrefString("selectedProvinceId", "");
        Log.d("返回结果是", cityId + provinceId);
        // These ids go into req now, but getHomeData's location callbacks set them again before
        // the request is sent.
        req.setProvinceId(provinceId);
        req.setCityId(cityId);
        getHomeData(false);
        DialogUtils.startLoadingDialog(context);
    }

    @Override
    public void onLeftClick(int pos) {
        // pos comes from the hot adapter. ViewPager clamps the target, so pos - 1 = -1 on the
        // first page stays at page 0.
        hotViewPager.setCurrentItem(pos - 1);
    }

    @Override
    public void onRightClick(int pos) {
        hotViewPager.setCurrentItem(pos + 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the carousel created most recently is stored in this field, so only its timer is
        // cancelled.
        if (carouselView != null) {
            carouselView.cancelTimer();
        }
    }

    /**
     * isRefresh is false for onResume loads, which show the loading dialog, and true for
     * pull-to-refresh, which relies on the spinner instead. Either way the data is posted only
     * after a location callback arrives.
     */
    public void getHomeData(final boolean isRefresh) {
        if (!isRefresh) {
            DialogUtils.startLoadingDialog(context);
        }
        AMapUtils.getLocation(context, new AMapUtils.LocationListener() {
            @Override
            public void locationListener(AMapLocation aMapLocation) {
                // With no saved selection, the located city name is looked up in the local region
                // table. The first match gives its pid as provinceId and its id as cityId, and no
                // match falls back to a fixed label with empty ids.
                if ("".equals(SharedPreferencesUtil.getPrefString("selectedCityName", ""))) {
                    List<RegionAllRes.InfoBean> queryList = liteOrm.query(new QueryBuilder<>(RegionAllRes.InfoBean.class)
                            .where("name=?", new String[]{aMapLocation.getCity()}));
                    if (queryList.size() > 0) {
                        locationName.setText(aMapLocation.getCity());
                        provinceId = queryList.get(0).getPid();
                        cityId = queryList.get(0).getId();
                    } else {
                        locationName.setText("北京");
                        provinceId = "";
                        cityId = "";
                    }
                } else {
                    // With a saved selection, the device location is used only for the
                    // coordinates. The label and ids come from the selected* preferences.
                    if (SharedPreferencesUtil.getPrefString("selectedProvinceName", "").contains("市")) {
                        locationName.setText(SharedPreferencesUtil.getPrefString("selectedProvinceName", ""));
                    } else {
                        locationName.setText(SharedPreferencesUtil.getPrefString("selectedCityName", ""));
                    }
                    provinceId = SharedPreferencesUtil.getPrefString("selectedProvinceId", "");
                    cityId = SharedPreferencesUtil.getPrefString("selectedCityId", "");
                }
                req.setProvinceId(provinceId);
                req.setCityId(cityId);
                // Coordinates are sent as the text form of the doubles, e.g. 39.9 becomes "39.9".
                req.setLat(String.valueOf(aMapLocation.getLatitude()));
                req.setLng(String.valueOf(aMapLocation.getLongitude()));
                getDataPost(req);
            }

            @Override
            public void error() {
                // When location fails, the ids are cleared and the fixed label is shown. Lat and
                // lng are not touched, so req keeps whatever coordinates an earlier call stored.
                locationName.setText("北京");
                provinceId = "";
                cityId = "";
                req.setProvinceId(provinceId);
                req.setCityId(cityId);
                getDataPost(req);
            }
        });
    }


    /**
     * Both callbacks close the loading dialog and stop the refresh spinner first, so neither stays
     * visible whatever the outcome. Only code 1 is parsed; any other code shows the raw response
     * text as a toast.
     */
    private void getDataPost(ReqBase reqBase) {
        HttpUtil.post("https://api.example/Index/index", reqBase, new HttpUtil.HttpUtilInterface() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DialogUtils.DismissLoadingDialog();
                swipeRefreshLayout.setRefreshing(false);
                Log.d("NewHomeFragment", "getDataPost" + e.getMessage());
            }

            @Override
            public void onSuccess(int code, String response, int id) {
                DialogUtils.DismissLoadingDialog();
                swipeRefreshLayout.setRefreshing(false);
                if (code == 1) {
                    res = HttpUtil.getGson().fromJson(response, NewHomeRes.class);
                    // The old banner view is cleared before the info check. A response whose info
                    // is null therefore leaves the banner area empty and the other views
                    // unchanged.
                    carouselLL.removeAllViews();
                    if (res.getInfo() == null) {
                        return;
                    }
                    // The view depends on the banner count. With more than one banner a
                    // CarouselView is built, with exactly one a plain image is used, and with none
                    // the default drawable is shown.
                    if (res.getInfo().getBanner().size() > 1) {
                        //一添加轮播控件
                        carouselView = new CarouselView(context);
                        carouselView.setOnDownCurrentItem(new CarouselViewDownListener() {
                            @Override
                            public void OnDownCurrentItem(int pos) {
                                // A banner opens the web screen only when its URL is neither null
                                // nor empty. It is passed as webUrl together with from set to
                                // advert.
                                if (res.getInfo().getBanner().get(pos).getUrl() != null && !"".equals(res.getInfo().getBanner().get(pos).getUrl())) {
                                    startActivity(new Intent(context, AboutUsActivity.class).putExtra("webUrl", res.getInfo().getBanner().get(pos).getUrl()).putExtra("from", "advert"));
                                }
                            }
                        });
                        // The carousel is created in code, not inflated, so the framework never
                        // calls onFinishInflate on it. It is called here by hand before the view
                        // is added and given an adapter.
                        carouselView.onFinishInflate();
                        carouselLL.addView(carouselView);
                        carouselView.setAdapter(new CarouselView.Adapter() {
                            @Override
                            public boolean isEmpty() {
                                return false;
                            }

                            @Override
                            public View getView(int position) {
                                // Each carousel page inflates its own item layout and loads that
                                // banner's file path, falling back to the default drawable on
                                // error.
                                View view = LayoutInflater.from(context).inflate(R.layout.item, null);
                                ImageView imageView = (ImageView) view.findViewById(R.id.image);
                                Glide.with(context).load(res.getInfo().getBanner().get(position).getFile_path())
                                        .error(R.mipmap.home_carouse_icon)
                                        .into(imageView);
                                return view;
                            }

                            @Override
                            public int getCount() {
                                // Reads the current res, so the count follows whatever response is
                                // in the field when the carousel asks.
                                return res.getInfo().getBanner().size();
                            }
                        });
                    } else if (res.getInfo().getBanner().size() == 1) {
                        //二添加单张图片控件
                        ImageView imageView = new ImageView(context);
                        imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                                .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        Glide.with(context).load(res.getInfo().getBanner().get(0).getFile_path())
                                .error(R.mipmap.home_carouse_icon)
                                .into(imageView);
                        carouselLL.addView(imageView);
                    } else {
                        //三默认图
                        ImageView imageView = new ImageView(context);
                        imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                                .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        Glide.with(context).load(R.mipmap.home_carouse_icon)
                                .error(R.mipmap.home_carouse_icon)
                                .into(imageView);
                        carouselLL.addView(imageView);
                    }
                    //=======初始化数据
                    todayTimeTv.setText(res.getInfo().getToDay());
                    // Totals longer than four digits are shown as whole hours using integer
                    // division. For example, "12345" gives 12345 / 60 = 205 "/小时", while "9999"
                    // stays as minutes.
                    if (res.getInfo().getTotal_time().length() > 4) {
                        //数值超过四位时换算为小时
                        int time = Integer.parseInt(res.getInfo().getTotal_time()) / 60;
                        totalTimeTv.setText(String.valueOf(time));
                        totalTimeUnitTv.setText("/小时");
                    } else {
                        totalTimeTv.setText(res.getInfo().getTotal_time());
                        totalTimeUnitTv.setText("/分钟");
                    }
                    numberTv.setText(res.getInfo().getSum_fitness());
                    //viewpager
                    List<NewHomeRes.InfoBean.ShopBean> list = new ArrayList<>();
                    // Shops go to the pager and articles to the grid. Both setList calls trigger
                    // notifyDataSetChanged.
                    storesAdapter.setList(res.getInfo().getShop());
                    articleAdapter.setList(res.getInfo().getArticle());
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    Tools.showToast(context, response);
                }
            }
        });
    }

    /**
     * Real screen height minus the status bar height minus 290 dp. For example, if the helpers
     * return 1920, 72 and 870 px, the middle block gets 978 px.
     */
    private int getHeight(Context context) {
        return Tools.getRealScreenHeight(getActivity()) - Tools.getStatusHeight(context) - Tools.dip2px(context, 290);
    }

    @Override
    public void OnDownCurrentItem(int pos) {
        // Shows the tapped position as a toast. The carousels built in getDataPost use their own
        // listener instead of this one.
        Toast.makeText(context, "pos:" + pos, Toast.LENGTH_SHORT).show();
    }

    /**
     * Pager of nearby shops fed by setList. The list is null until the first successful response,
     * and getCount reports 0 for that case.
     */
    private class HomeViewPagerAdapter extends PagerAdapter {
        private List<NewHomeRes.InfoBean.ShopBean> list;
        private Context context;


        public HomeViewPagerAdapter(Context context) {
            this.context = context;

        }

        public void setList(List<NewHomeRes.InfoBean.ShopBean> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager destroy and rebuild every page on
            // notifyDataSetChanged, so a new shop list replaces pages that are already shown.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            // Each page's click opens the shop introduction screen with that shop's id and name.
            // Because pages are rebuilt on each data change, the captured position matches the
            // current list.
            final View view = LayoutInflater.from(context).inflate(R.layout.item_home_vp_nearby, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.home_vp_nearby_iv);
            TextView textView = (TextView) view.findViewById(R.id.home_vp_nearby_tv);
            Glide.with(context).load(list.get(position).getImg()).centerCrop().into(imageView);
            textView.setText(list.get(position).getName());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("HomeViewPagerAdapter", "position:" + position);
                    Intent intent = new Intent(context, StoresIntroduceActivity.class);
                    intent.putExtra("shopId", list.get(position).getShop_id());
                    intent.putExtra("shop_name", list.get(position).getName());
                    startActivity(intent);
                }
            });
            // The page view itself is returned as the page key, which is why isViewFromObject
            // compares by identity.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Shows the local imgRes drawables. It keeps the default getItemPosition, so its pages are
     * never rebuilt on a data change.
     */
    private class HomeVPActivityAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imgRes.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_home_vp_activity, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.home_pv_activity_iv);
            Glide.with(context).load(imgRes[position]).centerCrop().into(imageView);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Article grid adapter. It reuses row views through a ViewHolder stored in the tag.
     */
    private class MyGridViewAdapter extends BaseAdapter {
        private List<NewHomeRes.InfoBean.ArticleBean> list;

        public void setList(List<NewHomeRes.InfoBean.ArticleBean> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            if (convertView == null) {
                // A new row is inflated only when no recycled view is offered. Otherwise the
                // holder saved in the tag supplies the image and text views.
                convertView = View.inflate(context, R.layout.home_gridview_item, null);
                vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            Glide.with(context).load(list.get(position).getImg()).centerCrop().into(vh.imageView);
            vh.textView.setText(list.get(position).getName());
            // The listener is set again on every bind, so a recycled row opens the article for its
            // current position rather than the one it first showed.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(context, KnowledgeDetailedActivity.class)
                            .putExtra("url", list.get(position).getUrl())
                            .putExtra("articleName", "知识详细")
                            .putExtra("articleId", list.get(position).getArticle_id())
                            .putExtra("shareTitle", list.get(position).getName()));
                }
            });

            return convertView;
        }

        /**
         * Caches the row's image and name views, so findViewById runs once per inflated row.
         */
        private class ViewHolder {
            ImageView imageView;
            TextView textView;

            public ViewHolder(View view) {
                imageView = (ImageView) view.findViewById(R.id.photo);
                textView = (TextView) view.findViewById(R.id.photo_name);
            }
        }
    }
}
