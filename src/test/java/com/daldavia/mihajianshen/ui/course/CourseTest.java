/*
 * Drives the course tab through MainActivity. It counts the placeholder course rows and reads the
 * first one, switches the type and classification filters through their popups, then follows a row
 * click to the detail screen and on to the sign-up confirmation screen. The helper choose opens a
 * filter popup, clicks an entry and reads the label back, so each filter check also requires the
 * popup to close after the pick.
 */
package com.daldavia.mihajianshen.ui.course;

import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daldavia.mihajianshen.AppTest;
import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.ui.MainActivity;
import com.daldavia.mihajianshen.ui.course.activity.CourseDetailsActivity;
import com.daldavia.mihajianshen.ui.course.activity.SignUpConfirmActivity;
import com.daldavia.mihajianshen.view.XListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The course tab: its rows (placeholders: the tab asks no server), the filters, detail and sign-up. */
public class CourseTest extends AppTest {

    /** Opens the filter's popup, picks the choice and answers the label then shown. */
    private static String choose(MainActivity main, int filter, int choice, int label) {
        // The click is what shows the popup, so it must come before getLatestPopupWindow reads the
        // most recent popup Robolectric tracked.
        click(main, filter);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView choices = (ListView) popup.getContentView();
        // The choice index is passed as both position and id, with no row view, so only the list's
        // item-click listener sees the pick.
        choices.performItemClick(null, choice, choice);
        // The pick must dismiss the popup before the label is read.
        assertFalse(popup.isShowing());
        return ((TextView) main.findViewById(label)).getText().toString();
    }

    @Test
    public void tabListsCoursesFiltersAndOpensSignUp() {
        MainActivity main = start(MainActivity.class, new Intent());
        click(main, R.id.main_tab_course);
        settle();
        XListView list = (XListView) main.findViewById(R.id.course_list);
        // Header and footer views of the XListView are subtracted, so 6 counts course rows only.
        assertEquals(6, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // Adapter position 1 holds the first course, 课程 0, so exactly one header view sits before
        // the rows.
        TextView name = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.item_course_name);
        assertEquals("课程 0", name.getText().toString());

        assertEquals("全 部", ((TextView) main.findViewById(R.id.course_type_txt)).getText().toString());
        assertEquals("体验课", choose(main, R.id.course_type, 1, R.id.course_type_txt));
        assertEquals("瑜 伽", choose(main, R.id.course_classification, 3, R.id.course_classification_txt));

        // Position 1 with id 0 clicks that first course row; the detail intent is then taken from
        // the main activity's started-activity queue.
        list.performItemClick(null, 1, 0);
        CourseDetailsActivity details = start(shadowOf(main).getNextStartedActivity());
        click(details, R.id.course_details_sign_up);
        SignUpConfirmActivity confirm = start(shadowOf(details).getNextStartedActivity());
        assertEquals("确认报名", ((TextView) confirm.findViewById(R.id.base_title_blue_name)).getText().toString());
    }
}
