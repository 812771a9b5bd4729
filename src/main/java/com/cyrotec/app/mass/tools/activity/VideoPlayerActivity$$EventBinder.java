/*
 * Subscribes a VideoPlayerActivity to the Boolean RxEvents event
 * "action_delete_publish_video_result" and passes each value to its onDeletedVideo on the main
 * thread. binding casts the target and calls bindActivity, which returns an UnBinder holding the
 * single subscription. The action reaches the activity only through a WeakReference, so the
 * subscription does not keep the activity from being collected. Events that arrive after the
 * activity is gone are ignored.
 */
package com.cyrotec.app.mass.tools.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.rxbus.IEventBinder;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

import java.lang.ref.WeakReference;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public final class VideoPlayerActivity$$EventBinder implements IEventBinder {
    public static ChangeQuickRedirect quickRedirect;

    @Override
    public UnBinder binding(Object target) {
        // The cast throws ClassCastException if target is not a VideoPlayerActivity.
        return bindActivity((VideoPlayerActivity) target);
    }

    public UnBinder bindActivity(VideoPlayerActivity videoPlayerActivity) {
        // When the PatchProxy redirect supports this method, its UnBinder is returned and no
        // subscription is made.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{videoPlayerActivity}, this, quickRedirect, false, 5540, new Class[]{VideoPlayerActivity.class}, UnBinder.class);
        if (result.isSupported) {
            return (UnBinder) result.result;
        }
        UnBinder unBinder = new UnBinder();
        WeakReference weakReference = new WeakReference(videoPlayerActivity);
        // observeOn moves delivery to the Android main thread, because onDeletedVideo shows toasts
        // and finishes the activity.
        unBinder.add(RxEvents.getInstance().asObservable(Boolean.class, new String[]{"action_delete_publish_video_result"}).observeOn(AndroidSchedulers.mainThread()).subscribe(new DeletePublishVideoResultAction(this, weakReference)));
        return unBinder;
    }

    private static class DeletePublishVideoResultAction implements Action1 {
        public static ChangeQuickRedirect quickRedirect;

        final VideoPlayerActivity$$EventBinder binder;

        final WeakReference reference;

        DeletePublishVideoResultAction(VideoPlayerActivity$$EventBinder binder, WeakReference weakReference) {
            this.binder = binder;
            this.reference = weakReference;
        }

        @Override
        public void call(Object event) {
            ThreadMonitor.preRunAction("com/cyrotec/app/mass/tools/activity/VideoPlayerActivity$$EventBinder$1", "rx");
            onVideoDeleteResult((Boolean) event);
        }

        public void onVideoDeleteResult(Boolean deleted) {
            if (PatchProxy.proxy(new Object[]{deleted}, this, quickRedirect, false, 5541, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                return;
            }
            ThreadMonitor.preRunAction("com/cyrotec/app/mass/tools/activity/VideoPlayerActivity$$EventBinder$1", "rx");
            // Once the activity has been collected, get() returns null and the event is dropped.
            if (this.reference.get() != null) {
                ((VideoPlayerActivity) this.reference.get()).onDeletedVideo(deleted);
            }
        }
    }
}
