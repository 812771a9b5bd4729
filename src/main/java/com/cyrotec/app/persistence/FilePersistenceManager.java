package com.cyrotec.app.persistence;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Text kept in files under the app's folder tree: cached content by file name, and crash records.
 * Crash records go to crashDirType1 as <date>/<HH-mm-ss.SSS>.json, the layout the crash list reads;
 * crashDirType2 and crashDirType3 are the folders for native crash and ANR records, same layout.
 */
public class FilePersistenceManager {
    private static final String CACHE_DIR = "cache";

    public static final String crashDirType1 = dirPath("crash");
    public static final String crashDirType2 = dirPath("native_crash");
    public static final String crashDirType3 = dirPath("anr");

    private FilePersistenceManager() {
    }

    private static String dirPath(String name) {
        return StorageManager.getInstance().getRootDir().getAbsolutePath() + File.separator + name;
    }

    /** Replaces the content of the cache file fileName with content, written as UTF-8. */
    public static boolean write(String content, String fileName) {
        File dir = StorageManager.getInstance().getDir(CACHE_DIR);
        if (dir == null) {
            return false;
        }
        return FileStorageUtil.writeBytes(new File(dir, fileName), content.getBytes(StandardCharsets.UTF_8));
    }

    /** The content of the cache file fileName; null when there is none. */
    public static String read(String fileName) {
        File dir = StorageManager.getInstance().getDir(CACHE_DIR);
        byte[] bytes = dir == null ? null : FileStorageUtil.readBytes(new File(dir, fileName));
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    /** Saves one crash record (JSON) under today's folder, named by the current time. */
    public static boolean saveCrash(String crashJson) {
        Date now = new Date();
        File dayDir = new File(crashDirType1, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now));
        // The milliseconds keep two crashes of one second apart; the list reads the name up to the
        // first '.', so both show that second.
        File file = new File(dayDir, new SimpleDateFormat("HH-mm-ss.SSS", Locale.US).format(now) + ".json");
        return FileStorageUtil.writeBytes(file, crashJson.getBytes(StandardCharsets.UTF_8));
    }
}
