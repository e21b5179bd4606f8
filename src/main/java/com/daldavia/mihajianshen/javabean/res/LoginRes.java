/*
 * Holds a status code, a message and one InfoBean with eight text values, u_token among them.
 * Every accessor just sets or returns a field.
 */
package com.daldavia.mihajianshen.javabean.res;

/**
 * Answer of User/login, User/loginOther and User/bindOther: the member's profile and token.
 */
public class LoginRes {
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
     * MyselfRes.InfoBean repeats the first seven of these fields but is a separate class. A change
     * to one does not carry over to the other.
     */
    public static class InfoBean {
        /**
         * id is text, so compare it with equals, not ==.
         */
        private String id;
        private String sex;
        private String mobile;
        private String nickname;
        private String file_path;
        /**
         * money is a string, so any arithmetic needs parsing first.
         */
        private String money;
        /**
         * The value is held exactly as received. Nothing here stores it elsewhere or checks that
         * it is present.
         */
        private String u_token;
        /**
         * vip_grade is a plain string, and nothing here maps it to a name. MyselfRes carries vip
         * and vip_grade_name instead.
         */
        private String vip_grade;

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

        public String getVip_grade() {
            return vip_grade;
        }

        public void setVip_grade(String vip_grade) {
            this.vip_grade = vip_grade;
        }
    }
}
