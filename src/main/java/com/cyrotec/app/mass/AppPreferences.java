package com.cyrotec.app.mass;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.persistence.BaseAppPreferences;

/**
 * The app's own settings: the default preferences of BaseAppPreferences with the named values
 * that the host app reads and writes, and the settings file that keeps the server address.
 */
public class AppPreferences extends BaseAppPreferences {
    private static volatile AppPreferences instance;

    public static AppPreferences getInstance() {
        if (instance == null) {
            synchronized (AppPreferences.class) {
                if (instance == null) {
                    instance = new AppPreferences();
                }
            }
        }
        return instance;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    /** The settings file that holds setAppHost, setRemoveDomain and setAppVersion. */
    public SharedPreferences getSettingsPreferences() {
        return BaseYMTApp.getContext().getSharedPreferences(APIManager.SETTINGS_PREFERENCES, Context.MODE_PRIVATE);
    }

    public boolean hasLegacyUserInfo() {
        return preferences.contains("uid") && preferences.contains("session_key");
    }

    public String getPhone() {
        return getString("phone", "");
    }

    public void setSplashLaunchTime(long time) {
        putLong("splash_launch_time", time);
    }

    /** When the splash was last shown (set as it starts), 0 when never. */
    public long getSplashLastShowDate() {
        return getLong("splash_launch_time", 0);
    }

    /** Called when the splash's result came back: the splash counts as shown now. */
    public void onSplashResultHandled() {
        setSplashLaunchTime(System.currentTimeMillis());
    }

    /** Minutes between two splashes on return to the foreground; 0 means a day. */
    public int getSplashSpace() {
        return getInt("splash_space", 0);
    }

    public void setSplashSpace(int minutes) {
        putInt("splash_space", minutes);
    }

    public void setSplashDuration(int seconds) {
        putInt("splash_duration", seconds);
    }

    /** Seconds an ad must show before the main page may open. */
    public int getSplashAdMinSeconds() {
        return getInt("splash_duration", 0);
    }

    /** How long the splash waits before the next screen (written by the client config). */
    public long getSplashWaitMillis() {
        return getInt("key_splash_check_wait", 0);
    }

    public String getServicePhone() {
        return getString("service_phone", "");
    }

    public void setServicePhone(String phone) {
        putString("service_phone", phone);
    }

    public void setInitYx(int initYx) {
        putInt("init_yx", initYx);
    }

    public void setOnlineStatInterval(long interval) {
        putLong("online_stat_interval", interval);
    }

    public void setYxKey(String key) {
        putString("yx_key", key);
    }

    public void setYxId(String id) {
        putString("yx_id", id);
    }

    public void setTestType(int type) {
        putInt("seller_test_type", type);
    }

    public void setMainTestType(int type) {
        putInt("seller_main_test_type", type);
    }

    public void setCallTestType(int type) {
        putInt("seller_call_test_type", type);
    }

    public int getFloatViewX() {
        return getInt("float_view_x", 0);
    }

    public void setFloatViewX(int x) {
        putInt("float_view_x", x);
    }

    public int getFloatViewY() {
        return getInt("float_view_y", 0);
    }

    public void setFloatViewY(int y) {
        putInt("float_view_y", y);
    }

    public int getFeedbackViewLeft() {
        return getInt("feedback_view_left", 0);
    }

    /** Saves the feedback view's left position. */
    public void setFeedbackViewLeft(int left) {
        putInt("feedback_view_left", left);
    }

    public int getFeedbackViewTop() {
        return getInt("feedback_view_top", 0);
    }

    /** Saves the feedback view's top position. */
    public void setFeedbackViewTop(int top) {
        putInt("feedback_view_top", top);
    }

    public void setDailyRecommendUnread(boolean unread) {
        put("daily_recommend_unread", unread);
    }

    public String getCameraPhotoPath() {
        return getString("camera_photo_path", "");
    }

    public void setCameraPhotoPath(String path) {
        putString("camera_photo_path", path);
    }

    public String getYmtTagsConfig() {
        return getString("ymt_tags_config", "");
    }

    public void saveYmtTagsConfig(String json) {
        putString("ymt_tags_config", json);
    }

    public String getUploadVideoCache() {
        return getString("upload_video_cache", "");
    }

    public void setUploadVideoCache(String json) {
        putString("upload_video_cache", json);
    }

    public String getHostApkMd5() {
        return getString("host_apk_md5", "");
    }

    /** The last crash the app saved, "" when none. */
    public String getExceptionInfo() {
        return getString("exception_info", "");
    }

    public void saveString(String key, String value) {
        putString(key, value);
    }

    /** Version of the startup config built into the app that was last copied. */
    public long getStartupConfigVersion() {
        return getLong("startup_config_version", 0);
    }

    public void setStartupConfigVersion(long version) {
        putLong("startup_config_version", version);
    }

    public void setYmtTags(String json) {
        putString("ymt_tags_config", json);
    }

    /** Plug-in set versions rolled back after crashes, newest first, comma separated. */
    public String getRollbackVersions() {
        return getString("rollback_versions", "");
    }

    public void setRollbackVersions(String versions) {
        putString("rollback_versions", versions);
    }
}
