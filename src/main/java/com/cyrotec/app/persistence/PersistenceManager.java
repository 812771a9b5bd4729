package com.cyrotec.app.persistence;

import java.io.File;

/**
 * Prepares the persistence channels once storage may be used: the app's folder tree with its
 * crash folders, and the app-wide preferences.
 */
public class PersistenceManager {
    private static boolean initialized;

    private PersistenceManager() {
    }

    public static synchronized void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        StorageManager.getInstance().getRootDir();
        new File(FilePersistenceManager.crashDirType1).mkdirs();
        new File(FilePersistenceManager.crashDirType2).mkdirs();
        new File(FilePersistenceManager.crashDirType3).mkdirs();
        BaseAppPreferences.getInstance();
    }
}
