/*
 * Hosts one Weex page inside a fragment: it resolves the page config from the bundle arguments,
 * obtains the page JavaScript and renders it in a WXSDKInstance whose view is added to the layout
 * container. The script is taken from WXCacheManager first; if that is empty or its MD5 differs
 * from the config, it is downloaded, verified, cached and rendered. When the download fails or
 * fails verification, a bundled asset under weexPreload is read and checked against the default
 * page config. onCreate fills the config and render options before onCreateView calls getPageInfo.
 * Lifecycle calls are forwarded to the instance, and bus events, unread counts and visibility
 * changes reach the page as global events.
 */
package com.cyrotec.app.mass.weex.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.RenderContainer;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.common.WXResponse;
import com.taobao.weex.utils.WXLogUtils;
import com.tencent.mars.xlog.Log;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.business.common.manager.UnreadMessageManager;
import com.cyrotec.app.util.JsonHelper;
import com.cyrotec.app.zpath.MD5;
import com.cyrotec.app.internet.ymtinternal.entity.ApiEntity;
import com.cyrotec.app.internet.ymtinternal.entity.Param;
import com.cyrotec.app.internet.ymtinternal.network.NetworkRequest;
import com.cyrotec.app.internet.ymtinternal.network.OkHttpClientManager;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.mass.R;
import com.cyrotec.app.mass.weex.WXAnalyzerDelegate;
import com.cyrotec.app.mass.weex.activity.WXPageActivity;
import com.cyrotec.app.mass.weex.entity.RefreshEntity;
import com.cyrotec.app.mass.weex.entity.WeexConfigEntity;
import com.cyrotec.app.mass.weex.manager.HotRefreshManager;
import com.cyrotec.app.mass.weex.manager.WXCacheManager;
import com.cyrotec.app.mass.weex.manager.WeexMMKV;
import com.cyrotec.app.mass.weex.manager.WeexUpdater;
import com.cyrotec.app.mass.weex.util.ScreenUtil;
import com.cyrotec.app.mass.weex.util.WeexDebguUtil;
import com.cyrotec.app.mass.weex.util.WeexStatUtil;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;
import com.cyrotec.app.ui.toast.ToastUtil;
import com.cyrotec.app.utils.MaxThreadPoolExecutor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Serves both as the render listener of its own WXSDKInstance and as the Handler.Callback for
 * hot-refresh messages 273 to 276.
 */
@PageID("sub_weex")
public class WeexFragment extends BaseWeexFragment implements Handler.Callback, IWXRenderListener {

    private static final String TAG = "WeexFragment";

    /**
     * Replaced on every getPageInfo call, and the previous instance is destroyed first, so only
     * one instance renders at a time.
     */
    WXSDKInstance weexInstance;
    ViewGroup contentContainer;
    ProgressBar progressBar;
    /**
     * Accumulates across loads: onCreate and onConfigUpdate copy the caller's arguments in, and
     * getPageInfo adds bundle name, version, screen size and flags before each render.
     */
    HashMap renderOptions = new HashMap();
    /**
     * May be filled lazily by getPageId, getStatPageName, getBusiness or getWeexVersion, and
     * replaced by the default page config when the fallback asset renders.
     */
    public WeexConfigEntity weexConfig;
    boolean isStandAlonePage = false;
    private View rootView;

    private View errorView;
    private UnBinder rxUnBinder;
    /**
     * Set on the first successful render and never cleared, so onException reports a blank page
     * only before any success.
     */
    private boolean renderSucceeded;

    /**
     * Error codes passed to onRenderError when the fallback path cannot render.
     */
    private final static String ERROR_CODE_MD5 = "-3";
    private final static String ERROR_CODE_BOTTOM_CONFIG_NULL = "-4";

    private final static String ERROR_CODE_RESPONSE_NULL = "-1";
    public NBSTraceUnit nbsTraceUnit;

    private final static String ERROR_CODE_DEFAULT = "6666";

