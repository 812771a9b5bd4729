/*
 * A WebView built on DWebView that, at construction, configures settings, JS bridges, user agent,
 * download handling and its two clients, then serves as the shared state both clients act on.
 * loadUrl adds cookie sync, a URL parameter and, for app hosts, auth headers to http(s) loads.
 * getLocalCachedResponse and fetchHostMappedResponse supply intercepted responses for the
 * WebViewClient. VideoWebChromeClient shows fullscreen video by attaching the page's custom view
 * to the activity's content root, relays progress and titles, and starts an image chooser whose
 * result returns through onActivityResult to the pending file callback. Login and logout bus
 * events sync or drop cookies, and the subscriptions end on detach or destroy.
 */
package com.cyrotec.app.business.web.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJavaScriptBridge;
import com.networkbench.agent.impl.instrumentation.NBSWebChromeClient;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.YmtComponentActivity;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.business.common.manager.YmtActionHandler;
import com.cyrotec.app.business.common.util.WebViewResourceHelper;
import com.cyrotec.app.business.media.TakePhotoManager;
import com.cyrotec.app.business.upload.manager.FileUploadManager;
import com.cyrotec.app.business.web.entity.WebViewCacheInfoEntity;
import com.cyrotec.app.business.web.manager.JsApi;
import com.cyrotec.app.business.web.manager.WebViewController;
import com.cyrotec.app.business.web.manager.WebviewManager;
import com.cyrotec.app.crop.BitmapUtil;
import com.cyrotec.app.dynamicload.pluginConnector.PluginApp;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.view.CommonEmptyView;
import com.cyrotec.app.util.ReflectUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * WebView with local resource cache, host mapping, app scheme handling
 * and fullscreen video support.
 */
public class WebViewVideo extends DWebView {
    /**
     * Patch hook consulted by PatchProxy.proxy at the start of most methods. When it reports
     * isSupported, that method's own body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;

    public static final String TAG = WebViewVideo.class.getSimpleName();

    public static final String WEB_REF_PARAM = "web_ref";
    /**
     * Header that carries the page referrer on URLs loaded by the WebViewClient.
     */
    public static final String REFERER_HEADER = "X-Referer";
    /**
     * Request code for the web file chooser, routed to handleFileChooserResult in
     * onActivityResult.
     */
    private static final int FILE_CHOOSER_REQUEST_CODE = 101;
    static final FrameLayout.LayoutParams FULL_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * Set by the "go_back" action from that action's "url" parameter. The WebViewClient clears it
     * on every page start.
     */
    public String backUrl;

    private VideoWebChromeClient chromeClient;
    public boolean goBack = false;
    private HashMap<String, HashMap<String, String>> hostPathCache = new HashMap<>();

    /**
     * The construction context cast to YmtComponentActivity, or else the app's current activity.
     * Used for starting activities, dismissing the progress dialog and finding the fullscreen
     * root.
     */
    YmtComponentActivity activity;
    private ProgressBar progressBar;
    WebViewPage webViewPage;
    CommonEmptyView errorView;

    private Context context;

    /**
     * Callbacks into the hosting page. Every call site in these classes checks webViewPage for
     * null first, so the view also runs without a page set.
     */
    public interface WebViewPage {
        void setErrorLayout();

        void webViewPageFinished(WebView view, String url);

        void webViewPageStart(WebView view, String url, Bitmap favicon);

        void closeBtnStatus(boolean show);

        void onProgressChanged(WebView view, int newProgress);

        String getReffer();

        CharSequence getCur_url();

        void resetRefer(String s);

        void resetTitle(String title);

        void setJdHide(boolean show);

        void setJsTrack(boolean show);

        void setUploadFileCallback(FileUploadManager.UploadFileCallback callback);

        void needOnResumeReload();
    }
    /**
     * Bus subscriptions created in init, released in onDetachedFromWindow and destroy.
     */
    private UnBinder eventUnBinder;

    /**
     * Static bridges that let WebViewVideo$1, a separate top-level class, reach these private
     * methods.
     */
    static WebResourceResponse callFetchHostMappedResponse(WebViewVideo video, URL url, Map map) {
        return video.fetchHostMappedResponse(url, map);
    }

