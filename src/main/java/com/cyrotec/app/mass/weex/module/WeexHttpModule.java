/*
 * Gives Weex pages HTTP access: each JS method builds an ApiEntity, either from a path with fixed
 * defaults or from a JSON description with missing keys filled in. fetch then stores that entity
 * in APIManager's api map under the WeexRequest class name and sends a WeexRequest carrying the
 * raw body string. A WeexFetchCallback parses the result into a WeexResponse and returns its JSON
 * to JS. The "OverCache" variants take the cached path and may answer twice, tracked through
 * mRequestList. toMap and toList are static helpers that turn org.json trees into plain maps and
 * lists.
 */
package com.cyrotec.app.mass.weex.module;

import android.net.Uri;
import android.text.TextUtils;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.tencent.mars.xlog.Log;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.YmtPluginRequest;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.internet.api.YmtResponse;
import com.cyrotec.app.internet.ymtinternal.entity.ApiEntity;
import com.cyrotec.app.mass.weex.activity.WXPageActivity;
import com.cyrotec.app.mass.weex.component.SubPage;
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

/**
 * weex网络请求module,提供弱类型和强类型接口
 *
 */
public class WeexHttpModule extends WXModule {

    /**
     * Shared with WeexFetchCallback, which adds a path after the first cached-mode response and
     * removes it on the closing or failed one; the contains check before adding keeps a path from
     * being listed twice.
     */
    ArrayList<String> mRequestList = new ArrayList<>();

    private Map<String, SubPage> subPageMap = new HashMap<>();

    /**
     * Passed as the entity's postType.
     */
    public final static int TYPE_GET = 0;   //使用get请求
    public final static int TYPE_POST = 1; //使用post请求

    /**
     * post请求
     */
    @JSMethod
    public void post(String path, String body, JSCallback callback) {
        // The path goes into the entity; the separate path argument of fetch stays empty, while
        // postWithQuery fills it with the path plus an encoded query.
        fetch(getApiEntity(path, TYPE_POST), "", false, body, callback);
    }

    /**
     * post请求,使用url带上带上queryParam
     *
     * @param path  不需要加查询参数
     * @param query 将通过query组合成查询参数
     */
    @JSMethod
    public void postWithQuery(String path, String query, String body, JSCallback callback) {
        // Example: path "a/b" with query {"id":5,"n":"x y"} gives the path argument
        // "a/b?id=5&n=x%20y".
        fetch(getApiEntity(path, TYPE_POST), getQueryPath(path, query), false, body, callback);
    }

    /**
     * post请求，返回缓存内容
     */
    @JSMethod
    public void postOverCache(String path, String body, JSCallback callback) {
        // useCache true sends through API.fetchOverCache and keeps the JS callback alive for a
        // second answer.
        fetch(getApiEntity(path, TYPE_POST), "", true, body, callback);
    }

    /**
     * get请求
     */
    @JSMethod
    public void get(String path, String body, JSCallback callback) {
        fetch(getApiEntity(path, TYPE_GET), "", false, body, callback);
    }

    /**
     * get请求，返回缓存内容
     */
    @JSMethod
    public void getOverCache(String path, String body, JSCallback callback) {
        fetch(getApiEntity(path, TYPE_GET), "", true, body, callback);
    }

    /**
     * 强类型：参数为接口描述的json字符串，返回json字符串
     */
    @JSMethod
    public void fetch(String json, String body, JSCallback callback) {
        // The JSON string describes the whole interface; see getApiEntityForJson for the defaults
        // applied.
        fetch(getApiEntityForJson(json), "", false, body, callback);
    }


    @JSMethod
    public void fetchWithQuery(String json, String query, String body, JSCallback callback) {
        // The query is appended to the path named inside the JSON description.
        fetch(getApiEntityForJson(json), getQueryPath(getApiEntityForJson(json).getPath(), query), false, body, callback);
    }

    /**
     * 强类型：参数为接口描述的json字符串，返回json字符串，返回缓存结果
     */
    @JSMethod
    public void fetchOverCache(String json, String body, JSCallback callback) {
        fetch(getApiEntityForJson(json), "", true, body, callback);
    }

    /**
     * Parses the entity and then parses the JSON again as a JSONObject. A missing key can't be
     * told apart from a default field value on the parsed entity, so only absent keys get defaults
     * and explicit false or 0 values stay. Defaults: APIManager domain, gzip false, post, update
     * true, useCache true, useHttps false, xEncode 2, background true.
     */
    private ApiEntity getApiEntityForJson(String json) {
        try {
            ApiEntity entity = JsonHelper.fromJson(json, ApiEntity.class);
            JSONObject jsonObject = new JSONObject(json);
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
            if (!jsonObject.has("background")) {
                entity.setBackground(true);
            }
            // Set to 1 whatever the JSON says.
            entity.setAuthenticationType(1);
            /**
             * reponseClass修改，不需要外部设置
             */
            entity.setResponseClass(WeexResponse.class.getName());
            return entity;
        } catch (JSONException e) {
            LocalLog.log(e, "com/ymt360/app/mass/weex/module/WeexHttpModule");
            e.printStackTrace();
            // Malformed JSON fails the JS call instead of sending a request with a half-filled
            // entity.
            throw new RuntimeException(e);
        }
    }

    private ApiEntity getApiEntity(String path, int postType) {
        // Arguments in order: domain from APIManager, authenticationType 1, update true, the given
        // postType, background true, useCache true, gzip false, xEncode 2. The entity's useCache
        // is true even for plain post and get; fetch's own useCache flag picks the API call.
        return getApiEntity(APIManager.getInstance().getDomain(), path, 1, true, postType, true, true, false, 2);
    }

