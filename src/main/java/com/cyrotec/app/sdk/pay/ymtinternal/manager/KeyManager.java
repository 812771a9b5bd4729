/*
 * Keeps the payment public key current. updatePublicKey starts at most one network request at a
 * time and skips calls made within minUpdateIntervalMillis of the last successful update.
 * PublicKeyUpdateCallback clears the in-progress flag and, when the response carries a non-empty
 * key, writes it to BodyEncodeUtil.c and BaseAppPreferences. cachePublicKey works apart from that
 * path: it replaces the in-memory key and hands persistence to PublicKeySaver. The static fields
 * lastUpdateTime and updating are shared by updatePublicKey and the callback, so one request must
 * finish before the next can begin.
 */
package com.cyrotec.app.sdk.pay.ymtinternal.manager;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.persistence.BaseAppPreferences;
import com.cyrotec.app.sdk.pay.ymtinternal.api.PaymentApi;

import rx.Observable;
import rx.schedulers.Schedulers;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.internet.ymtinternal.util.BodyEncodeUtil;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;
import rx.functions.Action1;

/**
 * 管理支付公钥的更新与缓存
 */
public class KeyManager {
    /**
     * Example: with a success recorded at 5000 ms, a call at 5600 ms is dropped because 600 <
     * 1000, while a call at 6000 ms goes ahead.
     */
    private static long minUpdateIntervalMillis = 1000;//更新间隔
    /**
     * Set only after a non-error response, so a failed request leaves it unchanged and the next
     * call may retry at once.
     */
    static long lastUpdateTime;//上次更新
    //是否正在更新
    static boolean updating;
    private static String publicKey = "";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void updatePublicKey() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10536, new Class[0], void.class).isSupported) {
            return;
        }
        synchronized (KeyManager.class) {
            // The check and the flag are set under the class lock so that two threads cannot both
            // get past it. The network call sits outside the lock, so the lock is not held during
            // the request.
            if (System.currentTimeMillis() - lastUpdateTime < minUpdateIntervalMillis || updating) {
                return;
            }
            updating = true;//占位
        }
        API.fetch(new PaymentApi.UpdatePublicKeyRequest(""), new PublicKeyUpdateCallback(), "");

    }


    public static void cachePublicKey(String publicKey) {
        if (PatchProxy.proxy(new Object[]{publicKey}, null, changeQuickRedirect, true, 10537, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // The in-memory key is always replaced. It is persisted only when
        // BaseAppPreferences.getInstance().getPublicKey() is empty, and the write runs on the io
        // scheduler so the caller does not block.
        KeyManager.publicKey = publicKey;
        //子线程中非阻塞存入SharePre
        if(TextUtils.isEmpty(BaseAppPreferences.getInstance().getPublicKey())){
            Observable.just(KeyManager.publicKey)
                    .subscribeOn(Schedulers.io())
                    .doOnNext(PublicKeySaver.getInstance())
                    .subscribe();
        }
    }

    private static final class PublicKeyUpdateCallback extends APICallback {
        public static ChangeQuickRedirect changeQuickRedirect;

        PublicKeyUpdateCallback() {
        }

        @Override
        public void completedResponse(IAPIRequest request, IAPIResponse response) {
            if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 10539, new Class[]{IAPIRequest.class, IAPIResponse.class}, void.class).isSupported) {
                return;
            }
            // Only a non-error response moves lastUpdateTime forward and so starts the interval
            // wait. The cast below depends on the response being that type.
            if (response != null && !response.isStatusError()) {
                KeyManager.lastUpdateTime = System.currentTimeMillis();
                KeyManager.updating = false;
                PaymentApi.UpdatePublicKeyResponse resp = (PaymentApi.UpdatePublicKeyResponse) response;
                // A missing payload or empty key leaves the stored values as they were, yet the
                // update still counts as done for the interval check. KeyManager.publicKey is not
                // changed on this path.
                if (resp.payload != null && !TextUtils.isEmpty(resp.payload.public_key)) {
                    BodyEncodeUtil.c = resp.payload.public_key;
                    BaseAppPreferences.getInstance().setPublicKey(resp.payload.public_key);
                }
            } else {
                //请求失败时释放更新标记，允许再次请求
                KeyManager.updating = false;
            }
        }
    }

    private static final class PublicKeySaver implements Action1 {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * One shared instance serves every subscription; it has no instance fields.
         */
        private static final PublicKeySaver INSTANCE = new PublicKeySaver();

        private PublicKeySaver() {
        }

        public static Action1 getInstance() {
            return INSTANCE;
        }

        @Override
        public void call(Object key) {
            if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 10538, new Class[]{Object.class}, void.class).isSupported) {
                return;
            }
            ThreadMonitor.preRunAction("com/cyrotec/app/sdk/pay/ymtinternal/manager/KeyManager$$Lambda$1", "rx");
            // The cast holds because cachePublicKey feeds this action a String through
            // Observable.just.
            BaseAppPreferences.getInstance().setPublicKey((String) key);
        }
    }
}
