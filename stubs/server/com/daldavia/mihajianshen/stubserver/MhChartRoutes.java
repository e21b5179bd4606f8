package com.daldavia.mihajianshen.stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.daldavia.mihajianshen.stubserver.StubServer.expired;
import static com.daldavia.mihajianshen.stubserver.StubServer.ok;

/**
 * The training charts: the members who trained, ranked by their minutes in table "trainings"
 * (time "45分钟"), most first, 10 a page: rows {level, user_id, user_nickname, time (minutes)}.
 * A member's city is its "cityId" (Beijing's without one, as on the home tab); /MhChart/cityList
 * ranks the members of the asking member's city.
 */
public class MhChartRoutes {

    static void register(StubServer s) {
        s.route("/MhChart/mylist", r -> ok(State.array(BodyDataRoutes.page(r, chart(r.state(), null)))));
        s.route("/MhChart/cityList", MhChartRoutes::cityList);
    }

    static String city(JsonObject member) {
        String c = State.str(member, "cityId");
        return c == null || c.isEmpty() ? HomeRoutes.BEIJING_CITY : c;
    }

    /** The chart of every member (cityId null) or of the city's members. */
    static List<JsonObject> chart(State st, String cityId) {
        Map<String, Integer> minutes = new HashMap<>();
        for (JsonObject t : st.table("trainings")) {
            minutes.merge(State.str(t, "member_id"), Integer.parseInt(State.str(t, "time").replace("分钟", "")), Integer::sum);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : st.table("members")) {
            Integer total = minutes.get(State.str(m, "id"));
            if (total == null || cityId != null && !cityId.equals(city(m))) continue;
            JsonObject o = new JsonObject();
            o.add("user_id", m.get("id"));
            o.add("user_nickname", m.get("nickname"));
            o.addProperty("time", String.valueOf(total));
            rows.add(o);
        }
        rows.sort(Comparator.comparingInt(o -> -Integer.parseInt(State.str(o, "time"))));
        for (int i = 0; i < rows.size(); i++) rows.get(i).addProperty("level", String.valueOf(i + 1));
        return rows;
    }

    static JsonObject cityList(Req r) {
        JsonObject member = r.member();
        if (member == null) return expired();
        return ok(State.array(BodyDataRoutes.page(r, chart(r.state(), city(member)))));
    }

    /** The member's level in the chart, "" when it has no training. */
    static String level(State st, JsonObject member, String cityId) {
        for (JsonObject row : chart(st, cityId)) {
            if (State.str(row, "user_id").equals(State.str(member, "id"))) return State.str(row, "level");
        }
        return "";
    }
}
