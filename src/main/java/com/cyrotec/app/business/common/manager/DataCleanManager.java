/*
 * Wipes the app's local storage on Android: internal and external cache, databases,
 * shared-preference contents, the files directory, two plugin directories and any paths the caller
 * names; it can also total the byte size of files. cleanAll runs the individual cleaners in a
 * fixed order and then deletes each extra path. Every method first hands its arguments to
 * PatchProxy with patchRedirect and returns early when the proxy reports isSupported;
 * patchRedirect is the only shared state. Cache, files, plugin and path cleanup all go through
 * deleteRecursively, which removes files but leaves directories in place.
 */
package com.cyrotec.app.business.common.manager;

import android.content.Context;
import android.os.Environment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.log.trace.Trace;

import java.io.File;

public class DataCleanManager {
    /**
     * Patch hook passed to each PatchProxy.proxy call in this class; when the proxy reports
     * isSupported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect patchRedirect;

    public static void clearCache(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 629, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        deleteRecursively(context.getCacheDir());
    }

    public static void deleteDatabases(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 630, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        // The path is built from the app data directory that Context reports for the current
        // user.
        File file = new File(context.getApplicationInfo().dataDir, "databases");
        // listFiles returns null when the directory is missing or unreadable, e.g. before any
        // database was created, so that case is a no-op.
        File[] files = file.listFiles();
        if (files == null) {
            return;
        }
        for (File d : files) {
            // Each entry name goes to Context.deleteDatabase, so removal happens through the
            // framework rather than by deleting the file directly.
            context.deleteDatabase(d.getName());
        }
    }

    public static void clearSharedPreferences(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 631, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        File file = new File(context.getApplicationInfo().dataDir, "shared_prefs");
        File[] files = file.listFiles();
        if (files == null) {
            return;
        }
        for (File d : files) {
            // Preferences are emptied through an editor rather than deleted as files, and the name
            // is the file name without its extension, e.g. "settings.xml" becomes "settings".
            // apply() writes asynchronously, so the files may still hold old data right after this
            // returns.
            context.getSharedPreferences(d.getName().replace(".xml", ""), Context.MODE_PRIVATE).edit().clear().apply();
        }
    }

    public static void deleteDatabase(Context context, String dbName) {
        if (PatchProxy.proxy(new Object[]{context, dbName}, null, patchRedirect, true, 632, new Class[]{Context.class, String.class}, void.class).isSupported) {
            return;
        }
        context.deleteDatabase(dbName);
    }

    public static void clearFiles(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 633, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        deleteRecursively(context.getFilesDir());
    }

    public static void clearExternalCache(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 634, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        // External cache is touched only when shared storage is mounted; a null
        // getExternalCacheDir() result is also absorbed by deleteRecursively's null check.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteRecursively(context.getExternalCacheDir());
        }
    }

    public static void deletePath(String path) {
        if (PatchProxy.proxy(new Object[]{path}, null, patchRedirect, true, 635, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        deleteRecursively(new File(path));
    }

    public static void cleanAll(Context context, String... paths) {
        if (PatchProxy.proxy(new Object[]{context, paths}, null, patchRedirect, true, 636, new Class[]{Context.class, String[].class}, void.class).isSupported) {
            return;
        }
        // Internal data goes first, then the plugin directories, then each caller path;
        // deleteRecursively only logs failed deletions, so a stuck file does not stop the later
        // steps.
        clearCache(context);
        clearExternalCache(context);
        deleteDatabases(context);
        clearSharedPreferences(context);
        clearFiles(context);
        // 清空Plugin相关的文件
        clearPluginDirs(context);
        for (String path : paths) {
            deletePath(path);
        }
    }

    // 清空Plugin相关的文件
    public static void clearPluginDirs(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 637, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        // getDir creates the directory if it is absent, and deleteRecursively keeps directories,
        // so empty plugin_install and plugin_dex directories remain afterwards.
        deleteRecursively(context.getDir("plugin_install", Context.MODE_PRIVATE));
        deleteRecursively(context.getDir("plugin_dex", Context.MODE_PRIVATE));
    }

    private static void deleteRecursively(File file) {
        if (PatchProxy.proxy(new Object[]{file}, null, patchRedirect, true, 638, new Class[]{File.class}, void.class).isSupported) {
            return;
        }
        if (null != file && file.exists()) {
            // An empty directory yields an empty array and is kept; only when listFiles returns
            // null does the else branch try to delete the directory itself.
            if (file.isDirectory() && null != file.listFiles()) {
                for (File child : file.listFiles()) {
                    deleteRecursively(child);
                }
            } else if (!file.delete()) {
                // A failed delete is only logged with its absolute path; the caller gets no
                // signal.
                Trace.d("clean data failed", file.getAbsolutePath(), "com/ymt360/app/business/common/manager/DataCleanManager");
            }
        }
    }

    public static long calculateSize(File... files) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{files}, null, patchRedirect, true, 639, new Class[]{File[].class}, long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        long size = 0;
        // Null or empty input adds 0, which also covers a subdirectory whose listFiles returned
        // null.
        if (files == null || files.length == 0) {
            return 0;
        }
        for (File file : files) {
            // A directory contributes the sum of its contents, e.g. a folder holding files of 100
            // and 250 bytes counts as 350; the directory entry's own length is not added.
            if (file.isDirectory()) {
                size += calculateSize(file.listFiles());
            } else {
                size += file.length();
            }
        }
        return size;
    }

}
