package com.cyrotec.app.mass.preload;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

/**
 * Delivers background, foreground and logout strings to PreloadApp.onEvent, holding the app
 * weakly.
 */
public class PreloadApp$$EventBinder$2 implements Action1
{

	PreloadApp$$EventBinder$2(PreloadApp$$EventBinder binder, WeakReference weakReference)
	{
		this.binder = binder;
		this.reference = weakReference;
	}

	public static ChangeQuickRedirect changeQuickRedirect;
	final PreloadApp$$EventBinder binder;
	final WeakReference reference;

	public void onPluginEvent(String s)
	{
		
		// When a patch handles this call, the body below is skipped.
		if (PatchProxy.proxy(new Object[]{s},this,changeQuickRedirect,false,4933,new Class[]{String.class},Void.TYPE).isSupported)
		{
			return;
		}
		ThreadMonitor.preRunAction("com/cyrotec/app/mass/preload/PreloadApp$$EventBinder$2","rx");
		// The event is dropped once the app has been collected.
		if (reference.get() != null)
		{
			((PreloadApp)reference.get()).onEvent(s);
		}
	}

	public void call(Object obj)
	{
		ThreadMonitor.preRunAction("com/cyrotec/app/mass/preload/PreloadApp$$EventBinder$2","rx");
		onPluginEvent((String)obj);
	}
}
