/*
 * Subscribes a LocationSearchActivity to Integer events posted on the RxEvents bus under the key
 * "selectedSearchLocation", and passes each value to the activity's selectedSearchLocation.
 * binding casts the generic target and hands it to bindActivity. bindActivity returns an UnBinder
 * holding that one subscription, and the caller keeps it and calls unbind to stop delivery. The
 * action reaches the activity only through a WeakReference, so an event that arrives after the
 * activity has been collected is dropped and does not keep the activity alive.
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

import rx.schedulers.Schedulers;
import rx.functions.Action1;

public final class LocationSearchActivity$$EventBinder implements IEventBinder {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public UnBinder binding(Object target) {
        return bindActivity((LocationSearchActivity) target);
    }

    public UnBinder bindActivity(LocationSearchActivity activity) {
        // When the patch proxy reports the call as supported, its result is returned and no
        // subscription is made.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 5282, new Class[]{LocationSearchActivity.class}, UnBinder.class);
        if (result.isSupported) {
            return (UnBinder) result.result;
        } else {
            UnBinder binder = new UnBinder();
            WeakReference ref = new WeakReference(activity);
            // Schedulers.immediate() runs the action on the thread that posts the event, so
            // selectedSearchLocation runs synchronously inside the post.
            binder.add(RxEvents.getInstance().asObservable(Integer.class, "selectedSearchLocation").observeOn(Schedulers.immediate()).subscribe(new SelectedSearchLocationAction(this, ref)));
            return binder;
        }
    }

    /**
     * A static nested class, so it holds no implicit reference to the binder; both references it
     * needs come in through the constructor.
     */
    private static class SelectedSearchLocationAction implements Action1 {
        public static ChangeQuickRedirect changeQuickRedirect;

        final WeakReference activityRef;

        final LocationSearchActivity$$EventBinder binder;

        @Override
        public void call(Object event) {
            ThreadMonitor.preRunAction("com/cyrotec/app/mass/tools/activity/LocationSearchActivity$$EventBinder$1", "rx");
            // The bus is subscribed with Integer.class, so the cast matches the values it
            // delivers.
            onLocationSelected((Integer)event);
        }

        SelectedSearchLocationAction(LocationSearchActivity$$EventBinder binder, WeakReference ref) {
            this.binder = binder;
            this.activityRef = ref;
        }

        public void onLocationSelected(Integer position) {
            if (PatchProxy.proxy(new Object[] { position }, this, changeQuickRedirect, false, 5283, new Class[] { Integer.class }, Void.TYPE).isSupported) {
            } else {
                ThreadMonitor.preRunAction("com/cyrotec/app/mass/tools/activity/LocationSearchActivity$$EventBinder$1", "rx");
                // A cleared reference means the activity has been collected, and the event is then
                // ignored.
                if (this.activityRef.get() != null) {
                    ((LocationSearchActivity) this.activityRef.get()).selectedSearchLocation(position);
                }
            }
        }

    }
}
