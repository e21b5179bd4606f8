/*
 * Request bean pairing a record id with the user token, both strings written under the keys "id"
 * and "uToken".
 */
package com.daldavia.mihajianshen.javabean.req;

import com.daldavia.mihajianshen.javabean.ReqBase;

public class HealthDataImgReq extends ReqBase {
    private String id;
    private String uToken;

    public String getUToken() {
        return uToken;
    }

    public void setUToken(String uToken) {
        this.uToken = uToken;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
