package com.daldavia.mihajianshen.javabean.req;

import com.daldavia.mihajianshen.javabean.ReqBase;

/**
 * Request of Version/update: the newest app version of a client type.
 */
public class UpdateReq extends ReqBase {
    /**
     * type is any string; no user token is sent.
     */
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
