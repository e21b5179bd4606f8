/*
 * Holds a status code, a message and a list of InfoBean bookings. The list and all of its values
 * are stored as given, with no checks.
 */
package com.daldavia.mihajianshen.javabean.res;

import java.util.List;

/**
 * Answer of Bespeak/mylist: one page of the member's bookings.
 */
public class MyBookingListRes {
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

    /**
     * One booking, where every value is a string, including times and type.
     */
    public static class InfoBean {
        /**
         * orderId is text, so compare it with equals.
         */
        private String orderId;
        /**
         * type is not interpreted here, so any branching on it lives in the caller.
         */
        private String type;
        private String shop_name;
        private String adv_data;
        /**
         * start_time and end_time are two separate strings, and nothing here checks that the end
         * comes after the start.
         */
        private String start_time;
        private String end_time;
        /**
         * timedetails is a separate field, and nothing here derives it from start_time or
         * end_time.
         */
        private String timedetails;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public String getAdv_data() {
            return adv_data;
        }

        public void setAdv_data(String adv_data) {
            this.adv_data = adv_data;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getTimedetails() {
            return timedetails;
        }

        public void setTimedetails(String timedetails) {
            this.timedetails = timedetails;
        }
    }
}
