/*
 * Walks the private-lesson flow: the coach list and its level filter, a coach's page, and the
 * seven-day booking screen through to a confirmed booking in the stub server's table. The booking
 * screen is built with an ActivityController, so it can be paused and resumed as on returning from
 * confirmation. Its opening intent is reused for a second visit. row lays a list out at a fixed
 * size so its child views exist; CommentsTest uses it too.
 */
package com.daldavia.mihajianshen.ui.home.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daldavia.mihajianshen.AppTest;
import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.utils.DateUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Private lessons: the coach list, a coach's page and the booking screen with their days. */
public class PrivateLessonsTest extends AppTest {

    static View row(ListView list, int i) {
        // The list is measured at exactly 480 by 2000 pixels and laid out, so its children exist
        // without a window. Rows that do not fit in 2000 pixels get no child view.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        // getChildAt counts laid-out children, so i + 1 skips the one header child at the top.
        // This holds only while the list is scrolled to the top.
        return list.getChildAt(i + 1);
    }

    @Test
    public void listsCoachesOpensOneAndItsBookingDays() {
        loginMember();
        PrivateLessonsActivity lessons = start(PrivateLessonsActivity.class, new Intent());
        ListView list = (ListView) lessons.findViewById(R.id.pl_listview);
        // getCount on the list includes header and footer views, so 12 is more than the coach rows
        // alone.
        assertEquals(12, list.getCount());
        assertEquals("私教 0", ((TextView) row(list, 0).findViewById(R.id.item_private_lesson_name)).getText().toString());

        click(lessons, R.id.pl_classification_coach_level);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView levels = (ListView) popup.getContentView();
        // Entry 1 of the level popup is picked with its built view. The label then reads B  级,
        // with two spaces.
        levels.performItemClick(levels.getAdapter().getView(1, null, levels), 1, 1);
        assertFalse(popup.isShowing());
        assertEquals("B  级", ((TextView) lessons.findViewById(R.id.course_classification_txt)).getText().toString());

        // Position 1 and id 0 reach the first coach, after the header.
        list.performItemClick(row(list, 0), 1, 0);
        CoachDetailsActivity coach = start(shadowOf(lessons).getNextStartedActivity());
        assertEquals("教练详细", ((TextView) coach.findViewById(R.id.base_title_blue_name)).getText().toString());

        click(coach, R.id.coach_details_booking);
        Intent open = shadowOf(coach).getNextStartedActivity();
        // Built with a controller so it can be paused and resumed below.
        ActivityController<PrivateClassBookingActivity> controller = Robolectric.buildActivity(PrivateClassBookingActivity.class, open).setup();
        PrivateClassBookingActivity booking = controller.get();
        settle();
        TabLayout tabs = (TabLayout) booking.findViewById(R.id.tab_layout);
        assertEquals(7, tabs.getTabCount());
        // Tab 0's custom view shows the first title from DateUtils.getSevenDayTitles.
        assertEquals(DateUtils.getSevenDayTitles().get(0), ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tv_tab_item)).getText().toString());
        ViewPager days = (ViewPager) booking.findViewById(R.id.vp);
        assertEquals(7, days.getAdapter().getCount());

        days.setCurrentItem(1);
        settle();
        GridView times = (GridView) ((FragmentStatePagerAdapter) days.getAdapter()).getItem(1).getView().findViewById(R.id.booking_rv);
        // Clicks the first time (index 0) of day 2; the stored booking records it as start 07:00.
        times.getAdapter().getView(0, null, times).performClick();
        click(booking, R.id.appointing);
        settle();
        ConfirmAppointmentActivity confirm = start(shadowOf(booking).getNextStartedActivity());
        settle();
        int before = server.state().table("bookings").size();
        click(confirm, R.id.booking);
        settle();
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, server.state().table("bookings").size());
        // before is the table size before the booking, so it indexes the new row.
        assertEquals("07:00", server.state().table("bookings").get(before).get("start_time").getAsString());
        // coming back from the confirm screen keeps seven days
        controller.pause().resume();
        assertEquals(7, tabs.getTabCount());
        assertEquals(7, days.getAdapter().getCount());
        // a second visit opens on the day chosen, with its times
        ViewPager again = (ViewPager) start(PrivateClassBookingActivity.class, open).findViewById(R.id.vp);
        settle();
        assertEquals(1, again.getCurrentItem());
        View page = ((FragmentStatePagerAdapter) again.getAdapter()).getItem(1).getView();
        // The chosen day's page, taken from the same adapter call the booking used, lists three
        // times.
        assertEquals(3, ((GridView) page.findViewById(R.id.booking_rv)).getAdapter().getCount());
    }
}
