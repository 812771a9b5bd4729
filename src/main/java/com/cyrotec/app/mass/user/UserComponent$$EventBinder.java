/*
 * Connects UserComponent to the RxEvents bus. bindEvents subscribes to String events tagged
 * lazyPluginLoaded, delivers them on the Android main thread and passes each one to the
 * component's onPluginLoaded. It returns an UnBinder that the caller keeps and later uses to end
 * the subscription.
 */
package com.cyrotec.app.mass.user;

import com.cyrotec.app.rxbus.IEventBinder;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;

import java.lang.ref.WeakReference;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public final class UserComponent$$EventBinder implements IEventBinder<UserComponent>{
    public UserComponent$$EventBinder() {
    }

    public UnBinder binding(UserComponent paramTarget) {
        return this.bindEvents(paramTarget);
    }

    public UnBinder bindEvents(final UserComponent paramTarget){
        UnBinder paramBinder = new UnBinder();
        // The weak reference stops the bus subscription from keeping the component in memory while
        // it stays bound.
        final WeakReference paramWeakReference = new WeakReference(paramTarget);
        paramBinder.add(RxEvents.getInstance().asObservable(String.class, new String[]{"lazyPluginLoaded"}).observeOn(AndroidSchedulers.mainThread()).subscribe(new LazyPluginLoadedAction(this, paramWeakReference)));
        return paramBinder;
    }

    private static class LazyPluginLoadedAction implements Action1<Object>{
            final UserComponent$$EventBinder binder;
            final WeakReference componentRef;

            LazyPluginLoadedAction(UserComponent$$EventBinder binder, WeakReference componentRef) {
                this.binder = binder;
                this.componentRef = componentRef;
            }

            public void call(Object event) {
            this.onLazyPluginLoaded((String)event);
            }

            public void onLazyPluginLoaded(String pluginName) {
                // If the component has already been garbage-collected, the event is dropped and
                // nothing runs.
                if (this.componentRef.get() != null) {
                    ((UserComponent)this.componentRef.get()).onPluginLoaded(pluginName);
                }

            }
        }
}
