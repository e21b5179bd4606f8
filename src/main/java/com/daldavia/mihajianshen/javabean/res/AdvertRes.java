/*
 * Mirrors an answer with an int status, a message and a list of adverts, each advert holding a
 * file_path and a url. It is filled through its setters and read through its getters; status reads
 * 0 until set and nothing here checks it or fills in a default.
 */
package com.daldavia.mihajianshen.javabean.res;

import java.util.List;

/**
 * Answer of Advert/index: the welcome screen's adverts.
 */
public class AdvertRes {
    private int status;
    private String msg;
    /**
     * info stays null until setInfo runs, so a reader should test it before looping.
     */
    private List<InfoBean> info;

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

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    public static class InfoBean {
        private String file_path;
        private String url;

        public String getFile_path() {
            return file_path;
        }

        public void setFile_path(String file_path) {
            this.file_path = file_path;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
