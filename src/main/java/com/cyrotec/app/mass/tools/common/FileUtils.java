/*
 * Builds file locations for recorded media and makes sure their folders exist before handing them
 * back. Locations come from four bases: the app's internal files directory, its external movies
 * directory, a fixed sampleapp/mass/recordedVideos tree under the SD path from the application
 * object, and the capture directory from ImageConstants. Timestamped names use the yyyyMMdd_HHmmss
 * pattern with second precision, so two calls within the same second produce the same name.
 */
package com.cyrotec.app.mass.tools.common;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.imageloadder.ImageConstants;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileUtils {

    public static String testFolderName = "qupai_video_test";

    private static SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");

    /**
     * Returns true when the file does not exist, so true means nothing is left at the path; false
     * comes only from a failed delete.
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            return file.delete();
        }
        return true;
    }

    public static boolean isSdCardMounted() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    /**
     * Each call nests a folder named by the current second, giving
     * <filesDir>/qupai_video_test/<yyyyMMdd_HHmmss>; the mkdirs result is not checked.
     */
    public static File getVideoDir(Context context) {
        String timeStamp = timestampFormat.format(new Date());

        File videoDir = new File(context.getFilesDir() + File.separator + testFolderName + "/" + timeStamp);
        if (!videoDir.exists()) {
            videoDir.mkdirs();
        }
        return videoDir;
    }

    /**
     * A failed mkdirs is only logged, and the uncreated directory is still returned.
     */
    private static File getExternalVideoDir(Context context) {

        File videoDir = new File(context.getExternalFilesDir(
                Environment.DIRECTORY_MOVIES), "qupaiVideo");

        if (!videoDir.exists()) {
            boolean created = videoDir.mkdirs();
            if (!created) {
                Log.e("TAG", "Directory not created");
            }
        }

        return videoDir;

    }

    /**
     * The directory string is built twice, the second time with a trailing separator so the
     * timestamped name can be appended straight after it.
     */
    public static String getRecordedVideoPath() {

        String currentTime = timestampFormat.format(new Date());

        File videoDir = new File(
                BaseYMTApp.getApp().getSdPath() + File.separator + "sampleapp" + File.separator +
                        "mass" + File.separator + "recordedVideos");
        if (!videoDir.exists()) {
            videoDir.mkdirs();
        }
        String path = BaseYMTApp.getApp().getSdPath() + File.separator + "sampleapp" + File.separator +
                "mass" + File.separator + "recordedVideos" + File.separator;
        return path + currentTime + ".mp4";
    }

    /**
     * Writes into the same recordedVideos folder as the video path and differs only by the .mp3
     * extension.
     */
    public static String getRecordedAudioPath() {

        String currentTime = timestampFormat.format(new Date());

        File videoDir = new File(
                BaseYMTApp.getApp().getSdPath() + File.separator + "sampleapp" + File.separator +
                        "mass" + File.separator + "recordedVideos");
        if (!videoDir.exists()) {
            videoDir.mkdirs();
        }
        String path = BaseYMTApp.getApp().getSdPath() + File.separator + "sampleapp" + File.separator +
                "mass" + File.separator + "recordedVideos" + File.separator;
        return path + currentTime + ".mp3";
    }

    /**
     * The name is fixed, so every call returns the same temp.mp4 path and a later recording
     * replaces an earlier one.
     */
    public static String getTempVideoPath() {

        File videoDir = new File(
                BaseYMTApp.getApp().getSdPath() + File.separator + "sampleapp" + File.separator +
                        "mass" + File.separator + "recordedVideos");
        if (!videoDir.exists()) {
            videoDir.mkdirs();
        }
        String path = BaseYMTApp.getApp().getSdPath() + File.separator + "sampleapp" + File.separator +
                "mass" + File.separator + "recordedVideos" + File.separator;
        return path + "temp.mp4";
    }


    /**
     * 创建用于保存录制视频的文件
     */
    public static File createVideoFile() {
        // When the capture directory cannot be created dirPath is null, and string concatenation
        // then yields a path that begins with "null".
        String dirPath = getCaptureDirPath();
        String nameFormat = "yyyyMMdd_HHmmss";
        // A new formatter with the same pattern is built here instead of using the shared
        // timestampFormat.
        String timeStamp = new SimpleDateFormat(nameFormat).format(new Date());

        return new File(dirPath + File.separator + timeStamp + ".mp4");
    }


    /**
     * 创建用于保存录制图片的文件
     */
    public static File createImageFile() {
        String dirPath = getCaptureDirPath();
        String nameFormat = "yyyyMMdd_HHmmss";
        String timeStamp = new SimpleDateFormat(nameFormat).format(new Date());
        return new File(dirPath + File.separator + timeStamp + ".jpg");
    }

    /**
     * 得到录制文件的保存目录路径
     */
    private static String getCaptureDirPath() {
        // Images and videos both go into this one directory.
        File captureDir = new File(ImageConstants.recordedVideosDir);

        if (!captureDir.exists()) {
            boolean created = captureDir.mkdirs();
            if (!created) {
                // Returning null rather than the File lets callers see that creation failed.
                return null;
            }
        }
        return captureDir.toString();
    }


}
