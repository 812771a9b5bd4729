/*
 * Wraps a WebViewVideo in a FrameLayout together with a thin progress bar and a hidden error view
 * whose button reloads the page. Loading, history, activity-result, upload and lifecycle calls are
 * forwarded to that inner web view. Every constructor runs initViews, so the three children exist
 * before any public method is used. The web view is handed the progress bar and the error view and
 * drives them itself. Each public method first offers the call to patchRedirect and returns early
 * when a redirect handles it.
 */
package com.cyrotec.app.business.web.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.YmtComponentActivity;
import com.cyrotec.app.business.upload.manager.FileUploadManager;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.view.CommonEmptyView;

import java.util.Map;

public class YmtWebView extends FrameLayout {
    public static ChangeQuickRedirect patchRedirect;
    final static FrameLayout.LayoutParams fullLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * Created in initViews. getWebview hands out this same instance, so callers share it with the
     * wrapper.
     */
    WebViewVideo webView;

    public WebViewVideo getWebview() {
        return webView;
    }

    private ProgressBar progressBar;

    public YmtWebView(Context context) {
        super(context);
        initViews(context);
    }

    public YmtWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public YmtWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public void loadUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, patchRedirect, false, 2645, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The header map is passed as null, so both overloads end in the same two-argument load on
        // the inner web view.
        loadUrl(url, null);
    }

    public void loadUrl(String url, Map<String, String> header) {
        if (PatchProxy.proxy(new Object[]{url, header}, this, patchRedirect, false, 2646, new Class[]{String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        webView.loadUrl(url, header);
    }

    private void initViews(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 2647, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Child order sets drawing order: the web view first, then the progress bar across its top
        // edge, then the error view above both.
        webView = new WebViewVideo(context);
        addView(webView);
        // Inflated with a null parent, so no layout params come from the XML root. The params set
        // next give it full width and a height of new_dimens_5.
        progressBar = (ProgressBar) LayoutInflater.from(context).inflate(R.layout.layout_webview_progress, null, false);
        progressBar.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.new_dimens_5)));
        progressBar.setProgress(0);
        addView(progressBar);
        webView.setProgressBar(progressBar);

        BaseYMTApp.getApp().getCurrentActivity();
        Activity activity;
        // The cast throws ClassCastException when the context is not a YmtComponentActivity, for
        // example an application context. The catch then falls back to the app's current activity.
        try {
            activity = (YmtComponentActivity) context;
        } catch (Throwable e) {
            LocalLog.log(e, "com/ymt360/app/business/web/view/YmtWebView");
            activity = BaseYMTApp.getApp().getCurrentActivity();
        }


        // view shown when the page fails to load
        CommonEmptyView errorView = new CommonEmptyView.Builder(context)
                .setImage(R.drawable.bg_loading_error)
                .setStyle(1)
                .setTitle("页面出了点小状况")
                .setDesc("要不您试试刷新页面")
                .setButton("刷新页面").build();
        errorView.setOnButtonClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/business/web/view/YmtWebView$1");
                if (webView != null) {
                    webView.reload();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Starts hidden. The web view receives it through setErrorView and is the part that
        // toggles it.
        errorView.setVisibility(View.GONE);

        // Default top padding of new_dimens_11. It is replaced below when the host activity comes
        // from a different package than the one named in the check.
        errorView.setPadding(0, getResources().getDimensionPixelSize(R.dimen.new_dimens_11), 0, 0);
        addView(errorView);
        webView.setErrorView(errorView);
        // For a known activity from any other package, the web view wraps its content height
        // instead of filling the frame, and the error view gets new_dimens_25 padding at top and
        // bottom. A null activity or the matching package keeps the full-size defaults.
        if (activity != null && !"com.cyrotec.app.mass.tools".equals(activity.getComponentName().getPackageName())) {
            webView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            errorView.setPadding(0, getResources().getDimensionPixelSize(R.dimen.new_dimens_25), 0, getResources().getDimensionPixelSize(R.dimen.new_dimens_25));
        }
    }

    /**
     * 标记，证明当前是否已经设置了WebView解析出来的view
     */
    public boolean inCustomView() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2648, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        // Answers from the inner web view's own state. Pair it with hideCustomView to dismiss that
        // view.
        return webView.inCustomView();
    }

    public void hideCustomView() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2649, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        webView.hideCustomView();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, patchRedirect, false, 2650, new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        webView.onActivityResult(requestCode, resultCode, data);
    }

    public void setUploadFileCallback(FileUploadManager.UploadFileCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, patchRedirect, false, 2651, new Class[]{FileUploadManager.UploadFileCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        webView.setUploadFileCallback(callback);
    }

    public void initUserAgent() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2652, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        webView.initUserAgent();
    }

    public void clearHistory() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2653, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        webView.clearHistory();
    }

    public void setWebViewPage(WebViewVideo.WebViewPage page) {
        if (PatchProxy.proxy(new Object[]{page}, this, patchRedirect, false, 2654, new Class[]{WebViewVideo.WebViewPage.class}, Void.TYPE).isSupported) {
            return;
        }
        webView.setWebViewPage(page);
    }

    public void destroy(){
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2655, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The null check lets destroy run even when a redirect took over initViews and webView was
        // never created.
        if (webView!=null){
            webView.destroy();
        }
    }
}
