package com.daldavia.mihajianshen.javabean.req;

import com.daldavia.mihajianshen.javabean.ReqBase;

/**
 * Request of User/upImage: the user's token sent with the new head image.
 */
public class UpImageReq extends ReqBase {
    /**
     * Only the token is held; the image itself is not part of this class.
     */
    private String uToken;

    public String getUToken() {
        return uToken;
    }

    public void setUToken(String uToken) {
        this.uToken = uToken;
    }
}
