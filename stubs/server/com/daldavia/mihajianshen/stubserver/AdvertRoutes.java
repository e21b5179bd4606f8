package com.daldavia.mihajianshen.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static com.daldavia.mihajianshen.stubserver.StubServer.ok;

/**
 * Welcome-screen adverts, table "adverts": {id, title, file_path, url, provinceId, cityId}.
 * An advert shows for its city; one with an empty cityId for its province; one with both empty
 * everywhere.
 */
public class AdvertRoutes {

    static void register(StubServer s) {
        s.route("/Advert/index", AdvertRoutes::index);
    }

    static JsonObject index(Req r) {
        String cityId = r.str("cityId", "");
        String provinceId = r.str("provinceId", "");
        JsonArray list = new JsonArray();
        for (JsonObject a : r.state().table("adverts")) {
            String c = State.str(a, "cityId");
            String p = State.str(a, "provinceId");
            boolean forCity = c != null && !c.isEmpty();
            boolean forProvince = p != null && !p.isEmpty();
            if (forCity ? c.equals(cityId) : !forProvince || p.equals(provinceId)) list.add(a);
        }
        return ok(list);
    }
}
