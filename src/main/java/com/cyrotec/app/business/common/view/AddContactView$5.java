package com.cyrotec.app.business.common.view;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.interfaces.SimpleEventCallback;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.List;

/**
 * Result of batchAddPhoneBook. contacts holds the customer ids that were sent.
 */
public class AddContactView$5 extends SimpleEventCallback<Boolean> {
    public static ChangeQuickRedirect patchRedirect;
    final AddContactView owner;
    final List contacts;

    AddContactView$5(AddContactView addContactView, List list) {
        this.owner = addContactView;
        this.contacts = list;
    }

    @Override
    public void onResult(Boolean success) {
        if (PatchProxy.proxy(new Object[]{success}, this, patchRedirect, false, 1141, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Cancel and drop the stored subscription. A failure here is logged, and the UI update
        // below still runs.
        if (this.owner.subscription != null && !this.owner.subscription.isUnsubscribed()) {
            try {
                this.owner.subscription.unsubscribe();
                this.owner.subscription = null;
            } catch (Throwable e) {
                LocalLog.log(e, "com/cyrotec/app/business/common/view/AddContactView$5");
            }
        }
        ((Activity) this.owner.getContext()).runOnUiThread(new AddContactView$5$1(this, success));
    }
}
