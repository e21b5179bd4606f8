/*
 * Request bean with the user token as its only field, written as "uToken" in the request JSON.
 */
package com.daldavia.mihajianshen.javabean.req;

import com.daldavia.mihajianshen.javabean.ReqBase;

public class HealthReportReq extends ReqBase {
    /*uToken	Y	用户token*/
    private String uToken;

    public String getUToken() {
        return uToken;
    }

    public void setUToken(String uToken) {
        this.uToken = uToken;
    }
}
