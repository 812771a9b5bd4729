package com.cyrotec.app.persistence;

import android.os.Environment;

import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Storage state and whole-file reads and writes. Failures are logged and reported through the
 * return value; none of these throw.
 */
public class FileStorageUtil {

    private FileStorageUtil() {
    }

    /** Whether shared external storage is mounted and writable. */
    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isSdcardAvailable() {
        return isExternalStorageAvailable();
    }

    public static boolean isStorageAvailable() {
        return isExternalStorageAvailable();
    }

    public static boolean hasSdCard() {
        return isExternalStorageAvailable();
    }

    /** Writes bytes as the file's whole content, creating its folder when missing. */
    public static boolean writeBytes(File file, byte[] bytes) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(bytes);
            out.flush();
            return true;
        } catch (IOException e) {
            LocalLog.log(e, "com/cyrotec/app/persistence/FileStorageUtil");
            return false;
        } finally {
            StreamUtils.closeQuietly(out);
        }
    }

    /** The file's whole content; null when it is missing or cannot be read. */
    public static byte[] readBytes(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try {
            return StreamUtils.readBytes(new FileInputStream(file));
        } catch (IOException e) {
            LocalLog.log(e, "com/cyrotec/app/persistence/FileStorageUtil");
            return null;
        }
    }

    public static byte[] readFileBytes(File file) {
        return readBytes(file);
    }

    /** Copies the stream into file and closes the stream. */
    public static boolean copyStreamToFile(InputStream in, File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            StreamUtils.copy(in, out);
            return true;
        } catch (IOException e) {
            LocalLog.log(e, "com/cyrotec/app/persistence/FileStorageUtil");
            return false;
        } finally {
            StreamUtils.closeQuietly(in);
            StreamUtils.closeQuietly(out);
        }
    }
}
