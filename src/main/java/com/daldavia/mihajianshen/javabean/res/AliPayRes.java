/*
 * Mirrors an answer with an int status, a message and one InfoBean that holds a single string,
 * str; all values are set and read unchanged.
 */
package com.daldavia.mihajianshen.javabean.res;

/**
 * Answer of User/becomeVip, User/renew and RechargeMoney/rechargeMoney for Alipay: the signed order string.
 */
public class AliPayRes {
    private int status;
    private String msg;
    private InfoBean info;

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

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean {
        /**
         * str is the only value in info, kept as one opaque string and never split or parsed here.
         */
        private String str;

        public String getStr() {
            return str;
        }

        public void setStr(String str) {
            this.str = str;
        }
    }
}
