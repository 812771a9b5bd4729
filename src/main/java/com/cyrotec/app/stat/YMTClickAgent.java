package com.cyrotec.app.stat;

import android.content.Context;
import android.util.Log;

import com.cyrotec.app.application.BaseYMTApp;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's click and page statistics. Every event is recorded by StatServiceUtil and, once init
 * has run, also handed to Umeng's MobclickAgent; a failure inside Umeng is logged and does not
 * reach the caller. Page starts and ends are recorded as "page_start"/"page_end" with {page=name}.
 */
public class YMTClickAgent {
    private static final String TAG = "YMTClickAgent";
    private static volatile boolean initialized;

    public static void init() {
        initialized = true;
    }

    public static void onEvent(String eventId, Map<String, String> params) {
        StatServiceUtil.record(eventId, params);
        Context context = BaseYMTApp.getContext();
        if (initialized && context != null) {
            try {
                MobclickAgent.onEvent(context, eventId, params);
            } catch (Throwable t) {
                Log.w(TAG, "umeng onEvent " + eventId, t);
            }
        }
    }

    public static void onPageStart(String pageName) {
        StatServiceUtil.record("page_start", pageParams(pageName));
        if (initialized) {
            try {
                MobclickAgent.onPageStart(pageName);
            } catch (Throwable t) {
                Log.w(TAG, "umeng onPageStart " + pageName, t);
            }
        }
    }

    public static void onPageEnd(String pageName) {
        StatServiceUtil.record("page_end", pageParams(pageName));
        if (initialized) {
            try {
                MobclickAgent.onPageEnd(pageName);
            } catch (Throwable t) {
                Log.w(TAG, "umeng onPageEnd " + pageName, t);
            }
        }
    }

    public static void onResume(Context context) {
        if (initialized) {
            try {
                MobclickAgent.onResume(context);
            } catch (Throwable t) {
                Log.w(TAG, "umeng onResume", t);
            }
        }
    }

    public static void onPause(Context context) {
        if (initialized) {
            try {
                MobclickAgent.onPause(context);
            } catch (Throwable t) {
                Log.w(TAG, "umeng onPause", t);
            }
        }
    }

    private static Map<String, String> pageParams(String pageName) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("page", pageName == null ? "" : pageName);
        return params;
    }
}
