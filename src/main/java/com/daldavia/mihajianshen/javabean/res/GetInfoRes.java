/*
 * Holds a status code, a message and one InfoBean of five site-wide strings. Every accessor just
 * sets or returns a field.
 */
package com.daldavia.mihajianshen.javabean.res;

/**
 * Answer of Site/getInfo: service phone, about page and share texts.
 */
public class GetInfoRes {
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

    /**
     * None of the five values is checked or formatted here, and any of them is null until its
     * setter runs.
     */
    public static class InfoBean {
        /**
         * service_tel is kept as plain text, so dialing it or showing it needs no parsing beyond
         * what the caller does.
         */
        private String service_tel;
        private String aboutmiha_info;
        /**
         * shareUrl, shareTitle and shareText are three separate fields, and nothing here joins
         * them into one share message.
         */
        private String shareUrl;
        private String shareTitle;
        private String shareText;

        public String getService_tel() {
            return service_tel;
        }

        public void setService_tel(String service_tel) {
            this.service_tel = service_tel;
        }

        public String getAboutmiha_info() {
            return aboutmiha_info;
        }

        public void setAboutmiha_info(String aboutmiha_info) {
            this.aboutmiha_info = aboutmiha_info;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public String getShareText() {
            return shareText;
        }

        public void setShareText(String shareText) {
            this.shareText = shareText;
        }
    }
}
