package com.daldavia.mihajianshen.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

import javax.imageio.ImageIO;

import static com.daldavia.mihajianshen.stubserver.StubServer.expired;
import static com.daldavia.mihajianshen.stubserver.StubServer.fail;
import static com.daldavia.mihajianshen.stubserver.StubServer.ok;

/**
 * Becoming VIP, renewing, recharging, the member's VIP information and entry QR code.
 * Joining (/User/becomeVip), renewing (/User/renew) and recharging by Alipay or WeChat
 * (/RechargeMoney/rechargeMoney) open an unpaid order in table "payOrders" ({out_trade_no,
 * member_id, kind: join|renew|recharge, amount (yuan), year, request}) and answer what the app
 * hands to the payment SDK (type "1" Alipay: an order string with notify_url; type "2" WeChat: the
 * pay request fields). An order takes effect only when the payment service confirms it to
 * /Notify/alipay (the Alipay stand-in does so when a test made it pay). A recharge card (table
 * "rechargeCards": {card_num, password, money, used}) adds its money to the balance at once.
 * A member's card: vip "1", vip_id, vip_grade, vip_grade_name, vip_expire_time (yyyy-MM-dd).
 */
public class VipPayRoutes {

    static final String ALIPAY_NOTIFY = "http://api.backend.example:3336/Notify/alipay";

    static void register(StubServer s) {
        s.route("/User/becomeVip", VipPayRoutes::becomeVip);
        s.route("/User/renew", VipPayRoutes::renew);
        s.route("/RechargeMoney/rechargeMoney", VipPayRoutes::rechargeMoney);
        s.route("/ReCharge/reCharge", VipPayRoutes::reCharge);
        s.route("/Notify/alipay", VipPayRoutes::alipayNotify);
        s.route("/User/vipInformation", VipPayRoutes::vipInformation);
        s.route("/User/qrcode", VipPayRoutes::qrcode);
        s.route("/Vip/getVipInfo", VipPayRoutes::getVipInfo);
    }

    static JsonObject becomeVip(Req r) {
        JsonObject m = r.member();
        if (m == null) return expired();
        if ("1".equals(State.str(m, "vip"))) return fail("您已是VIP会员，请续费");
        if (r.str("realName", "").trim().isEmpty()) return fail("请输入真实姓名");
        if (r.str("idCard", "").trim().isEmpty()) return fail("请输入身份证号码");
        JsonObject card = r.state().find("vipCards", "id", r.str("vipId"));
        if (card == null) return fail("请选择会员卡");
        long fen = num(card, "price") * num(card, "duration");
        return order(r, m, "join", fen, 0);
    }

    static JsonObject renew(Req r) {
        JsonObject m = r.member();
        if (m == null) return expired();
        JsonObject card = r.state().find("vipCards", "id", State.str(m, "vip_id"));
        if (!"1".equals(State.str(m, "vip")) || card == null) return fail("您还不是VIP会员");
        int year = r.num("year", 0);
        if (year < 1) return fail("请选择续费年限");
        return order(r, m, "renew", yearPrice(card) * year, year);
    }

    static JsonObject rechargeMoney(Req r) {
        JsonObject m = r.member();
        if (m == null) return expired();
        BigDecimal money;
        try {
            money = new BigDecimal(r.str("money", "").trim());
        } catch (NumberFormatException e) {
            return fail("请输入充值金额");
        }
        if (money.signum() <= 0) return fail("请输入大于0的充值金额");
        return order(r, m, "recharge", money.movePointRight(2).longValue(), 0);
    }

