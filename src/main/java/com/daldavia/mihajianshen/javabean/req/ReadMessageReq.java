/*
 * Holds only the id of the message to read; the id stays null until setId runs.
 */
package com.daldavia.mihajianshen.javabean.req;

import com.daldavia.mihajianshen.javabean.ReqBase;

/**
 * Request of UserMessage/readMessage: reads one message.
 */
public class ReadMessageReq extends ReqBase {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
