/*
 * Keeps the application context in a static field for code with no Activity at hand, and handles a
 * forced sign-out that runs at most once: it shows a message, wipes the stored preferences but
 * keeps the account name, and restarts at the login screen.
 */
package com.daldavia.mihajianshen;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.daldavia.mihajianshen.ui.login.LoginActivity;
import com.daldavia.mihajianshen.utils.SharedPreferencesUtil;
import com.daldavia.mihajianshen.utils.Tools;

public class MyApplication extends Application {

    /**
     * Null until onCreate runs, so forceLogout and any other user of this field must not run
     * before the application is created.
     */
    public static Context context;
    /** MainActivity 是否已创建 */
    public static boolean mainActivityOnCreate = false;
    /** 是否已被强制下线（登录过期），避免重复跳转登录页 */
    public static boolean isForcedOut = false;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    /**
     * 登录过期：提示用户，清除登录信息，打开登录页（只一次）
     */
    public static void forceLogout(String msg) {
        // Nothing in this class resets the flag, so later calls do nothing until other code clears
        // it.
        if (isForcedOut) {
            return;
        }
        isForcedOut = true;
        Tools.showToast(context, msg);
        // Read before clearPreference wipes it, then stored again under "userName" so it outlives
        // the wipe.
        String account = SharedPreferencesUtil.getPrefString("account", "");
        SharedPreferencesUtil.clearPreference();
        SharedPreferencesUtil.setPrefString("userName", account);
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK is needed because the start comes from the application context rather than an
        // Activity, and CLEAR_TASK drops the existing back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
