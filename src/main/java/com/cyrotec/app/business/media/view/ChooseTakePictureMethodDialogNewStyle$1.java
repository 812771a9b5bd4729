package com.cyrotec.app.business.media.view;

import com.cyrotec.app.permission.utils.PermissionPluglnUtil;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.ui.toast.ToastUtil;

/**
 * Callback for the camera-permission request made by the dialog's take-photo button.
 */
public class ChooseTakePictureMethodDialogNewStyle$1 implements PermissionPluglnUtil.PermissionCallback {
    final ChooseTakePictureMethodDialogNewStyle dialog;

    ChooseTakePictureMethodDialogNewStyle$1(ChooseTakePictureMethodDialogNewStyle dialog) {
        this.dialog = dialog;
    }

    /**
     * Records take_photo again, on top of the click-time event, then starts the camera flow.
     */
    @Override
    public void ymtGanted() {
        StatServiceUtil.trackEvent("ymt_media_select", "function", "take_photo");
        dialog.takePhoto();
    }

    @Override
    public void ymt2Menu() {

    }

    /**
     * Denial only shows a toast and the dialog stays open. ymt2Menu does nothing.
     */
    @Override
    public void ymtCancel() {
        ToastUtil.show((CharSequence) "拍照失败");
    }
}
