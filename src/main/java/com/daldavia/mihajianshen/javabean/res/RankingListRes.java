/*
 * Holds a ranking page: an int status, a message and a list of InfoBean rows whose four fields are
 * all text. No ordering is applied here; the rows keep whatever order the stored list has, and
 * getInfo hands back that same list.
 */
package com.daldavia.mihajianshen.javabean.res;

import java.util.List;

/**
 * Answer of MhChart/cityList: one page of the training time ranking.
 */
public class RankingListRes {
    private int status;
    private String msg;
    /**
     * Null until set.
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

    public static class InfoBean {
        /**
         * level and time are Strings, so sorting them as text puts "10" before "9"; parse them to
         * numbers before any numeric ordering.
         */
        private String level;
        private String user_id;
        private String user_nickname;
        private String time;

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public void setUser_nickname(String user_nickname) {
            this.user_nickname = user_nickname;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
