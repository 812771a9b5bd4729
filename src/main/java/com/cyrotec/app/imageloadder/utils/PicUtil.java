package com.cyrotec.app.imageloadder.utils;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Sized variants of remote picture urls: the image server scales a picture to the size given in
 * the url's "x-oss-process" parameter, so a list asks for thumbnails instead of full pictures.
 * Local paths, non-http urls and urls that already ask for a size are returned unchanged.
 */
public class PicUtil {
    /**
     * Traffic saving: sizes asked for are halved and the quality lowered. Starts as stored.
     */
    public static volatile boolean saveTraffic = ImagePreferences.getInstance().isSaveTraffic();

    private static final String PROCESS_PARAM = "x-oss-process";

    /**
     * The url of the picture scaled to fit width x height pixels.
     */
    public static String getSizedUrl(String url, int width, int height) {
        if (TextUtils.isEmpty(url) || !url.startsWith("http") || width <= 0 || height <= 0
                || url.contains(PROCESS_PARAM + "=")) {
            return url;
        }
        if (saveTraffic) {
            width = Math.max(1, width / 2);
            height = Math.max(1, height / 2);
        }
        String process = "image/resize,m_lfit,w_" + width + ",h_" + height
                + (saveTraffic ? "/quality,q_60" : "");
        return Uri.parse(url).buildUpon().appendQueryParameter(PROCESS_PARAM, process).build().toString();
    }

    public static String getSizedPicUrl(String url, int width, int height) {
        return getSizedUrl(url, width, height);
    }

    public static String getResizedUrl(String url, int width, int height) {
        return getSizedUrl(url, width, height);
    }

    public static String resizeUrl(String url, int width, int height) {
        return getSizedUrl(url, width, height);
    }

    public static String resizePicUrl(String url, int width, int height) {
        return getSizedUrl(url, width, height);
    }

    public static String getThumbUrl(String url, int width, int height) {
        return getSizedUrl(url, width, height);
    }

    public static String getThumbnailUrl(String url, int width, int height) {
        return getSizedUrl(url, width, height);
    }
}
