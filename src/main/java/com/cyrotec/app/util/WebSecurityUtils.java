package com.cyrotec.app.util;

import android.net.Uri;
import android.text.TextUtils;

import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs web page requests, so the server can tell that a URL was opened by a signed-in app.
 */
public class WebSecurityUtils {

    private WebSecurityUtils() {
    }

    /**
     * HMAC-SHA256, keyed with the session key, over the URL's path and query joined by '|' with
     * the user id, code, sid and networking sequence; lowercase hex. Empty without a session key
     * (signed out), as null stops the page from loading.
     */
    public static String calculateMac(String url, String userId, String code, String sid, String seq, byte[] sessionKey) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (sessionKey == null || sessionKey.length == 0) {
            return "";
        }
        Uri uri = Uri.parse(url);
        String query = uri.getEncodedQuery();
        String target = uri.getEncodedPath() + (query == null ? "" : "?" + query);
        String message = target + "|" + userId + "|" + code + "|" + sid + "|" + seq;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(sessionKey, "HmacSHA256"));
            return SecurityUtil.toHex(mac.doFinal(message.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            LocalLog.log(e, "com/cyrotec/app/util/WebSecurityUtils");
            return null;
        }
    }
}
