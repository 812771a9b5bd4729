package com.cyrotec.app.internet.api;

import org.apache.http.Header;

/**
 * The outcome of one call: whether it got a parsed answer, the answer itself, the HTTP status and
 * headers, or the client-side error when the call failed before or while reading the answer.
 */
public class DataResponse<T> {

    /** True when the server answered with a 2xx status and the body was parsed. */
    public boolean success;

    /** The parsed answer (null when the call failed). */
    public T responseData;

    /** The HTTP status, 0 when no answer came. */
    public int httpStatusCode;

    /** The raw body of the answer (null when none came). */
    public String content;

    public Header[] headers;

    /** Set when the failure lies on this side: network error, unreadable answer. */
    public ClientError clientError;

    public String getHeader(String name) {
        if (headers == null || name == null) {
            return null;
        }
        for (Header header : headers) {
            if (name.equalsIgnoreCase(header.getName())) {
                return header.getValue();
            }
        }
        return null;
    }

    /** The server's log id of this call (header X-Logid), "" when it sent none. */
    public String getLogID() {
        String logId = getHeader("X-Logid");
        return logId == null ? "" : logId;
    }

    public static class ClientError {
        public static final int NETWORK = 1;
        public static final int PARSE = 2;

        public int code;
        public String message;

        public ClientError(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }
}
