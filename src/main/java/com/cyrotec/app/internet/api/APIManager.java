package com.cyrotec.app.internet.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.ymtinternal.DataCacheManager;
import com.cyrotec.app.internet.ymtinternal.entity.ApiEntity;
import com.cyrotec.app.internet.ymtinternal.entity.Param;
import com.cyrotec.app.internet.ymtinternal.network.NetworkRequest;
import com.cyrotec.app.internet.ymtinternal.network.OkHttpClientManager;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the app's requests to the gateway: resolves each request class to its {@link ApiEntity}
 * (from its {@link Post}/{@link Get} annotation, or one put in the api map), builds the URL on the
 * domain, adds the common parameters and headers, and turns the answer into its response class.
 */
public class APIManager {

    /** The settings file and key that hold the host chosen on the host setting page. */
    public static final String SETTINGS_PREFERENCES = "com.cyrotec.app.mass_preferences";
    public static final String KEY_APP_HOST = "setAppHost";
    public static final String DEFAULT_DOMAIN = "gateway.example";

    private static volatile APIManager instance;

    /** host[:port] of the gateway. */
    private volatile String mDomain;
    /** Scheme given with the domain ("http://127.0.0.1:8080"); it then wins over useHttps. */
    private volatile String mScheme;
    /** Set by the debug page through reflection (JsScope.setRemoveDomain); kept for it. */
    private String mRemoveDomain;
    /** Set by the debug page through reflection (JsScope.setAppVersion); kept for it. */
    private Object appInfo;
    private volatile String grayMark;
    private final Map<String, ApiEntity> apiMap = new ConcurrentHashMap<>();
    private final AtomicLong sequence = new AtomicLong(System.currentTimeMillis() % 100000L * 1000L);
    private volatile String netWorkingSequence;
    private volatile Handler mainHandler;
    /** Calls in flight by their owner (page, view, tag string), for the cancel methods. */
    private final Map<Object, List<Call>> calls = new ConcurrentHashMap<>();

    public static APIManager getInstance() {
        if (instance == null) {
            synchronized (APIManager.class) {
                if (instance == null) {
                    instance = new APIManager();
                }
            }
        }
        return instance;
    }

    /**
     * The gateway's host. Until setDomain is called it is the one saved as setAppHost on the host
     * setting page, else the production gateway.
     */
    public String getDomain() {
        if (mDomain == null) {
            String saved = null;
            try {
                Context context = BaseYMTApp.getContext();
                if (context != null) {
                    SharedPreferences preferences = context.getSharedPreferences(SETTINGS_PREFERENCES, Context.MODE_PRIVATE);
                    saved = preferences.getString(KEY_APP_HOST, null);
                }
            } catch (RuntimeException e) {
                // No application yet: the default applies.
            }
            setDomain(TextUtils.isEmpty(saved) ? DEFAULT_DOMAIN : saved);
        }
        return mDomain;
    }

    /**
     * Sets the gateway: a host ("s1.gateway.example"), or a base URL with its scheme and port
     * ("http://127.0.0.1:8080"), in which case that scheme is used for every request to it.
     */
    public void setDomain(String domain) {
        String value = domain == null ? "" : domain.trim();
        String scheme = null;
        int index = value.indexOf("://");
        if (index > 0) {
            scheme = value.substring(0, index);
            value = value.substring(index + 3);
        }
        while (value.endsWith("/")) {
            value = value.substring(0, value.length() - 1);
        }
        mScheme = scheme;
        mDomain = value;
    }

    /** The api map: request class name to its entity. */
    public Map<String, ApiEntity> getApiMap() {
        return apiMap;
    }

    /** The sequence of this process's network session, sent as seq with each request. */
    public String getNetWorkingSequence() {
        if (netWorkingSequence == null) {
            resetNetWorkingSequence();
        }
        return netWorkingSequence;
    }

    public void resetNetWorkingSequence() {
        netWorkingSequence = Long.toString(sequence.incrementAndGet());
    }

