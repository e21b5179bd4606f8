/*
 * Holds the token, the province and city ids and the lat and lng values for the home request; it
 * carries the same three fields as HomeDataReq plus lat and lng.
 */
package com.daldavia.mihajianshen.javabean.req;

import com.daldavia.mihajianshen.javabean.ReqBase;

/**
 * Request of Index/index for the current home screen.
 */
public class NewHomeReq extends ReqBase {
    private String uToken;
    private String provinceId;
    private String cityId;
    /**
     * lat and lng are Strings, so no numeric parsing or range check happens when they are set.
     */
    private String lat;
    private String lng;

    public String getUToken() {
        return uToken;
    }

    public void setUToken(String uToken) {
        this.uToken = uToken;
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

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
