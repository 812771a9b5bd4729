/*
 * Runs half a second after a failed download: it shows the play-failed toast and closes the
 * player.
 */
package com.cyrotec.app.mass.tools.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.mass.tools.R;
import com.cyrotec.app.ui.toast.ToastUtil;

public class VideoPlayerActivity$4$2 implements Runnable {
    public static ChangeQuickRedirect quickRedirect;

    final VideoPlayerActivity$4 listener;

    VideoPlayerActivity$4$2(VideoPlayerActivity$4 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 5555, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ToastUtil.show((CharSequence) this.listener.activity.getString(R.string.play_video_fail));
        // Reached only from VideoPlayerActivity$4.error, after any partly downloaded file has been
        // removed.
        this.listener.activity.finish();
    }
}
