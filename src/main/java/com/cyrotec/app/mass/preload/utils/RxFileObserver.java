/*
 * Watches directories on disk and reports their file events as FileChangedEvent objects, either as
 * an RxJava Observable or pushed straight to a given Subscriber. Construction walks each path and
 * creates one unstarted SinglFileOberver per existing path and per subdirectory found beneath it.
 * startWatching starts them all. Each event goes from the observer to dispatchEvent and then to
 * the subscriber. stopWatching, called on unsubscribe or when an event arrives with no subscriber,
 * stops and drops every observer and clears the subscriber. After that the instance cannot watch
 * again. Most methods first ask PatchProxy and return its result instead of running the body when
 * it reports isSupported.
 */
package com.cyrotec.app.mass.preload.utils;

import android.os.FileObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

import rx.Observable;
import rx.Subscriber;
import rx.android.MainThreadSubscription;

public class RxFileObserver {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Flag groups tested by FileChangedEvent.hasAnyFlag; an event belongs to a group when it
     * carries every bit of at least one member.
     */
    public static final int[] accessEvents = new int[]{FileObserver.ACCESS, FileObserver.OPEN};
    public static final int[] deleteEvents = new int[]{FileObserver.DELETE, FileObserver.MOVED_FROM};
    public static final int[] modifyEvents = new int[]{FileObserver.MODIFY, FileObserver.CLOSE_WRITE};
    public static final int[] createEvents = new int[]{FileObserver.CREATE, FileObserver.MOVED_TO};
    String[] paths;
    /**
     * One observer per watched path; filled by addWatchPaths, iterated by start/stopWatching and
     * emptied by stopWatching, all under this object's lock.
     */
    List<FileObserver> observers = new LinkedList<FileObserver>();
    /**
     * Receiver of events; null means nobody listens, and dispatchEvent then tears the watchers
     * down.
     */
    Subscriber<? super FileChangedEvent> subscriber;