    static void callSendSms(WebViewVideo video, String phone, String msg) {
        video.sendSms(phone, msg);
    }

    public WebViewVideo(Context context) {
        super(context);
        init(context);
    }

    public WebViewVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Fetched from WebviewManager on a cache lookup while it is still null. Once non-null, it is
     * kept for the life of the view.
     */
    private WebViewCacheInfoEntity cacheInfo;
    /**
     * Replaced with WebviewManager's mapping on every fetchHostMappedResponse call.
     */
    private HashMap<String, String> hostMapping;

    @Override
    public void loadUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, patchRedirect, false, 2596, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Delegates with null headers, so every load goes through the two-argument override.
        loadUrl(url, null);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (PatchProxy.proxy(new Object[]{url, additionalHttpHeaders}, this, patchRedirect, false, 2597, new Class[]{String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        if (url == null) {
            return;
        }
        // URLs that are not http(s), such as javascript: or file:, go straight to super without
        // cookies, params or headers.
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            super.loadUrl(url, additionalHttpHeaders);
            return;
        }
        // Cookies are synced before the load so the request carries them. If appendMacParam
        // returns null, nothing is loaded.
        WebViewController.syncCookies(activity,url);
        String paramUrl = WebViewController.appendMacParam(url);
        if (paramUrl != null ){
            // The app-host check uses the original URL, not the parameterised one.
            super.loadUrl(paramUrl, WebViewController.isAppHost(url) ? WebViewController.addAuthHeaders(additionalHttpHeaders) : additionalHttpHeaders);
        }
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2598, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // When getContext() is null, the WebView's mContext field is set by reflection to the
        // plugin app instance before super runs.
        if (getContext() == null){
            ReflectUtil.setField(this, "mContext", PluginApp.getInstance());
        }
        super.onAttachedToWindow();
    }

    public void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 2599, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The binding happens in init, which runs once per construction. A view detached and then
        // reattached is therefore no longer subscribed.
        eventUnBinder = RxEvents.getInstance().binding(this);
        this.context = context;
        // A context that is not a YmtComponentActivity throws ClassCastException. That is caught,
        // logged and replaced by the app's current activity.
        try {
            this.activity = (YmtComponentActivity) context;
        } catch (Throwable e) {
            LocalLog.log(e, "com/ymt360/app/business/web/view/WebViewVideo");
            this.activity = (YmtComponentActivity)BaseYMTApp.getApp().getCurrentActivity();
        }
        // Settings come after context is stored, because setupWebSettings passes it to
        // WebViewResourceHelper.init. The chrome client is set last.
        setupWebSettings();
        chromeClient = new VideoWebChromeClient();
        setWebChromeClient(chromeClient);
    }

    public boolean inCustomView() {
        // True exactly while a fullscreen custom view is attached.
        return (customView != null);
    }

