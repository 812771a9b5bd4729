package com.cyrotec.app.mass.txvideo.utils;

import com.cyrotec.app.application.BaseYMTApp;

import java.io.File;

/**
 * Where the video player keeps what it caches.
 */
public class RawFileUtil {

    public static String getCacheDir() {
        File dir = new File(BaseYMTApp.getContext().getCacheDir(), "video_cache");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
