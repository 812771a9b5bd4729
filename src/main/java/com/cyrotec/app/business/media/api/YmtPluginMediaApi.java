package com.cyrotec.app.business.media.api;

import android.Manifest;
import android.app.Activity;

import com.cyrotec.app.business.common.manager.PluginWorkHelper$2;
import com.cyrotec.app.business.media.view.UpLoadMediaView;
import com.cyrotec.app.permission.utils.PermissionPluglnUtil;

/**
 * Media entry points that other parts of the app call: opens the picture/video picker as a
 * builder describes it; the picked files come back to the current activity's onActivityResult
 * under request code 9877.
 */
public class YmtPluginMediaApi {

    public static void pickImage(Activity activity, UpLoadMediaView.Builder builder) {
        if (activity == null || builder == null) {
            return;
        }
        // The camera screen (media_pick; its album button leads to the gallery), opened with the
        // builder's options as PluginWorkHelper$2 puts them in its query once the camera and the
        // microphone may be used. It answers with result code 9876 and the picked or taken files
        // under "pictures" (a recorded video also under videoFilePath), as the callers wait for.
        PermissionPluglnUtil.getInstance().setPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .request(new PluginWorkHelper$2(builder));
    }
}
