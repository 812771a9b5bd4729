/*
 * Opens pages from URL strings. open sends URLs starting with "http" to openWeb and everything
 * else to openPage. openWeb encodes the web URL into the httpUrl parameter of the "outer_web_page"
 * or "webpage" route, chosen by the outer_h5 flag, and calls open again. That second call goes to
 * openPage, which adds the ymtpage mass prefix unless it is already present and passes the result
 * to InternalPageManager. createIntent builds an Intent with the same prefix rule instead of
 * starting the page.
 */
package com.cyrotec.app.component.ymtinternel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.net.URLEncoder;

public class InternalPage {
	public static void open(Activity activity, String url, int requestCode) {
		if (PatchProxy.proxy(new Object[]{activity, url, new Integer(requestCode)}, null, changeQuickRedirect, true, 2759, new Class[]{Activity.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// startsWith("http") also matches "https" URLs and any other string that begins with those
		// four letters.
		if (url.startsWith("http")) {
			openWeb(activity, url, requestCode);
		} else {
			openPage(activity, url, requestCode);
		}
	}

	public static void openWeb(Activity activity, String url, int requestCode) {
		if (PatchProxy.proxy(new Object[]{activity, url, new Integer(requestCode)}, null, changeQuickRedirect, true, 2760, new Class[]{Activity.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		if (isOuterH5(url) == 1) {
			// The whole URL is encoded, so its own '?' and '&' do not merge with the route's
			// parameters. The recursion stops because the route string does not begin with "http".
			open(activity, "outer_web_page?httpUrl=" + URLEncoder.encode(url), requestCode);
		} else {
			open(activity, "webpage?httpUrl=" + URLEncoder.encode(url), requestCode);
		}
	}

	public static void openWebWithTitle(String url, String title) {
		if (PatchProxy.proxy(new Object[]{url, title}, null, changeQuickRedirect, true, 2761, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		if (isOuterH5(url) == 1) {
			// This path passes no activity and a request code of -1. A null title becomes the text
			// "null" through String.valueOf before it is encoded.
			open(null, "outer_web_page?httpUrl=" + URLEncoder.encode(url) + "&titleText=" + URLEncoder.encode(String.valueOf(title)), -1);
		} else {
			open(null, "webpage?httpUrl=" + URLEncoder.encode(url) + "&titleText=" + URLEncoder.encode(String.valueOf(title)), -1);
		}
	}

	/**
	 * @param url
	 * @return 返回0时展示内容是内部h5  返回1时展示内容为外部h5
	 */
	private static int isOuterH5(String url) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 2762, new Class[]{String.class}, Integer.TYPE);
		if (proxyResult.isSupported) {
			return (Integer) proxyResult.result;
		}
		//根据url中的outer_h5参数判断是否为外部h5
		if (!TextUtils.isEmpty(url) && url.contains("outer_h5=")) {
			// The offset 9 is the length of "outer_h5=". Example: "x?outer_h5=1&y=2" yields
			// "1&y=2", which gives 1. Only the first occurrence counts, and "outer_h5=true" gives
			// 0.
			String result = url.substring(url.indexOf("outer_h5=") + 9);
			if (!TextUtils.isEmpty(result) && result.startsWith("1")) {
				return 1;
			} else if (!TextUtils.isEmpty(result) && result.startsWith("0")) {
				return 0;
			} else {

				return 0;
			}
		}
		return 0;
	}

	private static void openPage(Activity activity, String url, int requestCode) {
		if (PatchProxy.proxy(new Object[]{activity, url, new Integer(requestCode)}, null, changeQuickRedirect, true, 2763, new Class[]{Activity.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		if (url.startsWith("ymtpage://")) {
			InternalPageManager.getInstance().startPage(activity, url, requestCode);
		} else {
			InternalPageManager.getInstance().startPage(activity, "ymtpage://com.cyrotec.app.mass" + File.separator + url, requestCode);
		}
	}

	public static Intent createIntent(Context context, String url) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url}, null, changeQuickRedirect, true, 2764, new Class[]{Context.class, String.class}, Intent.class);
		if (result.isSupported) {
			return (Intent) result.result;
		}
		if (url.startsWith("ymtpage://")) {
			return InternalPageManager.getInstance().createIntent(context, url);
		} else {
			return InternalPageManager.getInstance().createIntent(context, "ymtpage://com.cyrotec.app.mass" + File.separator + url);
		}
	}

	public static ChangeQuickRedirect changeQuickRedirect;

}
