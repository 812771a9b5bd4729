package com.cyrotec.app.zpath;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a byte array: the raw digest, or as lower-case hex for cache keys and file names.
 */
public class MD5 {

    public static byte[] digest(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String hexDigest(byte[] data) {
        StringBuilder sb = new StringBuilder(32);
        for (byte b : digest(data)) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }

    public static String encode(byte[] data) {
        return hexDigest(data);
    }

    public static String hash(byte[] data) {
        return hexDigest(data);
    }
}
