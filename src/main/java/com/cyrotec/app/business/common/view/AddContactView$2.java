package com.cyrotec.app.business.common.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Follow-all button handler.
 */
public class AddContactView$2 implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final AddContactView owner;

    AddContactView$2(AddContactView addContactView) {
        this.owner = addContactView;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 1138, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/business/common/view/AddContactView$2");
        // All filtering happens in followContacts. With no entry at checked 0, or only customer_id
        // 0 entries, the tap sends nothing.
        this.owner.followContacts();
        NBSActionInstrumentation.onClickEventExit();
    }
}
