package com.cyrotec.app.internet.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A response of the gateway, filled from the answer's JSON.
 */
public interface IAPIResponse {

    void populateUsingJSONObject(JSONObject jsonObject) throws JSONException;

    /**
     * True when the answer's status says the call failed.
     */
    boolean isStatusError();

    IAPIObject commonResponseData();
}
