package com.cyrotec.app.mass.tools.activity;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.URLEncoder;
import java.util.Map;

public class WebViewActivity$1 implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final WebViewActivity activity;
    final Bundle savedState;
    final Map headers;

    WebViewActivity$1(WebViewActivity activity, Bundle savedState, Map headers) {
        this.activity = activity;
        this.savedState = savedState;
        this.headers = headers;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5657, new Class[0], void.class).isSupported) {
            return;
        }
        if(this.activity.webView == null) {
            return;
        }
        if(savedState != null) {
            this.activity.webView.getWebview().restoreState(this.savedState);
        } else {
            this.activity.webView.loadUrl(this.activity.processedUrl, this.headers);
        }

        this.activity.referrer = this.activity.url;
        if(this.activity.referrer != null) {
            this.activity.referrer = this.activity.referrer.split("[?&]app_uid=")[0];
            this.activity.referrer = URLEncoder.encode(this.activity.referrer);
        }
    }
}
