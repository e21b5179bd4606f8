/*
 * Holds only a profile-save reply's int status and message text through plain accessors, with no
 * payload; status stays 0 and msg stays null until set.
 */
package com.daldavia.mihajianshen.javabean.res;

/**
 * Answer of User/saveMyself: saves the member's personal data.
 */
public class SaveMySelfRes {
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
