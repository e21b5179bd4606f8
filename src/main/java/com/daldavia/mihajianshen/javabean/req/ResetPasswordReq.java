/*
 * Holds the mobile, the SMS code and a password typed twice for a reset, each as a String returned
 * as stored.
 */
package com.daldavia.mihajianshen.javabean.req;

import com.daldavia.mihajianshen.javabean.ReqBase;

/**
 * Request of User/resetPassword: a new password with an SMS code.
 */
public class ResetPasswordReq extends ReqBase {
    private String mobile;
    private String code;
    private String password;
    /**
     * repassword is kept apart from password; this class does not compare them, so a mismatch
     * passes through unchanged.
     */
    private String repassword;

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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getRepassword() {
        return repassword;
    }

    public void setRepassword(String repassword) {
        this.repassword = repassword;
    }
}
