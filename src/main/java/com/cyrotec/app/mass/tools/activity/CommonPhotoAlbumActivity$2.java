package com.cyrotec.app.mass.tools.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Click handler on the comment count. It reads the activity's dynamicId at click time and opens
 * that dynamic's comment list.
 */
public class CommonPhotoAlbumActivity$2 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CommonPhotoAlbumActivity activity;

    CommonPhotoAlbumActivity$2(CommonPhotoAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5135, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/cyrotec/app/mass/tools/activity/CommonPhotoAlbumActivity$2");
        // Set only when dynamicId was non-empty at start, so the id passed here is not empty.
        PluginWorkHelper.openDynamicCommentList(activity.dynamicId);
        NBSActionInstrumentation.onClickEventExit();
    }
}
