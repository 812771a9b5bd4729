// Stand-in for the Alipay face verification SDK's IService
// (com.alipay.mobile.android.verify.sdk.interfaces): starts one verification.
package com.alipay.mobile.android.verify.sdk.interfaces;

import android.app.Activity;

import java.util.Map;

public interface IService {
    void startService(Activity activity, Map<String, Object> requestInfo, ICallback callback);
}
