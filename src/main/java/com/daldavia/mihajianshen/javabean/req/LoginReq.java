/*
 * Gathers the sign-in fields in one object: the mobile and password, gtToken, the client type,
 * last_login_ip and the lat and lng values. Every field is a String set and read through plain
 * accessors with no checks, so an unset field reads as null.
 */
package com.daldavia.mihajianshen.javabean.req;

import com.daldavia.mihajianshen.javabean.ReqBase;

/**
 * Request of User/login.
 */
public class LoginReq extends ReqBase {
    private String mobile;
    private String password;
    private String gtToken;
    /**
     * last_login_ip keeps its underscore spelling in the field and accessor names, unlike the
     * camel-case fields around it.
     */
    private String last_login_ip;
    private String clientType;
    private String lat;
    private String lng;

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

    public String getGtToken() {
        return gtToken;
    }

    public void setGtToken(String gtToken) {
        this.gtToken = gtToken;
    }

    public String getLast_login_ip() {
        return last_login_ip;
    }

    public void setLast_login_ip(String last_login_ip) {
        this.last_login_ip = last_login_ip;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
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
