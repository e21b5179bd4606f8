/*
 * Runs store booking end to end against the stub server's state. bookingIntent walks from the
 * store list to a store page and captures the intent its booking button builds. The main test
 * opens BookingActivity with that intent, picks a time on the second day, confirms, and checks the
 * toast, the new row in the bookings table and a later visit. It then sets that slot's number to 1
 * and books again to see a full slot refused. The other tests cover a day page rebuilt after the
 * pager drops it, a store not yet open and a past date.
 */
package com.daldavia.mihajianshen.ui.home.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.ui.home.HomeAppTest;
import com.daldavia.mihajianshen.utils.DateUtils;
import com.daldavia.mihajianshen.utils.SharedPreferencesUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BookingActivityTest extends HomeAppTest {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The intent of BookingActivity for a store of the list, as its page's booking button makes it. */
    private Intent bookingIntent(int row) {
        StoresListActivity stores = openStores();
        ListView list = (ListView) stores.findViewById(R.id.stores_lv);
        // Row views come from rows, which excludes the header, so the list position and id are row
        // + 1 to step over the header slot.
        list.performItemClick(rows(list).get(row), row + 1, row + 1);
        StoresIntroduceActivity page = start(shadowOf(stores).getNextStartedActivity());
        settle();
        click(page, R.id.stores_introduce_tv_booking);
        // The intent is returned without being started, so a test can start it more than once.
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void bookingAClassAddsItToTheMembersBookingsAndAFullTimeIsRefused() {
        loginMember();
        // Row 2 is the store the booking screen names 朝阳大悦城店.
        Intent intent = bookingIntent(2);
        // A controller is used instead of start so the activity can be paused and resumed later.
        ActivityController<BookingActivity> controller = Robolectric.buildActivity(BookingActivity.class, intent).setup();
        BookingActivity booking = controller.get();
        settle();
        assertEquals("预约—朝阳大悦城店", text(booking, R.id.shop_name));
        assertEquals(7, ((TabLayout) booking.findViewById(R.id.tab_layout)).getTabCount());
        ViewPager days = (ViewPager) booking.findViewById(R.id.vp);
        days.setCurrentItem(1);
        settle();
        GridView times = (GridView) ((FragmentStatePagerAdapter) days.getAdapter()).getItem(1).getView().findViewById(R.id.booking_rv);
        // The second day offers three times. The third one (index 2) is clicked, and the confirm
        // screen shows it as 19:00 - 20:30.
        assertEquals(3, times.getAdapter().getCount());
        times.getAdapter().getView(2, null, times).performClick();
        click(booking, R.id.appointing);
        settle();

        Intent next = shadowOf(booking).getNextStartedActivity();
        // Index 1 of get7date is the second day, the day chosen above.
        String tomorrow = DateUtils.get7date().get(1);
        assertEquals(tomorrow, next.getStringExtra("date"));
        ConfirmAppointmentActivity confirm = start(next);
        settle();
        assertEquals("朝阳大悦城店", text(confirm, R.id.shop_name));
        assertEquals("19:00 - 20:30", text(confirm, R.id.booking_time));
        assertEquals("0.5元/分钟", text(confirm, R.id.booking_price));
        // 45.0 is 0.5 per minute over the 90 minutes from 19:00 to 20:30.
        assertEquals("45.0", text(confirm, R.id.total_price));
        // This same list object is checked again after the booking, so the test relies on it
        // growing in place.
        List<JsonObject> bookings = server.state().table("bookings");
        int before = bookings.size();
        click(confirm, R.id.booking);
        settle();
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        assertTrue(confirm.isFinishing());
        // Pausing and resuming the booking screen, as on coming back from confirmation, must still
        // leave seven tabs.
        controller.pause().resume();
        assertEquals(7, ((TabLayout) booking.findViewById(R.id.tab_layout)).getTabCount());
        assertEquals(before + 1, bookings.size());
        // a second visit opens on the day booked, with its times and its tab marked
        BookingActivity second = start(BookingActivity.class, intent);
        settle();
        ViewPager secondDays = (ViewPager) second.findViewById(R.id.vp);
        assertEquals(1, secondDays.getCurrentItem());
        assertEquals(1, ((TabLayout) second.findViewById(R.id.tab_layout)).getSelectedTabPosition());
        GridView secondTimes = (GridView) ((FragmentStatePagerAdapter) secondDays.getAdapter()).getItem(1).getView().findViewById(R.id.booking_rv);
        assertEquals(3, secondTimes.getAdapter().getCount());
        // The deep copy lets the generated id be removed without touching the server's table.
        JsonObject made = bookings.get(before).deepCopy();
        made.remove("id");
        // The stored price 50 and total 4500 are 100 times the shown 0.5 and 45.0.
        assertEquals("{\"member_id\":\"1\",\"shop_id\":\"1\",\"shop_name\":\"朝阳大悦城店\",\"date\":\"" + tomorrow
                + "\",\"start_time\":\"19:00\",\"end_time\":\"20:30\",\"price\":\"50\",\"total_price\":\"4500\",\"type\":\"1\"}", made.toString());

        // The edit synchronizes on the state object, so it does not interleave with other holders
        // of that lock.
        synchronized (server.state()) {
            // The price row is found by the id the confirm intent carries, and its number is set
            // to 1, so the booking already made counts as filling the slot.
            server.state().find("shopPrices", "id", next.getStringExtra("id")).addProperty("number", "1");
        }
        ConfirmAppointmentActivity again = start(next);
        settle();
        click(again, R.id.booking);
        settle();
        assertEquals("该时段预约已满，请选择其他时间", ShadowToast.getTextOfLatestToast());
        // The refused booking adds no row.
        assertEquals(before + 1, bookings.size());
    }

    @Test
    public void aDayLeftFarBehindKeepsItsTimesWhenShownAgain() {
        loginMember();
        BookingActivity booking = start(BookingActivity.class, new Intent().putExtra("shop_id", "1").putExtra("shop_name", "朝阳大悦城店"));
        ViewPager days = (ViewPager) booking.findViewById(R.id.vp);
        // the first day's page is let go on day 4 and built again beside day 2
        for (int day : new int[]{0, 3, 1}) {
            // Passing false switches pages without scrolling, so each setCurrentItem takes effect
            // at once.
            days.setCurrentItem(day, false);
            settle();
        }
        // The rebuilt first day's grid must again hold three times.
        GridView times = (GridView) ((FragmentStatePagerAdapter) days.getAdapter()).getItem(0).getView().findViewById(R.id.booking_rv);
        assertEquals(3, times.getAdapter().getCount());
    }

    @Test
    public void unopenedStoresAndPastTimesAreRefused() {
        loginMember();
        // The test expects store 12 to be refused as not yet open.
        BookingActivity closed = start(BookingActivity.class, new Intent().putExtra("shop_id", "12").putExtra("shop_name", "南山科技园店"));
        settle();
        click(closed, R.id.appointing);
        settle();
        assertEquals("该门店暂未营业，暂不能预约", ShadowToast.getTextOfLatestToast());
        // No activity is started, so the refusal keeps the user on the booking screen.
        assertNull(shadowOf(closed).getNextStartedActivity());

        int before = server.state().table("bookings").size();
        // The confirm screen is started here without the booking screen, so id and price are
        // written to shared preferences as well as passing id in the intent.
        SharedPreferencesUtil.setPrefString("id", "101");
        SharedPreferencesUtil.setPrefString("price", "30");
        ConfirmAppointmentActivity past = start(ConfirmAppointmentActivity.class, new Intent().putExtra("id", "101")
                .putExtra("starttime", "07:00").putExtra("endtime", "08:00").putExtra("date", "2018-01-01"));
        settle();
        click(past, R.id.booking);
        settle();
        assertEquals("该时段已过，请选择其他时间", ShadowToast.getTextOfLatestToast());
        // The refused past booking leaves the table size unchanged.
        assertEquals(before, server.state().table("bookings").size());
    }
}
