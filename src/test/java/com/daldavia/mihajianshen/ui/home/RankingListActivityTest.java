/*
 * Checks RankingListActivity against the stub server. The first test logs a member in and puts a
 * fresh HomeFragment into MainActivity's content. It then reads the city rank and opens the city
 * and all-member charts from the tab, comparing each row as number, name and minutes. The second
 * test routes the chart's list endpoint first to a refusal, then to a thrown error, and records
 * every requested page across two pulls and two load-more calls. pull simulates the drag and
 * reports the refresh header's height; rows flattens each row's three text views into one string.
 */
package com.daldavia.mihajianshen.ui.home;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.daldavia.mihajianshen.AppTest;
import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.stubserver.StubServer;
import com.daldavia.mihajianshen.ui.MainActivity;
import com.daldavia.mihajianshen.ui.fragment.HomeFragment;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The ranking list the earlier home tab opens: members ranked by their training minutes. */
public class RankingListActivityTest extends AppTest {

    @Test
    public void cityChartRanksTheMembersOfTheMembersCity() {
        loginMember();
        MainActivity main = start(MainActivity.class, new Intent());
        HomeFragment home = new HomeFragment();
        // commitNow attaches the fragment synchronously, so its views exist before the looper is
        // advanced.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.main_content, home).commitNow();
        // Runs main-looper tasks posted with up to a one-second delay, before settle() is called.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        assertEquals("2", ((TextView) main.findViewById(R.id.tv_home_city_ranking)).getText().toString());

        click(main, R.id.ll_home_city_ranking);
        RankingListActivity chart = start(shadowOf(main).getNextStartedActivity());
        settle();
        assertEquals("城市排行榜", ((TextView) chart.findViewById(R.id.base_title_blue_name)).getText().toString());
        // Three rows, numbered from 1 and ordered by descending minutes.
        assertEquals(Arrays.asList("1 跑步小王 300分钟", "2 健身达人 190分钟", "3 铁人老张 100分钟"), rows(chart));

        // The all-member chart is opened from the main activity again, as a separate chart screen
        // started from the new intent.
        click(main, R.id.ll_home_hami_ranking);
        RankingListActivity all = start(shadowOf(main).getNextStartedActivity());
        settle();
        assertEquals("1 瑜伽莉莉 400分钟", rows(all).get(0));
    }

    @Test
    public void aRefusedOrFailedPullStopsAndTheFailedPageIsAskedAgain() {
        // Started directly with titleName 米哈, the chart whose list endpoint is routed below.
        RankingListActivity chart = start(RankingListActivity.class, new Intent().putExtra("titleName", "米哈"));
        settle();
        ListView list = (ListView) chart.findViewById(R.id.ranking_list_lv);
        List<Integer> pages = new ArrayList<>();
        // Each handler records the page parameter (0 when absent) before it answers, so pages
        // holds every request in order.
        server.route("/MhChart/mylist", r -> {
            pages.add(r.num("page", 0));
            return StubServer.fail("系统繁忙");
        });
        // A header height of 1 means the pull header folded back after the refused answer.
        assertEquals(1, pull(list));
        server.route("/MhChart/mylist", r -> {
            pages.add(r.num("page", 0));
            // Throwing in the handler makes the request fail instead of answering with a refusal.
            throw new IllegalStateException("down");
        });
        assertEquals(1, pull(list));
        // Each load-more settles before the next. The recorded order [1, 1, 2, 2] is the two pulls
        // asking page 1, then the failed page 2 being asked again by the second load-more.
        chart.onLoadMore();
        settle();
        chart.onLoadMore();
        settle();
        assertEquals(Arrays.asList(1, 1, 2, 2), pages);
        // the friends chart has no list to ask for
        assertEquals(1, pull((ListView) start(RankingListActivity.class, new Intent().putExtra("titleName", "好友")).findViewById(R.id.ranking_list_lv)));
    }

    /** Pulls the list down and lets go; the height of its pull header after the answer (1 folded). */
    private int pull(ListView list) {
        // All events share one timestamp; only the y coordinate changes.
        long t = SystemClock.uptimeMillis();
        // Down at y 10, then nine moves every 50 pixels from 60 to 460, then up at 460: a drag of
        // 450 pixels.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 460; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 460, 0));
        settle();
        // Position 0 of the header-wrapped adapter is the pull header, and its layout height is
        // read after settle().
        return ((HeaderViewListAdapter) list.getAdapter()).getView(0, null, list).getLayoutParams().height;
    }

    private static List<String> rows(RankingListActivity a) {
        List<String> out = new ArrayList<>();
        // HomeAppTest.rows skips header and footer views, so index 0 is rank 1.
        for (android.view.View row : HomeAppTest.rows((ListView) a.findViewById(R.id.ranking_list_lv))) {
            // Number, name and minutes are joined with single spaces, for example "1 跑步小王 300分钟".
            out.add(((TextView) row.findViewById(R.id.item_ranking_list_number)).getText() + " "
                    + ((TextView) row.findViewById(R.id.item_ranking_list_name)).getText() + " "
                    + ((TextView) row.findViewById(R.id.item_ranking_list_time)).getText());
        }
        return out;
    }
}