    /** A gray-release mark sent as the X-Gray-Mark header (empty: none). */
    public void setGrayMark(String grayMark) {
        this.grayMark = grayMark;
    }

    public void fetch(IAPIRequest request, IAPICallback callback, String stag) {
        send(request, "", callback, stag, null, false);
    }

    /**
     * The request's URL without the per-call parameters: the key of its cache entry. The query
     * holds the request's own parameters, sorted.
     */
    public String buildAbsoluteUrl(IAPIRequest request) {
        return buildAbsoluteUrl(request, "");
    }

    public String buildAbsoluteUrl(IAPIRequest request, String path) {
        ApiEntity entity = getEntity(request);
        return entity == null ? "" : buildAbsoluteUrl(request, entity, path);
    }

    /** The key of the call that is sent with this entity (the api map may hold another by now). */
    private String buildAbsoluteUrl(IAPIRequest request, ApiEntity entity, String path) {
        try {
            Map<String, String> params = new TreeMap<>();
            putJson(params, request.toJSONObject());
            return appendQuery(baseUrl(entity, path), params);
        } catch (JSONException e) {
            return "";
        }
    }

    /** The entity of the request's class: from the api map, else from its annotation. */
    public ApiEntity getEntity(IAPIRequest request) {
        String key = request.getClass().getName();
        ApiEntity entity = apiMap.get(key);
        if (entity == null) {
            entity = ApiEntity.fromAnnotation(request.getClass());
            if (entity != null) {
                apiMap.put(key, entity);
            }
        }
        return entity;
    }

    // ---------------------------------------------------------------- sending

    /**
     * Sends the request on OkHttp's threads; the callback's receivedResponse and then its
     * completedResponse run on the main thread. With overCache the callback gets two answers: the
     * stored one (the server's, when nothing is stored), then the server's.
     */
    public <T extends IAPIResponse> void send(final IAPIRequest<T> request, final String path, final IAPICallback callback,
                                              final String stag, final Object owner, boolean overCache) {
        final ApiEntity entity = getEntity(request);
        if (entity == null) {
            deliver(request, callback, clientFailure(DataResponse.ClientError.PARSE,
                    "no @Post or @Get on " + request.getClass().getName()), owner, null);
            return;
        }
        T cached = null;
        if (overCache) {
            cached = readCache(request, path);
            if (cached != null && callback != null) {
                DataResponse response = new DataResponse();
                response.success = true;
                response.responseData = cached;
                response.httpStatusCode = 200;
                deliver(request, callback, response, owner, null);
            }
        }
        final boolean answerTwice = overCache && cached == null;
        final Request okRequest;
        try {
            okRequest = OkHttpClientManager.getInstance().buildRequest(buildNetworkRequest(request, entity, path, stag));
        } catch (Exception e) {
            deliver(request, callback, clientFailure(DataResponse.ClientError.PARSE, String.valueOf(e)), owner, null);
            return;
        }
        final Call call = OkHttpClientManager.getInstance().getClient().newCall(okRequest);
        track(owner, call);
        log("info", entity.getPath(), okRequest.method() + " " + okRequest.url());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                untrack(owner, call);
                if (c.isCanceled()) {
                    return;
                }
                log("error", entity.getPath(), String.valueOf(e));
                deliver(request, callback, clientFailure(DataResponse.ClientError.NETWORK, String.valueOf(e)), owner, call);
            }

