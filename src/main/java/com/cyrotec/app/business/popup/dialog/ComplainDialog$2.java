package com.cyrotec.app.business.popup.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.business.common.api.ComplainApi;
import com.cyrotec.app.business.common.entity.CommonComplainReasonEntity;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.dialog.DialogHelper;
import com.cyrotec.app.ui.toast.ToastUtil;

/**
 * Click on a reason button. The reason is recorded and sent immediately; there is no separate
 * confirm step.
 */
public class ComplainDialog$2 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final RadioButton button;
    final ComplainDialog dialog;
    final EditText text;

    ComplainDialog$2(ComplainDialog complainDialog, EditText editText, RadioButton radioButton) {
        this.dialog = complainDialog;
        this.text = editText;
        this.button = radioButton;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2173, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/cyrotec/app/business/popup/dialog/ComplainDialog$2");
        // The tag was set to this button's entity in initComplainView.
        this.dialog.cheched_reason = (CommonComplainReasonEntity) view.getTag();
        // The reason id is logged as 0 when no reason is recorded.
        StatServiceUtil.trackEvent("complain_dialog_click", "click", "confirm_button", this.dialog.complain_type, (this.dialog.cheched_reason != null ? this.dialog.cheched_reason.getId() : 0) + "");
        if (this.dialog.cheched_reason != null) {
            Context context = this.dialog.getContext();
            // The progress dialog needs an Activity. With any other context the request is still
            // sent, just without the spinner.
            if (context instanceof Activity) {
                DialogHelper.showProgressDialogWithoutMessage((Activity) context);
            }
            // The note is trimmed, so text made only of whitespace is sent as "".
            API.fetch(new ComplainApi.CommonComplainRequest(this.dialog.object_id, this.dialog.object_type, this.dialog.complain_type, this.dialog.cheched_reason.getId(), this.text.getText().toString().trim(), this.dialog.to_customer_id), new ComplainDialog$2$1(this), this.button);
        } else {
            ToastUtil.show((CharSequence) this.dialog.getContext().getString(2131690069));
        }
        StatServiceUtil.trackEvent("complain_dialog_click", "click", "reason", this.dialog.complain_type, (this.dialog.cheched_reason != null ? this.dialog.cheched_reason.getId() : 0) + "");
        NBSActionInstrumentation.onClickEventExit();
    }
}
