/*
 * Exposes the signed-in user's identity and chat state to Weex JavaScript. Most values come in two
 * forms: a method marked uiThread = false that returns the value directly to the JS thread, and a
 * method that passes the same value to a JSCallback once. Each call reads the value afresh from
 * the UserInfoManager, UserAccountManager or PhoneNumberManager singletons or from the
 * application's user info, so nothing is cached here. The two chat checks answer false at once
 * when PhoneNumberManager reports no login, and otherwise query the conversation store on a
 * background thread.
 */
package com.cyrotec.app.mass.weex.module;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.common.dao.ConversionOp;
import com.cyrotec.app.mass.manager.PhoneNumberManager;
import com.cyrotec.app.mass.manager.UserAccountManager;
import com.cyrotec.app.mass.manager.UserInfoManager;

public class WeexUserModule extends WXModule {

    @JSMethod(uiThread = false)
    public long customerIdAsync() {
        return UserInfoManager.getInstance().getCustomerId();
    }

    @JSMethod(uiThread = false)
    public boolean isSubAccount() {
        return UserInfoManager.getInstance().isSubAccount();
    }

    @JSMethod
    public void isSubAccountAsync(final JSCallback callback) {
        // A null callback makes the call do nothing instead of throwing.
        if (callback != null) {
            callback.invoke(UserInfoManager.getInstance().isSubAccount());
        }
    }

    @JSMethod(uiThread = false)
    public String mainCid() {
        return BaseYMTApp.getApp().getUserInfo().getMainCid();
    }

    @JSMethod
    public void mainCidAsync(final JSCallback callback) {
        if (callback != null){
            callback.invoke(BaseYMTApp.getApp().getUserInfo().getMainCid());
        }
    }

    @JSMethod
    public void customerId(final JSCallback callback) {
        // The callback is invoked without a null check, so callers must pass one; the same holds
        // for the appUid, userName, phoneNumber and avatarUrl callback forms below.
        callback.invoke(UserInfoManager.getInstance().getCustomerId());
    }

    @JSMethod(uiThread = false)
    public String appUid() {
        return UserAccountManager.getInstance().getUserId();
    }

    @JSMethod
    public void appUid(final JSCallback callback) {
        callback.invoke(UserAccountManager.getInstance().getUserId());
    }

    @JSMethod(uiThread = false)
    public String userName() {
        return UserInfoManager.getInstance().getUserName();
    }

    @JSMethod
    public void userName(final JSCallback callback) {
        callback.invoke(UserInfoManager.getInstance().getUserName());
    }

    @JSMethod(uiThread = false)
    public String phoneNumber() {
        return PhoneNumberManager.getInstance().getPhoneNumber();
    }

    @JSMethod
    public void phoneNumber(final JSCallback callback) {
        callback.invoke(PhoneNumberManager.getInstance().getPhoneNumber());
    }

    @JSMethod(uiThread = false)
    public String avatarUrl() {
        return UserInfoManager.getInstance().getAvatarUrl();
    }

    @JSMethod
    public void avatarUrl(final JSCallback callback) {
        callback.invoke(UserInfoManager.getInstance().getAvatarUrl());
    }

    @JSMethod
    public void checkHasChatConversion(final long cid, final JSCallback callback) {
        if (callback != null) {
            // When not logged in, the answer is false without touching the database, and the
            // callback then runs on the calling thread.
            if (PhoneNumberManager.getInstance().isLoggedIn()) {
                // 在后台线程查询数据库
                new AsyncTask() {
                    @Override
                    public Object doInBackground(Object[] objects) {
                        // This runs on an AsyncTask worker thread, so the callback fires from
                        // there. A non-empty dialog id for cid counts as an existing conversation,
                        // while null or empty gives false.
                        callback.invoke(!TextUtils.isEmpty(ConversionOp.getInstance().findDialogId(cid, 0)));
                        return null;
                    }
                }.execute();
            } else {
                callback.invoke(false);
            }
        }
    }

    @JSMethod
    public void checkHasAnyChatConversion(final JSCallback callback) {
        if (callback != null) {
            if (PhoneNumberManager.getInstance().isLoggedIn()) {
                new AsyncTask() {
                    @Override
                    public Object doInBackground(Object[] objects) {
                        // Any count other than zero yields true: for example, 3 private
                        // conversations give true and 0 gives false.
                        callback.invoke(ConversionOp.getInstance().countPrivateConversations() == 0 ? false : true);
                        return null;
                    }
                }.execute();
            } else {
                callback.invoke(false);
            }
        }
    }
}
