/*
 * Holds the mobile and SMS code to check, both Strings returned exactly as stored.
 */
package com.daldavia.mihajianshen.javabean.req;

import com.daldavia.mihajianshen.javabean.ReqBase;

/**
 * Request of User/verifyCode: checks an SMS code.
 */
public class VerifyCodeReq extends ReqBase {
    private String mobile;
    /**
     * code stays text, so leading zeros are kept.
     */
    private String code;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
