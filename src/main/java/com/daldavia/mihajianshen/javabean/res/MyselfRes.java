/*
 * Holds a status code, a message and one InfoBean with thirteen text values. Every accessor just
 * sets or returns a field.
 */
package com.daldavia.mihajianshen.javabean.res;

/**
 * Answer of User/myself: the member's own data for the "my" tab.
 */
public class MyselfRes {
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
     * Every value here is a string, including age, height, weight and msgCount, so numeric use
     * needs parsing first.
     */
    public static class InfoBean {
        private String id;
        private String sex;
        private String mobile;
        private String nickname;
        private String file_path;
        private String money;
        /**
         * u_token is held as received, and nothing here syncs it with LoginRes.
         */
        private String u_token;
        /**
         * vip and vip_grade_name are two independent strings, and neither one is derived from the
         * other here.
         */
        private String vip;
        private String vip_grade_name;
        /**
         * age, height and weight are stored only, and nothing checks their ranges or units.
         */
        private String age;
        private String height;
        private String weight;
        /**
         * msgCount is text, so showing a badge for a non-zero count needs parsing first. With this
         * string, "0" and null mean different things.
         */
        private String msgCount;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getFile_path() {
            return file_path;
        }

        public void setFile_path(String file_path) {
            this.file_path = file_path;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getU_token() {
            return u_token;
        }

        public void setU_token(String u_token) {
            this.u_token = u_token;
        }

        public String getVip() {
            return vip;
        }

        public void setVip(String vip) {
            this.vip = vip;
        }

        public String getVip_grade_name() {
            return vip_grade_name;
        }

        public void setVip_grade_name(String vip_grade_name) {
            this.vip_grade_name = vip_grade_name;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getMsgCount() {
            return msgCount;
        }

        public void setMsgCount(String msgCount) {
            this.msgCount = msgCount;
        }
    }
}
