/*
 * Subscribes a PreloadApp to four event-bus channels and hands each delivered event to one of its
 * handler methods. bind builds an UnBinder and wraps the app in a single WeakReference, which all
 * four Action1 subscribers share. It adds every subscription to that UnBinder and returns it, so
 * the caller can cancel them together. Activity changes are observed on the Android main thread,
 * and the other channels on Schedulers.immediate(), the thread that delivers them. Each action
 * casts the event and forwards it to the app only while the weak reference still holds it.
 */
package com.cyrotec.app.mass.preload;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.rxbus.IEventBinder;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

import java.lang.ref.WeakReference;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.functions.Action1;

public final class PreloadApp$$EventBinder
	implements IEventBinder
{

	public PreloadApp$$EventBinder()
	{
	}

	/**
	 * Passed to PatchProxy.proxy before the body of bind runs.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	public UnBinder bind(PreloadApp app)
	{
		
		// When the proxy reports isSupported, its result is returned instead and none of the
		// subscriptions below are made.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{app},this,changeQuickRedirect,false,4931,new Class[]{PreloadApp.class},UnBinder.class);
		if (result.isSupported)
		{
			return (UnBinder)result.result;
		}
		UnBinder unbinder = new UnBinder();
		// The four actions share this one weak reference, so the subscriptions do not keep the app
		// reachable. Once it is cleared, further events are dropped without any error.
		WeakReference weakReference = new WeakReference(app);
		// Observed on the main thread because the handler, onActivityVisible, works with the
		// Activity it is given.
		unbinder.add(RxEvents.getInstance().asObservable(Activity.class, new String[] {
			"activity_chandged_event"
		}).observeOn(AndroidSchedulers.mainThread()).subscribe(new ActivityChangedAction(this, weakReference)));
		// All three channels feed one action, which hands the posted String to PreloadApp.onEvent.
		// That method switches on these same names, and any other value falls to its default
		// branch.
		unbinder.add(RxEvents.getInstance().asObservable(String.class, new String[] {
			"AppActivityManagerAppBackgroundedEvent", "AppActivityManagerAppForegroundedEvent", "logout"
		}).observeOn(Schedulers.immediate()).subscribe(new AppStateEventAction(this, weakReference)));
		unbinder.add(RxEvents.getInstance().asObservable(Integer.class, new String[] {
			"plugin_set_version_change"
		}).observeOn(Schedulers.immediate()).subscribe(new PluginSetVersionChangeAction(this, weakReference)));
		unbinder.add(RxEvents.getInstance().asObservable(String.class, new String[] {
			"plugin_update_complete"
		}).observeOn(Schedulers.immediate()).subscribe(new PluginUpdateCompleteAction(this, weakReference)));
		return unbinder;
	}

	/**
	 * Untyped entry point for IEventBinder. A target that is not a PreloadApp throws
	 * ClassCastException before bind runs.
	 */
	public UnBinder binding(Object target)
	{
		return bind((PreloadApp)target);
	}

	private static class ActivityChangedAction implements Action1
	{

		ActivityChangedAction(PreloadApp$$EventBinder binder, WeakReference weakReference)
		{
			this.binder = binder;
			this.reference = weakReference;
		}

		public static ChangeQuickRedirect changeQuickRedirect;
		final PreloadApp$$EventBinder binder;
		final WeakReference reference;

		public void onActivityEvent(Activity activity)
		{

			if (PatchProxy.proxy(new Object[]{activity},this,changeQuickRedirect,false,4932,new Class[]{Activity.class},Void.TYPE).isSupported)
			{
				return;
			}
			ThreadMonitor.preRunAction("com/cyrotec/app/mass/preload/PreloadApp$$EventBinder$1","rx");
			// Events that arrive after the app has been collected are ignored.
			if (reference.get() != null)
			{
				((PreloadApp)reference.get()).onActivityVisible(activity);
			}
		}

		public void call(Object event)
		{
			ThreadMonitor.preRunAction("com/cyrotec/app/mass/preload/PreloadApp$$EventBinder$1","rx");
			// A payload that is not an Activity throws ClassCastException here.
			onActivityEvent((Activity)event);
		}
	}

	private static class AppStateEventAction implements Action1
	{

		AppStateEventAction(PreloadApp$$EventBinder binder, WeakReference weakReference)
		{
			this.binder = binder;
			this.reference = weakReference;
		}

		public static ChangeQuickRedirect changeQuickRedirect;
		final PreloadApp$$EventBinder binder;
		final WeakReference reference;

		public void onPluginEvent(String eventName)
		{

			if (PatchProxy.proxy(new Object[]{eventName},this,changeQuickRedirect,false,4933,new Class[]{String.class},Void.TYPE).isSupported)
			{
				return;
			}
			ThreadMonitor.preRunAction("com/cyrotec/app/mass/preload/PreloadApp$$EventBinder$2","rx");
			// Events that arrive after the app has been collected are ignored.
			if (reference.get() != null)
			{
				((PreloadApp)reference.get()).onEvent(eventName);
			}
		}

		public void call(Object event)
		{
			ThreadMonitor.preRunAction("com/cyrotec/app/mass/preload/PreloadApp$$EventBinder$2","rx");
			// A non-String payload throws ClassCastException, and a null payload reaches onEvent,
			// where a switch on null throws NullPointerException.
			onPluginEvent((String)event);
		}
	}

	private static class PluginSetVersionChangeAction implements Action1
	{

		PluginSetVersionChangeAction(PreloadApp$$EventBinder binder, WeakReference weakReference)
		{
			this.binder = binder;
			this.reference = weakReference;
		}

		public static ChangeQuickRedirect changeQuickRedirect;
		final PreloadApp$$EventBinder binder;
		final WeakReference reference;

		public void onVersionEvent(Integer level)
		{

			if (PatchProxy.proxy(new Object[]{level},this,changeQuickRedirect,false,4934,new Class[]{Integer.class},Void.TYPE).isSupported)
			{
				return;
			}
			ThreadMonitor.preRunAction("com/cyrotec/app/mass/preload/PreloadApp$$EventBinder$3","rx");
			// Events that arrive after the app has been collected are ignored.
			if (reference.get() != null)
			{
				((PreloadApp)reference.get()).onPluginSetVersionChanged(level);
			}
		}

		public void call(Object event)
		{
			ThreadMonitor.preRunAction("com/cyrotec/app/mass/preload/PreloadApp$$EventBinder$3","rx");
			onVersionEvent((Integer)event);
		}
	}

	private static class PluginUpdateCompleteAction implements Action1
	{

		PluginUpdateCompleteAction(PreloadApp$$EventBinder binder, WeakReference weakReference)
		{
			this.binder = binder;
			this.reference = weakReference;
		}

		public static ChangeQuickRedirect changeQuickRedirect;
		final PreloadApp$$EventBinder binder;
		final WeakReference reference;

		public void onUpdateCompleteEvent(String url)
		{

			if (PatchProxy.proxy(new Object[]{url},this,changeQuickRedirect,false,4935,new Class[]{String.class},Void.TYPE).isSupported)
			{
				return;
			}
			ThreadMonitor.preRunAction("com/cyrotec/app/mass/preload/PreloadApp$$EventBinder$4","rx");
			// The payload is passed on to applyConfigVersion, which does not read it.
			if (reference.get() != null)
			{
				((PreloadApp)reference.get()).applyConfigVersion(url);
			}
		}

		public void call(Object event)
		{
			ThreadMonitor.preRunAction("com/cyrotec/app/mass/preload/PreloadApp$$EventBinder$4","rx");
			onUpdateCompleteEvent((String)event);
		}
	}
}
