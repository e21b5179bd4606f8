/*
 * Carries only a status code and a message with no info part, so a caller can act only on status
 * and show msg.
 */
package com.daldavia.mihajianshen.javabean.res;

/**
 * Answer of Bespeak/cancel: cancels a booking.
 */
public class BookingCancelRes {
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
