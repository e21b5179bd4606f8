/*
 * Request bean for the user's booking list, one page at a time. page is a String, so callers pass
 * "1" rather than 1.
 */
package com.daldavia.mihajianshen.javabean.req;

import com.daldavia.mihajianshen.javabean.ReqBase;

public class MyBookingListReq extends ReqBase {
    /*uToken	Y	用户token
    page	Y	页码*/
    private String page;
    private String uToken;

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getUToken() {
        return uToken;
    }

    public void setUToken(String uToken) {
        this.uToken = uToken;
    }
}
