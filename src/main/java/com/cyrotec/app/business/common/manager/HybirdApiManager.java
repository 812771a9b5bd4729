/*
 * Turns API calls from Weex or H5 pages into requests on the app's API layer and hands the JSON
 * result back through a dsbridge CompletionHandler. Each public method builds an ApiEntity, either
 * from fixed defaults or from a JSON options string, then calls send. send registers the entity in
 * APIManager's api map under the WeexRequest class name, wraps the body in a WeexRequest, and
 * fetches once or with an update. For update requests, the instance's pendingPaths list tracks
 * which paths have had their first callback, so the second callback can clear that mark.
 */
package com.cyrotec.app.business.common.manager;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mars.xlog.Log;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.YmtPluginRequest;
import com.cyrotec.app.business.web.utils.ReflectUtil;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.internet.api.DataResponse;
import com.cyrotec.app.internet.api.IAPICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.YmtResponse;
import com.cyrotec.app.internet.ymtinternal.entity.ApiEntity;
import com.cyrotec.app.stat.pageevent.PageEventActivity;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.JsonHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

public class HybirdApiManager {
    /**
     * postType values stored on the ApiEntity; createEntityFromJson falls back to TYPE_POST when
     * the options omit postType.
     */
    public final static int TYPE_POST = 1;
    public final static int TYPE_GET = 0;
    /**
     * Channel values, set once per manager, choose the plugin name and the extra parameters that
     * WeexRequest sends.
     */
    public final static int CHANNEL_WEEX = 0;
    public final static int CHANNEL_H5 = 1;
    /**
     * Robust patch holder consulted by the PatchProxy checks at the top of toMap, toList and
     * appendQuery.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Paths of update requests whose first successful callback has been delivered; keyed by path
     * only, so update requests on the same path share one mark.
     */
    ArrayList<String> pendingPaths = new ArrayList<>();
    private int channel = CHANNEL_WEEX;//渠道，用来定位客户端类型，h5或weex

    public HybirdApiManager(int channel) {
        this.channel = channel;
    }

    /**
     * Plain POST: no query string, a single callback, and data becomes the JSON body.
     */
    public void post(String path, String data, CompletionHandler completionHandler) {
        send(createEntity(path, TYPE_POST), "", false, data, completionHandler);
    }

    //complete post的param部分放到GET上
    public void postWithParams(String path, String param, String data, CompletionHandler completionHandler) {
        // The string passed as queryParams is the path itself followed by the encoded param pairs,
        // e.g. path "a" with {"k":"v"} gives "a?k=v"; data stays the body.
        send(createEntity(path, TYPE_POST),appendQuery(path,param), false, data, completionHandler);
    }

    /**
     * Same as post but fetched with update, so the handler can be called twice.
     */
    public void postUpdate(String path, String data, CompletionHandler completionHandler) {
        send(createEntity(path, TYPE_POST), "", true, data, completionHandler);
    }

    /**
     * param goes in the data slot, so WeexRequest parses it as the request JSON, just as a POST
     * body would be.
     */
    public void get(String path, String param, CompletionHandler completionHandler) {
        send(createEntity(path, TYPE_GET), "", false, param, completionHandler);
    }

    public void getUpdate(String path, String param, CompletionHandler completionHandler) {
        send(createEntity(path, TYPE_GET), "", true, param, completionHandler);
    }

    /**
     * 按JSON配置构建请求
     */
    public void requestByJson(String options, String data, CompletionHandler completionHandler) {
        send(createEntityFromJson(options), "", false, data, completionHandler);
    }


    public void requestByJsonWithPath(String options, String param, String data, CompletionHandler completionHandler) {
        // options is parsed into an entity twice: once for the entity sent, and once only to read
        // its path for the query string.
        send(createEntityFromJson(options),appendQuery(createEntityFromJson(options).getPath(),param), false, data, completionHandler);
    }

    /**
     * 获取数据并更新（两次callback）
     */
    public void requestByJsonUpdate(String options, String param, CompletionHandler completionHandler) {
        // param is passed as the request data, and fetchWithUpdate is used even if the options set
        // update to false.
        send(createEntityFromJson(options), "", true, param, completionHandler);
    }


    /**
     * Builds an entity from caller JSON, filling defaults only for keys that are absent, and
     * always forcing authentication type 1 and the WeexResponse class.
     */
    private ApiEntity createEntityFromJson(String options) {
        try {
            //大部分不需要变化的字段
            ApiEntity entity = JsonHelper.fromJson(options, ApiEntity.class);
            JSONObject jsonObject = new JSONObject(options);
            if (!jsonObject.has("domain")) {
                entity.setDomain(APIManager.getInstance().getDomain());
            }
            if (!jsonObject.has("gzip")) {
                entity.setGzip(false);
            }
            if (!jsonObject.has("postType")) {
                entity.setPostType(TYPE_POST);
            }
            if (!jsonObject.has("update")) {
                entity.setUpdate(true);
            }
            if (!jsonObject.has("useCache")) {
                entity.setUseCache(true);
            }
            if (!jsonObject.has("useHttps")) {
                entity.setUseHttps(false);
            }
            if (!jsonObject.has("xEncode")) {
                entity.setxEncode(2);
            }
            if(!jsonObject.has("background")){
                entity.setBackground(true);
            }
            // Overrides whatever the options carry, so callers cannot change authentication or the
            // response parser.
            entity.setAuthenticationType(1);
            entity.setResponseClass(WeexResponse.class.getName());
            return entity;
        } catch (JSONException e) {
            LocalLog.log(e,"com/ymt360/app/business/common/manager/HybirdApiManager");
            e.printStackTrace();
            // Invalid options text surfaces to the bridge caller as an unchecked exception instead
            // of a callback.
            throw new RuntimeException(e);
        }
    }

