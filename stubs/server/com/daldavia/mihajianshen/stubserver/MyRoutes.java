package com.daldavia.mihajianshen.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import static com.daldavia.mihajianshen.stubserver.StubServer.expired;
import static com.daldavia.mihajianshen.stubserver.StubServer.fail;
import static com.daldavia.mihajianshen.stubserver.StubServer.ok;

/**
 * The "my" tab: the member's profile (weight kept in grams as the app sends it, answered by
 * /User/myself in kg as the profile shows it), photo, password, app version (table "appVersions":
 * {type, newAppVersionCode, newAppVersionName}), and the member's own rows, 10 a page, in tables
 * "messages" {id, member_id, title, content, create_time, is_read}, "coupons" {id, member_id,
 * name, sponsor_name, cdkey, use_end, used}, "bonuses" {bonusId, member_id, title, price (fen),
 * userestrict (fen: the payment must exceed it), endtime, used}, "prizes" {prizeId, member_id,
 * name, status (待领取/已领取), time, file_path, cdkey, address, tel} and "records" {id, member_id,
 * typeName, msg, time, price (fen), isIncspe (1 income, 0 spending)}. Coupon and red envelope
 * state: 1 unused, 2 used, 3 expired.
 */
public class MyRoutes {

    static final int PAGE_SIZE = 10;

    static void register(StubServer s) {
        s.route("/User/myself", MyRoutes::myself);
        s.route("/User/saveMyself", MyRoutes::saveMyself);
        s.route("/User/upImage", MyRoutes::upImage);
        s.route("/User/changePassword", MyRoutes::changePassword);
        s.route("/Version/update", MyRoutes::update);
        s.route("/UserMessage/getList", MyRoutes::messages);
        s.route("/UserMessage/readMessage", MyRoutes::readMessage);
        s.route("/UserMessage/delMessage", MyRoutes::delMessage);
        s.route("/User/myCoupon", MyRoutes::coupons);
        s.route("/Bonus/myList", MyRoutes::bonuses);
        s.route("/Prize/getList", MyRoutes::prizes);
        s.route("/Prize/details", MyRoutes::prizeDetails);
        s.route("/Record/myList", MyRoutes::records);
    }

    static JsonObject myself(Req r) {
        JsonObject m = r.member();
        if (m == null) return expired();
        JsonObject info = r.state().memberInfo(m);
        info.addProperty("u_token", r.token());
        String grams = State.str(m, "weight");
        info.addProperty("weight", grams == null || grams.isEmpty() ? "" : String.valueOf(Integer.parseInt(grams) / 1000));
        boolean unread = false;
        for (JsonObject msg : own(r, "messages")) {
            unread |= !"1".equals(State.str(msg, "is_read"));
        }
        info.addProperty("msgCount", unread ? "1" : "0");
        return ok(info);
    }

    static JsonObject saveMyself(Req r) {
        JsonObject m = r.member();
        if (m == null) return expired();
        String nickname = r.str("nickname", "").trim();
        if (nickname.isEmpty()) return fail("请输入昵称");
        if (!"0".equals(r.str("sex")) && !"1".equals(r.str("sex"))) return fail("请选择性别");
        for (String field : new String[]{"age", "height", "weight"}) {
            if (!r.str(field, "").matches("\\d+")) return fail("资料格式不正确");
        }
        m.addProperty("nickname", nickname);
        for (String field : new String[]{"sex", "age", "height", "weight"}) {
            m.addProperty(field, r.str(field));
        }
        return ok("保存成功", null);
    }

    static JsonObject upImage(Req r) {
        JsonObject m = r.member();
        if (m == null) return expired();
        Req.Upload file = r.file("file");
        if (file == null || file.data.length == 0) return fail("请选择图片");
        String path = r.state().putFile(file.filename, file.data);
        m.addProperty("file_path", path);
        JsonObject info = new JsonObject();
        info.addProperty("url", path);
        return ok("上传成功", info);
    }

    static JsonObject changePassword(Req r) {
        JsonObject m = r.member();
        if (m == null) return expired();
        if (!r.str("oldPass", "").equals(State.str(m, "password"))) return fail("原密码错误");
        String password = r.str("newPass", "");
        if (password.length() < 6 || password.length() > 20) return fail("请输入6至20位新密码");
        m.addProperty("password", password);
        return ok("密码修改成功", null);
    }

