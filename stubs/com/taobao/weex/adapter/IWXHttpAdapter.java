// Stand-in for the Weex SDK's com.taobao.weex.adapter.IWXHttpAdapter: the downloader the SDK uses;
// only its listener, which hears a download's progress, is used here.
package com.taobao.weex.adapter;

import com.taobao.weex.common.WXResponse;

import java.util.List;
import java.util.Map;

public interface IWXHttpAdapter {

    interface OnHttpListener {
        void onHttpStart();

        void onHeadersReceived(int statusCode, Map<String, List<String>> headers);

        void onHttpUploadProgress(int uploadProgress);

        void onHttpResponseProgress(int loadedLength);

        void onHttpFinish(WXResponse response);
    }
}
