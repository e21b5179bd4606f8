/*
 * Covers app start and the account screens. launch builds the welcome screen, lets its requests
 * answer and advances the main looper six seconds so its five-second timer fires, then returns the
 * intent that was started. Tests read that intent to see whether the advert, login or main screen
 * follows. HangzhouGeocoder shadows Geocoder so a located point names a city, which lets one test
 * check the advert chosen for that city. Other tests check that destroying the welcome screens
 * cancels their timers, and they cover login checks and saved values, registration and password
 * reset with server-issued codes, and the error toast from third-party sign-in.
 */
package com.daldavia.mihajianshen.ui.login;

import android.Manifest;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.daldavia.mihajianshen.AppTest;
import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.db.LiteOrmSingleton;
import com.daldavia.mihajianshen.dialog.DialogUtils;
import com.daldavia.mihajianshen.javabean.res.AdvertRes;
import com.daldavia.mihajianshen.javabean.res.RegionAllRes;
import com.daldavia.mihajianshen.ui.MainActivity;
import com.daldavia.mihajianshen.ui.my.activity.NewJoinVipActivity;
import com.daldavia.mihajianshen.ui.welcome.WelcomeAdvertActivity;
import com.daldavia.mihajianshen.ui.welcome.WelcomeFirstActivity;
import com.daldavia.mihajianshen.utils.SharedPreferencesUtil;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start path: welcome, advert, login, registration, password reset, third-party sign-in. */
public class StartTest extends AppTest {

    /** Starts the welcome screen, lets its requests answer and its 5 s timer run out. */
    private Intent launch() {
        WelcomeFirstActivity welcome = Robolectric.buildActivity(WelcomeFirstActivity.class).setup().get();
        settle();
        // Six seconds passes the five-second delay, so the started intent is read only after the
        // timer has fired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        return shadowOf(welcome).getNextStartedActivity();
    }

    @Test
    public void launchStoresRegionsAndShowsTheDefaultCitysAdvert() {
        Intent next = launch();
        // Launch stores the region table locally, so the query must not be empty.
        assertFalse(LiteOrmSingleton.getInstance(RuntimeEnvironment.getApplication()).getLiteOrm()
                .query(RegionAllRes.InfoBean.class).isEmpty());
        assertEquals(WelcomeAdvertActivity.class.getName(), next.getComponent().getClassName());
        // The advert intent carries the advert answer as JSON under "res"; with no location, the
        // first advert's image path ends in "/img/advert/1.png".
        AdvertRes res = new Gson().fromJson(next.getStringExtra("res"), AdvertRes.class);
        assertTrue(res.getInfo().get(0).getFile_path().endsWith("/img/advert/1.png"));
    }

    /** The device's geocoder: names the place of a location. */
    @Implements(Geocoder.class)
    public static class HangzhouGeocoder {
        @Implementation
        protected static boolean isPresent() {
            // Returning true lets the app treat a geocoder as available.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setAdminArea("浙江省");
            address.setLocality("杭州市");
            address.setSubLocality("西湖区");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = HangzhouGeocoder.class)
    public void launchUsesTheLocatedCity() {
        // Fine location permission and a last known GPS location are both set before launch, so
        // the city can be located.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.25);
        here.setLongitude(120.16);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        Intent next = launch();
        // The located city is saved under "cityName", and its advert (3.png) replaces the default
        // one (1.png).
        assertEquals("杭州市", SharedPreferencesUtil.getPrefString("cityName", ""));
        String adverts = next.getStringExtra("res");
        assertTrue(adverts.contains("/img/advert/3.png"));
        assertFalse(adverts.contains("/img/advert/1.png"));
    }

    @Test
    public void launchWithoutAdvertOpensLoginOrMain() {
        // With no adverts, launch skips the advert screen: it opens login when no member is saved,
        // and main after loginMember.
        server.state().table("adverts").clear();
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());

        loginMember();
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void leavingTheWelcomeScreensStopsTheirTimers() {
        ActivityController<WelcomeFirstActivity> first = Robolectric.buildActivity(WelcomeFirstActivity.class).setup();
        settle();
        // The screen is destroyed before its timer runs out, so after six more seconds nothing
        // must start.
        first.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(first.get()).getNextStartedActivity());

