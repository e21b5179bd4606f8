/*
 * Covers the stores list. The tests check the default order by distance with each row's distance
 * text, re-sorting by the two sort buttons, and how paging retries. The third test replaces the
 * list route so that the first load-more gets a refused answer and later ones throw, and it
 * records each page number asked for.
 */
package com.daldavia.mihajianshen.ui.home.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.stubserver.StubServer;
import com.daldavia.mihajianshen.ui.home.HomeAppTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class StoresListActivityTest extends HomeAppTest {

    /**
     * Builds one string per row: the store name, plus a space and the distance text when distance
     * is true, e.g. "西单店 < 2.62km".
     */
    private static List<String> shown(StoresListActivity stores, boolean distance) {
        List<String> shown = new ArrayList<>();
        for (View row : rows((ListView) stores.findViewById(R.id.stores_lv))) {
            shown.add(((TextView) row.findViewById(R.id.item_stores_name)).getText()
                    + (distance ? " " + ((TextView) row.findViewById(R.id.item_stores_distance)).getText() : ""));
        }
        return shown;
    }

    @Test
    public void listShowsTheCitysStoresNearestFirst() {
        loginMember();
        StoresListActivity stores = openStores();
        assertEquals(Arrays.asList("西单店 < 2.62km", "国贸店 < 4.83km", "朝阳大悦城店 < 9.78km", "中关村店 < 10.64km"), shown(stores, true));
    }

    @Test
    public void sortButtonsOrderByPeopleAndArea() {
        loginMember();
        StoresListActivity stores = openStores();
        // An empty second page is loaded first, so sorting is checked over the rows already shown.
        stores.onLoadMore(); // a second page, empty
        settle();
        click(stores, R.id.stores_rb_rq);
        settle();
        assertEquals(Arrays.asList("朝阳大悦城店", "中关村店", "西单店", "国贸店"), shown(stores, false));
        click(stores, R.id.stores_rb_mj);
        settle();
        assertEquals(Arrays.asList("中关村店", "朝阳大悦城店", "西单店", "国贸店"), shown(stores, false));
    }

    @Test
    public void aRefusedOrFailedLoadMoreAsksForTheSamePageAgain() {
        loginMember();
        StoresListActivity stores = openStores();
        List<Integer> pages = new ArrayList<>();
        server.route("/Shop/getList", r -> {
            // r.num("page", 0) records the page asked for, or 0 if the request has none.
            pages.add(r.num("page", 0));
            if (pages.size() == 1) return StubServer.fail("系统繁忙");
            throw new IllegalStateException("down");
        });
        for (int i = 0; i < 3; i++) {
            stores.onLoadMore();
            settle();
        }
        // Three requests for page 2 show that neither a refused answer nor a thrown error moves
        // the page counter on.
        assertEquals(Arrays.asList(2, 2, 2), pages);
    }
}
