package com.cyrotec.app.update.manager;

import com.cyrotec.app.internet.api.DataResponse;
import com.cyrotec.app.internet.api.IAPICallback;
import com.cyrotec.app.internet.api.IAPIRequest;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A callback in one method: onResponse gets the parsed answer, or the exception that kept the answer
 * from being read (e), or the failed call (volleyError: a network error or a failing HTTP status).
 * A listener of {@link UnParsedResponseXBean} gets the answer as it came, unparsed.
 */
public abstract class ResponseListener<T> implements IAPICallback<T> {

    public abstract void onResponse(T xBean, Exception e, VolleyError volleyError);

    @Override
    public void receivedResponse(IAPIRequest request, DataResponse<T> response) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void completedResponse(IAPIRequest request, DataResponse<T> response) {
        if (response == null) {
            onResponse(null, null, new VolleyError(0, null));
        } else if (response.success && wantsUnparsed()) {
            onResponse((T) new UnParsedResponseXBean(response.httpStatusCode, response.content), null, null);
        } else if (response.success) {
            onResponse(response.responseData, null, null);
        } else if (response.clientError != null && response.clientError.code == DataResponse.ClientError.PARSE) {
            onResponse(null, new Exception(response.clientError.message), null);
        } else {
            String message = response.content != null || response.clientError == null ? response.content : response.clientError.message;
            onResponse(null, null, new VolleyError(response.httpStatusCode, message));
        }
    }

    private boolean wantsUnparsed() {
        Type type = getClass().getGenericSuperclass();
        return type instanceof ParameterizedType
                && ((ParameterizedType) type).getActualTypeArguments()[0] == UnParsedResponseXBean.class;
    }
}
