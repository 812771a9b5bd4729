/*
 * Gives Weex JavaScript typed read and write access to the SharedPreferences object obtained from
 * AppPreferences. Every method runs off the UI thread (uiThread = false) and returns or stores its
 * value directly, with no callback. Getters and setters come in matching pairs for String, int,
 * long, boolean and float.
 */
package com.cyrotec.app.mass.weex.module;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.cyrotec.app.mass.AppPreferences;

public class YMTSPModule extends WXModule {


    @JSMethod(uiThread = false)
    public String getString(String key, String defaultValue) {
        // Returns defaultValue when key is missing. A key stored with a different type makes the
        // SharedPreferences getter throw ClassCastException, and the same rule holds for the other
        // getters.
        return AppPreferences.getInstance().getSharedPreferences().getString(key, defaultValue);

    }

    @JSMethod(uiThread = false)
    public int getInt(String key, int defaultValue) {
        return AppPreferences.getInstance().getSharedPreferences().getInt(key, defaultValue);

    }

    @JSMethod(uiThread = false)
    public boolean getBoolean(String key, boolean defaultValue) {
        return AppPreferences.getInstance().getSharedPreferences().getBoolean(key, defaultValue);

    }

    @JSMethod(uiThread = false)
    public float getFloat(String key, float defaultValue) {
        return AppPreferences.getInstance().getSharedPreferences().getFloat(key, defaultValue);
    }

    @JSMethod(uiThread = false)
    public long getLong(String key, long defaultValue) {
        return AppPreferences.getInstance().getSharedPreferences().getLong(key, defaultValue);

    }

    @JSMethod(uiThread = false)
    public void putString(String key, String value) {
        // Each put opens its own editor and calls commit(), which writes to disk synchronously
        // before returning. Its boolean success result is dropped, so JS cannot learn whether the
        // write failed. Running off the UI thread keeps that disk write away from the main thread.
        AppPreferences.getInstance().getSharedPreferences().edit().putString(key, value).commit();

    }

    @JSMethod(uiThread = false)
    public void putInt(String key, int value) {
        AppPreferences.getInstance().getSharedPreferences().edit().putInt(key, value).commit();

    }

    @JSMethod(uiThread = false)
    public void putLong(String key, long value) {
        AppPreferences.getInstance().getSharedPreferences().edit().putLong(key, value).commit();

    }

    @JSMethod(uiThread = false)
    public void putBoolean(String key, boolean value) {
        AppPreferences.getInstance().getSharedPreferences().edit().putBoolean(key, value).commit();

    }

    @JSMethod(uiThread = false)
    public void putFloat(String key, float value) {
        AppPreferences.getInstance().getSharedPreferences().edit().putFloat(key, value).commit();

    }

}
