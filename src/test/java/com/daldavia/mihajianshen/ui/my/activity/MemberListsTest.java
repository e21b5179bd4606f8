/*
 * Checks the member's coupon, red-envelope, prize and consumption lists against the stub server.
 * Another member's rows are seeded in each table, and the lists must leave them out. The tests
 * also cover tab filters and paging. They check the consumption query's date checks. When the
 * server fails a load-more, the same page must be asked for again.
 */
package com.daldavia.mihajianshen.ui.my.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.daldavia.mihajianshen.AppTest;
import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.stubserver.StubServer;
import com.daldavia.mihajianshen.view.XListView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The member's coupons, red envelopes, prizes and consumption records. */
public class MemberListsTest extends AppTest {

    /** A row of another member in the table (copied from one of the seeded member's). */
    private void addOthers(String table) {
        // Copies the table's first row and moves it to member "2". Its title, name and type name
        // are all set to "别人的", so a leaked row would show up in any of the columns the lists
        // read.
        JsonObject other = server.state().table(table).get(0).deepCopy();
        other.addProperty("member_id", "2");
        other.addProperty("title", "别人的");
        other.addProperty("name", "别人的");
        other.addProperty("typeName", "别人的");
        server.state().table(table).add(other);
    }

    /**
     * Taps a filter tab, lets the reload finish, then reads the chosen text view of every data
     * row.
     */
    private List<String> tab(android.app.Activity a, int tabId, int listId, int textId) {
        click(a, tabId);
        settle();
        return ListRows.texts((ListView) a.findViewById(listId), textId);
    }

    @Test
    public void eachListShowsTheMembersOwnAndPages() {
        loginMember();
        // Each of the four tables gets one foreign row before any list is opened.
        for (String table : new String[]{"coupons", "bonuses", "prizes", "records"}) addOthers(table);

        MyCouponsListActivity coupons = start(MyCouponsListActivity.class, new Intent());
        settle();
        // Each tab (unused, used, expired) must show exactly one of the member's coupons.
        assertEquals(Collections.singletonList("淋浴券"), ListRows.texts((ListView) coupons.findViewById(R.id.coupons_lv), R.id.item_coupons_title));
        assertEquals(Collections.singletonList("私教体验券"), tab(coupons, R.id.coupons_rb_used, R.id.coupons_lv, R.id.item_coupons_title));
        assertEquals(Collections.singletonList("单次健身券"), tab(coupons, R.id.coupons_rb_past, R.id.coupons_lv, R.id.item_coupons_title));

        MyRedEnvelopeListActivity envelopes = start(MyRedEnvelopeListActivity.class, new Intent());
        settle();
        assertEquals(Collections.singletonList("未使用"), ListRows.texts((ListView) envelopes.findViewById(R.id.red_envelope_lv), R.id.item_red_envelope_state));
        assertEquals(Collections.singletonList("续费红包"), tab(envelopes, R.id.red_envelope_used, R.id.red_envelope_lv, R.id.item_red_envelope_name));
        assertEquals(Collections.singletonList("已过期"), tab(envelopes, R.id.red_envelope_past, R.id.red_envelope_lv, R.id.item_red_envelope_state));

        MyPrizeListActivity prizes = start(MyPrizeListActivity.class, new Intent());
        settle();
        ListView prizeList = prizes.findViewById(R.id.prize_lv);
        assertEquals(Arrays.asList("运动水壶", "瑜伽垫"), ListRows.texts(prizeList, R.id.item_prize_name));
        assertEquals(Collections.singletonList("瑜伽垫"), tab(prizes, R.id.prize_rb_complete, R.id.prize_lv, R.id.item_prize_name));
        // Position 0 is the header, so position 1 is the first data row, here "瑜伽垫" under the
        // complete tab.
        prizeList.performItemClick(null, 1, 0);
        MyPrizeDetailedActivity detail = start(shadowOf(prizes).getNextStartedActivity());
        settle();
        assertEquals("PZ8802", ((TextView) detail.findViewById(R.id.item_prize_code)).getText().toString());
        assertEquals("杭州西湖店前台", ((TextView) detail.findViewById(R.id.item_prize_address)).getText().toString());

        ConsumptionRecordActivity records = start(ConsumptionRecordActivity.class, new Intent());
        settle();
        ListView recordList = records.findViewById(R.id.consumption_lv);
        assertEquals("500.00", ((TextView) records.findViewById(R.id.consumption_tv_balance)).getText().toString());
        // The first page holds ten records; load-more brings two more, and the twelfth is the
        // oldest, a top-up.
        assertEquals(10, ListRows.rows(recordList).size());
        ListRows.loadMore(recordList);
        settle();
        List<String> names = ListRows.texts(recordList, R.id.item_consumption_name);
        assertEquals(12, names.size());
        assertEquals("账户充值", names.get(11));
    }

