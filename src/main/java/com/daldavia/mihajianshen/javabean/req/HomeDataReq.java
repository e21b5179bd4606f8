/*
 * Holds the token and the province and city ids that pick the home data; all three are Strings
 * returned as stored, null until set.
 */
package com.daldavia.mihajianshen.javabean.req;

import com.daldavia.mihajianshen.javabean.ReqBase;

/**
 * Request of Index/index: the home data of a province and city.
 */
public class HomeDataReq extends ReqBase {
    private String uToken;
    /**
     * provinceId and cityId are independent: nothing here ties the city to the province.
     */
    private String provinceId;
    private String cityId;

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
}
