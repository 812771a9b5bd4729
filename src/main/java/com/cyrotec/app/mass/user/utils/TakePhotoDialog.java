/*
 * Shows a chooser with camera, album and cancel entries and asks for the runtime permissions the
 * chosen entry needs. It then hands the activity to TakePhotoManager. Callers build it with create
 * and then call show or showAt. Every click first dismisses the dialog, and only a granted
 * permission leads on to openCamera or openAlbum.
 */
package com.cyrotec.app.mass.user.utils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.media.TakePhotoManager;
import com.cyrotec.app.dynamicload.pluginConnector.PluginActivity;
import com.cyrotec.app.mass.user.R;
import com.cyrotec.app.permission.utils.PermissionPluglnUtil;
import com.cyrotec.app.ui.dialog.DialogHelper;
import com.cyrotec.app.ui.dialog.DialogPlus;

public class TakePhotoDialog implements View.OnClickListener {

    /**
     * Always the unwrapped activity, because the constructor replaces a PluginActivity with the
     * one it returns.
     */
    private Activity activity;
    /**
     * Null until showAt runs; dismissDialog checks for that.
     */
    private DialogPlus dialogPlus;
    private final View contentView;

    /**
     * use this method to instance of TakePhotoDialog
     * @param activity current activity
     * @return a TakePhotoDialog instance
     */
    public static TakePhotoDialog create(Activity activity) {
        return new TakePhotoDialog(activity);
    }

    private TakePhotoDialog(Activity activity) {
        // A PluginActivity is replaced by the activity from its getActivity(), so the dialog and
        // TakePhotoManager both get that one.
        this.activity = (activity instanceof PluginActivity ? ((PluginActivity) activity).getActivity() : activity);
        // Inflated with the application context rather than the activity, and with no parent; the
        // three entry views get this object as their click listener.
        contentView = LayoutInflater.from(BaseYMTApp.getContext()).inflate(R.layout.show_state_dialog_take_photo, null);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        contentView.findViewById(R.id.tv_camera).setOnClickListener(this);
        contentView.findViewById(R.id.tv_photo_album).setOnClickListener(this);
    }

    /**
     *
     * @param gravity dialog will show in this gravity
     * @return the TakePhotoDialog instance
     */
    public TakePhotoDialog showAt(DialogPlus.Gravity gravity) {
        // Each call shows a new dialog and replaces the stored one, so dismissDialog can reach
        // only the latest.
        dialogPlus = DialogHelper.showViewDialogWithGravity(activity, contentView, gravity);
        return this;
    }

    /**
     * default gravity is BOTTOM, this method is equivalent to showAt(Gravity.BOTTOM)
     * @return  the TakePhotoDialog instance
     */
    public TakePhotoDialog show() {
        return showAt(DialogPlus.Gravity.BOTTOM);
    }

    @Override
    public void onClick(View view) {
        // Dismissing comes first for every click, so the cancel view needs no branch of its own.
        dismissDialog();
        int i = view.getId();
        if (i == R.id.tv_camera) {
            // The camera entry asks for camera plus storage read and write. Only ymtGanted
            // continues; the empty callbacks mean a refusal just ends the flow.
            PermissionPluglnUtil.getInstance()
                    .setTip("请在“权限”设置中开启读写权限，您才可以打开相册。")
                    .setPermissions(android.Manifest.permission.CAMERA,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE)
                    .request(new PermissionPluglnUtil.PermissionCallback() {
                        @Override
                        public void ymtGanted() {
                            openCamera();
                        }

                        @Override
                        public void ymtCancel() {

                        }

                        @Override
                        public void ymt2Menu() {

                        }
                    });

        } else if (i == R.id.tv_photo_album) {
            // The album entry asks only for storage read and write.
            PermissionPluglnUtil.getInstance()
                    .setTip("请在“权限”设置中开启读写权限，您才可以选择相册。")
                    .setPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE)
                    .request(new PermissionPluglnUtil.PermissionCallback() {
                        @Override
                        public void ymtGanted() {
                            openAlbum();
                        }

                        @Override
                        public void ymtCancel() {

                        }

                        @Override
                        public void ymt2Menu() {

                        }
                    });

        }
    }

    public void dismissDialog() {
        if (dialogPlus != null && dialogPlus.isShowing()) {
            dialogPlus.dismiss();
        }
    }

    public void openCamera() {
        TakePhotoManager.getInstance().checkCameraPermission(activity);
    }

    public void openAlbum() {
        TakePhotoManager.getInstance().pickFromAlbum(activity);
    }
}
