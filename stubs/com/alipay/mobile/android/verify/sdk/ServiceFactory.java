// Stand-in for the Alipay face verification SDK's ServiceFactory (com.alipay.mobile.android.verify.sdk).
// The face verification service is not rebuilt here and no camera check runs: every verification
// answers its callback at once with "not verified" (resultStatus 4000).
package com.alipay.mobile.android.verify.sdk;

import com.alipay.mobile.android.verify.sdk.interfaces.IService;

import java.util.HashMap;
import java.util.Map;

public class ServiceFactory {
    public static final String NOT_VERIFIED = "4000";

    public static IService build() {
        return (activity, requestInfo, callback) -> {
            Map<String, String> response = new HashMap<>();
            response.put("resultStatus", NOT_VERIFIED);
            callback.onResponse(response);
        };
    }
}
