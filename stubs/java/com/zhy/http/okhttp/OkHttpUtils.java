// Stand-in for the okhttputils library (com.zhy.http.okhttp): real HTTP through okhttp3,
// callbacks delivered on Android's main thread. Only the members the app calls.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkHttpUtils {

    private static volatile OkHttpUtils instance;
    private static Handler mainHandler;

    private final OkHttpClient okHttpClient;

    private OkHttpUtils(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    /** Sets the client every later request goes through (the host's network setting). */
    public static synchronized OkHttpUtils initClient(OkHttpClient okHttpClient) {
        // Replaces any earlier client on every call; okhttputils keeps the first instance and
        // ignores later calls.
        instance = new OkHttpUtils(okHttpClient);
        return instance;
    }

    private static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils(new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .build());
        }
        return instance;
    }

    public static OkHttpClient client() {
        return getInstance().okHttpClient;
    }

    public static synchronized void runOnMainThread(Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }
}
