package com.daldavia.mihajianshen.stubserver;

import com.google.gson.JsonObject;

/**
 * One backend path: takes the parsed request, answers the whole {"status","msg","info"} object
 * (build it with StubServer.ok / fail / expired).
 */
public interface Route {
    JsonObject handle(Req r) throws Exception;
}
