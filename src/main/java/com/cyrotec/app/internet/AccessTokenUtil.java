package com.cyrotec.app.internet;

import com.cyrotec.app.zpath.MD5;
import com.cyrotec.app.internet.ymtinternal.util.ApiGson;

import java.nio.charset.StandardCharsets;

/**
 * The access token of a payload: the MD5 (hex) of its JSON with this network session's seq, so the
 * server can check that the payload arrived as built.
 */
public class AccessTokenUtil {

    public static String getAccessToken(Object data) {
        String json = ApiGson.gson().toJson(data);
        String seed = json + "|" + com.cyrotec.app.internet.api.APIManager.getInstance().getNetWorkingSequence();
        return MD5.hexDigest(seed.getBytes(StandardCharsets.UTF_8));
    }
}
