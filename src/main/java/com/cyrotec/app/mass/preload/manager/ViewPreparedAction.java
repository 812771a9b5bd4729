/*
 * Adapts the "view_prepared" Rx subscription. call casts the payload to String, and onEvent
 * forwards it to onViewPrepared on the manager in the weak reference, which removes the current
 * activity's task id extra and schedules a guide attempt.
 */
package com.cyrotec.app.mass.preload.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

public class ViewPreparedAction implements Action1 {

    public static ChangeQuickRedirect changeQuickRedirect;
    final UserGuideManager$$EventBinder binder;


    final WeakReference ref;
    ViewPreparedAction(UserGuideManager$$EventBinder binder,WeakReference ref){
        this.binder = binder;
        this.ref = ref;
    }


    @Override
    public void call(Object event) {
        ThreadMonitor.preRunAction("com/cyrotec/app/mass/preload/manager/UserGuideManager$$EventBinder$2", "rx");
        onEvent((String) event);
    }

    public void onEvent(String result){
        // When a patch redirect is installed for this method, it handles the event and the body
        // below is skipped.
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, 5045, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, 5045, new Class[]{String.class}, Void.TYPE);
            return;
        }
        ThreadMonitor.preRunAction("com/cyrotec/app/mass/preload/manager/UserGuideManager$$EventBinder$2", "rx");
        // Null once the manager is collected; the event is then ignored.
        UserGuideManager manager = (UserGuideManager) ref.get();
        if(manager != null){
            manager.onViewPrepared(result);
        }
    }
}
