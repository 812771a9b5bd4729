package com.cyrotec.app.sdk.pay.ymtinternal.manager;

import android.os.AsyncTask;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.sdk.pay.ymtinternal.api.PaymentApi;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

/**
 * Fetch started when no cached universal list exists. The caller has already received null and
 * sees the list only on a later call.
 */
public class PaymentManager$3 extends AsyncTask<Void, Void, PaymentApi.UniversalBankListResponse> {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PaymentManager outerManager;

    PaymentManager$3(final PaymentManager outerManager) {
        this.outerManager = outerManager;
    }

    @Override
    public PaymentApi.UniversalBankListResponse doInBackground(Void... voids) {
        ThreadMonitor.preRunAction("com/cyrotec/app/sdk/pay/ymtinternal/manager/PaymentManager$3", "AsyncTask");
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[]{voids}, this, PaymentManager$3.changeQuickRedirect, false, 10625, new Class[]{Void[].class}, PaymentApi.UniversalBankListResponse.class);
        if (proxy.isSupported) {
            return (PaymentApi.UniversalBankListResponse)proxy.result;
        }
        ThreadMonitor.preRunAction("com/cyrotec/app/sdk/pay/ymtinternal/manager/PaymentManager$3", "AsyncTask");
        return PaymentManager.getInstance().fetchUniversalBankList();
    }

    @Override
    public void onPostExecute(final PaymentApi.UniversalBankListResponse universalBankListResponse) {
        if (PatchProxy.proxy(new Object[]{universalBankListResponse}, this, PaymentManager$3.changeQuickRedirect, false, 10626, new Class[]{PaymentApi.UniversalBankListResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null response leaves universalBankList unchanged, so the next getUniversalBankList
        // call fetches again.
        if (universalBankListResponse != null) {
            this.outerManager.universalBankList = universalBankListResponse.getResult();
        }
    }
}