    private ApiEntity getApiEntity(String domain, String path, int authenticationType, boolean update, int postType, boolean background, boolean useCache, boolean gzip, int xEncode) {
        ApiEntity entity = new ApiEntity();
        entity.setDomain(domain);
        entity.setAuthenticationType(authenticationType);
        entity.setBackground(background);
        entity.setGzip(gzip);
        // HTTPS is off for every entity built here.
        entity.setUseHttps(false);
        entity.setPostType(postType);
        entity.setPath(path);
        entity.setUpdate(update);
        entity.setUseCache(useCache);
        entity.setxEncode(xEncode);

        /**
         * weex使用同一个responseClass
         */
        entity.setResponseClass(WeexResponse.class.getName());
        return entity;
    }

    /**
     * Every call writes the same map key, the WeexRequest class name, so each call replaces the
     * previous entity. The class-level lock makes the replace and the dispatch one step with
     * respect to other callers on any module instance. The path argument may be empty or a path
     * with a query.
     */
    public void fetch(ApiEntity entity, String path, boolean useCache, String body, JSCallback callback) {
        synchronized (WeexHttpModule.class) {
            //修改apimap中的实例为当前的apientity
            APIManager.getInstance().getApiMap().put(WeexRequest.class.getName(), entity);
            WeexRequest request = new WeexRequest(body);
            WeexFetchCallback responseCallback = new WeexFetchCallback(this, entity, useCache, callback);
            // The choice made here must match the useCache given to the callback, which decides
            // whether a second response is expected.
            if (useCache) {
                API.fetchOverCache(request, path, responseCallback, BaseYMTApp.getApp().getCurrentStagPage());
            } else {
                API.fetch(request, path, responseCallback, BaseYMTApp.getApp().getCurrentStagPage());
            }
        }
    }

    /**
     * Weex的响应格式
     */
    public static class WeexResponse extends YmtResponse {
        /**
         * Raw response body, stored as parsed with no field mapping; null until populated.
         */
        JSONObject responseJson;

        @Override
        public void populateUsingJSONObject(JSONObject jsonObject) throws JSONException {
            this.responseJson = jsonObject;
        }

        @Override
        public boolean isStatusError() {
            // False for every body, so nothing here marks a parsed response as failed; the JS side
            // reads the status itself.
            return false;
        }

        @Override
        public String toString() {
            // Returns an empty string rather than "null" when no body was populated.
            return responseJson == null ? "" : responseJson.toString();
        }
    }

    /**
     * weex插件请求，请求体为json字符串
     */
    public static class WeexRequest extends YmtPluginRequest<WeexResponse> {
        /**
         * Body string from JS, sent as the request JSON.
         */
        String requestBody;

        public WeexRequest(String requestBody) {
            this.requestBody = requestBody;
        }

        @Override
        public JSONObject toJSONObject() throws JSONException {
            // A null or empty body becomes {}; text that is not a JSON object throws
            // JSONException.
            return TextUtils.isEmpty(requestBody) ? new JSONObject() : new JSONObject(requestBody);
        }

        @Override
        public Map<String, String> getExtraParameters() {
            // When the current activity is a WXPageActivity, adds its Weex version as a decimal
            // string under "weex_version". Other activities get only the parent's parameters.
            final Map<String, String> extraParams = super.getExtraParameters();
            if (BaseYMTApp.getApp().getCurrentActivity() instanceof WXPageActivity) {
                WXPageActivity activity = (WXPageActivity) BaseYMTApp.getApp().getCurrentActivity();
                Log.i("weex_request_pagename", "pagename:" + activity.getStatPageName());
                long version = activity.getWeexVersion();
                extraParams.put("weex_version", version + "");
                Log.i("weex_request_version", "version:" + version);
            }
            return extraParams;
        }

        @Override
        public String getPluginName() {
            return "weex";
        }

        @Override
        public int getPluginVersion() {
            return 1;
        }
    }

    /**
     * 将JSONObject 转换为 HashMap 递归转换
     */
    public static Map<String, Object> toMap(JSONObject jsonObject) throws JSONException {
        // Null gives null. Nested objects and arrays are converted recursively, so
        // {"a":[1,{"b":2}]} becomes a map a=[1,{b=2}]. Other values stay as get returns them.
        if (jsonObject == null) {
            return null;
        }
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = jsonObject.get(key);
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
     * 将JSONArray 转换为 List 递归转换
     */
    public static List<Object> toList(JSONArray jsonArray) throws JSONException {
        // Same recursion as toMap over array indices, keeping element order.
        if (jsonArray == null) {
            return null;
        }
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            Object value = jsonArray.get(i);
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
     * 组合查询参数到路径后面
     */
    private String getQueryPath(String path, String query) {
        // A null or empty query returns the path unchanged; so does text that isn't a JSON object,
        // after logging.
        if (TextUtils.isEmpty(query)) {
            return path;
        }
        JSONObject queryJson = null;
        try {
            queryJson = new JSONObject(query);
        } catch (JSONException e) {
            LocalLog.log(e, "com/ymt360/app/mass/weex/module/WeexHttpModule");
            return path;
        }
        StringBuilder queryStr = new StringBuilder();
        for (Iterator<String> it = queryJson.keys(); it.hasNext(); ) {
            String key = it.next();
            // Keys and values are URI-encoded. A JSON null value becomes the text "null". Pairs
            // follow the object's key iteration order.
            queryStr.append(Uri.encode(key)).append("=").append(Uri.encode(String.valueOf(queryJson.opt(key)))).append("&");
        }
        // An empty object "{}" adds no pairs, so no "?" is appended.
        if (queryStr.length() == 0) {
            return path;
        }
        // Drops the trailing "&" left by the loop.
        queryStr.deleteCharAt(queryStr.length() - 1);
        return path + "?" + queryStr.toString();

    }

}
