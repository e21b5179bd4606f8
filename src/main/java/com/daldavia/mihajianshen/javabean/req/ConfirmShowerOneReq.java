/*
 * Request bean holding only the shower parameter id, sent under the key "orderShowerId"; Gson
 * omits it when it is null.
 */
package com.daldavia.mihajianshen.javabean.req;

import com.daldavia.mihajianshen.javabean.ReqBase;

/**
 * 冲洗前确认
 */

public class ConfirmShowerOneReq extends ReqBase {
//        orderShowerId	Y	淋浴参数id

    private String orderShowerId;


    public String getOrderShowerId() {
        return orderShowerId;
    }

    public void setOrderShowerId(String orderShowerId) {
        this.orderShowerId = orderShowerId;
    }

}
