/*
 * Takes a single high-accuracy location fix with address data. A fresh client is created on each
 * call to getLocation, and the client is released inside its own callback. On success the latitude
 * and longitude are saved as strings through SharedPreferencesUtil and then passed to the caller's
 * listener; on failure only error() is called. getAppOps lets callers check the permission before
 * asking for a fix.
 */
package com.daldavia.mihajianshen.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 高德定位：定位一次，保存经纬度，回调结果
 */
public class AMapUtils {

    public interface LocationListener {
        void locationListener(AMapLocation aMapLocation);

        void error();
    }

    public static void getLocation(Context context, final LocationListener listener) {
        // Uses the application context, so the client does not keep the calling activity
        // referenced while it waits for a fix.
        final AMapLocationClient client = new AMapLocationClient(context.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // With once-location set, the callback fires for one fix; it then stops and destroys the
        // client itself.
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        client.setLocationOption(option);
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // The client is stopped and destroyed before the result is examined, so it is
                // released on both the success and the error path.
                client.stopLocation();
                client.onDestroy();
                // An error code of 0 means a usable fix; a null location and any non-zero code
                // both go to error().
                if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                    // Stored under the keys latitude and longitude before the listener runs, so
                    // the listener can already read the saved values.
                    SharedPreferencesUtil.setPrefString("latitude", String.valueOf(aMapLocation.getLatitude()));
                    SharedPreferencesUtil.setPrefString("longitude", String.valueOf(aMapLocation.getLongitude()));
                    listener.locationListener(aMapLocation);
                } else {
                    listener.error();
                }
            }
        });
        client.startLocation();
    }

    /** 是否允许定位 */
    public static boolean getAppOps(Context context) {
        // Only fine location is checked; coarse location alone counts as not allowed.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
