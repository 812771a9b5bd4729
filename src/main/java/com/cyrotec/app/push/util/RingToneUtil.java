package com.cyrotec.app.push.util;

import android.content.Context;
import android.text.TextUtils;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.push.PushPreference;

import java.util.ArrayList;
import java.util.List;

/**
 * The ringtones for new messages: raw resources of the app, listed by file name (name.mp3). The
 * user's choice is kept in the push preferences.
 */
public class RingToneUtil {
    private static final String KEY_CURRENT_RINGTONE = "key_current_ringtone";
    private static final String[] RINGTONES = {"general_notification.mp3"};
    private static volatile RingToneUtil instance;

    private RingToneUtil() {
    }

    public static RingToneUtil getInstance() {
        if (instance == null) {
            synchronized (RingToneUtil.class) {
                if (instance == null) {
                    instance = new RingToneUtil();
                }
            }
        }
        return instance;
    }

    public List<String> getRingtoneList() {
        List<String> list = new ArrayList<>();
        for (String name : RINGTONES) {
            if (getRingtoneResId(name) != 0) {
                list.add(name);
            }
        }
        return list;
    }

    /** The raw resource of a ringtone file name, 0 when there is none. */
    public int getRingtoneResId(String ringtoneName) {
        if (TextUtils.isEmpty(ringtoneName)) {
            return 0;
        }
        String name = ringtoneName.endsWith(".mp3") ? ringtoneName.substring(0, ringtoneName.length() - 4) : ringtoneName;
        Context context = BaseYMTApp.getContext();
        return context.getResources().getIdentifier(name, "raw", context.getPackageName());
    }

    /** The chosen ringtone; "" when the user chose none. */
    public String getCurrentRingtone() {
        return PushPreference.getInstance().getPreferences().getString(KEY_CURRENT_RINGTONE, "");
    }

    public void setCurrentRingtone(String ringtoneName) {
        PushPreference.getInstance().getPreferences().edit().putString(KEY_CURRENT_RINGTONE, ringtoneName).apply();
    }
}
