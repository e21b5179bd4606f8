/*
 * Holds the token, the old password and the new password of a password change as plain Strings.
 */
package com.daldavia.mihajianshen.javabean.req;

import com.daldavia.mihajianshen.javabean.ReqBase;

/**
 * Request of User/changePassword.
 */
public class ResetPWDReq extends ReqBase {
    private String uToken;
    /**
     * Nothing here checks that oldPass and newPass differ or meet any length.
     */
    private String oldPass;
    private String newPass;

    public String getUToken() {
        return uToken;
    }

    public void setUToken(String uToken) {
        this.uToken = uToken;
    }

    public String getOldPass() {
        return oldPass;
    }

    public void setOldPass(String oldPass) {
        this.oldPass = oldPass;
    }

    public String getNewPass() {
        return newPass;
    }

    public void setNewPass(String newPass) {
        this.newPass = newPass;
    }
}