    private ApiEntity createEntity(String path, int postType) {
        // Fixed defaults: authentication 1, update true, background true, useCache true, gzip
        // false, xEncode 2.
        return buildEntity(APIManager.getInstance().getDomain(), path, 1, true, postType, true, true, false, 2);
    }

    /**
     * useHttps is always false here, whatever the caller passes.
     */
    private ApiEntity buildEntity(String domain, String path, int authenticationType, boolean update, int postType, boolean background, boolean useCache, boolean gzip, int xEncode) {
        ApiEntity entity = new ApiEntity();
        entity.setDomain(domain);
        entity.setAuthenticationType(authenticationType);
        entity.setBackground(background);
        entity.setGzip(gzip);
        entity.setUseHttps(false);
        entity.setPostType(postType);
        entity.setPath(path);
        entity.setUpdate(update);
        entity.setUseCache(useCache);
        entity.setxEncode(xEncode);
        entity.setResponseClass(WeexResponse.class.getName());
        return entity;
    }

    /**
     * Request carrying a raw JSON string as its payload; the channel decides which plugin handles
     * it and which extra parameters are attached.
     */
    public static class WeexRequest extends YmtPluginRequest<WeexResponse> {

        String body;

        private int channel;

        public WeexRequest(String body, int channel) {
            this.body = body;
            this.channel = channel;
        }

        @Override
        public JSONObject toJSONObject() throws JSONException {
            // Empty or null body sends {}; text that is not a JSON object throws JSONException out
            // of this method.
            return TextUtils.isEmpty(body) ? new JSONObject() : new JSONObject(body);
        }

        @Override
        public String getPluginName() {
            if (channel == CHANNEL_WEEX) {
                return "weex";
            } else {
                //其他h5 或第三方请求
                return "tools";
            }
        }

        /**
         * Weex requests add the page's Weex version; H5 requests add is_h5_request=1; any other
         * channel value adds nothing beyond the parent's parameters.
         */
        @Override
        public Map<String, String> getExtraParameters() {
            Map<String, String> params = super.getExtraParameters();
            if (channel == CHANNEL_WEEX) {
                // Precondition for the Weex channel: the current activity must be a
                // PageEventActivity exposing getWeexVersion that returns a non-null long,
                // otherwise the cast or the unboxing throws.
                PageEventActivity page = (PageEventActivity) BaseYMTApp.getApp().getCurrentActivity();
                long version = (long) ReflectUtil.invokeMethod(page, "getWeexVersion");
                params.put("weex_version", version + "");
                Log.i("weex_request_version", "pagename:" + page.getStatPageName() + ",version:" + version);
            } else if (channel == CHANNEL_H5) {
                params.put("is_h5_request", "1");
            }
            return params;
        }

        @Override
        public int getPluginVersion() {
            return 1;
        }

    }

    /**
     * Response that keeps the whole parsed JSON object as its data.
     */
    public static class WeexResponse extends YmtResponse {
        JSONObject data;

        @Override
        public boolean isStatusError() {
            // Reporting no status error lets every parsed body reach the callback's success branch
            // with its data unchanged.
            return false;
        }

        @Override
        public void populateUsingJSONObject(JSONObject jsonObject) throws JSONException {
            data = jsonObject;
        }

        @Override
        public String toString() {
            return data instanceof JSONObject ? ((JSONObject) data).toString() : data.toString();
        }
    }

