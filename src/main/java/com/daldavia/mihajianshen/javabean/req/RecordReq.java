/*
 * Holds the token, a page number and a start and end date for a record list request.
 */
package com.daldavia.mihajianshen.javabean.req;

import com.daldavia.mihajianshen.javabean.ReqBase;

/**
 * Request of Record/myList: one page of consumption records between two dates.
 */
public class RecordReq extends ReqBase {
    private String uToken;
    /**
     * page is an int rather than a String, so it reads 0 until setPage runs and cannot be null; no
     * lower bound is checked.
     */
    private int page;
    /**
     * start_time and end_time are not compared here.
     */
    private String start_time;
    private String end_time;

    public String getUToken() {
        return uToken;
    }

    public void setUToken(String uToken) {
        this.uToken = uToken;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}
