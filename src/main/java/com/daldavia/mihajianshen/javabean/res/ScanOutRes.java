/*
 * Holds a training-end reply: an int status, a message and an InfoBean of six text fields covering
 * time, date, ids, total price and randStr. Every value is stored and returned as given, with no
 * parsing or checks. Fields never set stay null, and status stays 0.
 */
package com.daldavia.mihajianshen.javabean.res;

/**
 * Answer of EnterDoor/endTrain: the finished training's time, order and total price.
 */
public class ScanOutRes {
    private int status;
    private String msg;
    /**
     * Null until setInfo runs; check it before reading totalPrice or the ids.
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
         * time and date are separate Strings; nothing here joins or parses them.
         */
        private String time;
        private String date;
        private String orderid;
        private String fintnessid;
        /**
         * totalPrice is text, so parse it before arithmetic and handle null or non-numeric values.
         */
        private String totalPrice;
        /**
         * randStr is only passed through; nothing here creates or compares it.
         */
        private String randStr;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public String getFintnessid() {
            return fintnessid;
        }

        public void setFintnessid(String fintnessid) {
            this.fintnessid = fintnessid;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        public String getRandStr() {
            return randStr;
        }

        public void setRandStr(String randStr) {
            this.randStr = randStr;
        }
    }
}
