// Stand-in for the WeChat open SDK's WXAPIFactory (billing): WeChat is not installed here, so
// isWXAppInstalled() is false and sendReq sends nothing and returns false. Only a test's own call
// to setInstalledForTest(true) makes WeChat "installed" and sendReq return true (the app has no
// WeChat result receiver, so no pay result is delivered).
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXAPIFactory {

    private static volatile boolean installedForTest;

    /** Test-only switch. */
    public static void setInstalledForTest(boolean installed) {
        installedForTest = installed;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return installedForTest;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return installedForTest;
            }
        };
    }
}
