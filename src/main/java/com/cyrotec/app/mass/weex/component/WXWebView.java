/*
 * Hosts a YmtWebView as a Weex component that loads the src URL and reports page height and load
 * completion back to Weex. initComponentHostView creates the view, then init installs a page
 * callback in which only load finish and progress do anything. Both post a task that measures the
 * view and fires webview_size_change with the height, and load finish also fires
 * webview_load_finish. fireWeexEvent turns a name and a data string from page script into a
 * component event. Pausing the activity also pauses media in the page.
 */
package com.cyrotec.app.mass.weex.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.cyrotec.app.business.upload.manager.FileUploadManager;
import com.cyrotec.app.business.web.view.WebViewVideo;
import com.cyrotec.app.business.web.view.YmtWebView;
import com.cyrotec.app.util.DisplayUtil;

import java.util.HashMap;
import java.util.Map;

public class WXWebView extends WXComponent<YmtWebView> {

    public static ChangeQuickRedirect changeQuickRedirect;

    public WXWebView(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }

    public WXWebView(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    private WXSDKInstance instance;
    /**
     * Created in initComponentHostView. setPath and pauseAudio check it for null, but the page
     * callbacks and fireWeexEvent use it directly.
     */
    YmtWebView webView;
    /**
     * Holds the last src value, even one that was not loaded because the view was missing or the
     * value was empty.
     */
    private String url = "";    //加载的地址
    boolean mLoadFinish = false;

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8613, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        webView.setMinimumHeight(DisplayUtil.getScreenHeight());

        // Only webViewPageFinished and onProgressChanged act here. The other callbacks are empty
        // and the two getters return null.
        webView.setWebViewPage(new WebViewVideo.WebViewPage() {
            @Override
            public void resetTitle(String title) {

            }

            @Override
            public void needOnResumeReload() {

            }

            @Override
            public void setErrorLayout() {

            }

            @Override
            public void setUploadFileCallback(FileUploadManager.UploadFileCallback successfulCallback) {

            }

            @Override
            public void webViewPageStart(WebView view, String url, Bitmap favicon) {

            }

            @Override
            public void webViewPageFinished(WebView view, final String url) {
                if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 8623, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }

                mLoadFinish = true;

                // The map stays empty until fireLoadFinish fills it. Posting to the view's queue
                // moves the measuring to after this callback returns.
                final Map<String, Object> param = new HashMap<>();
                webView.post(() -> fireLoadFinish(param));

            }

            @Override
            public void closeBtnStatus(boolean flag) {
            }

            @Override
            public void setJsTrack(boolean isAllowJsTrack) {

            }

            @Override
            public void setJdHide(boolean flag) {

            }

            @Override
            public CharSequence getCur_url() {
                return null;
            }

            @Override
            public String getReffer() {
                return null;
            }

            @Override
            public void resetRefer(String refer) {

            }

            @Override
            public void onProgressChanged(WebView view, final int newProgress) {
                if (PatchProxy.proxy(new Object[]{view, new Integer(newProgress)}, this, changeQuickRedirect, false, 8622, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Progress below 100 is ignored. At 100 the height is measured on a later pass of
                // the view's queue, the same way as on load finish.
                if (newProgress >= 100) {
                    final Map<String, Object> param = new HashMap<>();

                    webView.post(() -> fireSizeChange(param));
                }
            }

            private void fireSizeChange(Map<String, Object> param) {
                if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 8625, new Class[]{Map.class}, Void.TYPE).isSupported) {
                    return;
                }

                // measure(0, 0) passes two UNSPECIFIED specs of size zero, so the view measures to
                // its natural size, and the inner web view's measured height is what gets
                // reported.
                webView.measure(0, 0);
                param.put("height", webView.getWebview().getMeasuredHeight());
                fireEvent("webview_size_change", param);
            }

            private void fireLoadFinish(Map<String, Object> param) {
                if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 8624, new Class[]{Map.class}, Void.TYPE).isSupported) {
                    return;
                }

                webView.measure(0, 0);
                param.put("height", webView.getWebview().getMeasuredHeight());
                // The same map is sent first as a size change and then as load finish, so both
                // events carry the same height.
                fireEvent("webview_size_change", param);
                fireEvent("webview_load_finish", param);
            }
        });
    }

    @Override
    public YmtWebView initComponentHostView(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 8614, new Class[]{Context.class}, YmtWebView.class);
        if (result.isSupported) {
            return (YmtWebView) result.result;
        }

        webView = new YmtWebView(context);
        // init must run after webView is assigned because it dereferences the field.
        init();
        return webView;
    }

    @Override
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8615, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCreate();
    }

    @Override
    public void onActivityDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8616, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onActivityDestroy();
    }

    @Override
    public void onActivityPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8617, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onActivityPause();
        // After the framework's own pause handling, audio and video in the page are paused too.
        pauseAudio();
    }

    @WXComponentProp(name = "src")
    public void setPath(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 8618, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The value is stored even when it is not loaded. A null or empty value, or a missing
        // view, skips the load.
        this.url = url;
        if (webView != null && !TextUtils.isEmpty(this.url)) {
            webView.loadUrl(this.url);
        }
    }

    @Override
    public void onFinishLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8619, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishLayout();
    }

    /**
     * The JavascriptInterface annotation makes this callable from page script once the object is
     * exposed as a JavaScript interface. Such calls arrive off the main thread, so the event is
     * posted to the view's queue.
     */
    @JavascriptInterface
    public void fireWeexEvent(final String eventName, final String data) {
        if (PatchProxy.proxy(new Object[]{eventName, data}, this, changeQuickRedirect, false, 8620, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String data_ = data;
        // A null data string becomes empty, so listeners always get a data entry. For example, a
        // null data for share fires share with data set to an empty string.
        if (data_ == null) {
            data_ = "";
        }
        final Map<String, Object> param = new HashMap<>();
        param.put("data", data_);
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8626, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                fireEvent(eventName, param);
            }
        });
    }

    private void pauseAudio() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8621, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (webView == null) return;
        // Builds a javascript: URL. Loading it runs the script in the current page, which calls
        // pause on every audio element and then on every video element.
        String url = "javascript:";
        url += "var audio = document.getElementsByTagName(\"audio\");\n"
                + "if(audio.length > 0){\n    for (var i=0;i<audio.length;i++){\n        audio[i].pause()\n    }\n}";
        url += "var video = document.getElementsByTagName(\"video\");\n"
                + "if(video.length > 0){\n    for (var i=0;i<video.length;i++){\n        video[i].pause()\n    }\n}";
        webView.loadUrl(url);
    }
}
