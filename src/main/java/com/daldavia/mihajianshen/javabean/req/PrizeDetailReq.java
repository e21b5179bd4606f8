/*
 * Request bean asking for one prize by id together with the user token; both are strings sent
 * under "prizeId" and "uToken".
 */
package com.daldavia.mihajianshen.javabean.req;

import com.daldavia.mihajianshen.javabean.ReqBase;

/**
 * 奖品详情
 */

public class PrizeDetailReq extends ReqBase {
    private String prizeId;
    private String uToken;

    public String getPrizeId() {
        return prizeId;
    }

    public void setPrizeId(String prizeId) {
        this.prizeId = prizeId;
    }

    public String getUToken() {
        return uToken;
    }

    public void setUToken(String uToken) {
        this.uToken = uToken;
    }
}
