package com.cyrotec.app.internet.api;

import com.cyrotec.app.internet.ymtinternal.util.ApiGson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The usual response: the answer's JSON fills the fields of the subclass by name. status 0 is a
 * success; msg carries the server's message.
 */
public class YmtResponse implements IAPIResponse {

    public int status;

    public String msg;

    /** The answer's JSON as it came; toString() gives it. */
    protected transient String toString;

    @Override
    public void populateUsingJSONObject(JSONObject jsonObject) throws JSONException {
        ApiGson.fill(this, jsonObject);
        toString = jsonObject == null ? null : jsonObject.toString();
    }

    @Override
    public boolean isStatusError() {
        return status != 0;
    }

    @Override
    public IAPIObject commonResponseData() {
        return null;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return toString != null ? toString : super.toString();
    }
}
