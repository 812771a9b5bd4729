/*
 * Handles a tap on one identity-type radio button built by WriteUserInfoActivity. It stores the
 * tapped view and the entity's type_id in the activity's package-private fields as the current
 * selection. It then looks up that type_id in the activity's selectTypeList and shows the matching
 * notice in tipView, or a default hint when no entry matches.
 */
package com.cyrotec.app.mass.user.activity;

import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.business.common.entity.UserIdentityCategoryEntity;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class IdentityTypeClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final WriteUserInfoActivity activity;
    final UserIdentityCategoryEntity.UserIdentityCategorySubTypeEntity entity;

    IdentityTypeClickListener(WriteUserInfoActivity writeUserInfoActivity, UserIdentityCategoryEntity.UserIdentityCategorySubTypeEntity userIdentityCategorySubTypeEntity) {
        this.activity = writeUserInfoActivity;
        this.entity = userIdentityCategorySubTypeEntity;
    }

    @Override
    public void onClick(View view) {
        // When a Robust patch handles this method, the patch runs instead and the whole body is
        // skipped, including the NBS enter/exit pair.
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 7064, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/cyrotec/app/mass/user/activity/WriteUserInfoActivity$2");
        this.activity.selectedTypeView = (TextView) view;
        // typeId is kept as a String; startPageEvent checks it for emptiness and saveUserInfo
        // parses it back with Integer.valueOf.
        this.activity.typeId = "" + this.entity.type_id;
        // While the notice list is null or empty (request not returned yet, or failed), tipView
        // keeps its current text.
        if (this.activity.selectTypeList != null && this.activity.selectTypeList.size() > 0) {
            int index = 0;
            while (index < this.activity.selectTypeList.size()) {
                if (this.entity.type_id == this.activity.selectTypeList.get(index).type_id) {
                    this.activity.tipView.setText(this.activity.selectTypeList.get(index).notice);
                    break;
                }
                index++;
            }
            // index reaches size only when the loop finished without a break, e.g. type_id 5
            // against entries 1 and 2 leaves index 2.
            if (index >= this.activity.selectTypeList.size()) {
                this.activity.tipView.setText("请填写真实的身份，我们会据此给你推荐客户");
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
