/*
 * Shows a home dashboard. It finds the device's city, maps the city to region ids stored in the
 * local LiteOrm database, and posts those ids with the saved user token to fetch summary figures
 * and banner images. The first location request runs one second after the activity is created, and
 * another runs each time the fragment is shown again. Every path that posts goes through
 * getHomeDataPost, which closes the loading dialog opened before the location request. The
 * response fills the text views and rebuilds a carousel, whose timer is cancelled in onDestroy.
 */
package com.daldavia.mihajianshen.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.bumptech.glide.Glide;
import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.db.LiteOrmSingleton;
import com.daldavia.mihajianshen.dialog.DialogUtils;
import com.daldavia.mihajianshen.http.HttpUtil;
import com.daldavia.mihajianshen.javabean.ReqBase;
import com.daldavia.mihajianshen.javabean.req.HomeDataReq;
import com.daldavia.mihajianshen.javabean.res.HomeDataRes;
import com.daldavia.mihajianshen.javabean.res.RegionAllRes;
import com.daldavia.mihajianshen.ui.home.RankingListActivity;
import com.daldavia.mihajianshen.ui.login.LoginActivity;
import com.daldavia.mihajianshen.utils.AMapUtils;
import com.daldavia.mihajianshen.utils.SharedPreferencesUtil;
import com.daldavia.mihajianshen.utils.Tools;
import com.daldavia.mihajianshen.view.CarouselView;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.List;

import okhttp3.Call;

public class HomeFragment extends Fragment implements View.OnClickListener {

    /**
     * One request object reused for every fetch. Every path that posts sets city id, province id
     * and token first, so no value from an earlier fetch is ever sent again.
     */
    private HomeDataReq dataReq = new HomeDataReq();
    private String type = "1";