    public void hideCustomView() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2600, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Delegates to the chrome client, which does nothing when no custom view is showing.
        chromeClient.onHideCustomView();
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void setErrorView(CommonEmptyView errorView) {
        this.errorView = errorView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, patchRedirect, false, 2601, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        YmtComponentActivity activity = this.activity;

        // The media picker (YmtPluginMediaApi, opened by the dialog's "select pic") answers 9877
        // with result code 9876.
        if (resultCode == Activity.RESULT_OK || resultCode == 9876) {
            // A success for the chooser request answers the pending web file callback.
            if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
                handleFileChooserResult(data, resultCode);
            } else if (requestCode == 1111 || requestCode == 2222 || requestCode == 9877) {
                //选择图片
                if (data != null) {
                    // Compression level 4 is added only when there is result data to carry it.
                    data.putExtra("compress_level", 4);
                }

                FileUploadManager fileUploadManager = new FileUploadManager();
                // Results go to FileUploadManager with uploadFileCallback, which stays null until
                // setUploadFileCallback has been called.
                fileUploadManager.handleActivityResult(requestCode, resultCode, data, uploadFileCallback);

            } else if (requestCode == 1215) {
                // nothing to do for this request
            } else {
                // A successful result for any request code not listed above finishes the hosting
                // activity.
                activity.finish();
            }
        } else if (1215 != requestCode) {
            // On cancel or failure, the pending chooser callback receives null so the page's file
            // input is answered rather than left waiting. A non-success result for 1215 leaves the
            // callbacks untouched.
            if (this.uploadMessage != null) {
                this.uploadMessage.onReceiveValue(null);
            } else if (this.filePathCallback != null) {
                this.filePathCallback.onReceiveValue(null);
            }
            this.uploadMessage = null;
            this.filePathCallback = null;
        }

    }

    /**
     * Uses the returned Uri if there is one. Otherwise it saves the "data" bitmap extra to a new
     * photo path and uses that file's Uri, but only if the file exists. The single-Uri callback
     * takes priority over the array callback, and both are cleared afterwards.
     */
    private void handleFileChooserResult(Intent intent, int resultCode) {
        if (PatchProxy.proxy(new Object[]{intent, new Integer(resultCode)}, this, patchRedirect, false, 2602, new Class[]{Intent.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Uri result = intent.getData();
            if (result == null) {
                Bundle extras = intent.getExtras();
                File f = null;
                if (extras == null) {
                    if (intent.getData() != null) {
                        if (!TextUtils.isEmpty(intent.getData().getEncodedPath())) {
                            f = BitmapUtil.loadImageFile(intent.getData().getEncodedPath());
                            if (f != null) {
                                f.exists();
                            }
                        }
                    }
                } else {
                    Bitmap bm = (Bitmap) extras.get("data");
                    f = BitmapUtil.saveBitmap(bm, TakePhotoManager.getInstance().generatePhotoPath(context));
                    // The bitmap is recycled once it has been written, since it is not used again.
                    bm.recycle();
                }

                if (f != null && f.exists()) {
                    result = Uri.fromFile(f);
                }
            }

            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
            } else if (filePathCallback != null) {
                filePathCallback.onReceiveValue(new Uri[]{result});
            }
            uploadMessage = null;
            filePathCallback = null;

        } catch (Throwable e) {
            LocalLog.log(e, "com/ymt360/app/business/web/view/WebViewVideo");
            e.printStackTrace();
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
            } else if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
            }
            uploadMessage = null;
            filePathCallback = null;
        }
    }

    private Intent createImageChooser() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2603, new Class[0], Intent.class);
        if (patchResult.isSupported) {
            return (Intent) patchResult.result;
        }
        // The camera capture is offered as an initial intent, and the gallery pick is the
        // chooser's main EXTRA_INTENT target.
        return buildChooser(createCameraIntent())
                .putExtra(Intent.EXTRA_INTENT, createGalleryIntent());
    }

    private Intent buildChooser(Intent... initialIntents) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{initialIntents}, this, patchRedirect, false, 2604, new Class[]{Intent[].class}, Intent.class);
        if (patchResult.isSupported) {
            return (Intent) patchResult.result;
        }
        Intent result = new Intent(Intent.ACTION_CHOOSER);
        result.putExtra(Intent.EXTRA_INITIAL_INTENTS, initialIntents);
        // Chooser title shown to the user.
        result.putExtra(Intent.EXTRA_TITLE, "选择图片");
        return result;
    }

    private Intent createGalleryIntent() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2605, new Class[0], Intent.class);
        if (patchResult.isSupported) {
            return (Intent) patchResult.result;
        }
        // Picks from external image media, restricted to image types.
        Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        gallery.setType("image/*");
        return gallery;
    }

    private Intent createCameraIntent() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2606, new Class[0], Intent.class);
        if (patchResult.isSupported) {
            return (Intent) patchResult.result;
        }
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    }

    public void setUploadFileCallback(FileUploadManager.UploadFileCallback uploadFileCallback) {
        this.uploadFileCallback = uploadFileCallback;
    }

    @SuppressLint({"NewApi"})
    private void setupWebSettings() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2607, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Remote debugging is on for every release type other than 2. The debug-build checks
        // further down enable it again.
        WebView.setWebContentsDebuggingEnabled(BaseYMTApp.getApp().getReleaseType() != 2);
        addJavascriptObject(new JsApi(), null); //添加JS调用客户端 java Api

        try {
            // A failure here is logged, and setup continues without the resource helper.
            WebViewResourceHelper.init(context);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/web/view/WebViewVideo");
            e.printStackTrace();
        }

        WebSettings ws = getSettings();
        ws.setPluginState(WebSettings.PluginState.ON);

        ws.setJavaScriptEnabled(true);
        ws.setAllowFileAccess(true);

        ws.setDomStorageEnabled(true);
        ws.setAppCacheEnabled(true);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        // The app cache lives under the external storage directory.
        ws.setAppCachePath(Environment.getExternalStorageDirectory().getAbsoluteFile().toString() + "/ymt360/data/webviewCache/from_webview");
        ws.setAllowFileAccess(true);
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        ws.setBuiltInZoomControls(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setSaveFormData(true);
        ws.setTextZoom(100);  //应用默认大小
        ws.setSupportZoom(false);

        // Mixed-content mode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        setVerticalScrollBarEnabled(false);
        // Exposed to page scripts under the name "nbsJsBridge".
        addJavascriptInterface(new NBSJavaScriptBridge(), "nbsJsBridge");

        if (BaseYMTApp.getApp().isDebug()&&android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT){
            WebView.setWebContentsDebuggingEnabled(true);  //允许webview远程调试
        }

        initUserAgent();

        setupDownloadListener();

        // The WebViewClient receives this view so it can read and update the view's fields.
        setWebViewClient(new WebViewVideo$1(this));

        if (BaseYMTApp.getApp().isDebug()&&Build.VERSION.SDK_INT >= 19){
            WebView.setWebContentsDebuggingEnabled(true);  //允许webview远程调试
        }

    }

    private void setupDownloadListener() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2608, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setDownloadListener(new MyDownLoadListener(getContext()));
    }

    /**
     * Hands every download URL to an ACTION_VIEW activity. If no activity can handle it, the error
     * is only logged.
     */
    public class MyDownLoadListener implements DownloadListener {
        /**
         * Patch hook for onDownloadStart. When it is supported, nothing is logged or started.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context context = null;

        public MyDownLoadListener(Context context) {
            this.context = context;
        }

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            if (PatchProxy.proxy(new Object[]{url, userAgent, contentDisposition, mimetype, new Long(contentLength)}, this, changeQuickRedirect, false, 2633, new Class[]{String.class, String.class, String.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }

            LogUtil.debug("tag", "url=" + url);
            LogUtil.debug("tag", "userAgent=" + userAgent);
            LogUtil.debug("tag", "contentDisposition=" + contentDisposition);
            LogUtil.debug("tag", "mimetype=" + mimetype);
            LogUtil.debug("tag", "contentLength=" + contentLength);
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                LocalLog.log(e, "com/ymt360/app/business/web/view/WebViewVideo");
            }

        }
    }

    public void initUserAgent() {

        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2609, new Class[0], Void.TYPE).isSupported)
            return;

        // The platform's default user agent is passed through WebViewController.getUserAgent, and
        // the result replaces it.
        String userAgentString = getSettings().getUserAgentString();
        userAgentString = WebViewController.getUserAgent(userAgentString);
        getSettings().setUserAgentString(userAgentString);
    }

    @Override
    public void clearHistory() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2610, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.clearHistory();
    }

    final WebResourceResponse getLocalCachedResponse(final String path) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{path}, this, patchRedirect, false, 2611, new Class[]{String.class}, WebResourceResponse.class);
        if (patchResult.isSupported) {
            return (WebResourceResponse) patchResult.result;
        }
        LogUtil.e("InterceptRequest path:" + path);
        String cachePath = null;
        // URLs without a host, such as data: URLs, return null at once and so fall through to the
        // network.
        Uri mUri = Uri.parse(path);
        if (mUri == null || mUri.getHost() == null) {
            return null;
        }
        String key = mUri.getScheme() + "://" + mUri.getHost();
        if (cacheInfo == null) {
            cacheInfo = WebviewManager.getInstance().getCacheInfo();
        }
        if (cacheInfo != null && cacheInfo.cache_config != null) {
            for (WebViewCacheInfoEntity.CacheConfigEntity item : cacheInfo.cache_config) {
                if (key.equalsIgnoreCase(item.host) || mUri.getHost().equalsIgnoreCase(item.host)) {
                    // Only the first matching entry's map is stored under a key. Later entries
                    // with the same key reuse that map.
                    if (!hostPathCache.containsKey(key)) {
                        hostPathCache.put(key, item.getUrl2PathMap());
                    }
                    // The lookup is by the exact URL, including any query string, and the loop
                    // stops at the first hit.
                    if (hostPathCache.get(key).containsKey(path)) {
                        cachePath = hostPathCache.get(key).get(path);
                        break;
                    }
                }
            }
        }

        if (!TextUtils.isEmpty(cachePath)) {
            String mineType = WebviewManager.getInstance().getMimeType(path);
            String cacheDir = WebviewManager.getInstance().getCacheDir();
            File cacheFile = new File(cacheDir + cachePath);
            // Falls back to a path built from the cache dir, the host and the URL path.
            if (!cacheFile.exists()) {
                cacheFile = new File(cacheDir + mUri.getHost() + "/" + mUri.getPath());
            }
            try {
                // A missing file throws FileNotFoundException, an IOException, so the method logs
                // and returns null and the request goes to the network. On success, the open
                // stream is handed to the WebResourceResponse.
                FileInputStream fis = new FileInputStream(cacheFile);
                LogUtil.e("InterceptRequest path:" + path + " used local");
                return new WebResourceResponse(mineType, "UTF-8", fis);
            } catch (IOException e) {
                LocalLog.log(e, "com/ymt360/app/business/web/view/WebViewVideo");
                e.printStackTrace();
            }
        }
        return null;
    }

    private WebResourceResponse fetchHostMappedResponse(URL url, Map<String, String> headers) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{url, headers}, this, patchRedirect, false, 2612, new Class[]{URL.class, Map.class}, WebResourceResponse.class);
        if (patchResult.isSupported) {
            return (WebResourceResponse) patchResult.result;
        }

        try {
            //根据配置文件做host映射 解决切换服务器的问题
            String host = url.getHost();
            hostMapping = WebviewManager.getInstance().getHostMapping();
            if (hostMapping != null) {
                if (hostMapping.containsKey(host)) {//如果有配置的，直接走配置的ip
                    String mappingHost = hostMapping.get(host);
                    String hostUrl;
                    URLConnection conn = null;
                    if (!TextUtils.isEmpty(mappingHost)) {
                        hostUrl = url.toString().replaceFirst(host, mappingHost);
                        conn = NBSInstrumentation.openConnection(new URL(hostUrl).openConnection());

                        // Caller headers are applied after Host, so a "Host" entry among them
                        // replaces it.
                        conn.setRequestProperty("Host", host);
                        if (headers != null && headers.size() > 0) {
                            for (String key : headers.keySet()) {
                                conn.setRequestProperty(key, headers.get(key));
                            }
                        }
                    }
                    // An empty mapped host leaves conn null, and null is returned.
                    if (conn != null) {
                        String mineType = WebviewManager.getInstance().getMimeType(url.toString());
                        // getInputStream performs the request. Any failure is caught below and
                        // yields null, which sends the caller to the default loader. The MIME type
                        // falls back to text/html.
                        return new WebResourceResponse(TextUtils.isEmpty(mineType) ? "text/html" : mineType, "UTF-8", conn.getInputStream());
                    }
                }
            }
            return null;
        } catch (Throwable e) {
            LocalLog.log(e, "com/ymt360/app/business/web/view/WebViewVideo");
            e.printStackTrace();
        }
        return null;
    }

    public void openPluginPage(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, patchRedirect, false, 2613, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        PluginWorkHelper.openPage(url);
    }

    /**
     * 发送短信
     *
     * @param phone
     * @param msg
     */
    private void sendSms(String phone, String msg) {
        if (PatchProxy.proxy(new Object[]{phone, msg}, this, patchRedirect, false, 2614, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Opens the SMS composer for the number with msg as its body. It does not send anything
        // itself.
        Uri smsToUri = Uri.parse("smsto:" + phone);
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", msg);
        activity.startActivity(intent);
    }

    public void handleYmtAction(String paramUrl) {
        if (PatchProxy.proxy(new Object[]{paramUrl}, this, patchRedirect, false, 2615, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> params = new HashMap();

        // Strips the scheme. A blank remainder is ignored.
        String resulHost = paramUrl.replace("ymtaction://", "");

        if (resulHost != null && resulHost.trim().length() > 0) {
            // resolveRoute returns the action name and fills params. A null action ends handling.
            String action = YmtActionHandler.resolveRoute(params, resulHost);
            if (action == null) return;

            // Action names are compared case-insensitively. Any name not listed here is passed
            // whole to PluginWorkHelper.openPage.
            if (action.equalsIgnoreCase("go_back")) {
                goBack = true;
                backUrl = params.get("url");
            } else if (action.equalsIgnoreCase("loadJsScope")) {
                injectJsScope();
            } else if (action.equalsIgnoreCase("refresh")) {
                reload();
            } else if (action.equalsIgnoreCase("setOnResumeReload")) {
                if (webViewPage != null) {
                    webViewPage.needOnResumeReload();
                }
            } else {
                PluginWorkHelper.openPage(paramUrl);
            }
        }
    }

    private void injectJsScope() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2616, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != chromeClient) {
            // Delegates to loadJsScope, which the chrome client inherits from YMTWebChromeClient.
            chromeClient.loadJsScope(this);
        }
    }

    public void setWebViewPage(WebViewPage webViewPage) {
        this.webViewPage = webViewPage;
    }

    public void logIn(String attributes) {
        if (PatchProxy.proxy(new Object[]{attributes}, this, patchRedirect, false, 2617, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Re-syncs cookies for the URL currently shown, so the page picks up the new login.
        WebViewController.syncCookies(activity,getUrl());
    }
    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2618, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtil.info("Matrix.ActivityRefWatcher", "webview onDetachedFromWindow");
        // Ends bus subscriptions when the view leaves the window. Since init does not run again, a
        // reattached view no longer gets login or logout events.
        if (eventUnBinder != null) {
            eventUnBinder.unbind();
        }
        super.onDetachedFromWindow();
    }

    public void logOut(String attributes) {
        if (PatchProxy.proxy(new Object[]{attributes}, this, patchRedirect, false, 2619, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Session cookies are removed through the global CookieManager, which affects every
        // WebView in the process.
        CookieManager.getInstance().removeSessionCookie();
    }
    //video related

    public class VideoWebChromeClient extends WebviewManager.YMTWebChromeClient {
        /**
         * Patch hook for this client's methods. When it is supported, the method's own body is
         * skipped.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        private Bitmap mDefaultVideoPoster;
        private View mVideoProgressView;

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            if (PatchProxy.proxy(new Object[]{view, callback}, this, changeQuickRedirect, false, 2634, new Class[]{View.class, CustomViewCallback.class}, Void.TYPE).isSupported) {
                return;
            }
            WebViewVideo.this.setVisibility(View.GONE);

            // If a view already exists then immediately terminate the new one
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }
            // The custom view is added on top of the activity's content root. It and its callback
            // are kept so onHideCustomView can remove it and notify the WebView.
            ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
            rootView.addView(view);
            customView = view;
            customViewCallback = callback;
        }

        @Override
        public void onHideCustomView() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2635, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Returns early when nothing is shown, so hideCustomView can be called at any time.
            if (customView == null) {
                return;
            }
            customView.setVisibility(View.GONE);
            ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
            rootView.removeView(customView);
            // customView is cleared before the callback runs, so inCustomView already reports
            // false by then.
            customView = null;
            customViewCallback.onCustomViewHidden();
            setVisibility(View.VISIBLE);
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2636, new Class[0], Bitmap.class);
            if (patchResult.isSupported) {
                return (Bitmap) patchResult.result;
            }
            // Decoded once, on first request, and reused afterwards.
            if (mDefaultVideoPoster == null) {
                mDefaultVideoPoster = NBSBitmapFactoryInstrumentation.decodeResource(WebViewVideo.this.getResources(), R.drawable.web_video_poster);
            }
            return mDefaultVideoPoster;
        }

        @Override
        public View getVideoLoadingProgressView() {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2637, new Class[0], View.class);
            if (patchResult.isSupported) {
                return (View) patchResult.result;
            }
            if (mVideoProgressView == null) {
                // Inflated once with no parent and reused for every video.
                LayoutInflater inflater = LayoutInflater.from(context);
                mVideoProgressView = inflater.inflate(R.layout.web_video_loading, null);
            }
            return mVideoProgressView;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (PatchProxy.proxy(new Object[]{view, new Integer(newProgress)}, this, changeQuickRedirect, false, 2638, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }

            // The progress bar is shown while loading and hidden once progress reaches 100.
            if (progressBar != null) {
                progressBar.setProgress(newProgress);
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
            if (newProgress >= 100 && progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            if (webViewPage != null) {
                webViewPage.onProgressChanged(view, newProgress);
            }
            NBSWebChromeClient.initJSMonitor(view, newProgress);
            super.onProgressChanged(view, newProgress);
            // Window progress runs from 0 to 10000, so page progress is scaled by 100. For
            // example, 50 becomes 5000.
            if (context instanceof Activity) {
                ((Activity)context).getWindow().setFeatureInt(Window.FEATURE_PROGRESS, newProgress * 100) ;
            }
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            if (PatchProxy.proxy(new Object[]{origin, callback}, this, changeQuickRedirect, false, 2639, new Class[]{String.class, GeolocationPermissions.Callback.class}, Void.TYPE).isSupported) {
                return;
            }
            // Location is granted only to app-host origins, and the grant is never retained.
            callback.invoke(origin, WebViewController.isAppHost(origin), false);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (PatchProxy.proxy(new Object[]{view, title}, this, changeQuickRedirect, false, 2640, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onReceivedTitle(view, title);
            if (webViewPage != null) {
                webViewPage.resetTitle(title);
            }
        }


        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            if (PatchProxy.proxy(new Object[]{uploadMsg}, this, changeQuickRedirect, false, 2642, new Class[]{ValueCallback.class}, Void.TYPE).isSupported) {
                return;
            }
            // The older single-Uri callback is stored in uploadMessage and answered in
            // onActivityResult through handleFileChooserResult.
            WebViewVideo.this.uploadMessage = uploadMsg;
            activity.startActivityForResult(createImageChooser(), FILE_CHOOSER_REQUEST_CODE);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            if (PatchProxy.proxy(new Object[]{uploadMsg, acceptType}, this, changeQuickRedirect, false, 2643, new Class[]{ValueCallback.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            WebViewVideo.this.uploadMessage = uploadMsg;
            activity.startActivityForResult(createImageChooser(), FILE_CHOOSER_REQUEST_CODE);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
            if (PatchProxy.proxy(new Object[]{uploadFile, acceptType, capture}, this, changeQuickRedirect, false, 2644, new Class[]{ValueCallback.class, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            WebViewVideo.this.uploadMessage = uploadFile;
            activity.startActivityForResult(createImageChooser(), FILE_CHOOSER_REQUEST_CODE);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{webView, filePathCallback, fileChooserParams}, this, changeQuickRedirect, false, 2641, new Class[]{WebView.class, ValueCallback.class, WebChromeClient.FileChooserParams.class}, Boolean.TYPE);
            if (patchResult.isSupported) {
                return (Boolean) patchResult.result;
            }
            // The array callback is stored for onActivityResult to answer. Returning true tells
            // the WebView this client will respond.
            WebViewVideo.this.filePathCallback = filePathCallback;
            activity.startActivityForResult(createImageChooser(), FILE_CHOOSER_REQUEST_CODE);
            return true;
        }
    }

    /**
     * At most one of these two is answered per chooser result, and both are cleared afterwards.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * Non-null exactly while a fullscreen custom view is attached to the content root.
     */
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * Receives results of the non-chooser picker requests handled in onActivityResult.
     */
    private FileUploadManager.UploadFileCallback uploadFileCallback = null;

    @Override
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2620, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Destroy also ends the bus subscriptions, for a view destroyed without first being
        // detached.
        if (eventUnBinder != null) {
            eventUnBinder.unbind();
        }
        super.destroy();
    }
}
