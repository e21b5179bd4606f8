/*
 * Holds one message reply: an int status, a message text and an InfoBean with title, content and
 * create_time, all plain stored values. Getters return what setters stored; unset objects stay
 * null and status stays 0.
 */
package com.daldavia.mihajianshen.javabean.res;

/**
 * Answer of UserMessage/readMessage: one message's title, text and time.
 */
public class ReadMessageRes {
    private int status;
    private String msg;
    /**
     * Null until setInfo runs, so getInfo().getTitle() needs a null check.
     */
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
        private String title;
        private String content;
        /**
         * create_time is kept as text; no date parsing or time zone handling happens here.
         */
        private String create_time;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
