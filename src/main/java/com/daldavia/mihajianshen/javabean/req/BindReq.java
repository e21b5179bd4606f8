/*
 * A request bean for binding a third-party sign-in to a mobile account. It carries mobile and
 * password, the third-party type and openid, the location as lat/lng strings, gtToken and
 * clientType, each with a plain getter and setter.
 */
package com.daldavia.mihajianshen.javabean.req;

import com.daldavia.mihajianshen.javabean.ReqBase;

/**
 * Request of User/bindOther: binds a third-party sign-in to a mobile account.
 */
public class BindReq extends ReqBase {
    private String mobile;
    private String password;
    /**
     * type and openid together identify the third-party sign-in being bound.
     */
    private String type;
    private String openid;
    /**
     * Latitude and longitude are kept as strings, so callers format them and nothing is parsed
     * here.
     */
    private String lat;
    private String lng;
    private String gtToken;
    /**
     * Stored as given, with no default value set in this class.
     */
    private String clientType;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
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
