/*
 * Holds one store-detail reply as nested plain objects: an int status and a message, then an
 * InfoBean of eleven text fields plus a banner list and a PeopleBean. PeopleBean splits members
 * into two lists, male and famale; their element types have the same two fields yet are distinct
 * classes. Nothing is computed. Getters return exactly what setters stored, lists by reference,
 * and any field never set stays null, or 0 for status.
 */
package com.daldavia.mihajianshen.javabean.res;

import java.util.List;

/**
 * Answer of Shop/details: one store's data, banners and the members training there.
 */
public class StoresDetailsRes {
    private int status;
    private String msg;
    /**
     * Null until setInfo runs. Reading getInfo().getPeople().getMale() needs a null check at each
     * step: info, people and the list itself.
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
        private String shopId;
        private String shopName;
        /**
         * indoor_temp, numberPeople, allPeople, pm_25, acreage and level_of_oxygen are all text,
         * so parse each before arithmetic. For example, numberPeople "3" over allPeople "12" gives
         * 0.25. Guard against null, empty or non-numeric strings and against a zero total.
         */
        private String indoor_temp;
        private String numberPeople;
        private String allPeople;
        private String pm_25;
        private String acreage;
        private String level_of_oxygen;
        /**
         * timePrice is text as well and is never combined with other fields here.
         */
        private String timePrice;
        private String address;
        private String region;
        /**
         * banner can be null or empty regardless of people, because the two are set by separate
         * setters.
         */
        private List<BannerBean> banner;
        /**
         * people groups the two member lists, and it can be null even when banner is set.
         */
        private PeopleBean people;

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getIndoor_temp() {
            return indoor_temp;
        }

        public void setIndoor_temp(String indoor_temp) {
            this.indoor_temp = indoor_temp;
        }

        public String getNumberPeople() {
            return numberPeople;
        }

        public void setNumberPeople(String numberPeople) {
            this.numberPeople = numberPeople;
        }

        public String getAllPeople() {
            return allPeople;
        }

        public void setAllPeople(String allPeople) {
            this.allPeople = allPeople;
        }

        public String getPm_25() {
            return pm_25;
        }

        public void setPm_25(String pm_25) {
            this.pm_25 = pm_25;
        }

        public String getAcreage() {
            return acreage;
        }

        public void setAcreage(String acreage) {
            this.acreage = acreage;
        }

        public String getLevel_of_oxygen() {
            return level_of_oxygen;
        }

        public void setLevel_of_oxygen(String level_of_oxygen) {
            this.level_of_oxygen = level_of_oxygen;
        }

        public String getTimePrice() {
            return timePrice;
        }

        public void setTimePrice(String timePrice) {
            this.timePrice = timePrice;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public List<BannerBean> getBanner() {
            return banner;
        }

        public void setBanner(List<BannerBean> banner) {
            this.banner = banner;
        }

        public PeopleBean getPeople() {
            return people;
        }

        public void setPeople(PeopleBean people) {
            this.people = people;
        }

        /**
         * BannerBean holds only a path string; unlike the home banner type, it has no url field.
         */
        public static class BannerBean {
            private String path;

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }
        }

        public static class PeopleBean {
            /**
             * male and famale are separate lists with separate element types, so a MaleBean cannot
             * be added to famale without copying its fields into a new FamaleBean.
             */
            private List<MaleBean> male;
            private List<FamaleBean> famale;

            public List<MaleBean> getMale() {
                return male;
            }

            public void setMale(List<MaleBean> male) {
                this.male = male;
            }

            public List<FamaleBean> getFamale() {
                return famale;
            }

            public void setFamale(List<FamaleBean> famale) {
                this.famale = famale;
            }

            /**
             * MaleBean and FamaleBean each hold avatar and vip_grade as text, so vip_grade must be
             * parsed before any numeric comparison.
             */
            public static class MaleBean {
                private String avatar;
                private String vip_grade;

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public String getVip_grade() {
                    return vip_grade;
                }

                public void setVip_grade(String vip_grade) {
                    this.vip_grade = vip_grade;
                }
            }

            /**
             * Same two fields as MaleBean, but a change to one class's fields is not carried over
             * to the other.
             */
            public static class FamaleBean {
                private String avatar;
                private String vip_grade;

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public String getVip_grade() {
                    return vip_grade;
                }

                public void setVip_grade(String vip_grade) {
                    this.vip_grade = vip_grade;
                }
            }
        }
    }
}
