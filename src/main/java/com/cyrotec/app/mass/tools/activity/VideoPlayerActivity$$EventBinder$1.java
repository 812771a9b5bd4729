package com.cyrotec.app.mass.tools.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

/**
 * Receives delete-result events and forwards them to the activity on the main thread.
 */
public class VideoPlayerActivity$$EventBinder$1 implements Action1 {
    public static ChangeQuickRedirect quickRedirect;

    final VideoPlayerActivity$$EventBinder binder;

    /**
     * Weak reference, so a pending event does not keep a finished activity alive.
     */
    final WeakReference reference;

    VideoPlayerActivity$$EventBinder$1(VideoPlayerActivity$$EventBinder videoPlayerActivity$$EventBinder, WeakReference weakReference) {
        this.binder = videoPlayerActivity$$EventBinder;
        this.reference = weakReference;
    }

    @Override
    public void call(Object obj) {
        ThreadMonitor.preRunAction("com/cyrotec/app/mass/tools/activity/VideoPlayerActivity$$EventBinder$1", "rx");
        onVideoDeleteResult((Boolean) obj);
    }

    public void onVideoDeleteResult(Boolean bool) {
        if (PatchProxy.proxy(new Object[]{bool}, this, quickRedirect, false, 5541, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        ThreadMonitor.preRunAction("com/cyrotec/app/mass/tools/activity/VideoPlayerActivity$$EventBinder$1", "rx");
        // If the activity has already been collected, the event is dropped.
        if (this.reference.get() != null) {
            ((VideoPlayerActivity) this.reference.get()).onDeletedVideo(bool);
        }
    }
}
