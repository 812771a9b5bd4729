/*
 * Caches ad data as JSON in SharedPreferences through one lazily created, app-wide instance.
 * Splash maps go to the inherited default preferences. Per-slot material maps go to a separate
 * advert file under keys built from the slot id, and a second file keeps the time the data was
 * saved. Each map is written with Gson and read back through a TypeToken so its Integer keys and
 * entity values are restored. Writes use apply, so they reach disk asynchronously.
 */
package com.cyrotec.app.business.ad.ymtinternal;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.ad.apiEntity.AdMateriel;
import com.cyrotec.app.business.ad.apiEntity.SplashData;
import com.cyrotec.app.persistence.BaseAppPreferences;

import java.lang.reflect.Type;
import java.util.HashMap;

public class AdPreference extends BaseAppPreferences {
    public static final String SAVE_DATE_KEY = "ad_save_date";
    private static final String SPLASH_DATA_KEY = "splash_img_data_v2";
    private static final String PREFS_FILE = "com.cyrotec.app.mass.prefs";
    private static final String ADVERT_DATA_KEY = "advert_data";
    private static final String ADVERT_KEY_PREFIX = "advert_";
    private static final String ADVERT_PREFS_FILE = "com.cyrotec.app.mass.ymt_main.YmtMainPrefrencesadvert_data";

    private SharedPreferences advertPrefs;
    protected SharedPreferences commonPrefs;
    /**
     * volatile makes sure the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile AdPreference instance = null;

    public static AdPreference getInstance() {
        if (instance == null) {
            synchronized (AdPreference.class) {
                if (instance == null) {
                    instance = new AdPreference(BaseYMTApp.getApp());
                }
            }
        }
        return instance;
    }

    private AdPreference(Context context) {
        advertPrefs = context.getSharedPreferences(ADVERT_PREFS_FILE, context.MODE_PRIVATE);
        commonPrefs = context.getSharedPreferences(PREFS_FILE, context.MODE_PRIVATE);
    }

    public void saveSplashData(HashMap<Integer, SplashData> splashDataMap) {
        defaultPreferences.edit().putString(SPLASH_DATA_KEY, new Gson().toJson(splashDataMap)).apply();
    }

    public HashMap<Integer, SplashData> getSplashData() {
        // When nothing has been stored, Gson turns the empty default into null, so callers must
        // handle a null map.
        String splashImgUrl = defaultPreferences.getString(SPLASH_DATA_KEY, "");
        Type type = new TypeToken<HashMap<Integer, SplashData>>() {}.getType();
        return new Gson().fromJson(splashImgUrl, type);
    }

    public HashMap<Integer, AdMateriel> getAdvertData(int advID){

        // The key is the prefix plus the slot id, so slot 3 reads "advert_3". An unknown slot
        // yields null, as in getSplashData.
        String advertList = advertPrefs.getString(ADVERT_KEY_PREFIX + advID, "");
        Type type = new TypeToken<HashMap<Integer, AdMateriel>>(){}.getType();
        return new Gson().fromJson(advertList, type);
    }


    public void saveAdvertData(int advID, HashMap<Integer, AdMateriel> advertDataHashMap){

        advertPrefs.edit().putString(ADVERT_KEY_PREFIX + advID, new Gson().toJson(advertDataHashMap)).apply();
    }


    public long getSaveDate() {
         // Returns 0 until a date has been saved.
         return commonPrefs.getLong(SAVE_DATE_KEY, 0);
    }

    public void clearAdvertData(){
        // Removes the materials of every slot but leaves the save date in the common file as it
        // is.
        advertPrefs.edit().clear().apply();

    }

    public void setSaveDate(long date) {
        commonPrefs.edit().putLong(SAVE_DATE_KEY, date).apply();
    }
}
