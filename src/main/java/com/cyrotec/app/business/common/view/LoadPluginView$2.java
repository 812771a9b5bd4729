package com.cyrotec.app.business.common.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.dynamicload.entity.LazyPlugin;
import com.cyrotec.app.lib.download.DownloadTask;
import com.cyrotec.app.lib.download.listener.FileDownloadListener;

import rx.subjects.PublishSubject;

public class LoadPluginView$2 extends FileDownloadListener {
    public void started(DownloadTask task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 1180, new Class[]{DownloadTask.class}, Void.TYPE).isSupported) {
            return;
        }
        super.started(task);
    }

    public void progress(DownloadTask task, int bytesWritten, int contentLen) {
        if (PatchProxy.proxy(new Object[]{task, new Integer(bytesWritten), new Integer(contentLen)}, this, LoadPluginView$2.changeQuickRedirect, false, 1181, new Class[]{DownloadTask.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        view.progressBar.setProgress((int) (10 + 1.0 * bytesWritten / contentLen * 100));
    }

    public void completed(DownloadTask task, int status, int type) {
        if (PatchProxy.proxy(new Object[]{task, new Integer(status), new Integer(type)}, this, changeQuickRedirect, false, 1182, new Class[]{DownloadTask.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        subject.onNext(plugin);
        subject.onCompleted();
    }

    public void paused(DownloadTask task, int bytesWritten, int contentLen) {
    }

    public void error(DownloadTask task, Throwable e, int contentLen) {
        if (PatchProxy.proxy(new Object[]{task, e, new Integer(contentLen)}, this, changeQuickRedirect, false, 1183, new Class[]{DownloadTask.class, Throwable.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        subject.onError(e);
    }

    LoadPluginView$2(LoadPluginView view, PublishSubject publishSubject, LazyPlugin plugin) {
        this.view = view;
        this.subject = publishSubject;
        this.plugin = plugin;

    }

    final LoadPluginView view;

    final PublishSubject subject;

    final LazyPlugin plugin;

    public static ChangeQuickRedirect changeQuickRedirect;
}
