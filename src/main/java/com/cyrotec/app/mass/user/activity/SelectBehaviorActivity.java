/*
 * Lets the user pick a buyer or seller role on a screen with two images. initViews binds both
 * images to onClick, which maps buyer to behavior 2 and seller to 1 and passes the value to
 * selectBehavior. selectBehavior stores the role in UserInfoManager, then either starts the
 * user-info step through PluginWorkHelper or opens the main page and closes. onActivityResult
 * closes this page with RESULT_OK whenever a started screen returns RESULT_OK.
 */
package com.cyrotec.app.mass.user.activity;

import android.content.Intent;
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
import com.cyrotec.app.R;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.mass.manager.PhoneNumberManager;
import com.cyrotec.app.mass.manager.UserInfoManager;
import com.cyrotec.app.mass.user.UserAuthActivity;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.tools.classmodifier.LocalLog;

@PageID("page_select_behavior")
@PageName("选择角色|选择角色页面")
public class SelectBehaviorActivity extends UserAuthActivity implements View.OnClickListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	public NBSTraceUnit traceUnit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// When the proxy reports isSupported, the body is skipped, including super.onCreate and
		// setContentView.
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6918, new Class[]{Bundle.class}, void.class).isSupported) {
			return;
		}
		NBSTraceEngine.startTracing(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_role_activity_select_rolels);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	/**
	 * Overrides the base-class hook. Both role images use this activity as their click listener,
	 * so onClick tells them apart by view id.
	 */
	@Override
	public void initViews() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6919, new Class[0], void.class).isSupported) {
			return;
		}
		findViewById(R.id.iv_buyer).setOnClickListener(this);
		findViewById(R.id.iv_seller).setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6920, new Class[]{View.class}, void.class).isSupported) {
			return;
		}
		NBSActionInstrumentation.onClickEventEnter(v, this);
		LocalLog.log(v, "com/ymt360/app/mass/user/activity/SelectBehaviorActivity");
		// Views other than the two images fall through without action, and the click
		// instrumentation exit still runs.
		switch (v.getId()) {
			case R.id.iv_buyer:
				selectBehavior(2);
				break;
			case R.id.iv_seller:
				selectBehavior(1);
				break;
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 6921,
				new Class[]{int.class, int.class, Intent.class}, void.class).isSupported) {
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled, for any requestCode: it is passed on to this page's caller
		// and the page finishes. Cancelled or other results keep the role screen open.
		switch (resultCode) {
			case RESULT_OK:
				setResult(RESULT_OK);
				finish();
				break;
		}
	}

	/**
	 * The role is stored before the branch, so both paths see it. When PhoneNumberManager reports
	 * that user info must be written, writeUserInfo(false) runs and this page stays open;
	 * onActivityResult can close it later. Otherwise the main page opens and this page finishes at
	 * once.
	 */
	private void selectBehavior(final int behavior) {
		if (PatchProxy.proxy(new Object[]{new Integer(behavior)}, this, changeQuickRedirect, false, 6922, new Class[]{int.class}, void.class).isSupported) {
			return;
		}
		//选择用户角色
		UserInfoManager.getInstance().setBehavior(behavior);
		if (PhoneNumberManager.getInstance().shouldWriteUserInfo()) {
			PluginWorkHelper.writeUserInfo(false);
		}else{
			PluginWorkHelper.openMainPageDefault();
			finish();
		}

	}

	/**
	 * Plain launch intent with no extras, built by the inherited newIntent.
	 */
	public static Intent getIntent2me() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6923, new Class[0], Intent.class);
		if (result.isSupported) {
			return (Intent) result.result;
		}
		Intent intent = newIntent(SelectBehaviorActivity.class);
		return intent;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 6925,
				new Class[]{int.class, KeyEvent.class}, boolean.class);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * onStart and onStop report to NBSApplicationStateMonitor, while onRestart and onResume
	 * bracket super with begin and end timing calls.
	 */
	@Override
	public void onRestart() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6924, new Class[0], void.class).isSupported) {
			return;
		}
		NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onResume() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6928, new Class[0], void.class).isSupported) {
			return;
		}
		NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onStart() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6926, new Class[0], void.class).isSupported) {
			return;
		}
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6927, new Class[0], void.class).isSupported) {
			return;
		}
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}

}
