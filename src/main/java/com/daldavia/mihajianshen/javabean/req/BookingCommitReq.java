/*
 * Carries the fields of one booking commit as plain text values that are set one by one and read
 * back unchanged. Nothing is validated or converted, so every field is null until its setter runs.
 */
package com.daldavia.mihajianshen.javabean.req;

import com.daldavia.mihajianshen.javabean.ReqBase;

/**
 * Request of ShopPrice/confirmBespeak: commits a booking.
 */
public class BookingCommitReq extends ReqBase {
    private String uToken;
    private String id;
    private String shopId;
    /**
     * date, startTime and endTime are free-form strings: nothing here checks their format or that
     * the start comes before the end.
     */
    private String date;
    private String startTime;
    private String endTime;
    /**
     * price and totalPrice are kept as text, so no rounding or arithmetic happens in this class;
     * any sum must be formed by the caller.
     */
    private String price;
    private String totalPrice;
    private String ip;

    public String getUToken() {
        return uToken;
    }

    public void setUToken(String uToken) {
        this.uToken = uToken;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
