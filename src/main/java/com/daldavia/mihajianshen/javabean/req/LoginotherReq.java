/*
 * Holds the openid, type, gtToken and clientType of a third-party sign-in; each is a plain String
 * with no checks, null until set.
 */
package com.daldavia.mihajianshen.javabean.req;

import com.daldavia.mihajianshen.javabean.ReqBase;

/**
 * Request of User/loginOther: third-party sign-in.
 */
public class LoginotherReq extends ReqBase {
    private String openid;
    /**
     * type is free text here; which values the server accepts is not fixed by this class.
     */
    private String type;
    private String gtToken;
    private String clientType;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGtToken() {
        return gtToken;
    }

    public void setGtToken(String gtToken) {
        this.gtToken = gtToken;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }
}
