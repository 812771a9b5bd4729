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
        BaseRouter.routeForResult("gallery?limit_size=" + builder.getMaxSelect()
                + "&has_video=" + (builder.getVideoLimit() > 0)
                + "&hasPics=" + builder.isAllowPhoto()
                + "&pagefrom=" + builder.getStatSource(), REQUEST_CODE_PICK_MEDIA);
    }
}
