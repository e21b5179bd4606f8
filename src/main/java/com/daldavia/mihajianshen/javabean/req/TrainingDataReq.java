package com.daldavia.mihajianshen.javabean.req;

import com.daldavia.mihajianshen.javabean.ReqBase;

/**
 * Request of TrainData/mylist: one page of the user's training data.
 */
public class TrainingDataReq extends ReqBase {
    private String uToken;
    /**
     * page is a string here, while RecordReq and StoresListReq use int; it is sent as set.
     */
    private String page;

    public String getUToken() {
        return uToken;
    }

    public void setUToken(String uToken) {
        this.uToken = uToken;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
