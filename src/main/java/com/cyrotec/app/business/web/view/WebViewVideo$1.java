/*
 * WebViewClient for a WebViewVideo that reads and writes the owning view's package-private fields
 * (webViewPage, errorView, activity, backUrl, goBack) to keep the page UI in step with loading.
 * Each resource request tries the view's local file cache first. On a miss, a GET request then
 * goes through the view's host mapping, and only after that to the default loader. Navigation is
 * routed by URL: some links open other apps (viewer, dialer, SMS composer), app schemes go to
 * plugin pages or in-view actions, and every other URL is reloaded in place with auth, referrer
 * and common parameters added.
 */
package com.cyrotec.app.business.web.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.business.config.ClientConfigManager;
import com.cyrotec.app.business.web.manager.WebViewController;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * WebViewClient of WebViewVideo: local resource cache, host mapping and app scheme handling.
 */
public class WebViewVideo$1 extends NBSWebViewClient {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The owning view. Every piece of UI state this client changes lives on it.
     */
    final WebViewVideo webView;
    /**
     * A value of -1 means no page has started yet. It is set only on the first onPageStarted and
     * never reset, so each logged time is measured from the first page this client saw. For
     * example, a first start at 1000 ms and a later page finishing at 5000 ms logs 4000.
     */
    long pageStartTime = -1;

