/*
 * Drives the VIP flows against the stub server: choosing a card, filling the join form with region
 * pickers and paying. It also covers failed payments, renewal, and top-ups by card or Alipay. The
 * last test decodes the member's QR code. Member state is read live from the server's member row,
 * so edits to it before a screen starts are what the server answers. A shared pay helper turns
 * Alipay success on just for one payment.
 */
package com.daldavia.mihajianshen.ui.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.daldavia.mihajianshen.AppTest;
import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.db.LiteOrmSingleton;
import com.daldavia.mihajianshen.javabean.req.BecomeVipReq;
import com.daldavia.mihajianshen.javabean.res.RegionAllRes;
import com.daldavia.mihajianshen.ui.home.activity.SelectedCityActivity;
import com.daldavia.mihajianshen.ui.welcome.WelcomeFirstActivity;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Joining, paying for, renewing a VIP card, recharging, and the member's QR code. */
public class VipTest extends AppTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns the server's own row for the test member, so changes to it are seen by the server.
     */
    private JsonObject member() {
        return server.state().memberByMobile(PHONE);
    }

    /** Opens the city picker the screen started, taps province, city and district, hands back the choice. */
    private static void pickDistrict(Activity from, int province, int city, int district) {
        // The screen must already have started the picker for a result. The same intent starts it
        // here, so the result goes back to the right request.
        ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
        SelectedCityActivity picker = start(SelectedCityActivity.class, asked.intent);
        int[] lists = {R.id.select_city_province, R.id.select_city_city, R.id.select_city_area};
        int[] rows = {province, city, district};
        for (int i = 0; i < 3; i++) {
            ListView lv = picker.findViewById(lists[i]);
            // Each tap fills the next list, so province, city and district must be tapped in this
            // order.
            lv.performItemClick(lv.getAdapter().getView(rows[i], null, lv), rows[i], rows[i]);
        }
        shadowOf(from).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Pays the open PayActivity with Alipay, the stand-in made to pay, and waits for its answer. */
    private Intent payWithAlipay(PayActivity pay) {
        // Clears old toasts so waitForToast sees the payment's own answer.
        ShadowToast.reset();
        click(pay, R.id.pay_ll_alpay);
        PayTask.setPaidForTest(true);
        try {
            click(pay, R.id.confirm_pay);
            assertEquals("支付成功", waitForToast());
        } finally {
            // Reset in finally so later payments in the same run fail unless a test turns paying
            // on again, as the unpaid test expects.
            PayTask.setPaidForTest(false);
        }
        // May be null, as after a top-up, where no screen follows the payment.
        return shadowOf(pay).getNextStartedActivity();
    }

    /**
     * Today moved on by the given amount, in the form the card shows; for example MONTH and 12
     * gives the date a year from now.
     */
    private static String later(int field, int amount) {
        Calendar c = Calendar.getInstance();
        c.add(field, amount);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    @Test
    public void joinChoosesACardFillsTheFormAndPaysToBecomeVip() {
        Robolectric.buildActivity(WelcomeFirstActivity.class).setup(); // stores the regions
        settle();
        loginMember();
        NewJoinVipActivity join = start(NewJoinVipActivity.class, new Intent());
        settle();
        assertEquals("月卡会员价格:199.00元/1个月", text(join, R.id.join_vip_info));
        click(join, R.id.join_vip_selected);
        // Item 2 is the yearly card, 1500.00 for 12 months.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("年卡会员价格:1500.00元/12个月", text(join, R.id.join_vip_info));

        click(join, R.id.join_vip_ll_office);
        // Rows 0, 0, 2 pick 北京, 北京市, 朝阳区.
        pickDistrict(join, 0, 0, 2);
        assertEquals("北京 北京市 朝阳区", text(join, R.id.join_vip_tv_office));
        type(join, R.id.join_vip_et_office, "建国路1号");
        click(join, R.id.join_vip_ll_residential);
        pickDistrict(join, 2, 0, 1);
        assertEquals("浙江省 杭州市 西湖区", text(join, R.id.join_vip_tv_residential));
        type(join, R.id.join_vip_et_residential, "文三路2号");

        click(join, R.id.vip_commit);
        assertEquals("请输入真实姓名!", ShadowToast.getTextOfLatestToast());
        type(join, R.id.vip_name, "张三");
        // The two ID numbers differ only in the last digit, and only the second passes the app's
        // check.
        type(join, R.id.vip_idcode, "110101199003071234");
        click(join, R.id.vip_commit);
        assertEquals("请输入正确的身份证号码!", ShadowToast.getTextOfLatestToast());
        type(join, R.id.vip_idcode, "110101199003071233");
        click(join, R.id.vip_commit);

        PayActivity pay = start(shadowOf(join).getNextStartedActivity());
        // The pay screen takes the chosen card's price.
        assertEquals("1500.00", text(pay, R.id.pay_et_money));
        RenewVIPActivity card = start(payWithAlipay(pay));
        settle();
        assertEquals("1", member().get("vip").getAsString());
        assertEquals("张三", text(card, R.id.renew_vip_name));
        assertEquals("VIP3", text(card, R.id.renew_vip_level));
        // The new card runs twelve months from today.
        assertEquals(later(Calendar.MONTH, 12), text(card, R.id.renew_vip_time));
        assertEquals("北京 北京市 朝阳区", text(card, R.id.renew_tv_office));
        assertEquals("文三路2号", text(card, R.id.renew_et_residential));
    }

    @Test
    public void aProvinceWithoutCitiesListsNone() {
        // A province with no cities, stored straight into the local database the picker reads.
        RegionAllRes.InfoBean province = new RegionAllRes.InfoBean();
        province.setId("32");
        province.setPid("1");
        province.setName("台湾省");
        province.setLevel("1");
        LiteOrmSingleton.getInstance(RuntimeEnvironment.getApplication()).getLiteOrm().insert(province);
        SelectedCityActivity picker = start(SelectedCityActivity.class, new Intent());
        ListView provinces = picker.findViewById(R.id.select_city_province);
        provinces.performItemClick(provinces.getAdapter().getView(0, null, provinces), 0, 0);
        // Tapping the only province leaves the city list empty.
        assertEquals(0, ((ListView) picker.findViewById(R.id.select_city_city)).getAdapter().getCount());
    }

    @Test
    public void unpaidAlipayOrWeChatLeavesTheMemberAsBefore() {
        loginMember();
        // The join request is built by hand, so the pay screen starts without the join form.
        BecomeVipReq req = new BecomeVipReq();
        req.setVipId("1");
        req.setPrice("199.00");
        req.setRealName("张三");
        req.setIdCard("110101199003071233");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("vipBean", req).putExtra("from", "join");

        PayActivity pay = start(PayActivity.class, intent);
        click(pay, R.id.pay_ll_alpay);
        click(pay, R.id.confirm_pay);
        // Paying is not turned on, so Alipay answers a failure.
        assertEquals("支付失败", waitForToast());

        ShadowToast.reset();
        click(pay, R.id.pay_ll_wx);
        click(pay, R.id.confirm_pay);
        settle();
        // A WeChat attempt that is not paid shows no toast and starts nothing.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertEquals("0", member().get("vip").getAsString());
        // The member stays non-VIP, and the table holds two pay orders after the two attempts.
        assertEquals(2, server.state().table("payOrders").size());
    }

    @Test
    public void renewShowsTheCardAndMovesTheExpiryOn() {
        loginMember();
        JsonObject m = member();
        m.addProperty("vip", "1");
        m.addProperty("vip_id", "1");
        m.addProperty("vip_grade", "1");
        m.addProperty("real_name", "张三");
        m.addProperty("id_card", "110101199003071233");
        m.addProperty("vip_expire_time", "2040-01-01");
        // Region ids 2, 33 and 378 are shown as 北京 北京市 朝阳区.
        m.addProperty("offprovince", "2");
        m.addProperty("offcity", "33");
        m.addProperty("offdistrict", "378");
        m.addProperty("office_address", "建国路1号");
        m.addProperty("home_address", "文三路2号");

        RenewVIPActivity card = start(RenewVIPActivity.class, new Intent());
        settle();
        assertEquals("VIP1", text(card, R.id.renew_vip_level));
        assertEquals("2040-01-01", text(card, R.id.renew_vip_time));
        assertEquals(2, ((ListView) card.findViewById(R.id.renew_list_view)).getAdapter().getCount());
        click(card, R.id.renew_vip_commit);

        RenewActivity renew = start(shadowOf(card).getNextStartedActivity());
        assertEquals("月卡会员", text(renew, R.id.renew_tv_level));
        assertEquals("2388.00", text(renew, R.id.renew_tv_price));
        // The plus button doubles the count, so 2388.00 becomes 4776.00.
        click(renew, R.id.renew_iv_jia);
        assertEquals("4776.00", text(renew, R.id.renew_tv_price));
        click(renew, R.id.renew_iv_pay);

        PayActivity pay = start(shadowOf(renew).getNextStartedActivity());
        assertEquals("4776.00", text(pay, R.id.pay_et_money));
        RenewVIPActivity after = start(payWithAlipay(pay));
        settle();
        // Two units move the expiry on two years, from 2040-01-01 to 2042-01-01.
        assertEquals("2042-01-01", text(after, R.id.renew_vip_time));
        assertEquals("北京 北京市 朝阳区", text(after, R.id.renew_tv_office));
    }

    @Test
    public void withoutTheCardsLoadedJoinAndRenewGoNoFurther() {
        loginMember();
        // With the server stopped the card list fails to load. Join is refused at commit, and the
        // renew screen closes as soon as it starts.
        server.stop();
        NewJoinVipActivity join = start(NewJoinVipActivity.class, new Intent());
        assertEquals("加载失败", waitForToast());
        click(join, R.id.vip_commit);
        assertEquals("请选择会员卡", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(join).getNextStartedActivity());

        RenewVIPActivity card = start(RenewVIPActivity.class, new Intent());
        type(card, R.id.renew_et_office, "建国路1号");
        type(card, R.id.renew_et_residential, "文三路2号");
        click(card, R.id.renew_vip_commit);
        assertTrue(start(shadowOf(card).getNextStartedActivity()).isFinishing());
    }

    @Test
    public void rechargeByCardOrAlipayRaisesTheBalance() {
        loginMember();
        PayActivity pay = start(PayActivity.class, new Intent());
        // Recharge card 0001 with password 123456 adds 100 to the 500.00 balance.
        click(pay, R.id.pay_ll_lipin);
        type(pay, R.id.pay_et_number, "8800000000000001");
        type(pay, R.id.pay_et_pw, "123456");
        click(pay, R.id.confirm_pay);
        assertEquals("充值成功", waitForToast());
        assertTrue(pay.isFinishing());
        assertEquals("600.00", member().get("money").getAsString());

        pay = start(PayActivity.class, new Intent());
        type(pay, R.id.pay_et_money, "50");
        // Topping up 50 raises 600.00 to 650.00, and no screen follows.
        assertNull(payWithAlipay(pay));
        assertEquals("650.00", member().get("money").getAsString());
    }

    @Test
    public void rechargeCardRefusals() {
        loginMember();
        PayActivity pay = start(PayActivity.class, new Intent());
        click(pay, R.id.pay_ll_lipin);
        type(pay, R.id.pay_et_number, "88000000");
        type(pay, R.id.pay_et_pw, "123456");
        click(pay, R.id.confirm_pay);
        // A short card number is refused locally, so the toast is read at once without waiting.
        assertEquals("充值卡卡号格式错误", ShadowToast.getTextOfLatestToast());

        // Each case is a card number, a password and the server's refusal.
        String[][] cases = {{"8800000000000001", "000000", "充值卡密码错误"}, {"8800000000000002", "654321", "该充值卡已使用"}};
        for (String[] c : cases) {
            ShadowToast.reset();
            type(pay, R.id.pay_et_number, c[0]);
            type(pay, R.id.pay_et_pw, c[1]);
            click(pay, R.id.confirm_pay);
            assertEquals(c[2], waitForToast());
        }
        // No refused card changes the balance.
        assertEquals("500.00", member().get("money").getAsString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void myQrCodeCarriesTheMembersOwnData() throws Exception {
        loginMember();
        MyQRCodeActivity qr = start(MyQRCodeActivity.class, new Intent());
        ImageView iv = qr.findViewById(R.id.my_code_iv);
        Drawable placeholder = iv.getDrawable();
        // The code image is set after it is generated, so the test waits for the drawable to
        // change.
        waitUntil(() -> iv.getDrawable() != placeholder);
        Drawable d = iv.getDrawable();
        Bitmap b = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        // The image is drawn on white, 300 by 300, so the reader sees dark modules on a light
        // ground.
        canvas.drawColor(0xFFFFFFFF);
        d.setBounds(0, 0, 300, 300);
        d.draw(canvas);
        int[] px = new int[300 * 300];
        b.getPixels(px, 0, 300, 0, 0, 300, 300);
        String code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(300, 300, px)))).getText();
        // The code carries the member's uid and mobile as JSON.
        assertEquals("{\"uid\":\"1\",\"mobile\":\"13800138000\"}", code);
    }
}
