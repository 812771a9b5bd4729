package com.cyrotec.app.mass.preload;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

/**
 * Delivers plugin_set_version_change levels to PreloadApp.onPluginSetVersionChanged, holding the
 * app weakly.
 */
public class PreloadApp$$EventBinder$3 implements Action1
{

	PreloadApp$$EventBinder$3(PreloadApp$$EventBinder binder, WeakReference weakReference)
	{
		this.binder = binder;
		this.reference = weakReference;
	}

	public static ChangeQuickRedirect changeQuickRedirect;
	final PreloadApp$$EventBinder binder;
	final WeakReference reference;

	public void onVersionEvent(Integer integer)
	{
		
		// When a patch handles this call, the body below is skipped.
		if (PatchProxy.proxy(new Object[]{integer},this,changeQuickRedirect,false,4934,new Class[]{Integer.class},Void.TYPE).isSupported)
		{
			return;
		}
		ThreadMonitor.preRunAction("com/cyrotec/app/mass/preload/PreloadApp$$EventBinder$3","rx");
		// The event is dropped once the app has been collected.
		if (reference.get() != null)
		{
			((PreloadApp)reference.get()).onPluginSetVersionChanged(integer);
		}
	}

	public void call(Object obj)
	{
		ThreadMonitor.preRunAction("com/cyrotec/app/mass/preload/PreloadApp$$EventBinder$3","rx");
		onVersionEvent((Integer)obj);
	}
}