        // An advert intent with an empty info list is enough to create the advert screen.
        Intent intent = new Intent().putExtra("res", "{\"info\":[]}");
        ActivityController<WelcomeAdvertActivity> advert = Robolectric.buildActivity(WelcomeAdvertActivity.class, intent).setup();
        advert.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(advert.get()).getNextStartedActivity());
    }

    @Test
    public void loginSavesTheMemberAndOpensMain() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login, R.id.login_login);
        // An empty account is refused first, then an empty password, each with its own toast.
        assertEquals("请输入账号！", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_id, PHONE);
        click(login, R.id.login_login);
        assertEquals("请输入密码！", ShadowToast.getTextOfLatestToast());

        type(login, R.id.login_pw, "654321");
        click(login, R.id.login_login);
        settle();
        // A wrong password shows the server's "密码错误" and opens nothing.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        networkDown();
        click(login, R.id.login_login);
        settle();
        // With the network down, the loading dialog must still be closed.
        assertFalse(DialogUtils.loadingdialog.isShowing());
        networkUp();

        type(login, R.id.login_pw, PASSWORD);
        click(login, R.id.login_login);
        settle();
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // On success, the member's u_token from the server state is saved as "utoken" with the
        // nickname, and the login screen finishes.
        assertEquals(server.state().memberByMobile(PHONE).get("u_token").getAsString(), SharedPreferencesUtil.getPrefString("utoken", ""));
        assertEquals("健身达人", SharedPreferencesUtil.getPrefString("nickname", ""));
        assertTrue(login.isFinishing());
    }

    @Test
    public void registrationNeedsTheIssuedCode() {
        String phone = "13900139000";
        RegisterActivity register = start(RegisterActivity.class, new Intent());
        type(register, R.id.register_et_id, phone);
        click(register, R.id.register_tv_code);
        settle();
        String code = server.lastCode(phone);
        type(register, R.id.register_et_pw, "abcdef");
        type(register, R.id.register_et_confirm_pw, "abcdef");

        // The wrong code is whichever of "000000" and "111111" differs from the issued one, so it
        // can never match by chance.
        type(register, R.id.register_et_code, code.equals("000000") ? "111111" : "000000");
        click(register, R.id.register_register);
        settle();
        assertNull(shadowOf(register).getNextStartedActivity());

        type(register, R.id.register_et_code, code);
        click(register, R.id.register_register);
        settle();
        RegisterSubmitActivity submit = start(shadowOf(register).getNextStartedActivity());
        type(submit, R.id.register_et_nickname, "新会员");
        click(submit, R.id.register_rl_girl);
        // Age, height and weight are typed with units, e.g. "25 岁", and the submit must still
        // reach the join screen.
        type(submit, R.id.register_et_age, "25 岁");
        type(submit, R.id.register_et_height, "165 cm");
        type(submit, R.id.register_et_weight, "50 kg");
        click(submit, R.id.register_register);
        settle();
        assertEquals(NewJoinVipActivity.class.getName(), shadowOf(submit).getNextStartedActivity().getComponent().getClassName());

        // Clearing preferences drops the saved values, so the nickname read after this login comes
        // from the new account's answer.
        SharedPreferencesUtil.clearPreference();
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.login_id, phone);
        type(login, R.id.login_pw, "abcdef");
        click(login, R.id.login_login);
        settle();
        assertEquals("新会员", SharedPreferencesUtil.getPrefString("nickname", ""));
    }

    @Test
    public void findPasswordResetsIt() {
        FindPasswordActivity find = start(FindPasswordActivity.class, new Intent());
        type(find, R.id.find_pw_et_id, PHONE);
        click(find, R.id.find_pw_tv_code);
        settle();
        // The reset uses the code the server issued for PHONE, and the new password must then log
        // in.
        type(find, R.id.find_pw_et_code, server.lastCode(PHONE));
        type(find, R.id.find_pw_et_pw, "newpass1");
        type(find, R.id.find_pw_et_confirm_pw, "newpass1");
        click(find, R.id.find_pw_confirm);
        settle();

        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.login_id, PHONE);
        type(login, R.id.login_pw, "newpass1");
        click(login, R.id.login_login);
        settle();
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thirdPartySignInNeverAuthorizes() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        for (int id : new int[]{R.id.login_qq, R.id.login_wx}) {
            // Toasts are reset each turn, so the check reads this button's toast and not the
            // previous one.
            ShadowToast.reset();
            click(login, id);
            settle();
            assertEquals(login.getString(R.string.auth_error), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(login).getNextStartedActivity());
        }
    }
}
