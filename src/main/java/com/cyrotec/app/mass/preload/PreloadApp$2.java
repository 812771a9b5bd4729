package com.cyrotec.app.mass.preload;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Deferred checkLoginStatus, posted 5 s after a foreground event while not logged in.
 */
public class PreloadApp$2 implements Runnable
{

	PreloadApp$2(PreloadApp preloadapp)
	{
		owner = preloadapp;
	}

	public static ChangeQuickRedirect changeQuickRedirect;
	final PreloadApp owner;

	public void run()
	{
		
		if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,4937,new Class[0],Void.TYPE).isSupported)
		{
			return;
		} else
		{
			owner.checkLoginStatus();
			return;
		}
	}
}
