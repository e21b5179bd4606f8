/*
 * Checks the settings screen. It shows the service phone and the about page's address from the
 * server. The update check either shows the newer version in a dialog or a no-update toast. Logout
 * closes the floating service, clears the token and opens login with the stored account.
 */
package com.daldavia.mihajianshen.ui.my.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.daldavia.mihajianshen.AppTest;
import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.service.FloatService3;
import com.daldavia.mihajianshen.ui.login.LoginActivity;
import com.daldavia.mihajianshen.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings: about, the update check and logout. */
public class SettingActivityTest extends AppTest {

    @Test
    public void updateCheckReportsTheServersVersionAndLogoutOpensLogin() {
        loginMember();
        // Logout passes this stored account on to the login screen as "userid".
        SharedPreferencesUtil.setPrefString("account", PHONE);
        SettingActivity setting = start(SettingActivity.class, new Intent());
        settle();
        assertEquals("400-800-1234", ((TextView) setting.findViewById(R.id.setting_phone_number)).getText().toString());
        click(setting, R.id.setting_about);
        assertEquals("http://www.fitness.example/about.html", shadowOf(setting).getNextStartedActivity().getStringExtra("webUrl"));

        click(setting, R.id.setting_version_up);
        settle();
        // A newer server version is shown in a support AlertDialog with its version name.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        assertEquals("最新版本：V 1.1.0", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.dismiss();

        // With the server's version code lowered to 1, the same check reports no update.
        server.state().find("appVersions", "type", "1").addProperty("newAppVersionCode", "1");
        click(setting, R.id.setting_version_up);
        settle();
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());

        // Logout starts FloatService3 with the CLOSE type. It opens login and clears the token,
        // and the settings screen finishes.
        click(setting, R.id.setting_exit);
        Intent service = shadowOf(setting).getNextStartedService();
        assertEquals(FloatService3.class.getName(), service.getComponent().getClassName());
        assertEquals(FloatService3.CLOSE, service.getIntExtra("type", 0));
        Intent login = shadowOf(setting).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(PHONE, login.getStringExtra("userid"));
        assertEquals("", SharedPreferencesUtil.getPrefString("utoken", ""));
        assertTrue(setting.isFinishing());
    }
}