    /**
     * Saved in onAttach, before any view callback runs. Used for dialogs, toasts, intents and
     * Glide.
     */
    protected Context context;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    private LinearLayout carouseLL;
    private TextView allTimeTv, todayTimeTv, consumeTv, hamiRankingTv, cityRankingTv, friendRankingTv;
    /**
     * Assigned in onViewCreated. Both location callbacks query it, so they rely on the view having
     * been created first.
     */
    private LiteOrm liteOrm;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment goes from hidden to shown. The first display is handled by
        // the delayed request in onActivityCreated.
        if (!hidden) {
            DialogUtils.startLoadingDialog(context);
            AMapUtils.getLocation(context.getApplicationContext(), new AMapUtils.LocationListener() {
                @Override
                public void locationListener(AMapLocation aMapLocation) {
                    String cityName = aMapLocation.getCity();
                    // A null or empty city skips the database lookup and uses the fixed fallback
                    // ids.
                    if (cityName == null || cityName.equals("")) {   //默认城市
                        dataReq.setCityId("72");
                        dataReq.setProvinceId("7");
                        dataReq.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));
                        getHomeDataPost(dataReq);
                    } else {
                        // Region rows are matched by exact name and the first match wins. Its id
                        // becomes the city id and its pid the province id.
                        List<RegionAllRes.InfoBean> cityData = liteOrm.query(new QueryBuilder<>(RegionAllRes.InfoBean.class)
                                .where("name=?", aMapLocation.getCity()));
                        if (cityData.size() > 0) {
                            dataReq.setCityId(cityData.get(0).getId());
                            dataReq.setProvinceId(cityData.get(0).getPid());
                            dataReq.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));
                            getHomeDataPost(dataReq);
                        } else {
                            // On this path an unknown city sends no request. getHomeDataPost will
                            // not close the dialog, so it is closed here.
                            Toast.makeText(context, "获取城市失败", Toast.LENGTH_SHORT).show();
                            DialogUtils.DismissLoadingDialog();
                        }
                    }

                }

                @Override
                public void error() {
                    //定位失败
                    dataReq.setCityId("72");
                    // When location fails, the same fixed ids as the empty-city case are used, so
                    // the screen still loads.
                    dataReq.setProvinceId("7");
                    dataReq.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));
                    getHomeDataPost(dataReq);
                }
            });
        }

    }

    private CarouselView carouselView;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //延迟定位
        new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            // onTick is empty. The timer only delays the first location request by 1000 ms, and
            // onFinish fires once when it ends.
            @Override
            public void onFinish() {
                DialogUtils.startLoadingDialog(context);
                AMapUtils.getLocation(context.getApplicationContext(), new AMapUtils.LocationListener() {
                    @Override
                    public void locationListener(AMapLocation aMapLocation) {
                        // Any exception thrown during the lookup falls through to the fixed ids.
                        // Unlike the onHiddenChanged path, a city with no matching row also posts
                        // with those ids instead of stopping.
                        try {
                            List<RegionAllRes.InfoBean> cityData = liteOrm.query(new QueryBuilder<>(RegionAllRes.InfoBean.class)
                                    .where("name=?", aMapLocation.getCity()));
                            if (cityData.size() > 0) {
                                dataReq.setCityId(cityData.get(0).getId());
                                dataReq.setProvinceId(cityData.get(0).getPid());
                                dataReq.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));
                                getHomeDataPost(dataReq);
                            } else {
                                //默认城市
                                dataReq.setCityId("72");
                                dataReq.setProvinceId("7");
                                dataReq.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));
                                getHomeDataPost(dataReq);
                            }
                        } catch (Exception e) {
                            //定位失败
                            dataReq.setCityId("72");
                            dataReq.setProvinceId("7");
                            dataReq.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));
                            getHomeDataPost(dataReq);
                        }
                    }

                    @Override
                    public void error() {
                        //定位失败
                        dataReq.setCityId("72");
                        dataReq.setProvinceId("7");
                        dataReq.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));
                        getHomeDataPost(dataReq);
                    }
                });
            }
        }.start();
    }

    @Override
    public void onClick(View v) {
        // Only these two ids get this listener, both registered in onViewCreated, so no other view
        // reaches this switch.
        switch (v.getId()) {
            case R.id.ll_home_hami_ranking:
                // The ranking screen opens without a login check; the label goes in the titleName
                // extra.
                startActivity(new Intent(context, RankingListActivity.class)
                        .putExtra("titleName", "米哈"));
                break;
            case R.id.ll_home_city_ranking:
                // When Tools.isLogin() returns false, the login screen opens instead of the city
                // ranking.
                if (Tools.isLogin()) {
                    startActivity(new Intent(context, RankingListActivity.class)
                            .putExtra("titleName", "城市"));
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }

                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These views are kept in fields so onSuccess can fill them once the response arrives.
        carouseLL = (LinearLayout) view.findViewById(R.id.ll_home_carouse_view);
        allTimeTv = (TextView) view.findViewById(R.id.home_tv_all_time);
        todayTimeTv = (TextView) view.findViewById(R.id.home_tv_today_time);
        consumeTv = (TextView) view.findViewById(R.id.home_tv_consume);
        hamiRankingTv = (TextView) view.findViewById(R.id.tv_home_hami_ranking);
        cityRankingTv = (TextView) view.findViewById(R.id.tv_home_city_ranking);
        friendRankingTv = (TextView) view.findViewById(R.id.tv_home_friend_ranking);

        view.findViewById(R.id.ll_home_hami_ranking).setOnClickListener(this);
        view.findViewById(R.id.ll_home_city_ranking).setOnClickListener(this);
        liteOrm = LiteOrmSingleton.getInstance(context).getLiteOrm();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // carouselView stays null until the first successful response, so the check avoids
        // cancelling a timer that was never created.
        if (carouselView != null) {
            carouselView.cancelTimer();
        }
    }

    /**
     * Posts the request and handles the reply. Both callbacks close the loading dialog that the
     * location flow opened.
     */
    private void getHomeDataPost(ReqBase reqBase) {
        HttpUtil.post("https://api.server.example:3336/Index/index", reqBase, new HttpUtil.HttpUtilInterface() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("HomeFragment", "getHomeDataPost" + e.getMessage());
                DialogUtils.DismissLoadingDialog();
            }

            @Override
            public void onSuccess(int code, String response, int id) {
                DialogUtils.DismissLoadingDialog();
                // A code of 1 is treated as success here. Any other code shows the raw response
                // text as a toast.
                if (code == 1) {
                    final HomeDataRes res = HttpUtil.getGson().fromJson(response, HomeDataRes.class);
                    // With no info object the figures keep their previous text, but the carousel
                    // is still rebuilt below.
                    if (res.getInfo() != null) {
                        cityRankingTv.setText(res.getInfo().getCityrank());
                        consumeTv.setText(res.getInfo().getHeatNum());
                        hamiRankingTv.setText(res.getInfo().getMhrank());
                        todayTimeTv.setText(res.getInfo().getToDay());
                        allTimeTv.setText(res.getInfo().getTotal_time());
                    }
                    // A new carousel is made on each success. onFinishInflate is called by hand
                    // because the view is built in code, not inflated from XML.
                    carouselView = new CarouselView(context);
                    carouselView.onFinishInflate();
                    // Clearing the container first means only the newest carousel is shown.
                    carouseLL.removeAllViews();
                    carouseLL.addView(carouselView);
                    if (res.getInfo() != null && res.getInfo().getBanner() != null &&
                            res.getInfo().getBanner().size() > 0) {
                        carouselView.setAdapter(new CarouselView.Adapter() {
                            @Override
                            public boolean isEmpty() {
                                // The adapter is only set when the banner list has at least one
                                // item, so reporting non-empty always matches.
                                return false;
                            }

                            @Override
                            public View getView(int position) {
                                // Each page inflates its own item layout. Glide loads that
                                // banner's file path and shows the bundled icon if the load fails.
                                View view = LayoutInflater.from(context).inflate(R.layout.item, null);
                                ImageView imageView = (ImageView) view.findViewById(R.id.image);
                                Glide.with(context)
                                        .load(res.getInfo().getBanner().get(position).getFile_path())
                                        .error(R.mipmap.home_carouse_icon)
                                        .into(imageView);
                                return view;
                            }

                            @Override
                            public int getCount() {
                                // The page count follows the banner list; three banners give
                                // positions 0 to 2.
                                return res.getInfo().getBanner().size();
                            }
                        });
                    } else {
                        // With no banners the just-added carousel is removed and a static default
                        // image is used as the background.
                        carouseLL.removeAllViews();
                        carouseLL.setBackgroundResource(R.mipmap.carousel_default);
                    }


                } else {
                    // The response text is shown as a toast.
                    Tools.showToast(context, response);
                }

            }
        });
    }


}
