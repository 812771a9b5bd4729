/*
 * Web view screen that sets canShowCloseBtn and otherwise defers to WebViewActivity, wrapping each
 * lifecycle method with a PatchProxy check and NBS instrumentation calls. onClick comes from
 * WebViewActivity, since this class implements View.OnClickListener without declaring it.
 */
package com.cyrotec.app.mass.tools.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;

@PageID("page_inner_web")
@PageName("WebView浏览器|webview界面")
public class InnerWebViewActivity extends WebViewActivity implements View.OnClickListener {
	/**
	 * Patch slot read by each PatchProxy.proxy call here; a patch that supports a method's id
	 * returns its result in place of the body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	public NBSTraceUnit traceUnit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5240, new Class[]{Bundle.class}, void.class).isSupported) {
			return;
		}
		NBSTraceEngine.startTracing(getClass().getName());
		// Assigned before super.onCreate, so any read of it during the parent's onCreate already
		// sees true.
		canShowCloseBtn = true;
		super.onCreate(savedInstanceState);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// keyCode is boxed to fit the Object[] arguments; a supporting patch returns a Boolean
		// that replaces the parent's key handling.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 5242,
				new Class[]{int.class, KeyEvent.class}, boolean.class);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRestart() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5241, new Class[0], void.class).isSupported) {
			return;
		}
		// Begin and end calls bracket super so the timed span covers the parent's work.
		NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onResume() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5245, new Class[0], void.class).isSupported) {
			return;
		}
		NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onStart() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5243, new Class[0], void.class).isSupported) {
			return;
		}
		// The state monitor hears of the start before the parent runs, and onStop reports the stop
		// the same way.
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5244, new Class[0], void.class).isSupported) {
			return;
		}
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}

}
