/*
 * Covers the health-data screen's list against the stub server. The first page shows ten records
 * and the footer loads a second page of two. A row opens its body record. A new record added on
 * the server shows up after a pull-down refresh, even after a tab tap.
 */
package com.daldavia.mihajianshen.ui.my.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.daldavia.mihajianshen.AppTest;
import com.daldavia.mihajianshen.R;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Health data: ten records a page, load-more appends the next page, a row opens its record. */
public class HealthDataTest extends AppTest {

    private static String time(View row) {
        return ((TextView) row.findViewById(R.id.item_health_time)).getText().toString();
    }

    @Test
    public void listPagesWithLoadMoreAndARowOpensItsRecord() {
        loginMember();
        HealthDataActivity activity = start(HealthDataActivity.class, new Intent());
        settle();
        ListView lv = activity.findViewById(R.id.data_lv);
        // The XListView counts a header and a footer besides the data rows, hence the minus two.
        assertEquals(10, lv.getCount() - 2);
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) lv.getAdapter();
        // The last adapter position is the footer; its first child is the text that acts as the
        // load-more button.
        TextView more = (TextView) ((LinearLayout) adapter.getView(adapter.getCount() - 1, null, lv)).getChildAt(0);
        assertEquals("查看更多", more.getText().toString());
        more.performClick();
        settle();
        // The second page adds two records, for 12 in all, and the footer then reports that
        // nothing more is left.
        assertEquals(12, lv.getCount() - 2);
        assertEquals("没有更多了", more.getText().toString());

        // Scrolling to position 12 lays out the last data row, which sits just before the footer
        // as the second-to-last child.
        lv.setSelection(12);
        settle();
        View last = lv.getChildAt(lv.getChildCount() - 2);
        assertEquals("2018-03-05 10:12:00", time(last));
        last.performClick();
        // The row's record id is "1", the oldest shown, dated 2018-03-05 10:12:00.
        Intent detail = waitForStarted(activity);
        assertEquals("1", detail.getStringExtra("bodyDateID"));
        BodyDataActivity body = start(detail);
        settle();
        assertEquals("2018-03-05 10:12:00", ((TextView) body.findViewById(R.id.body_data_time)).getText().toString());
        assertEquals("体重75", ((TextView) body.findViewById(R.id.weihgt)).getText().toString());
    }

    /** After a tap on the body tab, a pull-down refresh still shows the server's newest record. */
    @Test
    public void bodyTabKeepsTheListRefreshing() {
        loginMember();
        HealthDataActivity activity = start(HealthDataActivity.class, new Intent());
        settle();
        click(activity, R.id.main_body);
        // Copies record 12 as record 13 with a later time, so a refresh must put it first.
        JsonObject record = server.state().find("bodyRecords", "id", "12").deepCopy();
        record.addProperty("id", "13");
        record.addProperty("create_time", "2018-08-20 19:00:00");
        record.addProperty("update_time", "2018-08-20 19:00:00");
        // Holds the state object's lock while adding, so the add cannot interleave with other code
        // that synchronizes on it.
        synchronized (server.state()) {
            server.state().table("bodyRecords").add(record);
        }
        ListView lv = activity.findViewById(R.id.data_lv);
        long t = SystemClock.uptimeMillis();
        // A drag from y=100 to y=400, a 300-pixel pull down, triggers the list's refresh.
        lv.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 100, 0));
        lv.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, 400, 0));
        lv.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 400, 0));
        settle();
        // Position 0 is the header, so position 1 is the newest record.
        assertEquals("2018-08-20 19:00:00", time(lv.getAdapter().getView(1, null, lv)));
    }
}
