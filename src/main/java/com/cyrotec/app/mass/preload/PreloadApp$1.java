package com.cyrotec.app.mass.preload;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Deferred update check, posted 5 s after a foreground event while not logged in. It holds the app
 * strongly until it runs.
 */
public class PreloadApp$1 implements Runnable
{

	PreloadApp$1(PreloadApp preloadapp)
	{
		owner = preloadapp;
	}

	public static ChangeQuickRedirect changeQuickRedirect;
	final PreloadApp owner;

	public void run()
	{
		
		if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,4936,new Class[0],Void.TYPE).isSupported)
		{
			return;
		} else
		{
			owner.updateApkOrPlugin();
			return;
		}
	}
}
