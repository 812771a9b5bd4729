package com.cyrotec.app.sdk.ocr;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

/**
 * Forwards a "postUdAuthInfo" JSON payload to the task's postUdAuthInfo; a task that has been
 * collected gets nothing.
 */
public class FaceAuthTask$$EventBinder$2 implements  Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    final  FaceAuthTask$$EventBinder binder;
    final  WeakReference taskRef;

    FaceAuthTask$$EventBinder$2(FaceAuthTask$$EventBinder ocrBinder, WeakReference taskRef) {
        this.binder = ocrBinder;
        this.taskRef = taskRef;
    }

    public void call(Object data)
    {
        ThreadMonitor.preRunAction("com/cyrotec/app/sdk/ocr/FaceAuthTask$$EventBinder$2", "rx");
        // The payload must be a String or this cast throws.
        this.handleUdAuthInfo((String)data);
    }

    public void handleUdAuthInfo(String data){
        // A supporting patch replaces the body entirely.
        if(PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect , false, 10047, new Class[]{String.class}, Void.TYPE).isSupported){
            return;
        }
        ThreadMonitor.preRunAction("com/cyrotec/app/sdk/ocr/FaceAuthTask$$EventBinder$2", "rx");
        if(taskRef.get() != null){
            ((FaceAuthTask)taskRef.get()).postUdAuthInfo(data);
        }
    }
}
