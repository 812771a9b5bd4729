package com.cyrotec.app.business.popup.dialog;

import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

/**
 * Web client that keeps every navigation inside this popup's WebView.
 */
public class PopupWebViewShareDialog$1 extends NBSWebViewClient {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PopupWebViewShareDialog dialog;

    PopupWebViewShareDialog$1(PopupWebViewShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{webView, url}, this, changeQuickRedirect, false, 2252,
                new Class[]{WebView.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Returning true after loading the URL here means links load in this WebView and are never
        // handed to another app.
        webView.loadUrl(url);
        return true;
    }
}
