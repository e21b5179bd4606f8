/*
 * Holds one decoded store-list reply: an int status, a msg and a list of InfoBean rows, one per
 * store. Callers read status and msg first, then walk getInfo(). Nothing here checks any value, so
 * each field is whatever was set, or its Java default.
 */
package com.daldavia.mihajianshen.javabean.res;

import java.util.List;

/**
 * Answer of Shop/getList: one page of stores near the member.
 */
public class StoresListRes {
    /**
     * A primitive int reads 0 when never set, so an unset status cannot be told apart from a
     * status of 0 that was set.
     */
    private int status;
    private String msg;
    /**
     * Stays null until setInfo runs, so a caller that iterates must check for null as well as for
     * an empty list.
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

    /**
     * Returns the stored list itself, not a copy, so edits made through it change this object.
     */
    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    /**
     * One store row. Every field, price and coordinates included, is a String, so any number must
     * be parsed by the caller, and parsing fails on empty or non-numeric text.
     */
    public static class InfoBean {
        private String id;
        private String shop_id;
        private String shop_name;
        private String photo;
        private String address;
        private String price;
        private String renshu;
        private String totalNumber;
        private String juli;
        /**
         * Longitude and latitude are two separate strings; a caller building a position must parse
         * shop_lng and shop_lat and pair them itself.
         */
        private String shop_lng;
        private String shop_lat;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getShop_id() {
            return shop_id;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getRenshu() {
            return renshu;
        }

        public void setRenshu(String renshu) {
            this.renshu = renshu;
        }

        public String getTotalNumber() {
            return totalNumber;
        }

        public void setTotalNumber(String totalNumber) {
            this.totalNumber = totalNumber;
        }

        public String getJuli() {
            return juli;
        }

        public void setJuli(String juli) {
            this.juli = juli;
        }

        public String getShop_lng() {
            return shop_lng;
        }

        public void setShop_lng(String shop_lng) {
            this.shop_lng = shop_lng;
        }

        public String getShop_lat() {
            return shop_lat;
        }

        public void setShop_lat(String shop_lat) {
            this.shop_lat = shop_lat;
        }
    }
}