    /** Opens the unpaid order and answers the payment request of the chosen type. */
    private static JsonObject order(Req r, JsonObject m, String kind, long fen, int year) {
        String type = r.str("type", "");
        if (!"1".equals(type) && !"2".equals(type)) return fail("请选择支付方式");
        String no = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                + UUID.randomUUID().toString().replace("-", "").substring(0, 8);
        String amount = yuan(fen);
        JsonObject o = new JsonObject();
        o.addProperty("out_trade_no", no);
        o.addProperty("member_id", State.str(m, "id"));
        o.addProperty("kind", kind);
        o.addProperty("amount", amount);
        o.addProperty("year", year);
        o.addProperty("paid", false);
        o.add("request", r.p().deepCopy());
        r.state().table("payOrders").add(o);

        JsonObject info = new JsonObject();
        if ("1".equals(type)) {
            // The Alipay order string carries only the trade number, amount, subject and notify
            // URL, with no app id or sign; Alipay's SDK expects a signed order string, so this one
            // cannot start a real payment.
            info.addProperty("str", "out_trade_no=" + no + "&total_amount=" + amount
                    + "&subject=" + enc("米哈健身-" + kind) + "&notify_url=" + enc(ALIPAY_NOTIFY));
        } else {
            JsonObject str = new JsonObject();
            // The WeChat pay request has a fixed placeholder appid and an empty partnerid and
            // sign; WeChat's SDK needs a request signed for a registered app, so these fields only
            // fill the shape the app reads.
            str.addProperty("appid", "YOUR_WECHAT_APP_ID");
            str.addProperty("partnerid", "");
            str.addProperty("prepayid", "wx" + no);
            str.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            str.addProperty("timestamp", System.currentTimeMillis() / 1000);
            str.addProperty("package", "Sign=WXPay");
            str.addProperty("sign", "");
            info.add("str", str);
        }
        return ok(info);
    }

    /** The payment service's notice that an order was paid: the order takes effect once. */
    static JsonObject alipayNotify(Req r) {
        State st = r.state();
        // The notice is accepted on its form fields alone, with no check of a signature; Alipay's
        // own notices carry a sign that the receiver verifies before acting on them.
        JsonObject o = st.find("payOrders", "out_trade_no", r.form().get("out_trade_no"));
        if (o == null) return fail("订单不存在");
        if (!"TRADE_SUCCESS".equals(r.form().get("trade_status"))) return fail("未支付");
        if (!o.get("amount").getAsString().equals(r.form().get("total_amount"))) return fail("金额不符");
        if (o.get("paid").getAsBoolean()) return ok("success", null);
        o.addProperty("paid", true);
        JsonObject m = st.memberById(State.str(o, "member_id"));
        JsonObject req = o.getAsJsonObject("request");
        switch (State.str(o, "kind")) {
            case "join": {
                JsonObject card = st.find("vipCards", "id", State.str(req, "vipId"));
                m.addProperty("vip", "1");
                m.addProperty("vip_id", State.str(card, "id"));
                m.addProperty("vip_grade", State.str(card, "grade"));
                m.addProperty("vip_grade_name", State.str(card, "name"));
                m.addProperty("real_name", State.str(req, "realName"));
                m.addProperty("id_card", State.str(req, "idCard"));
                m.addProperty("vip_expire_time", later(new Date(), Calendar.MONTH, (int) num(card, "duration")));
                addresses(m, req);
                break;
            }
            case "renew": {
                Date from = new Date();
                try {
                    Date expire = new SimpleDateFormat("yyyy-MM-dd").parse(State.str(m, "vip_expire_time"));
                    if (expire.after(from)) from = expire;
                } catch (Exception ignored) {
                }
                m.addProperty("vip_expire_time", later(from, Calendar.YEAR, o.get("year").getAsInt()));
                addresses(m, req);
                break;
            }
            default:
                addMoney(m, State.str(o, "amount"));
        }
        return ok("success", null);
    }

    static JsonObject reCharge(Req r) {
        JsonObject m = r.member();
        if (m == null) return expired();
        JsonObject card = r.state().find("rechargeCards", "card_num", r.str("card_num"));
        if (card == null) return fail("充值卡不存在");
        if (!State.str(card, "password").equals(r.str("password"))) return fail("充值卡密码错误");
        if ("1".equals(State.str(card, "used"))) return fail("该充值卡已使用");
        card.addProperty("used", "1");
        addMoney(m, State.str(card, "money"));
        return ok("充值成功", null);
    }

