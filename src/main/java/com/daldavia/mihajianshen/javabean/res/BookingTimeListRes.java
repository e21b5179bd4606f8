/*
 * Holds a status code, a message and a list of InfoBean time slots. The list is stored as given,
 * so it may be null and its order is whatever order it was built in.
 */
package com.daldavia.mihajianshen.javabean.res;

import java.util.List;

/**
 * Answer of ShopPrice/mylist: a store's bookable times on one date; ShopPrice/confirmBespeak answers in the same shape.
 */
public class BookingTimeListRes {
    private int status;
    private String msg;
    /**
     * A list that was never set is null, not empty, so callers check for null before looping.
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

    /**
     * One slot, where id, starttime, endtime and price are all strings. Any time comparison or
     * price sum needs parsing first.
     */
    public static class InfoBean {
        private String id;
        private String starttime;
        private String endtime;
        /**
         * Each slot carries its own price, and nothing in this class adds the slots up.
         */
        private String price;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStarttime() {
            return starttime;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
