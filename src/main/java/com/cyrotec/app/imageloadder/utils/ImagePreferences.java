package com.cyrotec.app.imageloadder.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyrotec.app.application.BaseYMTApp;

/**
 * Stored image settings: whether pictures load in a smaller, traffic-saving size.
 */
public class ImagePreferences {
    private static final String NAME = "image_preferences";
    private static final String KEY_SAVE_TRAFFIC = "save_traffic";
    private static volatile ImagePreferences instance;
    private final SharedPreferences preferences;

    private ImagePreferences(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        PicUtil.saveTraffic = preferences.getBoolean(KEY_SAVE_TRAFFIC, false);
    }

    public static ImagePreferences getInstance() {
        if (instance == null) {
            synchronized (ImagePreferences.class) {
                if (instance == null) {
                    instance = new ImagePreferences(BaseYMTApp.getContext());
                }
            }
        }
        return instance;
    }

    public boolean isSaveTraffic() {
        return preferences.getBoolean(KEY_SAVE_TRAFFIC, false);
    }

    /**
     * Stores the flag and applies it to the sizes PicUtil asks for.
     */
    public void setSaveTraffic(boolean saveTraffic) {
        preferences.edit().putBoolean(KEY_SAVE_TRAFFIC, saveTraffic).apply();
        PicUtil.saveTraffic = saveTraffic;
    }
}
