/*
 * Holds one decoded reply on the member's VIP standing: status, msg and a single InfoBean. That
 * InfoBean carries identity fields, card name, grade, price and expiry, two address groups, and
 * two lists: privilege rows with a name and num, and authority rows with vp_name, vp_remark and
 * file_path. Every scalar is a String, and nothing here validates or joins values, so callers
 * parse and combine what they need.
 */
package com.daldavia.mihajianshen.javabean.res;

import java.util.List;

/**
 * Answer of User/vipInformation: the member's VIP card, addresses, expiry and privileges.
 */
public class VipInformationRes {
    private int status;
    private String msg;
    /**
     * Stays null when never set; every read of the nested fields must check it first.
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

    /**
     * One member record. The two lists stay null until their setters run, so callers must
     * null-check them before iterating.
     */
    public static class InfoBean {
        private String real_name;
        private String id_card;
        private String vip_name;
        /**
         * vip_grade and vip_price are Strings, so comparing grades or adding prices needs parsing;
         * compared as text, "10" sorts before "9".
         */
        private String vip_grade;
        private String vip_price;
        /**
         * The expiry is held in whatever text form it was set in; no date parsing happens here, so
         * deciding whether the card has lapsed is left to callers.
         */
        private String vip_expire_time;
        /**
         * The office address appears twice: as split parts (offprovince, offcity, offdistrict,
         * offaddress) and as the combined office_address. Setting one form leaves the other
         * unchanged, and nothing keeps them consistent.
         */
        private String offprovince;
        private String offcity;
        private String offdistrict;
        private String offaddress;
        private String office_address;
        /**
         * The home group mirrors the office group: split parts here and home_address as the
         * combined form, again with no syncing between them.
         */
        private String homeprovince;
        private String homecity;
        private String homedistrict;
        private String homeaddress;
        private String home_address;
        /**
         * privilege and authority are independent lists with different row types; index i in one
         * says nothing about index i in the other.
         */
        private List<PrivilegeBean> privilege;
        private List<AuthorityBean> authority;

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getId_card() {
            return id_card;
        }

        public void setId_card(String id_card) {
            this.id_card = id_card;
        }

        public String getVip_name() {
            return vip_name;
        }

        public void setVip_name(String vip_name) {
            this.vip_name = vip_name;
        }

        public String getVip_grade() {
            return vip_grade;
        }

        public void setVip_grade(String vip_grade) {
            this.vip_grade = vip_grade;
        }

        public String getVip_price() {
            return vip_price;
        }

        public void setVip_price(String vip_price) {
            this.vip_price = vip_price;
        }

        public String getVip_expire_time() {
            return vip_expire_time;
        }

        public void setVip_expire_time(String vip_expire_time) {
            this.vip_expire_time = vip_expire_time;
        }

        public String getOffprovince() {
            return offprovince;
        }

        public void setOffprovince(String offprovince) {
            this.offprovince = offprovince;
        }

        public String getOffcity() {
            return offcity;
        }

        public void setOffcity(String offcity) {
            this.offcity = offcity;
        }

        public String getOffdistrict() {
            return offdistrict;
        }

        public void setOffdistrict(String offdistrict) {
            this.offdistrict = offdistrict;
        }

        public String getOffaddress() {
            return offaddress;
        }

        public void setOffaddress(String offaddress) {
            this.offaddress = offaddress;
        }

        public String getOffice_address() {
            return office_address;
        }

        public void setOffice_address(String office_address) {
            this.office_address = office_address;
        }

        public String getHomeprovince() {
            return homeprovince;
        }

        public void setHomeprovince(String homeprovince) {
            this.homeprovince = homeprovince;
        }

        public String getHomecity() {
            return homecity;
        }

        public void setHomecity(String homecity) {
            this.homecity = homecity;
        }

        public String getHomedistrict() {
            return homedistrict;
        }

        public void setHomedistrict(String homedistrict) {
            this.homedistrict = homedistrict;
        }

        public String getHomeaddress() {
            return homeaddress;
        }

        public void setHomeaddress(String homeaddress) {
            this.homeaddress = homeaddress;
        }

        public String getHome_address() {
            return home_address;
        }

        public void setHome_address(String home_address) {
            this.home_address = home_address;
        }

        /**
         * Returns the stored list itself, so a caller's add or remove changes this record.
         */
        public List<PrivilegeBean> getPrivilege() {
            return privilege;
        }

        public void setPrivilege(List<PrivilegeBean> privilege) {
            this.privilege = privilege;
        }

        public List<AuthorityBean> getAuthority() {
            return authority;
        }

        public void setAuthority(List<AuthorityBean> authority) {
            this.authority = authority;
        }

        /**
         * num is a String, so a count such as "3" must be parsed before use, and Integer.parseInt
         * fails on an empty value.
         */
        public static class PrivilegeBean {
            private String name;
            private String num;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }
        }

        /**
         * Has the same three fields as VipListRes.InfoBean.PowerBean but is a separate class, so
         * values pass between the two only by copying field by field.
         */
        public static class AuthorityBean {
            private String vp_name;
            private String vp_remark;
            private String file_path;

            public String getVp_name() {
                return vp_name;
            }

            public void setVp_name(String vp_name) {
                this.vp_name = vp_name;
            }

            public String getVp_remark() {
                return vp_remark;
            }

            public void setVp_remark(String vp_remark) {
                this.vp_remark = vp_remark;
            }

            public String getFile_path() {
                return file_path;
            }

            public void setFile_path(String file_path) {
                this.file_path = file_path;
            }
        }
    }
}
