/*
 * Request bean for paged health data: the user token plus a page number held as a String, so it is
 * sent quoted.
 */
package com.daldavia.mihajianshen.javabean.req;

import com.daldavia.mihajianshen.javabean.ReqBase;

public class HealthDataReq extends ReqBase {
    private String uToken;
    private String page;

    public String getUToken() {
        return uToken;
    }

    public void setUToken(String uToken) {
        this.uToken = uToken;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
