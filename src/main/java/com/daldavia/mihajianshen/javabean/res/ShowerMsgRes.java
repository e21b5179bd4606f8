/*
 * Holds a shower reply: an int status, a message and an InfoBean with date, price and randStr, all
 * as text. Values are stored and returned as given, with no parsing or checks. Fields never set
 * stay null, and status stays 0.
 */
package com.daldavia.mihajianshen.javabean.res;

/**
 * Answer of ShopShower/scan: start time, price and check string for a shower.
 */
public class ShowerMsgRes {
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
         * date is text, so working out elapsed time or cost from it and price needs parsing first.
         */
        private String date;
        private String price;
        private String randStr;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getRandStr() {
            return randStr;
        }

        public void setRandStr(String randStr) {
            this.randStr = randStr;
        }
    }
}
