/*
 * Request bean for a scan payment holding user token, lesson price and ip, each a String.
 * lesson_price keeps its underscore in the JSON key, because Gson uses field names unchanged.
 */
package com.daldavia.mihajianshen.javabean.req;

import com.daldavia.mihajianshen.javabean.ReqBase;

public class PayScanReq extends ReqBase {
    private String uToken;
    private String lesson_price;
    private String ip;

    public String getuToken() {
        return uToken;
    }

    public void setuToken(String uToken) {
        this.uToken = uToken;
    }

    public String getLesson_price() {
        return lesson_price;
    }

    public void setLesson_price(String lesson_price) {
        this.lesson_price = lesson_price;
    }


    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
