package com.daldavia.mihajianshen.javabean.req;

import com.daldavia.mihajianshen.javabean.ReqBase;

/**
 * Request of User/vipInformation: the VIP data shown for a renewal.
 */
public class VipInformationReq extends ReqBase {
    /**
     * Only the user token is carried, and it is null until set.
     */
    private String uToken;

    public String getUToken() {
        return uToken;
    }

    public void setUToken(String uToken) {
        this.uToken = uToken;
    }
}
