/*
 * Holds a status code, a message and an InfoBean with the newest version's code and name. It
 * stores values only.
 */
package com.daldavia.mihajianshen.javabean.res;

/**
 * Answer of Version/update: the newest app version.
 */
public class CheckUpdateRes {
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
         * Both values are text, so the code must be parsed before comparing it with the installed
         * version. As strings, "10".compareTo("9") is negative and would rank 10 below 9.
         */
        private String newAppVersionCode;
        private String newAppVersionName;

        public String getNewAppVersionCode() {
            return newAppVersionCode;
        }

        public void setNewAppVersionCode(String newAppVersionCode) {
            this.newAppVersionCode = newAppVersionCode;
        }

        public String getNewAppVersionName() {
            return newAppVersionName;
        }

        public void setNewAppVersionName(String newAppVersionName) {
            this.newAppVersionName = newAppVersionName;
        }
    }
}
