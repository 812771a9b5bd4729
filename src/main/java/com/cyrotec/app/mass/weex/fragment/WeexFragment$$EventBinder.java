/*
 * Subscribes a WeexFragment to four bus events and routes each payload to one of its handler
 * methods. binding casts the target and calls bind, which creates one UnBinder and adds every
 * subscription to it, so a single unbind releases all four. The fragment is reached only through
 * one WeakReference shared by the subscribers, so after it is collected, events are dropped
 * instead of keeping it alive. Payment and native-result events run on the posting thread through
 * the immediate scheduler, while config updates and generic events are moved to the Android main
 * thread.
 */
package com.cyrotec.app.mass.weex.fragment;

import com.cyrotec.app.mass.weex.entity.WeexConfigEntity;
import com.cyrotec.app.rxbus.IEventBinder;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

import java.util.ArrayList;
import java.util.Map;

public final class WeexFragment$$EventBinder implements IEventBinder {


    @Override
    public UnBinder binding(Object target) {
        // The cast throws ClassCastException if the bus passes any target that is not a
        // WeexFragment.
        return bind(((WeexFragment) (target)));
    }

    public UnBinder bind(final WeexFragment frag) {
        UnBinder binder = new UnBinder();
        // Raw WeakReference shared by all four subscribers; each delivery re-reads it and casts
        // back to WeexFragment.
        final java.lang.ref.WeakReference wr = new java.lang.ref.WeakReference(frag);

        // Map payloads posted under this tag go to onPaySuccResult; Schedulers.immediate means the
        // handler runs synchronously on whichever thread posted the event.
        binder.add(RxEvents.getInstance().asObservable(Map.class, new String[]{"pay_succ_notify_weex"}).observeOn(rx.schedulers.Schedulers.immediate()).subscribe(new rx.functions.Action1() {
            @Override
            public void call(Object data) {
                ThreadMonitor.preRunAction("com/cyrotec/app/mass/weex/fragment/WeexFragment$$EventBinder$1", "rx");
                // The raw Action1 hands over an Object, so dispatch receives it through an
                // unchecked cast to Map.
                dispatch((Map) data);
            }

            public void dispatch(Map payResult) {
                ThreadMonitor.preRunAction("com/cyrotec/app/mass/weex/fragment/WeexFragment$$EventBinder$1", "rx");
                // Delivery is skipped once the fragment has been garbage-collected.
                if (wr.get() != null) {
                    ((WeexFragment) wr.get()).onPaySuccResult(payResult);
                }
            }
        }));

        binder.add(RxEvents.getInstance().asObservable(Map.class, new String[]{"native_to_weex_result"})
                .observeOn(rx.schedulers.Schedulers.immediate()).subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object data) {
                        ThreadMonitor.preRunAction("com/cyrotec/app/mass/weex/fragment/WeexFragment$$EventBinder$2", "rx");
                        dispatch((Map) data);
                    }

                    public void dispatch(Map result) {
                        ThreadMonitor.preRunAction("com/cyrotec/app/mass/weex/fragment/WeexFragment$$EventBinder$2", "rx");
                        if (wr.get() != null) {
                            ((WeexFragment) wr.get()).onNativeToWeexResult(result);
                        }
                    }
                }));

        // The cast to ArrayList<WeexConfigEntity> is unchecked, so element types are not verified
        // until the fragment reads them.
        binder.add(RxEvents.getInstance().asObservable(ArrayList.class, new String[]{"weex_config_updated"})
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object data) {
                        ThreadMonitor.preRunAction("com/cyrotec/app/mass/weex/fragment/WeexFragment$$EventBinder$3", "rx");
                        dispatch((ArrayList<WeexConfigEntity>) data);
                    }

                    public void dispatch(ArrayList<WeexConfigEntity> configs) {
                        ThreadMonitor.preRunAction("com/cyrotec/app/mass/weex/fragment/WeexFragment$$EventBinder$3", "rx");
                        if (wr.get() != null) {
                            ((WeexFragment) wr.get()).onConfigUpdate(configs);
                        }
                    }
                }));

        // Generic Map events are marshalled to the main thread, where onRxevent reads their tag
        // and forwards them into the page.
        binder.add(RxEvents.getInstance().asObservable(Map.class, new String[]{"weex_rx_event"})
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object data) {
                        ThreadMonitor.preRunAction("com/cyrotec/app/mass/weex/fragment/WeexFragment$$EventBinder$4", "rx");
                        dispatch((Map) data);
                    }

                    public void dispatch(Map event) {
                        ThreadMonitor.preRunAction("com/cyrotec/app/mass/weex/fragment/WeexFragment$$EventBinder$4", "rx");
                        if (wr.get() != null) {
                            ((WeexFragment) wr.get()).onRxevent(event);
                        }
                    }
                }));

        // The caller owns the returned binder; WeexFragment stores it and calls unbind in
        // onDestroyView.
        return binder;
    }
}
