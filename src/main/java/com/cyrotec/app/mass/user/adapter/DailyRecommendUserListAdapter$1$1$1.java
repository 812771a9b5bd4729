package com.cyrotec.app.mass.user.adapter;

import android.graphics.drawable.Drawable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.ui.dialog.DialogHelper;
import com.cyrotec.app.ui.toast.ToastUtil;

// 关注结果回到主线程后更新按钮并提示
public class DailyRecommendUserListAdapter$1$1$1 implements Runnable {
    /**
     * Runs on the UI thread after a follow request finishes. It dismisses the progress dialog and
     * reports the outcome.
     */
    final DailyRecommendUserListAdapter$1$1 callback;
    final Boolean success;
    public static ChangeQuickRedirect changeQuickRedirect;

    DailyRecommendUserListAdapter$1$1$1(DailyRecommendUserListAdapter$1$1 callback, Boolean success) {
        super();
        this.callback = callback;
        this.success = success;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7088, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The dialog was opened by the click, so it is dismissed whether the follow succeeded or
        // failed.
        DialogHelper.dismissProgressDialog();
        // success is unboxed here, so a null result would throw.
        if (success) {
            // Marking the entity as followed makes a later rebind show the followed icon. Clearing
            // the listener stops a second follow from the same row.
            callback.clickHandler.entity.is_my_contact = 1;
            Drawable drawable = callback.clickHandler.adapter.context.getResources().getDrawable(R.drawable.ic_contact_yes);
            callback.clickHandler.holder.followButton.setImageDrawable(drawable);
            callback.clickHandler.holder.followButton.setOnClickListener(null);
            ToastUtil.show((CharSequence) "关注成功");
        } else {
            ToastUtil.show((CharSequence) "关注失败");
        }

    }
}
