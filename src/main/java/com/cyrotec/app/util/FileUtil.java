package com.cyrotec.app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.cyrotec.app.persistence.StreamUtils;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File and directory operations. Failures are logged and reported through the return value; none
 * of these throw.
 */
public class FileUtil {

    private FileUtil() {
    }

    /** Deletes a file, or a directory with everything in it. A null or missing file is a no-op. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    /** Copies one file; an existing target is kept unless overwrite is set. */
    public static boolean copyFile(String srcPath, String destPath, boolean overwrite) {
        File src = new File(srcPath);
        File dest = new File(destPath);
        if (!src.isFile()) {
            return false;
        }
        if (dest.exists() && !overwrite) {
            return false;
        }
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dest);
            StreamUtils.copy(in, out);
            return true;
        } catch (IOException e) {
            LocalLog.log(e, "com/cyrotec/app/util/FileUtil");
            return false;
        } finally {
            StreamUtils.closeQuietly(in);
            StreamUtils.closeQuietly(out);
        }
    }

    /** Copies a directory tree into destDir, creating it when missing. */
    public static boolean copyDirectory(String srcDir, String destDir, boolean overwrite) {
        File src = new File(srcDir);
        if (!src.isDirectory()) {
            return false;
        }
        File dest = new File(destDir);
        if (!dest.exists() && !dest.mkdirs()) {
            return false;
        }
        boolean ok = true;
        File[] children = src.listFiles();
        if (children != null) {
            for (File child : children) {
                String target = new File(dest, child.getName()).getAbsolutePath();
                if (child.isDirectory()) {
                    ok &= copyDirectory(child.getAbsolutePath(), target, overwrite);
                } else {
                    ok &= copyFile(child.getAbsolutePath(), target, overwrite);
                }
            }
        }
        return ok;
    }

    /** A raw resource's text, decoded as UTF-8; null when it cannot be read. */
    public static String readRawResource(Resources resources, int rawId) {
        try {
            return StreamUtils.readString(resources.openRawResource(rawId));
        } catch (Resources.NotFoundException e) {
            LocalLog.log(e, "com/cyrotec/app/util/FileUtil");
            return null;
        }
    }

    /**
     * The file path behind a file: or content: Uri. Content Uris are asked for their data column;
     * null when the provider gives no path.
     */
    public static String getPathFromUri(Uri uri, Context context) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/cyrotec/app/util/FileUtil");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
