/*
 * Request bean to delete a booking, holding the user token and the booking order id as strings;
 * fields left null are dropped from the JSON by the default Gson.
 */
package com.daldavia.mihajianshen.javabean.req;

import com.daldavia.mihajianshen.javabean.ReqBase;

/**
 * 删除预定
 */

public class DelBookingReq extends ReqBase {
    /*	uToken	Y	用户token
    orderId	Y	预定课程id*/
    private String uToken;
    private String orderId;

    public String getUToken() {
        return uToken;
    }

    public void setUToken(String uToken) {
        this.uToken = uToken;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
