package com.daldavia.mihajianshen.javabean.req;

import com.daldavia.mihajianshen.javabean.ReqBase;

/**
 * Request of User/sendCode: an SMS code for registration or a password reset.
 */
public class SendCodeReq extends ReqBase {
    private String mobile;
    /**
     * type picks what the code is for; it is held as any string with no check.
     */
    private String type;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
