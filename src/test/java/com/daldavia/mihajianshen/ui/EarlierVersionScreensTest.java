/*
 * Opens screens from the main activity's tabs, from taps and from intents built with the extras
 * their callers put, and compares what they show with rows held by the test server. The helpers
 * host a fragment the way MainActivity shows its tabs, open the activity a tap starts and settle
 * it, and read one text view from every row of a list's adapter. Other tests replace server routes
 * to make list pages fail, change server rows while a screen is open, and check view reuse in the
 * red envelope adapter. They also cover paging and sorting in the store list, and the day tabs of
 * the booking screen.
 */
package com.daldavia.mihajianshen.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.adapter.RedEnvelopeChooseAdapter;
import com.daldavia.mihajianshen.javabean.req.RenewReq;
import com.daldavia.mihajianshen.javabean.res.RedPacketsListRes;
import com.daldavia.mihajianshen.db.LiteOrmSingleton;
import com.daldavia.mihajianshen.javabean.res.BookingTimeListRes;
import com.daldavia.mihajianshen.javabean.res.RegionAllRes;
import com.daldavia.mihajianshen.stubserver.StubServer;
import com.daldavia.mihajianshen.ui.fragment.HomeFragment;
import com.daldavia.mihajianshen.ui.fragment.MyFragment;
import com.daldavia.mihajianshen.ui.fragment.QRCodeFragment;
import com.daldavia.mihajianshen.ui.fragment.StoresFragment;
import com.daldavia.mihajianshen.ui.home.HomeAppTest;
import com.daldavia.mihajianshen.ui.my.BodyDataActivity;
import com.daldavia.mihajianshen.ui.my.ConsumptionRecordActivity;
import com.daldavia.mihajianshen.ui.my.HealthDataActivity;
import com.daldavia.mihajianshen.ui.my.MessageCenterActivity;
import com.daldavia.mihajianshen.ui.my.MyCouponsListActivity;
import com.daldavia.mihajianshen.ui.my.MyPrizeDetailedActivity;
import com.daldavia.mihajianshen.ui.my.MyPrizeListActivity;
import com.daldavia.mihajianshen.ui.my.MyRedEnvelopeActivity;
import com.daldavia.mihajianshen.ui.my.MyRedEnvelopeListActivity;
import com.daldavia.mihajianshen.ui.my.RenewActivity;
import com.daldavia.mihajianshen.ui.my.TrainingDataActivity;
import com.daldavia.mihajianshen.ui.stores.BookingActivity;
import com.daldavia.mihajianshen.ui.stores.PriceListActivity;
import com.daldavia.mihajianshen.view.XListView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import com.daldavia.mihajianshen.ui.stores.SimpleCardFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.FormBody;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The earlier version's screens: each opens as its caller opened it and shows the server's data. */
public class EarlierVersionScreensTest extends HomeAppTest {

