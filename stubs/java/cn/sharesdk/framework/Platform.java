// Stand-in for ShareSDK's Platform: share and third-party sign-in are not available here, so it
// never authorizes; showUser/authorize/share report onError to the listener on the main thread.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

public abstract class Platform {

    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isAuthValid() {
        return false;
    }

    public void removeAccount(boolean removeCookie) {
    }

    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void authorize() {
        reportUnavailable(listener, ACTION_AUTHORIZING);
    }

    public void showUser(String account) {
        reportUnavailable(listener, ACTION_USER_INFOR);
    }

    public void share(ShareParams params) {
        reportUnavailable(listener, ACTION_SHARE);
    }

    /** Tells the listener, on the main thread, that the service is not available here. */
    public void reportUnavailable(final PlatformActionListener l, final int action) {
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onError(Platform.this, action,
                        new UnsupportedOperationException(name + ": share and sign-in service is not available here"));
            }
        });
    }

    public static class ShareParams {
        private String title;

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }
}
