package com.cyrotec.app.lib.download.ymtinternal.util;

import com.cyrotec.app.zpath.MD5;

import java.nio.charset.StandardCharsets;
import java.io.File;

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
        return MD5.hexDigest(text.getBytes(StandardCharsets.UTF_8));
    }
}
