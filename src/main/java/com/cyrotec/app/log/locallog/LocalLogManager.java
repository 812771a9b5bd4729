package com.cyrotec.app.log.locallog;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyrotec.app.application.BaseYMTApp;

/**
 * State of the local log files (upload offsets, byte counts per day), kept in the preferences
 * file "local_log".
 */
public class LocalLogManager {
    private static volatile LocalLogManager instance;
    private Preferences preferences;

    public static LocalLogManager getInstance() {
        if (instance == null) {
            synchronized (LocalLogManager.class) {
                if (instance == null) {
                    instance = new LocalLogManager();
                }
            }
        }
        return instance;
    }

    public synchronized Preferences getPreferences() {
        if (preferences == null) {
            preferences = new Preferences(BaseYMTApp.getContext().getSharedPreferences("local_log", Context.MODE_PRIVATE));
        }
        return preferences;
    }

    /**
     * Each put is saved at once (apply); the returned object allows a trailing apply() as well.
     */
    public static class Preferences {
        private final SharedPreferences prefs;

        Preferences(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        public long getLong(String key, long def) {
            return prefs.getLong(key, def);
        }

        public int getInt(String key, int def) {
            return prefs.getInt(key, def);
        }

        public Preferences putLong(String key, long value) {
            prefs.edit().putLong(key, value).apply();
            return this;
        }

        public Preferences putInt(String key, int value) {
            prefs.edit().putInt(key, value).apply();
            return this;
        }

        public void apply() {
        }
    }
}
