/*
 * Holds the token, amount, ip and type of an online payment, each a plain String with no checks.
 */
package com.daldavia.mihajianshen.javabean.req;

import com.daldavia.mihajianshen.javabean.ReqBase;

/**
 * Request of RechargeMoney/rechargeMoney: an online payment of an amount.
 */
public class WxPayReq extends ReqBase {
    private String uToken;
    /**
     * money is text, so no rounding happens here; type is not limited to any set of values.
     */
    private String money;
    private String ip;
    private String type;

    public String getUToken() {
        return uToken;
    }

    public void setUToken(String uToken) {
        this.uToken = uToken;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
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
