/*
 * Holds one decoded VIP card reply: status and msg, then a single InfoBean with vip_id, vip_price
 * and a list of ListBean privilege entries, each with name, remark and imgPath. Unlike the list
 * replies, info is one object here, and the privileges sit one level deeper inside it.
 */
package com.daldavia.mihajianshen.javabean.res;

import java.util.List;

/**
 * Answer of Vip/getVipInfo: the VIP card's id, yearly price and privileges.
 */
public class VipInfoRes {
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

    public static class InfoBean {
        private String vip_id;
        /**
         * The price is a String, so arithmetic or number formatting needs parsing first, and
         * parsing fails on empty or non-numeric text.
         */
        private String vip_price;
        /**
         * Stays null until setList runs; getList hands back this same list, not a copy.
         */
        private List<ListBean> list;

        public String getVip_id() {
            return vip_id;
        }

        public void setVip_id(String vip_id) {
            this.vip_id = vip_id;
        }

        public String getVip_price() {
            return vip_price;
        }

        public void setVip_price(String vip_price) {
            this.vip_price = vip_price;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String name;
            private String remark;
            /**
             * imgPath is stored as given; nothing here resolves it against a base address.
             */
            private String imgPath;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getImgPath() {
                return imgPath;
            }

            public void setImgPath(String imgPath) {
                this.imgPath = imgPath;
            }
        }
    }
}
