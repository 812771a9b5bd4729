package com.cyrotec.app.mass.preload;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.rxbus.IEventBinder;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;

import java.lang.ref.WeakReference;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Subscribes one PreloadApp to four RxEvents streams. Everything is unsubscribed through the
 * UnBinder returned by bind.
 */
public final class PreloadApp$$EventBinder
	implements IEventBinder
{

	public PreloadApp$$EventBinder()
	{
	}

	public static ChangeQuickRedirect changeQuickRedirect;

	public UnBinder bind(PreloadApp preloadapp)
	{
		
		PatchProxyResult result = PatchProxy.proxy(new Object[]{preloadapp},this,changeQuickRedirect,false,4931,new Class[]{PreloadApp.class},UnBinder.class);
		if (result.isSupported)
		{
			return (UnBinder)result.result;
		}
		UnBinder unbinder = new UnBinder();
		// One weak reference is shared by all four subscribers, so binding never keeps the app
		// from being collected.
		WeakReference weakreference = new WeakReference(preloadapp);
		// The event name must match the posted spelling exactly. This stream moves to the main
		// thread, while the other three use Schedulers.immediate and run on whichever thread posts
		// the event.
		unbinder.add(RxEvents.getInstance().asObservable(Activity.class, new String[] {
			"activity_chandged_event"
		}).observeOn(AndroidSchedulers.mainThread()).subscribe(new PreloadApp$$EventBinder$1(this, weakreference)));
		unbinder.add(RxEvents.getInstance().asObservable(String.class, new String[] {
			"AppActivityManagerAppBackgroundedEvent", "AppActivityManagerAppForegroundedEvent", "logout"
		}).observeOn(Schedulers.immediate()).subscribe(new PreloadApp$$EventBinder$2(this, weakreference)));
		unbinder.add(RxEvents.getInstance().asObservable(Integer.class, new String[] {
			"plugin_set_version_change"
		}).observeOn(Schedulers.immediate()).subscribe(new PreloadApp$$EventBinder$3(this, weakreference)));
		unbinder.add(RxEvents.getInstance().asObservable(String.class, new String[] {
			"plugin_update_complete"
		}).observeOn(Schedulers.immediate()).subscribe(new PreloadApp$$EventBinder$4(this, weakreference)));
		return unbinder;
	}

	/**
	 * Untyped entry point for IEventBinder; an argument that is not a PreloadApp throws
	 * ClassCastException.
	 */
	public UnBinder binding(Object obj)
	{
		return bind((PreloadApp)obj);
	}
}
