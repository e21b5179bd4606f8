package com.daldavia.mihajianshen.stubserver;

import static com.daldavia.mihajianshen.stubserver.StubServer.ok;

/**
 * VIP card types, table "vipCards": {id, name, price (per month, in fen), duration (months),
 * power: [{vp_name, vp_remark, file_path}]}.
 */
public class VipRoutes {

    static void register(StubServer s) {
        s.route("/Vip/vipList", r -> ok(State.array(r.state().table("vipCards"))));
    }
}
