package com.cyrotec.app.mass.user;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

/**
 * Holds the component only weakly so the subscription does not keep it alive. Events arriving
 * after it is collected are dropped.
 */
public class UserComponent$$EventBinder$1 implements Action1<Object>{
        final UserComponent$$EventBinder binder;
        final WeakReference componentRef;

        UserComponent$$EventBinder$1(UserComponent$$EventBinder binder, WeakReference componentRef) {
            this.binder = binder;
            this.componentRef = componentRef;
        }

        public void call(Object event) {
        // The cast matches the String type the observable was created with.
        this.onLazyPluginLoaded((String)event);
        }

        public void onLazyPluginLoaded(String pluginName) {
            if (this.componentRef.get() != null) {
                ((UserComponent)this.componentRef.get()).onPluginLoaded(pluginName);
            }

        }
    }
