package com.cyrotec.app.persistence;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.cyrotec.app.application.BaseYMTApp;

/**
 * The app-wide preferences: the application's default SharedPreferences file. preferences,
 * sharedPreferences and defaultPreferences are the same store, so a value written through any of
 * them, or through the put methods, is read back through all of them. Writes are applied at once in
 * memory and saved to disk in the background.
 */
public class BaseAppPreferences {
    private static final String KEY_PUBLIC_KEY = "pay_public_key";
    private static volatile BaseAppPreferences instance;

    public final SharedPreferences preferences;
    public final SharedPreferences sharedPreferences;
    protected final SharedPreferences defaultPreferences;

    protected BaseAppPreferences() {
        defaultPreferences = PreferenceManager.getDefaultSharedPreferences(BaseYMTApp.getApp());
        preferences = defaultPreferences;
        sharedPreferences = defaultPreferences;
    }

    public static BaseAppPreferences getInstance() {
        if (instance == null) {
            synchronized (BaseAppPreferences.class) {
                if (instance == null) {
                    instance = new BaseAppPreferences();
                }
            }
        }
        return instance;
    }

    public String getString(String key, String defaultValue) {
        return defaultPreferences.getString(key, defaultValue);
    }

    /** The stored text, or null when there is none. */
    public String getString(String key) {
        return getString(key, null);
    }

    /** Stores value under key; a null value removes the key. */
    public void putString(String key, String value) {
        if (value == null) {
            defaultPreferences.edit().remove(key).apply();
        } else {
            defaultPreferences.edit().putString(key, value).apply();
        }
    }

    public int getInt(String key, int defaultValue) {
        return defaultPreferences.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        defaultPreferences.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return defaultPreferences.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        defaultPreferences.edit().putLong(key, value).apply();
    }

    /**
     * Stores value in the preference type matching its class: Boolean, Integer, Long and Float
     * keep their type, anything else is stored as its text; null removes the key.
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = defaultPreferences.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /** Stores the payment public key. */
    public void setPublicKey(String publicKey) {
        putString(KEY_PUBLIC_KEY, publicKey);
    }

    /** The stored payment public key, "" when none. */
    public String getPublicKey() {
        return getString(KEY_PUBLIC_KEY, "");
    }
}
