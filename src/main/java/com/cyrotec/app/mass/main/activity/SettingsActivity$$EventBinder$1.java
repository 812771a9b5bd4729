package com.cyrotec.app.mass.main.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

/**
 * Upload-event subscriber. It holds the activity only through a WeakReference, so the subscription
 * does not keep the activity reachable.
 */
public class SettingsActivity$$EventBinder$1 implements Action1<Object> {
    public static ChangeQuickRedirect quickRedirect;

    final SettingsActivity$$EventBinder binder;

    final WeakReference activityRef;

    SettingsActivity$$EventBinder$1(SettingsActivity$$EventBinder settingsActivity$$EventBinder, WeakReference weakReference) {
        this.binder = settingsActivity$$EventBinder;
        this.activityRef = weakReference;
    }

    @Override
    public void call(Object param) {
        if (PatchProxy.proxy(new Object[]{param}, this, quickRedirect, false, 4551, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        ThreadMonitor.preRunAction("com/cyrotec/app/mass/main/activity/SettingsActivity$$EventBinder$1", "rx");
        // Drops the event once the activity has been collected.
        if (this.activityRef.get() != null) {
            ((SettingsActivity) this.activityRef.get()).onUploadStatusChanged(param);
        }
    }
}
