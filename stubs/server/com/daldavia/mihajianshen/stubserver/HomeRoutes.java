package com.daldavia.mihajianshen.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static com.daldavia.mihajianshen.stubserver.StubServer.expired;
import static com.daldavia.mihajianshen.stubserver.StubServer.fail;
import static com.daldavia.mihajianshen.stubserver.StubServer.ok;

/**
 * The home tab: home page, stores, store page, prices, class booking, health report, web pages.
 * Table "shops": {id, shop_name, provinceId, cityId, districtId, address, photo, shop_lat,
 * shop_lng, state ("0" not open yet), allPeople, acreage, indoor_temp, pm_25, level_of_oxygen,
 * banner [{path}], people {male, famale: [{avatar, vip_grade}]} (members in the store now)}.
 * Table "shopPrices": a shop's daily bookable times {id, shop_id, starttime, endtime "HH:mm",
 * price (fen a minute), number (places)}; their ids never equal a shop id, so /ShopPrice/bespeakInfo
 * tells the shop id BookingActivity sends from the time id ConfirmAppointmentActivity sends.
 * /ShopPrice/confirmBespeak adds to table "bookings" {id, member_id, shop_id, shop_name, date,
 * start_time, end_time, price, total_price (fen), type "1" booked ("0" cancelled)}.
 * The member's places in the training charts (MhChartRoutes) are mhrank and cityrank.
 * Home banners are the "adverts" rows; "homeArticles": {article_id, name, img, url, content,
 * provinceId, cityId}, shown by city as adverts are. Without a city, Beijing is meant.
 */
public class HomeRoutes {

    static final int PAGE_SIZE = 10;
    static final String BEIJING_PROVINCE = "2";
    static final String BEIJING_CITY = "33";

    static void register(StubServer s) {
        s.route("/Index/index", HomeRoutes::index);
        s.route("/Shop/getList", HomeRoutes::getList);
        s.route("/Shop/shopInfoAll", HomeRoutes::shopInfoAll);
        s.route("/Shop/details", HomeRoutes::details);
        s.route("/Shop/shopPrice", HomeRoutes::shopPrice);
        s.route("/ShopPrice/mylist", HomeRoutes::timeList);
        s.route("/ShopPrice/bespeakInfo", HomeRoutes::bespeakInfo);
        s.route("/ShopPrice/confirmBespeak", HomeRoutes::confirmBespeak);
        s.route("/User/healthReport", HomeRoutes::healthReport);
        s.page("/Web/about", HomeRoutes::about);
    }

    // ---- helpers ----

    /** Rows for the region: a row with a cityId is for that city, one with only a provinceId for the province. */
    static boolean forRegion(JsonObject row, String provinceId, String cityId) {
        String c = State.str(row, "cityId");
        String p = State.str(row, "provinceId");
        if (c != null && !c.isEmpty()) return c.equals(cityId);
        return p == null || p.isEmpty() || p.equals(provinceId);
    }

