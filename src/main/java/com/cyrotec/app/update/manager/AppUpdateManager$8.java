/*
 * Turns a lazy plugin download into events on a PublishSubject, so the code that holds the subject
 * can treat the download as an observable. started records lastCheckTime, and completed and error
 * derive logTimestamp from it. On completion, the plugin captured at construction is emitted once
 * and the subject completes. On error, a failure ack is sent, the error is logged, and the subject
 * terminates with the throwable.
 */
package com.cyrotec.app.update.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.dynamicload.entity.LazyPlugin;
import com.cyrotec.app.lib.download.DownloadTask;
import com.cyrotec.app.lib.download.listener.FileDownloadListener;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.update.apiEntity.UpdateMessageEntity;

import rx.subjects.PublishSubject;

public class AppUpdateManager$8 extends FileDownloadListener {
    public static ChangeQuickRedirect quickRedirect;
    final AppUpdateManager manager;
    /**
     * A PublishSubject delivers only to observers already subscribed, so an observer must
     * subscribe before the download completes or it misses the plugin.
     */
    final PublishSubject subject;
    final LazyPlugin plugin;

    AppUpdateManager$8(AppUpdateManager appUpdateManager, PublishSubject publishSubject, LazyPlugin lazyPlugin) {
        this.manager = appUpdateManager;
        this.subject = publishSubject;
        this.plugin = lazyPlugin;
    }

    @Override
    public void started(DownloadTask downloadTask) {
        if (PatchProxy.proxy(new Object[]{downloadTask}, this, quickRedirect, false, 11742, new Class[]{DownloadTask.class}, Void.TYPE).isSupported) {
            return;
        }
        super.started(downloadTask);
        this.manager.lastCheckTime = System.currentTimeMillis();
    }

    @Override
    public void completed(DownloadTask downloadTask, int soFarBytes, int totalBytes) {
        if (PatchProxy.proxy(new Object[]{downloadTask, soFarBytes, totalBytes}, this, quickRedirect, false, 11743, new Class[]{DownloadTask.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.manager.lastAckTime = System.currentTimeMillis();
        this.manager.logTimestamp = this.manager.lastAckTime - this.manager.lastCheckTime;
        this.manager.packageVersionCode = soFarBytes - totalBytes;
        this.manager.logTest("\u540e\u4e0b\u8f7d\u63d2\u4ef6\u5168\u91cf\u4e0b\u8f7d\u5b8c\u6210\u3002\u3002\u3002");
        this.manager.logTest(downloadTask.getmPath());
        // onNext comes before onCompleted, so exactly one plugin is emitted and then the stream
        // ends.
        this.subject.onNext(this.plugin);
        this.subject.onCompleted();
    }

    @Override
    public void error(DownloadTask downloadTask, Throwable throwable, int code) {
        if (PatchProxy.proxy(new Object[]{downloadTask, throwable, code}, this, quickRedirect, false, 11744, new Class[]{DownloadTask.class, Throwable.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.manager.lastAckTime = System.currentTimeMillis();
        this.manager.logTimestamp = this.manager.lastAckTime - this.manager.lastCheckTime;
        this.manager.packageVersionCode = code;
        // The ack uses the elapsed time and error code set just above, so those assignments must
        // stay before this line.
        UpdateMessageEntity updateMessageEntity = new UpdateMessageEntity(this.manager.DOWNLOAD_FAIL_TAG, this.manager.logTimestamp, 0L);
        this.manager.sendUpdateAck(this.manager.STATUS_FAIL, updateMessageEntity);
        Trace.d("lazyPluginUpdate down fail", throwable.getMessage(), "com/cyrotec/app/update/manager/AppUpdateManager$8");
        this.manager.logTest("\u540e\u4e0b\u8f7d\u5168\u91cf\u4e0b\u8f7d\u5931\u8d25\u3002\u3002\u3002");
        this.manager.logErrorMessage(throwable.getMessage());
        // The subject is terminated last, after the ack and logs. No plugin is emitted on this
        // path.
        this.subject.onError(throwable);
    }

    /**
     * paused and progress do nothing, so only completed or error ever ends the subject.
     */
    @Override
    public void paused(DownloadTask downloadTask, int soFarBytes, int totalBytes) {
    }

    @Override
    public void progress(DownloadTask downloadTask, int soFarBytes, int totalBytes) {
    }
}
