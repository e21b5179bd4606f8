// Stand-in for AMap navigation SDK's AMapNaviView (the map renderer with guidance): a plain
// TextView that shows the start and end points of the route AMapNavi.startNavi started and the
// straight-line distance between them.
package com.amap.api.navi;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.TextView;

import com.amap.api.navi.model.NaviLatLng;

import java.util.Locale;

public class AMapNaviView extends TextView {

    public AMapNaviView(Context context) {
        super(context);
    }

    public AMapNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
        AMapNavi.getInstance(getContext()).setNaviView(this);
    }

    public void onDestroy() {
        AMapNavi navi = AMapNavi.getInstance(getContext());
        if (navi.getNaviView() == this) {
            navi.setNaviView(null);
        }
    }

    void showRoute(NaviLatLng start, NaviLatLng end, float meters) {
        setText(String.format(Locale.CHINA, "起点：%.6f, %.6f\n终点：%.6f, %.6f\n距离：%.2f公里",
                start.getLatitude(), start.getLongitude(),
                end.getLatitude(), end.getLongitude(), meters / 1000f));
    }
}
