package com.daldavia.mihajianshen.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;

/**
 * Floating-window service. Started with the extra "type" = CLOSE (on logout), it removes its
 * floating view, if one is shown, and stops itself.
 */
public class FloatService3 extends Service {
    public static final int CLOSE = 1;

    private View floatView;

    /**
     * This service cannot be bound; it is driven only through start intents.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or any type other than CLOSE leaves the service running.
        if (intent != null && intent.getIntExtra("type", 0) == CLOSE) {
            // removeView needs an attached view. Clearing floatView keeps a second CLOSE from
            // removing it twice.
            if (floatView != null) {
                ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeView(floatView);
                floatView = null;
            }
            stopSelf();
        }
        // If the process is killed, the system does not restart the service with a null intent.
        return START_NOT_STICKY;
    }
}
