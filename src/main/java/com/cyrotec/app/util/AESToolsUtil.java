package com.cyrotec.app.util;

import android.text.TextUtils;

import com.cyrotec.app.persistence.BaseAppPreferences;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

/**
 * AES on text, through SecurityUtil. The one-argument forms use the install's base key, a random
 * 32-character key made on first use and kept in the app preferences; the two-argument forms use
 * the key given.
 */
public class AESToolsUtil {
    private static final String KEY_BASE = "aes_tools_base_key";
    private static String key;

    private AESToolsUtil() {
    }

    /** The 32-character base key of this install. */
    public static synchronized String getKey() {
        if (key == null) {
            BaseAppPreferences preferences = BaseAppPreferences.getInstance();
            key = preferences.getString(KEY_BASE, "");
            if (key.length() != 32) {
                byte[] random = new byte[16];
                new SecureRandom().nextBytes(random);
                key = SecurityUtil.toHex(random);
                preferences.putString(KEY_BASE, key);
            }
        }
        return key;
    }

    /** MD5 of text as 32 lowercase hex characters. */
    public static String digest(String text) {
        return SecurityUtil.toHex(SecurityUtil.digest("MD5", text.getBytes(StandardCharsets.UTF_8)));
    }

    public static String encrypt(String text) {
        return encrypt(text, getKey());
    }

    public static String decrypt(String text) {
        return decrypt(text, getKey());
    }

    /** Encrypts text with key; null and "" come back unchanged. */
    public static String encrypt(String text, String key) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        byte[] out = SecurityUtil.encrypt(text.getBytes(StandardCharsets.UTF_8), key.getBytes(StandardCharsets.UTF_8));
        return new String(out, StandardCharsets.UTF_8);
    }

    /** Reverses encrypt; null when text was not encrypted with key. */
    public static String decrypt(String text, String key) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        byte[] plain = SecurityUtil.decrypt(text.getBytes(StandardCharsets.UTF_8), key.getBytes(StandardCharsets.UTF_8));
        return plain.length == 0 ? null : new String(plain, StandardCharsets.UTF_8);
    }

    public static String encryptWith(String text, String key) {
        return encrypt(text, key);
    }

    public static String decryptWith(String text, String key) {
        return decrypt(text, key);
    }
}
