/*
 * Splash screen that works within a fixed five-second countdown. It gets the device's city and
 * district, resolves them to region ids from a locally cached region table, and requests the
 * advert list for those ids. Most devices fetch the location straight away. For two manufacturers
 * the screen first checks location permission, may offer the system settings through a dialog, and
 * resumes in onActivityResult. If the cache is empty, the region table is downloaded and stored
 * before ids are resolved. A non-empty advert response is kept in advertJson. When the timer ends,
 * the user goes to the advert screen with that response, or otherwise to the main or login screen.
 */
package com.daldavia.mihajianshen.ui.welcome;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.WindowManager;

import com.amap.api.location.AMapLocation;
import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.common.ConstantString;
import com.daldavia.mihajianshen.db.LiteOrmSingleton;
import com.daldavia.mihajianshen.http.HttpUtil;
import com.daldavia.mihajianshen.javabean.ReqBase;
import com.daldavia.mihajianshen.javabean.req.AdvertReq;
import com.daldavia.mihajianshen.javabean.res.AdvertRes;
import com.daldavia.mihajianshen.javabean.res.RegionAllRes;
import com.daldavia.mihajianshen.ui.MainActivity;
import com.daldavia.mihajianshen.ui.login.LoginActivity;
import com.daldavia.mihajianshen.utils.AMapUtils;
import com.daldavia.mihajianshen.utils.SharedPreferencesUtil;
import com.daldavia.mihajianshen.utils.Tools;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.mob.MobSDK;

import java.util.List;

import okhttp3.Call;

public class WelcomeFirstActivity extends Activity {

