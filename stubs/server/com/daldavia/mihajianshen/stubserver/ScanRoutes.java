package com.daldavia.mihajianshen.stubserver;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import static com.daldavia.mihajianshen.stubserver.StubServer.expired;
import static com.daldavia.mihajianshen.stubserver.StubServer.fail;
import static com.daldavia.mihajianshen.stubserver.StubServer.ok;

/**
 * What the store's QR codes do (zxing.android.QRResultDeal): enter, leave, shower, pay.
 * Table "shopFees" (seeded): {shop_id, price (yuan per hour of training), shower_price (yuan)}.
 * Table "visits": {id, member_id, shop_id, mac, number, time (entered), end_time, minutes,
 * totalPrice, orderid} — open while end_time is empty. Table "showers": {id, member_id, shop_id,
 * mac, number, date, price}. Entering and showering are for members only (vip set and not "0").
 */
public class ScanRoutes {

    static final String NOT_MEMBER = "您还不是会员，请先加入会员";

    static void register(StubServer s) {
        s.route("/EnterDoor/enterDoor", ScanRoutes::enterDoor);
        s.route("/EnterDoor/endTrain", ScanRoutes::endTrain);
        s.route("/ShopShower/scan", ScanRoutes::shower);
        s.route("/Lesson/getPayLesson", ScanRoutes::pay);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static boolean isMember(JsonObject m) {
        String vip = State.str(m, "vip");
        return vip != null && !vip.isEmpty() && !"0".equals(vip);
    }

    static JsonObject openVisit(State st, JsonObject m, String shopId) {
        for (JsonObject v : st.findAll("visits", "member_id", State.str(m, "id"))) {
            if (shopId.equals(State.str(v, "shop_id")) && State.str(v, "end_time") == null) return v;
        }
        return null;
    }

    static JsonObject enterDoor(Req r) {
        State st = r.state();
        JsonObject m = r.member();
        if (m == null) return expired();
        JsonObject fee = st.find("shopFees", "shop_id", r.str("shopId"));
        if (fee == null) return fail("无效的二维码");
        if (!isMember(m)) return fail(NOT_MEMBER);
        JsonObject v = openVisit(st, m, r.str("shopId"));
        if (v == null) {
            v = new JsonObject();
            v.addProperty("id", st.nextId("visits"));
            v.addProperty("member_id", State.str(m, "id"));
            v.addProperty("shop_id", r.str("shopId"));
            v.addProperty("mac", r.str("mac", ""));
            v.addProperty("number", r.str("number", ""));
            v.addProperty("time", now());
            st.table("visits").add(v);
        }
        JsonObject info = new JsonObject();
        info.addProperty("price", State.str(fee, "price"));
        info.addProperty("time", State.str(v, "time"));
        info.addProperty("randStr", UUID.randomUUID().toString().replace("-", ""));
        return ok("进门成功", info);
    }

    /** Ends the member's open visit at the shop: minutes since entering, at the shop's hourly price. */
    static JsonObject endTrain(Req r) throws ParseException {
        State st = r.state();
        JsonObject m = r.member();
        if (m == null) return expired();
        JsonObject v = openVisit(st, m, r.str("shopId", ""));
        if (v == null) return fail("您还没有扫码进门");
        JsonObject fee = st.find("shopFees", "shop_id", State.str(v, "shop_id"));
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date end = new Date();
        long minutes = (end.getTime() - f.parse(State.str(v, "time")).getTime()) / 60000;
        BigDecimal total = new BigDecimal(State.str(fee, "price")).multiply(BigDecimal.valueOf(minutes))
                .divide(BigDecimal.valueOf(60), 2, RoundingMode.HALF_UP);
        v.addProperty("end_time", f.format(end));
        v.addProperty("minutes", String.valueOf(minutes));
        v.addProperty("totalPrice", total.toPlainString());
        v.addProperty("orderid", new SimpleDateFormat("yyyyMMddHHmmss").format(end) + State.str(v, "id"));

        JsonObject info = new JsonObject();
        info.addProperty("time", minutes + "分钟");
        info.addProperty("date", State.str(v, "end_time"));
        info.addProperty("orderid", State.str(v, "orderid"));
        info.addProperty("fintnessid", State.str(v, "id"));
        info.addProperty("totalPrice", total.toPlainString());
        info.addProperty("randStr", UUID.randomUUID().toString().replace("-", ""));
        return ok("出门成功", info);
    }

    static JsonObject shower(Req r) {
        State st = r.state();
        JsonObject m = r.member();
        if (m == null) return expired();
        JsonObject fee = st.find("shopFees", "shop_id", r.str("shopId"));
        if (fee == null) return fail("无效的二维码");
        if (!isMember(m)) return fail(NOT_MEMBER);
        JsonObject s = new JsonObject();
        s.addProperty("id", st.nextId("showers"));
        s.addProperty("member_id", State.str(m, "id"));
        s.addProperty("shop_id", r.str("shopId"));
        s.addProperty("mac", r.str("mac", ""));
        s.addProperty("number", r.str("number", ""));
        s.addProperty("date", now());
        s.addProperty("price", State.str(fee, "shower_price"));
        st.table("showers").add(s);

        JsonObject info = new JsonObject();
        info.addProperty("date", State.str(s, "date"));
        info.addProperty("price", State.str(s, "price"));
        info.addProperty("randStr", UUID.randomUUID().toString().replace("-", ""));
        return ok("淋浴已开启", info);
    }

    /** Pays the scanned price (yuan) from the member's balance ("money", yuan). */
    static JsonObject pay(Req r) {
        JsonObject m = r.member();
        if (m == null) return expired();
        BigDecimal price;
        try {
            price = new BigDecimal(r.str("lesson_price", ""));
        } catch (NumberFormatException e) {
            return fail("金额有误");
        }
        BigDecimal money = new BigDecimal(State.str(m, "money"));
        if (price.signum() <= 0) return fail("金额有误");
        if (money.compareTo(price) < 0) return fail("余额不足");
        m.addProperty("money", money.subtract(price).setScale(2, RoundingMode.HALF_UP).toPlainString());
        return ok("支付成功", null);
    }
}
