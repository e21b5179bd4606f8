// Stand-in for AMap's AMapLocationClient (the served 4.1.0 jar dies on SDK 35): reads the newest
// last known location over LocationManager's providers, fills province, city and district from
// android.location.Geocoder, and reports error code 12 when there is no location or no
// permission. Results are delivered on the main thread.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class AMapLocationClient {

    private static final int ERROR_NO_LOCATION = 12;
    /**
     * Repeats happen every 2000 ms whatever the option says, unlike AMap's client, which repeats
     * at the interval set with setInterval on its option.
     */
    private static final long INTERVAL_MS = 2000;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!started || listener == null) {
                return;
            }
            AMapLocation location = locate();
            if (option.isOnceLocation()) {
                started = false;
            } else {
                handler.postDelayed(this, INTERVAL_MS);
            }
            listener.onLocationChanged(location);
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option == null ? new AMapLocationClientOption() : option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(locate);
        started = true;
        handler.post(locate);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(locate);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        boolean denied = false;
        if (manager != null) {
            for (String provider : manager.getAllProviders()) {
                try {
                    // Only each provider's last known fix is read and no new fix is requested,
                    // unlike AMap's client, which runs its own positioning.
                    Location last = manager.getLastKnownLocation(provider);
                    if (last != null && (best == null || last.getTime() > best.getTime())) {
                        best = last;
                    }
                } catch (SecurityException e) {
                    denied = true;
                } catch (IllegalArgumentException e) {
                    // provider gone meanwhile
                }
            }
        }
        if (best == null) {
            AMapLocation none = new AMapLocation("");
            none.setErrorCode(ERROR_NO_LOCATION);
            none.setErrorInfo(denied ? "缺少定位权限" : "没有可用的定位结果");
            return none;
        }
        AMapLocation result = new AMapLocation(best);
        if (option.isNeedAddress() && Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(context, Locale.SIMPLIFIED_CHINESE)
                        .getFromLocation(best.getLatitude(), best.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address a = addresses.get(0);
                    result.setProvince(a.getAdminArea());
                    result.setCity(a.getLocality() != null ? a.getLocality() : a.getAdminArea());
                    result.setDistrict(a.getSubLocality());
                    result.setAddress(a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null);
                }
            } catch (IOException | IllegalArgumentException e) {
                // no address: province, city and district stay empty
            }
        }
        return result;
    }
}
