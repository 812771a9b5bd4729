package com.cyrotec.app.business.popup.dialog;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Ties the loading view to page progress.
 */
public class PopupWebViewShareDialog$2 extends WebChromeClient {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PopupWebViewShareDialog dialog;

    PopupWebViewShareDialog$2(PopupWebViewShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        if (PatchProxy.proxy(new Object[]{webView, new Integer(newProgress)}, this, changeQuickRedirect, false, 2253,
                new Class[]{WebView.class, int.class}, void.class).isSupported) {
            return;
        }
        // Only progress of 100 hides the loading view. Any lower value, including a later load
        // from a clicked link, shows it again.
        if (newProgress == 100) {
            dialog.loadingView.setVisibility(8);
        } else {
            dialog.loadingView.setVisibility(0);
        }

    }
}
