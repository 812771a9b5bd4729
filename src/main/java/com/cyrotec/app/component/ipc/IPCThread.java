package com.cyrotec.app.component.ipc;

import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runnable that checks, off the main thread, whether a caller for targetPackage is available and,
 * only if one is found, posts the loaded toast to the main thread.
 */
public class IPCThread implements Runnable {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static final ThreadFactory threadFactory = new IPCThread$1();
    /**
     * SynchronousQueue holds no tasks, so each submit runs on an idle or new thread. Threads
     * beyond the two core ones end after 60 seconds idle.
     */
    private static final ExecutorService executor = new ThreadPoolExecutor(
            2,
            Integer.MAX_VALUE,
            60L, TimeUnit.SECONDS,
            new SynchronousQueue<Runnable>(),
            threadFactory);

    private IPCThread(final String targetPackage) {

        this.targetPackage = targetPackage;
    }

    final String targetPackage;

    public static void startAsync(final String targetPackage) {
        if (PatchProxy.proxy(new Object[]{targetPackage}, null, changeQuickRedirect, true, 2734, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        executor.execute(new IPCThread(targetPackage));
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2735, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (targetPackage != null) {
            if (IPC.getCaller(targetPackage) != null) {
                mainHandler.post(new IPCThread$2(this));
            }
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
