/*
 * Holds a records reply: an int status, a message and an InfoBean that pairs a balance with a list
 * of RetarrBean rows. Each row mixes four text fields with one int, isIncspe. Everything is stored
 * and returned as given, with lists passed by reference. Fields never set keep Java defaults: null
 * for objects and 0 for the ints.
 */
package com.daldavia.mihajianshen.javabean.res;

import java.util.List;

/**
 * Answer of Record/myList: the balance and one page of consumption records.
 */
public class RecordRes {
    private int status;
    private String msg;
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
         * money is text, not a number. Parse it before any arithmetic (for example "12.50" to
         * 12.50), and handle null or non-numeric values.
         */
        private String money;
        private List<RetarrBean> retarr;

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public List<RetarrBean> getRetarr() {
            return retarr;
        }

        public void setRetarr(List<RetarrBean> retarr) {
            this.retarr = retarr;
        }

        public static class RetarrBean {
            private String typeName;
            /**
             * This row-level msg is separate from the outer reply's msg field; the two share a
             * name but not a value.
             */
            private String msg;
            private String time;
            private String price;
            /**
             * isIncspe is the row's only numeric field and defaults to 0 when never set; this
             * class gives no meaning to its values.
             */
            private int isIncspe;

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public String getMsg() {
                return msg;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public int getIsIncspe() {
                return isIncspe;
            }

            public void setIsIncspe(int isIncspe) {
                this.isIncspe = isIncspe;
            }
        }
    }
}
