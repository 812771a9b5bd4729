/*
 * Passes a Weex page's event tracking call to StatServiceUtil, picking the overload by how many
 * optional key/value pairs were given. Pairs are checked from the last one to the first, and each
 * pair counts only when both of its strings are non-empty. The first pair that passes decides how
 * many leading arguments go to StatServiceUtil. If none passes, nothing is tracked.
 */
package com.cyrotec.app.mass.weex.module;

import android.text.TextUtils;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.cyrotec.app.stat.StatServiceUtil;

public class WeexStatServiceModule extends WXModule {

    @JSMethod
    public static void trackEvent(String pageName, String eventType, String eventCategory, String eventName, String eventLabel, String eventAction, String eventValue, String newType, String newTypeValue, String newKey, String newKeyValue, String newKey1, String newKeyValue1) {
        // Example: newKey1 and newKeyValue1 set send all thirteen arguments, even when earlier
        // pairs are empty. With only newType and newTypeValue set, nine are sent.
        if (!TextUtils.isEmpty(newKeyValue1) && !TextUtils.isEmpty(newKey1)) {
            StatServiceUtil.trackEventWithParams(pageName, eventType, eventCategory, eventName, eventLabel, eventAction, eventValue, newType, newTypeValue, newKey, newKeyValue, newKey1, newKeyValue1);
        } else if (!TextUtils.isEmpty(newKey) && !TextUtils.isEmpty(newKeyValue)) {
            StatServiceUtil.trackEventWithParams(pageName, eventType, eventCategory, eventName, eventLabel, eventAction, eventValue, newType, newTypeValue, newKey, newKeyValue);
        } else if (!TextUtils.isEmpty(newType) && !TextUtils.isEmpty(newTypeValue)) {
            StatServiceUtil.trackEventWithParams(pageName, eventType, eventCategory, eventName, eventLabel, eventAction, eventValue, newType, newTypeValue);
        } else if (!TextUtils.isEmpty(eventAction) && !TextUtils.isEmpty(eventValue)) {
            StatServiceUtil.trackEventWithParams(pageName, eventType, eventCategory, eventName, eventLabel, eventAction, eventValue);
        } else if (!TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(eventLabel)) {
            // The five-field case goes through the array overload.
            StatServiceUtil.trackEventWithParams(new String[]{pageName, eventType, eventCategory, eventName, eventLabel});
        } else if (!TextUtils.isEmpty(eventType) && !TextUtils.isEmpty(eventCategory)) {
            // pageName itself is never checked for emptiness.
            StatServiceUtil.trackEvent(pageName, eventType, eventCategory);
        }
    }

}
