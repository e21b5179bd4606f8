/*
 * Walks a logged-in member through the change-password screen opened from settings. A wrong old
 * password is refused first. The correct one is then accepted, and the app drops its token and
 * opens the login screen. There the old password no longer works and the new one does.
 */
package com.daldavia.mihajianshen.ui.my.activity;

import android.content.Intent;

import com.daldavia.mihajianshen.AppTest;
import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.ui.MainActivity;
import com.daldavia.mihajianshen.ui.login.LoginActivity;
import com.daldavia.mihajianshen.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Changing the password from the settings. */
public class ChangePasswordActivityTest extends AppTest {

    @Test
    public void newPasswordLogsInAndTheOldOneNoLonger() {
        loginMember();
        SettingActivity setting = start(SettingActivity.class, new Intent());
        click(setting, R.id.setting_change_pw);
        ChangePasswordActivity change = start(shadowOf(setting).getNextStartedActivity());
        // The old password is wrong here, so the save must be refused before any screen is
        // started.
        type(change, R.id.setting_pw_et_old_pw, "000000");
        type(change, R.id.setting_pw_et_new_pw, "newpass1");
        type(change, R.id.setting_et_confirm_pw, "newpass1");
        click(change, R.id.setting_pw_save);
        settle();
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(change).getNextStartedActivity());

        // Only the old-password field is retyped; the new and confirm fields still hold "newpass1"
        // from the refused try.
        type(change, R.id.setting_pw_et_old_pw, PASSWORD);
        click(change, R.id.setting_pw_save);
        settle();
        assertEquals("密码修改成功，请重新登录！", ShadowToast.getTextOfLatestToast());
        // A successful change clears the stored token, so the member has to log in again.
        assertEquals("", SharedPreferencesUtil.getPrefString("utoken", ""));
        LoginActivity login = start(shadowOf(change).getNextStartedActivity());

        type(login, R.id.login_id, PHONE);
        type(login, R.id.login_pw, PASSWORD);
        click(login, R.id.login_login);
        settle();
        // The server now holds only the new password, so the original one is turned away.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_pw, "newpass1");
        click(login, R.id.login_login);
        settle();
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