    @Test
    public void eachEarlierScreenOpensWithItsServerData() throws Exception {
        loginMember();
        storeRegions();
        // The main activity serves only as a host; each fragment below replaces the previous one
        // in main_content.
        MainActivity main = start(MainActivity.class, new Intent());

        host(main, new HomeFragment());
        assertEquals("60", text(main, R.id.home_tv_all_time));
        assertEquals("420", text(main, R.id.home_tv_consume));
        assertEquals("3", text(main, R.id.tv_home_hami_ranking));
        host(main, new StoresFragment());
        assertEquals(Arrays.asList("西单店", "国贸店", "朝阳大悦城店", "中关村店"), texts(main.findViewById(R.id.stores_lv), R.id.item_stores_name));
        host(main, new QRCodeFragment());

        // Kept in a variable so that the same fragment can be hidden and shown again after the
        // member's server row changes.
        MyFragment my = new MyFragment();
        host(main, my);
        assertEquals("13800138000", text(main, R.id.my_phone));
        assertEquals("500.00", text(main, R.id.my_money));
        // Tapping the phone field opens the personal screen, whose nickname comes from that
        // screen's own loading.
        assertEquals("健身达人", text(open(main, R.id.my_phone), R.id.personal_et_nickname));
        Activity join = open(main, R.id.my_tv_become_vip);
        assertEquals("1500元", text(join, R.id.priceper));
        open(join, R.id.join_vip_agreement);
        // The office picker lists provinces from the stored regions; only the first row is
        // checked.
        assertEquals("北京", texts(open(join, R.id.join_vip_ll_office).findViewById(R.id.select_city_province), R.id.item_select_city_name).get(0));
        Activity messages = open(main, R.id.my_title_message);
        assertEquals(Arrays.asList("红包到账", "预约成功", "欢迎加入米哈健身"), texts(messages.findViewById(R.id.message_center_lv), R.id.item_message_title));
        // Position 2 is the second message, because the list's header takes position 0; the detail
        // it opens shows that message's content.
        assertEquals("您已预约5月12日19:00的动感单车课。", text(openRow(messages, R.id.message_center_lv, 2), R.id.message_tv_content));
        assertEquals("500.00", text(open(main, R.id.my_ll_message), R.id.consumption_tv_balance));
        assertEquals("65分钟", texts(open(main, R.id.my_ll_training).findViewById(R.id.training_data_lv), R.id.training_data_time).get(0));
        Activity prizes = open(main, R.id.my_ll_prize);
        assertEquals(Arrays.asList("运动水壶", "瑜伽垫"), texts(prizes.findViewById(R.id.prize_lv), R.id.item_prize_name));
        // Position 1 is the first prize, past the header.
        assertEquals("PZ8801", text(openRow(prizes, R.id.prize_lv, 1), R.id.item_prize_code));
        assertEquals(Arrays.asList("淋浴券"), texts(open(main, R.id.my_ll_coupons).findViewById(R.id.coupons_lv), R.id.item_coupons_title));
        assertEquals(Arrays.asList("新人红包"), texts(open(main, R.id.my_ll_red_envelope).findViewById(R.id.red_envelope_lv), R.id.item_red_envelope_name));
        Activity setting = open(main, R.id.my_ll_setting);
        assertEquals("400-800-1234", text(setting, R.id.setting_phone_number));
        open(setting, R.id.setting_change_pw);
        open(main, R.id.my_ll_qr_code);

        // The member row is edited in place on the server, so the next request for this member
        // returns a VIP with these fields.
        JsonObject member = server.state().memberByMobile(PHONE);
        for (String[] f : new String[][]{{"vip", "1"}, {"vip_id", "1"}, {"real_name", "张三"}, {"id_card", "110101199003071233"},
                {"vip_expire_time", "2040-01-01"}, {"office_address", "建国路1号"}, {"home_address", "文三路2号"}}) {
            member.addProperty(f[0], f[1]);
        }
        // The tab is hidden and shown again, the same transition host uses, so it loads the member
        // anew and shows the VIP row.
        main.getSupportFragmentManager().beginTransaction().hide(my).commitNow();
        show(main, my);
        assertEquals(View.VISIBLE, main.findViewById(R.id.my_vip).getVisibility());
        assertEquals("张三", text(open(main, R.id.my_vip), R.id.renew_vip_name));
        // RenewActivity is started with the extras a caller would put; the level text comes from
        // vip_name.
        assertEquals("月卡会员", text(started(new Intent(main, RenewActivity.class).putExtra("renewBean", new RenewReq())
                .putExtra("time", "2040-01-01").putExtra("vip_name", "月卡会员").putExtra("vip_price", "199000")), R.id.renew_tv_level));
        // With an empty vip_price the screen finishes as soon as it is created.
        assertTrue(started(new Intent(main, RenewActivity.class).putExtra("vip_price", "")).isFinishing());

        assertEquals("教练：李教练", texts(started(new Intent(main, HealthDataActivity.class)).findViewById(R.id.data_lv), R.id.item_health_coach).get(0));
        assertEquals("臂围(左)：32", text(started(new Intent(main, BodyDataActivity.class).putExtra("bodyDateID", "1")), R.id.arms_left));
        // price is the payment the envelopes are being chosen for.
        Activity envelopes = started(new Intent(main, MyRedEnvelopeActivity.class).putExtra("price", "199"));
        ListView envelopeList = envelopes.findViewById(R.id.red_envelope_lv);
        assertEquals(Arrays.asList("新人红包"), texts(envelopeList, R.id.item_red_envelope_name));
        // Position 1 is the first envelope after the header; choosing it sets a result whose id
        // extra is that envelope's id.
        envelopeList.performItemClick(null, 1, 0);
        assertEquals("1", shadowOf(envelopes).getResultIntent().getStringExtra("id"));
        assertEquals(Arrays.asList("0.30", "0.40", "0.50"), texts(started(new Intent(main, PriceListActivity.class).putExtra("shopId", "1")).findViewById(R.id.price_list_view), R.id.item_price_list_price));

        // The time grid shows the slots the server holds for shop 1.
        BookingActivity booking = (BookingActivity) started(new Intent(main, BookingActivity.class).putExtra("shop_id", "1").putExtra("shop_name", "朝阳大悦城店"));
        GridView times = booking.findViewById(R.id.booking_rv);
        assertEquals(Arrays.asList("07:00-08:00", "12:00-13:00", "19:00-20:30"), texts(times, R.id.item_home_time));
        Activity confirm = started(new Intent(main, ConfirmAppointmentActivity.class).putExtra("id", "103")
                .putExtra("starttime", "19:00").putExtra("endtime", "20:30").putExtra("date", "2030-06-01"));
        assertEquals("朝阳大悦城店", text(confirm, R.id.shop_name));
        assertEquals("0.5元/分钟", text(confirm, R.id.booking_price));

        Activity cancel = started(new Intent(main, CancelAppointmentActivity.class).putExtra("name", "朝阳大悦城店").putExtra("date", "2030-06-01")
                .putExtra("time_start", "10:00").putExtra("time_end", "11:00").putExtra("time", "2030-06-01 10:00").putExtra("id", "1"));
        assertEquals("10:00 - 11:00", text(cancel, R.id.activity_cancel_time));
        // Cancelling goes to the server; the next assertions check the toast and that booking 1's
        // type there became 0.
        click(cancel, R.id.activity_cancel_cancel);
        settle();
        assertEquals("取消预约成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0", server.state().find("bookings", "id", "1").get("type").getAsString());

        // The advert screen gets the raw body of an /Advert/index answer as its res extra, fetched
        // here by post.
        Activity advert = started(new Intent(main, WelcomeAdvertActivity.class).putExtra("res", post("/Advert/index", "{\"provinceId\":\"2\",\"cityId\":\"33\"}")));
        // The carousel is the first child of the advert container, and its first child is the
        // pager with one page per advert.
        ViewGroup carousel = (ViewGroup) ((ViewGroup) advert.findViewById(R.id.advert)).getChildAt(0);
        assertEquals(2, ((ViewPager) carousel.getChildAt(0)).getAdapter().getCount());
    }

