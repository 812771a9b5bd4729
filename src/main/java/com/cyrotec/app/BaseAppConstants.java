/*
 * Works out the app's data directory once, when the class is first loaded. It is a ymt360 folder
 * on external storage if storage permission is granted, otherwise under the app's internal files
 * directory. The class also holds three level numbers.
 */
package com.cyrotec.app;

import android.os.Environment;

import com.cyrotec.app.application.BaseYMTApp;

import java.io.File;

/**
 * ymt APP 设置
 *
 */
public class BaseAppConstants {
    /**
     * Set only by the static block below and always ends with a separator, so file names can be
     * appended directly.
     */
    public static String appDataPath;

    static {
        if (BaseYMTApp.getApp().checkStoragePermissionGranted()) {
            appDataPath = Environment.getExternalStorageDirectory() + File.separator + "ymt360" + File.separator;
        } else {
            //没有存储权限时，存放在应用内部目录
            appDataPath = BaseYMTApp.getApp().getFilesDir().getAbsolutePath() + File.separator + "ymt360" + File.separator;
        }
    }

    public final static int LEVEL_ZERO = 0;
    public final static int LEVEL_ONE = 1;
    public final static int LEVEL_TWO = 2;
}
