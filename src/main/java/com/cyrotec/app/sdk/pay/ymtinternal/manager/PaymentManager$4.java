package com.cyrotec.app.sdk.pay.ymtinternal.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.api.DataResponse;
import com.cyrotec.app.internet.api.IAPICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.sdk.pay.PayPreferences;
import com.cyrotec.app.sdk.pay.ymtinternal.api.PaymentApi;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Callback for requestUniversalBankList. It carries the client data version to store once the new
 * list is cached.
 */
public class PaymentManager$4 implements IAPICallback
{
    public static ChangeQuickRedirect changeQuickRedirect;
    final PaymentManager outerManager;
    final long version;
    
    PaymentManager$4(final PaymentManager outerManager, final long version) {
        this.outerManager = outerManager;
        this.version = version;
    }
    
    @Override
    public void completedResponse(final IAPIRequest iapiRequest, final DataResponse dataResponse) {
        if (PatchProxy.proxy(new Object[] { iapiRequest, dataResponse }, this, PaymentManager$4.changeQuickRedirect, false, 10627, new Class[] { IAPIRequest.class, DataResponse.class }, Void.TYPE).isSupported) {
            return;
        }
        // On failure nothing changes, so the stored data version keeps pointing at the old cached
        // list.
        if (dataResponse.success) {
            final PaymentApi.UniversalBankListResponse responseData = (PaymentApi.UniversalBankListResponse)dataResponse.responseData;
            this.outerManager.universalBankList = responseData.getResult();
            // 在 io 线程中缓存列表并保存数据版本
            Observable.just("").observeOn(Schedulers.io()).subscribe(new Action1<String>() {
                @Override
                public void call(final String s) {
                    ThreadMonitor.preRunAction("com/cyrotec/app/sdk/pay/ymtinternal/manager/PaymentManager$4$$Lambda$1", "rx");
                    PaymentManager$4.this.outerManager.cacheUniversalBankList(responseData);
                    // Saved after the cache write, so if that write throws, no new version is
                    // recorded for data that was not stored.
                    PayPreferences.getInstance().saveUniversalBankDataVersion(PaymentManager$4.this.version);
                }
            });
        }
    }
    
    @Override
    public void receivedResponse(final IAPIRequest iapiRequest, final DataResponse dataResponse) {
    }
}
