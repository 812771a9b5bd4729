package com.cyrotec.app.mass.manager.entity;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cyrotec.app.application.BaseYMTApp;

/**
 * The signed-in account (ids, session and signing keys, channel), saved in its own preferences
 * file and read back when the app starts.
 */
public class UserAccount {
    private static final String PREFS_NAME = "ymt_user_account";

    private String user_id;
    private String session_key;
    private String sign_salt;
    private String token;
    private String csid;
    private String ukey;
    private String channel;
    private String uuid;
    private String sid;
    private String customer_id;
    private String main_cid;
    private String sub_account_id;
    private boolean need_bind;
    private boolean need_bind_sub_account;

    public UserAccount() {
        load();
    }

    private SharedPreferences prefs() {
        return BaseYMTApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private void load() {
        if (BaseYMTApp.getContext() == null) {
            return;
        }
        SharedPreferences p = prefs();
        user_id = p.getString("user_id", "");
        session_key = p.getString("session_key", "");
        sign_salt = p.getString("sign_salt", "");
        token = p.getString("token", "");
        csid = p.getString("csid", "");
        ukey = p.getString("ukey", "");
        channel = p.getString("channel", "");
        uuid = p.getString("uuid", "");
        sid = p.getString("sid", "");
        customer_id = p.getString("customer_id", "");
        main_cid = p.getString("main_cid", "");
        sub_account_id = p.getString("sub_account_id", "");
        need_bind = p.getBoolean("need_bind", false);
        need_bind_sub_account = p.getBoolean("need_bind_sub_account", false);
    }

    public void save() {
        prefs().edit()
                .putString("user_id", user_id).putString("session_key", session_key)
                .putString("sign_salt", sign_salt).putString("token", token)
                .putString("csid", csid).putString("ukey", ukey)
                .putString("channel", channel).putString("uuid", uuid).putString("sid", sid)
                .putString("customer_id", customer_id).putString("main_cid", main_cid)
                .putString("sub_account_id", sub_account_id)
                .putBoolean("need_bind", need_bind)
                .putBoolean("need_bind_sub_account", need_bind_sub_account)
                .apply();
    }

    /** Forgets the user and the session; the device's channel and uuid stay. */
    public void clear() {
        user_id = "";
        session_key = "";
        sign_salt = "";
        token = "";
        csid = "";
        ukey = "";
        sid = "";
        customer_id = "";
        main_cid = "";
        sub_account_id = "";
        need_bind = false;
        need_bind_sub_account = false;
        save();
    }

    public boolean accountExists() {
        return !TextUtils.isEmpty(user_id) && !"0".equals(user_id) && !TextUtils.isEmpty(session_key);
    }

    /**
     * Takes a new user id and session key; false (and nothing changes) when either is empty.
     */
    public boolean resetUserIdAndSessionKey(String userId, String sessionKey) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(sessionKey)) {
            return false;
        }
        user_id = userId;
        session_key = sessionKey;
        save();
        return true;
    }

    public byte[] getSessionKey() {
        return TextUtils.isEmpty(session_key) ? null : session_key.getBytes();
    }

    public String getSignSalt() {
        return sign_salt;
    }

    public String getToken() {
        return token;
    }

    public String getCsid() {
        return csid;
    }

    public String getUkey() {
        return ukey;
    }

    public String getUserId() {
        return user_id;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
        save();
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
        save();
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
        save();
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
        save();
    }

    public String getMain_cid() {
        return main_cid;
    }

    public String getSub_account_id() {
        return sub_account_id;
    }

    public boolean isNeed_bind() {
        return need_bind;
    }

    public boolean isNeed_bind_sub_account() {
        return need_bind_sub_account;
    }
}