    @Test
    public void earlierMyTabCropsAPickedPhotoIntoANewFile() {
        loginMember();
        MainActivity main = start(MainActivity.class, new Intent());
        MyFragment my = new MyFragment();
        host(main, my);
        // A picked photo comes back with request code 110 and its Uri as data.
        Uri photo = Uri.parse("file:///sdcard/DCIM/mine.jpg");
        my.onActivityResult(110, Activity.RESULT_OK, new Intent().setData(photo));
        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(photo, crop.getData());
        // The crop reads the picked photo but must write its output to a different Uri.
        assertNotEquals(photo, crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
    }

    /** A refresh or next page that fails (the server errs, then refuses) leaves the list taking the next one, for the same page. */
    @Test
    public void earlierListsLoadAgainAfterAFailedPage() {
        loginMember();
        Object[][] lists = {{HealthDataActivity.class, "/HealthData/myList"}, {TrainingDataActivity.class, "/TrainData/mylist"},
                {MessageCenterActivity.class, "/UserMessage/getList"}, {MyCouponsListActivity.class, "/User/myCoupon"},
                {MyRedEnvelopeListActivity.class, "/Bonus/myList"}, {MyPrizeListActivity.class, "/Prize/getList"},
                {ConsumptionRecordActivity.class, "/Record/myList"}};
        // Each list screen is started first, so its own first load succeeds; only afterwards is
        // its page route replaced.
        for (Object[] l : lists) {
            XListView.IXListViewListener list = (XListView.IXListViewListener) started(new Intent(RuntimeEnvironment.getApplication(), (Class<?>) l[0]));
            List<String> pages = new ArrayList<>();
            server.route((String) l[1], r -> {
                pages.add(r.str("page"));
                // The first three calls fail with a network error and the rest with a server
                // refusal; neither kind may move the page counter.
                if (pages.size() <= 3) throw new IOException("down");
                return StubServer.fail("系统繁忙");
            });
            // The calls go refresh, more, more, refresh, more, more. A refresh asks for page 1,
            // and each load more asks for page 2 again because no page after 1 ever arrived. This
            // gives 1, 2, 2, 1, 2, 2.
            for (int i = 0; i < 6; i++) {
                if (i % 3 == 0) list.onRefresh(); else list.onLoadMore();
                settle();
            }
            assertEquals(l[1] + "", Arrays.asList("1", "2", "2", "1", "2", "2"), pages);
        }
    }

    /** A prize or body record the server does not know shows the server's answer. */
    @Test
    public void earlierDetailScreensShowTheServersRefusal() {
        loginMember();
        // Prize 99 is unknown to the server, which refuses with its own message; the screen toasts
        // that text.
        started(new Intent(RuntimeEnvironment.getApplication(), MyPrizeDetailedActivity.class).putExtra("prizeId", "99"));
        assertEquals("奖品不存在", ShadowToast.getTextOfLatestToast());
        started(new Intent(RuntimeEnvironment.getApplication(), BodyDataActivity.class).putExtra("bodyDateID", "99"));
        assertEquals("该身体数据不存在", ShadowToast.getTextOfLatestToast());
    }

    /** After a tap on the body tab a refresh still redraws the rows on screen. */
    @Test
    public void healthBodyTabShowsTheRefreshedRows() {
        loginMember();
        HealthDataActivity health = (HealthDataActivity) started(new Intent(RuntimeEnvironment.getApplication(), HealthDataActivity.class));
        // The body tab is selected before the refresh; this is the case in which the refreshed
        // rows must still be redrawn.
        click(health, R.id.main_body);
        // Every body record gets a new coach, so only rows redrawn from the refresh can show it.
        server.state().table("bodyRecords").forEach(r -> r.addProperty("coach_name", "赵教练"));
        health.onRefresh();
        settle();
        // Child 1 is the first data row under the header.
        View row = ((ListView) health.findViewById(R.id.data_lv)).getChildAt(1);
        assertEquals("教练：赵教练", ((TextView) row.findViewById(R.id.item_health_coach)).getText().toString());
    }

    /** A row drawn gray (payment too small) or blue, then reused for another envelope, drops that look. */
    @Test
    public void redEnvelopeRowsReusedForAnotherEnvelope() {
        loginMember();
        // A copy of envelope 1 is added with no restriction and a price of 100, so the two rows
        // are drawn with different looks for a payment of 5.
        JsonObject open = server.state().find("bonuses", "bonusId", "1").deepCopy();
        open.addProperty("userestrict", "0");
        open.addProperty("price", 100);
        server.state().table("bonuses").add(open);
        Activity choose = started(new Intent(RuntimeEnvironment.getApplication(), MyRedEnvelopeActivity.class).putExtra("price", "5"));
        ListView lv = choose.findViewById(R.id.red_envelope_lv);
        ListAdapter a = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        // The view made for row 0 is passed back as convertView for row 1, and row 1 must end with
        // no background on redbad_ll.
        assertNull(a.getView(1, a.getView(0, null, lv), lv).findViewById(R.id.redbad_ll).getBackground());
        // A fresh choose adapter with the same two envelopes checks the selected look: row 0 is
        // drawn blue, and the same view reused for row 1 turns white.
        RedEnvelopeChooseAdapter c = new RedEnvelopeChooseAdapter(choose);
        c.setList(Arrays.asList((RedPacketsListRes.InfoBean) a.getItem(0), (RedPacketsListRes.InfoBean) a.getItem(1)));
        View blue = c.getView(0, null, lv);
        assertEquals(choose.getColor(R.color.choose_blue), ((ColorDrawable) blue.getBackground()).getColor());
        assertEquals(choose.getColor(R.color.white), ((ColorDrawable) c.getView(1, blue, lv).getBackground()).getColor());
    }

    @Test
    public void storesListSortsFromTheFirstPageRetriesAFailedPageAndPicksAProvinceWithoutCities() throws Exception {
        loginMember();
        storeRegions();
        // Eight copies of shop 1 with new ids and names make twelve shops with the four seeded:
        // one page of ten and two more.
        synchronized (server.state()) {
            for (int i = 0; i < 8; i++) {
                JsonObject shop = server.state().find("shops", "id", "1").deepCopy();
                shop.addProperty("id", "9" + i);
                shop.addProperty("shop_name", "分店" + i);
                server.state().table("shops").add(shop);
            }
        }
        MainActivity main = start(MainActivity.class, new Intent());
        host(main, new StoresFragment());
        ListView stores = main.findViewById(R.id.stores_lv);
        // Loading more brings in the last two, 12 rows in all.
        loadMore(stores);
        assertEquals(12, texts(stores, R.id.item_stores_name).size());
        // A change of sort reloads from the first page, so only ten rows remain.
        click(main, R.id.stores_rb_mj);
        settle();
        assertEquals(10, texts(stores, R.id.item_stores_name).size());

        List<Integer> asked = new CopyOnWriteArrayList<>();
        // From here page requests fail, the first by a network error and the rest by refusal. Each
        // load more must therefore ask for page 2 again, giving 2, 2, 2.
        server.route("/Shop/getList", r -> {
            asked.add(r.num("page", 0));
            if (asked.size() == 1) throw new IOException("network down");
            return StubServer.fail("系统繁忙");
        });
        loadMore(stores);
        loadMore(stores);
        loadMore(stores);
        assertEquals(Arrays.asList(2, 2, 2), asked);

        // A province with no cities is inserted into the local database and picked as the picker's
        // last row. The city list must then be empty.
        RegionAllRes.InfoBean province = new RegionAllRes.InfoBean();
        province.setId("99");
        province.setPid("1");
        province.setName("台湾省");
        province.setLevel("1");
        LiteOrmSingleton.getInstance(main).getLiteOrm().insert(province);
        Activity picker = open(main, R.id.stores_ll_city);
        ListView provinces = picker.findViewById(R.id.select_city_province);
        provinces.performItemClick(null, provinces.getCount() - 1, 0);
        assertEquals(0, ((ListView) picker.findViewById(R.id.select_city_city)).getCount());
    }

    @Test
    public void bookingBuildsItsSevenDaysOnceAndOpensOnTheSavedDayWithItsTimes() {
        loginMember();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookingActivity.class).putExtra("shop_id", "1");
        ActivityController<BookingActivity> first = Robolectric.buildActivity(BookingActivity.class, intent).setup();
        settle();
        // Pausing and resuming must not add the seven day tabs a second time.
        first.pause().resume();
        assertEquals(7, ((TabLayout) first.get().findViewById(R.id.tab_layout)).getTabCount());
        ((ViewPager) first.get().findViewById(R.id.vp)).setCurrentItem(2);
        settle();
        first.pause().stop().destroy();

        // A new instance built from the same intent opens on that day and shows its three time
        // slots.
        BookingActivity again = (BookingActivity) started(intent);
        ViewPager days = again.findViewById(R.id.vp);
        Fragment day = ((FragmentStatePagerAdapter) days.getAdapter()).getItem(days.getCurrentItem());
        assertEquals(3, ((GridView) day.getView().findViewById(R.id.booking_rv)).getCount());
        days.setCurrentItem(0); // the next visit opens on today again
        settle();

        // A day card given one slot before it has a view must show that slot once its view is
        // created.
        SimpleCardFragment card = SimpleCardFragment.getInstance("今天");
        card.initData(Collections.singletonList(new BookingTimeListRes.InfoBean()));
        again.getSupportFragmentManager().beginTransaction().add(android.R.id.content, card).commitNow();
        assertEquals(1, ((GridView) card.getView().findViewById(R.id.booking_rv)).getCount());
    }

