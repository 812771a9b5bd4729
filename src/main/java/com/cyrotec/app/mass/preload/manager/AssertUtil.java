/*
 * Copies every file directly inside an assets folder into a directory on disk, replacing any file
 * of the same name; no exception is caught, so the caller handles I/O failures.
 */
package com.cyrotec.app.mass.preload.manager;

import android.content.res.AssetManager;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.application.BaseYMTApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class AssertUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void copyAssets(String from, File to) throws Exception {
        if (PatchProxy.proxy(new Object[]{from, to}, null, changeQuickRedirect, true, 4973, new Class[]{String.class, File.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!to.exists()) {
            to.mkdirs();
        }
        AssetManager am = BaseYMTApp.getApp().getAssets();

        // list returns names relative to from, so each one is joined back with "/" to open it
        // below.
        String[] fileNames = am.list(from);

        for (String fileName : fileNames) {
            if (TextUtils.isEmpty(fileName)) {
                continue;
            }
            InputStream input = am.open(from + "/" + fileName);
            try {
                File outFile = new File(to, fileName);
                // An existing target file is deleted first so the copy fully replaces it.
                if (outFile.exists()) {
                    outFile.delete();
                }
                OutputStream output = new FileOutputStream(outFile);
                try {
                    // Each file streams through a 100 KiB buffer, and both streams close in
                    // finally blocks even when a read or write fails.
                    byte[] buffer = new byte[100 * 1024];
                    int byteCount;
                    while ((byteCount = input.read(buffer)) != -1) {
                        output.write(buffer, 0, byteCount);
                    }
                } finally {
                    output.close();
                }
            } finally {
                input.close();
            }
        }
    }
}
