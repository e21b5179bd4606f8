/*
 * Opens the main activity on its booking tab with a logged-in member and checks the member's
 * bookings against the server's rows. It covers how each row shows its state, pull to refresh,
 * paging through the footer, cancelling and deleting after a confirm dialog, and a next page that
 * fails. The helpers lay the list out at a fixed size so that its child views exist, add today's
 * bookings on the server, and drive a pull gesture with touch events. openTheTab runs before each
 * test and sets main and list for it.
 */
package com.daldavia.mihajianshen.ui.booking.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.daldavia.mihajianshen.AppTest;
import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.stubserver.StubServer;
import com.daldavia.mihajianshen.ui.MainActivity;
import com.daldavia.mihajianshen.ui.booking.activity.CancelAppointmentActivity;
import com.daldavia.mihajianshen.view.XListView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The booking tab: the member's bookings, cancelling and deleting them. */
public class BookingFragmentTest extends AppTest {

    private MainActivity main;
    private XListView list;

    @Before
    public void openTheTab() {
        loginMember();
        main = start(MainActivity.class, new Intent());
        // Index 1 shows the booking tab, whose list is read next.
        main.setIndex(1);
        settle();
        list = (XListView) main.findViewById(R.id.booking_lv);
    }

    private int rows() {
        // Counts data rows only, without the header and footer the wrapper adds.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /** The list row of booking i (the header is row 0). */
    private View row(int i) {
        // getChildAt sees only views the list has laid out, so it is measured and laid out first;
        // child 0 is the header, hence i + 1.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.getChildAt(i + 1);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Adds a booking of the member on the server for today, from..to. */
    private void addToday(String id, String from, String to) {
        JsonObject b = new JsonObject();
        b.addProperty("id", id);
        b.addProperty("member_id", "1");
        b.addProperty("shop_name", "三里屯店");
        // Today's date in yyyy-MM-dd, so from and to fall on the current day.
        b.addProperty("date", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
        b.addProperty("start_time", from);
        b.addProperty("end_time", to);
        synchronized (server.state()) {
            server.state().table("bookings").add(b);
        }
    }

    private void pullToRefresh() {
        long t = SystemClock.uptimeMillis();
        // A drag from y 10 to 460 in steps of 50 pulls the header down, and the release refreshes
        // the list.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 460; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 460, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // long enough for a tap or a long press to act
        settle();
    }

    /** Eight bookings today make 11 with the seeded three: a full first page and one more. */
    private void addEightToday() {
        // Start times run from 00:00 (i = 4) to 00:07 (i = 11) and all end at 23:59, so each
        // booking has already started today.
        for (int i = 4; i <= 11; i++) {
            addToday(String.valueOf(i), "00:0" + (i - 4), "23:59");
        }
        pullToRefresh();
    }

    private void loadMore() {
        // row(0) is called only for its layout, so that the footer exists as the last child.
        row(0);
        ((ViewGroup) list.getChildAt(list.getChildCount() - 1)).getChildAt(0).performClick();
        settle();
    }

    private static void confirm() {
        // Presses the positive button of the latest dialog, which both the cancel tap and the long
        // press open.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void listsTheMembersBookingsAndRefreshes() {
        // Three bookings are seeded: one upcoming with a cancel button, one timed out and one
        // cancelled.
        assertEquals(3, rows());
        View next = row(0);
        assertEquals("米哈健身-朝阳大悦城店", text(next, R.id.item_booking_name));
        assertEquals("2030-06-01", text(next, R.id.item_booking_day));
        assertEquals("10:00—11:00", text(next, R.id.item_booking_time));
        assertTrue(text(next, R.id.item_booking_countdown).startsWith("距开始还有"));
        assertEquals(View.VISIBLE, next.findViewById(R.id.item_booking_operation).getVisibility());
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.item_booking_timeout).getVisibility());
        assertEquals(View.VISIBLE, row(2).findViewById(R.id.item_booking_cancelled).getVisibility());

        for (int i = 4; i <= 11; i++) {
            addToday(String.valueOf(i), "00:0" + (i - 4), "23:59");
        }
        pullToRefresh();
        // The gesture must only refresh; no activity may start as if it were a tap.
        assertNull(shadowOf(main).getNextStartedActivity());
        // Eleven bookings now exist, but the first page holds ten.
        assertEquals(10, rows());
        assertEquals("米哈健身-三里屯店", text(row(1), R.id.item_booking_name));
        row(0);
        TextView more = (TextView) ((ViewGroup) list.getChildAt(list.getChildCount() - 1)).getChildAt(0);
        assertEquals("查看更多", more.getText().toString());
        more.performClick();
        settle();
        assertEquals(11, rows());
        // After the eleventh arrives, the footer text says there is nothing more.
        assertEquals("没有更多了", more.getText().toString());
    }

    @Test
    public void cancelsABookingAndRefusesAStartedOne() {
        // The cancel button of the upcoming booking asks first; after confirming, the list reloads
        // with three rows and shows it cancelled.
        row(0).findViewById(R.id.item_booking_operation).performClick();
        confirm();
        settle();
        assertEquals("取消预约成功", ShadowToast.getTextOfLatestToast());
        assertEquals(3, rows());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.item_booking_cancelled).getVisibility());
        assertEquals(View.GONE, row(0).findViewById(R.id.item_booking_operation).getVisibility());

        addToday("4", "00:00", "23:59");
        pullToRefresh();
        // Position 2 is the second booking past the header, the one started today, so its detail
        // shows it in progress.
        list.performItemClick(row(1), 2, 0);
        Intent details = shadowOf(main).getNextStartedActivity();
        CancelAppointmentActivity cancel = start(details);
        assertEquals("三里屯店", ((TextView) cancel.findViewById(R.id.activity_cancel_name)).getText().toString());
        assertEquals("进行中", ((TextView) cancel.findViewById(R.id.activity_cancel_time_start)).getText().toString());
        click(cancel, R.id.activity_cancel_cancel);
        settle();
        assertEquals("课程已开始，不能取消预约", ShadowToast.getTextOfLatestToast());
        // Refused by the server, the cancel screen stays open.
        assertFalse(cancel.isFinishing());
    }

    @Test
    public void deletesAFinishedBooking() {
        // A long press on position 2, the finished booking, asks for deletion; two rows remain
        // afterwards.
        list.getOnItemLongClickListener().onItemLongClick(list, row(1), 2, 0);
        confirm();
        settle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, rows());
        assertEquals("2018-03-05", text(row(1), R.id.item_booking_day));
    }

    @Test
    public void cancellingOrDeletingAfterLoadMoreReloadsTheFirstPage() {
        addEightToday();
        loadMore();
        list.setSelection(0);
        // A cancel after the second page has loaded reloads only the first page, back to ten rows.
        row(0).findViewById(R.id.item_booking_operation).performClick();
        confirm();
        settle();
        assertEquals(10, rows());
        loadMore();
        // Position 11 is the eleventh booking, present only after loading more; deleting it also
        // leaves a reloaded first page of ten.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 11, 0);
        confirm();
        settle();
        assertEquals(10, rows());
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() {
        addEightToday();
        List<Integer> asked = new CopyOnWriteArrayList<>();
        // From here the page route fails, first by a network error and then by refusals, so each
        // of the three taps must ask for page 2 again.
        server.route("/Bespeak/mylist", r -> {
            asked.add(r.num("page", 0));
            if (asked.size() == 1) throw new IOException("network down");
            return StubServer.fail("系统繁忙");
        });
        loadMore();
        loadMore();
        loadMore();
        assertEquals(Arrays.asList(2, 2, 2), asked);
    }
}
