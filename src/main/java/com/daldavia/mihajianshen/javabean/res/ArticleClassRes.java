/*
 * Mirrors an answer with a status code, a message and a list of classes, each class holding an id
 * and a name; values are stored and returned unchanged.
 */
package com.daldavia.mihajianshen.javabean.res;

import java.util.List;

/**
 * Answer of Article/article_class: the article classes shown as tabs.
 */
public class ArticleClassRes {
    private int status;
    private String msg;
    /**
     * info is null until setInfo runs, and the order of the list is whatever the setter was given.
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
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
