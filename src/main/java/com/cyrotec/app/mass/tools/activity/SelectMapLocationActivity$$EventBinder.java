/*
 * Delivers integer events posted under the "selected_poi_position" key to a
 * SelectMapLocationActivity by calling its selectedPoi method. bind subscribes once on the event
 * bus and wraps the subscription in an UnBinder, which the activity releases. The handler holds
 * the activity only through a WeakReference, so the subscription does not keep a finished activity
 * reachable.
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

public final class SelectMapLocationActivity$$EventBinder implements IEventBinder {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * {@inheritDoc}
     */
    @Override
    public UnBinder binding(Object object) {
        return bind((SelectMapLocationActivity) object);
    }


    public UnBinder bind(SelectMapLocationActivity activity) {
        // When the redirect hook reports the call as handled, its result is returned and no
        // subscription is made.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 5458, new Class[]{SelectMapLocationActivity.class}, UnBinder.class);
        if (result.isSupported) {
            return (UnBinder) result.result;
        }
        UnBinder unBinder = new UnBinder();
        // Only this weak reference is shared with the handler, so a collected activity makes later
        // events no-ops.
        WeakReference activityRef = new WeakReference(activity);

        // Schedulers.immediate() runs the handler on whatever thread posts the event, with no
        // thread switch.
        unBinder.add(RxEvents.getInstance().asObservable(Integer.class, "selected_poi_position")
                .observeOn(Schedulers.immediate())
                .subscribe(new SelectedPoiPositionAction(this, activityRef)));

        return unBinder;
    }

    /**
     * Keeps the binder and the weak activity reference; call casts each event to Integer and
     * forwards it.
     */
    private static class SelectedPoiPositionAction implements Action1 {
        public static ChangeQuickRedirect changeQuickRedirect;

        final SelectMapLocationActivity$$EventBinder binder;
        final WeakReference activityRef;

        SelectedPoiPositionAction(SelectMapLocationActivity$$EventBinder binder, WeakReference activityRef) {
            this.binder = binder;
            this.activityRef = activityRef;
        }

        @Override
        public void call(Object event) {
            ThreadMonitor.preRunAction("com/cyrotec/app/mass/tools/activity/SelectMapLocationActivity$$EventBinder$1", "rx");
            handleSelectedPoi(((Integer) event));
        }

        public void handleSelectedPoi(Integer rxEvent) {
            if (PatchProxy.proxy(new Object[]{rxEvent}, this, changeQuickRedirect, false, 5459, new Class[]{Integer.class}, Void.TYPE).isSupported) {
                return;
            }
            ThreadMonitor.preRunAction("com/cyrotec/app/mass/tools/activity/SelectMapLocationActivity$$EventBinder$1", "rx");
            // The reference is checked first because the activity may have been collected after
            // binding.
            if (activityRef.get() != null) {
                ((SelectMapLocationActivity) activityRef.get()).selectedPoi(rxEvent);
            }

        }


    }
}
