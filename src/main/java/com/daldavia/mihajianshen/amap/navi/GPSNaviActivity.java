/*
 * Drives a car route from the member to a store. onCreate parses the store's coordinates from
 * intent extras, then takes the start point from saved latitude/longitude preferences or from a
 * single location fix. It then asks AMapNavi for a driving route. Navigation itself begins only in
 * the onCalculateRouteSuccess callback, and onDestroy detaches and stops the shared navigator.
 */
package com.daldavia.mihajianshen.amap.navi;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.enums.NaviType;
import com.amap.api.navi.model.NaviLatLng;
import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.base.BaseActivity;
import com.daldavia.mihajianshen.utils.AMapUtils;
import com.daldavia.mihajianshen.utils.SharedPreferencesUtil;
import com.daldavia.mihajianshen.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店导航：从会员的位置（AMapUtils 保存的 latitude/longitude）到门店（extras shop_lat/shop_lng）
 */
public class GPSNaviActivity extends BaseActivity implements AMapNaviListener {

    private AMapNaviView mAMapNaviView;
    private AMapNavi mAMapNavi;
    private TextView mEnd;
    /**
     * Set in onCreate before any route request, and calculateRoute relies on it being non-null.
     */
    private NaviLatLng mEndLatLng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gps_navi);
        ((TextView) findViewById(R.id.base_title_blue_name)).setText("门店导航");
        findViewById(R.id.base_title_blue_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mEnd = (TextView) findViewById(R.id.gps_navi_end);
        mAMapNaviView = (AMapNaviView) findViewById(R.id.gps_navi_view);
        // The map view's lifecycle is forwarded by hand: onCreate here and onDestroy in onDestroy.
        mAMapNaviView.onCreate(savedInstanceState);
        // A shared instance; this activity adds itself as listener here and removes itself in
        // onDestroy.
        mAMapNavi = AMapNavi.getInstance(getApplicationContext());
        mAMapNavi.addAMapNaviListener(this);

        mEndLatLng = toLatLng(getIntent().getStringExtra("shop_lat"), getIntent().getStringExtra("shop_lng"));
        if (mEndLatLng == null) {
            mEnd.setText("门店位置未知");
            Tools.showToast(this, "门店位置未知，无法导航");
            // The listener is already registered, so the early return still leaves onDestroy's
            // cleanup matching; the screen stays open with no route requested.
            return;
        }
        mEnd.setText("门店：" + mEndLatLng.getLatitude() + ", " + mEndLatLng.getLongitude());

        // Both saved strings must parse as numbers, or the code falls back to a fresh location
        // fix.
        NaviLatLng start = toLatLng(SharedPreferencesUtil.getPrefString("latitude", ""),
                SharedPreferencesUtil.getPrefString("longitude", ""));
        if (start != null) {
            calculateRoute(start);
        } else {
            // 没有保存的位置：定位一次
            AMapUtils.getLocation(this, new AMapUtils.LocationListener() {
                @Override
                public void locationListener(AMapLocation aMapLocation) {
                    // Runs later, when the fix arrives, and uses its coordinates as the start.
                    calculateRoute(new NaviLatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
                }

                @Override
                public void error() {
                    Tools.showToast(GPSNaviActivity.this, "定位失败，无法导航");
                }
            });
        }
    }

    /**
     * One start point, one end point, no waypoints (null) and the DrivingDefault strategy.
     */
    private void calculateRoute(NaviLatLng start) {
        List<NaviLatLng> from = new ArrayList<>();
        from.add(start);
        List<NaviLatLng> to = new ArrayList<>();
        to.add(mEndLatLng);
        mAMapNavi.calculateDriveRoute(from, to, null, AMapNavi.DrivingDefault);
    }

    /**
     * Returns null for empty or non-numeric input: "31.2" and "121.4" give NaviLatLng(31.2,
     * 121.4), while "" or "abc" give null.
     */
    private NaviLatLng toLatLng(String lat, String lng) {
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
            return null;
        }
        try {
            return new NaviLatLng(Double.parseDouble(lat), Double.parseDouble(lng));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public void onCalculateRouteSuccess() {
        // Navigation starts only after the route is ready, using NaviType.GPS.
        mAMapNavi.startNavi(NaviType.GPS);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is removed before stopNavi, so callbacks on the shared navigator no longer
        // reach this finished activity.
        mAMapNavi.removeAMapNaviListener(this);
        mAMapNavi.stopNavi();
        mAMapNaviView.onDestroy();
    }
}
