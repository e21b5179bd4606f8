/*
 * A request bean for a VIP card application. It is Serializable so it can be passed whole in an
 * Intent or Bundle to the pay screen. Every field is a string with a plain getter and setter, and
 * nothing here checks or converts any value.
 */
package com.daldavia.mihajianshen.javabean.req;

import com.daldavia.mihajianshen.javabean.ReqBase;

import java.io.Serializable;

/**
 * Request of User/becomeVip: the VIP card application, handed on to the pay screen.
 */
public class BecomeVipReq extends ReqBase implements Serializable {
    /**
     * Accessors are spelled getUToken/setUToken.
     */
    private String uToken;
    private String vipId;
    /**
     * Held as a string and passed on as given, with no unit conversion in this class.
     */
    private String price;
    private String realName;
    /**
     * Set and returned unchanged; no format check happens in this bean.
     */
    private String idCard;
    /**
     * The office address in four parts: province, city, district, and the street text in
     * officeAddress.
     */
    private String offProvince;
    private String offCity;
    private String offDistrict;
    private String officeAddress;
    /**
     * The home address in the same four-part layout, ending with homeAddress.
     */
    private String homeProvince;
    private String homeCity;
    private String homeDistrict;
    private String homeAddress;
    /**
     * Like every field, ip is only stored and returned; this class never fills it in.
     */
    private String ip;
    /**
     * Stored as given; its meaning is set by callers and the server.
     */
    private String type;

    public String getUToken() {
        return uToken;
    }

    public void setUToken(String uToken) {
        this.uToken = uToken;
    }

    public String getVipId() {
        return vipId;
    }

    public void setVipId(String vipId) {
        this.vipId = vipId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getOffProvince() {
        return offProvince;
    }

    public void setOffProvince(String offProvince) {
        this.offProvince = offProvince;
    }

    public String getOffCity() {
        return offCity;
    }

    public void setOffCity(String offCity) {
        this.offCity = offCity;
    }

    public String getOffDistrict() {
        return offDistrict;
    }

    public void setOffDistrict(String offDistrict) {
        this.offDistrict = offDistrict;
    }

    public String getOfficeAddress() {
        return officeAddress;
    }

    public void setOfficeAddress(String officeAddress) {
        this.officeAddress = officeAddress;
    }

    public String getHomeProvince() {
        return homeProvince;
    }

    public void setHomeProvince(String homeProvince) {
        this.homeProvince = homeProvince;
    }

    public String getHomeCity() {
        return homeCity;
    }

    public void setHomeCity(String homeCity) {
        this.homeCity = homeCity;
    }

    public String getHomeDistrict() {
        return homeDistrict;
    }

    public void setHomeDistrict(String homeDistrict) {
        this.homeDistrict = homeDistrict;
    }

    public String getHomeAddress() {
        return homeAddress;
    }

    public void setHomeAddress(String homeAddress) {
        this.homeAddress = homeAddress;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
