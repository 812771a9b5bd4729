package com.cyrotec.app.mass.preload;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

/**
 * Delivers activity_chandged_event to PreloadApp.onActivityVisible. The app is held weakly, so
 * this subscription does not keep it alive.
 */
public class PreloadApp$$EventBinder$1 implements Action1
{

	PreloadApp$$EventBinder$1(PreloadApp$$EventBinder binder, WeakReference weakReference)
	{
		this.binder = binder;
		this.reference = weakReference;
	}

	public static ChangeQuickRedirect changeQuickRedirect;
	final PreloadApp$$EventBinder binder;
	final WeakReference reference;

	public void onActivityEvent(Activity activity)
	{
		
		// When a patch handles this call, the body below is skipped.
		if (PatchProxy.proxy(new Object[]{activity},this,changeQuickRedirect,false,4932,new Class[]{Activity.class},Void.TYPE).isSupported)
		{
			return;
		}
		ThreadMonitor.preRunAction("com/cyrotec/app/mass/preload/PreloadApp$$EventBinder$1","rx");
		// The event is dropped once the app has been collected.
		if (reference.get() != null)
		{
			((PreloadApp)reference.get()).onActivityVisible(activity);
		}
	}

	public void call(Object obj)
	{
		ThreadMonitor.preRunAction("com/cyrotec/app/mass/preload/PreloadApp$$EventBinder$1","rx");
		onActivityEvent((Activity)obj);
	}
}
