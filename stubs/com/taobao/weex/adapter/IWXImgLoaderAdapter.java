// Stand-in for the Weex SDK's com.taobao.weex.adapter.IWXImgLoaderAdapter: the image loader the SDK
// hands each image view to.
package com.taobao.weex.adapter;

import android.widget.ImageView;

import com.taobao.weex.common.WXImageStrategy;
import com.taobao.weex.dom.WXImageQuality;

public interface IWXImgLoaderAdapter {
    void setImage(String url, ImageView view, WXImageQuality quality, WXImageStrategy strategy);
}