    /**
     * Registers the entity, builds the request and callback, and starts the fetch; update selects
     * fetchWithUpdate, which may complete the callback twice.
     */
    private void send(final ApiEntity entity, String queryParams, final boolean update, String data, final CompletionHandler completionHandler) {
        synchronized (HybirdApiManager.class) {
            // The map key is the same for every call, so each send overwrites the previous entity;
            // the class-level lock keeps this registration paired with its own fetch below, with
            // no other send able to replace the entry in between.
            APIManager.getInstance().getApiMap().put(WeexRequest.class.getName(), entity);
            WeexRequest tempRequest = new WeexRequest(data, channel);
            IAPICallback<WeexResponse> requestContext = new IAPICallback<WeexResponse>() {
                @Override
                public void receivedResponse(IAPIRequest req, DataResponse res) {

                }

                @Override
                public void completedResponse(IAPIRequest req, DataResponse res) {

                    if (res != null && res.success) {
                        WeexResponse weexResponse = (WeexResponse) res.responseData;
                        final String path = entity.getPath();
                        final long time = System.currentTimeMillis();

                        try {
                            ((JSONObject) weexResponse.data).put("logid", res.getHeader("X-Logid"));
                        } catch (JSONException e) {
                            LocalLog.log(e,"com/cyrotec/app/business/common/manager/HybirdApiManager$1");
                            e.printStackTrace();
                        }
                        // For an update request on path "p": the first success finds "p" absent,
                        // delivers the data and adds "p"; the second success finds "p" present,
                        // takes the else branch, delivers again and removes "p".
                        if (update && !pendingPaths.contains(path)) {
                            //第一次callback
                            completionHandler.complete(weexResponse.data);
                            pendingPaths.add(path);
                        } else {
                            completionHandler.complete(weexResponse.data);
                            //请求成功后，清除待刷新标志
                            pendingPaths.remove(path);
                        }
                    } else {
                        int statusCode = (res == null || (res.clientError != null && res.clientError.code != 0) || res == null) ? 0 : res.httpStatusCode;
                        // On failure, the page gets an object holding only logid, which is an
                        // empty string when there was no response at all.
                        JSONObject t = new JSONObject();
                        try {
                            t.put("logid", res == null ? "" : res.getLogID());
                        } catch (JSONException e) {
                            LocalLog.log(e,"com/cyrotec/app/business/common/manager/HybirdApiManager$1");
                            e.printStackTrace();
                        }
                        completionHandler.complete(t);
                        // Clears the pending mark so a later update request on this path starts
                        // again with a first callback.
                        pendingPaths.remove(entity.getPath());
                    }
                }
            };
            if (update) {
                API.fetchWithUpdate(tempRequest, queryParams, requestContext,BaseYMTApp.getApp().getCurrentStagPage());
            } else {
                API.fetch(tempRequest, queryParams, requestContext,BaseYMTApp.getApp().getCurrentStagPage());
            }
        }

    }

    /**
     * Recursively turns a JSONObject into a HashMap, converting nested objects into maps and
     * nested arrays into lists.
     */
    private static Map<String, Object> toMap(JSONObject object) throws JSONException {
        // When a Robust patch supports this method, PatchProxy runs it and its result is returned
        // instead of the body below.
        if (PatchProxy.isSupport(new Object[]{object}, null, changeQuickRedirect, true, 659, new Class[]{JSONObject.class}, Map.class)) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{object}, null, changeQuickRedirect, true, 659, new Class[]{JSONObject.class}, Map.class);
            return (Map) patchProxyResult.result;
        }
        Map<String, Object> map = new HashMap<String, Object>();

        Iterator keysItr = object.keys();
        while (keysItr.hasNext()) {
            String key = (String) keysItr.next();
            Object value = object.get(key);

            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            map.put(key, value);
        }
        return map;
    }

    /**
     * Array counterpart of toMap, keeping element order and recursing into nested arrays and
     * objects.
     */
    private static List<Object> toList(JSONArray array) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{array}, null, changeQuickRedirect, true, 660, new Class[]{JSONArray.class}, List.class)) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 660, new Class[]{JSONArray.class}, List.class);
            return (List) patchProxyResult.result;
        }
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; i < array.length(); i++) {
            Object value = array.get(i);
            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            list.add(value);
        }
        return list;
    }


    /**
     * Appends a JSON object's pairs to path as a URL-encoded query, in the order keys() yields
     * them.
     */
    private String appendQuery(String path, String param) {
        if (PatchProxy.isSupport(new Object[]{path, param}, this, changeQuickRedirect, false, 661, new Class[]{String.class, String.class}, String.class)) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{path, param}, this, changeQuickRedirect, false, 661, new Class[]{String.class, String.class}, String.class);
            return (String) patchProxyResult.result;
        }
        // Null or empty param leaves the path unchanged.
        if(TextUtils.isEmpty(param))
            return path;

        JSONObject object=null;
        try{
            // Any text that is not a JSON object, such as an array, also leaves the path
            // unchanged.
            object=new JSONObject(param);
        }catch (JSONException e){
            LocalLog.log(e,"com/ymt360/app/business/common/manager/HybirdApiManager");
            //不是jsonObject格式，可能是一个JsonArray
            return path;
        }

        StringBuilder sb=new StringBuilder();
        for (Iterator iterator = object.keys(); iterator.hasNext();){
            String key=(String)iterator.next();
            sb.append(Uri.encode(key));
            sb.append("=");
            // Values are stringified before encoding, e.g. {"q":"a b","n":1} gives "q=a%20b&n=1";
            // a nested object is encoded as its JSON text.
            sb.append(Uri.encode(String.valueOf(object.opt(key))));
            sb.append("&");

        }
        // An empty object {} yields no pairs, so no "?" is added.
        if(sb.length()==0)
        return path;
        // Drops the trailing "&" left by the loop.
        sb.deleteCharAt(sb.length() - 1);
        return path+"?"+sb.toString();
    }




}
