/*
 * Finds other installed apps that answer the same IPC connection action and obtains an IPCCaller
 * binder for them. getConnectedPackages lists the activities for CONNECTION_ACTION, skips this
 * app's own package, and tries to start each target's stub activity. getCaller returns a cached
 * caller or queries the target's content provider, then reads a parcelled IPCBinder from the
 * cursor extras and wraps its binder. Callers that are found stay in the static map until
 * removeCaller drops them. waitForCaller polls getCaller every 50 ms until TIMEOUT_MS has passed.
 */
package com.cyrotec.app.component.ymtinternel;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.component.IPCCaller;
import com.cyrotec.app.component.ipc.IPCBinder;
import com.cyrotec.app.component.ipc.IPCCursor;
import com.cyrotec.app.component.ipc.IPCStubActivity;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class InternalIPC {
	/**
	 * Maps a package name to its caller. Only non-null callers are stored, so a failed lookup is
	 * retried on the next call.
	 */
	private static final Map<String, IPCCaller> callers = new ConcurrentHashMap<>();
	private static final int TIMEOUT_MS = 1000;
	private static final String CONNECTION_ACTION = "action.com.ymt360.app.ipc.connection";
	/**
	 * Serialises provider queries, so that threads which miss the cache together run the query
	 * once instead of each running it.
	 */
	private static Lock lock = new ReentrantLock();

	public static List<String> getConnectedPackages() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2745, new Class[0], List.class);
		if (result.isSupported) {
			return (List<String>) result.result;
		}
		Application application = InternalHolder.getInstance().getApplication();
		String currentPackage = application.getPackageName();
		PackageManager pm = application.getPackageManager();
		List<ResolveInfo> infos = pm.queryIntentActivities(new Intent(CONNECTION_ACTION), 0);
		List<String> ret = new ArrayList<>();
		for (ResolveInfo info : infos) {
			String targetPackage = info.activityInfo.packageName;
			if (currentPackage.equals(targetPackage)) {
				continue;
			}
			// A package is listed when startActivity did not throw. That only shows the stub
			// activity could be started, not that a caller is available.
			if (tryLaunchStub(targetPackage)) {
				ret.add(targetPackage);
			}
		}
		return ret;
	}

	private static IPCCaller queryProvider(Context context, String targetPackage) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context, targetPackage}, null, changeQuickRedirect, true, 2746, new Class[]{Context.class, String.class}, IPCCaller.class);
		if (result.isSupported) {
			return (IPCCaller) result.result;
		}
		Cursor cursor = null;
		try {
			Uri uri = buildProviderUri(targetPackage);
			ContentResolver resolver = context.getContentResolver();
			cursor = resolver.query(uri, IPCCursor.COLUMNS, null, null, null);
			// A null cursor, such as when no provider answers the URI, yields no caller.
			if (cursor == null) return null;
			return callerFromCursor(cursor);
		} finally {
			// The cursor is closed on every path, including when callerFromCursor throws. A
			// failure while closing is logged and does not replace the result.
			if (cursor != null) try {
				cursor.close();
			} catch (Exception e) {
				LocalLog.log(e, "com/ymt360/app/component/ymtinternel/InternalIPC");
				e.printStackTrace();
			}
		}
	}

	public static IPCCaller getCaller(String targetPackage) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{targetPackage}, null, changeQuickRedirect, true, 2747, new Class[]{String.class}, IPCCaller.class);
		if (result.isSupported) {
			return (IPCCaller) result.result;
		}
		// The lock-free fast path serves cached callers. The lock is taken only on a miss.
		IPCCaller caller = callers.get(targetPackage);
		Application application = InternalHolder.getInstance().getApplication();
		// If InternalHolder has no application yet, no query is possible, and the cached value or
		// null is returned.
		if (caller == null && application != null) {
			try {
				lock.lock();
				// Checks the cache again under the lock, because another thread may have stored
				// the caller while this one waited.
				caller = callers.get(targetPackage);
				if (caller == null) {
					caller = queryProvider(application, targetPackage);
					// 不能用null作为value，ConcurrentHashMap不允许value为null，否则报错
					if (caller != null) {
						callers.put(targetPackage, caller);
					}
				}
			} finally {
				lock.unlock();
			}
		}

		return caller;
	}

	public static IPCCaller waitForCaller(String targetPackage) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{targetPackage}, null, changeQuickRedirect, true, 2748, new Class[]{String.class}, IPCCaller.class);
		if (result.isSupported) {
			return (IPCCaller) result.result;
		}

		IPCCaller caller = null;
		long now = SystemClock.elapsedRealtime();
		// With a 1000 ms timeout and a 50 ms sleep there are at most about 20 attempts. Each
		// attempt may also block on a provider query, so the call can run past the timeout.
		while (SystemClock.elapsedRealtime() - now < TIMEOUT_MS) {
			caller = getCaller(targetPackage);
			if (caller != null) {
				break;
			} else {
				SystemClock.sleep(50);
			}
		}
		// The outcome is logged on success and on failure, which needs a logger to have been set
		// through InternalHolder.init.
		InternalHolder.getInstance().getLogger().logWithTag("", "connect ipc app: %s, load %s", new Object[]{targetPackage, caller == null ? "failed" : "success"});
		return caller;
	}

	private static Uri buildProviderUri(String targetPackage) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{targetPackage}, null, changeQuickRedirect, true, 2749, new Class[]{String.class}, Uri.class);
		if (result.isSupported) {
			return (Uri) result.result;
		}
		return Uri.parse("content://" + targetPackage + ".ymt360provider/ymt360");
	}

	private static IPCCaller callerFromCursor(Cursor cursor) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{cursor}, null, changeQuickRedirect, true, 2750, new Class[]{Cursor.class}, IPCCaller.class);
		if (result.isSupported) {
			return (IPCCaller) result.result;
		}

		if (cursor == null) return null;
		Bundle extras = cursor.getExtras();
		// Sets this app's class loader so that the Bundle can recreate the IPCBinder parcelable.
		// Without it, unparcelling the custom class may fail.
		extras.setClassLoader(IPCBinder.class.getClassLoader());
		IPCBinder ipcBinder = extras.getParcelable("IPCBinder");
		if (ipcBinder != null) {
			// asInterface turns the raw binder into an IPCCaller that sends calls to the other
			// process.
			return IPCCaller.Stub.asInterface(ipcBinder.getBinder());
		}
		return null;
	}

	private static boolean tryLaunchStub(String targetPackage) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{targetPackage}, null, changeQuickRedirect, true, 2751, new Class[]{String.class}, boolean.class);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		Intent intent = new Intent();
		// Targets the stub activity by its class name inside the other package, which requires
		// that app to declare an activity with this same class name.
		intent.setClassName(targetPackage, IPCStubActivity.class.getName());
		// Starting an activity from the Application context, which is not an Activity, needs
		// FLAG_ACTIVITY_NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			InternalHolder.getInstance().getApplication().startActivity(intent);
			return true;
		} catch (Exception e) {
			LocalLog.log(e, "com/ymt360/app/component/ymtinternel/InternalIPC");
			return false;
		}
	}

	public static void removeCaller(String packageName) {
		if (PatchProxy.proxy(new Object[]{packageName}, null, changeQuickRedirect, true, 2752, new Class[]{String.class}, Void.TYPE).isSupported)
			return;
		// Removes only the cached entry, so the next getCaller for this package queries the
		// provider again.
		callers.remove(packageName);
	}

	public static ChangeQuickRedirect changeQuickRedirect;
}
