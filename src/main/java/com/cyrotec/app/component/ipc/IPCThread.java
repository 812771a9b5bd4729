/*
 * Checks in the background whether an IPC connection to a given package can be obtained and, if it
 * can, shows a toast on the main thread. startAsync wraps the package in a new instance and hands
 * it to a shared thread pool. run asks IPC.getCaller for that package, and only on a non-null
 * caller posts a LoadedToastTask to the main-looper handler. That task passes the package to
 * InternalUtils.showLoadedToast. Every method except the constructors first asks PatchProxy and
 * returns early when the proxy reports the call as handled.
 */
package com.cyrotec.app.component.ipc;

import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.component.ymtinternel.InternalUtils;
import com.cyrotec.app.tools.classmodifier.PopStack;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class IPCThread implements Runnable {
    /**
     * Bound to the main looper so that the toast task runs on the UI thread, not on the pool
     * thread that did the lookup.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static final ThreadFactory threadFactory = new IpcThreadFactory();
    /**
     * Keeps two core threads and has no upper bound on threads, and idle extra threads end after
     * 60 seconds. A SynchronousQueue holds no tasks, so a submission that finds no idle thread
     * creates a new one instead of waiting.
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
        // A null package skips the lookup. When no caller is found, nothing is posted and no toast
        // appears.
        if (targetPackage != null) {
            if (IPC.getCaller(targetPackage) != null) {
                mainHandler.post(new LoadedToastTask(this));
            }
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final class IpcThreadFactory implements ThreadFactory {
        IpcThreadFactory() {
        }

        @Override
        public Thread newThread(Runnable r) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{r}, this, changeQuickRedirect, false, 2736, new Class[]{Runnable.class}, Thread.class);
            if (result.isSupported) {
                return (Thread) result.result;
            }
            // Each pool thread gets the same fixed name, and setName below applies that same
            // string again. ThreadMonitor is told about the thread, and PopStack is called with a
            // key built from the thread id, for example "ipc_thread42".
            Thread thread = new Thread(r, "com/cyrotec/app/component/ipc/IPCThread$1");
            ThreadMonitor.notifyNewThread();
            PopStack.pop("ipc_thread" + thread.getId());
            thread.setName("com/cyrotec/app/component/ipc/IPCThread$1");
            return thread;
        }

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    private static class LoadedToastTask implements Runnable {
        LoadedToastTask(IPCThread owner) {
            this.owner = owner;
        }

        final IPCThread owner;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2737, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Reads the final targetPackage of the IPCThread that posted this task, so the toast
            // names the package that was checked.
            InternalUtils.showLoadedToast(owner.targetPackage);
        }

        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
