/*
 * Request bean for finishing a fitness-test order, holding token, water position, tap number,
 * volume, shower parameter id, test order id, test id, amount and coupon id, all as strings. Each
 * field has @SerializedName with its current name, so renaming a Java field keeps the JSON key.
 * HttpUtil's default Gson leaves null fields out.
 */
package com.daldavia.mihajianshen.javabean.req;

import com.daldavia.mihajianshen.javabean.ReqBase;
import com.google.gson.annotations.SerializedName;

/**
 * 体测
 */

public class ConfirmFinishReq extends ReqBase {
//        uToken	Y	用户token
//        mac	Y	水位id{1,2,…}
//        number	Y	水龙头编号
//        val	Y	淋浴水量：单位L
//        orderShowerId	Y	淋浴参数id
//        orderid	Y	体测订单id
//        fintnessid	Y	体测id
//        money	Y	体测金额
//        bonusId	Y	优惠券id

    @SerializedName("uToken")
    private String uToken;
    @SerializedName("mac")
    private String mac;
    @SerializedName("number")
    private String number;
    @SerializedName("val")
    private String val;
    @SerializedName("orderShowerId")
    private String orderShowerId;
    /**
     * The key is the lower-case "orderid", unlike "orderId" in the booking beans, and this exact
     * spelling is what goes on the wire.
     */
    @SerializedName("orderid")
    private String orderid;
    @SerializedName("fintnessid")
    private String fintnessid;
    @SerializedName("money")
    private String money;
    @SerializedName("bonusId")
    private String bonusId;

    /**
     * getuToken/setuToken and getUToken/setUToken both read and write the same uToken field, so
     * either spelling gives callers the same value.
     */
    public String getuToken() {
        return uToken;
    }

    public void setuToken(String uToken) {
        this.uToken = uToken;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }

    public String getOrderShowerId() {
        return orderShowerId;
    }

    public void setOrderShowerId(String orderShowerId) {
        this.orderShowerId = orderShowerId;
    }

    public String getUToken() {
        return uToken;
    }

    public void setUToken(String uToken) {
        this.uToken = uToken;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getFintnessid() {
        return fintnessid;
    }

    public void setFintnessid(String fintnessid) {
        this.fintnessid = fintnessid;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getBonusId() {
        return bonusId;
    }

    public void setBonusId(String bonusId) {
        this.bonusId = bonusId;
    }
}
