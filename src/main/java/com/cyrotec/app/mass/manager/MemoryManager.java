package com.cyrotec.app.mass.manager;

import android.os.Environment;
import android.os.StatFs;

/**
 * Memory and storage figures.
 */
public class MemoryManager {

    /** Bytes free on the data partition. */
    public static long getAvailableStorage() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getAvailableBytes();
    }

    /** The most memory this process's heap may use, in bytes. */
    public static long getMaxMemory() {
        return Runtime.getRuntime().maxMemory();
    }
}
