/*
 * Holds a status code, a message and a list of InfoBean summaries. Each summary holds only an id,
 * coach_name and update_time.
 */
package com.daldavia.mihajianshen.javabean.res;

import java.util.List;

/**
 * Answer of HealthData/myList: one page of the user's body data records.
 */
public class HealthDataRes {
    private int status;
    private String msg;
    /**
     * This stays null until setInfo runs, so a caller must check it before looping.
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
     * One summary row. It holds no measurements itself, so showing the details needs a separate
     * lookup by its id.
     */
    public static class InfoBean {
        /**
         * The id is text and is passed on as given.
         */
        private String id;
        private String coach_name;
        private String update_time;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCoach_name() {
            return coach_name;
        }

        public void setCoach_name(String coach_name) {
            this.coach_name = coach_name;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }
    }
}
