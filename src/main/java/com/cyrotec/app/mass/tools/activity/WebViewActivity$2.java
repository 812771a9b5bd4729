package com.cyrotec.app.mass.tools.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.URLEncoder;
import java.util.Map;

public class WebViewActivity$2 implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final WebViewActivity activity;
    final Map headers;

    WebViewActivity$2(WebViewActivity activity, Map headers) {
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
