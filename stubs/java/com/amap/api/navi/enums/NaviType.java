// Stand-in for AMap navigation SDK's NaviType (com.amap.api.navi.enums): the kind of guidance
// startNavi begins.
package com.amap.api.navi.enums;

public class NaviType {
    public static final int GPS = 1;
}
