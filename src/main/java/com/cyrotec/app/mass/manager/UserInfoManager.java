package com.cyrotec.app.mass.manager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.interfaces.IUserInfoProvider;
import com.cyrotec.app.location.entity.City;
import com.cyrotec.app.mass.AppPreferences;
import com.cyrotec.app.mass.api.SmsVerifyApi;
import com.cyrotec.app.mass.apiEntity.IdentityVerifyEntity;
import com.cyrotec.app.mass.main.api.UserInfoApi;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.mass.main.apiEntity.UserInfoEntity;
import com.cyrotec.app.mass.weex.module.YMTEventModule;
import com.cyrotec.app.util.JsonHelper;
import com.cyrotec.app.util.NotificationCenter;

import java.util.List;

/**
 * The signed-in user's profile (name, avatar, introduction, identity, location), kept in its own
 * preferences file; refreshUserInfo reloads it from the server.
 */
public class UserInfoManager {
    private static final String PREFS_NAME = "ymt_user_info";
    private static final int DEFAULT_INTRODUCE_MAX_LENGTH = 500;
    private static volatile UserInfoManager instance;

    private UserInfoManager() {
    }

    public static UserInfoManager getInstance() {
        if (instance == null) {
            synchronized (UserInfoManager.class) {
                if (instance == null) {
                    instance = new UserInfoManager();
                }
            }
        }
        return instance;
    }

    /** Called when the app starts: a signed-in user's profile is reloaded from the server. */
    public void init() {
        refreshUserInfo(false);
    }

