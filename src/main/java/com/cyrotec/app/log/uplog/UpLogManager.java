package com.cyrotec.app.log.uplog;

import android.util.Log;

import com.google.gson.Gson;
import com.cyrotec.app.log.YmtLoggerManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects LogEntity entries for upload. addLog queues an entry; upload queues it and at once
 * stores the whole queue, one JSON line per entry, in "<log dir>/uplog.log", from where the log
 * uploader sends it. A full queue (MAX_QUEUE entries) is stored as well.
 */
public class UpLogManager {
    private static final String TAG = "UpLogManager";
    static final int MAX_QUEUE = 20;
    private static volatile UpLogManager instance;

    private final Gson gson = new Gson();
    private final List<LogEntity> queue = new ArrayList<LogEntity>();

    public static UpLogManager getInstance() {
        if (instance == null) {
            synchronized (UpLogManager.class) {
                if (instance == null) {
                    instance = new UpLogManager();
                }
            }
        }
        return instance;
    }

    public synchronized void addLog(LogEntity entity) {
        if (entity == null) {
            return;
        }
        queue.add(entity);
        if (queue.size() >= MAX_QUEUE) {
            store();
        }
    }

    public synchronized void upload(LogEntity entity) {
        if (entity != null) {
            queue.add(entity);
        }
        store();
    }

    /** The file that holds the stored entries, or null without a log directory. */
    public File getStoreFile() {
        File dir = YmtLoggerManager.getLogDir();
        return dir == null ? null : new File(dir, "uplog.log");
    }

    private void store() {
        File file = getStoreFile();
        if (file == null || queue.isEmpty()) {
            return;
        }
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8");
            for (LogEntity entity : queue) {
                writer.write(gson.toJson(entity));
                writer.write('\n');
            }
            queue.clear();
        } catch (IOException e) {
            Log.w(TAG, "cannot store logs", e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
