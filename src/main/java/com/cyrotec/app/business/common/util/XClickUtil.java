/*
 * Debounces clicks using static fields that hold the last accepted click's time, view id and
 * position. Both checks read and write the same lastClickTime, so a click accepted by one method
 * also narrows the other's window. A click within 1000 ms of the last accepted one is reported as
 * a double and leaves the stored state unchanged.
 */
package com.cyrotec.app.business.common.util;

import android.util.Log;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class XClickUtil {
    public static ChangeQuickRedirect patchRedirect;
	private static long lastClickTime;
	private static int lastViewId;
	private static int lastPosition;

	/**
	 * 防双击：普通 view 使用
	 */
	public static boolean isFastDoubleClick(int position, View v) {
		PatchProxyResult patchProxy = PatchProxy.proxy(new Object[] { new Integer(position), v }, null, patchRedirect, true, 1131, new Class[] { int.class, View.class }, Boolean.TYPE);
        if (patchProxy.isSupported) {
            return ((Boolean) patchProxy.result).booleanValue();
        }
        Log.i("LPF", "isFastDoubleClick: " + position +" id:"+v.getId());
		int viewId = v.getId();
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// A double needs the same view and position too. Rejected clicks don't move lastClickTime,
		// so a click accepted at 0 ms is followed by one rejected at 800 and one accepted at 1100.
		// Math.abs also treats a clock set back by under a second as inside the window.
		if (Math.abs(timeD) < 1000 && viewId == lastViewId && position == lastPosition) {
			return true;
		}
		lastClickTime = time;
		lastViewId = viewId;
		lastPosition = position;
		return false;
	}

	/**
	 * 防双击：list 使用
	 * @return 1秒内再次点击为双击
	 */
	public static boolean isFastDoubleClickOnItem() {
		PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 1132, new Class[0], Boolean.TYPE);
        if (patchProxy.isSupported) {
            return ((Boolean) patchProxy.result).booleanValue();
        }
        Log.i("LPF", "isFastDoubleClick: onItemClick");
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if (Math.abs(timeD) < 1000) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
}
