/*
 * Holds the same four scan values as ScanIntoReq plus a type, for a shower scan; all five are
 * Strings, null until set.
 */
package com.daldavia.mihajianshen.javabean.req;

import com.daldavia.mihajianshen.javabean.ReqBase;

/**
 * Request of ShopShower/scan: the scanned shower code of a store.
 */
public class ScanShowerStartReq extends ReqBase {
    private String uToken;
    private String shopId;
    private String number;
    private String mac;
    /**
     * type is free text; which values are meaningful is not fixed in this class.
     */
    private String type;

    /**
     * The token accessors use a lower-case u: getuToken and setuToken.
     */
    public String getuToken() {
        return uToken;
    }

    public void setuToken(String uToken) {
        this.uToken = uToken;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