            @Override
            public void onResponse(Call c, Response response) {
                untrack(owner, call);
                DataResponse dataResponse = toDataResponse(request, entity, path, response);
                if (c.isCanceled()) {
                    return;
                }
                if (answerTwice && dataResponse.success) {
                    deliver(request, callback, dataResponse, owner, call);
                }
                deliver(request, callback, dataResponse, owner, call);
            }
        });
    }

    /** Sends the request on the calling thread and returns its outcome. */
    public DataResponse execute(IAPIRequest request, String path, String stag) {
        ApiEntity entity = getEntity(request);
        if (entity == null) {
            return clientFailure(DataResponse.ClientError.PARSE, "no @Post or @Get on " + request.getClass().getName());
        }
        try {
            Request okRequest = OkHttpClientManager.getInstance().buildRequest(buildNetworkRequest(request, entity, path, stag));
            log("info", entity.getPath(), okRequest.method() + " " + okRequest.url());
            Response response = OkHttpClientManager.getInstance().getClient().newCall(okRequest).execute();
            return toDataResponse(request, entity, path, response);
        } catch (IOException e) {
            log("error", entity.getPath(), String.valueOf(e));
            return clientFailure(DataResponse.ClientError.NETWORK, String.valueOf(e));
        } catch (Exception e) {
            return clientFailure(DataResponse.ClientError.PARSE, String.valueOf(e));
        }
    }

    /** Cancels the calls in flight of an owner (page, view or tag); their callbacks are not called. */
    public void cancel(Object owner) {
        if (owner == null) {
            return;
        }
        List<Call> list = calls.remove(owner);
        if (list != null) {
            synchronized (list) {
                for (Call call : list) {
                    call.cancel();
                }
            }
        }
    }

    private void track(Object owner, Call call) {
        if (owner == null) {
            return;
        }
        List<Call> list;
        synchronized (calls) {
            list = calls.get(owner);
            if (list == null) {
                list = new ArrayList<>();
                calls.put(owner, list);
            }
        }
        synchronized (list) {
            list.add(call);
        }
    }

    private void untrack(Object owner, Call call) {
        if (owner == null) {
            return;
        }
        List<Call> list = calls.get(owner);
        if (list != null) {
            synchronized (list) {
                list.remove(call);
            }
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private <T extends IAPIResponse> void deliver(final IAPIRequest<T> request, final IAPICallback callback,
                                                  final DataResponse response, final Object owner, final Call call) {
        if (callback == null) {
            return;
        }
        mainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (call != null && call.isCanceled()) {
                    return;
                }
                callback.receivedResponse(request, response);
                callback.completedResponse(request, response);
            }
        });
    }

    private Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private static DataResponse clientFailure(int code, String message) {
        DataResponse response = new DataResponse();
        response.clientError = new DataResponse.ClientError(code, message);
        return response;
    }

    // ---------------------------------------------------------------- building

    NetworkRequest buildNetworkRequest(IAPIRequest request, ApiEntity entity, String path, String stag) throws JSONException {
        Param params = new Param();
        putCommonParameters(params);
        if (request instanceof IExtraParameter) {
            Map<String, String> extra = ((IExtraParameter) request).getExtraParameters();
            if (extra != null) {
                params.putAll(extra);
            }
        }
        JSONObject json = request.toJSONObject();
        NetworkRequest networkRequest = new NetworkRequest(entity.getPostType() == ApiEntity.POST_TYPE_GET
                ? NetworkRequest.TYPE_GET : NetworkRequest.TYPE_POST, params);
        networkRequest.apiEntity = entity;
        networkRequest.url = baseUrl(entity, path);
        networkRequest.useFullUrl = true;
        networkRequest.isFullUrl = true;
        if (entity.getPostType() == ApiEntity.POST_TYPE_GET || entity.getPostType() == ApiEntity.POST_TYPE_UPLOAD) {
            putJson(params, json);
        }
        if (entity.getPostType() == ApiEntity.POST_TYPE_UPLOAD) {
            networkRequest.body = request.getPostBlob();
            networkRequest.contentType = "multipart/form-data";
        } else if (entity.getPostType() != ApiEntity.POST_TYPE_GET) {
            byte[] blob = request.getPostBlob(); // a request with a body of its own (ad tracks: a JSON array)
            networkRequest.body = blob != null ? blob : (json == null ? new JSONObject() : json).toString().getBytes(StandardCharsets.UTF_8);
            networkRequest.contentType = "application/json; charset=utf-8";
        }
        Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        if (!TextUtils.isEmpty(stag)) {
            headers.put("X-Stag", stag);
        }
        if (!TextUtils.isEmpty(grayMark)) {
            headers.put("X-Gray-Mark", grayMark);
        }
        if (request instanceof IExtraHeader) {
            Map<String, String> extra = ((IExtraHeader) request).getExtraHeader();
            if (extra != null) {
                headers.putAll(extra);
            }
        }
        String contentType = headers.remove("Content-Type");
        if (contentType != null) {
            networkRequest.contentType = contentType;
        }
        networkRequest.headers = headers;
        return networkRequest;
    }

    /** scheme://domain/path of an entity; a path given by the caller replaces the entity's. */
    public String baseUrl(ApiEntity entity, String path) {
        String p = TextUtils.isEmpty(path) ? entity.getPath() : path;
        if (p == null) {
            p = "";
        }
        if (p.startsWith("http://") || p.startsWith("https://")) {
            return p;
        }
        String domain = TextUtils.isEmpty(entity.getDomain()) ? getDomain() : entity.getDomain();
        String scheme;
        if (mScheme != null && domain.equals(getDomain())) {
            scheme = mScheme;
        } else {
            scheme = entity.isUseHttps() ? "https" : "http";
        }
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        return scheme + "://" + domain + "/" + p;
    }

    private void putCommonParameters(Map<String, String> params) {
        BaseYMTApp app;
        try {
            app = BaseYMTApp.getApp();
        } catch (RuntimeException e) {
            app = null;
        }
        params.put("seq", getNetWorkingSequence());
        if (app == null) {
            return;
        }
        try {
            params.put("app_id", String.valueOf(app.getConfig().getAppId()));
            params.put("source", String.valueOf(app.getConfig().getAppSource()));
            params.put("client_type", String.valueOf(app.getConfig().getClientType()));
        } catch (RuntimeException e) {
            log("warn", "config", String.valueOf(e));
        }
        try {
            params.put("version", String.valueOf(app.getAppInfo().getAppVersion()));
        } catch (RuntimeException e) {
            log("warn", "appInfo", String.valueOf(e));
        }
        try {
            putIfSet(params, "app_uid", app.getUserInfo().getUserId());
            putIfSet(params, "customer_id", app.getUserInfo().getCustomerId());
            putIfSet(params, "sid", app.getUserInfo().getSid());
        } catch (RuntimeException e) {
            log("warn", "userInfo", String.valueOf(e));
        }
        try {
            Map<String, String> extra = app.getExtraParameters();
            if (extra != null) {
                params.putAll(extra);
            }
        } catch (RuntimeException e) {
            log("warn", "extraParameters", String.valueOf(e));
        }
    }

    private static void putIfSet(Map<String, String> params, String key, Object value) {
        if (value != null && !TextUtils.isEmpty(value.toString())) {
            params.put(key, value.toString());
        }
    }

    /** The JSON's values as query strings: strings as they are, objects and arrays as JSON text. */
    private static void putJson(Map<String, String> params, JSONObject json) {
        if (json == null) {
            return;
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.opt(key);
            if (value != null && value != JSONObject.NULL) {
                params.put(key, value.toString());
            }
        }
    }

    public static String appendQuery(String url, Map<String, String> params) {
        StringBuilder sb = new StringBuilder(url);
        sb.append(url.contains("?") ? (url.endsWith("?") || url.endsWith("&") ? "" : "&") : "?");
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            if (!first) {
                sb.append('&');
            }
            first = false;
            try {
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- answers

    private DataResponse toDataResponse(IAPIRequest request, ApiEntity entity, String path, Response response) {
        DataResponse dataResponse = new DataResponse();
        dataResponse.httpStatusCode = response.code();
        List<Header> headers = new ArrayList<>();
        for (int i = 0; i < response.headers().size(); i++) {
            headers.add(new BasicHeader(response.headers().name(i), response.headers().value(i)));
        }
        dataResponse.headers = headers.toArray(new Header[0]);
        try {
            dataResponse.content = response.body() == null ? null : response.body().string();
        } catch (IOException e) {
            dataResponse.clientError = new DataResponse.ClientError(DataResponse.ClientError.NETWORK, String.valueOf(e));
            return dataResponse;
        } finally {
            response.close();
        }
        if (!response.isSuccessful()) {
            log("server", entity.getPath(), response.code() + " " + dataResponse.content);
            return dataResponse;
        }
        int statusToNotify = 0;
        try {
            JSONObject json = new JSONObject(TextUtils.isEmpty(dataResponse.content) ? "{}" : dataResponse.content);
            IAPIResponse apiResponse = newResponse(request, entity);
            apiResponse.populateUsingJSONObject(json);
            dataResponse.responseData = apiResponse;
            dataResponse.success = true;
            API.onResponseJson(json);
            if (apiResponse.isStatusError()) {
                int status = json.optInt("status", -1);
                log("data", entity.getPath(), "status " + status + " " + json.optString("msg"));
                statusToNotify = status;
            } else if (entity.getPostType() != ApiEntity.POST_TYPE_UPLOAD) {
                String key = buildAbsoluteUrl(request, entity, path);
                if (!TextUtils.isEmpty(key)) {
                    DataCacheManager.getInstance().putData(key, dataResponse.content.getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (Exception e) {
            log("data", entity.getPath(), "unreadable answer: " + e);
            dataResponse.clientError = new DataResponse.ClientError(DataResponse.ClientError.PARSE, String.valueOf(e));
        }
        notifyStatus(statusToNotify);
        return dataResponse;
    }

    private void notifyStatus(final int status) {
        if (status <= 0 || Looper.getMainLooper() == null) {
            return;
        }
        mainHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    BaseYMTApp.getApp().handlerStatus(status);
                } catch (RuntimeException e) {
                    log("warn", "handlerStatus", String.valueOf(e));
                }
            }
        });
    }

    /** The stored answer of the request, or null. */
    @SuppressWarnings("unchecked")
    <T extends IAPIResponse> T readCache(IAPIRequest<T> request, String path) {
        ApiEntity entity = getEntity(request);
        if (entity == null) {
            return null;
        }
        byte[] data = DataCacheManager.getInstance().getData(buildAbsoluteUrl(request, path));
        if (data == null) {
            return null;
        }
        try {
            IAPIResponse response = newResponse(request, entity);
            response.populateUsingJSONObject(new JSONObject(new String(data, StandardCharsets.UTF_8)));
            return (T) response;
        } catch (Exception e) {
            return null;
        }
    }

    /** A new instance of the request's response class (the entity's, else the request's type argument). */
    static IAPIResponse newResponse(IAPIRequest request, ApiEntity entity) throws Exception {
        Class<?> responseClass = null;
        if (!TextUtils.isEmpty(entity.getResponseClass())) {
            responseClass = Class.forName(entity.getResponseClass());
        }
        if (responseClass == null) {
            responseClass = responseClassOf(request.getClass());
        }
        if (responseClass == null) {
            throw new IllegalArgumentException("no response class for " + request.getClass().getName());
        }
        Constructor<?> constructor = responseClass.getDeclaredConstructor();
        constructor.setAccessible(true);
        return (IAPIResponse) constructor.newInstance();
    }

    private static Class<?> responseClassOf(Class<?> requestClass) {
        for (Class<?> c = requestClass; c != null && c != Object.class; c = c.getSuperclass()) {
            List<Type> types = new ArrayList<>();
            types.add(c.getGenericSuperclass());
            for (Type t : c.getGenericInterfaces()) {
                types.add(t);
            }
            for (Type type : types) {
                if (type instanceof ParameterizedType) {
                    for (Type argument : ((ParameterizedType) type).getActualTypeArguments()) {
                        if (argument instanceof Class && IAPIResponse.class.isAssignableFrom((Class<?>) argument)) {
                            return (Class<?>) argument;
                        }
                    }
                }
            }
        }
        return null;
    }

    static void log(String level, String path, String message) {
        API.log(level, path, message);
    }
}
