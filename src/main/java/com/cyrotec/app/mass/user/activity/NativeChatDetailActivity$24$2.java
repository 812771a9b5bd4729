/*
 * Background task that $24 starts on MaxThreadPoolExecutor. It writes the peer's avatar URL,
 * remark and description to storage through ConversionOp. With a dialogId it updates by dialog;
 * without one it updates by peerUid turned into a string. It returns null.
 */
package com.cyrotec.app.mass.user.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.business.common.dao.ConversionOp;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

public class NativeChatDetailActivity$24$2 extends AsyncTask<Object, Void, Object> {
    public static ChangeQuickRedirect changeQuickRedirect;
    final NativeChatDetailActivity$24 callback;

    NativeChatDetailActivity$24$2(NativeChatDetailActivity$24 callback) {
        this.callback = callback;
    }

    @Override
    public Object doInBackground(Object... params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 6599, new Class[]{Object[].class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/activity/NativeChatDetailActivity$24$2", "AsyncTask");
        // The fields are read from the activity when the task runs, not when it was created, so
        // changes made on the main thread in between show up in what is written.
        if (TextUtils.isEmpty(this.callback.activity.dialogId)) {
            ConversionOp.getInstance().updateFriendRemark(this.callback.activity.peerIconUrl, this.callback.activity.remarkName, this.callback.activity.remarkDescription, this.callback.activity.peerUid + "");
        } else {
            ConversionOp.getInstance().updateIconUrlByDialog(this.callback.activity.peerIconUrl, this.callback.activity.remarkName, this.callback.activity.remarkDescription, this.callback.activity.dialogId);
        }
        return null;
    }
}
