// Stand-in for Mob's UIHandler: hands a message to a Handler.Callback on Android's main thread.
package com.mob.tools.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class UIHandler {

    private static Handler handler;

    public static boolean sendEmptyMessage(int what, Handler.Callback callback) {
        Message msg = new Message();
        msg.what = what;
        return sendMessage(msg, callback);
    }

    public static synchronized boolean sendMessage(final Message msg, final Handler.Callback callback) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler.post(new Runnable() {
            @Override
            public void run() {
                callback.handleMessage(msg);
            }
        });
    }
}
