package com.cyrotec.app.log;

import android.util.Log;

import com.cyrotec.app.log.ali.AliLogEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * Reports the entries of one log store. Entries are buffered and written in batches, one JSON line
 * each, to "<log dir>/<store>.log": a batch is written once batchSize entries are waiting or
 * flushSeconds have passed since the last write. While there is no log directory the entries stay
 * buffered.
 */
public class LogReporter {
    private static final String TAG = "LogReporter";

    private final String logStore;
    private final int batchSize;
    private final long flushMillis;
    private final List<AliLogEntity> pending = new ArrayList<AliLogEntity>();
    private long lastFlush = System.currentTimeMillis();

    LogReporter(String logStore, int batchSize, int flushSeconds) {
        this.logStore = logStore;
        this.batchSize = Math.max(1, batchSize);
        this.flushMillis = flushSeconds * 1000L;
    }

    public synchronized void report(AliLogEntity entity) {
        if (entity == null) {
            return;
        }
        pending.add(entity);
        if (pending.size() >= batchSize || System.currentTimeMillis() - lastFlush >= flushMillis) {
            flush();
        }
    }

    /** Writes every buffered entry now. */
    public synchronized void flush() {
        File dir = YmtLoggerManager.getLogDir();
        if (dir == null || pending.isEmpty()) {
            return;
        }
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(getFile(), true), "UTF-8");
            for (AliLogEntity entity : pending) {
                writer.write(entity.toJson().toString());
                writer.write('\n');
            }
            pending.clear();
            lastFlush = System.currentTimeMillis();
        } catch (IOException e) {
            Log.w(TAG, "cannot write " + logStore, e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** The file the entries of this store are written to, or null without a log directory. */
    public File getFile() {
        File dir = YmtLoggerManager.getLogDir();
        return dir == null ? null : new File(dir, logStore + ".log");
    }
}
