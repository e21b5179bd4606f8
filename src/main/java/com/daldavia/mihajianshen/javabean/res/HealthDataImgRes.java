/*
 * Holds a status code, a message and one InfoBean record: user_name, sex, four image paths,
 * create_time and a list of DetailBean name/content pairs. The class stores values only and checks
 * none of them.
 */
package com.daldavia.mihajianshen.javabean.res;

import java.util.List;

/**
 * Answer of HealthData/detail: one body data record with its photos and measurements.
 */
public class HealthDataImgRes {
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
     * All the scalar values are strings, so sex and create_time must be interpreted by the caller.
     */
    public static class InfoBean {
        private String user_name;
        private String sex;
        /**
         * The four image paths are fixed slots, img1_path through img4_path, not a list. A record
         * with fewer images leaves the unused slots null, so each slot is checked on its own.
         */
        private String img1_path;
        private String img2_path;
        private String img3_path;
        private String img4_path;
        private String create_time;
        /**
         * The detail list can be null until setDetail runs. Its order is the order it was built
         * in, since nothing here sorts it.
         */
        private List<DetailBean> detail;

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getImg1_path() {
            return img1_path;
        }

        public void setImg1_path(String img1_path) {
            this.img1_path = img1_path;
        }

        public String getImg2_path() {
            return img2_path;
        }

        public void setImg2_path(String img2_path) {
            this.img2_path = img2_path;
        }

        public String getImg3_path() {
            return img3_path;
        }

        public void setImg3_path(String img3_path) {
            this.img3_path = img3_path;
        }

        public String getImg4_path() {
            return img4_path;
        }

        public void setImg4_path(String img4_path) {
            this.img4_path = img4_path;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public List<DetailBean> getDetail() {
            return detail;
        }

        public void setDetail(List<DetailBean> detail) {
            this.detail = detail;
        }

        /**
         * A name/content pair with both parts as text. Because the name is data rather than a
         * field, new kinds of measurement fit in without any change to this class.
         */
        public static class DetailBean {
            private String name;
            private String content;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
