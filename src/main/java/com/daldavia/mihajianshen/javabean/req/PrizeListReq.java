/*
 * Holds the token, state and page that select one page of prizes; all three are Strings set and
 * read unchanged, null until set.
 */
package com.daldavia.mihajianshen.javabean.req;

import com.daldavia.mihajianshen.javabean.ReqBase;

/**
 * Request of Prize/getList: one page of the user's prizes in one state.
 */
public class PrizeListReq extends ReqBase {
    private String uToken;
    /**
     * state is free text; this class does not limit it to any set of values.
     */
    private String state;
    private String page;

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

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
