/*
 * Subscribes a PopupViewManager to the RxEvents bus so that String events posted under
 * PopupViewManager.EVENT_SHOW_COMMON_POPUP reach its showPopupJson on the Android main thread.
 * binding casts the target and hands it to bindEvents. bindEvents makes a single subscription,
 * stores it in an UnBinder and returns that holder so the caller can later drop the subscription.
 * The manager is held only weakly, so events that arrive after it has been collected are ignored.
 */
package com.cyrotec.app.business.popup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.rxbus.IEventBinder;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

import java.lang.ref.WeakReference;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * PopupViewManager 的 RxBus 事件绑定器：把 SHOW_COMMON_POUP 字符串事件转给 showPopupJson
 */
public final class PopupViewManager$$EventBinder implements IEventBinder {
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public UnBinder binding(Object bindTarget) {
        return bindEvents((PopupViewManager) bindTarget);
    }

    public UnBinder bindEvents(PopupViewManager bindTarget) {
        // When PatchProxy reports a redirect for this method, the result of accessDispatch is
        // returned instead, and no subscription is made.
        if (PatchProxy.isSupport(new Object[]{bindTarget}, this, patchRedirect, false, 2140, new Class[]{PopupViewManager.class}, UnBinder.class)) {
            return (UnBinder) PatchProxy.accessDispatch(new Object[]{bindTarget}, this, patchRedirect, false, 2140, new Class[]{PopupViewManager.class}, UnBinder.class);
        }
        UnBinder unBinder = new UnBinder();

        // The weak reference stops the long-lived bus subscription from keeping the manager in
        // memory. The handler reads it again for each event.
        WeakReference reference = new WeakReference(bindTarget);

        // Only String payloads under this exact tag are observed. observeOn moves delivery to the
        // main thread because showPopupJson goes on to build views.
        unBinder.add(RxEvents.getInstance().asObservable(String.class,
                                new String[]{PopupViewManager.EVENT_SHOW_COMMON_POPUP})
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void call(Object line) {
                        ThreadMonitor.preRunAction("com/cyrotec/app/business/popup/PopupViewManager$$EventBinder$1", "rx");
                        handleEvent((String) line);
                    }

                    public void handleEvent(String line) {
                        if (PatchProxy.isSupport(new Object[]{line}, this, patchRedirect, false, 2141, new Class[]{String.class}, Void.TYPE)) {
                            PatchProxy.accessDispatchVoid(new Object[]{line}, this, patchRedirect, false, 2141, new Class[]{String.class}, Void.TYPE);
                            return;
                        }
                        ThreadMonitor.preRunAction("com/cyrotec/app/business/popup/PopupViewManager$$EventBinder$1", "rx");
                        // target is null once the manager has been collected, and the event is
                        // then dropped without any error.
                        PopupViewManager target = (PopupViewManager) reference.get();
                        if (target != null) {
                            target.showPopupJson(line);
                        }
                    }
                }));

        return unBinder;
    }
}
