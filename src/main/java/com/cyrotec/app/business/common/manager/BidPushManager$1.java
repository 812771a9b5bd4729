package com.cyrotec.app.business.common.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.common.api.BidApi;
import com.cyrotec.app.internet.API;

/**
 * Receiver for bid pushes. It filters the intent, stores the message id on the manager, then
 * fetches the purchase details asynchronously.
 */
public class BidPushManager$1 extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;
    final com.cyrotec.app.business.common.manager.BidPushManager manager;

    BidPushManager$1(com.cyrotec.app.business.common.manager.BidPushManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 578,
                new Class[]{Context.class, Intent.class}, void.class).isSupported) {
            return;
        }
        // Drops other actions, and drops every push while the phone info does not allow popups.
        if (intent == null
                || !BidPushManager.ACTION_BID_PUSH_RECEIVE.equals(intent.getAction())
                || !BaseYMTApp.getApp().getPhoneInfo().isPopupAllowed()
        ) {
            return;
        }


        int purchaseId = intent.getIntExtra(BidPushManager.EXTRA_PURCHASE_ID, 0);
        manager.pushMessageId = intent.getStringExtra(BidPushManager.EXTRA_PUSH_MESSAGE_ID);
        // 0 is the default when the extra is missing, so it counts as no purchase.
        if (purchaseId == 0) {
            return;
        }

        API.fetch(
                new BidApi.BidPurchaseDetailRequest(purchaseId),
                new com.cyrotec.app.business.common.manager.BidPushManager$1$1(this, context),
                ""
        );
    }
}
