package com.cyrotec.app.utils;

import android.content.Context;
import android.os.Environment;

import com.cyrotec.app.util.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Saves images into the device's shared Pictures folder, where gallery apps find them.
 */
public class InsertImageUtil {

    private InsertImageUtil() {
    }

    /**
     * Copies image into Pictures under a time-stamped name keeping its extension (".jpg" when it
     * has none) and returns the copy, or null when the copy failed. Throws FileNotFoundException
     * when image does not exist.
     */
    public static File insertImage(Context context, File image) throws FileNotFoundException {
        if (image == null || !image.isFile()) {
            throw new FileNotFoundException(image == null ? "null" : image.getAbsolutePath());
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists() && !dir.mkdirs()) {
            dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        String name = image.getName();
        int dot = name.lastIndexOf('.');
        String extension = dot > 0 ? name.substring(dot) : ".jpg";
        File target = new File(dir, "IMG_" + System.currentTimeMillis() + extension);
        return FileUtil.copyFile(image.getAbsolutePath(), target.getAbsolutePath(), true) ? target : null;
    }
}
