package com.cyrotec.app.lib.download.ymtinternal.util;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Ids of downloads: the same source and target always give the same id, so a download that is
 * started twice is recognised.
 */
public class FileDownloadUtils {

    public static int generateId(String url, String path, boolean pathAsDirectory) {
        return md5(url + File.pathSeparator + path + File.pathSeparator + pathAsDirectory).hashCode();
    }

    /**
     * Id of a file known by its MD5, wherever it is downloaded from.
     */
    public static int generateByMd5Id(String fileMd5, String path) {
        return md5(fileMd5 + File.pathSeparator + path).hashCode();
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
