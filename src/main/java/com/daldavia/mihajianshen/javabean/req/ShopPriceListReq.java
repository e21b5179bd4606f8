package com.daldavia.mihajianshen.javabean.req;

import com.daldavia.mihajianshen.javabean.ReqBase;

/**
 * Request of Shop/shopPrice: a store's price list.
 */
public class ShopPriceListReq extends ReqBase {
    /**
     * Only the store id is sent, with no user token field; it is null until set.
     */
    private String shopId;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }
}
