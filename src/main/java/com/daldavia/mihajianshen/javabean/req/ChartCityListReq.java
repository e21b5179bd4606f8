/*
 * Request bean for a paged list plus the member token. page is an int, so Gson writes it as a JSON
 * number, and a page that was never set goes out as 0.
 */
package com.daldavia.mihajianshen.javabean.req;

import com.daldavia.mihajianshen.javabean.ReqBase;

public class ChartCityListReq extends ReqBase{
    private int page;
    private String uToken;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getUToken() {
        return uToken;
    }

    public void setUToken(String uToken) {
        this.uToken = uToken;
    }

    /*page	Y	页码
uToken	Y	会员token*/
}
