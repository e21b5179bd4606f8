/*
 * Holds the token, card number and card password of a card recharge as plain Strings, returned
 * exactly as stored.
 */
package com.daldavia.mihajianshen.javabean.req;

import com.daldavia.mihajianshen.javabean.ReqBase;

/**
 * Request of ReCharge/reCharge: recharge with a card number and its password.
 */
public class ReChargeReq extends ReqBase {
    private String uToken;
    /**
     * card_num keeps its underscore in the field and accessor names; no length or digit check is
     * made here.
     */
    private String card_num;
    private String password;

    public String getUToken() {
        return uToken;
    }

    public void setUToken(String uToken) {
        this.uToken = uToken;
    }

    public String getCard_num() {
        return card_num;
    }

    public void setCard_num(String card_num) {
        this.card_num = card_num;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
