/*
 * Shows the app's version and update screen. onCreate inflates an item from item_download_update,
 * lets onBackClicked fill it with the logo, version label, feature text, channel with masked user
 * id and build id, and then attaches it. Taps on its download button go to
 * DownloadUpdateClickListener, which reads downloadButton. Taps on the logo go to
 * DownloadUpdateHiddenClickListener, which keeps its count in clickCount and lastClickTime. A
 * second item is inflated and kept detached; onResume enables its button when AppUpdateManager
 * reports a downloaded APK and a host update. Each method first offers itself to PatchProxy.
 */
package com.cyrotec.app.mass.tools.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.dynamicload.PluginManager;
import com.cyrotec.app.mass.manager.ChannelUtil;
import com.cyrotec.app.mass.tools.ToolsActivity;
import com.cyrotec.app.mass.tools.view.RoundProgressBar;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.update.manager.AppUpdateManager;

@PageID("page_app_update")
@PageName("下载更新|下载更新界面")
public class DownloadUpdateActivity extends ToolsActivity implements View.OnClickListener{
	/**
	 * Patch slot read by each PatchProxy.proxy call in this class; when a patch set here supports
	 * a method's id, that method returns the patch's result without running its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Read once when the class is loaded, so PluginManager must already have its plugin set info
	 * by then.
	 */
	private static int pluginVersion = PluginManager.getInstance().getPluginSetInfo().version;
	
	/**
	 * Version label cached for the whole process: package versionName, a dot, then the plugin set
	 * versionName, so 3.2 and 15 give 3.2.15.
	 */
	private static String appVersionName;

	TextView statusText;
	RoundProgressBar progressBar;
	Button actionButton2;
    Button downloadButton;
	TextView channelText;
	TextView buildText;
	LinearLayout container;

	public NBSTraceUnit traceUnit;

	/**
	 * Tap state owned by DownloadUpdateHiddenClickListener; lastClickTime stays 0 until the first
	 * logo tap.
	 */
	int clickCount = 0;
	long lastClickTime = 0;

    /**
     * Built during construction with this activity, before downloadButton exists; the listener
     * reads that field only when a tap arrives.
     */
    private View.OnClickListener downloadClickListener = new DownloadUpdateClickListener(this);


