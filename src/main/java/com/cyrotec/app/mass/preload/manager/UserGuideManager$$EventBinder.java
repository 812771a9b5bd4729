/*
 * Subscribes a UserGuideManager to two RxEvents streams and returns an UnBinder holding both
 * subscriptions. "show_user_guide" events of type UserGuideEventEntity go to ShowGuideEventAction,
 * and "view_prepared" strings go to ViewPreparedAction. Both actions share one weak reference to
 * the target, so the bus does not keep the manager reachable.
 */
package com.cyrotec.app.mass.preload.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.business.common.entity.UserGuideEventEntity;
import com.cyrotec.app.rxbus.IEventBinder;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;

import java.lang.ref.WeakReference;

import rx.schedulers.Schedulers;

public final class UserGuideManager$$EventBinder implements IEventBinder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public UserGuideManager$$EventBinder() {}

    public UnBinder binding(Object target){
        // Generic entry point; a target that is not a UserGuideManager throws ClassCastException.
        return bind((UserGuideManager) target);
    }

    public UnBinder bind(UserGuideManager target) {
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, 5043, new Class[]{UserGuideManager.class}, UnBinder.class)) {
            return (UnBinder) PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, 5043, new Class[]{UserGuideManager.class}, UnBinder.class);
        }
        UnBinder unBinder = new UnBinder();
        WeakReference ref = new WeakReference(target);
        //Binding OnEvent@show_user_guide
        unBinder.add(RxEvents.getInstance().asObservable(UserGuideEventEntity.class, new String[]{"show_user_guide"}).observeOn(Schedulers.immediate()).subscribe(new ShowGuideEventAction(this, ref)));
        //Binding OnEvent@view_prepared
        unBinder.add(RxEvents.getInstance().asObservable(String.class, new String[]{"view_prepared"}).observeOn(Schedulers.immediate()).subscribe(new ViewPreparedAction(this, ref)));
        return unBinder;
    }
}
