/*
 * Holds only a password-reset reply's int status and message text through plain accessors, with no
 * payload; status stays 0 and msg stays null until set.
 */
package com.daldavia.mihajianshen.javabean.res;

/**
 * Answer of User/resetPassword: sets a new password.
 */
public class ResetPasswordRes {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
