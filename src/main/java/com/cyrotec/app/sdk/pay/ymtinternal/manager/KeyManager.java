package com.cyrotec.app.sdk.pay.ymtinternal.manager;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.persistence.BaseAppPreferences;
import com.cyrotec.app.sdk.pay.ymtinternal.api.PaymentApi;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 管理支付公钥的更新与缓存
 */
public class KeyManager {
    /**
     * Throttle window in ms. lastUpdateTime is set only by a successful response, so the window
     * counts from the last success.
     */
    private static long minUpdateIntervalMillis = 1000;//更新间隔
    static long lastUpdateTime;//上次更新
    //是否正在更新
    static boolean updating;
    private static String publicKey = "";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void updatePublicKey() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10536, new Class[0], void.class).isSupported) {
            return;
        }
        // The check and the flag are set together under the class lock, so concurrent callers
        // cannot both start a request. The network call itself runs outside the lock.
        synchronized (KeyManager.class) {
            if (System.currentTimeMillis() - lastUpdateTime < minUpdateIntervalMillis || updating) {
                return;
            }
            updating = true;//占位
        }
        API.a(new PaymentApi.UpdatePublicKeyRequest(""), new KeyManager$1(), "");

    }


    public static void cachePublicKey(String publicKey) {
        if (PatchProxy.proxy(new Object[]{publicKey}, null, changeQuickRedirect, true, 10537, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // The in-memory key is always replaced. It is persisted only when
        // BaseAppPreferences.e().f() is empty, and the write runs on the io scheduler so the
        // caller does not block.
        KeyManager.publicKey = publicKey;
        //子线程中非阻塞存入SharePre
        if(TextUtils.isEmpty(BaseAppPreferences.e().f())){
            Observable.just(KeyManager.publicKey)
                    .subscribeOn(Schedulers.io())
                    .doOnNext(KeyManager$$Lambda$1.getInstance())
                    .subscribe();
        }
    }
}
