// Stand-in for MMKV (com.tencent:mmkv), whose AAR carries only device native libraries.
// Each store is handed on to a SharedPreferences file named after the store's id.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.Set;

/**
 * A key-value store. Values written with encode are read back with the matching decode call; the
 * crypt key is accepted but the stand-in keeps values unencrypted in app-private preferences.
 */
public class MMKV {
    public static final int SINGLE_PROCESS_MODE = 1;
    public static final int MULTI_PROCESS_MODE = 2;

    private static final String DEFAULT_ID = "mmkv.default";
    private static Context appContext;

    private final SharedPreferences preferences;

    private MMKV(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** Must run before any store is opened; returns the root directory of MMKV's files. */
    public static String initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return appContext.getFilesDir().getAbsolutePath() + File.separator + "mmkv";
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID(DEFAULT_ID, SINGLE_PROCESS_MODE, null);
    }

    public static MMKV defaultMMKV(int mode, String cryptKey) {
        return mmkvWithID(DEFAULT_ID, mode, cryptKey);
    }

    public static MMKV mmkvWithID(String mmapID, int mode, String cryptKey) {
        if (appContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return new MMKV(appContext.getSharedPreferences("mmkv_" + mmapID, Context.MODE_PRIVATE));
    }

    public boolean encode(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
        return true;
    }

    public boolean encode(String key, int value) {
        preferences.edit().putInt(key, value).apply();
        return true;
    }

    public boolean encode(String key, long value) {
        preferences.edit().putLong(key, value).apply();
        return true;
    }

    public boolean encode(String key, String value) {
        preferences.edit().putString(key, value).apply();
        return true;
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public int decodeInt(String key) {
        return preferences.getInt(key, 0);
    }

    public long decodeLong(String key) {
        return preferences.getLong(key, 0L);
    }

    /** Returns null when the key is absent. */
    public String decodeString(String key) {
        return preferences.getString(key, null);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return decodeBool(key, defaultValue);
    }

    /** Every key in the store, or null when it is empty, as MMKV answers. */
    public String[] allKeys() {
        Set<String> keys = preferences.getAll().keySet();
        return keys.isEmpty() ? null : keys.toArray(new String[0]);
    }

    public SharedPreferences.Editor remove(String key) {
        SharedPreferences.Editor editor = preferences.edit().remove(key);
        editor.apply();
        return editor;
    }
}