    @Override
	public void onCreate(Bundle savedInstanceState) {
		// A patch that supports id 5166 replaces the whole body, including super.onCreate and the
		// tracing calls.
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5166, new Class[]{Bundle.class}, void.class).isSupported) {
			return;
		}
		NBSTraceEngine.startTracing(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_download_update);
		container = (LinearLayout) findViewById(R.id.ll_group);

        // This item is never added to container; its button gets this activity as listener and
        // onResume may enable it.
        View item2 = LayoutInflater.from(this).inflate(R.layout.item_download_update, container, false);
		actionButton2 = (Button)item2.findViewById(R.id.btn_action_download);
		actionButton2.setOnClickListener(this);
		statusText = (TextView)item2.findViewById(R.id.tv_status_description_2);
		progressBar = (RoundProgressBar)item2.findViewById(R.id.progress);
        
        View item1 = LayoutInflater.from(this).inflate(R.layout.item_download_update, container, false);
        
        // onBackClicked sets downloadButton, channelText and buildText from item1 before it is
        // attached.
        onBackClicked(item1);
        container.addView(item1);


        // Runs after item1 is attached so the logo inside it can be found from the activity; the
        // check skips the hidden listener when no such view exists.
        if (findViewById(R.id.iv_logo) != null) {
            findViewById(R.id.iv_logo).setOnClickListener(new DownloadUpdateHiddenClickListener(this));
        }

        setTitleText(getString(R.string.title_download_update).toString());
        NBSAppInstrumentation.activityCreateEndIns();

    }
    
    /**
     * Fills one item view and stores its download button and text views in fields; called once
     * from onCreate.
     */
    private void onBackClicked(View item){
		if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 5167, new Class[]{View.class}, void.class).isSupported) {
			return;
		}
		ImageView iv_logo = (ImageView)item.findViewById(R.id.iv_logo);
		TextView tv_version = (TextView)item.findViewById(R.id.tv_version);
		TextView tv_feature_description = (TextView)item.findViewById(R.id.tv_feature_description);
		channelText = (TextView)item.findViewById(R.id.tv_channel);
		buildText = (TextView)item.findViewById(R.id.tv_build_id);
		
		iv_logo.setImageResource(R.drawable.ic_launcher);
		try {
			PackageInfo pinfo = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			int versionCode = pinfo.versionCode;
			// Only the first call builds the label; if getPackageInfo throws, it stays null and
			// the version text shows null after its prefix.
			if(appVersionName == null) {
				appVersionName = pinfo.versionName;
				appVersionName+=".";
				appVersionName+=PluginManager.getInstance().getPluginSetInfo().versionName;
			}
		} catch (PackageManager.NameNotFoundException e) {
			LocalLog.log(e, "com/ymt360/app/mass/tools/activity/DownloadUpdateActivity");
			e.printStackTrace();
		}
		
		tv_version.setText("果园 " + appVersionName);
		
		tv_feature_description.setText(getString(R.string.feature_description));
		downloadButton = (Button)item.findViewById(R.id.btn_action_download);
		downloadButton.setOnClickListener(downloadClickListener);
		// Without a pending host update the button is disabled and shows the up-to-date text, but
		// it keeps its listener.
		if(!AppUpdateManager.getInstance().hasHostUpdate()) {
			downloadButton.setEnabled(false);
			downloadButton.setText(getString(R.string.established_latest_version));
		}

		// The second line comes from getPageInfo and is empty when the user has no valid id.
		channelText.setText("版本辅助标识：" + ChannelUtil.getChannel() + "\n" + getPageInfo());
		String buildInfo = BaseYMTApp.getApp().getAppInfo().getBuildInfo();
		buildText.setText("Build:" + BaseYMTApp.getApp().getAppInfo().getBuildVersion() + "." + buildInfo);
	}

	// Masked form of the user id, empty when there is no valid id
	private String getPageInfo() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5168, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}

		// An id that is empty, not a number, zero or negative leaves the result empty; otherwise
		// uid 5 gives 5*360-1234 = 566.
		long uid = 0;
		String uidString = BaseYMTApp.getApp().getUserInfo().getUid();
		if (!TextUtils.isEmpty(uidString)){
			try {
				uid = Long.parseLong(uidString);
			} catch (NumberFormatException e) {
				LocalLog.log(e, "com/ymt360/app/mass/tools/activity/DownloadUpdateActivity");
			}
			if(uid>0){
				 return ""+(uid*360-1234);
			}
		}
		return "";
	}

	@Override
	public void onResume() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5169, new Class[0], void.class).isSupported) {
			return;
		}
		NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
		super.onResume();
		// Checked on every resume, so the detached button is enabled once both conditions hold
		// when the user returns.
		if(AppUpdateManager.getInstance().checkAPKDownloaded() && AppUpdateManager.getInstance().hasHostUpdate()) {
			actionButton2.setEnabled(true);
			actionButton2.setText(getString(R.string.yes));
		}
		NBSAppInstrumentation.activityResumeEndIns();
	}
	
	/**
	 * Passes null as receiver and true as the static flag; the context goes only to PatchProxy,
	 * and newIntent from the parent builds the intent.
	 */
	public static Intent getIntent2Me(Context context){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5170,
				new Class[]{Context.class}, Intent.class);
		if (result.isSupported) {
			return (Intent) result.result;
		}
		return newIntent(DownloadUpdateActivity.class);
	}

	/**
	 * Listener for actionButton2 only; it records the tap to the instrumentation and the local log
	 * and starts nothing.
	 */
	@Override
	public void onClick(View v) {
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5171, new Class[]{View.class}, void.class).isSupported) {
			return;
		}
		NBSActionInstrumentation.onClickEventEnter(v, this);
		LocalLog.log(v, "com/ymt360/app/mass/tools/activity/DownloadUpdateActivity");
		NBSActionInstrumentation.onClickEventExit();
	}

	
	@Override
	public void onDestroy(){
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5172, new Class[0], void.class).isSupported) {
			return;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// keyCode is boxed to fit the Object[] arguments, while the Class[] still names int.class
		// to match the primitive signature.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 5174,
				new Class[]{int.class, KeyEvent.class}, boolean.class);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRestart() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5173, new Class[0], void.class).isSupported) {
			return;
		}
		// The begin and end calls bracket super so the timed span covers the parent's work.
		NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onStart() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5175, new Class[0], void.class).isSupported) {
			return;
		}
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5176, new Class[0], void.class).isSupported) {
			return;
		}
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}

}
