/*
 * Checks what the app does when a request meets an expired login. The test stores a token and an
 * account, then switches tabs on the main screen so that requests go out. It then checks the
 * toast, the stored preferences and the queue of started activities. It also requires
 * MyApplication.isForcedOut to be false again once the login screen it opened is destroyed.
 */
package com.daldavia.mihajianshen;

import android.content.Intent;

import com.daldavia.mihajianshen.ui.MainActivity;
import com.daldavia.mihajianshen.ui.login.LoginActivity;
import com.daldavia.mihajianshen.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** An expired login (status 1000) tells the member, clears the login and opens the login screen once. */
public class MyApplicationTest extends AppTest {

    @Test
    public void expiredLoginOpensLoginOnce() {
        SharedPreferencesUtil.setPrefString("utoken", "expired-token");
        SharedPreferencesUtil.setPrefString("account", PHONE);
        MainActivity main = start(MainActivity.class, new Intent());
        // Two tab switches give more than one request the chance to meet the expired token.
        // Because of that, the single login start asserted below shows the redirect is not
        // repeated.
        main.setIndex(4);
        main.setIndex(1);
        settle();

        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        // Only the token is emptied; the stored account is copied to userName, as the next
        // assertion checks.
        assertEquals("", SharedPreferencesUtil.getPrefString("utoken", ""));
        assertEquals(PHONE, SharedPreferencesUtil.getPrefString("userName", ""));
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent login = app.getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // A second queued start would mean the expiry was handled more than once.
        assertNull(app.getNextStartedActivity());

        // leaving the login screen lets a later expiry through again
        Robolectric.buildActivity(LoginActivity.class, login).setup().destroy();
        assertEquals(false, MyApplication.isForcedOut);
    }
}
