/*
 * Holds one home-tab reply as a plain mutable object: an int status and a message at the top, then
 * one InfoBean with three text values beside three lists of banners, stores and articles. Nothing
 * is computed here. Each getter hands back the exact object its setter last stored, so lists are
 * shared rather than copied, and a change made through a returned list shows up in this object.
 * Fields never set keep Java defaults: null for strings, lists and info, and 0 for status.
 */
package com.daldavia.mihajianshen.javabean.res;

import java.util.List;

/**
 * Answer of Index/index: banners, training times, nearby stores and articles of the home tab.
 */
public class NewHomeRes {
    /**
     * Kept as a primitive int, so it stays 0 when never set; this class gives no meaning to any
     * value.
     */
    private int status;
    private String msg;
    /**
     * Null until setInfo is called, so a chain such as getInfo().getBanner() needs a null check
     * first or it throws NullPointerException.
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
        private List<BannerBean> banner;
        /**
         * toDay, total_time and sum_fitness are held as text, not numbers. Any sum or comparison
         * needs parsing first, and the caller must handle a null or non-numeric value.
         */
        private String toDay;
        private String total_time;
        private String sum_fitness;
        /**
         * The three lists can each be null or empty on their own, and here an empty list and an
         * absent one are different states.
         */
        private List<ShopBean> shop;
        private List<ArticleBean> article;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public void setBanner(List<BannerBean> banner) {
            this.banner = banner;
        }

        public String getToDay() {
            return toDay;
        }

        public void setToDay(String toDay) {
            this.toDay = toDay;
        }

        public String getTotal_time() {
            return total_time;
        }

        public void setTotal_time(String total_time) {
            this.total_time = total_time;
        }

        public String getSum_fitness() {
            return sum_fitness;
        }

        public void setSum_fitness(String sum_fitness) {
            this.sum_fitness = sum_fitness;
        }

        public List<ShopBean> getShop() {
            return shop;
        }

        public void setShop(List<ShopBean> shop) {
            this.shop = shop;
        }

        public List<ArticleBean> getArticle() {
            return article;
        }

        public void setArticle(List<ArticleBean> article) {
            this.article = article;
        }

        /**
         * BannerBean, ShopBean and ArticleBean are static nested types, so each can be built
         * without an InfoBean instance. ArticleBean has both an id and a url, while ShopBean has
         * no url.
         */
        public static class BannerBean {
            private String file_path;
            private String url;

            public String getFile_path() {
                return file_path;
            }

            public void setFile_path(String file_path) {
                this.file_path = file_path;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        public static class ShopBean {
            /**
             * shop_id is text, so two ids are compared with equals, not ==.
             */
            private String shop_id;
            private String name;
            private String img;

            public String getShop_id() {
                return shop_id;
            }

            public void setShop_id(String shop_id) {
                this.shop_id = shop_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }
        }

        public static class ArticleBean {
            private String article_id;
            private String name;
            private String img;
            private String url;

            public String getArticle_id() {
                return article_id;
            }

            public void setArticle_id(String article_id) {
                this.article_id = article_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
