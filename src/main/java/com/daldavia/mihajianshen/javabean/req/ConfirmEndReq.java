/*
 * Request bean for ending a shower order, built from eight string fields. Money and water volume
 * are strings too, so Gson sends them quoted, and the caller decides their format. Fields left
 * null are omitted, because HttpUtil's Gson is a default instance that skips nulls.
 */
package com.daldavia.mihajianshen.javabean.req;

import com.daldavia.mihajianshen.javabean.ReqBase;

public class ConfirmEndReq extends  ReqBase{
    /*uToken	Y	用户token
orderShowerId	Y	淋浴参数id
number	Y	水龙头编号
mac	Y	水位id{1,2,…}
val	Y	淋浴水量：单位L
money	Y	淋浴金额
bonusId	Y	优惠券id
orderId	Y	场馆订单id*/
    private String orderShowerId;
    private String bonusId;
    private String number;
    private String orderId;
    private String uToken;
    private String money;
    private String val;
    private String mac;

    public String getBonusId() {
        return bonusId;
    }

    public void setBonusId(String bonusId) {
        this.bonusId = bonusId;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderShowerId() {
        return orderShowerId;
    }

    public void setOrderShowerId(String orderShowerId) {
        this.orderShowerId = orderShowerId;
    }

    /**
     * The accessors are spelled getuToken/setuToken, but Gson reads the field itself, so the JSON
     * key is still "uToken".
     */
    public String getuToken() {
        return uToken;
    }

    public void setuToken(String uToken) {
        this.uToken = uToken;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }
}
