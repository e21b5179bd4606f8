/*
 * Holds the decoded answer as a status code, a message and one InfoBean. The class only stores
 * these values and checks none of them.
 */
package com.daldavia.mihajianshen.javabean.res;

/**
 * Answer of ShopPrice/bespeakInfo: the store, price and total of a booking.
 */
public class BespeakInfoRes {
    /**
     * Since this is an int it reads 0 until setStatus runs, and this class gives no meaning to any
     * code.
     */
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
     * All four values are kept as text, so price and totalPrice must be parsed before any
     * arithmetic. Nothing here ties totalPrice to price.
     */
    public static class InfoBean {
        private String shopId;
        private String shopName;
        private String price;
        private String totalPrice;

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

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }
    }
}
