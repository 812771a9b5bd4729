/*
 * Holds the image and video storage paths as static strings, built once at class load from the
 * app's SD path and the inherited appDataPath, so BaseYMTApp.getApp() must already return an app
 * by then.
 */
package com.cyrotec.app.imageloadder;

import com.cyrotec.app.BaseAppConstants;
import com.cyrotec.app.application.BaseYMTApp;

import java.io.File;

public class ImageConstants extends BaseAppConstants {
    /**
     * Not final, and relative: YmtImageLoader joins it to the storage root for its disk cache.
     */
    public static String diskCacheDir = "cache/img";

    public static final String sdPath = BaseYMTApp.getApp().getSdPath();
    public static final String picturesDir = sdPath + File.separator + "pictures";
    public static final String compressedPicturesDir = picturesDir + File.separator + "CompressedPictures";
    public static final String savedPicturesDir = picturesDir + File.separator + "SavedPictures";
    public static final String cachedVideosDir = appDataPath + "mass" + File.separator
            + "cachedVideos" + File.separator;//视频缓存保存路径
    public static final String recordedVideosDir = appDataPath + "mass" + File.separator
            + "recordedVideos" + File.separator;//视频录制保存路径

}
