/*
 * Holds one decoded VIP-level list: status, msg and a list of InfoBean rows, each with id, name,
 * price, duration and a list of PowerBean privilege entries. The data is two levels deep, levels
 * first and each level's privileges inside it. Every scalar is a String.
 */
package com.daldavia.mihajianshen.javabean.res;

import java.util.List;

/**
 * Answer of Vip/vipList: every VIP level with price, duration and privileges.
 */
public class VipListRes {
    private int status;
    private String msg;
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
        private String price;
        /**
         * price and duration are Strings with no unit or format fixed here; a caller computing a
         * cost per period must parse both, which fails on empty text.
         */
        private String duration;
        /**
         * A level whose power was never set reads null, not an empty list, so check both cases
         * before iterating.
         */
        private List<PowerBean> power;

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

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public List<PowerBean> getPower() {
            return power;
        }

        public void setPower(List<PowerBean> power) {
            this.power = power;
        }

        /**
         * Same three fields as VipInformationRes.InfoBean.AuthorityBean, kept as a separate type.
         */
        public static class PowerBean {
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
