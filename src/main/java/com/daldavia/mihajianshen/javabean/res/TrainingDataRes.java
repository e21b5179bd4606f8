/*
 * Holds one decoded training-list reply: status, msg and a list of InfoBean rows, each pairing a
 * shop_name with a date and a time. The rows carry no id, so list order is the only way to tell
 * entries apart.
 */
package com.daldavia.mihajianshen.javabean.res;

import java.util.List;

/**
 * Answer of TrainData/mylist: one page of the member's trainings.
 */
public class TrainingDataRes {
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
     * date and time are separate strings with no format enforced here; a caller combining them
     * must parse both.
     */
    public static class InfoBean {
        private String shop_name;
        private String date;
        private String time;

        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