    /** Taps the list's footer, 查看更多. */
    private void loadMore(ListView list) {
        // The footer is the adapter's last row; its first child carries the tap that loads the
        // next page.
        ListAdapter a = list.getAdapter();
        ((ViewGroup) a.getView(a.getCount() - 1, null, list)).getChildAt(0).performClick();
        settle();
    }

    @Test
    public void homeAnsweredWithoutItsDataShowsTheDefaultBanner() {
        loginMember();
        // The home route answers with success but no data.
        server.route("/Index/index", r -> StubServer.ok(null));
        MainActivity main = start(MainActivity.class, new Intent());
        host(main, new HomeFragment());
        // With no data the carousel must keep a default background instead of adverts.
        assertNotNull(main.findViewById(R.id.ll_home_carouse_view).getBackground());
    }

    /** Hosts the fragment as MainActivity hosts its tabs: added hidden, then shown. */
    private void host(MainActivity main, Fragment f) {
        // commitNow runs the transaction at once, so the fragment has its views before it is
        // shown.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.main_content, f).hide(f).commitNow();
        show(main, f);
    }

    private void show(MainActivity main, Fragment f) {
        main.getSupportFragmentManager().beginTransaction().show(f).commitNow();
        // Advancing the looper a second lets work posted on show run before the state is settled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
    }

