/*
 * Posted by loadVideoSource when setDataSource fails, to show the play-data-failed toast on the UI
 * thread. loadVideoSource finishes the activity right after posting it.
 */
package com.cyrotec.app.mass.tools.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.mass.tools.R;
import com.cyrotec.app.ui.toast.ToastUtil;

public class VideoPlayerActivity$5 implements Runnable {
    public static ChangeQuickRedirect quickRedirect;

    final VideoPlayerActivity activity;

    VideoPlayerActivity$5(VideoPlayerActivity videoPlayerActivity) {
        this.activity = videoPlayerActivity;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 5556, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ToastUtil.show((CharSequence) this.activity.getString(R.string.play_video_data_fail));
    }
}