    private CountDownTimer mTimer;
    private LiteOrm liteOrm;
    /**
     * Level-1 region rows; only their count is used, as the sign that the region table is already
     * cached.
     */
    private List<RegionAllRes.InfoBean> list;
    /**
     * Rows whose pid is "1", searched by city name in getRegionAll.
     */
    private List<RegionAllRes.InfoBean> cList;
    /**
     * Rows named like the located district; the first one supplies the district id and, through
     * its pid, the city id.
     */
    private List<RegionAllRes.InfoBean> districtList;
    /**
     * Resolved ids shared across callbacks; a null or empty city or province id makes the request
     * fall back to fixed ids.
     */
    private String cityId,provinceId,districtId;
    private String cityName,districtName;
    /**
     * One request object reused for every advert request; the token and region ids are overwritten
     * before each send.
     */
    private AdvertReq advertReq=new AdvertReq();
    /**
     * Stays empty unless an advert request returns code 1 with at least one item, and onFinish
     * branches on it. An advert response that arrives after the timer fires is not shown.
     */
    private String advertJson="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcomefirst);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        MobSDK.init(this, ConstantString.MOB_SDK_KEY);
        // Gives the location and network calls five seconds. onTick does nothing because this
        // screen shows no countdown. The timer is created here but started in different places
        // depending on the permission path.
        mTimer = new CountDownTimer(5000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Empty means no adverts arrived in time, so the advert screen is skipped.
                if (advertJson.isEmpty()) {
                    if (Tools.isLogin()) {
                        startActivity(new Intent(WelcomeFirstActivity.this, MainActivity.class));
                    } else {
                        startActivity(new Intent(WelcomeFirstActivity.this, LoginActivity.class));
                    }
                }else{
                    Intent intent = new Intent(WelcomeFirstActivity.this, WelcomeAdvertActivity.class);
                    intent.putExtra("res",advertJson);
                    startActivity(intent);
                }
                finish();
            }
        };
        // On these manufacturers permission is checked before locating. Other devices locate
        // directly and start the timer at once.
        if ("Xiaomi".equals(Build.MANUFACTURER)) {
            requestPermission();
        } else if ("Meizu".equals(Build.MANUFACTURER)) {
            requestPermission();
        } else {
            AMapUtils.getLocation(this, new AMapUtils.LocationListener() {
                @Override
                public void locationListener(AMapLocation aMapLocation) {
                    // City and district names are kept in fields for the region lookup and also
                    // saved to preferences.
                    cityName = aMapLocation.getCity();
                    SharedPreferencesUtil.setPrefString("cityName", cityName);
                    districtName = aMapLocation.getDistrict();
                    SharedPreferencesUtil.setPrefString("districtName", districtName);
                    initAdvert();

                }

                @Override
                public void error() {
                    // A failed location fix still requests adverts, with null names, so the ids
                    // come from whatever the cache yields or from the fixed fallback.
                    initAdvert();
                }
            });
            mTimer.start();
        }
    }

    private void requestPermission() {
        // When the permission check passes, the timer starts and location is requested. Here a
        // location error sends no advert request, so the timer routes the user without an advert.
        if (AMapUtils.getAppOps(this)) {
            if (mTimer != null) {
                mTimer.start();
            }
            AMapUtils.getLocation(this, new AMapUtils.LocationListener() {
                @Override
                public void locationListener(AMapLocation aMapLocation) {
                    cityName = aMapLocation.getCity();
                    SharedPreferencesUtil.setPrefString("cityName", cityName);
                    districtName = aMapLocation.getDistrict();
                    SharedPreferencesUtil.setPrefString("districtName", districtName);
                    initAdvert();
                }

                @Override
                public void error() {

                }
            });
        } else {

            // The first run without permission skips the dialog, records that it has run, and
            // requests adverts right away. Later runs without permission ask whether to open
            // settings.
            if (!SharedPreferencesUtil.getPrefBoolean("isFirst", false)) {
                SharedPreferencesUtil.setPrefBoolean("isFirst", true);
                if (mTimer != null) {
                    mTimer.start();
                }
                initAdvert();
            }else {
                // The dialog is not cancelable, so the user must choose. Yes opens settings, and
                // the flow resumes in onActivityResult. No starts the timer and requests adverts
                // without a location.
                new AlertDialog.Builder(this)
                        .setTitle("定位权限管理")
                        .setMessage("是否去开启定位权限？")
                        .setCancelable(false)
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                openSetting();
                            }
                        })
                        .setNegativeButton("否", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (mTimer != null) {
                                    mTimer.start();
                                }
                                initAdvert();
                            }
                        })
                        .create()
                        .show();
            }
        }
    }

    private void getRegionAll() {
        // Downloads the full region table, replaces the cached rows, resolves ids and sends the
        // advert request. Only response code 1 is handled. On error nothing follows, and the timer
        // routes the user without an advert.
        HttpUtil.post("https://api.fitness.example/Region/getRegionAll", new ReqBase(), new HttpUtil.HttpUtilInterface() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onSuccess(int code, String response, int id) {
                if (code == 1) {
                    RegionAllRes res = HttpUtil.getGson().fromJson(response,RegionAllRes.class);
                    // Deleting first means the table then holds only the rows from this response.
                    LiteOrmSingleton.getInstance(WelcomeFirstActivity.this).getLiteOrm().deleteAll(RegionAllRes.InfoBean.class);
                    LiteOrmSingleton.getInstance(WelcomeFirstActivity.this).getLiteOrm().insert(res.getInfo());
                    // Uses the liteOrm field, which initAdvert assigns before it calls this
                    // method, so this method depends on being reached from there.
                    List<RegionAllRes.InfoBean> queryList = liteOrm.query(new QueryBuilder<>(RegionAllRes.InfoBean.class).where("name=?", cityName));
                    cList = liteOrm.query(new QueryBuilder<>(RegionAllRes.InfoBean.class).where("pid=?", "1"));
                    districtList = liteOrm.query(new QueryBuilder<>(RegionAllRes.InfoBean.class).where("name=?", districtName));
                    // A row under pid 1 whose name equals the located city sets cityId. A later
                    // district match overrides cityId with the district row's pid.
                    for (int i = 0; i < cList.size(); i++) {
                        if (cList.get(i).getName().equals(cityName)) {
                            cityId = cList.get(i).getId();
                        }
                    }
                    if(districtList.size()>0){
                        districtId = districtList.get(0).getId();
                        SharedPreferencesUtil.setPrefString("districtID", districtId);
                        cityId = districtList.get(0).getPid();
                    }
                    if(queryList.size() > 0){
                        // The pid of the city row is taken as the province id.
                        provinceId = queryList.get(0).getPid();
                        SharedPreferencesUtil.setPrefString("provinceID", provinceId);
                    }
                    SharedPreferencesUtil.setPrefString("cityID", cityId);
                    SharedPreferencesUtil.setPrefString("provinceID", provinceId);

                    advertReq.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));
                    // If either id is missing, the request uses the fixed ids "33" and "378"
                    // instead of located ones.
                    if (cityId == null || provinceId == null || "".equals(cityId) || "".equals(provinceId)) {
                        advertReq.setCityId("33");
                        advertReq.setProvinceId("378");
                    } else {
                        advertReq.setCityId(cityId);
                        advertReq.setProvinceId(provinceId);
                    }

                    getAdvertPost(advertReq);
                }
            }
        });
    }

    private void initAdvert() {
        // Assigns the shared liteOrm field that getRegionAll also reads.
        liteOrm = LiteOrmSingleton.getInstance(this).getLiteOrm();
        // Any level-1 row means the region table is cached; otherwise the else branch downloads it
        // first.
        list = liteOrm.query(new QueryBuilder<>(RegionAllRes.InfoBean.class).where("level=?", "1"));
        if (list.size() > 0) {
            districtList = liteOrm.query(new QueryBuilder<>(RegionAllRes.InfoBean.class).where("name=?", districtName));
            List<RegionAllRes.InfoBean> queryList = liteOrm.query(new QueryBuilder<>(RegionAllRes.InfoBean.class).where("name=?", cityName));
            // Here the city id comes only from the district row's pid, whereas getRegionAll also
            // matches the city by name.
            if(districtList.size() > 0){
                districtId = districtList.get(0).getId();
                cityId = districtList.get(0).getPid();
            }
            if(queryList.size() > 0){
                provinceId = queryList.get(0).getPid();
            }
            advertReq.setUToken(SharedPreferencesUtil.getPrefString("utoken", ""));
            if (cityId == null || provinceId == null || "".equals(cityId) || "".equals(provinceId)) {
                advertReq.setCityId("33");
                advertReq.setProvinceId("378");
            } else {
                advertReq.setCityId(cityId);
                advertReq.setProvinceId(provinceId);
            }
            getAdvertPost(advertReq);
        } else {//没有地址列表，就去获取
            getRegionAll();
        }
    }

    private void getAdvertPost(ReqBase reqBase) {
        // Posts the request to the advert endpoint. Errors are ignored, which leaves advertJson
        // empty.
        HttpUtil.post("https://api.fitness.example/Advert/index", reqBase, new HttpUtil.HttpUtilInterface() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onSuccess(int code, String response, int id) {
                if (code == 1) {
                    AdvertRes advertRes = HttpUtil.getGson().fromJson(response, AdvertRes.class);
                    // Keeps the raw response string, not the parsed object, because it is passed
                    // on as an intent extra and parsed again by WelcomeAdvertActivity.
                    if (advertRes.getInfo().size() != 0) {
                        advertJson = response;
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10001 is the request code openSetting uses for both settings screens.
        if (requestCode == 10001) {
            // On this path the timer starts only after returning from settings, so time spent
            // there does not count down.
            if (mTimer != null) {
                mTimer.start();
            }
            if (AMapUtils.getAppOps(this)) {//如果允许了定位，就去获取定位城市
                AMapUtils.getLocation(this, new AMapUtils.LocationListener() {
                    @Override
                    public void locationListener(AMapLocation aMapLocation) {
                        cityName = aMapLocation.getCity();
                        SharedPreferencesUtil.setPrefString("cityName", cityName);
                        districtName = aMapLocation.getDistrict();
                        SharedPreferencesUtil.setPrefString("districtName", districtName);
                        initAdvert();
                    }

                    @Override
                    public void error() {
                        initAdvert();
                    }
                });
            } else {
                // Permission still refused: adverts are requested without a location.
                initAdvert();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from starting a screen after this activity is destroyed.
        mTimer.cancel();
    }

    public void openSetting() {
        // Tries a vendor-specific permission editor first. If no such activity exists, it opens
        // the standard app details settings page instead. Both use request code 10001, so
        // onActivityResult continues the flow.
        try {
            Intent localIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            localIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
            localIntent.putExtra("extra_pkgname", getPackageName());
            startActivityForResult(localIntent, 10001);
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivityForResult(intent, 10001);
        }
    }
}
