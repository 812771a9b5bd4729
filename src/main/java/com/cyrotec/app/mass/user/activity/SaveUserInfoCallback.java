/*
 * Receives the response to the nickname and identity-type save request sent by
 * WriteUserInfoActivity.saveUserInfo. On success it caches the nickname in UserInfoManager, then
 * either hands typeId back to the caller as an activity result or opens the default main page, and
 * closes the activity.
 */
package com.cyrotec.app.mass.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.mass.manager.UserInfoManager;
import com.cyrotec.app.mass.user.UserAuthActivity;

public class SaveUserInfoCallback extends APICallback {
    public static ChangeQuickRedirect patchRedirect;
    final WriteUserInfoActivity activity;
    final String nickName;
    final String typeId;

    SaveUserInfoCallback(WriteUserInfoActivity activity, String nickName, String typeId) {
        this.activity = activity;
        this.nickName = nickName;
        this.typeId = typeId;
    }

    @Override
    public void completedResponse(IAPIRequest iAPIRequest, IAPIResponse iAPIResponse) {
        if (PatchProxy.proxy(new Object[]{iAPIRequest, iAPIResponse}, this, patchRedirect, false, 7063, new Class[]{IAPIRequest.class, IAPIResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // Dismissal comes before the checks so that an error response, or an activity already
        // finishing, still clears the dialog shown by startPageEvent.
        this.activity.dismissProgressDialog();
        // On a status error the activity stays open with its input intact, so the user can press
        // finish again.
        if (iAPIResponse.isStatusError() || this.activity.isFinishing()) {
            return;
        }
        // An empty nickname is not passed to UserInfoManager.
        if (!TextUtils.isEmpty(this.nickName)) {
            UserInfoManager.getInstance().setNickName(this.nickName);
        }
        // endPageEvent reads the "isFinish" launch extra; true means a caller expects the chosen
        // type back under IDENTIFY_TYPE.
        if (this.activity.endPageEvent()) {
            Intent intent = new Intent();
            intent.putExtra(UserAuthActivity.IDENTIFY_TYPE, this.typeId);
            this.activity.setResult(Activity.RESULT_OK, intent);
        } else {
            PluginWorkHelper.openMainPageDefault();
        }
        this.activity.finish();
    }
}
