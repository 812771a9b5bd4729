/*
 * Subscribes a CallTransferManager to Intent events posted on the RxEvents bus under the
 * "action_callTransferManager" tag and forwards each one to its onEvent. The returned UnBinder
 * holds the subscription so it can be released later.
 */
package com.cyrotec.app.business.call.manager;

import android.content.Intent;

import com.cyrotec.app.rxbus.IEventBinder;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;

import java.lang.ref.WeakReference;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

public final class CallTransferManager$$EventBinder implements IEventBinder {
    public UnBinder bindEvents(final CallTransferManager object) {
        final UnBinder unBinder = new UnBinder();
        // Held weakly so the subscription does not keep the manager alive. Events that arrive
        // after it is collected are dropped.
        final WeakReference mObject = new WeakReference(object);
        // Schedulers.immediate delivers each Intent on the thread that posted it.
        unBinder.add(RxEvents.getInstance().asObservable(Intent.class, new String[]{"action_callTransferManager"}).observeOn(Schedulers.immediate()).subscribe(new Action1<Intent>() {
            @Override
            public void call(final Intent intent) {
                dispatch(intent);
            }

            public void dispatch(final Intent intent) {
                if (mObject.get() != null) {
                    ((CallTransferManager) mObject.get()).onEvent(intent);
                }
            }
        }));
        return unBinder;
    }

    public UnBinder binding(final Object target) {
        return bindEvents((CallTransferManager) target);
    }
}
