/*
 * A request bean for one page of a class's articles, holding uToken, classId and page as strings
 * with plain accessors.
 */
package com.daldavia.mihajianshen.javabean.req;

import com.daldavia.mihajianshen.javabean.ReqBase;

/**
 * Request of Article/article_list: one page of the articles of a class.
 */
public class ArticleListReq extends ReqBase {
    private String uToken;
    private String classId;
    /**
     * A string rather than an int, so the caller formats the page number.
     */
    private String page;

    public String getuToken() {
        return uToken;
    }

    public void setuToken(String uToken) {
        this.uToken = uToken;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
