package com.daldavia.mihajianshen.javabean.req;

import com.daldavia.mihajianshen.javabean.ReqBase;

/**
 * Request of Article/article_share: counts a share of an article.
 */
public class ShareReq extends ReqBase {
    /**
     * Only the article id is sent; there is no user token field.
     */
    private String articleId;

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }
}
