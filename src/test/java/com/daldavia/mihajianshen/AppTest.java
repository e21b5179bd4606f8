package com.daldavia.mihajianshen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.daldavia.mihajianshen.stubserver.StubServer;
import com.daldavia.mihajianshen.utils.SharedPreferencesUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared test base: a fresh backend stand-in per test, the app's HTTP client pointed at it, and
 * waiting for its answers on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Each test gets its own server, so its data and routes never carry over.
     */
    protected StubServer server;
    protected OkHttpClient client;

    @Before
    public void startServer() throws Exception {
        // the app's static flags outlive one test's application in the same test JVM
        MyApplication.isForcedOut = false;
        MyApplication.mainActivityOnCreate = false;
        server = StubServer.start();
        client = server.client();
        // OkHttpUtils holds one global client. Resetting it here also undoes networkDown from an
        // earlier test.
        OkHttpUtils.initClient(client);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (answers arrive on the main thread). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            // Idling runs the answers already posted, and the sleep gives HTTP threads time to
            // post more.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One last idle runs whatever the final check left queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String waitForToast() {
        // This returns as soon as any toast has been shown, not necessarily a new one.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the activity to start another one and returns that intent. */
    protected static Intent waitForStarted(Activity activity) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity consumes the intent, so the value is kept from the check that
        // found it.
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static <T extends Activity> T start(Intent intent) {
        @SuppressWarnings("unchecked")
        Class<T> cls = (Class<T>) loadClass(intent.getComponent().getClassName());
        return start(cls, intent);
    }

    private static Class<?> loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    public static final String PHONE = "13800138000";
    public static final String PASSWORD = "123456";

    /** Gives the seeded member a token on the server and keeps it as LoginActivity does. */
    protected String loginMember() {
        // The server issues the token, so requests carry one it accepts.
        String token = server.state().login(server.state().memberByMobile(PHONE));
        SharedPreferencesUtil.setPrefString("utoken", token);
        return token;
    }

    /** Makes every request of the app fail as with no connection, until {@link #networkUp()}. */
    protected void networkDown() {
        // The interceptor fails before anything is sent, so the server sees no request. It is
        // added to a copy, which lets networkUp restore the plain client.
        OkHttpUtils.initClient(client.newBuilder().addInterceptor(chain -> {
            throw new IOException("连接失败");
        }).build());
    }

    protected void networkUp() {
        OkHttpUtils.initClient(client);
    }

    /** Runs the main looper and the HTTP calls until no request is under way. */
    protected void settle() {
        int quiet = 0;
        long end = System.currentTimeMillis() + 10000;
        // Three quiet rounds in a row are required, because a callback may start a follow-up
        // request just after one finishes.
        while (quiet < 3) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the requests");
            }
            shadowOf(Looper.getMainLooper()).idle();
            boolean idle = client.dispatcher().runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
            quiet = idle ? quiet + 1 : 0;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Draws the activity's window into target/screens/NAME.png. */
    protected static void saveScreen(Activity activity, String name) throws Exception {
        View v = activity.getWindow().getDecorView();
        // A view not yet laid out has size 0, and createBitmap rejects zero sizes, so at least 1x1
        // is used.
        Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        File dir = new File("target/screens");
        // The path is relative to the working directory of the test run.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
