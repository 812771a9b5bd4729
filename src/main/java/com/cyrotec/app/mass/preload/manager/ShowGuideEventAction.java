/*
 * Adapts the "show_user_guide" Rx subscription to the manager. call casts the emitted object to
 * UserGuideEventEntity and passes it to onEvent, which hands it to onGuideEvent on the
 * UserGuideManager held in the weak reference.
 */
package com.cyrotec.app.mass.preload.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.business.common.entity.UserGuideEventEntity;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

public class ShowGuideEventAction implements Action1 {

    public static ChangeQuickRedirect changeQuickRedirect;
    final UserGuideManager$$EventBinder binder;


    /**
     * Held weakly so the subscription does not keep the manager reachable; once it is collected,
     * events are dropped without error.
     */
    final WeakReference ref;
    ShowGuideEventAction(UserGuideManager$$EventBinder binder,WeakReference ref){
        this.binder = binder;
        this.ref = ref;
    }


    @Override
    public void call(Object event) {
        ThreadMonitor.preRunAction("com/cyrotec/app/mass/preload/manager/UserGuideManager$$EventBinder$1", "rx");
        onEvent((UserGuideEventEntity) event);
    }

    public void onEvent(UserGuideEventEntity result){
        // When a patch redirect is installed for this method, it handles the event and the body
        // below is skipped.
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, 5044, new Class[]{UserGuideEventEntity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, 5044, new Class[]{UserGuideEventEntity.class}, Void.TYPE);
            return;
        }
        ThreadMonitor.preRunAction("com/cyrotec/app/mass/preload/manager/UserGuideManager$$EventBinder$1", "rx");
        Object manager = ref.get();
        if(manager != null){
            ((UserGuideManager) manager).onGuideEvent(result);
        }
    }
}
