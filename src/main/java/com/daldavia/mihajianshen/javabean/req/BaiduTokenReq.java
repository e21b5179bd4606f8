/*
 * Request bean carrying two tokens, gtToken and uToken, which Gson writes under those field names
 * into HttpUtil's "P" value; the setters store values unchecked.
 */
package com.daldavia.mihajianshen.javabean.req;

import com.daldavia.mihajianshen.javabean.ReqBase;

public class BaiduTokenReq extends  ReqBase{

    private String gtToken;
    private String uToken;

    public String getGtToken() {
        return gtToken;
    }

    public void setGtToken(String gtToken) {
        this.gtToken = gtToken;
    }

    public String getUToken() {
        return uToken;
    }

    public void setUToken(String uToken) {
        this.uToken = uToken;
    }
}
