/*
 * Holds one decoded upload reply: status, msg and an InfoBean whose only field is url.
 */
package com.daldavia.mihajianshen.javabean.res;

/**
 * Answer of User/upImage: the address of the new portrait.
 */
public class UpImageRes {
    private int status;
    private String msg;
    /**
     * Stays null when never set, so chaining getInfo().getUrl() throws a NullPointerException
     * unless info is checked first.
     */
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
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
