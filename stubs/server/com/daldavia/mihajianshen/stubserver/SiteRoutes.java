package com.daldavia.mihajianshen.stubserver;

import static com.daldavia.mihajianshen.stubserver.StubServer.ok;

/**
 * Site information, seed object "site": service_tel, aboutmiha_info (the about page URL),
 * shareUrl, shareTitle, shareText.
 */
public class SiteRoutes {

    static void register(StubServer s) {
        s.route("/Site/getInfo", r -> ok(r.state().object("site")));
    }
}
