/*
 * Checks the navigation button on the first store row. It must pass that store's coordinates, as
 * four-decimal strings, to the navigation screen. That screen must show them trimmed as the
 * destination. Its route text must run from the located position to the store, with six decimals
 * each.
 */
package com.daldavia.mihajianshen.amap.navi;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.ui.home.HomeAppTest;
import com.daldavia.mihajianshen.ui.home.activity.StoresListActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GPSNaviActivityTest extends HomeAppTest {

    @Test
    public void storesNavigationButtonNavigatesToThatStore() {
        loginMember();
        // This fixed location becomes the route's start point, printed to six decimals in the
        // route line.
        locate(39.915, 116.404);
        StoresListActivity stores = openStores();
        // Row 0 of the adapter's children is the nearest store to the located point, whose button
        // starts GPSNaviActivity.
        rows((ListView) stores.findViewById(R.id.stores_lv)).get(0).findViewById(R.id.item_stores_navigation).performClick();
        Intent next = shadowOf(stores).getNextStartedActivity();
        assertEquals("39.9100", next.getStringExtra("shop_lat"));
        assertEquals("116.3740", next.getStringExtra("shop_lng"));

        GPSNaviActivity navi = start(next);
        settle();
        assertEquals("门店：39.91, 116.374", ((TextView) navi.findViewById(R.id.gps_navi_end)).getText().toString());
        String route = ((TextView) navi.findViewById(R.id.gps_navi_view)).getText().toString();
        assertTrue(route, route.startsWith("起点：39.915000, 116.404000\n终点：39.910000, 116.374000"));
    }
}
