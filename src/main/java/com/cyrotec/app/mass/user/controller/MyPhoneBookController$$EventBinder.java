/*
 * Connects a MyPhoneBookController to six bus events: bindController subscribes one action per
 * event key and gathers all the subscriptions in a single UnBinder that it returns to the caller.
 * Four keys carry a Long and two carry an Intent, and each action casts the payload to that type
 * before forwarding it to one controller method. All six actions share one weak reference to the
 * controller, so the subscriptions do not keep it reachable, and an event that arrives after it is
 * collected is dropped. Events are observed on Schedulers.immediate(), so each handler runs on the
 * thread that delivers the event.
 */
package com.cyrotec.app.mass.user.controller;

import android.content.Intent;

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

public final class MyPhoneBookController$$EventBinder implements IEventBinder {
    /**
     * Patch hook passed to PatchProxy.proxy; when the proxy reports isSupported, the patched
     * result replaces the method body.
     */
    public static ChangeQuickRedirect quickRedirect;

    public MyPhoneBookController$$EventBinder() {
    }

    @Override
    public UnBinder binding(Object controller) {
        // Casts without a check, so any object other than a MyPhoneBookController throws
        // ClassCastException before any subscription is made.
        return this.bindController((MyPhoneBookController)controller);
    }

    public UnBinder bindController(MyPhoneBookController controller) {
        // If a patch handles this call, its UnBinder is returned and none of the subscriptions
        // below are made.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{controller}, this, quickRedirect, false, 7363, new Class[]{MyPhoneBookController.class}, UnBinder.class);
        if(patchResult.isSupported) {
            return (UnBinder)patchResult.result;
        } else {
            UnBinder binder = new UnBinder();
            // A single weak reference is shared by all six actions; once the controller is
            // collected, get() returns null and every handler stops forwarding.
            WeakReference controllerRef = new WeakReference(controller);
            // Each line pairs an event key with the payload class that its action casts to. A
            // posted object of another class would throw ClassCastException inside that action's
            // call.
            binder.add(RxEvents.getInstance().asObservable(Long.class, new String[]{"com.cyrotec.app.mass.phone_book_CHECK_IN_SYS_CONSTANT"}).observeOn(Schedulers.immediate()).subscribe(new CheckInSysConstantAction(this, controllerRef)));
            binder.add(RxEvents.getInstance().asObservable(Long.class, new String[]{"com.cyrotec.app.mass.phone_book_CALL_PHONE"}).observeOn(Schedulers.immediate()).subscribe(new CallPhoneAction(this, controllerRef)));
            binder.add(RxEvents.getInstance().asObservable(Long.class, new String[]{"com.cyrotec.app.mass.phone_book_CHECK_IN_PHONE_BOOK"}).observeOn(Schedulers.immediate()).subscribe(new CheckInPhoneBookAction(this, controllerRef)));
            binder.add(RxEvents.getInstance().asObservable(Long.class, new String[]{"com.cyrotec.app.mass.phone_book_REMOVE_PHONE_BOOK"}).observeOn(Schedulers.immediate()).subscribe(new RemovePhoneBookAction(this, controllerRef)));
            // The two add events carry an Intent rather than an id, and their actions pass it on
            // unchanged.
            binder.add(RxEvents.getInstance().asObservable(Intent.class, new String[]{"com.cyrotec.app.mass.phone_book_ADD_PHONE_BOOK"}).observeOn(Schedulers.immediate()).subscribe(new AddPhoneBookAction(this, controllerRef)));
            binder.add(RxEvents.getInstance().asObservable(Intent.class, new String[]{"com.cyrotec.app.mass.phone_book_BATCH_ADD_PHONE_BOOK"}).observeOn(Schedulers.immediate()).subscribe(new BatchAddPhoneBookAction(this, controllerRef)));
            // Delivery continues until the caller releases this UnBinder. The weak reference only
            // keeps the subscriptions from holding the controller; it does not end them.
            return binder;
        }
    }

    /**
     * Forwards each Long event to checkIsSysContact on the controller while the controller is
     * still reachable.
     */
    private static class CheckInSysConstantAction implements Action1 {
        public static ChangeQuickRedirect quickRedirect;
        final MyPhoneBookController$$EventBinder binder;
        final WeakReference controllerRef;

        CheckInSysConstantAction(MyPhoneBookController$$EventBinder binder, WeakReference controllerRef) {
            this.binder = binder;
            this.controllerRef = controllerRef;
        }

        @Override
        public void call(Object event) {
            // Records the run with ThreadMonitor, then casts the payload; a payload that is not a
            // Long throws here.
            ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/controller/MyPhoneBookController$$EventBinder$1", "rx");
            this.handleCheckInSysConstant((Long)event);
        }

        public void handleCheckInSysConstant(Long event) {
            // A patch that handles the call skips the forward entirely.
            if(PatchProxy.proxy(new Object[]{event}, this, quickRedirect, false, 7364, new Class[]{Long.class}, Void.TYPE).isSupported) {
                return;
            }
            ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/controller/MyPhoneBookController$$EventBinder$1", "rx");
            // An event that arrives after the controller has been collected is dropped silently.
            if(this.controllerRef.get() != null) {
                ((MyPhoneBookController)this.controllerRef.get()).checkIsSysContact(event);
            }

        }
    }

    /**
     * Forwards each Long event to callContact, in the same way as the other Long actions.
     */
    private static class CallPhoneAction implements Action1 {
        public static ChangeQuickRedirect quickRedirect;
        final MyPhoneBookController$$EventBinder binder;
        final WeakReference controllerRef;

