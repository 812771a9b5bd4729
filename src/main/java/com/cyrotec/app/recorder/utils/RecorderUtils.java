package com.cyrotec.app.recorder.utils;

import com.cyrotec.app.mass.tools.common.FileUtils;

import java.io.File;

/**
 * Files the recorder writes.
 */
public class RecorderUtils {

    /** A new JPEG file in the capture folder (its folder made if missing). */
    public static File createPictureFile() {
        File file = FileUtils.createImageFile();
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        return file;
    }
}
