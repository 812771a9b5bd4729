package com.cyrotec.app.update.manager;

/**
 * A call that got no usable answer: statusCode is the HTTP status, 0 when no answer came.
 */
public class VolleyError extends Exception {

    public final int statusCode;

    public VolleyError(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }
}
