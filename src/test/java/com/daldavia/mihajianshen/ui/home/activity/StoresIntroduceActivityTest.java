/*
 * Checks a store's page and the local record of recently viewed stores. The first test opens the
 * third store in the list and reads its header, city, people count, starting price and member
 * counts. It then follows the price row to a price list of three time slots. The second test opens
 * eight store pages directly by shopId and reads what the local database keeps: seven rows, with
 * the first store opened dropped.
 */
package com.daldavia.mihajianshen.ui.home.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.db.LiteOrmSingleton;
import com.daldavia.mihajianshen.javabean.res.ShopInfoLookingRes;
import com.daldavia.mihajianshen.ui.home.HomeAppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class StoresIntroduceActivityTest extends HomeAppTest {

    /**
     * Finds a TextView by id under any parent view, here the page's decor view or a list row.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void storePageShowsTheStoreItsPeopleAndPrices() {
        loginMember();
        StoresListActivity stores = openStores();
        ListView list = (ListView) stores.findViewById(R.id.stores_lv);
        // Position 3 and id 3 pick the third row, and rows(list).get(2) passes that row's view.
        list.performItemClick(rows(list).get(2), 3, 3);
        StoresIntroduceActivity page = start(shadowOf(stores).getNextStartedActivity());
        settle();
        View v = page.getWindow().getDecorView();
        assertEquals("朝阳大悦城店", text(v, R.id.stores_introduce_title_name));
        assertEquals("北京市朝阳区", text(v, R.id.stores_introduce_city));
        // The people field shows a count over a capacity, here "5/60".
        assertEquals("5/60", text(v, R.id.stores_introduce_people));
        assertEquals("0.30元/分钟起", text(v, R.id.stores_introduce_price));
        assertEquals("3", text(v, R.id.stores_introduce_vip_boy_number));
        assertEquals(2, ((RecyclerView) page.findViewById(R.id.stores_introduce_rv_girl)).getAdapter().getItemCount());

        click(page, R.id.stores_introduce_ll_price);
        PriceListActivity prices = start(shadowOf(page).getNextStartedActivity());
        settle();
        ListView rows = (ListView) prices.findViewById(R.id.price_list_view);
        assertEquals(3, rows.getAdapter().getCount());
        // Index 2 is the last of the three price slots.
        View last = rows.getAdapter().getView(2, null, rows);
        assertEquals("0.50", text(last, R.id.item_price_list_price));
        assertEquals("19:00-20:30", text(last, R.id.item_price_list_time));
    }

    @Test
    public void recentlyViewedKeepsTheLatestStores() {
        // Ids 1 through 8 are opened in this order, so with seven kept the store with id "1" is
        // the one left out.
        for (int id = 1; id <= 8; id++) {
            start(StoresIntroduceActivity.class, new Intent().putExtra("shopId", String.valueOf(id)));
            settle();
        }
        List<ShopInfoLookingRes.InfoBean> seen = LiteOrmSingleton.getInstance(RuntimeEnvironment.getApplication()).getLiteOrm().query(ShopInfoLookingRes.InfoBean.class);
        assertEquals(7, seen.size());
        // The first row queried is id "2", the oldest store still kept.
        assertEquals("2", seen.get(0).getId());
    }
}
