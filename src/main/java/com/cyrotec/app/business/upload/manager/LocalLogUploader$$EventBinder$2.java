package com.cyrotec.app.business.upload.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

public class LocalLogUploader$$EventBinder$2 implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    final LocalLogUploader$$EventBinder binder;
    final WeakReference uploaderRef;

    LocalLogUploader$$EventBinder$2(LocalLogUploader$$EventBinder binder, WeakReference uploaderRef) {
        this.binder = binder;
        this.uploaderRef = uploaderRef;
    }

    @Override
    public void call(Object o) {
        ThreadMonitor.preRunAction("com/cyrotec/app/business/upload/manager/LocalLogUploader$$EventBinder$2", "rx");
        // The "upload_local_logs" payload is cast to String. It is a comma-separated list of day
        // offsets or date strings.
        uploadLocalLogs((String) o);
    }

    /**
     * 上传指定天的log，多天以逗号分隔。 请查看相关方法注释
     */
    public void uploadLocalLogs(String day) {
        if (PatchProxy.proxy(new Object[]{day}, this, changeQuickRedirect, false, 2411, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ThreadMonitor.preRunAction("com/cyrotec/app/business/upload/manager/LocalLogUploader$$EventBinder$2", "rx");
        // Skips silently once the uploader has been collected.
        if (uploaderRef.get() != null) {
            ((LocalLogUploader) uploaderRef.get()).uploadLogsByDays(day);
        }
    }
}
