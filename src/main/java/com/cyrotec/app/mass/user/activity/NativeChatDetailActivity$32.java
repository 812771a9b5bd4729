/*
 * Permission callback for taking a photo from the chat screen. Only the granted path acts: it
 * closes the function panel, records two tracking events and hands the activity to
 * TakePhotoManager for the camera permission check. Both other callbacks are empty, so a denial or
 * the menu path leaves the screen unchanged.
 */
package com.cyrotec.app.mass.user.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.business.media.TakePhotoManager;
import com.cyrotec.app.permission.utils.PermissionPluglnUtil;
import com.cyrotec.app.stat.StatServiceUtil;

public class NativeChatDetailActivity$32 implements PermissionPluglnUtil.PermissionCallback {
    public static ChangeQuickRedirect patchRedirect;
    final NativeChatDetailActivity activity;

    NativeChatDetailActivity$32(NativeChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void ymt2Menu() {
    }

    @Override
    public void ymtGanted() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6612, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        this.activity.hideFunctionPanel();
        StatServiceUtil.trackEvent("native_chat_take_photo", "", "", "", "");
        StatServiceUtil.trackEvent("native_chat_page", "click", "take_photo", "", "");
        // The camera check receives the activity itself, so any follow-up it starts is tied to
        // this chat screen.
        TakePhotoManager.getInstance().checkCameraPermission(this.activity);
    }

    @Override
    public void ymtCancel() {
    }
}