    /** Metres between the request's lat/lng and the shop; 0 without a location. */
    static double distance(Req r, JsonObject shop) {
        try {
            double lat1 = Math.toRadians(Double.parseDouble(r.str("lat")));
            double lng1 = Math.toRadians(Double.parseDouble(r.str("lng")));
            double lat2 = Math.toRadians(Double.parseDouble(State.str(shop, "shop_lat")));
            double lng2 = Math.toRadians(Double.parseDouble(State.str(shop, "shop_lng")));
            double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                    + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lng2 - lng1) / 2), 2);
            return 2 * 6371000 * Math.asin(Math.sqrt(a));
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    static int people(JsonObject shop) {
        JsonObject p = shop.getAsJsonObject("people");
        return p == null ? 0 : p.getAsJsonArray("male").size() + p.getAsJsonArray("famale").size();
    }

    static boolean open(JsonObject shop) {
        return !"0".equals(State.str(shop, "state"));
    }

    /** The lowest price of the shop's times, in fen a minute; -1 when it has none. */
    static int lowestPrice(State st, JsonObject shop) {
        int low = -1;
        for (JsonObject t : st.findAll("shopPrices", "shop_id", State.str(shop, "id"))) {
            int p = Integer.parseInt(State.str(t, "price"));
            if (low < 0 || p < low) low = p;
        }
        return low;
    }

    static String yuan(int fen) {
        return String.format(Locale.CHINA, "%.2f", fen / 100.0);
    }

    static Date at(String date, String time) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            f.setLenient(false);
            return f.parse(date + " " + time);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    static long minutes(String start, String end) {
        Date a = at("2000-01-01", start), b = at("2000-01-01", end);
        return a == null || b == null ? 0 : (b.getTime() - a.getTime()) / 60000;
    }

    // ---- routes ----

    /** Banners, the member's training minutes (ended bookings), stores nearest first and articles of the city. */
    static JsonObject index(Req r) {
        JsonObject member = r.member();
        if (member == null) return expired();
        State st = r.state();
        String cityId = r.str("cityId", "");
        String provinceId = cityId.isEmpty() ? BEIJING_PROVINCE : r.str("provinceId", "");
        if (cityId.isEmpty()) cityId = BEIJING_CITY;

        JsonArray banner = new JsonArray();
        for (JsonObject a : st.table("adverts")) {
            if (forRegion(a, provinceId, cityId)) {
                JsonObject b = new JsonObject();
                b.add("file_path", a.get("file_path"));
                b.add("url", a.get("url"));
                banner.add(b);
            }
        }
        long today = 0, total = 0;
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        for (JsonObject b : st.findAll("bookings", "member_id", State.str(member, "id"))) {
            Date end = at(State.str(b, "date"), State.str(b, "end_time"));
            if ("0".equals(State.str(b, "type")) || end == null || end.after(new Date())) continue;
            long m = minutes(State.str(b, "start_time"), State.str(b, "end_time"));
            total += m;
            if (day.equals(State.str(b, "date"))) today += m;
        }
        JsonArray shop = new JsonArray();
        for (JsonObject s : nearest(r, st.findAll("shops", "cityId", cityId))) {
            JsonObject o = new JsonObject();
            o.add("shop_id", s.get("id"));
            o.add("name", s.get("shop_name"));
            o.add("img", s.get("photo"));
            shop.add(o);
        }
        JsonArray article = new JsonArray();
        for (JsonObject a : st.table("homeArticles")) {
            if (forRegion(a, provinceId, cityId)) {
                JsonObject o = new JsonObject();
                for (String f : new String[]{"article_id", "name", "img", "url"}) o.add(f, a.get(f));
                article.add(o);
            }
        }
        JsonObject info = new JsonObject();
        info.add("banner", banner);
        info.addProperty("toDay", String.valueOf(today));
        info.addProperty("total_time", String.valueOf(total));
        // 消耗热量（千卡）：健身按 6 MET 计，6 × 体重(kg) × 小时
        String grams = State.str(member, "weight");
        long kg = grams == null || grams.isEmpty() ? 0 : Long.parseLong(grams) / 1000;
        info.addProperty("heatNum", String.valueOf(total * kg / 10));
        info.addProperty("sum_fitness", String.valueOf(st.table("members").size()));
        info.addProperty("mhrank", MhChartRoutes.level(st, member, null));
        info.addProperty("cityrank", MhChartRoutes.level(st, member, MhChartRoutes.city(member)));
        info.add("shop", shop);
        info.add("article", article);
        return ok(info);
    }

    static List<JsonObject> nearest(Req r, List<JsonObject> shops) {
        List<JsonObject> list = new ArrayList<>(shops);
        list.sort(Comparator.comparingDouble(s -> distance(r, s)));
        return list;
    }

    /**
     * A page of stores of the province, city and district given (each only when not empty) whose
     * name holds shopName; orderType "" or "1" nearest first, "2" most people, "3" largest.
     */
    static JsonObject getList(Req r) {
        State st = r.state();
        List<JsonObject> shops = new ArrayList<>();
        for (JsonObject s : st.table("shops")) {
            boolean match = true;
            for (String f : new String[]{"provinceId", "cityId", "districtId"}) {
                String want = r.str(f, "");
                if (!want.isEmpty() && !want.equals(State.str(s, f))) match = false;
            }
            if (match && State.str(s, "shop_name").contains(r.str("shopName", ""))) shops.add(s);
        }
        shops = nearest(r, shops);
        String order = r.str("orderType", "");
        if ("2".equals(order)) shops.sort(Comparator.comparingInt(s -> -people(s)));
        if ("3".equals(order)) shops.sort(Comparator.comparingInt(s -> -Integer.parseInt(State.str(s, "acreage"))));
        int from = (Math.max(r.num("page", 1), 1) - 1) * PAGE_SIZE;
        JsonArray list = new JsonArray();
        for (JsonObject s : shops.subList(Math.min(from, shops.size()), Math.min(from + PAGE_SIZE, shops.size()))) {
            JsonObject o = new JsonObject();
            o.add("id", s.get("id"));
            o.add("shop_id", s.get("id"));
            for (String f : new String[]{"shop_name", "photo", "address", "shop_lng", "shop_lat"}) o.add(f, s.get(f));
            int low = lowestPrice(st, s);
            o.addProperty("price", open(s) && low >= 0 ? yuan(low) : "暂未营业");
            o.addProperty("renshu", String.valueOf(people(s)));
            o.add("totalNumber", s.get("allPeople"));
            o.addProperty("juli", String.valueOf(Math.round(distance(r, s))));
            list.add(o);
        }
        return ok(list);
    }

    /** Every store's id and name, for the search screen's matches while typing. */
    static JsonObject shopInfoAll(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject s : r.state().table("shops")) {
            JsonObject o = new JsonObject();
            o.add("id", s.get("id"));
            o.add("name", s.get("shop_name"));
            list.add(o);
        }
        return ok(list);
    }

    static JsonObject details(Req r) {
        State st = r.state();
        JsonObject s = st.find("shops", "id", r.str("shopId"));
        if (s == null) return fail("门店不存在");
        JsonObject info = new JsonObject();
        info.add("shopId", s.get("id"));
        info.add("shopName", s.get("shop_name"));
        for (String f : new String[]{"indoor_temp", "pm_25", "acreage", "level_of_oxygen", "address", "allPeople", "banner", "people"}) {
            info.add(f, s.get(f));
        }
        info.addProperty("numberPeople", String.valueOf(people(s)));
        int low = lowestPrice(st, s);
        info.addProperty("timePrice", open(s) && low >= 0 ? yuan(low) + "元/分钟起" : "暂未营业");
        JsonObject city = st.find("regions", "id", State.str(s, "cityId"));
        info.addProperty("region", State.str(city, "name") + State.str(st.find("regions", "id", State.str(s, "districtId")), "name"));
        return ok(info);
    }

    /** The shop's prices: one row a bookable time, price in fen a minute. */
    static JsonObject shopPrice(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject t : r.state().findAll("shopPrices", "shop_id", r.str("shopId"))) {
            JsonObject o = new JsonObject();
            o.add("price", t.get("price"));
            o.addProperty("time", State.str(t, "starttime") + "-" + State.str(t, "endtime"));
            list.add(o);
        }
        return ok(list);
    }

    /** The shop's bookable times on the date. */
    static JsonObject timeList(Req r) {
        if (r.member() == null) return expired();
        JsonObject s = r.state().find("shops", "id", r.str("shopId"));
        if (s == null) return fail("门店不存在");
        if (at(r.str("date"), "00:00") == null) return fail("日期错误");
        JsonArray list = new JsonArray();
        for (JsonObject t : r.state().findAll("shopPrices", "shop_id", State.str(s, "id"))) {
            JsonObject o = new JsonObject();
            for (String f : new String[]{"id", "starttime", "endtime", "price"}) o.add(f, t.get(f));
            list.add(o);
        }
        return ok(list);
    }

    /** id of a time: its shop, price and total; id of a shop: whether the shop takes bookings. */
    static JsonObject bespeakInfo(Req r) {
        if (r.member() == null) return expired();
        State st = r.state();
        JsonObject t = st.find("shopPrices", "id", r.str("id"));
        JsonObject s = st.find("shops", "id", t != null ? State.str(t, "shop_id") : r.str("id"));
        if (s == null) return fail("门店不存在");
        if (!open(s)) return fail("该门店暂未营业，暂不能预约");
        JsonObject info = new JsonObject();
        info.add("shopId", s.get("id"));
        info.add("shopName", s.get("shop_name"));
        int price = t != null ? Integer.parseInt(State.str(t, "price")) : lowestPrice(st, s);
        info.addProperty("price", String.valueOf(price));
        long total = t != null ? price * minutes(State.str(t, "starttime"), State.str(t, "endtime")) : 0;
        info.addProperty("totalPrice", String.valueOf(total));
        return ok(info);
    }

    /** Books the time on the date for the member; refuses a past or full one. */
    static JsonObject confirmBespeak(Req r) {
        JsonObject member = r.member();
        if (member == null) return expired();
        State st = r.state();
        JsonObject t = st.find("shopPrices", "id", r.str("id"));
        if (t == null) return fail("请选择预约时间");
        JsonObject s = st.find("shops", "id", State.str(t, "shop_id"));
        if (!open(s)) return fail("该门店暂未营业，暂不能预约");
        String date = r.str("date");
        Date start = at(date, State.str(t, "starttime"));
        if (start == null) return fail("日期错误");
        if (start.before(new Date())) return fail("该时段已过，请选择其他时间");
        int taken = 0;
        for (JsonObject b : st.findAll("bookings", "shop_id", State.str(s, "id"))) {
            if (date.equals(State.str(b, "date")) && State.str(t, "starttime").equals(State.str(b, "start_time"))
                    && !"0".equals(State.str(b, "type"))) taken++;
        }
        if (taken >= Integer.parseInt(State.str(t, "number"))) return fail("该时段预约已满，请选择其他时间");
        int price = Integer.parseInt(State.str(t, "price"));
        JsonObject b = new JsonObject();
        b.addProperty("id", st.nextId("bookings"));
        b.add("member_id", member.get("id"));
        b.add("shop_id", s.get("id"));
        b.add("shop_name", s.get("shop_name"));
        b.addProperty("date", date);
        b.add("start_time", t.get("starttime"));
        b.add("end_time", t.get("endtime"));
        b.addProperty("price", String.valueOf(price));
        b.addProperty("total_price", String.valueOf(price * minutes(State.str(t, "starttime"), State.str(t, "endtime"))));
        b.addProperty("type", "1");
        st.table("bookings").add(b);
        return ok("预约成功", null);
    }

    /** From the member's height (cm), weight (g), age and sex: ideal weight, BMI, body fat (Deurenberg). */
    static JsonObject healthReport(Req r) {
        JsonObject m = r.member();
        if (m == null) return expired();
        double cm, kg;
        int age;
        try {
            cm = Double.parseDouble(State.str(m, "height"));
            kg = Double.parseDouble(State.str(m, "weight")) / 1000;
            age = Integer.parseInt(State.str(m, "age"));
        } catch (NumberFormatException | NullPointerException e) {
            return fail("请先完善身高、体重和年龄");
        }
        boolean male = "1".equals(State.str(m, "sex"));
        double bmi = kg / Math.pow(cm / 100, 2);
        double ideal = male ? (cm - 80) * 0.7 : (cm - 70) * 0.6;
        double fat = 1.2 * bmi + 0.23 * age - (male ? 10.8 : 0) - 5.4;
        JsonObject info = new JsonObject();
        info.add("file_path", m.get("file_path"));
        info.addProperty("height", Math.round(cm) + "cm");
        info.addProperty("weight", String.format(Locale.CHINA, "%.1fkg", kg));
        info.addProperty("ideal_weight", String.format(Locale.CHINA, "%.1fkg", ideal));
        info.addProperty("info_weight", bmi < 18.5 ? "偏瘦" : bmi < 24 ? "正常" : bmi < 28 ? "偏胖" : "肥胖");
        info.addProperty("bmi", String.format(Locale.CHINA, "%.1f", bmi));
        info.addProperty("fat", String.format(Locale.CHINA, "%.1f%%", fat));
        return ok(info);
    }

    /** /Web/about?id=N: the home article N; without id the club's about page. */
    static String about(Req r) {
        String id = r.form().get("id");
        JsonObject a = id == null ? null : r.state().find("homeArticles", "article_id", id);
        JsonObject site = r.state().object("site");
        String title = a != null ? State.str(a, "name") : State.str(site, "shareTitle");
        String text = a != null ? State.str(a, "content") : State.str(site, "shareText");
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h2>"
                + title + "</h2><p>" + text + "</p></body></html>";
    }
}
