package com.cyrotec.app.mass.tools.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.rxbus.IEventBinder;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;

import java.lang.ref.WeakReference;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Binds a VideoPlayerActivity to the delete-publish-video result event.
 */
public final class VideoPlayerActivity$$EventBinder implements IEventBinder {
    public static ChangeQuickRedirect quickRedirect;

    @Override
    public UnBinder binding(Object obj) {
        return bindActivity((VideoPlayerActivity) obj);
    }

    public UnBinder bindActivity(VideoPlayerActivity videoPlayerActivity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{videoPlayerActivity}, this, quickRedirect, false, 5540, new Class[]{VideoPlayerActivity.class}, UnBinder.class);
        if (result.isSupported) {
            return (UnBinder) result.result;
        }
        UnBinder unBinder = new UnBinder();
        WeakReference weakReference = new WeakReference(videoPlayerActivity);
        // Only Boolean events with this tag are delivered, switched to the main thread. The
        // UnBinder holds the subscription so it can be cut when the activity unbinds.
        unBinder.add(RxEvents.getInstance().asObservable(Boolean.class, new String[]{"action_delete_publish_video_result"}).observeOn(AndroidSchedulers.mainThread()).subscribe(new VideoPlayerActivity$$EventBinder$1(this, weakReference)));
        return unBinder;
    }
}
