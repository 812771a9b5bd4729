package com.cyrotec.app.mass.preload;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.YmtComponentActivity;
import com.cyrotec.app.plugin.common.YmtPluginActivity;
import com.cyrotec.app.update.manager.AppUpdateManager;

/**
 * Handles the dialog buttons for checkAppUpdate; both buttons depend on isVersionBlocked.
 */
public class PreloadApp$3
	implements AppUpdateManager.updateApkDialogLinsener
{

	PreloadApp$3(PreloadApp preloadapp)
	{
		owner = preloadapp;
	}

	public static ChangeQuickRedirect changeQuickRedirect;
	final PreloadApp owner;

	/**
	 * Cancel dismisses the install dialog only when the version is not blocked, so a blocked
	 * version cannot close the prompt this way.
	 */
	public void onCancel()
	{
		
		if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,4939,new Class[0],Void.TYPE).isSupported)
		{
			return;
		} else
		{
			boolean flag = owner.isVersionBlocked();
			if (!flag && AppUpdateManager.getInstance().installDialog != null)
			{
				AppUpdateManager.getInstance().installDialog.dismiss();
				return;
			}
		}
	}

	/**
	 * Confirm acts only when the version is blocked, exiting the current activity if it is a
	 * YmtComponentActivity or YmtPluginActivity. Any other activity, or an unblocked version, gets
	 * no action here.
	 */
	public void onConfirm()
	{
		
		if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,4938,new Class[0],Void.TYPE).isSupported)
		{
			return;
		}
		boolean flag = owner.isVersionBlocked();
		if (flag)
		{
			Activity activity = BaseYMTApp.getApp().getCurrentActivity();
			if (activity instanceof YmtComponentActivity)
			{
				((YmtComponentActivity)activity).exit();
				return;
			}
			if (activity instanceof YmtPluginActivity)
			{
				((YmtPluginActivity)activity).exit();
				return;
			}
		}
	}
}
