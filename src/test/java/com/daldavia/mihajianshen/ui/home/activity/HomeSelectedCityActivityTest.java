/*
 * Picks a province and a city in HomeSelectedCityActivity and checks that the home tab then shows
 * that city and its stores. Regions are stored and the device is placed at 30.25 N before
 * MainActivity starts. The picker's result is then seen through a pause and resume of
 * MainActivity.
 */
package com.daldavia.mihajianshen.ui.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.javabean.res.RegionAllRes;
import com.daldavia.mihajianshen.ui.MainActivity;
import com.daldavia.mihajianshen.ui.home.HomeAppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeSelectedCityActivityTest extends HomeAppTest {

    private static String pick(ListView list, int position) {
        // The built row view is passed with the click, and the name is read from the adapter item
        // at the same position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return ((RegionAllRes.InfoBean) list.getAdapter().getItem(position)).getName();
    }

    @Test
    public void chosenCityReloadsTheHomeTab() throws Exception {
        loginMember();
        storeRegions();
        // ChinaGeocoder resolves latitude 30.25 to Hangzhou, so a Guangzhou label later can only
        // come from the pick.
        locate(30.25, 120.16);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        settle();

        click(main, R.id.home_ll_city);
        HomeSelectedCityActivity select = start(shadowOf(main).getNextStartedActivity());
        ListView provinces = (ListView) select.findViewById(R.id.select_city_province);
        ListView cities = (ListView) select.findViewById(R.id.select_city_city);
        assertEquals(4, provinces.getAdapter().getCount());
        // The province at index 3 is 广东省, and picking it fills the city list with two entries.
        assertEquals("广东省", pick(provinces, 3));
        assertEquals(2, cities.getAdapter().getCount());
        assertEquals("广州市", pick(cities, 0));
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertTrue(select.isFinishing());

        // Pausing and resuming MainActivity brings it back to the front after the picker has
        // finished with RESULT_OK.
        controller.pause().resume();
        settle();
        assertEquals("广州市", ((TextView) main.findViewById(R.id.home_location_name)).getText().toString());
        ViewPager nearby = (ViewPager) main.findViewById(R.id.home_vp1);
        // Guangzhou has one nearby store.
        assertEquals(1, nearby.getAdapter().getCount());
        assertEquals("天河城店", ((TextView) nearby.getChildAt(0).findViewById(R.id.home_vp_nearby_tv)).getText().toString());
    }
}
