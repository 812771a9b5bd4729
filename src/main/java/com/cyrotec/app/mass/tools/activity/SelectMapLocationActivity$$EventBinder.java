package com.cyrotec.app.mass.tools.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.rxbus.IEventBinder;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;

import java.lang.ref.WeakReference;

import rx.schedulers.Schedulers;

public final class SelectMapLocationActivity$$EventBinder implements IEventBinder {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * {@inheritDoc}
     */
    @Override
    public UnBinder binding(Object object) {
        return bind((SelectMapLocationActivity) object);
    }


    /**
     * Subscribes the activity to selected_poi_position events. The caller owns the returned
     * UnBinder and must unbind it, as onDestroy does.
     */
    public UnBinder bind(SelectMapLocationActivity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 5458, new Class[]{SelectMapLocationActivity.class}, UnBinder.class);
        if (result.isSupported) {
            return (UnBinder) result.result;
        }
        UnBinder unBinder = new UnBinder();
        WeakReference activityRef = new WeakReference(activity);

        // Schedulers.immediate runs the handler on the posting thread, with no switch to the main
        // thread.
        unBinder.add(RxEvents.getInstance().asObservable(Integer.class, "selected_poi_position")
                .observeOn(Schedulers.immediate())
                .subscribe(new SelectMapLocationActivity$$EventBinder$1(this, activityRef)));

        return unBinder;
    }

}
