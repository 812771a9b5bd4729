package com.cyrotec.app.mass.tools.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

/**
 * Handles "selectedSearchLocation" bus events. The activity is held weakly, so the subscription
 * does not keep a finished screen alive.
 */
public class LocationSearchActivity$$EventBinder$1 implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    final WeakReference activityRef;

    final LocationSearchActivity$$EventBinder binder;

    @Override
    public void call(Object t) {
        String _env1 = "rx";
        ThreadMonitor.preRunAction("com/cyrotec/app/mass/tools/activity/LocationSearchActivity$$EventBinder$1", _env1);
        // The payload must be an Integer; the subscribed observable is typed to Integer.
        onLocationSelected((Integer)t);
    }

    LocationSearchActivity$$EventBinder$1(LocationSearchActivity$$EventBinder binder, WeakReference ref) {
        this.binder = binder;
        this.activityRef = ref;
    }

    public void onLocationSelected(Integer integer) {
        String _env1 = "rx";
        if (PatchProxy.proxy(new Object[] { integer }, this, changeQuickRedirect, false, 5283, new Class[] { Integer.class }, Void.TYPE).isSupported) {
        } else {
            ThreadMonitor.preRunAction("com/cyrotec/app/mass/tools/activity/LocationSearchActivity$$EventBinder$1", _env1);
            // If the activity has already been collected, the event is dropped.
            if (this.activityRef.get() != null) {
                ((LocationSearchActivity) this.activityRef.get()).selectedSearchLocation(integer);
            }
        }
    }

}
