package com.cyrotec.app.mass.util;

import android.content.res.Resources;

import java.io.File;

/**
 * The file helpers under the name the host app's callers use; they hand on to
 * com.cyrotec.app.util.FileUtil.
 */
public class FileUtil {

    public static boolean deleteFile(File file) {
        return com.cyrotec.app.util.FileUtil.deleteFile(file);
    }

    public static boolean copyDirectory(String srcDir, String destDir, boolean overwrite) {
        return com.cyrotec.app.util.FileUtil.copyDirectory(srcDir, destDir, overwrite);
    }

    public static String readRawResource(Resources resources, int rawId) {
        return com.cyrotec.app.util.FileUtil.readRawResource(resources, rawId);
    }
}
