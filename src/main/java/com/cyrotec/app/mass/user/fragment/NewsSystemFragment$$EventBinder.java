/*
 * Subscribes a NewsSystemFragment to String events named "setHasNewMsg" from RxEvents and forwards
 * each one to the fragment's onEvent. It returns an UnBinder that holds the subscription. The
 * fragment is reached only through a WeakReference, so the subscription does not keep it alive,
 * and events that arrive after it is collected are dropped. Schedulers.immediate() runs the
 * handler on whatever thread emits the event.
 */
package com.cyrotec.app.mass.user.fragment;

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

public final class NewsSystemFragment$$EventBinder implements IEventBinder {
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public UnBinder binding(Object target) {
        // The target must be a NewsSystemFragment, or the cast throws ClassCastException.
        return bindFragment((NewsSystemFragment) target);
    }

    public UnBinder bindFragment(final NewsSystemFragment fragment) {
        // When patchRedirect supplies a result, isSupported is true, that result is returned as
        // is, and no subscription is made.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fragment}, this, patchRedirect, false, 7598, new Class[]{NewsSystemFragment.class}, UnBinder.class);
        if (proxyResult.isSupported) {
            return (UnBinder) proxyResult.result;
        }
        UnBinder unbinder = new UnBinder();
        final WeakReference<NewsSystemFragment> reference = new WeakReference<>(fragment);
        // The subscription is owned by the returned unbinder, and this binder keeps no other
        // handle, so the caller must unbind to end it.
        unbinder.add(RxEvents.getInstance()
                .asObservable(String.class, "setHasNewMsg")
                .observeOn(Schedulers.immediate())
                .subscribe(new Action1<String>() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void call(String item) {
                        ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/fragment/NewsSystemFragment$$EventBinder$1", "rx");
                        dispatchEvent(item);
                    }

                    public void dispatchEvent(final String item) {
                        // A redirected call skips delivery to the fragment.
                        if (PatchProxy.proxy(new Object[]{item}, this, patchRedirect, false, 7599, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/fragment/NewsSystemFragment$$EventBinder$1", "rx");
                        // get() is called once, so the fragment cannot be collected between the
                        // check and the call.
                        NewsSystemFragment current = reference.get();
                        if (current != null)
                            current.onEvent(item);
                    }
                }));
        return unbinder;
    }
}
