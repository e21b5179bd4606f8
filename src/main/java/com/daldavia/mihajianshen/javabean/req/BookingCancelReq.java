/*
 * Request bean for cancelling a booking: the user token and the booking's order id, both strings
 * that Gson writes under their field names.
 */
package com.daldavia.mihajianshen.javabean.req;

import com.daldavia.mihajianshen.javabean.ReqBase;

public class BookingCancelReq extends ReqBase {
    /*uToken	Y	用户token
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
