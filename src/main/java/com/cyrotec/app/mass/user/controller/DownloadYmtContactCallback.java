/*
 * Handles the reply to a contact download request and writes what it learns into the controller
 * and shared preferences. A successful reply decides the controller's isFirstUpload flag. It may
 * also replace callInfo and persist it as JSON, persist an IMEI under the controller's key, and
 * update totalCount. Each step checks its own field, so one reply can update some of these and not
 * others. A null or status-error response changes nothing.
 */
package com.cyrotec.app.mass.user.controller;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.mass.AppPreferences;
import com.cyrotec.app.mass.user.api.UserCenterApi;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class DownloadYmtContactCallback extends APICallback {
    public static ChangeQuickRedirect patchRedirect;
    final MyPhoneBookController controller;

    DownloadYmtContactCallback(MyPhoneBookController controller) {
        this.controller = controller;
    }

    @Override
    public void completedResponse(IAPIRequest request, IAPIResponse response) {
        if (!PatchProxy.proxy(new Object[]{request, response}, this, patchRedirect, false, 7400, new Class[]{IAPIRequest.class, IAPIResponse.class}, Void.TYPE).isSupported) {
            if (response != null && !response.isStatusError()) {
                UserCenterApi.DownloadYmtContactResponse downloadResponse = null;

                try {
                    // A reply of another type throws ClassCastException here. It is logged, and
                    // downloadResponse stays null, which sets isFirstUpload to true and skips
                    // every later step.
                    downloadResponse = (UserCenterApi.DownloadYmtContactResponse) response;
                } catch (Exception e) {
                    LocalLog.log(e, "com/cyrotec/app/mass/user/controller/MyPhoneBookController$26");
                    e.printStackTrace();
                }

                // An empty or missing result list counts as a first upload. For example, a result
                // of size 0 sets isFirstUpload to true, and size 3 sets it to false.
                if (downloadResponse != null && downloadResponse.result != null && downloadResponse.result.size() > 0) {
                    this.controller.isFirstUpload = false;
                } else {
                    this.controller.isFirstUpload = true;
                }

                // A handle_type of 0 or less leaves the earlier callInfo and its stored JSON
                // untouched.
                if (downloadResponse != null && downloadResponse.call_info != null && downloadResponse.call_info.handle_type > 0) {
                    this.controller.callInfo = downloadResponse.call_info;
                    Gson gson = new Gson();
                    String json = "";

                    try {
                        json = !(gson instanceof Gson) ? gson.toJson(this.controller.callInfo) : NBSGsonInstrumentation.toJson(gson, (Object) this.controller.callInfo);
                    } catch (Exception e) {
                        LocalLog.log(e, "com/cyrotec/app/mass/user/controller/MyPhoneBookController$26");
                        e.printStackTrace();
                    }

                    // A serialisation failure leaves json empty, so nothing is written and the
                    // previously stored call_info stays.
                    if (!TextUtils.isEmpty(json)) {
                        AppPreferences.getInstance().getSharedPreferences().edit().putString("call_info", json).apply();
                    }
                }

                if (downloadResponse != null && !TextUtils.isEmpty(downloadResponse.imei)) {
                    AppPreferences.getInstance().getSharedPreferences().edit().putString(MyPhoneBookController.CONTACT_IMEI_KEY, downloadResponse.imei).apply();
                }

                // An all of 0 or less keeps the earlier totalCount.
                if (downloadResponse != null && downloadResponse.all > 0) {
                    this.controller.totalCount = downloadResponse.all;
                }

            }
        }
    }
}
