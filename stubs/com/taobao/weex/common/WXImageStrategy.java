// Stand-in for the Weex SDK's com.taobao.weex.common.WXImageStrategy: how an image is loaded, and
// who hears when it is done (no one is set to hear here).
package com.taobao.weex.common;

import android.widget.ImageView;

import java.util.Map;

public class WXImageStrategy {

    public ImageListener getImageListener() {
        return null;
    }

    public interface ImageListener {
        void onImageFinish(String url, ImageView imageView, boolean result, Map extra);
    }
}
