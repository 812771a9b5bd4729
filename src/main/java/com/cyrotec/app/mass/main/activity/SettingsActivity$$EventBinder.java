/*
 * Subscribes a SettingsActivity to the "upload_file_result_changed" RxEvents stream and passes
 * each event, observed on the Android main thread, to the activity's onUploadStatusChanged.
 * binding casts its argument and calls bind. bind returns an UnBinder that holds this one
 * subscription, so the caller can end it later. The action reaches the activity only through a
 * WeakReference, so the subscription alone does not keep a finished activity reachable. bind and
 * call first let a Robust patch take over when the PatchProxy result reports it as supported.
 */
package com.cyrotec.app.mass.main.activity;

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

public final class SettingsActivity$$EventBinder implements IEventBinder {
    public static ChangeQuickRedirect quickRedirect;

    @Override
    public UnBinder binding(Object target) {
        // An argument that is not a SettingsActivity makes this cast throw ClassCastException.
        return bind((SettingsActivity) target);
    }

    public UnBinder bind(final SettingsActivity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, this, quickRedirect, false, 4550, new Class[]{SettingsActivity.class}, UnBinder.class);
        if (proxy.isSupported) {
            return (UnBinder) proxy.result;
        }
        UnBinder unBinder = new UnBinder();
        final WeakReference weakReference = new WeakReference(activity);
        unBinder.add(RxEvents.getInstance().asObservable(Object.class, "upload_file_result_changed").observeOn(AndroidSchedulers.mainThread()).subscribe(new UploadFileResultAction(this, weakReference)));
        return unBinder;
    }

    private static class UploadFileResultAction implements Action1<Object> {
        public static ChangeQuickRedirect quickRedirect;

        final SettingsActivity$$EventBinder binder;

        final WeakReference activityRef;

        UploadFileResultAction(SettingsActivity$$EventBinder binder, WeakReference weakReference) {
            this.binder = binder;
            this.activityRef = weakReference;
        }

        @Override
        public void call(Object event) {
            if (PatchProxy.proxy(new Object[]{event}, this, quickRedirect, false, 4551, new Class[]{Object.class}, Void.TYPE).isSupported) {
                return;
            }
            ThreadMonitor.preRunAction("com/cyrotec/app/mass/main/activity/SettingsActivity$$EventBinder$1", "rx");
            // Once the activity has been collected, the reference reads null and the event is
            // dropped without effect.
            if (this.activityRef.get() != null) {
                ((SettingsActivity) this.activityRef.get()).onUploadStatusChanged(event);
            }
        }
    }
}
