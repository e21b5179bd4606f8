/*
 * Request bean with only the user token, which Gson writes as "uToken".
 */
package com.daldavia.mihajianshen.javabean.req;

import com.daldavia.mihajianshen.javabean.ReqBase;

public class MyQRCodeReq extends  ReqBase{

    private String uToken;

    public String getUToken() {
        return uToken;
    }

    public void setUToken(String uToken) {
        this.uToken = uToken;
    }
}