    /** Taps the view and opens the screen it starts. */
    private Activity open(Activity from, int id) {
        click(from, id);
        settle();
        // The screen opened is the next start queued on from, which the tap is expected to have
        // made.
        return started(shadowOf(from).getNextStartedActivity());
    }

    private Activity openRow(Activity from, int listId, int position) {
        // Positions count the list's header, as the callers' numbers show.
        AdapterView<?> list = from.findViewById(listId);
        list.performItemClick(null, position, 0);
        return started(shadowOf(from).getNextStartedActivity());
    }

    private Activity started(Intent intent) {
        // Each screen the helpers open is settled once before it is returned.
        Activity a = start(intent);
        settle();
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static List<String> texts(View list, int id) {
        // Rows are built straight from the adapter rather than from laid-out children, so rows off
        // screen are read too. A header wrapper is stripped so that only data rows count.
        ListAdapter adapter = ((AdapterView<ListAdapter>) list).getAdapter();
        if (adapter instanceof HeaderViewListAdapter) adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            out.add(((TextView) adapter.getView(i, null, (AdapterView<?>) list).findViewById(id)).getText().toString());
        }
        return out;
    }

    private String post(String path, String p) throws Exception {
        // Posts the JSON as the form field P to the server and returns the answer body unparsed.
        Request req = new Request.Builder().url(server.baseUrl() + path).post(new FormBody.Builder().add("P", p).build()).build();
        return client.newCall(req).execute().body().string();
    }
}
