/*
 * Request bean holding only the user token, which Gson writes as "uToken" inside HttpUtil's "P"
 * value.
 */
package com.daldavia.mihajianshen.javabean.req;

import com.daldavia.mihajianshen.javabean.ReqBase;

public class ArticleClassReq extends ReqBase{

    private String uToken;

    public String getuToken() {
        return uToken;
    }

    public void setuToken(String uToken) {
        this.uToken = uToken;
    }
}
