/*
 * Lets Weex pages register named callbacks that native code can fire later, for example under
 * CALLBACK_LOGIN_CHANGE, and remove them by tag.
 */
package com.cyrotec.app.mass.weex.module;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面间的事件传递及管理
 */
public class YMTEventModule extends WXModule {
    //登录态改变
    public final static String CALLBACK_LOGIN_CHANGE = "login_status";

    /**
     * Static, so one table is shared by every module instance and page; registering a tag that
     * already exists replaces the earlier callback.
     */
    private final static Map<String, JSCallback> mCallBacks = new HashMap<>();

    @JSMethod
    public void registerEvent(String tag, JSCallback callback) {
        mCallBacks.put(tag, callback);
    }

    @JSMethod
    public void unRegisterEvent(String tag) {
        mCallBacks.remove(tag);
    }

    /**
     * Uses invokeAndKeepAlive so the same callback can be fired again on later events; returns
     * false when no callback is registered for tag.
     */
    public static boolean preformJsCallback(String tag, Object msg) {
        if (mCallBacks.get(tag) != null) {
            mCallBacks.get(tag).invokeAndKeepAlive(msg);
            return true;
        }
        return false;
    }

    public static void clearJsCallback() {
        mCallBacks.clear();
    }
}
