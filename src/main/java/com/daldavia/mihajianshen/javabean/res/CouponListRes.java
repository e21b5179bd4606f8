/*
 * Holds a status code, a message and a list of InfoBean coupons. Every accessor stores or returns
 * the reference as is.
 */
package com.daldavia.mihajianshen.javabean.res;

import java.util.List;

/**
 * Answer of User/myCoupon: one page of the user's coupons; User/changePassword is read with it too.
 */
public class CouponListRes {
    private int status;
    private String msg;
    /**
     * Stays null until setInfo runs, so an empty page and a missing list look different to the
     * caller.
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
     * One coupon with name, sponsor_name, cdkey and use_end, all as strings.
     */
    public static class InfoBean {
        private String name;
        private String sponsor_name;
        /**
         * cdkey is held as given, with no format check.
         */
        private String cdkey;
        /**
         * use_end is text, so deciding whether a coupon has expired needs parsing it first.
         */
        private String use_end;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSponsor_name() {
            return sponsor_name;
        }

        public void setSponsor_name(String sponsor_name) {
            this.sponsor_name = sponsor_name;
        }

        public String getCdkey() {
            return cdkey;
        }

        public void setCdkey(String cdkey) {
            this.cdkey = cdkey;
        }

        public String getUse_end() {
            return use_end;
        }

        public void setUse_end(String use_end) {
            this.use_end = use_end;
        }
    }
}
