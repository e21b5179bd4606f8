/*
 * Shared setup for the home tab tests. ChinaGeocoder is registered through @Config on this class
 * and replaces the platform Geocoder, so reverse geocoding answers one of three fixed places
 * chosen by latitude. locate grants the fine-location permission and plants a last-known GPS fix,
 * so it must be called before an activity that locates the device starts. openStores follows the
 * home tab's store entry to StoresListActivity. rows builds every row of a header-wrapped list.
 * storeRegions fills the local LiteOrm database from the server's region answer.
 */
package com.daldavia.mihajianshen.ui.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.daldavia.mihajianshen.AppTest;
import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.db.LiteOrmSingleton;
import com.daldavia.mihajianshen.javabean.res.RegionAllRes;
import com.daldavia.mihajianshen.ui.MainActivity;
import com.daldavia.mihajianshen.ui.home.activity.StoresListActivity;
import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.Request;

import static org.robolectric.Shadows.shadowOf;

/** Base of the home tab's tests: the device's location and geocoder, the regions the welcome screen stores. */
@Config(shadows = HomeAppTest.ChinaGeocoder.class)
public abstract class HomeAppTest extends AppTest {

    /** The device's geocoder: Guangzhou south of 26°N, Hangzhou south of 35°N, else Beijing. */
    @Implements(Geocoder.class)
    public static class ChinaGeocoder {
        @Implementation
        protected static boolean isPresent() {
            // Reporting the geocoder as present lets code that checks Geocoder.isPresent go on to
            // getFromLocation.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address a = new Address(Locale.CHINA);
            // Only latitude decides. For example, 23.1 gives 广东省/广州市/天河区, 30.25 (the city test's
            // fix) gives 浙江省/杭州市/西湖区, and 35 or more gives 北京市/北京市/朝阳区. Longitude and maxResults
            // are ignored, and exactly one address is returned.
            String[] place = latitude < 26 ? new String[]{"广东省", "广州市", "天河区"}
                    : latitude < 35 ? new String[]{"浙江省", "杭州市", "西湖区"} : new String[]{"北京市", "北京市", "朝阳区"};
            a.setAdminArea(place[0]);
            a.setLocality(place[1]);
            a.setSubLocality(place[2]);
            return Collections.singletonList(a);
        }
    }

    /** The device is at that place, and the app may locate it. */
    protected static void locate(double lat, double lng) {
        // Only ACCESS_FINE_LOCATION is granted, and the fix below is stored under GPS_PROVIDER
        // alone.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** The stores screen as the home tab's store service opens it. */
    protected StoresListActivity openStores() {
        MainActivity main = start(MainActivity.class, new Intent());
        // settle() comes between the start and the click, and again after the store screen starts,
        // because callers read the list as soon as this returns.
        settle();
        click(main, R.id.home_ll_service);
        StoresListActivity stores = start(shadowOf(main).getNextStartedActivity());
        settle();
        return stores;
    }

    /** The row views of a list with a header (XListView). */
    protected static List<View> rows(ListView list) {
        List<View> rows = new ArrayList<>();
        // The cast requires a header-wrapped adapter, as XListView has. Positions of the wrapped
        // adapter start at the first real row, so header and footer views are not included.
        ListAdapter a = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            // Each row is built fresh with no recycled view, so it does not depend on what the
            // list has laid out.
            rows.add(a.getView(i, null, list));
        }
        return rows;
    }

    /** Stores the server's regions as WelcomeFirstActivity does at start. */
    protected void storeRegions() throws Exception {
        // Form field P carries an empty JSON object. The server and client come from AppTest.
        Request req = new Request.Builder().url(server.baseUrl() + "/Region/getRegionAll")
                .post(new FormBody.Builder().add("P", "{}").build()).build();
        // The call runs synchronously and the body is parsed with Gson into RegionAllRes. A failed
        // call or a missing body throws and fails the test.
        RegionAllRes res = new Gson().fromJson(client.newCall(req).execute().body().string(), RegionAllRes.class);
        // The whole info list goes in with one insert. Tests that need regions, such as the city
        // picker, call this before starting MainActivity.
        LiteOrmSingleton.getInstance(RuntimeEnvironment.getApplication()).getLiteOrm().insert(res.getInfo());
    }
}
