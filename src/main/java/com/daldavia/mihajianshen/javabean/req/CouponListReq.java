/*
 * Request bean for a coupon list with page, token and state, all strings. The page number is
 * therefore sent as a JSON string, not as a number as in ChartCityListReq.
 */
package com.daldavia.mihajianshen.javabean.req;

import com.daldavia.mihajianshen.javabean.ReqBase;

public class CouponListReq  extends ReqBase{
    private String page;
    private String uToken;
    private String state;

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

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
