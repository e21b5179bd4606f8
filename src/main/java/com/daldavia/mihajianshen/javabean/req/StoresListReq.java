/*
 * Holds the filters of a store list request: lng and lat, a page number, province, city and
 * district ids, an order type and a name to search. Apart from page every field is a String
 * returned as stored and null until set.
 */
package com.daldavia.mihajianshen.javabean.req;

import com.daldavia.mihajianshen.javabean.ReqBase;

/**
 * Request of Shop/getList: one page of stores by region, name and order.
 */
public class StoresListReq extends ReqBase {
    private String lng;
    private String lat;
    /**
     * page is an int, so it reads 0 until setPage runs and can never be null; no lower bound is
     * checked.
     */
    private int page;
    private String provinceId;
    private String cityId;
    private String districtId;
    /**
     * orderType and shopName are free text; no allowed values are fixed here.
     */
    private String orderType;
    private String shopName;

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
}
