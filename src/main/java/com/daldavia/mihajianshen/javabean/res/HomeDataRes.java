/*
 * Holds a status code, a message and one InfoBean with five text values and a list of BannerBean.
 * It stores values only.
 */
package com.daldavia.mihajianshen.javabean.res;

import java.util.List;

/**
 * Answer of Index/index for the earlier home screen: rankings, training times and banners.
 */
public class HomeDataRes {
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
     * cityrank, mhrank, heatNum, toDay and total_time are all strings, so any math or sorting
     * needs parsing first.
     */
    public static class InfoBean {
        /**
         * cityrank and mhrank are separate values, and nothing here relates one to the other.
         */
        private String cityrank;
        private String mhrank;
        private String heatNum;
        private String toDay;
        private String total_time;
        /**
         * Each banner holds only a file_path. A list never set is null, so callers check it before
         * looping.
         */
        private List<BannerBean> banner;

        public String getCityrank() {
            return cityrank;
        }

        public void setCityrank(String cityrank) {
            this.cityrank = cityrank;
        }

        public String getMhrank() {
            return mhrank;
        }

        public void setMhrank(String mhrank) {
            this.mhrank = mhrank;
        }

        public String getHeatNum() {
            return heatNum;
        }

        public void setHeatNum(String heatNum) {
            this.heatNum = heatNum;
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

        public List<BannerBean> getBanner() {
            return banner;
        }

        public void setBanner(List<BannerBean> banner) {
            this.banner = banner;
        }

        /**
         * Wraps a single file_path string, with no order or link target held here.
         */
        public static class BannerBean {
            private String file_path;

            public String getFile_path() {
                return file_path;
            }

            public void setFile_path(String file_path) {
                this.file_path = file_path;
            }
        }
    }
}
