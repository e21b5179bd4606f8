/*
 * Holds a status code, a message and an InfoBean with ten lists of BodyItemBean, one list per body
 * part. Every accessor just stores or returns the reference it is given, with no copying, sorting
 * or null checks.
 */
package com.daldavia.mihajianshen.javabean.res;

import java.util.List;

/**
 * Answer of BodyAnaly/bodyList: the user's body measurements, newest first, one list per part.
 */
public class BodyListRes {
    /**
     * Stays 0 until setStatus runs, since int fields start at zero.
     */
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

    /**
     * Each part has its own list field, and a list that was never set is null rather than empty.
     * Callers therefore need a null check before reading size or elements.
     */
    public static class InfoBean {
        private List<BodyItemBean> weight;
        private List<BodyItemBean> height;
        /**
         * armL and armR are separate lists, as are thighL and thighR. Nothing here pairs their
         * entries or keeps their lengths equal.
         */
        private List<BodyItemBean> armL;
        private List<BodyItemBean> armR;
        private List<BodyItemBean> bust;
        /**
         * milkwai is kept under that name in both the field and its accessors.
         */
        private List<BodyItemBean> milkwai;
        private List<BodyItemBean> abdominal;
        private List<BodyItemBean> hip;
        private List<BodyItemBean> thighL;
        private List<BodyItemBean> thighR;

        public List<BodyItemBean> getWeight() {
            return weight;
        }

        public void setWeight(List<BodyItemBean> weight) {
            this.weight = weight;
        }

        public List<BodyItemBean> getHeight() {
            return height;
        }

        public void setHeight(List<BodyItemBean> height) {
            this.height = height;
        }

        public List<BodyItemBean> getArmL() {
            return armL;
        }

        public void setArmL(List<BodyItemBean> armL) {
            this.armL = armL;
        }

        public List<BodyItemBean> getArmR() {
            return armR;
        }

        public void setArmR(List<BodyItemBean> armR) {
            this.armR = armR;
        }

        public List<BodyItemBean> getBust() {
            return bust;
        }

        public void setBust(List<BodyItemBean> bust) {
            this.bust = bust;
        }

        public List<BodyItemBean> getMilkwai() {
            return milkwai;
        }

        public void setMilkwai(List<BodyItemBean> milkwai) {
            this.milkwai = milkwai;
        }

        public List<BodyItemBean> getAbdominal() {
            return abdominal;
        }

        public void setAbdominal(List<BodyItemBean> abdominal) {
            this.abdominal = abdominal;
        }

        public List<BodyItemBean> getHip() {
            return hip;
        }

        public void setHip(List<BodyItemBean> hip) {
            this.hip = hip;
        }

        public List<BodyItemBean> getThighL() {
            return thighL;
        }

        public void setThighL(List<BodyItemBean> thighL) {
            this.thighL = thighL;
        }

        public List<BodyItemBean> getThighR() {
            return thighR;
        }

        public void setThighR(List<BodyItemBean> thighR) {
            this.thighR = thighR;
        }
    }

    /**
     * One entry of any part's list: a value and a time, both as text. The same class serves all
     * ten lists, so an entry does not record which part it belongs to.
     */
    public static class BodyItemBean {
        /**
         * Stored as a string, so charting or comparing the values needs parsing first.
         */
        private String bodyreportitemContent;
        /**
         * The bean never sorts, so the list keeps the order it was built in.
         */
        private String createTime;

        public String getBodyreportitemContent() {
            return bodyreportitemContent;
        }

        public void setBodyreportitemContent(String bodyreportitemContent) {
            this.bodyreportitemContent = bodyreportitemContent;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
