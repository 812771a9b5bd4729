/*
 * Shows an H5 page in a YmtWebView that sits inside a title-bar layout. onCreate and onNewIntent
 * read the URL, title and close-on-back extras, build request headers and processedUrl, then hand
 * the load to InitialPageLoadTask or DelayedPageLoadTask, which also derive referrer from url.
 * Lifecycle callbacks pass pause, resume, saved state and activity results on to the web view, and
 * pause or resume page audio through injected JavaScript. Two receivers turn message, login and
 * logout broadcasts into JsScope calls; they are registered in onCreate and unregistered in
 * onDestroy. Most methods first ask PatchProxy whether to skip the body and return its result
 * instead.
 */
package com.cyrotec.app.mass.tools.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.cyrotec.app.R;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.YmtComponentActivity;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.business.upload.manager.FileUploadManager;
import com.cyrotec.app.business.web.manager.JsScope;
import com.cyrotec.app.business.web.manager.WebViewController;
import com.cyrotec.app.business.web.view.WebViewVideo;
import com.cyrotec.app.business.web.view.YmtWebView;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.mass.tools.ToolsConstant;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * WebView / H5页面
 */
@PageID("ignore")
@PageName("WebView浏览器|webview界面")
public class WebViewActivity extends YmtComponentActivity implements View.OnClickListener,
        WebViewVideo.WebViewPage {
    /**
     * Static hook passed to each PatchProxy.proxy call below; the proxy result decides whether a
     * method body is bypassed.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Intent extra keys: getIntent2Me writes them, and onCreate and onNewIntent read the URL and
     * title keys; dialogIdKey is only written here.
     */
    public static String dialogIdKey = "dialog_id";
    public static String httpUrlKey = "httpUrl";
    public static String titleTextKey = "titleText";

    private RelativeLayout errorLayout;
    YmtWebView webView;
    private ServiceMsgReceiver serviceMsgReceiver;
    private LogoutReceiver logoutReceiver;
    /**
     * When true, back opens the default main page and finishes with a slide animation instead of
     * stepping back through web history.
     */
    protected boolean closeOnBack;//back to mainPage

    /**
     * URL that the load tasks actually request; it stays "" until onCreate or onNewIntent runs it
     * through appendWebRefParams.
     */
    String processedUrl = "";
    /**
     * The loaded url with anything from "?app_uid=" or "&app_uid=" onward cut off, then
     * URL-encoded; the load tasks or resetRefer set it, and getReffer returns it.
     */
    String referrer;//referrer url
    String url;
    public String title;
    public boolean canShowCloseBtn = false;
    public NBSTraceUnit _nbs_trace;
    /**
     * Set to 0, 1 or 2 by parseTitleMode on each new URL; nothing in this class reads it back.
     */
    public int nativeTitleMode = 0;//从url的native_title/no_head参数解析出的标题模式
    /**
     * True from onCreate until the end of the first onResume, so the first resume never triggers a
     * reload.
     */
    private boolean firstLoad = false;
    /**
     * Set by needOnResumeReload; nothing here clears it, so once set every later onResume reloads
     * the page.
     */
    private boolean needReload = false;
    /**
     * One static instance shared by every activity; it is used to fill the outer container with
     * the inflated layout.
     */
    static final FrameLayout.LayoutParams matchParentLayoutParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    public static final String keyHasVerified = "key_has_verified";

    public static final int REQUEST_CODE = 1215;

    /**
     * Static, so it is shared by all instances: each onCreate or onNewIntent overwrites it, and it
     * becomes null when the intent has no "web_ref" extra.
     */
    public static String referer;// webviewactivity referer

    /**
     * Builds the view tree, parses the intent, registers both receivers, sets up the title and
     * headers, then posts the first load so it runs after onCreate returns.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 5619,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // showCloseBtn only makes the close button visible once this flag is true.
        canShowCloseBtn = true;
        // The theme is applied before setContentView, because views inflated earlier would not
        // pick it up.
        setTitleBarTheme();
        FrameLayout container = new FrameLayout(this);
        RelativeLayout rootlayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.ymt_webview_activity, null);
        FrameLayout webContainer = (FrameLayout) rootlayout.findViewById(R.id.webview);
        container.addView(rootlayout, matchParentLayoutParams);
        // The web view is created in code and placed inside the layout's R.id.webview container,
        // not inflated from XML.
        webView = new YmtWebView(this);
        webView.setWebViewPage(this);
        webContainer.addView(webView);
        setContentView(container);
        // Marks the first resume so that onResume skips its reload check once.
        firstLoad = true;

        url = getIntent().getStringExtra(httpUrlKey);
        // The extra may arrive percent-encoded, e.g. "a%3Db" becomes "a=b"; a decoding error is
        // logged and the raw url is kept.
        try {
            if (!TextUtils.isEmpty(url))
                url = URLDecoder.decode(url);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/mass/tools/activity/WebViewActivity");
        }
        // The title mode is parsed from the decoded url, so encoded parameters such as
        // "native_title%3D2" are still found.
        nativeTitleMode = parseTitleMode(url);
        title = getIntent().getStringExtra(titleTextKey);
        closeOnBack = getIntent().getBooleanExtra(ToolsConstant.EXTRA_CLOSE_ON_BACK, false);
        if (getIntent().hasExtra("web_ref")) {
            referer = getIntent().getStringExtra("web_ref");
        } else {
            referer = null;
        }
        // This receiver goes through the Context-wide registerReceiver, while the login/logout one
        // below uses LocalBroadcastManager; onDestroy must undo each one the same way.
        serviceMsgReceiver = new ServiceMsgReceiver();
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("com.cyrotec.app.activity.RECEIVER");
        registerReceiver(serviceMsgReceiver, localIntentFilter);

        // 接收登录/登出的广播消息
        logoutReceiver = new LogoutReceiver();
        // Listens for both "login" and "logout" actions; LogoutReceiver tells them apart by
        // action.
        IntentFilter loginlocalIntentFilter = new IntentFilter();
        loginlocalIntentFilter.addAction("logout");
        loginlocalIntentFilter.addAction("login");
        LocalBroadcastManager.getInstance(this).registerReceiver(logoutReceiver,
                loginlocalIntentFilter);

        // Has to run after setContentView, because it looks up the error layout and reload button
        // by id.
        getPageInfo();
        initTitle(title);

        // Auth headers are added only when WebViewController.isAppHost accepts the url; other
        // hosts get an empty map.
        final Map<String, String> headers = WebViewController.isAppHost(url) ? WebViewController.addAuthHeaders(new HashMap<String, String>()) : new HashMap<String, String>();

        // The "web_ref" extra wins when it is non-empty; otherwise the app's last page name is
        // used, so X-Referer is filled either way.
        String refererHeader = null;
        if (referer != null && !"".equals(referer)) {
            refererHeader = referer;
        } else {
            refererHeader = BaseYMTApp.getApp().getLastPageName();
        }

        headers.put("X-Referer", refererHeader);

        // The referer value is also appended to the URL, so the page gets it both as a header and
        // as URL parameters.
        processedUrl = WebViewController.appendWebRefParams(url, refererHeader);

        // Posting defers the load until the web view is laid out; a non-null savedInstanceState
        // makes the task restore history instead of loading processedUrl.
        webView.post(new InitialPageLoadTask(this, savedInstanceState, headers));

        LogUtil.debug("---WebviewInformationActivity---onCreate---");
        NBSAppInstrumentation.activityCreateEndIns();
    }

    public void setTitleBarTheme() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5620, new Class[0], void.class).isSupported) {
            return;
        }
        setTheme(R.style.Activity_Pipeline_Tools_WebTheme);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 5621,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the web view's back/forward state from the bundle that onSaveInstanceState
        // filled; skipped when either one is missing.
        if (savedInstanceState != null && webView != null) {
            webView.getWebview().restoreState(savedInstanceState);
        }
    }

    /**
     * Handles a relaunch of an existing instance: clears history and repeats the onCreate URL,
     * title and header steps, then loads after a 50 ms delay.
     */
    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, patchRedirect, false, 5622,
                new Class[]{Intent.class}, void.class).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        // Clearing history first keeps back from returning to the previous intent's pages.
        webView.clearHistory();
        url = getIntent().getStringExtra(httpUrlKey);
        // Unlike onCreate, this decodes without an emptiness check; any exception, including one
        // caused by a missing extra, is caught and logged.
        try {
            url = URLDecoder.decode(url);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/mass/tools/activity/WebViewActivity");
        }
        nativeTitleMode = parseTitleMode(url);
        title = getIntent().getStringExtra(titleTextKey);
        closeOnBack = getIntent().getBooleanExtra(ToolsConstant.EXTRA_CLOSE_ON_BACK, false);
        if (getIntent().hasExtra("web_ref")) {
            referer = getIntent().getStringExtra("web_ref");
        } else {
            referer = null;
        }
        final Map<String, String> headers = WebViewController.isAppHost(url) ? WebViewController.addAuthHeaders(new HashMap<String, String>()) : new HashMap<String, String>();

        String refererHeader = null;

        if (referer != null && !"".equals(referer)) {
            refererHeader = referer;
        } else {
            refererHeader = BaseYMTApp.getApp().getLastPageName();
        }

        headers.put("X-Referer", refererHeader);

        processedUrl = WebViewController.appendWebRefParams(url, refererHeader);

        // DelayedPageLoadTask never restores saved state, so a new intent always loads
        // processedUrl with the new headers.
        webView.postDelayed(new DelayedPageLoadTask(this, headers), 50);
    }

    /**
     * The getIntent2Me overloads chain down to the five-argument form with defaults title null,
     * closeOnBack false and dialogId 0; e.g. getIntent2Me(ctx, u, 7) yields title null,
     * closeOnBack false, dialogId 7.
     */
    public static Intent getIntent2Me(Context from, String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{from, url}, null, patchRedirect, true, 5623,
                new Class[]{Context.class, String.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        return getIntent2Me(from, url, null, false);
    }

    public static Intent getIntent2Me(Context from, String url, int dialogId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{from, url, new Integer(dialogId)}, null, patchRedirect,
                true, 5624, new Class[]{Context.class, String.class, int.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        return getIntent2Me(from, url, null, false, dialogId);
    }

    public static Intent getIntent2Me(Context from, String url, String title) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{from, url, title}, null, patchRedirect, true, 5625,
                new Class[]{Context.class, String.class, String.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        return getIntent2Me(from, url, title, false);
    }

    /**
     * The boolean is boxed as a Byte of 1 or 0 for the proxy's argument array.
     */
    public static Intent getIntent2Me(Context from, String url, String title, boolean closeOnBack) {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{from, url, title, new Byte(closeOnBack ? (byte) 1 : (byte) 0)}, null, patchRedirect,
                true, 5626, new Class[]{Context.class, String.class, String.class, boolean.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        return getIntent2Me(from, url, title, closeOnBack, 0);
    }

    /**
     * Writes all four extras that onCreate reads back; the url is stored as given, and onCreate
     * decodes it.
     */
    public static Intent getIntent2Me(Context from, String url, String title, boolean closeOnBack, int dialogId) {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{from, url, title, new Byte(closeOnBack ? (byte) 1 : (byte) 0), new Integer(dialogId)},
                null, patchRedirect, true, 5627,
                new Class[]{Context.class, String.class, String.class, boolean.class, int.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = newIntent(WebViewActivity.class);
        intent.putExtra(httpUrlKey, url);
        intent.putExtra(titleTextKey, title);
        intent.putExtra(dialogIdKey, dialogId);
        intent.putExtra(ToolsConstant.EXTRA_CLOSE_ON_BACK, closeOnBack);
        return intent;
    }

    /**
     * Caches the error layout and attaches this activity as click listener for the reload text; it
     * relies on the layout already being set.
     */
    private void getPageInfo() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5628, new Class[0], void.class).isSupported) {
            return;
        }
        errorLayout = (RelativeLayout) findViewById(R.id.rl_error);
        TextView reload = (TextView) findViewById(R.id.tv_reload);
        reload.setOnClickListener(this);
    }

    /**
     * Show requests still depend on canShowCloseBtn, while hide requests always take effect.
     */
    @Override
    public void closeBtnStatus(boolean display) {
        if (PatchProxy.proxy(new Object[]{new Byte(display ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 5629,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        if (display) {
            showCloseBtn();
        } else {
            hideCloseBtn();
        }
    }

    /**
     * Only records the request; the reload happens in a later onResume, never the first one.
     */
    @Override
    public void needOnResumeReload() {
        needReload = true;
    }

    /**
     * Logs a close_click event with the current page URL, or "" once the web view is gone, then
     * finishes.
     */
    public void onClosePage(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 5630,
                new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        StatServiceUtil.trackEvent("webPage", "function", "close_click", "source", webView == null ? "" : webView.getWebview().getUrl());
        finish();
    }

    /**
     * Checks in this order: close-on-back, an open custom (full-screen) view, web history, then
     * JsScope.callBackPress. The activity finishes only when JavaScript does not handle the back
     * press. Both branches of the title-bar visibility test run the same steps.
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5631, new Class[0], void.class).isSupported) {
            return;
        }
        LogUtil.trace("----WebviewInformationActivity-----onBackPressed----");
        if (findViewById(R.id.titlebar_layout) == null || findViewById(R.id.titlebar_layout).getVisibility() != View.VISIBLE) {
            if (closeOnBack) {
                // The main page is started before finish, and the slide transition is set right
                // after finish so it applies to this exit.
                PluginWorkHelper.openMainPageDefault();
                finish();
                this.overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_right);
            } else if (webView.inCustomView()) {
                webView.hideCustomView();
            } else if (webView.getWebview().canGoBack()) {
                webView.getWebview().goBack();
            } else {
                if (!JsScope.callBackPress()) {
                    finish();
                }
            }
        } else {
            if (closeOnBack) {
                PluginWorkHelper.openMainPageDefault();
                finish();
                this.overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_right);
            } else if (webView.inCustomView()) {
                webView.hideCustomView();
            } else if (webView.getWebview().canGoBack()) {
                webView.getWebview().goBack();
            } else {
                // A true result from callBackPress means the page handled back itself, so the
                // activity stays open.
                if (!JsScope.callBackPress()) {//js内部控制关闭返回
                    finish();
                }
            }
        }
    }

    /**
     * Resumes the web view and its paused audio, reloads when a reload was requested after the
     * first resume, then notifies the page through JsScope.
     */
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5632, new Class[0], void.class).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();

        if (webView != null) {
            webView.getWebview().onResume();
            endPageEvent();
        }

        // Example: onCreate sets firstLoad, so the first resume skips this; once
        // needOnResumeReload has run, the next resume reloads.
        if (!firstLoad && needReload) {
            webView.getWebview().reload();
        }
        // Tells the page's "resume" callback and refreshes its unread message count on every
        // resume, the first one included.
        JsScope.preformJsCallback("resume", "");
        JsScope.postUnReadMsgNum();

        // Cleared last, so the reload check above still sees true during the first resume.
        firstLoad = false;
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Pauses the web view, then injects the script that pauses every audio element in the page.
     */
    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5633, new Class[0], void.class).isSupported) {
            return;
        }
        super.onPause();

        webView.getWebview().onPause();
        startPageEvent();
    }

    //结束页面自动播放音视频
    private void startPageEvent() {
        // Loads a javascript: URL into the current page that calls pause() on each <audio>
        // element; video elements are not touched.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5634, new Class[0], void.class).isSupported) {
            return;
        }
        if (webView == null) {
            return;
        }
        String youtubePause = "javascript:" +
                "var audio = document.getElementsByTagName(\"audio\");\n" +
                "if(audio.length > 0){\n" +
                "    for (var i=0;i<audio.length;i++){\n" +
                "        audio[i].pause()\n" +
                "    }\n" +
                "}";
        webView.loadUrl(youtubePause);
    }

    //html5 开始页面开始自动播放音视频
    private void endPageEvent() {
        // Calls play() only on paused audio elements; this also restarts audio the user had paused
        // before leaving.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5635, new Class[0], void.class).isSupported) {
            return;
        }
        if (webView == null) {
            return;
        }
        String youtubeStart = "javascript:" +
                "var audio = document.getElementsByTagName(\"audio\");\n" +
                "if(audio.length > 0){\n" +
                "    for (var i=0;i<audio.length;i++){\n" +
                "        if(audio[i].paused) audio[i].play()\n" +
                "    }\n" +
                "}";
        webView.loadUrl(youtubeStart);
    }

    /**
     * Unregisters both receivers, each through the API that registered it, then destroys the web
     * view.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5636, new Class[0], void.class).isSupported) {
            return;
        }
        super.onDestroy();
        if (serviceMsgReceiver != null)
            unregisterReceiver(serviceMsgReceiver);
        if (logoutReceiver != null)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(logoutReceiver);
        if (webView != null) {
            webView.destroy();
        }
        // Setting the field to null makes load tasks still queued on the web view return without
        // loading.
        webView = null;
    }

    /**
     * Only the reload text is handled; it undoes setErrorLayout by hiding the error view, showing
     * the web view and reloading the page.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 5637,
                new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/ymt360/app/mass/tools/activity/WebViewActivity");
        switch (v.getId()) {
            case R.id.tv_reload:
                errorLayout.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                webView.getWebview().reload();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Closes any progress dialog still showing when the activity leaves the screen.
     */
    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5638, new Class[0], void.class).isSupported) {
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
        dismissProgressDialog();
    }

    /**
     * The first character after the first "native_title=" decides the mode, with "no_head="
     * checked the same way next; e.g. "...native_title=2&x" gives 2, "...native_title=9&no_head=0"
     * gives 0, and a URL with neither key, or a null or empty one, gives 1.
     */
    private int parseTitleMode(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, patchRedirect, false, 5639,
                new Class[]{String.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (!TextUtils.isEmpty(url) && url.contains("native_title=")) {
            String titleStr = url.substring(url.indexOf("native_title=") + "native_title=".length());
            if (!TextUtils.isEmpty(titleStr) && titleStr.startsWith("1")) {
                return 1;
            } else if (!TextUtils.isEmpty(titleStr) && titleStr.startsWith("2")) {
                return 2;
            } else if (!TextUtils.isEmpty(titleStr) && titleStr.startsWith("0")) {
                return 0;
            }
        }

        if (!TextUtils.isEmpty(url) && url.contains("no_head=")) {
            String titleStr = url.substring(url.indexOf("no_head=") + "no_head=".length());
            if (!TextUtils.isEmpty(titleStr) && titleStr.startsWith("1")) {
                return 1;
            } else if (!TextUtils.isEmpty(titleStr) && titleStr.startsWith("2")) {
                return 2;
            } else if (!TextUtils.isEmpty(titleStr) && titleStr.startsWith("0")) {
                return 0;
            }
        }

        return 1;
    }

    /**
     * Always makes the title bar visible; a null or empty title falls back to a fixed default
     * text.
     */
    public void initTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, patchRedirect, false, 5640,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        findViewById(R.id.titlebar_layout).setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(title)) {
            setTitleText(title);
        } else {
            setTitleText("示例应用");
        }
    }

    /**
     * An empty title still shows the bar, but leaves both the shown text and the title field
     * unchanged.
     */
    @Override
    public void resetTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, patchRedirect, false, 5641,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        findViewById(R.id.titlebar_layout).setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(title)) {

            this.title = title;
            setTitleText(title);
        }
    }

    /**
     * Passes every result to the web view whatever the request code; this class does not handle
     * any of them itself.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this,
                patchRedirect, false, 5642, new Class[]{int.class, int.class, Intent.class}, void.class).isSupported) {
            return;
        }
        webView.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The callback is stored on the web view, not in this activity.
     */
    @Override
    public void setUploadFileCallback(FileUploadManager.UploadFileCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, patchRedirect, false, 5643,
                new Class[]{FileUploadManager.UploadFileCallback.class}, void.class).isSupported) {
            return;
        }
        webView.setUploadFileCallback(callback);
    }

    @Override
    public void webViewPageStart(WebView view, String url,
                                 Bitmap favicon) {
    }

    @Override
    public void webViewPageFinished(WebView view, String url) {
    }

    /**
     * Title-bar back button: logs a back_click event with the current URL, then defers to the
     * superclass handler.
     */
    @Override
    public void onBackPressed(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 5644,
                new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        StatServiceUtil.trackEvent("webPage", "function", "back_click", "source", webView == null ? "" : webView.getWebview().getUrl());
        super.onBackPressed(view);
    }

    /**
     * The web view's history goes into the same bundle that onRestoreInstanceState and
     * InitialPageLoadTask restore from.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, patchRedirect, false, 5645,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        if (webView != null) {
            webView.getWebview().saveState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Keeps the title bar visible so the user can still leave, and swaps the web view for the
     * error layout; the reload click reverses this.
     */
    @Override
    public void setErrorLayout() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5646, new Class[0], void.class).isSupported) {
            return;
        }
        findViewById(R.id.titlebar_layout).setVisibility(View.VISIBLE);
        if (errorLayout != null)
            errorLayout.setVisibility(View.VISIBLE);
        if (webView != null)
            webView.setVisibility(View.GONE);
    }

    @Override
    public String getReffer() {
        return referrer;
    }

    /**
     * Cuts refer at the first "?app_uid=" or "&app_uid=" and URL-encodes the rest; e.g.
     * "page?a=1&app_uid=5&b=2" becomes "page?a=1", then "page%3Fa%3D1".
     */
    @Override
    public void resetRefer(String refer) {
        if (PatchProxy.proxy(new Object[]{refer}, this, patchRedirect, false, 5647,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        referrer = refer;
        referrer = referrer.split("[?&]app_uid=")[0];
        referrer = URLEncoder.encode(referrer);
    }

    /**
     * Always returns an empty string, not the loaded URL.
     */
    @Override
    public CharSequence getCur_url() {
        return "";
    }

    /**
     * Reacts only to broadcasts whose "arg1" extra is "wuliu_msg" and refreshes the page's unread
     * count; all other payloads are ignored.
     */
    private class ServiceMsgReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, ServiceMsgReceiver.patchRedirect,
                    false, 5660, new Class[]{Context.class, Intent.class}, void.class).isSupported) {
                return;
            }
            if (("wuliu_msg").equals(intent.getStringExtra("arg1"))) {
                JsScope.postUnReadMsgNum();
            }
        }
    }

    /**
     * Called from the event binder. An empty result is ignored. A non-empty one shows the buy
     * result only while this activity is the current one, and the activity finishes in both cases.
     */
    public void onBuyResult(String ret) {
        if (PatchProxy.proxy(new Object[]{ret}, this, patchRedirect, false, 5648,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(ret)) {
            if (BaseYMTApp.getApp().getCurrentActivity() == this) {
                PluginWorkHelper.showBuyResult(ret, "我的特权");
            }
            finish();
        }
    }

    /**
     * Returns 0 for empty or non-numeric input, e.g. "3" gives 3 and "x" gives 0 with the
     * exception logged.
     */
    private int parseIntOrZero(String vipGradeStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{vipGradeStr}, this, patchRedirect, false, 5649,
                new Class[]{String.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int grade = 0;
        if (!TextUtils.isEmpty(vipGradeStr)) {
            try {
                grade = Integer.parseInt(vipGradeStr);
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/mass/tools/activity/WebViewActivity");
            }
        }
        return grade;
    }

    @Override
    public void setJsTrack(boolean isTrack) {
    }

    @Override
    public void setJdHide(boolean isTrack) {
    }

    /**
     * 接收来自LocalBroadcastManager的登录/登出广播消息
     */
    private class LogoutReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect patchRedirect;

        /**
         * Maps the "login" action to the page's "login_app" callback and "logout" to "logout_app",
         * both with true; a null intent or any other action is ignored.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, LogoutReceiver.patchRedirect, false, 5659,
                    new Class[]{Context.class, Intent.class}, void.class).isSupported) {
                return;
            }
            if (intent != null) {
                if ("login".equals(intent.getAction())) {
                    JsScope.preformJsCallback("login_app", true);
                } else if ("logout".equals(intent.getAction())) {
                    JsScope.preformJsCallback("logout_app", true);
                }
            }
        }
    }

    public void hideCloseBtn() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5650, new Class[0], void.class).isSupported) {
            return;
        }
        findViewById(R.id.close_btn).setVisibility(View.GONE);
    }

    /**
     * canShowCloseBtn is set to true in onCreate, so this check only blocks calls made before
     * that.
     */
    public void showCloseBtn() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5651, new Class[0], void.class).isSupported) {
            return;
        }
        if (canShowCloseBtn) {
            findViewById(R.id.close_btn).setVisibility(View.VISIBLE);// 显示关闭按钮
        }
    }

    /**
     * Records the key press for tracing, then leaves handling to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, patchRedirect,
                false, 5653, new Class[]{int.class, KeyEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5652, new Class[0], void.class).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();

        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5654, new Class[0], void.class).isSupported) {
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();

        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * Runs once, posted from onCreate, and holds a strong reference to the activity until it runs.
     * It restores saved state if there is any, otherwise loads processedUrl with the prepared
     * headers, and then derives referrer.
     */
    private static class InitialPageLoadTask implements Runnable {
        public static ChangeQuickRedirect patchRedirect;
        final WebViewActivity activity;
        final Bundle savedState;
        final Map headers;

        InitialPageLoadTask(WebViewActivity activity, Bundle savedState, Map headers) {
            this.activity = activity;
            this.savedState = savedState;
            this.headers = headers;
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5657, new Class[0], void.class).isSupported) {
                return;
            }
            // onDestroy sets webView to null, so a task that runs after destruction does nothing.
            if(this.activity.webView == null) {
                return;
            }
            if(savedState != null) {
                this.activity.webView.getWebview().restoreState(this.savedState);
            } else {
                this.activity.webView.loadUrl(this.activity.processedUrl, this.headers);
            }

            // referrer is built from url, not processedUrl, so the appended web-ref parameters are
            // not in it; e.g. "page?x=1&app_uid=9" gives the encoded form of "page?x=1".
            this.activity.referrer = this.activity.url;
            if(this.activity.referrer != null) {
                this.activity.referrer = this.activity.referrer.split("[?&]app_uid=")[0];
                this.activity.referrer = URLEncoder.encode(this.activity.referrer);
            }
        }
    }

    /**
     * Posted with a 50 ms delay from onNewIntent. It always loads processedUrl and never restores
     * state. It updates referrer only when the web view still exists.
     */
    private static class DelayedPageLoadTask implements Runnable {
        public static ChangeQuickRedirect patchRedirect;
        final WebViewActivity activity;
        final Map headers;

        DelayedPageLoadTask(WebViewActivity activity, Map headers) {
            this.activity = activity;
            this.headers = headers;
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5658, new Class[0], void.class).isSupported) {
                return;
            }
            if(this.activity.webView != null) {
                this.activity.webView.loadUrl(this.activity.processedUrl, this.headers);
                this.activity.referrer = this.activity.url;
                if(this.activity.referrer != null) {
                    this.activity.referrer = this.activity.referrer.split("[?&]app_uid=")[0];
                    this.activity.referrer = URLEncoder.encode(this.activity.referrer);
                }
            }
        }
    }
}
