/*
 * Deletes app data on disk: internal and external caches, databases, shared preferences, the files
 * directory, two plugin directories and any extra paths given. cleanAll runs all of these in that
 * order. Directory cleaning goes through deleteRecursively, which removes files but leaves
 * directories in place. Databases are dropped by name through Context.deleteDatabase, and
 * preferences are emptied through their editors rather than deleted as files. getFilesSize adds up
 * file lengths under given roots. Every method first offers the call to the Robust PatchProxy and
 * returns early when a patch handles it.
 */
package com.cyrotec.app.business.common.util;

import android.content.Context;
import android.os.Environment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.log.trace.Trace;

import java.io.File;

public class DataCleanManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void cleanInternalCache(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1049, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        deleteRecursively(context.getCacheDir());
    }

    public static void cleanDatabases(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1050, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // listFiles returns null when the directory is missing or cannot be read, which ends the
        // method.
        File[] dirs = new File(context.getApplicationInfo().dataDir, "databases").listFiles();
        if (dirs == null) {
            return;
        }
        for (File dir : dirs) {
            // Each entry name in the databases directory is passed to deleteDatabase as a database
            // name.
            context.deleteDatabase(dir.getName());
        }
    }

    public static void cleanSharedPreferences(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1051, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        File[] dirs = new File(context.getApplicationInfo().dataDir, "shared_prefs").listFiles();
        if (dirs == null) {
            return;
        }
        for (File dir : dirs) {
            // Strips ".xml" to get the preference name, for example "settings.xml" becomes
            // "settings". The editor then empties that preference set and apply writes the change
            // back asynchronously.
            context.getSharedPreferences(dir.getName().replace(".xml", ""), Context.MODE_PRIVATE).edit().clear().apply();
        }
    }

    public static void cleanDatabase(Context context, String lastDatabasePath) {
        if (PatchProxy.proxy(new Object[]{context, lastDatabasePath}, null, changeQuickRedirect, true, 1052, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        context.deleteDatabase(lastDatabasePath);
    }

    public static void cleanFiles(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1053, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        deleteRecursively(context.getFilesDir());
    }

    public static void cleanExternalCache(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1054, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // External cache is only touched when storage is mounted. A null cache directory is
        // treated by deleteRecursively as nothing to do.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteRecursively(context.getExternalCacheDir());
        }
    }

    public static void cleanDirectory(String directoryPath) {
        if (PatchProxy.proxy(new Object[]{directoryPath}, null, changeQuickRedirect, true, 1055, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        deleteRecursively(new File(directoryPath));
    }

    public static void cleanAll(Context context, String... lastDirectoryPaths) {
        if (PatchProxy.proxy(new Object[]{context, lastDirectoryPaths}, null, changeQuickRedirect, true, 1056, new Class[]{Context.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        cleanInternalCache(context);
        cleanExternalCache(context);
        cleanDatabases(context);
        cleanSharedPreferences(context);
        cleanFiles(context);

        // Plugin directories come next, then each caller path, cleaned as a tree with its
        // directories kept.
        cleanPlugins(context);
        for (String lastDirectoryPath : lastDirectoryPaths) {
            cleanDirectory(lastDirectoryPath);
        }

    }

    public static void cleanPlugins(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1057, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // getDir creates the directory if it is missing, so these calls always leave the
        // plugin_install and plugin_dex directories behind, possibly empty.
        deleteRecursively(context.getDir("plugin_install", Context.MODE_PRIVATE));
        deleteRecursively(context.getDir("plugin_dex", Context.MODE_PRIVATE));
    }

    // 只删除文件，目录本身保留
    private static void deleteRecursively(File file) {
        if (PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 1058, new Class[]{File.class}, Void.TYPE).isSupported) {
            return;
        }
        if (file == null || !file.exists()) {
            return;
        }
        // Directories are recursed into and never passed to delete unless their listing fails. A
        // file that fails to delete is only traced, so cleaning carries on with the remaining
        // files.
        if (file.isDirectory() && file.listFiles() != null) {
            for (File child : file.listFiles()) {
                deleteRecursively(child);
            }
        } else if (!file.delete()) Trace.d("clean data failed", file.getAbsolutePath(), "com/ymt360/app/business/common/util/DataCleanManager");
    }

    public static long getFilesSize(File... files) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{files}, null, changeQuickRedirect, true, 1059, new Class[]{File[].class}, Long.TYPE);
        if (patchResult.isSupported) {
            return (Long) patchResult.result;
        }
        long result = 0;
        // A null or empty array gives 0. This also ends the recursion for empty directories and
        // for ones whose listing returns null.
        if (files == null || files.length == 0) {
            return result;
        }
        for (File cacheFile : files) {
            // A directory counts only the lengths of the files under it; for example, a folder
            // holding 100-byte and 250-byte files adds 350.
            if (cacheFile.isDirectory()) {
                result += getFilesSize(cacheFile.listFiles());
            } else {
                result += cacheFile.length();
            }
        }
        return result;
    }
}
