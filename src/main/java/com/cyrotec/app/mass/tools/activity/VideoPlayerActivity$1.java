/*
 * Close-button listener: a click is reported to NBSActionInstrumentation and LocalLog, then
 * handled as a back press on the owning activity.
 */
package com.cyrotec.app.mass.tools.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class VideoPlayerActivity$1 implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;

    final VideoPlayerActivity activity;

    VideoPlayerActivity$1(VideoPlayerActivity videoPlayerActivity) {
        this.activity = videoPlayerActivity;
    }

    @Override
    public void onClick(View view) {
        // If the PatchProxy redirect handles the click, the instrumentation calls and the back
        // press below are skipped.
        if (PatchProxy.proxy(new Object[]{view}, this, quickRedirect, false, 5542, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The enter and exit calls bracket the back press and run only on the non-redirected path.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/cyrotec/app/mass/tools/activity/VideoPlayerActivity$1");
        this.activity.onBackPressed();
        NBSActionInstrumentation.onClickEventExit();
    }
}
