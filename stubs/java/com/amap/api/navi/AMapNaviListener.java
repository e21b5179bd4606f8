// Stand-in for AMap navigation SDK's AMapNaviListener: only the route callback GPSNaviActivity
// uses. AMapNavi calls it on the main thread once a route is calculated.
package com.amap.api.navi;

public interface AMapNaviListener {
    void onCalculateRouteSuccess();
}
