/*
 * Holds one page of red-envelope rows: an int status, a message and a list of InfoBean rows. Each
 * row keeps five text fields and one boxed Double price. All values are stored and returned as
 * given, and the list is passed by reference.
 */
package com.daldavia.mihajianshen.javabean.res;

import java.util.List;

/**
 * Answer of Bonus/myList: one page of the member's red envelopes.
 */
public class RedPacketsListRes {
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
        private String bonusId;
        private String title;
        /**
         * Row status is a String, separate from the outer int status.
         */
        private String status;
        /**
         * price is a boxed Double, so it can be null. Assigning it to a double, as in double p =
         * row.getPrice(), unboxes it and throws NullPointerException when it is null.
         */
        private Double price;
        private String userestrict;
        /**
         * endtime is text, so comparing it to the current time needs parsing first.
         */
        private String endtime;

        public String getBonusId() {
            return bonusId;
        }

        public void setBonusId(String bonusId) {
            this.bonusId = bonusId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public Double getPrice() {
            return price;
        }

        public void setPrice(Double price) {
            this.price = price;
        }

        public String getUserestrict() {
            return userestrict;
        }

        public void setUserestrict(String userestrict) {
            this.userestrict = userestrict;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }
    }
}
