/*
 * Holds a status code, a message and a list of InfoBean messages. Every accessor stores or returns
 * the reference as is.
 */
package com.daldavia.mihajianshen.javabean.res;

import java.util.List;

/**
 * Answer of UserMessage/getList: one page of the member's messages.
 */
public class MessageRes {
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
     * One message with id, title, create_time and is_read, all as strings.
     */
    public static class InfoBean {
        private String id;
        private String title;
        private String create_time;
        /**
         * is_read is text, not a boolean, so a caller has to compare it with whatever string value
         * it expects.
         */
        private String is_read;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getIs_read() {
            return is_read;
        }

        public void setIs_read(String is_read) {
            this.is_read = is_read;
        }
    }
}
