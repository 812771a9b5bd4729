/*
 * Delivers a Weex HTTP response, or a failure, back to the JavaScript callback as a JSON string
 * with a "logid" key added. It reads and updates the owning module's mRequestList, which holds
 * paths of cached-mode requests that have had their first response. For cached-mode requests the
 * first response for a path keeps the JS callback alive and records the path. The next response
 * for that path ends the callback and clears the path. Plain requests and failures end the
 * callback at once.
 */
package com.cyrotec.app.mass.weex.module;

import com.taobao.weex.bridge.JSCallback;
import com.cyrotec.app.internet.api.DataResponse;
import com.cyrotec.app.internet.api.IAPICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.ymtinternal.entity.ApiEntity;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import org.json.JSONException;
import org.json.JSONObject;

public class WeexFetchCallback implements IAPICallback<WeexHttpModule.WeexResponse> {
    final WeexHttpModule module;
    final ApiEntity entity;
    final boolean useCache;
    final JSCallback callback;

    WeexFetchCallback(WeexHttpModule module, ApiEntity entity, boolean useCache, JSCallback callback) {
        this.module = module;
        this.entity = entity;
        this.useCache = useCache;
        this.callback = callback;
    }

    @Override
    public void completedResponse(IAPIRequest request, DataResponse response) {
        if (response != null && response.success) {
            // The cast holds because the module sets every entity's response class to
            // WeexResponse.
            WeexHttpModule.WeexResponse weexResponse = (WeexHttpModule.WeexResponse) response.responseData;
            String apiPath = entity.getPath();
            System.currentTimeMillis();
            try {
                // The log id comes from the "X-Logid" response header; a JSON error here is logged
                // and the body is still delivered without it.
                weexResponse.responseJson.put("logid", response.getHeader("X-Logid"));
            } catch (JSONException e) {
                LocalLog.log(e, "com/cyrotec/app/mass/weex/module/WeexHttpModule$1");
                e.printStackTrace();
            }

            // For example, with useCache the first response for "a/b" is sent with
            // invokeAndKeepAlive and "a/b" is added. The second response finds it, uses invoke,
            // and removes it.
            if (useCache && !module.mRequestList.contains(apiPath)) {
                callback.invokeAndKeepAlive(weexResponse.responseJson.toString());
                module.mRequestList.add(apiPath);
            } else {
                callback.invoke(weexResponse.responseJson.toString());
                module.mRequestList.remove(apiPath);
            }
        } else {
            // On failure, or on a null response, JS receives only {"logid": ...}, with an empty
            // string when there is no response.
            JSONObject jsonObject = new JSONObject();
            try {
                String logID = "";
                if (response != null) {
                    logID = response.getLogID();
                }
                jsonObject.put("logid", logID);
            } catch (JSONException e) {
                LocalLog.log(e, "com/cyrotec/app/mass/weex/module/WeexHttpModule$1");
                e.printStackTrace();
            }
            callback.invoke(jsonObject.toString());
            // Removing the path here keeps a failed cached-mode request from making the next
            // request for that path skip its keep-alive step.
            module.mRequestList.remove(entity.getPath());
        }
    }

    @Override
    public void receivedResponse(IAPIRequest request, DataResponse response) {

    }
}
