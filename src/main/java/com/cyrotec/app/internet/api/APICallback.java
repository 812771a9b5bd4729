package com.cyrotec.app.internet.api;

import com.cyrotec.app.internet.API;

import org.apache.http.Header;

/**
 * A callback that gets, on the main thread, the parsed answer or the failure. A parsed answer goes
 * through completedResponse(request, IAPIResponse), then completedResponse(request, T), then
 * callback and onSuccess; a failure through failedResponse, then callback(null) and onFail. A subclass
 * overrides the step it needs.
 */
public class APICallback<T> implements IAPICallback<T> {

    /** The headers of the answer being handled (null before one comes). */
    private Header[] headers;

    @Override
    public void receivedResponse(IAPIRequest request, DataResponse<T> response) {
    }

    @Override
    public void completedResponse(IAPIRequest request, DataResponse<T> response) {
        headers = response == null ? null : response.headers;
        if (response != null && response.success && response.responseData instanceof IAPIResponse) {
            completedResponse(request, (IAPIResponse) response.responseData);
            return;
        }
        int statusCode = response == null ? 0 : response.httpStatusCode;
        String content = response == null ? null : response.content;
        if (content == null && response != null && response.clientError != null) {
            content = response.clientError.message;
        }
        failedResponse(statusCode, content, response == null ? null : response.headers);
    }

    /** The answer came and was parsed; its status may still say the call failed. */
    @SuppressWarnings("unchecked")
    public void completedResponse(IAPIRequest request, IAPIResponse response) {
        completedResponse(request, (T) response);
    }

    public void completedResponse(IAPIRequest request, T response) {
        callback(response);
        onSuccess(API.Status.of(response instanceof IAPIResponse ? (IAPIResponse) response : null), response);
    }

    /** No usable answer: a failing HTTP status (statusCode), or a network error (statusCode 0). */
    public void failedResponse(int statusCode, String content, Header[] headers) {
        callback(null);
        onFail(new API.Status(statusCode == 0 ? -1 : statusCode, content));
    }

    /** The value of the answer's header name (as X-Logid), or null. */
    public String getHeaders(String name) {
        if (headers != null) {
            for (Header header : headers) {
                if (header.getName().equalsIgnoreCase(name)) {
                    return header.getValue();
                }
            }
        }
        return null;
    }

    /** The parsed answer, or null when the request failed, for callers that need nothing else. */
    public void callback(T response) {
    }

    public void onSuccess(API.Status status, T response) {
    }

    public void onFail(API.Status status) {
    }
}
