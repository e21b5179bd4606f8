// Stand-in for AMap navigation SDK's AMapNavi (route planning and turn-by-turn guidance), which is
// not served here. The "route" is the straight line from the start to the end point with its
// length; there is no map, road network, voice or GPS tracking. Route callbacks are delivered on
// the main thread; startNavi shows the route on the AMapNaviView that called onCreate.
package com.amap.api.navi;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {
    /** Driving strategy: the default route. */
    public static final int DrivingDefault = 0;

    private static AMapNavi instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private AMapNaviView naviView;
    private NaviLatLng start;
    private NaviLatLng end;
    private float length;

    private AMapNavi() {
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    /**
     * Plans a route from the first point of {@code from} to the first point of {@code to};
     * way points and strategy are ignored. Returns false when a point is missing.
     */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to,
                                       List<NaviLatLng> wayPoints, int strategy) {
        if (from == null || from.isEmpty() || to == null || to.isEmpty()) {
            return false;
        }
        start = from.get(0);
        end = to.get(0);
        float[] results = new float[1];
        Location.distanceBetween(start.getLatitude(), start.getLongitude(),
                end.getLatitude(), end.getLongitude(), results);
        length = results[0];
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener listener : new ArrayList<>(listeners)) {
                    listener.onCalculateRouteSuccess();
                }
            }
        });
        return true;
    }

    /** Starts guidance on the calculated route: here, shows it on the navigation view. */
    public boolean startNavi(int naviType) {
        if (start == null || end == null) {
            return false;
        }
        if (naviView != null) {
            naviView.showRoute(start, end, length);
        }
        return true;
    }

    public void stopNavi() {
        start = null;
        end = null;
    }

    void setNaviView(AMapNaviView view) {
        naviView = view;
    }

    AMapNaviView getNaviView() {
        return naviView;
    }
}
