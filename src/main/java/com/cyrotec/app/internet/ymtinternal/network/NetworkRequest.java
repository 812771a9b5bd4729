package com.cyrotec.app.internet.ymtinternal.network;

import com.cyrotec.app.internet.ymtinternal.entity.ApiEntity;
import com.cyrotec.app.internet.ymtinternal.entity.Param;

import java.util.Map;

/**
 * One HTTP request as {@link OkHttpClientManager} sends it: the URL (a full one, or a path on the
 * domain when neither isFullUrl nor useFullUrl is set), its query parameters, headers and body.
 */
public class NetworkRequest {

    /** A get: the parameters go to the query, there is no body. */
    public static final int TYPE_GET = 1;
    /** A post of {@link #body}. */
    public static final int TYPE_POST = 2;

    public final int type;
    public final Param params;
    public ApiEntity apiEntity;
    public String url;
    public boolean isFullUrl;
    public boolean useFullUrl;
    public Map<String, String> headers;
    public byte[] body;
    public String contentType;

    public NetworkRequest(int type, Param params) {
        this.type = type;
        this.params = params == null ? new Param() : params;
    }
}
