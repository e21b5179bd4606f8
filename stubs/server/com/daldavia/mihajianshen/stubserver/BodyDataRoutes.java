package com.daldavia.mihajianshen.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.daldavia.mihajianshen.stubserver.StubServer.expired;
import static com.daldavia.mihajianshen.stubserver.StubServer.fail;
import static com.daldavia.mihajianshen.stubserver.StubServer.ok;

/**
 * The member's body records and trainings. Table "bodyRecords": {id, member_id, coach_name,
 * create_time, update_time, img1_path … img4_path ("" when no photo), detail: [{name, content}]}
 * (name 身高, 体重, 臂围(左) …); table "trainings": {id, member_id, shop_name, date, time}.
 * Lists are newest first, 10 rows a page.
 */
public class BodyDataRoutes {

    static final int PAGE_SIZE = 10;

    /** Measure names of the records and the bodyList field each goes to. */
    private static final String[][] MEASURES = {
            {"体重", "weight"}, {"身高", "height"}, {"臂围(左)", "armL"}, {"臂围(右)", "armR"},
            {"胸围", "bust"}, {"乳围", "milkwai"}, {"腹围", "abdominal"}, {"臀围", "hip"},
            {"腿围(左)", "thighL"}, {"腿围(右)", "thighR"}};

    static void register(StubServer s) {
        s.route("/HealthData/myList", BodyDataRoutes::myList);
        s.route("/HealthData/detail", BodyDataRoutes::detail);
        s.route("/BodyAnaly/bodyList", BodyDataRoutes::bodyList);
        s.route("/TrainData/mylist", BodyDataRoutes::trainList);
    }

    /** The member's rows of the table, sorted by the time field, newest first. */
    static List<JsonObject> newestFirst(Req r, String table, String timeField) {
        List<JsonObject> rows = new ArrayList<>(r.state().findAll(table, "member_id", State.str(r.member(), "id")));
        rows.sort(Comparator.comparing((JsonObject row) -> State.str(row, timeField)).reversed());
        return rows;
    }

    /** Page "page" (from 1) of the rows. */
    static List<JsonObject> page(Req r, List<JsonObject> rows) {
        int from = (Math.max(r.num("page", 1), 1) - 1) * PAGE_SIZE;
        return from >= rows.size() ? new ArrayList<>() : rows.subList(from, Math.min(from + PAGE_SIZE, rows.size()));
    }

    static JsonObject myList(Req r) {
        if (r.member() == null) return expired();
        JsonArray out = new JsonArray();
        for (JsonObject row : page(r, newestFirst(r, "bodyRecords", "create_time"))) {
            JsonObject o = new JsonObject();
            o.add("id", row.get("id"));
            o.add("coach_name", row.get("coach_name"));
            o.add("update_time", row.get("update_time"));
            out.add(o);
        }
        return ok(out);
    }

    static JsonObject detail(Req r) {
        JsonObject member = r.member();
        if (member == null) return expired();
        JsonObject row = r.state().find("bodyRecords", "id", r.str("id"));
        if (row == null || !State.str(member, "id").equals(State.str(row, "member_id"))) {
            return fail("该身体数据不存在");
        }
        JsonObject info = row.deepCopy();
        info.remove("member_id");
        info.add("user_name", member.get("nickname"));
        info.add("sex", member.get("sex"));
        return ok(info);
    }

    /** Each measure's history, newest first; null for a measure never taken. */
    static JsonObject bodyList(Req r) {
        if (r.member() == null) return expired();
        List<JsonObject> records = newestFirst(r, "bodyRecords", "create_time");
        JsonObject info = new JsonObject();
        for (String[] m : MEASURES) {
            JsonArray items = new JsonArray();
            for (JsonObject record : records) {
                for (JsonElement d : record.getAsJsonArray("detail")) {
                    if (m[0].equals(State.str(d.getAsJsonObject(), "name"))) {
                        JsonObject item = new JsonObject();
                        item.add("bodyreportitemContent", d.getAsJsonObject().get("content"));
                        item.add("createTime", record.get("create_time"));
                        items.add(item);
                    }
                }
            }
            info.add(m[1], items.size() == 0 ? JsonNull.INSTANCE : items);
        }
        return ok(info);
    }

    static JsonObject trainList(Req r) {
        if (r.member() == null) return expired();
        return ok(State.array(page(r, newestFirst(r, "trainings", "date"))));
    }
}