    static JsonObject update(Req r) {
        JsonObject v = r.state().find("appVersions", "type", r.str("type", "1"));
        return v == null ? fail("暂无版本信息") : ok(v);
    }

    static JsonObject messages(Req r) {
        if (r.member() == null) return expired();
        return ok(page(r, sorted(own(r, "messages"), "create_time")));
    }

    static JsonObject readMessage(Req r) {
        JsonObject msg = r.state().find("messages", "id", r.str("id"));
        if (msg == null) return fail("消息不存在");
        msg.addProperty("is_read", "1");
        return ok(msg);
    }

    static JsonObject delMessage(Req r) {
        JsonObject msg = r.state().find("messages", "id", r.str("id"));
        if (msg == null) return fail("消息不存在");
        r.state().table("messages").remove(msg);
        return ok("删除成功", null);
    }

    static JsonObject coupons(Req r) {
        if (r.member() == null) return expired();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : own(r, "coupons")) {
            if (state(c, "use_end").equals(r.str("state", "1"))) rows.add(c);
        }
        return ok(page(r, sorted(rows, "use_end")));
    }

    static JsonObject bonuses(Req r) {
        if (r.member() == null) return expired();
        String[] names = {"", "未使用", "已使用", "已过期"};
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : own(r, "bonuses")) {
            String state = state(b, "endtime");
            if (!state.equals(r.str("state", "1"))) continue;
            JsonObject row = b.deepCopy();
            row.addProperty("status", names[Integer.parseInt(state)]);
            rows.add(row);
        }
        return ok(page(r, sorted(rows, "endtime")));
    }

    static JsonObject prizes(Req r) {
        if (r.member() == null) return expired();
        String state = r.str("state", "1");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : own(r, "prizes")) {
            String status = State.str(p, "status");
            if ("1".equals(state) || ("2".equals(state) && "待领取".equals(status)) || ("3".equals(state) && "已领取".equals(status))) {
                rows.add(p);
            }
        }
        return ok(page(r, sorted(rows, "time")));
    }

    static JsonObject prizeDetails(Req r) {
        if (r.member() == null) return expired();
        for (JsonObject p : own(r, "prizes")) {
            if (State.str(p, "prizeId").equals(r.str("prizeId"))) return ok(p);
        }
        return fail("奖品不存在");
    }

    /** start_time and end_time ("yyyy-MM-dd", both days included) are optional. */
    static JsonObject records(Req r) {
        JsonObject m = r.member();
        if (m == null) return expired();
        String start = r.str("start_time", "0000-00-00");
        String end = r.str("end_time", "9999-99-99");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject rec : own(r, "records")) {
            String day = State.str(rec, "time").substring(0, 10);
            if (day.compareTo(start) >= 0 && day.compareTo(end) <= 0) rows.add(rec);
        }
        JsonObject info = new JsonObject();
        info.addProperty("money", State.str(m, "money"));
        info.add("retarr", page(r, sorted(rows, "time")));
        return ok(info);
    }

    /** The rows of the table that belong to the request's member. */
    private static List<JsonObject> own(Req r, String table) {
        return r.state().findAll(table, "member_id", State.str(r.member(), "id"));
    }

    /** Newest first by the (date) field. */
    private static List<JsonObject> sorted(List<JsonObject> rows, String field) {
        rows.sort(Comparator.comparing((JsonObject o) -> State.str(o, field)).reversed());
        return rows;
    }

    /** The rows of page "page" (from 1). */
    private static JsonArray page(Req r, List<JsonObject> rows) {
        int from = (Math.max(r.num("page", 1), 1) - 1) * PAGE_SIZE;
        return State.array(rows.subList(Math.min(from, rows.size()), Math.min(from + PAGE_SIZE, rows.size())));
    }

    /** "2" used, "3" expired (the day in field is over), else "1". */
    private static String state(JsonObject row, String field) {
        if ("1".equals(State.str(row, "used"))) return "2";
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        return State.str(row, field).substring(0, 10).compareTo(today) < 0 ? "3" : "1";
    }
}
