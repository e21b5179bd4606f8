/*
 * Drives the store search screen end to end. It is opened from the stores list's find button, and
 * an empty search is checked to do nothing. Typing a keyword fills a suggestion list, and the find
 * button fills the result list, whose rows open a store page. Searched keywords are kept, so a
 * later start of the same intent shows them as tags, newest first, and a tag repeats its search
 * even with no device location. The store that was opened then shows in the visited list.
 */
package com.daldavia.mihajianshen.ui.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.ui.home.HomeAppTest;
import com.daldavia.mihajianshen.view.FlowLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SearchActivityTest extends HomeAppTest {

    /**
     * Reads the text of the TextView with that id inside a list row; the cast throws
     * ClassCastException if the id names another kind of view.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void searchFindsAStoreByKeywordAndRemembersIt() {
        loginMember();
        StoresListActivity stores = openStores();
        click(stores, R.id.stores_title_find);
        Intent open = shadowOf(stores).getNextStartedActivity();
        SearchActivity search = start(open);

        // With the field still empty, find must raise no toast and must leave the result list
        // hidden.
        click(search, R.id.search_find);
        settle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, search.findViewById(R.id.search_xlistview).getVisibility());

        // Typing alone shows suggestions in search_lv1 before any find is pressed.
        type(search, R.id.store_ed, "朝阳");
        ListView matches = (ListView) search.findViewById(R.id.search_lv1);
        assertEquals(View.VISIBLE, matches.getVisibility());
        assertEquals("朝阳大悦城店", text(matches.getAdapter().getView(0, null, matches), R.id.item_search_top_name));
        click(search, R.id.search_find);
        settle();
        ListView results = (ListView) search.findViewById(R.id.search_xlistview);
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(1, rows(results).size());
        assertEquals("朝阳大悦城店", text(rows(results).get(0), R.id.item_stores_name));
        // Opening the found store is what puts it into the visited list checked at the end of the
        // test.
        results.performItemClick(rows(results).get(0), 1, 1);
        start(shadowOf(search).getNextStartedActivity());
        settle();

        // A keyword with no match toasts "没有数据" yet is still remembered, as the tag count of 2
        // below shows.
        type(search, R.id.store_ed, "不存在的店");
        click(search, R.id.search_find);
        settle();
        assertEquals("没有数据", ShadowToast.getTextOfLatestToast());

        // Reuses the first intent, so the new screen can show only the kept history, not anything
        // passed in by this start.
        SearchActivity again = start(open);
        FlowLayout tags = (FlowLayout) again.findViewById(R.id.search_flow);
        // Tags are newest first, so the failed keyword sits before "朝阳".
        assertEquals(2, tags.getChildCount());
        assertEquals("不存在的店", ((TextView) tags.getChildAt(0)).getText().toString());
        assertEquals("朝阳", ((TextView) tags.getChildAt(1)).getText().toString());
        // the device has no location: a tag still searches for its words
        tags.getChildAt(1).performClick();
        settle();
        ListView found = (ListView) again.findViewById(R.id.search_xlistview);
        assertEquals(1, rows(found).size());
        assertEquals("朝阳大悦城店", text(rows(found).get(0), R.id.item_stores_name));
        ListView visited = (ListView) again.findViewById(R.id.search_lv);
        assertEquals("朝阳大悦城店", text(visited.getAdapter().getView(0, null, visited), R.id.item_search_name));
    }
}
