/*
 * Subscribes a WebViewVideo to the "login" and "logout" events on the RxEvents bus and passes each
 * event's String payload to the view's logIn or logOut method. bindEvents wraps the target in one
 * WeakReference that both actions share, so the subscriptions alone do not keep the view
 * reachable. An event that arrives after the view has been collected is dropped. The returned
 * UnBinder holds both subscriptions, so the caller can cancel them together.
 */
package com.cyrotec.app.business.web.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.rxbus.IEventBinder;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

import java.lang.ref.WeakReference;
import rx.functions.Action1;

import rx.schedulers.Schedulers;

/**
 * event binder helper for com.cyrotec.app.business.web.view.WebViewVideo
 */
public final class WebViewVideo$$EventBinder implements IEventBinder {
    /**
     * Static hook that PatchProxy.proxy checks at the start of bindEvents. When the proxy reports
     * isSupported, the method returns the patched result instead of running its own body.
     */
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public UnBinder binding(Object target) {
        // The cast is unchecked, so binding an object that is not a WebViewVideo throws
        // ClassCastException here.
        return bindEvents((WebViewVideo)target);
    }

    public UnBinder bindEvents(WebViewVideo target) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{target}, this, patchRedirect, false, 2621, new Class[]{WebViewVideo.class}, UnBinder.class);
        if (patchResult.isSupported) {
            return (UnBinder) patchResult.result;
        }
        UnBinder binder = new UnBinder();
        // A single weak reference is shared by both actions, so either action sees null once the
        // view is gone.
        WeakReference reference = new WeakReference(target);

        // With the immediate scheduler, the action runs on whichever thread emits the event, not
        // on a fixed thread.
        binder.add(RxEvents.getInstance().asObservable(String.class, new String[]{"login"}).observeOn(Schedulers.immediate()).subscribe(new LoginAction(this, reference)));
        binder.add(RxEvents.getInstance().asObservable(String.class, new String[]{"logout"}).observeOn(Schedulers.immediate()).subscribe(new LogoutAction(this, reference)));
        return binder;
    }

    /**
     * event binder helper for com.cyrotec.app.business.web.view.WebViewVideo
     */
    private static class LoginAction implements Action1 {
        /**
         * Patch hook checked by handleLogin. When it is supported, the login is skipped entirely.
         */
        public static ChangeQuickRedirect patchRedirect;
        final WebViewVideo$$EventBinder binder;
        final WeakReference reference;

        LoginAction(WebViewVideo$$EventBinder binder, WeakReference reference) {
            this.binder = binder;
            this.reference = reference;
        }

        @Override
        public void call(Object param) {
            ThreadMonitor.preRunAction("com/cyrotec/app/business/web/view/WebViewVideo$$EventBinder$1", "rx");
            handleLogin((String) param);
        }

        public void handleLogin(String attributes) {
            if (PatchProxy.proxy(new Object[]{attributes}, this, patchRedirect, false, 2622, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            ThreadMonitor.preRunAction("com/cyrotec/app/business/web/view/WebViewVideo$$EventBinder$1", "rx");
            // get() returns null once the view has been collected. In that case the event is
            // ignored.
            WebViewVideo target = (WebViewVideo)reference.get();
            if (target != null)
                target.logIn(attributes);
        }
    }

    /**
     * event binder helper for com.cyrotec.app.business.web.view.WebViewVideo
     */
    private static class LogoutAction implements Action1 {
        public static ChangeQuickRedirect patchRedirect;
        final WebViewVideo$$EventBinder binder;
        final WeakReference reference;

        LogoutAction(WebViewVideo$$EventBinder binder, WeakReference reference) {
            this.binder = binder;
            this.reference = reference;
        }

        @Override
        public void call(Object param) {
            ThreadMonitor.preRunAction("com/cyrotec/app/business/web/view/WebViewVideo$$EventBinder$2", "rx");
            handleLogout((String) param);
        }

        public void handleLogout(String attributes) {
            // Patch hook for the logout path. When it is supported, logOut is never reached.
            if (PatchProxy.proxy(new Object[]{attributes}, this, patchRedirect, false, 2623, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            ThreadMonitor.preRunAction("com/cyrotec/app/business/web/view/WebViewVideo$$EventBinder$2", "rx");
            // Same weak lookup as the login action, so a collected view silently drops the logout.
            WebViewVideo target = (WebViewVideo)reference.get();
            if (target != null)
                target.logOut(attributes);
        }
    }
}
