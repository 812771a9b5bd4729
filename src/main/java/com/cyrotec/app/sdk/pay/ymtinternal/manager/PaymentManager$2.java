package com.cyrotec.app.sdk.pay.ymtinternal.manager;

import android.os.AsyncTask;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.sdk.pay.ymtinternal.api.PaymentApi;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

/**
 * Background refresh started when a cached universal list was already returned to the caller.
 */
public class PaymentManager$2 extends AsyncTask<Void, Void, PaymentApi.UniversalBankListResponse> {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PaymentManager outerManager;

    PaymentManager$2(final PaymentManager outerManager) {
        this.outerManager = outerManager;
    }

    @Override
    public PaymentApi.UniversalBankListResponse doInBackground(Void... voids) {
        ThreadMonitor.preRunAction("com/cyrotec/app/sdk/pay/ymtinternal/manager/PaymentManager$2", "AsyncTask");
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[]{voids}, this, PaymentManager$2.changeQuickRedirect, false, 10623, new Class[]{Void[].class}, PaymentApi.UniversalBankListResponse.class);
        if (proxy.isSupported) {
            return (PaymentApi.UniversalBankListResponse)proxy.result;
        }
        ThreadMonitor.preRunAction("com/cyrotec/app/sdk/pay/ymtinternal/manager/PaymentManager$2", "AsyncTask");
        // fetchUniversalBankList already updates memory and cache on this background thread.
        return PaymentManager.getInstance().fetchUniversalBankList();
    }

    @Override
    public void onPostExecute(final PaymentApi.UniversalBankListResponse universalBankListResponse) {
        if (PatchProxy.proxy(new Object[]{universalBankListResponse}, this, PaymentManager$2.changeQuickRedirect, false, 10624, new Class[]{PaymentApi.UniversalBankListResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // Sets the list again on the main thread. A null response keeps the cached copy in use.
        if (universalBankListResponse != null) {
            this.outerManager.universalBankList = universalBankListResponse.getResult();
        }
    }
}
