package com.cyrotec.app.update.manager;

/**
 * An answer as it came, for a listener that reads no fields of it.
 */
public class UnParsedResponseXBean {

    public final int statusCode;
    public final String content;

    public UnParsedResponseXBean(int statusCode, String content) {
        this.statusCode = statusCode;
        this.content = content;
    }
}
