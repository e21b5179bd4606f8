/*
 * Holds the token and page number of a message list request.
 */
package com.daldavia.mihajianshen.javabean.req;

import com.daldavia.mihajianshen.javabean.ReqBase;

/**
 * Request of UserMessage/getList: one page of the user's messages.
 */
public class MessageReq extends ReqBase {
    private String uToken;
    private String page;

    /**
     * The token accessors are spelled getuToken and setuToken, with a lower-case u, so callers
     * must use that spelling.
     */
    public String getuToken() {
        return uToken;
    }

    public void setuToken(String uToken) {
        this.uToken = uToken;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