    /**
     * 角标
     */
    private UnreadMessageManager.UnreadUpdate unreadUpdateListener = new UnreadMessageManager.UnreadUpdate() {
        @Override
        public void onUnreadChanged(int total) {
            // Pushes the total and per-category unread counts to the page; the listener is added
            // in onCreate and removed in onDestroy.
            if (weexInstance != null) {
                Map<String, Object> params = new HashMap<>();
                params.put("allCnt", total);
                params.put("sysCnt", UnreadMessageManager.getInstance().getSysUnread());
                params.put("interactionCnt", UnreadMessageManager.getInstance().getInteractionUnread());
                params.put("discountCnt", UnreadMessageManager.getInstance().getDiscountUnread());
                weexInstance.fireGlobalEventCallback("unread_msg_changed", params);
            }
        }
    };
    /**
     * Positive while a script download is pending; onHttpFinish sets it to -1 so the five-second
     * watchdog sees the request as finished.
     */
    long httpStartTime = 0;
    /**
     * Allows only one delayed render retry to be pending at a time.
     */
    volatile AtomicBoolean isRetryingRender = new AtomicBoolean(false);
    /**
     * Counts 200 ms retries; the cap of 100 bounds the wait for SDK initialisation to about 20
     * seconds.
     */
    int retryCount = 0;
    private IWXHttpAdapter.OnHttpListener httpListener = new IWXHttpAdapter.OnHttpListener() {

        long startElapsed = 0;

        @Override
        public void onHttpStart() {
            // Starts the watchdog clock before the request is enqueued, so the delayed check below
            // can tell whether a response arrived.
            httpStartTime = System.currentTimeMillis();
            if (contentContainer != null) {
                contentContainer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // If onHttpFinish has not run after five seconds, the timeout is recorded
                        // and, for a standalone page, the host activity is closed.
                        if (httpStartTime > 0 && System.currentTimeMillis() - httpStartTime > 5000) {
                            Trace.record("weex_js_request_fail", "5 seconds no response,finish page. Js url is : " + weexConfig.url + ",pagename : " + weexConfig.name, "com/cyrotec/app/mass/weex/fragment/WeexFragment$3$1");
                            if (isStandAlonePage) {
                                getAttachActivity().finish();
                            }
                        }

                    }
                }, 5 * 1000);
            }
            startElapsed = SystemClock.elapsedRealtime();
        }

        @Override
        public void onHttpUploadProgress(int uploadProgress) {

        }

        @Override
        public void onHttpResponseProgress(int loadedLength) {

        }

        @Override
        public void onHeadersReceived(int statusCode, Map<String, List<String>> headers) {
        }

        @Override
        public void onHttpFinish(WXResponse response) {
            // Cleared first so a pending watchdog no longer fires for this request.
            httpStartTime = -1;
            final long now = SystemClock.elapsedRealtime();
            final long elapsed = startElapsed;
            int statusCode = 0;
            // A missing or non-numeric status leaves statusCode at 0, which the next check treats
            // as failure; a null response throws here, is caught, and then takes the response-null
            // branch.
            try {
                statusCode = Integer.parseInt(response.statusCode);
            } catch (Exception e) {
                LocalLog.log(e, "com/cyrotec/app/mass/weex/fragment/WeexFragment$3");
                e.printStackTrace();
            }
            // Only a 2xx status with a body counts as success; for example the "-1" status from
            // ResultCallback.onError parses to -1 and goes to the fallback.
            if (response == null || response.originalData == null || statusCode < 200 || statusCode >= 300) {//网络请求失败
                Log.i("weex_page", "网络请求失败，尝试托底");
                if (response == null) {
                    Trace.record("weex_js_request_fail", "http response null. Js url is : " + weexConfig.url + ",pagename : " + weexConfig.name, "com/cyrotec/app/mass/weex/fragment/WeexFragment$3");
                    loadFallbackJs(ERROR_CODE_RESPONSE_NULL, "response null");
                } else {
                    Trace.record("weex_js_request_fail", "response is:" + JsonHelper.toJson(response) + " . Js url is : " + weexConfig.url + ",pagename : " + weexConfig.name, "com/cyrotec/app/mass/weex/fragment/WeexFragment$3");
                    // The error code prefers errorCode and falls back to the status; the message
                    // prefers errorMsg and falls back to the whole response as JSON.
                    loadFallbackJs(TextUtils.isEmpty(response.errorCode) ? response.statusCode : response.errorCode,
                            TextUtils.isEmpty(response.errorMsg) ? JsonHelper.toJson(response) : response.errorMsg);
                }
            } else {
                String js = new String(response.originalData);
                // Debug builds skip the MD5 comparison with the config, so any downloaded script
                // is accepted.
                if (BaseYMTApp.getApp().isDebug() || MD5.encode(response.originalData).equals(weexConfig.md5)) {//下载文件后MD5校验成功
                    // Stored before rendering so the next load of this page finds it in the cache.
                    WXCacheManager.getInstance().putPage(weexConfig, js);
                    // If the engine is not ready yet, rendering is handed to the retry loop
                    // instead of calling render on an uninitialised SDK.
                    if (!WXSDKEngine.isInitialized()) {//此时sdk引擎没有初始化，尝试重新渲染
                        retryRenderWhenSdkInited(js);
                        return;
                    }
                    Log.i("weex_page", "md5校验成功，渲染页面");
                    weexInstance.render(weexConfig.url, js, renderOptions, null, WXRenderStrategy.APPEND_ASYNC);
                } else {//下载文件后校验MD5失败，尝试托底
                    Log.i("weex_page", "md5校验失败，尝试托底");
                    Trace.record("weex_js_request_fail", "md5 check fail. Js url is : " + weexConfig.url + ",pagename : " + weexConfig.name, "com/cyrotec/app/mass/weex/fragment/WeexFragment$3");
                    loadFallbackJs(ERROR_CODE_MD5, "md5 check fail,required md5:" + weexConfig.md5 + ";actually is :" + MD5.encode(response.originalData));
                }
            }
        }
    };

    @Override
    public String getPageId() {
        // Resolves the config from page_name on demand, because this can be called before onCreate
        // has looked it up; it returns the config's desc or a fixed label.
        final Bundle arguments = getArguments();
        if (weexConfig == null && arguments != null) {
            String pageName = arguments.getString("page_name");
            if (!TextUtils.isEmpty(pageName)) {
                weexConfig = WeexUpdater.getInstance().getConfigByName(pageName);
            }
        }
        if (weexConfig != null && !TextUtils.isEmpty(weexConfig.desc)) {
            return weexConfig.desc;
        }
        return "weex_fragment|weex子页面";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing key reads as false, so pages are embedded unless the caller says
            // otherwise.
            isStandAlonePage = arguments.getBoolean("isStandAlonePage");
            String pageUrl = arguments.getString("bundleUrl");
            String pageName = arguments.getString("page_name");
            if (!TextUtils.isEmpty(pageName)) {
                weexConfig = WeexUpdater.getInstance().getConfigByName(pageName);
                // Lookup order is the updater's current config, then the default page config
                // stored by WeexMMKV.
                if (weexConfig == null) {//如果没有配置，就找托底的配置
                    Log.i("weex_page", "页面配置不存在，读取托底配置");
                    weexConfig = WeexMMKV.getInstance().loadDefaultPage(pageName);
                    if (weexConfig == null) {
                        Log.i("weex_page", "托底页面配置不存在");
                    } else {
                        Log.i("weex_page", "托底页面配置存在");
                    }
                }
                // An explicit bundleUrl argument is used without copying the other arguments;
                // getPageInfo still overwrites bundleUrl with weexConfig.url whenever a config
                // exists.
                if (!TextUtils.isEmpty(pageUrl)) {
                    renderOptions.put("bundleUrl", pageUrl);
                } else if (weexConfig == null || TextUtils.isEmpty(weexConfig.url)) {//所有本地配置都找不到该页面，发起网络请求。
                    Log.i("weex_page", "所有本地配置找不到该页面，发起网络请求");
                    RxEvents.getInstance().post("weex_config_update", new Object());
                } else {
                    // Passes the caller's arguments to the page as render options, except the page
                    // name, the two tab ids and the plugin key.
                    for (String key : arguments.keySet()) {
                        if (!"page_name".equals(key) && !"tabOneId".equals(key) && !"tabTwoId".equals(key) && !"com.cyrotec.app.ymtplugin".equals(key)) {
                            renderOptions.put(key, arguments.get(key));
                        }
                    }
                    renderOptions.put("bundleUrl", weexConfig.url);
                }
            }
            long start = System.currentTimeMillis();
            Log.i("initReleaseType time:", "" + (System.currentTimeMillis() - start));
            // The hot-refresh manager and analyzer exist only in debug app builds; initHotRefresh
            // then attaches a handler when the APK is debuggable.
            if (BaseYMTApp.getApp().isDebug()) {
                hotRefreshManager = new HotRefreshManager();
                analyzerDelegate = new WXAnalyzerDelegate(getContext());
                analyzerDelegate.onCreate();
            }
            initHotRefresh();
            // When a debug server is reachable and no config was found, a config is synthesised
            // from pageUrl so hot refresh and connectDebugServer have a URL to use.
            if (WXEnvironment.isApkDebugable() && WXEnvironment.sDebugServerConnectable) {
                if (weexConfig == null) {
                    weexConfig = new WeexConfigEntity();
                    weexConfig.name = pageUrl;
                    weexConfig.url = pageUrl;
                }
                registerRefreshReceiver();
            }
            // On a first creation the instance is still null here, because it is built later in
            // onCreateView.
            if (weexInstance != null) {
                weexInstance.onActivityCreate();
            }
            UnreadMessageManager.getInstance().addTotalListener(unreadUpdateListener);
            NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
        } else {
            // Without arguments isStandAlonePage is still false, so only the toast is shown.
            ToastUtil.show((CharSequence) "参数为空");
            if (isStandAlonePage) {
                getAttachActivity().finish();
            }
            NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
        }

    }

    /**
     * 创建weex实例并加载页面js
     */
    private void getPageInfo() {
        // The progress bar stays visible until onRenderSuccess, onRefreshSuccess or onException
        // hides it.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // The old instance is destroyed before a new one replaces it, which is what makes repeated
        // calls from reRender, hot refresh or visibility changes safe.
        if (weexInstance != null) {
            weexInstance.destroy();
        }
        final RenderContainer container = new RenderContainer(getContext());
        weexInstance = new WXSDKInstance(getContext());
        weexInstance.setRenderContainer(container);
        weexInstance.registerRenderListener(this);

        weexInstance.setTrackComponent(true);
        // Without a config the new instance stays empty; onConfigUpdate calls this method again
        // once a config appears.
        if (weexConfig == null) {//没有页面配置，不渲染
            return;

        }
        Log.i("weex_page", "page_name is :" + weexConfig.name);
        renderOptions.put("bundleUrl", weexConfig.url);
        renderOptions.put("bundleName", weexConfig.name);
        renderOptions.put("bundleVersion", weexConfig.ver);
        renderOptions.put("displayHeight", ScreenUtil.getScreenHeight(getAttachActivity()));
        renderOptions.put("displayWidth", ScreenUtil.getScreenWidth(getAttachActivity()));
        renderOptions.put("native_fcode", BaseYMTApp.getApp().getAppInfo().getFcode());
        renderOptions.put("isStandAlonePage", isStandAlonePage);

        // Cleared for the new attempt; onException sets it again if this render fails before any
        // success.
        needReloadOnVisible = false;
        final WeexFragment fragment = this;
        // The cached script goes through getCachedJs into renderJs, which treats an empty result
        // as a cache miss and downloads instead.
        Observable.just(WXCacheManager.getInstance())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(wxCacheManager -> fragment.getCachedJs(wxCacheManager))
                .subscribe(js -> fragment.renderJs(js));
    }

    private String getCachedJs(WXCacheManager wxCacheManager) {
        return wxCacheManager.getPageContent(weexConfig);
    }

    private void renderJs(String js) {
        // Renders when the script is non-empty and either this is a debug build or its MD5 matches
        // the config; for example, cached content whose MD5 differs from weexConfig.md5 falls
        // through to the network request.
        if (BaseYMTApp.getApp().isDebug() && !TextUtils.isEmpty(js) || !TextUtils.isEmpty(js) && MD5.encode(js == null ? "".getBytes() : js.getBytes()).equals(weexConfig.md5)) {
            if (!WXSDKEngine.isInitialized()) {
                retryRenderWhenSdkInited(js);
                return;
            }
            Log.i("weex_page", "md5校验成功，渲染页面");
            weexInstance.render(weexConfig.url, js, renderOptions, null, WXRenderStrategy.APPEND_ASYNC);
        } else {
            if (TextUtils.isEmpty(js)) {
                Log.i("weex_page", "缓存为空，走网络");
            } else {
                Log.i("weex_page", "md5校验不过，走网络");
            }
            // Downloads with httpListener, whose onHttpFinish verifies, caches and renders the
            // script or falls back.
            requestJs(httpListener);
        }
    }

    /**
     * sdk没初始化，延迟200ms，尝试重新渲染
     */
    private void retryRenderWhenSdkInited(final String js) {
        // A call made while a retry is already pending returns at once, and its js is not kept.
        if (isRetryingRender.compareAndSet(false, true)) {//保证同时只有一个重试
            // After 100 attempts the loop gives up and resets both the flag and the counter, so a
            // later call can start a new round.
            if (retryCount >= 100) {
                isRetryingRender.set(false);
                retryCount = 0;
                return;
            }
            LogUtil.d("retryWhenSDKInited," + retryCount);
            retryCount++;
            BaseYMTApp.getApp().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Cleared before the check so the recursive call below can take the flag
                    // again.
                    isRetryingRender.set(false);
                    if (WXSDKEngine.isInitialized()) {
                        retryCount = 0;
                        LogUtil.d("retryWhenSDKInited render");
                        // A null config renders with an empty URL rather than failing on the field
                        // access.
                        weexInstance.render(weexConfig == null ? "" : weexConfig.url, js, renderOptions, null, WXRenderStrategy.APPEND_ASYNC);
                    } else {
                        LogUtil.d("retryWhenSDKInited retry");
                        retryRenderWhenSdkInited(js);
                    }
                }
            }, 200);

        }

    }


    /**
     * 网络请求获取JS
     */
    private void requestJs(IWXHttpAdapter.OnHttpListener listener) {
        // Without a config nothing is requested and the listener is never started.
        if (weexConfig == null)
            return;
        ApiEntity entity = new ApiEntity();
        entity.setGzip(true);
        NetworkRequest request = new NetworkRequest(1, new Param());
        request.apiEntity = entity;
        // useFullUrl sends the config URL as given instead of treating it as an API path.
        request.useFullUrl = true;
        request.url = weexConfig.url;
        final HashMap<String, String> headers = new HashMap<>();
        request.headers = headers;
        // onHttpStart runs before enqueue so the watchdog is armed before any response can arrive.
        if (listener != null) {
            listener.onHttpStart();
        }
        // ResultCallback holds the listener only weakly; httpListener stays reachable because it
        // is a field of this fragment.
        OkHttpClientManager.getInstance().enqueue(request, new ResultCallback(listener));
    }

    /**
     * 托底
     */
    final void loadFallbackJs(final String errorCode, final String errorMsg) {
        // The asset is read on MaxThreadPoolExecutor; verification and rendering happen in
        // onPostExecute on the main thread.
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                ThreadMonitor.preRunAction("com/cyrotec/app/mass/weex/fragment/WeexFragment$4", "AsyncTask");
                return readBottomJs();
            }

            @Override
            protected void onPostExecute(Object object) {
                super.onPostExecute(object);
                if (object != null) {
                    String js = (String) object;
                    // readBottomJs returns an empty string rather than null when nothing can be
                    // read, so this branch reports the original error code and message.
                    if (TextUtils.isEmpty(js)) {
                        weexInstance.onRenderError(errorCode, errorMsg);
                    } else {
                        if (weexConfig != null) {
                            com.tencent.mars.xlog.Log.i("weex_page", "读取页面" + weexConfig.name + "的托底js成功");
                        }
                        // page_name is needed again to reload the default config that matches the
                        // bundled asset.
                        Bundle bd = getArguments();
                        if (bd == null) {
                            com.tencent.mars.xlog.Log.i("weex_page", "versionFallBack getArguments is null,return");
                            return;
                        }
                        String pageName = bd.getString("page_name");
                        WeexConfigEntity config = WeexMMKV.getInstance().loadDefaultPage(pageName);
                        if (config == null) {
                            if (weexConfig != null) {
                                com.tencent.mars.xlog.Log.i("weex_page", "页面" + weexConfig.name + "的托底js，bottomConfig 为空");
                            }
                            weexInstance.onRenderError(ERROR_CODE_BOTTOM_CONFIG_NULL, "bottomConfig null,page_name:" + pageName);
                            return;
                        }
                        // The fallback config replaces the current one, so the render below uses
                        // its URL and the MD5 check uses its hash.
                        weexConfig = config;
                        // Hashes the string's bytes in the platform default charset, while the
                        // asset was decoded with the same default charset in readBottomJs.
                        String md5 = MD5.encode(js.getBytes());
                        if (!md5.equals(weexConfig.md5)) {
                            com.tencent.mars.xlog.Log.i("weex_page", "页面" + weexConfig.name + "的托底js，MD5校验失败");
                            weexInstance.onRenderError(ERROR_CODE_MD5, "bottom file md5 fail,page_name:" + pageName
                                    + ",bottom config version is:" + config.ver + ";bottom config md5 is:" + config.md5
                                    + ",file md5 is:" + md5);
                            return;
                        }
                        com.tencent.mars.xlog.Log.i("weex_page", "页面" + weexConfig.name + "的托底js，MD5校验成功");
                        weexInstance.render(weexConfig.url, js, renderOptions, null, WXRenderStrategy.APPEND_ASYNC);
                    }

                }
            }
        }.executeOnExecutor(MaxThreadPoolExecutor.executor);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.cyrotec.app.mass.weex.fragment.WeexFragment", container);
        // rootView is cleared in onDestroyView, so a recreated view inflates a fresh layout.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_weex, null);
        }
        if (rootView != null) {
            contentContainer = (ViewGroup) rootView.findViewById(R.id.weex_container);
            progressBar = (ProgressBar) rootView.findViewById(R.id.weex_progress);
            errorView = rootView.findViewById(R.id.layout_error_page);
        }
        // Each new view starts a fresh load, creating a new instance and reading the cache.
        getPageInfo();

        // Bus subscriptions are tied to the view and released in onDestroyView.
        rxUnBinder = RxEvents.getInstance().binding(this);

        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.cyrotec.app.mass.weex.fragment.WeexFragment");
        return rootView;
    }


    /**
     * Runs on a background thread from loadFallbackJs and returns an empty string whenever no
     * config or asset is available.
     */
    final String readBottomJs() {
        Bundle bd = getArguments();
        if (bd == null) {
            com.tencent.mars.xlog.Log.i("weex_page", "loadBottom getArguments is null,return");
            return "";
        }
        String pageName = bd.getString("page_name");
        Trace.record("weex_fallback", "page_name:" + pageName, "com/ymt360/app/mass/weex/fragment/WeexFragment");

        AssetManager assetManager = BaseYMTApp.getApp().getAssets();
        InputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;
        String js = "";
        try {
            WeexConfigEntity config = WeexMMKV.getInstance().loadDefaultPage(pageName);
            Log.i("weex_page", "读取页面" + pageName + "的托底配置");
            if (config == null) {
                Log.i("weex_page", "页面" + pageName + "的托底配置为空");
            } else {
                Log.i("weex_page", "页面" + pageName + "的托底配置不为空，" + JsonHelper.toJson(config));
                // The asset path is weexPreload/ followed by the MD5 of the default config's name
                // and version joined without a separator.
                inputStream = assetManager.open("weexPreload" + File.separator + buildCacheKey(config));
                outputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int n = 0;
                // Copies the stream in 1024-byte chunks until read returns -1.
                while (-1 != (n = inputStream.read(buffer))) {
                    outputStream.write(buffer, 0, n);
                }
                js = outputStream.toString();
            }
        } catch (IOException e) {
            LocalLog.log(e, "com/ymt360/app/mass/weex/fragment/WeexFragment");
            Log.i("weex_page", "读取页面" + pageName + "的托底js异常:" + e.getMessage());
            if (BaseYMTApp.getApp().isDebug()) {
                e.printStackTrace();
            }
        } finally {
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    LocalLog.log(e, "com/ymt360/app/mass/weex/fragment/WeexFragment");
                    e.printStackTrace();
                }
            }
            if (null != outputStream) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    LocalLog.log(e, "com/ymt360/app/mass/weex/fragment/WeexFragment");
                    e.printStackTrace();
                }
            }
        }
        return js;
    }

    private String buildCacheKey(WeexConfigEntity entity) {
        if (entity == null)
            return "";
        // For example a config named "home" at version 3 hashes the string "home3"; a null entity
        // yields an empty key.
        return MD5.encode((entity.name + entity.ver).getBytes());
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the config and standalone flag in the saved state.
        outState.putSerializable("weex_config", weexConfig);
        outState.putSerializable("isStandAlonePage", isStandAlonePage);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

    }

    /**
     * 初始化热更新服务
     */
    private void initHotRefresh() {
        // The handler exists whenever the APK is debuggable, but it is linked to a manager only
        // when onCreate created one in a debug app build.
        if (WXEnvironment.isApkDebugable()) {
            hotRefreshHandler = new Handler(this);
            if (hotRefreshManager != null) {
                hotRefreshManager.setHandler(hotRefreshHandler);
            }
        }
    }

    /**
     * 连接热更新服务端
     */
    private void connectDebugServer() {
        // Connection needs a config URL, the hot-refresh handler and the debug-server switch to be
        // on.
        if (weexConfig == null || TextUtils.isEmpty(weexConfig.url) || hotRefreshHandler == null || !WeexDebguUtil.isDebugServerEnabled())
            return;

        try {
            // The server host is the page URL's host, and the port comes from the wsport query
            // parameter; a URL with no query, or with no wsport value, uses 8080.
            URL url = new URL(weexConfig.url);
            String ip = url.getHost();
            String query = url.getQuery();
            String webPort;
            if (TextUtils.isEmpty(query)) {
                webPort = "8080";
            } else {
                webPort = extractQueryParam("wsport", query);
            }
            String debugUrl = "ws://" + ip + ":" + (webPort.equals("") ? "8080" : webPort) + "/registerClient";

            // 273：连接热更新服务
            hotRefreshHandler.obtainMessage(273, 0, 0, debugUrl).sendToTarget();
        } catch (MalformedURLException e) {
            LocalLog.log(e, "com/ymt360/app/mass/weex/fragment/WeexFragment");
            e.printStackTrace();
        }


    }

    private String extractQueryParam(String key, String query) {
        // The pattern allows an optional ?, | or & before the key and captures everything up to
        // the next &, returning an empty string when there is no match.
        Pattern pattern = Pattern.compile("[?|&]?" + key + "=([^&]+)");
        Matcher matcher = pattern.matcher(query);
        if (matcher.find()) {
            return matcher.group(1);
        }
        return "";
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.cyrotec.app.mass.weex.fragment.WeexFragment");
        super.onStart();
        LogUtil.d("onStart");
        if (weexInstance != null) {
            weexInstance.onActivityStart();
        }
        if (analyzerDelegate != null) {
            analyzerDelegate.onStart();
        }
        // Reconnects on every start; onStop sends 274 so each start is matched by a disconnect.
        connectDebugServer();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.cyrotec.app.mass.weex.fragment.WeexFragment");
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.cyrotec.app.mass.weex.fragment.WeexFragment");
        super.onResume();
        LogUtil.d("onResume");
        if (weexInstance != null) {
            weexInstance.onActivityResume();
        }
        if (analyzerDelegate != null) {
            analyzerDelegate.onResume();
        }
        // Cleared here and set in onPause, so onRxevent forwards events only while the fragment is
        // resumed.
        isPaused = false;
        NBSFragmentSession.fragmentSessionResumeEnd("com.cyrotec.app.mass.weex.fragment.WeexFragment");

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (weexInstance != null) {
            weexInstance.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        // A CALL or DIAL intent also tells the page, through on_call_out, that the user is leaving
        // to place a call.
        if (intent != null && intent.getAction() != null && (intent.getAction().equals("android.intent.action.CALL") || intent.getAction().equals("android.intent.action.DIAL"))) {
            LogUtil.log("native", "oncallout");
            weexInstance.fireGlobalEventCallback("on_call_out", null);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.d("onPause");
        if (weexInstance != null) {
            weexInstance.onActivityStop();
        }
        if (analyzerDelegate != null) {
            analyzerDelegate.onStop();
        }
        if (hotRefreshHandler != null) {
            // 274：断开热更新服务
            hotRefreshHandler.obtainMessage(274).sendToTarget();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops view references so later asynchronous callbacks, which null-check these fields,
        // stop touching a destroyed layout.
        contentContainer = null;
        progressBar = null;
        errorView = null;
        rootView = null;
        if (rxUnBinder != null) {
            rxUnBinder.unbind();
        }

    }

    @Override
    public void onDestroy() {
        if (BaseYMTApp.getApp().isDebug() && weexInstance != null && weexInstance.getWXPerformance() != null) {
            LogUtil.d("weex performance:" + JsonHelper.toJson(weexInstance.getWXPerformance()));
        }

        // The manager's handler is detached so it no longer delivers messages to this fragment.
        if (hotRefreshHandler != null) {
            hotRefreshHandler = null;
            if (hotRefreshManager != null) {
                hotRefreshManager.setHandler((Handler) null);
            }
        }
        if (analyzerDelegate != null) {
            analyzerDelegate.onDestroy();
        }
        // Only has an effect when the debug-server branch of onCreate registered the receiver.
        unregisterRefreshReceiver();
        UnreadMessageManager.getInstance().removeTotalListener(unreadUpdateListener);
        if (weexInstance != null) {
            weexInstance.onActivityDestroy();
        }
        contentContainer = null;
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gathers every extra of the result intent with the request and result codes into one map
        // for the onpageresult global event, sent before the result is forwarded to the instance.
        Map<String, Object> result = new HashMap<>();
        if (data != null && data.getExtras() != null) {
            Set<String> keys = data.getExtras().keySet();
            for (String key : keys) {
                result.put(key, data.getExtras().get(key));
            }
        }
        result.put("request_code", requestCode);
        result.put("result_code", resultCode);
        if (result.size() > 0) {
            weexInstance.fireGlobalEventCallback("onpageresult", result);
        }

        if (weexInstance != null) {
            weexInstance.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        WXLogUtils.e("into--[onViewCreated]");
        if (view == null) {
            com.tencent.mars.xlog.Log.i("weex_page", "onViewCreated view is null,return");
            return;
        }
        View finalView = null;
        // In debug builds the analyzer may return a wrapping view, which is added instead of the
        // rendered one.
        if (analyzerDelegate != null) {
            finalView = analyzerDelegate.onWeexViewCreated(weexInstance, view);
        }
        if (finalView == null) {
            finalView = view;
        }
        // A view that already has a parent is not added again, because Android would reject adding
        // it a second time.
        if (finalView.getParent() == null) {
            if (contentContainer != null) {
                contentContainer.addView(finalView);
                contentContainer.requestLayout();
            }
        }
        Log.d("WARenderListener", "renderSuccess");
    }


    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        com.tencent.mars.xlog.Log.i("weex_page", "页面渲染成功");
        renderSucceeded = true;
        if (analyzerDelegate != null) {
            analyzerDelegate.onWeexRenderSuccess(instance);
        }
        if (isStandAlonePage) {
            // For a standalone page the render time is measured from the activity's renderStart,
            // which is then reset so it is recorded only once.
            WXPageActivity ac = (WXPageActivity) getAttachActivity();
            if (ac != null) {
                if (ac.renderStart > 0) {
                    ac.renderTime = System.currentTimeMillis() - ac.renderStart;
                    ac.renderStart = 0;
                }
            }
        }

        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    public void onPaySuccResult(Map<String, Object> params) {
        if (weexInstance != null) {
            weexInstance.fireGlobalEventCallback("pay_success", params);
        }
    }

    public void onNativeToWeexResult(Map<String, Object> params) {
        if (weexInstance != null) {
            // The payload's listener_tag chooses the global event name, so a native result reaches
            // the page callback that asked for it.
            weexInstance.fireGlobalEventCallback((String) params.get("listener_tag"), params);
        }
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }


    }

    /**
     * Never reset, so reRender reloads at most three times over the fragment's lifetime; a fourth
     * call returns without loading.
     */
    private int reRenderCount = 0;
    public void reRender() {
        /** 最多重新渲染3次 */
        reRenderCount++;
        if(reRenderCount > 3){
            return;
        }
        if(getArguments() != null) {
            com.tencent.mars.xlog.Log.i("weex_page", "re render page:" + getArguments().getString("page_name") + ",retry time:" + reRenderCount);
        }
        getPageInfo();
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, final String errMsg) {

        Log.i("weex exception", "errcode:" + errCode + ";err_msg:" + errMsg);
        // Before any successful render, a failure marks the page for reload on the next visibility
        // change and is reported as a blank page.
        if (!renderSucceeded && weexConfig != null) {
            needReloadOnVisible = true;
            com.tencent.mars.xlog.Log.i("weex_page", "页面渲染失败，" + errMsg);
            String soInfo = "";
            // For -1001 the report also lists the name and size of each libweex file in the
            // app_plugin_so directory, or says the directory is missing.
            if ("-1001".equals(errCode)) {
                String path = BaseYMTApp.getApp().getFilesDir().getParentFile().getAbsolutePath() + File.separator + "app_plugin_so" + File.separator;
                File file = new File(path);
                if (!file.exists()) {
                    soInfo = path + " path not exits!";
                } else {
                    File[] files = file.listFiles();
                    for (File soFile : files) {
                        if (soFile != null && soFile.getName().startsWith("libweex")) {
                            soInfo += ("#" + "soname : " + soFile.getName() + ",size : " + soFile.length() + "#");
                        }
                    }
                }

            }
            WeexStatUtil.getInstance().reportWhitePageError(weexConfig, errCode, errMsg + soInfo);
        }

        if (analyzerDelegate != null) {
            analyzerDelegate.onException(instance, errCode, errMsg);
        }


        // The progress bar is hidden through the app handler rather than directly in this
        // callback.
        BaseYMTApp.getApp().getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

            }
        });

        // Codes without "|" either open the config's fallback URL and close a standalone page, or
        // show the error view outside debug builds.
        if (TextUtils.isEmpty(errCode) || !errCode.contains("|")) {//有fallback地址时跳转，否则非debug下显示错误页
            if (weexConfig != null && !TextUtils.isEmpty(weexConfig.fallback_url)) {
                if (isStandAlonePage) {
                    PluginWorkHelper.openUrl(weexConfig.fallback_url);
                    getAttachActivity().finish();
                }
            } else {
                if (!BaseYMTApp.getApp().isDebug()) {
                  showErrorView();
                }
            }
            return;
        }

        // errCode 形如 "类型|错误码"，类型为1时不做处理
        String[] codesArray = errCode.split("\\|");
        String code = codesArray[1];
        String codeType = errCode.substring(0, errCode.indexOf("|"));

        if (TextUtils.equals("1", codeType)) {
            String errorInfo = "codeType:" + codeType + "\n errCode:" + code + "\n ErrorInfo:" + errMsg;
            return;
        }

        // Any other type shows the error view when there is no fallback URL, or opens that URL for
        // a standalone page.
        if (weexConfig != null) {
            if (TextUtils.isEmpty(weexConfig.fallback_url)) {
                showErrorView();
            } else {
                if (isStandAlonePage) {
                    PluginWorkHelper.openUrl(weexConfig.fallback_url);
                    getAttachActivity().finish();
                }
            }
        }
    }

    /**
     * 显示错误页
     */
    private void showErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 页面配置更新后，若本页还没有可用配置，重新查找并加载
     *
     * @param weexConfigEntities
     */
    public void onConfigUpdate(ArrayList<WeexConfigEntity> weexConfigEntities) {

        com.tencent.mars.xlog.Log.i("weex_page", "onConfigUpdate");

        // A page that already has a config with a URL ignores updates, so a rendered page is not
        // reloaded.
        if (weexConfig != null && !TextUtils.isEmpty(weexConfig.url)) {
            Trace.record("weex_config", "weex page notice configs was updated,but this page has an avalible config,so return:", "com/ymt360/app/mass/weex/fragment/WeexFragment");
            return;
        }
        if (getArguments() != null) {
            String pageName = getArguments().getString("page_name");
            WeexConfigEntity weexConfigEntity = WeexUpdater.getInstance().getConfigByName(pageName);
            if (weexConfigEntity != null) {
                com.tencent.mars.xlog.Log.i("weex_page", "网络更新配置后找到该页面");
                weexConfig = weexConfigEntity;
                // Copies the arguments into render options with the same exclusions as onCreate,
                // then reloads with the newly found config.
                for (String key : getArguments().keySet()) {
                    if (!"page_name".equals(key) && !"tabOneId".equals(key) && !"tabTwoId".equals(key) && !"com.cyrotec.app.ymtplugin".equals(key)) {
                        renderOptions.put(key, getArguments().get(key));
                    }
                }
                renderOptions.put("bundleUrl", weexConfig.url);
                getPageInfo();
            } else {
                // If the refreshed configs still lack this page, the user is told to update the
                // app and a standalone page is closed.
                com.tencent.mars.xlog.Log.i("weex_page", "网络更新配置后，仍然没有该页面，失败");
                Trace.d("weex_config_err", "can not found page_config:" + pageName, "com/ymt360/app/mass/weex/fragment/WeexFragment");
                String text = "页面找不到配置，请检查程序的版本是否最新";
                ToastUtil.show((CharSequence) text);
                if (isStandAlonePage) {
                    getAttachActivity().finish();
                }
            }
        }

    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), isVisible());
        super.onPause();
        if (weexInstance != null) {
            weexInstance.onActivityPause();
        }
        if (analyzerDelegate != null) {
            analyzerDelegate.onPause();
        }
        isPaused = true;
    }

    /**
     * Starts true, so bus events that arrive before the first onResume are dropped.
     */
    private boolean isPaused = true;

    public void onRxevent(Map<String, Object> params) {

        Log.i("weex_rx_event_action", JsonHelper.toJson(params));
        if (isPaused) {
            Log.i("weex_rx_event_action", "return due to paused");
            return;
        }
        // The tag inside the payload names the global event that is fired into the page.
        String tag = (String) params.get("tag");
        if (params == null || TextUtils.isEmpty(tag)) {
            return;
        }
        Log.i("weex_rx_event_action", "params seem to be good");
        if (weexInstance != null) {
            Log.i("weex_rx_event_action", "instance fire globalevent");
            weexInstance.fireGlobalEventCallback(tag, params);
        }
    }


    /**
     * Builds arguments with only bundleUrl; without page_name, onCreate skips the config lookup
     * unless the debug-server branch creates a config from this URL.
     */
    public static Bundle getBundle2Me(String bundleUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("bundleUrl", bundleUrl);
        return bundle;
    }

    /**
     * weex 调试分析，仅debug包创建
     */
    private WXAnalyzerDelegate analyzerDelegate;
    /**
     * 热更新服务连接管理，仅debug包创建
     */
    private com.cyrotec.app.mass.weex.manager.HotRefreshManager hotRefreshManager;
    /**
     * 接收热更新消息：273 连接，274 断开，275 刷新，276 连接出错
     */
    private Handler hotRefreshHandler;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility is sent to the page on every change, and becoming visible after a failed
        // render or with the error view showing triggers a full reload.
        Map<String, Object> params = new HashMap<>();
        params.put("isVisibleToUser", isVisibleToUser);
        if (weexInstance != null) {
            weexInstance.fireGlobalEventCallback("isvisibletouser", params);
        }
        if (isVisibleToUser && (needReloadOnVisible || (errorView != null && errorView.getVisibility() == View.VISIBLE))) {
            getPageInfo();
        }
    }

    private boolean needReloadOnVisible = false;

    /**
     * Registered on the host activity and listens for the SDK's debug-refresh and reload
     * broadcasts.
     */
    private void registerRefreshReceiver() {
        refreshReceiver = new RefreshBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WXSDKInstance.ACTION_DEBUG_INSTANCE_REFRESH);
        filter.addAction(WXSDKInstance.ACTION_INSTANCE_RELOAD);
        getAttachActivity().registerReceiver(refreshReceiver, filter);
    }

    private void unregisterRefreshReceiver() {
        if (refreshReceiver != null) {
            getAttachActivity().unregisterReceiver(refreshReceiver);
        }
    }

    private RefreshBroadcastReceiver refreshReceiver;

    public class RefreshBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Either action rebuilds the instance and reloads the page through getPageInfo.
            if (WXSDKInstance.ACTION_INSTANCE_RELOAD.equals(intent.getAction()) || WXSDKInstance.ACTION_DEBUG_INSTANCE_REFRESH.equals(intent.getAction())) {
                Log.v(TAG, "connect to debug server success");
                getPageInfo();
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 273: {// 连接热更新服务
                String pageUrl = weexConfig == null ? "" : weexConfig.url;
                if (hotRefreshManager != null) {
                    hotRefreshManager.connect(msg.obj.toString(), pageUrl);
                }
                break;
            }
            case 274: {// 断开热更新服务
                if (hotRefreshManager != null) {
                    hotRefreshManager.disconnect();
                }
                break;
            }
            case 275: {// 热更新刷新
                // Hot-refresh pushes are ignored while this page is not the visible one.
                if (!getUserVisibleHint()) {
                    LogUtil.d("HOT_REFRESH_REFRESH getUserVisibleHint false");
                    break;
                }
                LogUtil.d("HOT_REFRESH_REFRESH :" + JsonHelper.toJson(msg.obj));
                RefreshEntity refreshEntity = (RefreshEntity) msg.obj;
                // Only refreshes whose update_url equals this page's URL apply here.
                boolean isPageRefresh =
                        refreshEntity != null && weexConfig != null && Objects.equals(refreshEntity.update_url, weexConfig.url);
                if (!isPageRefresh) {
                    break;
                }

                // Without a pushed template the page reloads through the normal cache and network
                // path; otherwise the template is rendered straight into the current instance.
                if (weexInstance == null || TextUtils.isEmpty(refreshEntity.new_templete)) {
                    LogUtil.d("reload from server");
                    getPageInfo();
                } else {
                    LogUtil.d("direct render");
                    weexInstance.render(weexConfig.url, refreshEntity.new_templete, renderOptions, null, WXRenderStrategy.APPEND_ASYNC);
                }
                break;
            }
            case 276: {// 热更新连接出错
                Toast.makeText(getContext(), "hot refresh connect error!", Toast.LENGTH_SHORT).show();
                break;
            }
            default:
                break;
        }
        // Returning false tells Handler the message was not consumed by this callback.
        return false;
    }

    @Override
    public void sendEvent(String key, Map params) {
        if (weexInstance != null) {
            weexInstance.fireGlobalEventCallback(key, params);
        }
    }

    /**
     * 返回事件
     *
     * @return true:已向weex发送返回事件
     */
    public boolean onBackPressed() {
        // While a failed page is awaiting reload or the error view is visible, false lets the host
        // handle back; otherwise the page gets back_pressed and true is returned even when no
        // instance exists.
        if (needReloadOnVisible || (errorView != null && errorView.getVisibility() == View.VISIBLE)) {
            return false;
        } else {
            HashMap params = new HashMap();
            if (weexInstance != null) {
                weexInstance.fireGlobalEventCallback("back_pressed", params);
            }
            return true;
        }

    }

    /**
     * Resolves the config lazily as getPageId does, falling back to a fixed label when there is no
     * desc.
     */
    public String getStatPageName() {
        if (weexConfig == null) {
            final Bundle arguments = getArguments();
            if (arguments != null) {
                String pageName = arguments.getString("page_name");
                if (!TextUtils.isEmpty(pageName)) {
                    weexConfig = WeexUpdater.getInstance().getConfigByName(pageName);
                }
            }
        }
        if (weexConfig != null && !TextUtils.isEmpty(weexConfig.desc)) {
            return weexConfig.desc;
        }
        return "weex容器页|展示weex内容";

    }

    @Override
    public String getBusiness() {
        if (weexConfig == null) {
            final Bundle arguments = getArguments();
            if (arguments != null) {
                String pageName = arguments.getString("page_name");
                if (!TextUtils.isEmpty(pageName)) {
                    weexConfig = WeexUpdater.getInstance().getConfigByName(pageName);
                }
            }
        }
        // The configured business is used only when both desc and business are set; otherwise
        // "freight" is returned.
        if (weexConfig != null && !TextUtils.isEmpty(weexConfig.desc) && !TextUtils.isEmpty(weexConfig.business)) {
            return weexConfig.business;
        }

        return "freight";
    }

    @Override
    public long getWeexVersion() {
        final Bundle arguments = getArguments();
        if (weexConfig == null && arguments != null) {
            String pageName = arguments.getString("page_name");
            if (!TextUtils.isEmpty(pageName)) {
                weexConfig = WeexUpdater.getInstance().getConfigByName(pageName);
            }
        }
        // The version is returned only when the config has a desc, and 0 otherwise.
        if (weexConfig != null && !TextUtils.isEmpty(weexConfig.desc)) {
            return weexConfig.ver;
        }
        return 0;
    }


    @Override
    public String getPageType() {
        return "weex_fragment";
    }

    /**
     * Static, and holding the listener weakly, so a pending request does not keep the fragment
     * alive on its own.
     */
    private static class ResultCallback extends OkHttpClientManager.ResultCallback {

        private WeakReference<IWXHttpAdapter.OnHttpListener> listenerRef;

        public ResultCallback(IWXHttpAdapter.OnHttpListener listener) {
            this.listenerRef = new WeakReference<IWXHttpAdapter.OnHttpListener>(listener);
        }

        @Override
        public void onError(Request request, Exception e) {

            WXResponse response = new WXResponse();
            // Errors are reported with status and error code "-1", which onHttpFinish treats as
            // failure and passes to loadFallbackJs.
            response.statusCode = "-1";//如果请求不成功标记状态码是-1
            response.errorCode = "-1";
            response.errorMsg = e.getMessage();
            if (listenerRef != null && listenerRef.get() != null) {
                listenerRef.get().onHttpFinish(response);
            }
        }

        @Override
        public void onResponse(Response response) {
            WXResponse wxResponse = new WXResponse();
            try {
                // An IOException leaves originalData null, so onHttpFinish takes the failure
                // branch even when the status is 2xx.
                wxResponse.originalData = response.body().bytes();
                wxResponse.data = new String(wxResponse.originalData, "utf-8");
            } catch (IOException e) {
                LocalLog.log(e, "com/cyrotec/app/mass/weex/fragment/WeexFragment$ResultCallback");
                e.printStackTrace();
            }
            // The status is read from the network response.
            wxResponse.statusCode = response.networkResponse().code() + "";
            if (listenerRef != null && listenerRef.get() != null) {
                listenerRef.get().onHttpFinish(wxResponse);
            }
        }
    }
}
