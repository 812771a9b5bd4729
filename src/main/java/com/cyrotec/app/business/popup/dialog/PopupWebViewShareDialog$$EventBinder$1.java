package com.cyrotec.app.business.popup.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

/**
 * Subscriber for "close_dialog" events. It holds the dialog weakly, so a live subscription does
 * not keep a closed dialog in memory.
 */
public class PopupWebViewShareDialog$$EventBinder$1 implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PopupWebViewShareDialog$$EventBinder binder;
    final WeakReference dialogRef;

    PopupWebViewShareDialog$$EventBinder$1(PopupWebViewShareDialog$$EventBinder binder, WeakReference dialogRef) {
        this.binder = binder;
        this.dialogRef = dialogRef;
    }

    @Override
    public void call(Object obj) {
        ThreadMonitor.preRunAction("com/cyrotec/app/business/popup/dialog/PopupWebViewShareDialog$$EventBinder$1", "rx");
        // The cast holds because bindEvents subscribes only to String events.
        this.dispatchClose((String) obj);
    }

    public void dispatchClose(String param1String) {
        if (PatchProxy.proxy(new Object[]{param1String}, this, changeQuickRedirect, false, 2251, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        ThreadMonitor.preRunAction("com/cyrotec/app/business/popup/dialog/PopupWebViewShareDialog$$EventBinder$1", "rx");
        // If the dialog has already been collected, the event is dropped silently.
        if (this.dialogRef.get() != null)
            ((PopupWebViewShareDialog) this.dialogRef.get()).onCloseDialog(param1String);
    }
}
