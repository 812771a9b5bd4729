package com.cyrotec.app.internet;

import com.cyrotec.app.internet.ymtinternal.util.ApiGson;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The access token of a payload: the MD5 (hex) of its JSON with this network session's seq, so the
 * server can check that the payload arrived as built.
 */
public class AccessTokenUtil {

    public static String getAccessToken(Object data) {
        String json = ApiGson.gson().toJson(data);
        String seed = json + "|" + com.cyrotec.app.internet.api.APIManager.getInstance().getNetWorkingSequence();
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(seed.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
