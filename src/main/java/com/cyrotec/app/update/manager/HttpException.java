package com.cyrotec.app.update.manager;

/**
 * A failed download: the HTTP status (-1 when no answer came) and its message.
 */
public class HttpException extends Exception {
    public final int code;

    public HttpException(int code, String message) {
        super(message);
        this.code = code;
    }
}
