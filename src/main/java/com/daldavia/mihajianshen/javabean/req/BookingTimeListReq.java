/*
 * Holds the three values that select a store's time list on one date; each is a String that stays
 * null until set and is returned exactly as stored.
 */
package com.daldavia.mihajianshen.javabean.req;

import com.daldavia.mihajianshen.javabean.ReqBase;

/**
 * Request of ShopPrice/mylist: a store's bookable times on one date.
 */
public class BookingTimeListReq extends ReqBase {
    private String uToken;
    private String shopId;
    /**
     * No date format is enforced here.
     */
    private String date;

    public String getUToken() {
        return uToken;
    }

    public void setUToken(String uToken) {
        this.uToken = uToken;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
