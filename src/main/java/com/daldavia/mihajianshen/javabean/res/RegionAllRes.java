/*
 * Holds a region reply: an int status, a message and one flat list of InfoBean rows. Each row has
 * id, pid, name and level as text, plus a selected flag. No nesting is built here; rows stay in
 * the order of the stored list.
 */
package com.daldavia.mihajianshen.javabean.res;

import java.util.List;

/**
 * Answer of Region/getRegionAll: every province, city and district; the rows are also stored locally.
 */
public class RegionAllRes {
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
        private String id;
        /**
         * id and pid are Strings, so any match between them uses equals, not ==.
         */
        private String pid;
        private String name;
        private String level;
        /**
         * selected is the only non-text field. It starts false and changes only through
         * setSelected, and only on this row.
         */
        private boolean selected;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