        CallPhoneAction(MyPhoneBookController$$EventBinder binder, WeakReference controllerRef) {
            this.binder = binder;
            this.controllerRef = controllerRef;
        }

        @Override
        public void call(Object event) {
            ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/controller/MyPhoneBookController$$EventBinder$2", "rx");
            this.handleCallPhone((Long)event);
        }

        public void handleCallPhone(Long event) {
            if(PatchProxy.proxy(new Object[]{event}, this, quickRedirect, false, 7365, new Class[]{Long.class}, Void.TYPE).isSupported) {
                return;
            }
            ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/controller/MyPhoneBookController$$EventBinder$2", "rx");
            if(this.controllerRef.get() != null) {
                ((MyPhoneBookController)this.controllerRef.get()).callContact(event);
            }

        }
    }

    /**
     * Forwards each Long event to checkInPhoneBook, in the same way as the other Long actions.
     */
    private static class CheckInPhoneBookAction implements Action1 {
        public static ChangeQuickRedirect quickRedirect;
        final MyPhoneBookController$$EventBinder binder;
        final WeakReference controllerRef;

        CheckInPhoneBookAction(MyPhoneBookController$$EventBinder binder, WeakReference controllerRef) {
            this.binder = binder;
            this.controllerRef = controllerRef;
        }

        @Override
        public void call(Object event) {
            ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/controller/MyPhoneBookController$$EventBinder$3", "rx");
            this.handleCheckInPhoneBook((Long)event);
        }

        public void handleCheckInPhoneBook(Long event) {
            if(PatchProxy.proxy(new Object[]{event}, this, quickRedirect, false, 7366, new Class[]{Long.class}, Void.TYPE).isSupported) {
                return;
            }
            ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/controller/MyPhoneBookController$$EventBinder$3", "rx");
            if(this.controllerRef.get() != null) {
                ((MyPhoneBookController)this.controllerRef.get()).checkInPhoneBook(event);
            }

        }
    }

    /**
     * Forwards each Long event to removeContact as a primitive, so a null event throws at
     * longValue().
     */
    private static class RemovePhoneBookAction implements Action1 {
        public static ChangeQuickRedirect quickRedirect;
        final MyPhoneBookController$$EventBinder binder;
        final WeakReference controllerRef;

        RemovePhoneBookAction(MyPhoneBookController$$EventBinder binder, WeakReference controllerRef) {
            this.binder = binder;
            this.controllerRef = controllerRef;
        }

        @Override
        public void call(Object event) {
            ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/controller/MyPhoneBookController$$EventBinder$4", "rx");
            this.handleRemovePhoneBook((Long)event);
        }

        public void handleRemovePhoneBook(Long event) {
            if(PatchProxy.proxy(new Object[]{event}, this, quickRedirect, false, 7367, new Class[]{Long.class}, Void.TYPE).isSupported) {
                return;
            }
            ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/controller/MyPhoneBookController$$EventBinder$4", "rx");
            // Unlike the other actions, it also builds a RemovePhoneBookResultCallback around the
            // same controller and passes it to removeContact.
            if(this.controllerRef.get() != null) {
                ((MyPhoneBookController)this.controllerRef.get()).removeContact(event.longValue(), new RemovePhoneBookResultCallback((MyPhoneBookController)this.controllerRef.get()));
            }

        }
    }

    /**
     * Forwards each Intent event unchanged to handleAddContactIntent.
     */
    private static class AddPhoneBookAction implements Action1 {
        public static ChangeQuickRedirect quickRedirect;
        final MyPhoneBookController$$EventBinder binder;
        final WeakReference controllerRef;

        AddPhoneBookAction(MyPhoneBookController$$EventBinder binder, WeakReference controllerRef) {
            this.binder = binder;
            this.controllerRef = controllerRef;
        }

        @Override
        public void call(Object event) {
            ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/controller/MyPhoneBookController$$EventBinder$5", "rx");
            this.handleAddPhoneBook((Intent)event);
        }

        public void handleAddPhoneBook(Intent event) {
            if(PatchProxy.proxy(new Object[]{event}, this, quickRedirect, false, 7368, new Class[]{Intent.class}, Void.TYPE).isSupported) {
                return;
            }
            ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/controller/MyPhoneBookController$$EventBinder$5", "rx");
            if(this.controllerRef.get() != null) {
                ((MyPhoneBookController)this.controllerRef.get()).handleAddContactIntent(event);
            }

        }
    }

    /**
     * Forwards each Intent event unchanged to handleBatchAddIntent.
     */
    private static class BatchAddPhoneBookAction implements Action1 {
        public static ChangeQuickRedirect quickRedirect;
        final MyPhoneBookController$$EventBinder binder;
        final WeakReference controllerRef;

        BatchAddPhoneBookAction(MyPhoneBookController$$EventBinder binder, WeakReference controllerRef) {
            this.binder = binder;
            this.controllerRef = controllerRef;
        }

        @Override
        public void call(Object event) {
            ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/controller/MyPhoneBookController$$EventBinder$6", "rx");
            // The cast matches the Intent.class under which bindController subscribed this key.
            this.handleBatchAddPhoneBook((Intent)event);
        }

        public void handleBatchAddPhoneBook(Intent event) {
            if(PatchProxy.proxy(new Object[]{event}, this, quickRedirect, false, 7369, new Class[]{Intent.class}, Void.TYPE).isSupported) {
                return;
            }
            ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/controller/MyPhoneBookController$$EventBinder$6", "rx");
            if(this.controllerRef.get() != null) {
                ((MyPhoneBookController)this.controllerRef.get()).handleBatchAddIntent(event);
            }

        }
    }
}
