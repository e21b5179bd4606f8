/*
 * Thin static wrappers over one private SharedPreferences file named mihajianshen. The file is
 * looked up again on every call through the application context.
 */
package com.daldavia.mihajianshen.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.daldavia.mihajianshen.MyApplication;

public class SharedPreferencesUtil {

    private static SharedPreferences sp() {
        // MyApplication.context must be set before the first call, because every helper here goes
        // through this method.
        return MyApplication.context.getSharedPreferences("mihajianshen", Context.MODE_PRIVATE);
    }

    public static String getPrefString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void setPrefString(String key, String value) {
        // apply updates the in-memory value at once and writes to disk in the background, so a
        // read that follows sees the new value.
        sp().edit().putString(key, value).apply();
    }

    public static boolean getPrefBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void setPrefBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static void removePreference(String key) {
        sp().edit().remove(key).apply();
    }

    public static void clearPreference() {
        // Clears every key in the file, including the utoken that Tools.isLogin checks.
        sp().edit().clear().apply();
    }
}
