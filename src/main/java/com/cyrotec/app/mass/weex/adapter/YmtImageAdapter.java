/*
 * Loads images for Weex image components through ImageLoadManager.loadWeexImage after cleaning the
 * URL and choosing a Context.
 */
package com.cyrotec.app.mass.weex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.common.WXImageStrategy;
import com.taobao.weex.dom.WXImageQuality;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.imageloadder.ImageLoadManager;

public class YmtImageAdapter implements IWXImgLoaderAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void setImage(String originUrl, ImageView view, WXImageQuality quality, WXImageStrategy strategy) {
        // An empty URL or a missing view returns before anything is done, so the view keeps
        // whatever image it already shows.
        if (PatchProxy.proxy(new Object[]{originUrl, view, quality, strategy}, this, changeQuickRedirect, false, 8306, new Class[]{String.class, ImageView.class, WXImageQuality.class, WXImageStrategy.class}, Void.TYPE).isSupported || "".equals(originUrl) || view == null) {
            return;
        }

        Context context = view.getContext();
        // Only a null URL clears the view, removing both the bitmap and the drawable.
        if(originUrl == null) {
            view.setImageBitmap(null);
            view.setImageDrawable(null);
            return;
        }
        // The URL is trimmed first, so a whitespace-only value such as "  " leaves the view
        // untouched.
        String url = originUrl.trim();
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // The current activity is used only when the view has no context; if neither exists, the
        // loader receives null.
        if (context == null && BaseYMTApp.getApp().getCurrentActivity() != null) {
            context = BaseYMTApp.getApp().getCurrentActivity();
        }
        ImageLoadManager.loadWeexImage(context, url, view, strategy);
    }
}
