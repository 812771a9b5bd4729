package com.cyrotec.app.business.common.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Setting any click listener makes the panel clickable, so taps on its empty area are consumed
 * here and never reach the views behind it.
 */
public class AddContactView$3 implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final AddContactView owner;

    AddContactView$3(AddContactView addContactView) {
        this.owner = addContactView;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 1139, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/business/common/view/AddContactView$3");
        NBSActionInstrumentation.onClickEventExit();
    }
}
