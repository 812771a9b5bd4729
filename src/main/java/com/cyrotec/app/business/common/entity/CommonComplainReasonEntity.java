package com.cyrotec.app.business.common.entity;

import java.io.Serializable;

/**
 * A complaint reason offered by the complain dialog; type tells which dialog (e.g. "chat") lists it.
 */
public class CommonComplainReasonEntity implements Serializable {
    private int id;
    private String type;
    private String content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