    static JsonObject vipInformation(Req r) {
        State st = r.state();
        JsonObject m = r.member();
        if (m == null) return expired();
        JsonObject card = st.find("vipCards", "id", State.str(m, "vip_id"));
        if (!"1".equals(State.str(m, "vip")) || card == null) return fail("您还不是VIP会员");
        JsonObject info = new JsonObject();
        for (String f : new String[]{"real_name", "id_card", "vip_grade", "vip_expire_time", "offprovince", "offcity",
                "offdistrict", "office_address", "homeprovince", "homecity", "homedistrict", "home_address"}) {
            info.addProperty(f, State.str(m, f) == null ? "" : State.str(m, f));
        }
        info.addProperty("vip_name", State.str(card, "name"));
        info.addProperty("vip_price", String.valueOf(yearPrice(card)));
        info.addProperty("offaddress", regionNames(st, m, "offprovince", "offcity", "offdistrict"));
        info.addProperty("homeaddress", regionNames(st, m, "homeprovince", "homecity", "homedistrict"));
        JsonArray privilege = new JsonArray();
        for (JsonElement e : card.getAsJsonArray("power")) {
            JsonObject p = new JsonObject();
            p.addProperty("name", State.str(e.getAsJsonObject(), "vp_name"));
            p.addProperty("num", State.str(e.getAsJsonObject(), "vp_remark"));
            privilege.add(p);
        }
        info.add("privilege", privilege);
        info.add("authority", card.get("power"));
        return ok(info);
    }

    /** A QR code of the member's own id and phone, served as an image. */
    static JsonObject qrcode(Req r) throws Exception {
        JsonObject m = r.member();
        if (m == null) return expired();
        JsonObject code = new JsonObject();
        code.addProperty("uid", State.str(m, "id"));
        code.addProperty("mobile", State.str(m, "mobile"));
        BitMatrix bits = new QRCodeWriter().encode(code.toString(), BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage img = new BufferedImage(bits.getWidth(), bits.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < bits.getWidth(); x++) {
            for (int y = 0; y < bits.getHeight(); y++) {
                img.setRGB(x, y, bits.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        JsonObject info = new JsonObject();
        info.addProperty("url", r.state().putFile("qrcode.png", out.toByteArray()));
        return ok(info);
    }

    /** The yearly card (else the first) for JoinVIPActivity: its whole price in fen and benefits. */
    static JsonObject getVipInfo(Req r) {
        JsonObject card = r.state().find("vipCards", "duration", "12");
        if (card == null) card = r.state().table("vipCards").get(0);
        JsonObject info = new JsonObject();
        info.addProperty("vip_id", State.str(card, "id"));
        info.addProperty("vip_price", String.valueOf(num(card, "price") * num(card, "duration")));
        JsonArray list = new JsonArray();
        for (JsonElement e : card.getAsJsonArray("power")) {
            JsonObject p = new JsonObject();
            p.addProperty("name", State.str(e.getAsJsonObject(), "vp_name"));
            p.addProperty("remark", State.str(e.getAsJsonObject(), "vp_remark"));
            p.add("imgPath", e.getAsJsonObject().get("file_path"));
            list.add(p);
        }
        info.add("list", list);
        return ok(info);
    }

    // ---- helpers ----

    /** A card's price per year in fen (its price is per month). */
    private static long yearPrice(JsonObject card) {
        return num(card, "price") * 12;
    }

    private static long num(JsonObject o, String field) {
        return Long.parseLong(State.str(o, field));
    }

    private static String yuan(long fen) {
        return BigDecimal.valueOf(fen, 2).toPlainString();
    }

    private static void addMoney(JsonObject m, String yuan) {
        m.addProperty("money", new BigDecimal(State.str(m, "money")).add(new BigDecimal(yuan)).setScale(2).toPlainString());
    }

    private static String later(Date from, int field, int amount) {
        Calendar c = Calendar.getInstance();
        c.setTime(from);
        c.add(field, amount);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    private static void addresses(JsonObject m, JsonObject req) {
        m.addProperty("offprovince", State.str(req, "offProvince"));
        m.addProperty("offcity", State.str(req, "offCity"));
        m.addProperty("offdistrict", State.str(req, "offDistrict"));
        m.addProperty("office_address", State.str(req, "officeAddress"));
        m.addProperty("homeprovince", State.str(req, "homeProvince"));
        m.addProperty("homecity", State.str(req, "homeCity"));
        m.addProperty("homedistrict", State.str(req, "homeDistrict"));
        m.addProperty("home_address", State.str(req, "homeAddress"));
    }

    private static String regionNames(State st, JsonObject m, String... fields) {
        StringBuilder b = new StringBuilder();
        for (String f : fields) {
            JsonObject region = st.find("regions", "id", State.str(m, f));
            if (region != null) b.append(b.length() > 0 ? " " : "").append(State.str(region, "name"));
        }
        return b.toString();
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
