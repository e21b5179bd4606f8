package com.daldavia.mihajianshen.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static com.daldavia.mihajianshen.stubserver.StubServer.expired;
import static com.daldavia.mihajianshen.stubserver.StubServer.fail;
import static com.daldavia.mihajianshen.stubserver.StubServer.ok;

/**
 * The member's bookings, table "bookings" (made by /ShopPrice/confirmBespeak):
 * {id, member_id, shop_id, shop_name, date "yyyy-MM-dd", start_time/end_time "HH:mm", type}.
 * A stored type "0" means cancelled; otherwise the type is "2" once the class has ended, else "1".
 * Listed newest first, 10 a page; cancelled until the class begins; deleted once not active.
 */
public class BespeakRoutes {

    static final int PAGE_SIZE = 10;

    static void register(StubServer s) {
        s.route("/Bespeak/mylist", BespeakRoutes::mylist);
        s.route("/Bespeak/cancel", BespeakRoutes::cancel);
        s.route("/Bespeak/delYuyue", BespeakRoutes::delYuyue);
    }

    static Date at(JsonObject b, String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(State.str(b, "date") + " " + State.str(b, time));
        } catch (ParseException e) {
            throw new IllegalStateException("bad booking time: " + b);
        }
    }

    static String type(JsonObject b) {
        if ("0".equals(State.str(b, "type"))) return "0";
        return new Date().after(at(b, "end_time")) ? "2" : "1";
    }

    /** "距开始还有1天2小时3分钟", "进行中", "已结束", "已取消". */
    static String timedetails(JsonObject b) {
        String type = type(b);
        if ("0".equals(type)) return "已取消";
        if ("2".equals(type)) return "已结束";
        long minutes = (at(b, "start_time").getTime() - System.currentTimeMillis()) / 60000;
        if (minutes < 0) return "进行中";
        return "距开始还有" + minutes / 1440 + "天" + minutes / 60 % 24 + "小时" + minutes % 60 + "分钟";
    }

    /** The member's booking named by orderId, or null. */
    static JsonObject booking(Req r, JsonObject member) {
        JsonObject b = r.state().find("bookings", "id", r.str("orderId"));
        return b != null && State.str(member, "id").equals(State.str(b, "member_id")) ? b : null;
    }

    static JsonObject mylist(Req r) {
        JsonObject member = r.member();
        if (member == null) return expired();
        List<JsonObject> rows = new ArrayList<>(r.state().findAll("bookings", "member_id", State.str(member, "id")));
        rows.sort((a, b) -> at(b, "start_time").compareTo(at(a, "start_time")));
        int from = (Math.max(r.num("page", 1), 1) - 1) * PAGE_SIZE;
        JsonArray list = new JsonArray();
        for (JsonObject b : rows.subList(Math.min(from, rows.size()), Math.min(from + PAGE_SIZE, rows.size()))) {
            JsonObject shop = r.state().find("shops", "id", State.str(b, "shop_id"));
            JsonObject o = new JsonObject();
            o.addProperty("orderId", State.str(b, "id"));
            o.addProperty("type", type(b));
            o.addProperty("shop_name", b.has("shop_name") ? State.str(b, "shop_name") : State.str(shop, "shop_name"));
            o.addProperty("adv_data", State.str(b, "date"));
            o.addProperty("start_time", State.str(b, "start_time"));
            o.addProperty("end_time", State.str(b, "end_time"));
            o.addProperty("timedetails", timedetails(b));
            list.add(o);
        }
        return ok(list);
    }

    static JsonObject cancel(Req r) {
        JsonObject member = r.member();
        if (member == null) return expired();
        JsonObject b = booking(r, member);
        if (b == null) return fail("预约不存在");
        if ("0".equals(type(b))) return fail("该预约已取消");
        if (!new Date().before(at(b, "start_time"))) return fail("课程已开始，不能取消预约");
        b.addProperty("type", "0");
        return ok("取消预约成功", null);
    }

    static JsonObject delYuyue(Req r) {
        JsonObject member = r.member();
        if (member == null) return expired();
        JsonObject b = booking(r, member);
        if (b == null) return fail("预约不存在");
        if ("1".equals(type(b))) return fail("预约未结束，不能删除");
        r.state().table("bookings").remove(b);
        return ok("删除成功", null);
    }
}
