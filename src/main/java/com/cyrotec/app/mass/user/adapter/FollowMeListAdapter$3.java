package com.cyrotec.app.mass.user.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.business.YmtComponentActivity;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.mass.manager.PhoneNumberManager;
import com.cyrotec.app.mass.manager.UserInfoManager;
import com.cyrotec.app.mass.user.apiEntity.FollowCustomerInfoEntity;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.toast.ToastUtil;

/**
 * Follow button handler, attached only to relation-1 rows.
 */
public class FollowMeListAdapter$3 implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final FollowMeListAdapter adapter;
    final FollowCustomerInfoEntity entity;

    FollowMeListAdapter$3(FollowMeListAdapter adapter, FollowCustomerInfoEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 7095, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        NBSActionInstrumentation.onClickEventEnter(v, this);


        LocalLog.log(v, "com/cyrotec/app/mass/user/adapter/FollowMeListAdapter$3");

        // The event is tracked before any check, so rejected taps are counted too.
        StatServiceUtil.trackEvent("follow_list_add", "", "");
        // Without a bound phone, the bind prompt is shown and no request is sent. Each early
        // return calls onClickEventExit to close the bracket.
        if (!PhoneNumberManager.getInstance().isPhoneBound()) {
            PhoneNumberManager.getInstance().showBindPhone("", adapter.context, false);
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Following oneself is refused here, before any request is sent.
        if (UserInfoManager.getInstance().getCustomerId() == entity.client_customer_id) {
            ToastUtil.show((CharSequence) "不能关注自己！");
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        ((YmtComponentActivity) adapter.context).showProgressDialog();
        // The progress dialog stays open until this callback's runnable dismisses it, so the
        // context must be a YmtComponentActivity.
        FollowMeListAdapter$3$1 followWorkCallback = new FollowMeListAdapter$3$1(this);

        // The subscription is stored on the adapter so the callback can unsubscribe it when the
        // result arrives.
        adapter.subscription = PluginWorkHelper.followCustomerWithUserName(entity.client_customer_id, "", "", followWorkCallback, "");

        NBSActionInstrumentation.onClickEventExit();
    }
}
