package com.cyrotec.app.mass.user.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.business.call.manager.CallTransferManager;
import com.cyrotec.app.mass.user.apiEntity.PhoneBookUserEntity;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Transfer button handler. It starts a call check for the row's customer under the source
 * "user_guide".
 */
public class GuideCallPhoneUsersAdapter$2 implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final GuideCallPhoneUsersAdapter adapter;
    final PhoneBookUserEntity entity;

    GuideCallPhoneUsersAdapter$2(GuideCallPhoneUsersAdapter adapter, PhoneBookUserEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // A patched body replaces this one when the proxy reports support.
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 7104, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        NBSActionInstrumentation.onClickEventEnter(v, this);


        LocalLog.log(v, "com/cyrotec/app/mass/user/adapter/GuideCallPhoneUsersAdapter$2");

        // The customer id is passed twice: once concatenated into a string and once as is. An id
        // of 42 gives "42" and 42.
        CallTransferManager.getInstance().checkAndStartCall(adapter.getContext(), "user_guide", entity.customer_id + "", entity.customer_id);

        NBSActionInstrumentation.onClickEventExit();
    }
}
