package com.cyrotec.app.business.upload.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

public class LocalLogUploader$$EventBinder$1 implements Action1<Object> {
    public static ChangeQuickRedirect changeQuickRedirect;
    final LocalLogUploader$$EventBinder binder;
    final WeakReference uploaderRef;

    LocalLogUploader$$EventBinder$1(LocalLogUploader$$EventBinder binder, WeakReference uploaderRef) {
        this.binder = binder;
        this.uploaderRef = uploaderRef;
    }

    /**
     * 上传当天的日志文件
     */
    @Override
    public void call(Object o) {
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 2410, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        ThreadMonitor.preRunAction("com/cyrotec/app/business/upload/manager/LocalLogUploader$$EventBinder$1", "rx");
        // Holds the uploader weakly. Once it is collected, the event is ignored.
        if (uploaderRef.get() != null) {
            ((LocalLogUploader) uploaderRef.get()).uploadTodayLogs(o);
        }
    }
}
