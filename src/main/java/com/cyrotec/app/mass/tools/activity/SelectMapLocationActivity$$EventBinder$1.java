package com.cyrotec.app.mass.tools.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

/**
 * Delivers each selected_poi_position event to the activity. It holds the activity only weakly, so
 * the bus subscription does not keep it alive.
 */
public class SelectMapLocationActivity$$EventBinder$1 implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    final SelectMapLocationActivity$$EventBinder binder;
    final WeakReference activityRef;

    SelectMapLocationActivity$$EventBinder$1(SelectMapLocationActivity$$EventBinder binder, WeakReference activityRef) {
        this.binder = binder;
        this.activityRef = activityRef;
    }

    @Override
    public void call(Object event) {
        ThreadMonitor.preRunAction("com/cyrotec/app/mass/tools/activity/SelectMapLocationActivity$$EventBinder$1", "rx");
        // The stream is typed Integer.class, so the cast holds.
        handleSelectedPoi(((Integer) event));
    }

    public void handleSelectedPoi(Integer rxEvent) {
        if (PatchProxy.proxy(new Object[]{rxEvent}, this, changeQuickRedirect, false, 5459, new Class[]{Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        ThreadMonitor.preRunAction("com/cyrotec/app/mass/tools/activity/SelectMapLocationActivity$$EventBinder$1", "rx");
        // Events that arrive after the activity is collected are dropped.
        if (activityRef.get() != null) {
            ((SelectMapLocationActivity) activityRef.get()).selectedPoi(rxEvent);
        }

    }


}
