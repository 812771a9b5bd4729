package com.cyrotec.app.mass.user.activity;

import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.mass.user.api.UserCenterApi;
import com.cyrotec.app.mass.user.controller.MyPhoneBookController;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.toast.ToastUtil;

public class RemarkAndGroupActivity$6 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final RemarkAndGroupActivity activity;

    RemarkAndGroupActivity$6(RemarkAndGroupActivity paramRemarkAndGroupActivity) {
        this.activity = paramRemarkAndGroupActivity;
    }

    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6905, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/cyrotec/app/mass/user/activity/RemarkAndGroupActivity$6");
        // The trimmed values are stored on the activity because the callbacks read them back to
        // update the originals and fill the result intent.
        this.activity.remark = this.activity.nameEdit.getText().toString().trim();
        this.activity.description = this.activity.descriptionEdit.getText().toString().trim();
        // An empty or whitespace-only remark is refused before any request is sent. The click-exit
        // hook still runs before returning.
        if (TextUtils.isEmpty(this.activity.remark)) {
            ToastUtil.a((CharSequence) BaseYMTApp.getApp().getString(2131691239));
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // With a known contact, only the alias is set. Without one, the peer is added to the phone
        // book and the alias request is sent at the same time; the add callback decides when the
        // screen closes.
        if (this.activity.contact != null) {
            this.activity.showProgressDialog();
            this.activity.api.fetch(new UserCenterApi.SetAliasRequest(this.activity.peerUid, this.activity.remark, this.activity.description), new RemarkAndGroupActivity$6$1(this));
        } else {
            String str = "手机联系人";
            if (!TextUtils.isEmpty(str)) {
                this.activity.showProgressDialog();
                MyPhoneBookController.getInstance().addContact(this.activity.peerUid, "", new RemarkAndGroupActivity$6$2(this));
                this.activity.api.fetch(new UserCenterApi.SetAliasRequest(this.activity.peerUid, this.activity.remark, this.activity.description), new RemarkAndGroupActivity$6$3(this));
            } else {
                this.activity.showProgressDialog();
                this.activity.api.fetch(new UserCenterApi.SetAliasRequest(this.activity.peerUid, this.activity.remark, this.activity.description), new RemarkAndGroupActivity$6$4(this));
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
