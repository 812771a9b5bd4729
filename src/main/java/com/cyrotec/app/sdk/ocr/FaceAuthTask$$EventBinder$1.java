package com.cyrotec.app.sdk.ocr;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

/**
 * Forwards a "lazyPluginLoaded" payload to the task. The task is held weakly, so events that
 * arrive after it is collected are dropped.
 */
public class FaceAuthTask$$EventBinder$1 implements  Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    final  FaceAuthTask$$EventBinder binder;
    final  WeakReference taskRef;

    FaceAuthTask$$EventBinder$1(FaceAuthTask$$EventBinder ocrBinder, WeakReference taskRef) {
        this.binder = ocrBinder;
        this.taskRef = taskRef;
    }

    public void call(Object data)
    {
        ThreadMonitor.preRunAction("com/cyrotec/app/sdk/ocr/FaceAuthTask$$EventBinder$1", "rx");
        this.handleLazyPluginLoaded((String)data);
    }

    public void handleLazyPluginLoaded(String data){
        // If a patch supports this call, the original body is skipped.
        if(PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect , false, 10046, new Class[]{String.class}, Void.TYPE).isSupported){
            return;
        }
        ThreadMonitor.preRunAction("com/cyrotec/app/sdk/ocr/FaceAuthTask$$EventBinder$1", "rx");
        if(taskRef.get() != null){
            ((FaceAuthTask)taskRef.get()).onLazyPluginLoaded(data);
        }
    }
}
