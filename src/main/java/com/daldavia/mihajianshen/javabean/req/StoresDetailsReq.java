/*
 * Holds only the id of the store whose details are requested; it reads null until setShopId runs.
 */
package com.daldavia.mihajianshen.javabean.req;

import com.daldavia.mihajianshen.javabean.ReqBase;

/**
 * Request of Shop/details: a store's details.
 */
public class StoresDetailsReq extends ReqBase {
    private String shopId;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }
}
