package com.cyrotec.app.business.upload.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

public class LocalLogUploader$$EventBinder$3 implements Action1<Object> {
    public static ChangeQuickRedirect changeQuickRedirect;
    final LocalLogUploader$$EventBinder binder;
    final WeakReference uploaderRef;

    LocalLogUploader$$EventBinder$3(LocalLogUploader$$EventBinder binder, WeakReference uploaderRef) {
        this.binder = binder;
        this.uploaderRef = uploaderRef;
    }

    /**
     * 增量上传日志
     */
    @Override
    public void call(Object o) {
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 2412, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        ThreadMonitor.preRunAction("com/cyrotec/app/business/upload/manager/LocalLogUploader$$EventBinder$3", "rx");
        // Runs on the main thread per the binder, which keeps lastIncrementalTime on one thread.
        // The file work is handed to the background executor.
        if (uploaderRef.get() != null) {
            ((LocalLogUploader) uploaderRef.get()).execIncrementalUpload(o);
        }
    }
}
