package com.cyrotec.app.mass.user.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.business.YmtComponentActivity;
import com.cyrotec.app.ui.toast.ToastUtil;

/**
 * Runs on the UI thread after the follow request ends. It closes the progress dialog opened by the
 * click handler, then reports the result.
 */
public class FollowMeListAdapter$3$1$1 implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final FollowMeListAdapter$3$1 owner;
    final Boolean success;

    FollowMeListAdapter$3$1$1(FollowMeListAdapter$3$1 owner, Boolean success) {
        this.owner = owner;
        this.success = success;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7097, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ((YmtComponentActivity) owner.owner.adapter.context).dismissProgressDialog();
        // On success the entity becomes relation 2 and notifyDataSetChanged redraws the row as
        // followed.
        if (success) {
            ToastUtil.show((CharSequence) "已加关注");
            owner.owner.entity.relation = 2;
            owner.owner.adapter.notifyDataSetChanged();
        } else {
            ToastUtil.show((CharSequence) "关注失败");
        }
    }
}
