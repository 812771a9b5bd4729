/*
 * Carries the outcome of a component call: a status code, an optional Intent and an optional
 * message. Static factories fill the fields for failure, success and custom codes. isSuccess tests
 * for status 0 alone, and toString writes status, message and every Intent extra into one JSON
 * object.
 */
package com.cyrotec.app.component;

import android.content.Intent;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrotec.app.component.ymtinternel.InternalUtils;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class YmtResult {
    public static ChangeQuickRedirect patchRedirect;
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_ERROR = -1;

    /**
     * Holds CODE_SUCCESS or CODE_ERROR from the factories, or any value passed to successWithCode.
     * The fields are public and can change after creation.
     */
    public int status;
    public Intent intent;
    /**
     * Set by failure(String) and by successWithCode, which stores its message here whatever the
     * code.
     */
    public String errorMsg;

    public static YmtResult failure () {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 2664, new Class[0], YmtResult.class);
        if (patchProxyResult.isSupported) {
            return (YmtResult) patchProxyResult.result;
        }
        YmtResult result = new YmtResult();
        result.status = CODE_ERROR;
        return result;
    }

    public static YmtResult failure (String errorMessage) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{errorMessage}, null, patchRedirect, true, 2665, new Class[]{String.class}, YmtResult.class);
        if (patchProxyResult.isSupported) {
            return (YmtResult) patchProxyResult.result;
        }
        YmtResult result = new YmtResult();
        result.status = CODE_ERROR;
        result.errorMsg = errorMessage;
        return result;
    }

    public static YmtResult success () {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 2666, new Class[0], YmtResult.class);
        if (patchProxyResult.isSupported) {
            return (YmtResult) patchProxyResult.result;
        }
        YmtResult result = new YmtResult();
        result.status = CODE_SUCCESS;
        return result;

    }

    public static YmtResult success (Intent intent) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{intent}, null, patchRedirect, true, 2667, new Class[]{Intent.class}, YmtResult.class);
        if (patchProxyResult.isSupported) {
            return (YmtResult) patchProxyResult.result;
        }
        YmtResult result = new YmtResult();
        result.status = CODE_SUCCESS;
        result.intent = intent;
        return result;
    }

    /**
     * Nothing ties code to success: successWithCode(2, "done", intent) has status 2, so isSuccess
     * returns false. Code 0 acts like success(intent) plus a message.
     */
    public static YmtResult successWithCode (int code, String message, Intent intent) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{code, message, intent}, null, patchRedirect, true, 2668, new Class[]{int.class, String.class, Intent.class}, YmtResult.class);
        if (patchProxyResult.isSupported) {
            return (YmtResult) patchProxyResult.result;
        }
        YmtResult result = new YmtResult();
        result.status = code;
        result.errorMsg = message;
        result.intent = intent;
        return result;
    }

    @Override
    public String toString () {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2669, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        JSONObject jsonObject = new JSONObject();
        // JSONObject.put with a null value removes the key, so a null errorMsg leaves no errorMsg
        // field in the output.
        putJsonField(jsonObject, "status", status);
        putJsonField(jsonObject, "errorMsg", errorMsg);
        // Extras are written after status and errorMsg under their own keys, so an extra named
        // status replaces the status value in the JSON.
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            Iterator<String> iterator = bundle.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // A value JSONObject rejects, such as a NaN double, is dropped by putJsonField's
                // catch while the other keys still go in.
                putJsonField(jsonObject, key, intent.getExtras().get(key));
            }
        }
        try {
            return !(jsonObject instanceof JSONObject) ? jsonObject.toString() : NBSJSONObjectInstrumentation.toString(jsonObject);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/component/YmtResult");
            InternalUtils.printException(e);
            return "";
        }
    }

    private void putJsonField (JSONObject jsonObject, String key, Object value) {
        if (PatchProxy.proxy(new Object[]{jsonObject, key, value}, this, patchRedirect, false, 2670, new Class[]{JSONObject.class, String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null object or key is skipped without raising an error.
        if (jsonObject == null || key == null) {
            return;
        }
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            LocalLog.log(e, "com/ymt360/app/component/YmtResult");
            InternalUtils.printException(e);
        }
    }

    public boolean isSuccess () {
        // Only status 0 counts as success. CODE_ERROR and every other custom code are failures.
        return status == CODE_SUCCESS;
    }
}
