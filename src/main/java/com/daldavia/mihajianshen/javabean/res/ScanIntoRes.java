/*
 * Holds a store-entry reply: an int status, a message and an InfoBean with three text fields:
 * price, time and randStr. Values are stored and returned as given; nothing is computed or
 * checked.
 */
package com.daldavia.mihajianshen.javabean.res;

/**
 * Answer of EnterDoor/enterDoor: price, time and check string for entering a store.
 */
public class ScanIntoRes {
    private int status;
    private String msg;
    /**
     * Null until setInfo runs.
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
        /**
         * price and time are text, so parse them before arithmetic.
         */
        private String price;
        private String time;
        /**
         * randStr is passed through untouched; this class never creates or compares it.
         */
        private String randStr;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getRandStr() {
            return randStr;
        }

        public void setRandStr(String randStr) {
            this.randStr = randStr;
        }
    }
}