    private SharedPreferences prefs() {
        return BaseYMTApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private String str(String key) {
        return prefs().getString(key, "");
    }

    private void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    private void put(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    private void put(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    private void put(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    private static long toLong(String value) {
        try {
            return TextUtils.isEmpty(value) ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public long getUid() {
        return toLong(BaseYMTApp.getApp().getUserInfo().getUserId());
    }

    public long getUidLong() {
        return getUid();
    }

    public long getUserId() {
        return getUid();
    }

    public long getCustomerId() {
        return toLong(BaseYMTApp.getApp().getUserInfo().getCustomerId());
    }

    public boolean isLoggedIn() {
        return BaseYMTApp.getApp().getUserInfo().hasAccount();
    }

    public boolean usesUserInfoId() {
        return isLoggedIn();
    }

    public boolean isSubAccount() {
        return !TextUtils.isEmpty(BaseYMTApp.getApp().getUserInfo().getSubAccountId());
    }

    public String getNickName() {
        return str("nickname");
    }

    public void setNickName(String nickName) {
        put("nickname", nickName);
    }

    public void setNickname(String nickname) {
        setNickName(nickname);
    }

    public String getUserName() {
        return str("user_name");
    }

    public void setUserName(String userName) {
        put("user_name", userName);
    }

    public String getUserPhone() {
        return str("user_phone");
    }

    public String getUserRegion() {
        return str("user_region");
    }

    public String getAvatarUrl() {
        return str("avatar_url");
    }

    public void setAvatarUrl(String avatarUrl) {
        put("avatar_url", avatarUrl);
    }

    public void setPortrait(String portraitUrl) {
        setAvatarUrl(portraitUrl);
    }

    /** A picture taken on this device, shown until the uploaded one's address comes back. */
    public void savePortrait(String portraitPath) {
        put("portrait_path", portraitPath);
    }

    public String getIntroduce() {
        return prefs().getString("introduce", null);
    }

    public void setIntroduce(String introduce) {
        put("introduce", introduce);
    }

    public void setIntroduceLimit(int limit) {
        put("introduce_limit", limit);
    }

    public int getIntroduceMaxLength() {
        int limit = prefs().getInt("introduce_limit", 0);
        return limit > 0 ? limit : DEFAULT_INTRODUCE_MAX_LENGTH;
    }

    public void setIntroduceImg(List<String> images) {
        put("introduce_img", JsonHelper.toJson(images));
    }

    public void setIntroduceStatusTip(String tip) {
        put("introduce_status_tip", tip);
    }

    public String getProfileTip() {
        return str("introduce_status_tip");
    }

    public void setEditUrl(String editUrl) {
        put("edit_url", editUrl);
    }

    public void setCreditScore(int creditScore) {
        put("credit_score", creditScore);
    }

    public void setCustomType(int customType) {
        put("custom_type", customType);
    }

    public void setLocationInfo(List<City> locationInfo) {
        put("location_info", JsonHelper.toJson(locationInfo));
    }

    public void setLastModifyUserTagTime(long time) {
        put("last_time_modify_usertag", time);
    }

    public void setModifyUserTagTimeConf(int conf) {
        put("modify_usertag_time_conf", conf);
    }

    public void setNameAuth(boolean nameAuth) {
        put("is_name_auth", nameAuth);
    }

    public boolean isRealNameVerified() {
        return prefs().getBoolean("is_name_auth", false);
    }

    public boolean isUserVerified() {
        return isRealNameVerified();
    }

    public int getUserType() {
        return prefs().getInt("user_type", 0);
    }

    public void setUserType(int userType) {
        put("user_type", userType);
    }

    public void updateUserType(int userType) {
        setUserType(userType);
    }

    public int getIdentityType() {
        return prefs().getInt("identity_type", 0);
    }

    public void setIdentityType(int identityType) {
        put("identity_type", identityType);
    }

    /** 1 when the user may switch to the other identity (buyer/seller). */
    public int getIdentity() {
        return prefs().getInt("identity", 0);
    }

    /** Switches to the other identity and reopens the main page in it. */
    public void switchIdentity(Activity activity) {
        put("identity", 0);
        setIdentityType(getIdentityType() == 0 ? 1 : 0);
        com.cyrotec.app.component.YmtRouter.open(activity, "main_page");
    }

    public void setBehavior(int behavior) {
        put("behavior", behavior);
    }

    public void setInfoFlag(boolean flag) {
        put("info_flag", flag);
    }

    public long getLoginTime() {
        return prefs().getLong("login_time", 0);
    }

    public double getLatitude() {
        return Double.longBitsToDouble(prefs().getLong("latitude", 0));
    }

    public double getLongitude() {
        return Double.longBitsToDouble(prefs().getLong("longitude", 0));
    }

    public void setLocation(double latitude, double longitude) {
        prefs().edit().putLong("latitude", Double.doubleToLongBits(latitude))
                .putLong("longitude", Double.doubleToLongBits(longitude)).apply();
    }

    /** Forgets the profile (on logout); the last location stays. */
    public void resetUserInfo() {
        double lat = getLatitude();
        double lng = getLongitude();
        prefs().edit().clear().apply();
        setLocation(lat, lng);
    }

    public void logout() {
        BaseYMTApp.getApp().getUserInfo().setLoggedIn(false);
    }

    /**
     * Reloads the profile from the server (uc/ucenter/index/appshow.json). force asks even when
     * no one is signed in.
     */
    public void refreshUserInfo(boolean force) {
        if (!force && !isLoggedIn()) {
            return;
        }
        API.fetch(new UserInfoApi.UserInfoRequest(), new APICallback() {
            @Override
            public void completedResponse(IAPIRequest request, IAPIResponse response) {
                UserInfoEntity info = ((UserInfoApi.UserInfoResponse) response).getResult();
                if (response.isStatusError() || info == null) {
                    return;
                }
                setNickName(info.nickname);
                setAvatarUrl(info.avatar_url);
                setIntroduce(info.introduce);
                setIntroduceLimit(info.introduce_limit);
                setNameAuth(info.is_name_auth);
                setCustomType(info.custom_type);
            }
        }, "");
    }

    public String getPhoneNumber() {
        return AppPreferences.getInstance().getPhone();
    }

    public void savePhoneNumber(String phone) {
        AppPreferences.getInstance().putString("phone", phone);
    }

    /** Records who signed in last on this device. */
    public void saveUserId(long userId) {
        put("last_login_uid", userId);
    }

    public void saveLoginInfo(SmsVerifyApi.SmsVerifyResponse response) {
        saveWxLoginInfo(response, true);
    }

    public void saveUserInfo(SmsVerifyApi.SmsVerifyResponse response) {
        saveLoginInfo(response);
    }

    /**
     * Takes the account that a sign-in answer opens (ids, session, phone, name). notify tells the
     * app that a new session began (event_session_key_ready), which starts what needs one.
     */
    public void saveWxLoginInfo(SmsVerifyApi.SmsVerifyResponse response, boolean notify) {
        IUserInfoProvider user = BaseYMTApp.getApp().getUserInfo();
        if (response == null || !user.resetSession(response.getUid(), response.getSessionId())) {
            return;
        }
        user.setSid(response.getSid());
        user.setCustomerId(String.valueOf(response.getCustomerId()));
        if (!TextUtils.isEmpty(response.getChannel())) {
            user.setChannel(response.getChannel());
        }
        if (!TextUtils.isEmpty(response.getMobile())) {
            savePhoneNumber(response.getMobile());
        }
        setNickName(response.getNickname());
        if (!TextUtils.isEmpty(response.getAvatar_url())) {
            setAvatarUrl(response.getAvatar_url());
        }
        put("login_time", System.currentTimeMillis());
        YMTEventModule.preformJsCallback(YMTEventModule.CALLBACK_LOGIN_CHANGE, "login");
        if (notify) {
            NotificationCenter.getInstance().postNotification("event_session_key_ready");
        }
    }

    public String getNickname() {
        return getNickName();
    }

    /** The profile as stored on this device. */
    public UserInfoEntity getLocalUserInfo() {
        UserInfoEntity info = new UserInfoEntity();
        info.nickname = getNickName();
        info.avatar_url = getAvatarUrl();
        info.introduce = getIntroduce();
        info.introduce_limit = prefs().getInt("introduce_limit", 0);
        info.is_name_auth = isRealNameVerified();
        info.custom_type = prefs().getInt("custom_type", 0);
        return info;
    }

    public void setUserInfo(UserInfoEntity info) {
        if (info == null) {
            return;
        }
        setNickName(info.nickname);
        setAvatarUrl(info.avatar_url);
        setIntroduce(info.introduce);
        setIntroduceLimit(info.introduce_limit);
        setNameAuth(info.is_name_auth);
        setCustomType(info.custom_type);
    }

    /** The user's place from the profile: province, city and county, each null when unknown. */
    private City getLocation(int level) {
        List<City> cities = JsonHelper.fromJsonList(str("location_info"), City[].class);
        return cities != null && cities.size() > level ? cities.get(level) : null;
    }

    public City getProvince() {
        return getLocation(0);
    }

    public City getCity() {
        return getLocation(1);
    }

    public City getCounty() {
        return getLocation(2);
    }

    /** The place's names in one line, null when none is known. */
    public String getAddress() {
        StringBuilder sb = new StringBuilder();
        for (int level = 0; level < 3; level++) {
            City c = getLocation(level);
            if (c != null && !TextUtils.isEmpty(c.name)) {
                sb.append(c.name);
            }
        }
        return sb.length() == 0 ? null : sb.toString();
    }

    public interface IDVerifyInfoListener {
        /** The verified identity, or null when the user is not verified or the record is unavailable. */
        void onIDVerifyInfo(IdentityVerifyEntity identityVerifyEntity);
    }

    /** Asks the server for the real-name record (verified when its status code is 2). */
    public void getIDVerifyInfo(final IDVerifyInfoListener listener) {
        API.fetch(new com.cyrotec.app.mass.api.UserInfoApi.GetRealNameVerifyRequest(), new APICallback() {
            @Override
            public void completedResponse(IAPIRequest request, IAPIResponse response) {
                com.cyrotec.app.mass.api.UserInfoApi.GetRealNameVerifyResponse verify =
                        (com.cyrotec.app.mass.api.UserInfoApi.GetRealNameVerifyResponse) response;
                boolean verified = !verify.isStatusError() && verify.getId_verify_status_code() == 2;
                listener.onIDVerifyInfo(verified ? new IdentityVerifyEntity(verify.getReal_name()) : null);
            }

            @Override
            public void failedResponse(int statusCode, String content, org.apache.http.Header[] headers) {
                listener.onIDVerifyInfo(null);
            }
        }, "");
    }
}
