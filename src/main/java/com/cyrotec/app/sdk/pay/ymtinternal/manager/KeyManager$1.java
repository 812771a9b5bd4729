package com.cyrotec.app.sdk.pay.ymtinternal.manager;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.internet.ymtinternal.util.BodyEncodeUtil;
import com.cyrotec.app.persistence.BaseAppPreferences;
import com.cyrotec.app.sdk.pay.ymtinternal.api.PaymentApi;

/**
 * Response handler for updatePublicKey. It is the only place that clears the updating flag, on
 * success and on failure alike.
 */
public final class KeyManager$1 extends APICallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    KeyManager$1() {
    }

    @Override
    public void completedResponse(IAPIRequest request, IAPIResponse response) {
        if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 10539, new Class[]{IAPIRequest.class, IAPIResponse.class}, void.class).isSupported) {
            return;
        }
        if (response != null && !response.isStatusError()) {
            // Only a successful response restarts the throttle window. A failure leaves
            // lastUpdateTime unchanged, so a retry may follow at once.
            KeyManager.lastUpdateTime = System.currentTimeMillis();
            KeyManager.updating = false;
            PaymentApi.UpdatePublicKeyResponse resp = (PaymentApi.UpdatePublicKeyResponse) response;
            // A missing or empty key keeps the current one, even though the window has already
            // been reset. The key is persisted synchronously on the callback thread.
            if (resp.payload != null && !TextUtils.isEmpty(resp.payload.public_key)) {
                BodyEncodeUtil.c = resp.payload.public_key;
                BaseAppPreferences.e().a(resp.payload.public_key);
            }
        } else {
            //请求失败时释放更新标记，允许再次请求
            KeyManager.updating = false;
        }
    }
}