    @Test
    public void recordsQueryTakesTheChosenDays() {
        loginMember();
        ConsumptionRecordActivity records = start(ConsumptionRecordActivity.class, new Intent());
        settle();
        // A query with no start date is refused before any request.
        click(records, R.id.consumption_tv_query);
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());

        // DatePickerDialog months count from 0, so 4 is May: start May 3, end May 2, which must be
        // refused.
        choose(records, R.id.consumption_tv_start_time, 2018, 4, 3);
        choose(records, R.id.consumption_tv_end_time, 2018, 4, 2);
        click(records, R.id.consumption_tv_query);
        assertEquals("结束时间应大于开始时间！", ShadowToast.getTextOfLatestToast());

        // With the end moved to May 5, the query returns the three days, newest first.
        choose(records, R.id.consumption_tv_end_time, 2018, 4, 5);
        click(records, R.id.consumption_tv_query);
        settle();
        assertEquals(Arrays.asList("2018-05-05 18:30:00", "2018-05-04 18:30:00", "2018-05-03 18:30:00"),
                ListRows.texts((ListView) records.findViewById(R.id.consumption_lv), R.id.item_consumption_time));
    }

    @Test
    public void aFailedAnswerIsShownAndAFailedPageIsAskedForAgain() {
        loginMember();
        start(MyPrizeDetailedActivity.class, new Intent().putExtra("prizeId", "99"));
        assertEquals("奖品不存在", waitForToast());

        // Each row gives a screen, the path its list loads from and the id of its XListView.
        Object[][] lists = {{ConsumptionRecordActivity.class, "/Record/myList", R.id.consumption_lv},
                {MyCouponsListActivity.class, "/User/myCoupon", R.id.coupons_lv}, {MyRedEnvelopeListActivity.class, "/Bonus/myList", R.id.red_envelope_lv},
                {MyRedEnvelopeActivity.class, "/Bonus/myList", R.id.red_envelope_lv}, {MyPrizeListActivity.class, "/Prize/getList", R.id.prize_lv},
                {MessageCenterActivity.class, "/UserMessage/getList", R.id.message_center_lv}, {HealthDataActivity.class, "/HealthData/myList", R.id.data_lv},
                {TrainingDataActivity.class, "/TrainData/mylist", R.id.training_data_lv}};
        for (Object[] l : lists) {
            // Every screen is started with the same intent carrying a price extra.
            XListView list = start((Class<Activity>) l[0], new Intent().putExtra("price", "199")).findViewById((Integer) l[2]);
            settle();
            List<String> asked = new ArrayList<>();
            // Swapped in after the first page has loaded. The first call throws, and later calls
            // answer with a failure message.
            server.route((String) l[1], r -> {
                asked.add(r.str("page"));
                if (asked.size() == 1) throw new IllegalStateException("down");
                return StubServer.fail("系统繁忙");
            });
            // Turns the footer on even for screens whose first page was short, so load-more can be
            // tapped.
            list.setPullLoadEnable(true);
            // Three taps must all ask for page 2. A failed page does not move the page counter on.
            for (int i = 0; i < 3; i++) {
                ListRows.loadMore(list);
                settle();
            }
            // The screen's class is the failure message, so a failing screen can be told apart.
            assertEquals(l[0].toString(), Arrays.asList("2", "2", "2"), asked);
        }
    }

    /** Taps the date field and sets the day in its date picker. */
    private static void choose(android.app.Activity a, int id, int year, int month, int day) {
        // The tap opens a DatePickerDialog, which becomes the latest dialog.
        click(a, id);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the OK button posted to the main looper, so the field shows the date
        // before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
