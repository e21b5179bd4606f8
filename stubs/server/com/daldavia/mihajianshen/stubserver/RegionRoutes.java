package com.daldavia.mihajianshen.stubserver;

import static com.daldavia.mihajianshen.stubserver.StubServer.ok;

/**
 * Regions, table "regions": {id, pid, name, level}. Level 0 is the country (id "1"), level 1 the
 * provinces (pid "1"), level 2 the cities (pid = province id), level 3 the districts (pid = city id).
 */
public class RegionRoutes {

    static void register(StubServer s) {
        s.route("/Region/getRegionAll", r -> ok(State.array(r.state().table("regions"))));
    }
}
