/*
 * Request bean for a paged red-packet list holding page, member token and state, all strings. The
 * state setter does not check its value, so whatever string is set is sent as it is.
 */
package com.daldavia.mihajianshen.javabean.req;

import com.daldavia.mihajianshen.javabean.ReqBase;

public class RedPacketsListReq extends  ReqBase{
//uToken 会员token
//state 1:抽奖红包;3:活动红包
    private String page;
    private String uToken;
    private String state;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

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
