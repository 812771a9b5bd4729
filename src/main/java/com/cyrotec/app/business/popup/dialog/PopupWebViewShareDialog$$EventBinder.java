/*
 * Subscribes a PopupWebViewShareDialog to "close_dialog" String events on the RxEvents bus and
 * routes each event to the dialog's onCloseDialog. binding casts its target and calls bindEvents,
 * which returns an UnBinder holding the subscription so the caller can release it later. The
 * dialog is held only through a WeakReference, so the subscription does not keep a discarded
 * dialog alive, and events that arrive after it is collected are dropped.
 */
package com.cyrotec.app.business.popup.dialog;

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

public final class PopupWebViewShareDialog$$EventBinder implements IEventBinder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PopupWebViewShareDialog$$EventBinder() {
    }

    @Override
    public UnBinder binding(Object target) {
        return this.bindEvents((PopupWebViewShareDialog) target);
    }

    public UnBinder bindEvents(PopupWebViewShareDialog target) {
        // If a patch registered in changeQuickRedirect handles this call, its UnBinder is returned
        // and no subscription is made.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 2250,
                new Class[]{PopupWebViewShareDialog.class}, UnBinder.class);
        if (result.isSupported) {
            return (UnBinder) result.result;
        } else {
            UnBinder binder = new UnBinder();
            WeakReference weakRef = new WeakReference(target);
            // Schedulers.immediate runs the action on whichever thread posts the event, with no
            // switch to the main thread.
            binder.add(RxEvents.getInstance().asObservable(String.class, new String[]{"close_dialog"}).observeOn(Schedulers.immediate()).subscribe(new CloseDialogAction(this, weakRef)));
            return binder;
        }
    }

    private static class CloseDialogAction implements Action1 {
        public static ChangeQuickRedirect changeQuickRedirect;
        final PopupWebViewShareDialog$$EventBinder binder;
        /**
         * Weak handle to the dialog, shared with bindEvents, so the bus subscription does not own
         * the dialog.
         */
        final WeakReference dialogRef;

        CloseDialogAction(PopupWebViewShareDialog$$EventBinder binder, WeakReference dialogRef) {
            this.binder = binder;
            this.dialogRef = dialogRef;
        }

        @Override
        public void call(Object event) {
            ThreadMonitor.preRunAction("com/cyrotec/app/business/popup/dialog/PopupWebViewShareDialog$$EventBinder$1", "rx");
            this.dispatchClose((String) event);
        }

        public void dispatchClose(String where) {
            if (PatchProxy.proxy(new Object[]{where}, this, changeQuickRedirect, false, 2251, new Class[]{String.class}, void.class).isSupported) {
                return;
            }
            ThreadMonitor.preRunAction("com/cyrotec/app/business/popup/dialog/PopupWebViewShareDialog$$EventBinder$1", "rx");
            // Events that arrive after the dialog has been garbage-collected are ignored.
            if (this.dialogRef.get() != null)
                ((PopupWebViewShareDialog) this.dialogRef.get()).onCloseDialog(where);
        }
    }
}