    WebViewVideo$1(WebViewVideo target) {
        super();

        this.webView = target;
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        if (PatchProxy.proxy(new Object[]{view, url, new Byte((byte) (isReload ? 1 : 0))}, this, patchRedirect, false, 2624, new Class[]{WebView.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.doUpdateVisitedHistory(view, url, isReload);
        // Runs on every history update, so the close button's state always follows whether the
        // view can currently go back.
        if (webView.webViewPage != null) {
            webView.webViewPage.closeBtnStatus(webView.canGoBack());
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (PatchProxy.proxy(new Object[]{view, url, favicon}, this, patchRedirect, false, 2625, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        // Hides an error view left by an earlier failed load and shows the web view again,
        // reversing what onReceivedError did.
        if (webView.errorView != null && webView.errorView.getVisibility() == View.VISIBLE) {
            webView.errorView.setVisibility(View.INVISIBLE);
        }
        webView.setVisibility(View.VISIBLE);
        if (pageStartTime == -1) {
            pageStartTime = SystemClock.uptimeMillis();
        }
        super.onPageStarted(view, url, favicon);
        if (webView.webViewPage != null) {
            webView.webViewPage.webViewPageStart(view, url, favicon);
        }
        // Cleared on every page start, so a "go_back" recorded by handleYmtAction lasts only until
        // the next navigation begins.
        webView.backUrl = null;
        webView.goBack = false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (PatchProxy.proxy(new Object[]{view, url}, this, patchRedirect, false, 2626, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPageFinished(view, url);
        if (webView.webViewPage != null) {
            webView.webViewPage.webViewPageFinished(view, url);
        }
        LogUtil.trace("log use time: " + (SystemClock.uptimeMillis() - pageStartTime));
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(errorCode), description, failingUrl}, this, patchRedirect, false, 2627, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil.e("---onReceivedError-- " + failingUrl + " description: " + description);

        // Swaps the web view for the error view and dismisses the activity's progress dialog. The
        // next onPageStarted undoes the swap.
        if (webView.errorView != null) {
            webView.errorView.setVisibility(View.VISIBLE);
        }
        webView.setVisibility(View.INVISIBLE);
        webView.activity.dismissProgressDialog();
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (PatchProxy.proxy(new Object[]{view, handler, error}, this, patchRedirect, false, 2628, new Class[]{WebView.class, SslErrorHandler.class, SslError.class}, Void.TYPE).isSupported) {
            return;
        }
        // Cancelling on every SSL error means such pages fail to load rather than continuing.
        handler.cancel();
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{view, request}, this, patchRedirect, false, 2629, new Class[]{WebView.class, WebResourceRequest.class}, WebResourceResponse.class);
        if (patchResult.isSupported) {
            return (WebResourceResponse) patchResult.result;
        }
        WebResourceResponse cachedResponse = null;
        String requestPath = request.getUrl().toString();
        LogUtil.e("---shouldInterceptRequest--" + requestPath);
        // Any throwable from the cache lookup is logged and treated as a miss.
        try {
            cachedResponse = webView.getLocalCachedResponse(requestPath);
        } catch (Throwable e) {
            LocalLog.log(e, "com/cyrotec/app/business/web/view/WebViewVideo$1");
        }
        if (cachedResponse == null) {
            // Auth headers are merged into the request's own header map, so they also reach
            // fetchHostMappedResponse below.
            request.getRequestHeaders().putAll(WebViewController.addAuthHeaders(request.getRequestHeaders()));
            try {
                // Only GET requests are retried through the host mapping. Other methods go
                // straight to the default loader.
                if ("get".equalsIgnoreCase(request.getMethod())){
                    cachedResponse = WebViewVideo.callFetchHostMappedResponse(webView,  new URL(request.getUrl().toString()),  request.getRequestHeaders());
                }
            } catch (Exception e) {
                LocalLog.log(e, "com/cyrotec/app/business/web/view/WebViewVideo$1");
            }
        }
        if (cachedResponse != null) {
            return cachedResponse;
        } else {
            return super.shouldInterceptRequest(view, request);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String pathUrl) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{view, pathUrl}, this, patchRedirect, false, 2630, new Class[]{WebView.class, String.class}, WebResourceResponse.class);
        if (patchResult.isSupported) {
            return (WebResourceResponse) patchResult.result;
        }
        WebResourceResponse cachedResponse = null;
        // This string overload consults only the local cache. It has no host-mapping step.
        try {
            cachedResponse = webView.getLocalCachedResponse(pathUrl);
        } catch (Throwable e) {
            LocalLog.log(e, "com/cyrotec/app/business/web/view/WebViewVideo$1");
        }
        if (cachedResponse != null) {
            return cachedResponse;
        } else {
            // On a miss, the URL passed to super has the common params appended.
            return super.shouldInterceptRequest(view, WebViewController.appendCommonParams(pathUrl));
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String pathUrl) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{view, pathUrl}, this, patchRedirect, false, 2631, new Class[]{WebView.class, String.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        LogUtil.info("---shouldOverrideUrlLoading--" + pathUrl);
        // A null URL returns false, leaving it to the WebView.
        if (pathUrl == null) {
            return false;
        }
        // The match is on ".qq.com" anywhere in the URL, not only in the host. Matching URLs are
        // handed to an external ACTION_VIEW activity instead of being loaded here.
        if (pathUrl.contains(".qq.com")) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(pathUrl));
            webView.activity.startActivity(intent);
            return true;

        } else if (pathUrl.startsWith("tel:")) {
            String servicePhone = ClientConfigManager.getServicePhone();
            // Takes everything after "tel:" and trims it. A number of 6 or fewer characters falls
            // back to the configured service phone. For example, "tel:12345" dials the service
            // phone, while "tel:1234567" dials 1234567.
            String tel = pathUrl.substring(pathUrl.indexOf("tel:") + 4).trim();
            if (!TextUtils.isEmpty(tel) && tel.length() > 6) {
                Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                webView.activity.startActivity(i);
            } else {
                Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + servicePhone));
                webView.activity.startActivity(i);
            }
            return true;
        } else if (pathUrl.startsWith("sms:")) {
            int index = pathUrl.indexOf("/");
            String tel = pathUrl.substring(pathUrl.indexOf("sms:") + 4, index < 0 ? pathUrl.length() : index).trim();
            String msg = index < 0 ? "" : URLDecoder.decode(pathUrl.substring(index + 1, pathUrl.length()));
            WebViewVideo.callSendSms(webView, tel, msg);
            return true;
        }

        if (pathUrl.startsWith("ymtpage://")) {
            String url = pathUrl;
            if (webView.webViewPage != null) {
                if (!TextUtils.isEmpty(webView.webViewPage.getReffer())) {
                    String reffer = URLEncoder.encode(webView.webViewPage.getReffer());
                    if (pathUrl.contains("?")) {
                        url = pathUrl + "&" + WebViewVideo.WEB_REF_PARAM + "=" + reffer;
                    } else {
                        url = pathUrl + "?" + WebViewVideo.WEB_REF_PARAM + "=" + reffer;
                    }
                }
            }
            webView.openPluginPage(url);
            return true;
        }
        if (pathUrl.startsWith("ymtaction://")) {
            // Handled inside the view itself rather than by opening a page.
            webView.handleYmtAction(pathUrl);
            return true;
        }

        if (pathUrl.startsWith("ymtmp://") || pathUrl.startsWith("ymtpopup://")) {
            PluginWorkHelper.openPage(pathUrl);
            return true;
        }

        if (pathUrl.startsWith("ymtmp://") || pathUrl.startsWith("ymtpopup://")) {
            PluginWorkHelper.openPage(pathUrl);
            return true;
        }

        // Every URL that reaches this point is loaded by this client itself, and the method
        // returns true. Auth headers are added only when the URL is an app host.
        Map<String, String> headers = new HashMap<>();
        if (WebViewController.isAppHost(pathUrl)) {
            headers = WebViewController.addAuthHeaders(headers);
        }
        if (pathUrl.endsWith(".png") || pathUrl.endsWith(".jpg") || pathUrl.endsWith(".jpeg")) {
            // Image URLs get "image/webp," prepended to whatever Accept value is already in the
            // map.
            headers.put("Accept", "image/webp," + headers.get("Accept"));
        }
        // With a referrer, it is sent as the X-Referer header and the URL is rewritten by
        // appendWebRefParams. Without one, only the common params are appended.
        if (webView.webViewPage != null && webView.webViewPage.getReffer() != null) {
            headers.put(WebViewVideo.REFERER_HEADER, webView.webViewPage.getReffer());
            String appWebRef = WebViewController.appendWebRefParams(pathUrl, webView.webViewPage.getReffer());
            // This client is installed on a WebViewVideo, so view.loadUrl goes through its
            // override, which also syncs cookies and adds the mac param.
            view.loadUrl(appWebRef, headers);
        } else {
            view.loadUrl(WebViewController.appendCommonParams(pathUrl), headers);
        }
        if (webView.webViewPage != null) {
            // resetRefer runs after the load is issued, so the referrer used for this load is read
            // before it is replaced.
            webView.webViewPage.resetRefer(pathUrl);
        }
        return true;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        if (PatchProxy.proxy(new Object[]{view, url}, this, patchRedirect, false, 2632, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only logs. Loading itself is left to the default behaviour.
        super.onLoadResource(view, url);
        LogUtil.e("---onLoadResource--" + url);
    }
}
