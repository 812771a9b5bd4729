/*
 * Carries out the "action" object of an API response on the main thread, opening the page named by
 * its "jump" string and, when "close_current" is true, finishing the current activity. Calls from
 * other threads are posted to the app handler and re-enter onResponse through runResponseOnMain.
 */
package com.cyrotec.app.mass.preload.manager;

import android.os.Looper;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.internet.API;

import org.json.JSONObject;

public class ApiResponseHandler implements API.IOnResponseListener{

    public static final String ACTION_KEY="action";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onResponse(final JSONObject response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 4970, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // Responses arriving off the main thread are re-dispatched to it
        if (Looper.myLooper() != Looper.getMainLooper()) {
            BaseYMTApp.getApp().getHandler().post(() -> runResponseOnMain(response));
            return;
        }
        // Responses without an "action" object are ignored.
        if (response.optJSONObject(ACTION_KEY) != null) {
            handleAction(response.optJSONObject(ACTION_KEY));
        }
    }

    private void handleAction(JSONObject action) {
        if (PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 4971, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        String jump =action.optString("jump");
        if(!TextUtils.isEmpty(jump)){
            PluginWorkHelper.openJumpPage(jump);
        }
        // A missing "close_current" reads as false; when both keys are set, the jump page opens
        // before the current activity is finished.
        if(action.optBoolean("close_current")){
            if(BaseYMTApp.getApp().getCurrentActivity()!=null){
                BaseYMTApp.getApp().getCurrentActivity().finish();
            }
        }
    }

    private void runResponseOnMain(JSONObject response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 4972, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // Now on the main looper, so onResponse skips the re-post and handles the action itself.
        onResponse(response);
    }
}
