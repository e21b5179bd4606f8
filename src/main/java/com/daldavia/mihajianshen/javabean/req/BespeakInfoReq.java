package com.daldavia.mihajianshen.javabean.req;

import com.daldavia.mihajianshen.javabean.ReqBase;

/**
 * Request of ShopPrice/bespeakInfo: the booking details of a store or of one price.
 */
public class BespeakInfoReq extends ReqBase {
    private String uToken;
    /**
     * One id field serves both a store and a single price.
     */
    private String id;

    public String getuToken() {
        return uToken;
    }

    public void setuToken(String uToken) {
        this.uToken = uToken;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
