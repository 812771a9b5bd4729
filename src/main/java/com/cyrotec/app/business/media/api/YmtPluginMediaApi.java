package com.cyrotec.app.business.media.api;

import android.app.Activity;

import com.cyrotec.app.business.media.view.UpLoadMediaView;
import com.cyrotec.app.mass.router.BaseRouter;

/**
 * Media entry points that other parts of the app call: opens the picture/video picker as a
 * builder describes it; the picked files come back to the current activity's onActivityResult
 * under REQUEST_CODE_PICK_MEDIA.
 */
public class YmtPluginMediaApi {
    public static final int REQUEST_CODE_PICK_MEDIA = 9877;

    public static void pickImage(Activity activity, UpLoadMediaView.Builder builder) {
        if (activity == null || builder == null) {
            return;
        }
        // limit_size: the widget's size (getVideoDuration(), allowsize); left_size: the slots it has
        // left (its click listener sets getMaxDuration() so); has_video: isCropEnabled(), has_pic:
        // isShowTakePhoto(), as the picker queries in PluginWorkHelper read them. getMaxSelect() is
        // the compression level.
        BaseRouter.routeForResult("gallery?limit_size=" + builder.getVideoDuration()
                + "&left_size=" + builder.getMaxDuration()
                + "&has_video=" + builder.isCropEnabled()
                + "&has_pic=" + builder.isShowTakePhoto()
                + "&source=" + builder.getStatSource(), REQUEST_CODE_PICK_MEDIA);
    }
}
