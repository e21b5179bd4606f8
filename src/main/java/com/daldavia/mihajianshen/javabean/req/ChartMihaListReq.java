/*
 * Request bean with only a page number; if it is never set, it is sent as 0.
 */
package com.daldavia.mihajianshen.javabean.req;

import com.daldavia.mihajianshen.javabean.ReqBase;

public class ChartMihaListReq extends  ReqBase{
    int page;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