    /**
     * Returns a cold Observable: nothing is watched until a subscription, and each subscription
     * builds its own watcher set from the same paths.
     */
    public static Observable<FileChangedEvent> observe(String... paths) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paths}, null, changeQuickRedirect, true, 5048,
                new Class[]{String[].class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        return new RxFileObserver(paths).asObservable();
    }

    /**
     * Starts watching at once and pushes events to the given subscriber; no unsubscribe hook is
     * attached here, so watching ends only when an event arrives after the subscriber field is
     * cleared or stopWatching is called.
     */
    public static void watch(Subscriber<? super FileChangedEvent> subscriber, String... paths) {
        if (PatchProxy.proxy(new Object[]{subscriber, paths}, null, changeQuickRedirect, true, 5049,
                new Class[]{Subscriber.class, String[].class}, void.class).isSupported) {
            return;
        }
        new RxFileObserver(subscriber, paths).startWatching();
    }

    /**
     * Observers are created here but not started; a later startWatching or subscribe call is
     * needed before any event arrives.
     */
    public RxFileObserver(Subscriber<? super FileChangedEvent> subscriber, String... paths) {
        this.paths = paths;
        this.subscriber = subscriber;
        addWatchPaths(paths);
    }

    public RxFileObserver(String... paths) {
        this(null, paths);
    }

    // Registers an observer for every path and, recursively, for each of its subdirectories
    private synchronized void addWatchPaths(String... paths) {
        if (PatchProxy.proxy(new Object[]{paths}, this, changeQuickRedirect, false, 5050,
                new Class[]{String[].class}, void.class).isSupported) {
            return;
        }
        // A null or empty path list leaves the observer list empty, so starting watches nothing.
        if (paths == null || paths.length == 0) {
            return;
        }
        for (String path : paths) {
            // Depth-first walk with an explicit stack: for /a holding /a/b and /a/c, and /a/b
            // holding /a/b/d, four observers are added. Plain files inside a directory get no
            // observer of their own; a file passed directly as a path does get one.
            Stack<String> stack = new Stack<String>();
            stack.push(path);
            while (!stack.empty()) {
                String parent = stack.pop();
                // A folder that is not there cannot be watched (the device's watch fails quietly).
                if (!new File(parent).exists()) continue;
                observers.add(new SinglFileOberver((parent), this));
                File dir = new File(parent);
                // listFiles returns null for unreadable directories, so the walk just stops
                // descending there.
                if (dir.isDirectory())
                    if (dir.listFiles() != null)
                        for (File file : dir.listFiles()) {
                            if (file.isDirectory()) {
                                stack.push(file.getAbsolutePath());
                            }
                        }
            }
        }
    }


    /**
     * Runs on the FileObserver's event thread, not the caller's.
     */
    public void dispatchEvent(int event, String path, String fileName) {
        if (PatchProxy.proxy(new Object[]{new Integer(event), path, fileName}, this, changeQuickRedirect, false, 5051,
                new Class[]{int.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        // The field is read once into a local, so the null check and onNext see the same value
        // even if stopWatching clears the field meanwhile.
        Subscriber<? super FileChangedEvent> subscriber = this.subscriber;
        if (subscriber != null)
            subscriber.onNext(new FileChangedEvent(event, path, fileName));
        else {
            // An event with no subscriber left stops and discards every observer of this instance.
            stopWatching();
        }
    }

    public synchronized void startWatching() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5052, new Class[0],
                void.class).isSupported) {
            return;
        }
        for (FileObserver observer : observers) {
            observer.startWatching();
        }
    }

    /**
     * After this the list is empty and the subscriber null, so a later startWatching watches
     * nothing.
     */
    public synchronized void stopWatching() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5053, new Class[0],
                void.class).isSupported) {
            return;
        }
        for (FileObserver observer : observers) {
            observer.stopWatching();
        }
        subscriber = null;
        observers.clear();
    }


    /**
     * Watches one path and forwards its events, tagged with that path, to its owner.
     */
    public static class SinglFileOberver extends FileObserver {
        public static ChangeQuickRedirect changeQuickRedirect;
        RxFileObserver owner;
        String path;

        public SinglFileOberver(String path, RxFileObserver owner) {
            super(path);
            this.owner = owner;
            this.path = path;
        }

        @Override
        public void onEvent(int event, String fileName) {
            if (PatchProxy.proxy(new Object[]{new Integer(event), fileName}, this, changeQuickRedirect, false, 5062,
                    new Class[]{int.class, String.class}, void.class).isSupported) {
                return;
            }
            RxFileObserver owner = this.owner;
            if (owner != null) {
                owner.dispatchEvent(event, path, fileName);
                startWatching();//重置观察
            }
        }

    }

    /**
     * Plain value passed to subscribers: eventMask is the raw FileObserver mask, basePath the
     * watched path and fileName the name FileObserver reported relative to it.
     */
    public static class FileChangedEvent {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int eventMask;
        public String fileName;
        public String basePath;

        public FileChangedEvent(int eventMask, String path, String fileName) {
            super();
            this.eventMask = eventMask;
            this.fileName = fileName;
            this.basePath = path;
        }

        public boolean isAccess() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5057,
                    new Class[0], boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            return hasAnyFlag(accessEvents);
        }

        public boolean isDelete() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5058,
                    new Class[0], boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            return hasAnyFlag(deleteEvents);
        }

        public boolean isCreate() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5059,
                    new Class[0], boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            return hasAnyFlag(createEvents);
        }

        public boolean isDeleted() {
            return isDelete();
        }

        public boolean isModified() {
            return hasAnyFlag(modifyEvents);
        }

        /**
         * The file was used: opened, read, created or written.
         */
        public boolean isActive() {
            return isAccess() || isCreate() || isModified();
        }

        /**
         * Requires every bit of flag. With eventMask = MODIFY (2), hasFlag(CLOSE_WRITE = 8) is 2 &
         * 8 = 0, so false; hasAnyFlag(modifyEvents) is still true through MODIFY.
         */
        public boolean hasFlag(int flag) {
            return (eventMask & flag) == flag;
        }

        public boolean hasAnyFlag(int[] flags) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{flags}, this, changeQuickRedirect, false, 5060,
                    new Class[]{int[].class}, boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // Stops at the first group member that matches; an empty array gives false.
            for (int flag : flags) {
                if (hasFlag(flag)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5061,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Falls back to Object's default, so the text shows none of the event's fields.
            return super.toString();
        }

    }


    public Observable<FileChangedEvent> asObservable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5054,
                new Class[0], Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // Only this instance's paths are used; its own observers are never started by
        // subscriptions.
        final RxFileObserver observer = this;
        return Observable.create(new Observable.OnSubscribe<FileChangedEvent>() {
            @Override
            public void call(Subscriber<? super FileChangedEvent> subscriber) {
                // Each subscriber gets its own watchers, so one leaving stops only its own.
                new RxFileObserver(observer.paths).subscribe(subscriber);
            }
        });
    }

    /**
     * A subscriber already set is kept, and the new one only receives the unsubscribe hook;
     * watching starts before that hook is attached.
     */
    private void subscribe(Subscriber subscriber) {
        if (PatchProxy.proxy(new Object[]{subscriber}, this, changeQuickRedirect, false, 5055,
                new Class[]{Subscriber.class}, void.class).isSupported) {
            return;
        }
        if (this.subscriber == null) {
            this.subscriber = subscriber;
        }
        startWatching();

        subscriber.add(new StopWatchingSubscription(this));
    }

    /**
     * MainThreadSubscription runs onUnsubscribe on the Android main thread, so stopWatching is
     * reached from there whichever thread unsubscribes.
     */
    private static class StopWatchingSubscription extends MainThreadSubscription {
        public static ChangeQuickRedirect changeQuickRedirect;
        final RxFileObserver observer;

        StopWatchingSubscription(RxFileObserver rxFileObserver) {
            observer = rxFileObserver;
        }

        @Override
        public void onUnsubscribe() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5056, new Class[0],
                    void.class).isSupported) {
                return;
            }
            observer.stopWatching();
        }
    }
}
