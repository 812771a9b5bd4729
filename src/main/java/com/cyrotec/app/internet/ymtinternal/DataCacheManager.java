package com.cyrotec.app.internet.ymtinternal;

import com.cyrotec.app.zpath.MD5;
import android.content.Context;

import com.cyrotec.app.application.BaseYMTApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * The stored answers of the gateway, one file per URL under the app's cache folder.
 */
public class DataCacheManager {

    private static volatile DataCacheManager instance;

    private File folder;

    /** The one instance. */
    public static DataCacheManager getInstance() {
        if (instance == null) {
            synchronized (DataCacheManager.class) {
                if (instance == null) {
                    instance = new DataCacheManager();
                }
            }
        }
        return instance;
    }

    /** The stored answer of the URL, or null. */
    public synchronized byte[] getData(String url) {
        File file = file(url);
        if (file == null || !file.isFile()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return data;
        } catch (IOException e) {
            return null;
        }
    }

    /** Stores the answer of the URL. */
    public synchronized void putData(String url, byte[] data) {
        File file = file(url);
        if (file == null || data == null) {
            return;
        }
        File temp = new File(file.getPath() + ".tmp");
        try (FileOutputStream out = new FileOutputStream(temp)) {
            out.write(data);
        } catch (IOException e) {
            temp.delete();
            return;
        }
        if (!temp.renameTo(file)) {
            temp.delete();
        }
    }

    private File file(String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        if (folder == null) {
            Context context = BaseYMTApp.getContext();
            if (context == null) {
                return null;
            }
            folder = new File(context.getCacheDir(), "api_cache");
        }
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return null;
        }
        return new File(folder, MD5.hexDigest(url.getBytes(StandardCharsets.UTF_8)));
    }
}
