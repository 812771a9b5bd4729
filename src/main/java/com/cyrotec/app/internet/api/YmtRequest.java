package com.cyrotec.app.internet.api;

import com.cyrotec.app.internet.ymtinternal.util.ApiGson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The usual request: its fields (but static and transient ones) are its parameters. The class's
 * {@link Post} or {@link Get} annotation gives the path; T is the response class.
 */
public abstract class YmtRequest<T extends IAPIResponse> implements IAPIRequest<T> {

    @Override
    public JSONObject toJSONObject() throws JSONException {
        return ApiGson.toJSONObject(this);
    }

    @Override
    public byte[] getPostBlob() {
        return null;
    }
}
