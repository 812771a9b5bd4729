package com.cyrotec.app.util;

import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption (CBC, PKCS#5 padding) with a random IV per message. Ciphertext travels as Base64
 * text of IV plus encrypted bytes. A key of 16, 24 or 32 bytes is used as it is; any other key is
 * first reduced to 16 bytes by MD5.
 */
public class SecurityUtil {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    private SecurityUtil() {
    }

    /** Encrypts data with key; returns the Base64 text as bytes, or an empty array on failure. */
    public static byte[] encrypt(byte[] data, byte[] key) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey(key), "AES"), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(data);
            byte[] out = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
            return Base64.encode(out, Base64.NO_WRAP);
        } catch (Exception e) {
            LocalLog.log(e, "com/cyrotec/app/util/SecurityUtil");
            return new byte[0];
        }
    }

    /** Decrypts what encrypt produced; returns an empty array when the text or key is wrong. */
    public static byte[] decrypt(byte[] data, byte[] key) {
        try {
            byte[] raw = Base64.decode(data, Base64.NO_WRAP);
            if (raw.length <= IV_LENGTH) {
                return new byte[0];
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey(key), "AES"),
                    new IvParameterSpec(Arrays.copyOf(raw, IV_LENGTH)));
            return cipher.doFinal(raw, IV_LENGTH, raw.length - IV_LENGTH);
        } catch (Exception e) {
            LocalLog.log(e, "com/cyrotec/app/util/SecurityUtil");
            return new byte[0];
        }
    }

    /** Encrypts text with this device's app key; null and "" stay as they are. */
    public static String encrypt(String value) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        return new String(encrypt(value.getBytes(StandardCharsets.UTF_8), deviceKey()), StandardCharsets.UTF_8);
    }

    /** Reverses encrypt(String); null when the text was not written by it on this device. */
    public static String decrypt(String value) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        byte[] plain = decrypt(value.getBytes(StandardCharsets.UTF_8), deviceKey());
        return plain.length == 0 ? null : new String(plain, StandardCharsets.UTF_8);
    }

    /** A one-way form of value (SHA-256, lowercase hex), for values that are only compared. */
    public static String secure(String value) {
        if (value == null) {
            return null;
        }
        return toHex(digest("SHA-256", value.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * The stored form of a preference key: its URL-safe Base64 text, so the same key always maps
     * to the same entry.
     */
    public static String encodeKey(String key) {
        return Base64.encodeToString(key.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    static byte[] aesKey(byte[] key) {
        if (key.length == 16 || key.length == 24 || key.length == 32) {
            return key;
        }
        return digest("MD5", key);
    }

    static byte[] digest(String algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }

    // Bound to this install: the package name and the device's ANDROID_ID.
    private static byte[] deviceKey() {
        String androidId = Settings.Secure.getString(BaseYMTApp.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String seed = BaseYMTApp.getContext().getPackageName() + ":" + androidId;
        return digest("SHA-256", seed.getBytes(StandardCharsets.UTF_8));
    }
}
