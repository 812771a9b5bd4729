/*
 * Keeps, for each pop-up identifier a caller chooses, how many times it was shown and when it was
 * last shown, in a private SharedPreferences file. One lazily created instance is shared through
 * getInstance. recordDisplay reads the stored count, then writes the incremented count and the
 * current time. Each identifier maps to two keys built from fixed suffixes.
 */
package com.cyrotec.app.business;

import android.app.Activity;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;

/**
 *  记录弹窗展示次数及最近一次展示时间的偏好设置
 *
 */
public class CommonPopUpLimitPrefrences {
	public static ChangeQuickRedirect patchRedirect;
	private static CommonPopUpLimitPrefrences instance;
	public static final String  prefsName = "com.cyrotec.app.mass.popup.prefs";
	private static final String countSuffix = "_count";
	private static final String lastTimeSuffix = "_lasttime";
	private CommonPopUpLimitPrefrences() {
	}
	/**
	 * Evaluated when the instance is built, so getInstance needs BaseYMTApp.getApp() to be set
	 * already; called earlier, this fails on the null app.
	 */
	protected SharedPreferences prefs = BaseYMTApp.getApp().getSharedPreferences(prefsName,Activity.MODE_PRIVATE);
	public static CommonPopUpLimitPrefrences getInstance() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 49, new Class[0], CommonPopUpLimitPrefrences.class);
		if (proxyResult.isSupported) {
			return (CommonPopUpLimitPrefrences) proxyResult.result;
		}
		if (instance == null) {
			synchronized (CommonPopUpLimitPrefrences.class) {
				// The second check inside the lock stops two threads that both saw null from
				// building two instances.
				if (instance == null) {
					instance = new CommonPopUpLimitPrefrences();
				}
			}
		}
		return instance;
	}
	public int getCount(String identify){
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{identify}, this, patchRedirect, false, 50, new Class[]{String.class}, Integer.TYPE);
		if (proxyResult.isSupported) {
			return (Integer) proxyResult.result;
		}
		// An identifier never recorded reads as 0; for example "x" is stored under the key
		// "x_count".
		return prefs == null ? 0 : prefs.getInt(identify+countSuffix,0);
	}
	public long getLastTime(String identify){
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{identify}, this, patchRedirect, false, 51, new Class[]{String.class}, Long.TYPE);
		if (proxyResult.isSupported) {
			return (Long) proxyResult.result;
		}
		return prefs == null ? 0 : prefs.getLong(identify+lastTimeSuffix,0);
	}
	public void recordDisplay(String identify){
		if (PatchProxy.proxy(new Object[]{identify}, this, patchRedirect, false, 52, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		int count = getCount(identify);
		// Example: a stored count of 2 becomes 3. The count and the time are written by two
		// separate commits, not one edit.
		setCount(identify, count + 1);
		setLastTime(identify, System.currentTimeMillis());
	}

	public void setCount(String identify, int count) {
		if (PatchProxy.proxy(new Object[]{identify, new Integer(count)}, this, patchRedirect, false, 53, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		if (prefs == null) return;
		// commit() writes before returning, so a getCount right after this sees the new value.
		prefs.edit().putInt(identify+countSuffix, count).commit();
	}
	public void setLastTime(String identify, long time) {
		if (PatchProxy.proxy(new Object[]{identify, new Long(time)}, this, patchRedirect, false, 54, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		if (prefs == null) return;
		prefs.edit().putLong(identify+lastTimeSuffix, time).commit();
	}
}
