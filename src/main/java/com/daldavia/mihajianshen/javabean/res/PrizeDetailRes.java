/*
 * Carries one prize reply: an int status, a message and a single InfoBean of six text fields, all
 * plain stored values with no logic. Getters return exactly what setters stored, and any field
 * never set stays null, or 0 for status.
 */
package com.daldavia.mihajianshen.javabean.res;

/**
 * Answer of Prize/details: one prize's code, state and where to collect it.
 */
public class PrizeDetailRes {
    private int status;
    private String msg;
    /**
     * Null when unset; check it before calling any nested getter.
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
        private String name;
        private String cdkey;
        /**
         * This inner status is a String, separate from the outer int status; this class never
         * compares or converts the two.
         */
        private String status;
        private String address;
        private String tel;
        /**
         * time is plain text; no date parsing happens here.
         */
        private String time;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCdkey() {
            return cdkey;
        }

        public void setCdkey(String cdkey) {
            this.cdkey = cdkey;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
