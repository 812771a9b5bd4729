package com.cyrotec.app.mass.user;

import com.cyrotec.app.rxbus.IEventBinder;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;

import java.lang.ref.WeakReference;

import rx.android.schedulers.AndroidSchedulers;

public final class UserComponent$$EventBinder implements IEventBinder<UserComponent>{
    public UserComponent$$EventBinder() {
    }

    public UnBinder binding(UserComponent paramTarget) {
        return this.bindEvents(paramTarget);
    }

    /**
     * Subscribes to String events tagged "lazyPluginLoaded" and delivers them on the main thread.
     * The returned UnBinder is what stops delivery.
     */
    public UnBinder bindEvents(final UserComponent paramTarget){
        UnBinder paramBinder = new UnBinder();
        final WeakReference paramWeakReference = new WeakReference(paramTarget);
        paramBinder.add(RxEvents.getInstance().asObservable(String.class, new String[]{"lazyPluginLoaded"}).observeOn(AndroidSchedulers.mainThread()).subscribe(new UserComponent$$EventBinder$1(this, paramWeakReference)));
        return paramBinder;
    }
}
