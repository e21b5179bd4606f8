/*
 * Holds one decoded payment-order reply: status, msg and an InfoBean wrapping a StrBean. The
 * StrBean holds the app payment fields appid, partnerid, prepayid, noncestr, timestamp, package
 * and sign. Callers reach these fields through getInfo().getStr() and must check both steps for
 * null.
 */
package com.daldavia.mihajianshen.javabean.res;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of a WeChat Pay order (RechargeMoney/rechargeMoney, User/becomeVip): the payment's parameters.
 */
public class WxPayRes {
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
        private StrBean str;

        public StrBean getStr() {
            return str;
        }

        public void setStr(StrBean str) {
            this.str = str;
        }

        public static class StrBean {
            private String appid;
            private String partnerid;
            private String prepayid;
            private String noncestr;
            /**
             * timestamp is the only int field here; a caller needing it as text must convert it,
             * for example with String.valueOf.
             */
            private int timestamp;
            /**
             * package is a Java keyword and cannot be a field name, so Gson maps the JSON key
             * "package" onto packageX. The alternate also accepts input keyed "packageX", and
             * serializing writes "package".
             */
            @SerializedName(value = "package", alternate = {"packageX"})
            private String packageX;
            /**
             * sign is stored as received; no field here is recomputed from the others.
             */
            private String sign;

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public String getPartnerid() {
                return partnerid;
            }

            public void setPartnerid(String partnerid) {
                this.partnerid = partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public void setPrepayid(String prepayid) {
                this.prepayid = prepayid;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public void setNoncestr(String noncestr) {
                this.noncestr = noncestr;
            }

            public int getTimestamp() {
                return timestamp;
            }

            public void setTimestamp(int timestamp) {
                this.timestamp = timestamp;
            }

            public String getPackageX() {
                return packageX;
            }

            public void setPackageX(String packageX) {
                this.packageX = packageX;
            }

            public String getSign() {
                return sign;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }
        }
    }
}
