package com.cyrotec.app.sdk.pay.ymtinternal.manager;

import android.os.AsyncTask;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.business.YmtComponentActivity;
import com.cyrotec.app.sdk.pay.fragment.PaymentInfoBankListFragment;
import com.cyrotec.app.sdk.pay.ymtinternal.api.PaymentApi;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

/**
 * Loads the payment bank list on a background thread and shows the host activity's progress dialog
 * meanwhile. The host activity must be a YmtComponentActivity because of the casts.
 */
public class PaymentManager$1 extends AsyncTask<Void, Void, PaymentApi.PaymentBankListResponse> {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PaymentManager outerManager;
    final PaymentInfoBankListFragment fragment;

    PaymentManager$1(final PaymentManager outerManager, final PaymentInfoBankListFragment fragment) {
        this.outerManager = outerManager;
        this.fragment = fragment;
    }

    @Override
    public void onPreExecute() {
        if (PatchProxy.proxy(new Object[0], this, PaymentManager$1.changeQuickRedirect, false, 10620, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A null fragment means no dialog is shown; the list is still fetched.
        if (this.fragment != null) {
            ((YmtComponentActivity) this.fragment.getActivity()).showProgressDialog();
        }
    }

    @Override
    public PaymentApi.PaymentBankListResponse doInBackground(Void... voids) {
        ThreadMonitor.preRunAction("com/cyrotec/app/sdk/pay/ymtinternal/manager/PaymentManager$1", "AsyncTask");
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{voids}, this, PaymentManager$1.changeQuickRedirect, false, 10621, new Class[]{Void[].class}, PaymentApi.PaymentBankListResponse.class);
        if (patchProxy.isSupported) {
            return (PaymentApi.PaymentBankListResponse) patchProxy.result;
        }
        ThreadMonitor.preRunAction("com/cyrotec/app/sdk/pay/ymtinternal/manager/PaymentManager$1", "AsyncTask");
        return PaymentManager.getInstance().fetchPaymentBankList();
    }

    @Override
    public void onPostExecute(PaymentApi.PaymentBankListResponse paymentBankListResponse) {
        if (PatchProxy.proxy(new Object[]{paymentBankListResponse}, this, PaymentManager$1.changeQuickRedirect, false, 10622, new Class[]{PaymentApi.PaymentBankListResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // Checks the activity again because the fragment may have detached while the request ran.
        if (this.fragment != null && this.fragment.getActivity() != null) {
            ((YmtComponentActivity) this.fragment.getActivity()).dismissProgressDialog();
        }
        // A null response (status error) leaves the current bankInfoList untouched, so a later
        // getBankInfoList call can retry.
        if (paymentBankListResponse != null) {
            this.outerManager.bankInfoList = paymentBankListResponse.getResult();
        }
    }
}
