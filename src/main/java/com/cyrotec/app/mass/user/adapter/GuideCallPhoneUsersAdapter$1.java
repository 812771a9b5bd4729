package com.cyrotec.app.mass.user.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.mass.manager.PhoneNumberManager;
import com.cyrotec.app.mass.user.apiEntity.PhoneBookUserEntity;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Call button handler. It opens the purchase detail for the row's customer, using the page tag
 * "my_phone_book".
 */
public class GuideCallPhoneUsersAdapter$1 implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final GuideCallPhoneUsersAdapter adapter;
    final PhoneBookUserEntity entity;

    GuideCallPhoneUsersAdapter$1(GuideCallPhoneUsersAdapter adapter, PhoneBookUserEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // A patched body replaces this one when the proxy reports support.
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 7103, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        // The enter and exit calls bracket the handler, so the early return below also calls
        // onClickEventExit.
        NBSActionInstrumentation.onClickEventEnter(v, this);


        LocalLog.log(v, "com/cyrotec/app/mass/user/adapter/GuideCallPhoneUsersAdapter$1");

        // When needBindPhone returns true, the handler stops before opening anything.
        if (PhoneNumberManager.getInstance().needBindPhone("", BaseYMTApp.getApp().getCurrentActivity())) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        PluginWorkHelper.openPurchaseDetailFromPage(entity.customer_id, entity.name, "my_phone_book");

        NBSActionInstrumentation.onClickEventExit();
    }
}
