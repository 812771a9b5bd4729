package com.cyrotec.app.internet.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request to the gateway. Its class carries a {@link Post} or {@link Get} annotation with the
 * path; T is the response class that the answer fills.
 */
public interface IAPIRequest<T extends IAPIResponse> {

    /**
     * The request's parameters: the JSON body of a post, the query of a get or of an upload.
     */
    JSONObject toJSONObject() throws JSONException;

    /**
     * The raw body of an upload (postType 2) or of a post whose body is not its JSON object; else null.
     */
    byte[] getPostBlob();
}
