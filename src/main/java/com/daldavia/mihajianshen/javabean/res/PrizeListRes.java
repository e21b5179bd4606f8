/*
 * Holds one page of prize rows: an int status, a message and a list of InfoBean rows, each with
 * five text fields. The list is stored and returned by reference without copying, so edits made
 * through getInfo change this object. Fields never set stay null, and status stays 0.
 */
package com.daldavia.mihajianshen.javabean.res;

import java.util.List;

/**
 * Answer of Prize/getList: one page of the member's prizes.
 */
public class PrizeListRes {
    private int status;
    private String msg;
    /**
     * Null and empty are distinct: null when never set, empty when set to a list with no rows.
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
        private String prizeId;
        private String name;
        /**
         * Row status is text, unlike the outer int status. prizeId is a String too, so ids are
         * compared with equals.
         */
        private String status;
        private String time;
        private String file_path;

        public String getPrizeId() {
            return prizeId;
        }

        public void setPrizeId(String prizeId) {
            this.prizeId = prizeId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getFile_path() {
            return file_path;
        }

        public void setFile_path(String file_path) {
            this.file_path = file_path;
        }
    }
}
