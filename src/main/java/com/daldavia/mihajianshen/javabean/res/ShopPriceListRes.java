/*
 * Holds a price-list reply: an int status, a message and a list of InfoBean rows that pair a price
 * with a time, both kept as text. The list is stored and returned by reference, and this class
 * never sorts it.
 */
package com.daldavia.mihajianshen.javabean.res;

import java.util.List;

/**
 * Answer of Shop/shopPrice: a store's prices.
 */
public class ShopPriceListRes {
    private int status;
    private String msg;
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
        /**
         * Parse price and time before arithmetic or numeric sorting, since as text "10" sorts
         * before "9".
         */
        private String price;
        private String time;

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
    }
}
