/*
 * Holds a status code, a message and one InfoBean of seven report values. Every accessor stores or
 * returns a field with no checks.
 */
package com.daldavia.mihajianshen.javabean.res;

/**
 * Answer of User/healthReport: the user's health report.
 */
public class HealthReportRes {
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
     * Every value here, numbers included, is a string, so arithmetic needs parsing first. A value
     * never set is null.
     */
    public static class InfoBean {
        /**
         * file_path is kept exactly as given.
         */
        private String file_path;
        /**
         * height, weight, ideal_weight, info_weight, bmi and fat are stored side by side and are
         * never derived from one another here. For example, bmi is not worked out from height and
         * weight, so these values can disagree and the class will not notice.
         */
        private String height;
        private String weight;
        private String ideal_weight;
        private String info_weight;
        private String bmi;
        private String fat;

        public String getFile_path() {
            return file_path;
        }

        public void setFile_path(String file_path) {
            this.file_path = file_path;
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

        public String getIdeal_weight() {
            return ideal_weight;
        }

        public void setIdeal_weight(String ideal_weight) {
            this.ideal_weight = ideal_weight;
        }

        public String getInfo_weight() {
            return info_weight;
        }

        public void setInfo_weight(String info_weight) {
            this.info_weight = info_weight;
        }

        public String getBmi() {
            return bmi;
        }

        public void setBmi(String bmi) {
            this.bmi = bmi;
        }

        public String getFat() {
            return fat;
        }

        public void setFat(String fat) {
            this.fat = fat;
        }
    }
}
