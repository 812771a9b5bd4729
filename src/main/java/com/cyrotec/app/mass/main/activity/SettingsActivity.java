/*
 * Settings screen whose rows are inflated at run time from the item_setting layout. initViews
 * finds the containers. makeData fills the settings section with the cache, log upload, restart,
 * traffic-saving and update rows, plus a weex debug row for release types below 1. onResume
 * rebuilds the logout row and reloads the white-list rows in the background. Slow work runs on
 * AsyncTask, the YMT executor or the log uploader, and results reach the views through
 * onPostExecute, runOnUiThread or the upload event binder; this is why several fields are
 * package-visible. Most methods first yield to a Robust patch when PatchProxy reports one.
 */
package com.cyrotec.app.mass.main.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.cyrotec.app.R;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.OcrFlowBaseActivity;
import com.cyrotec.app.business.YmtPluginPrefrences;
import com.cyrotec.app.business.call.utils.ContactsUtil;
import com.cyrotec.app.business.common.entity.WhiteListEntity;
import com.cyrotec.app.business.common.manager.LoginTestConfManager;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.business.popup.PopupViewManager;
import com.cyrotec.app.business.upload.manager.LocalLogUploader;
import com.cyrotec.app.imageloadder.utils.PicUtil;
import com.cyrotec.app.manager.YMTExecutors;
import com.cyrotec.app.mass.main.UserAuthPrefrences;
import com.cyrotec.app.mass.weex.module.YMTEventModule;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.ui.bar.TitleBar;
import com.cyrotec.app.ui.toast.ToastUtil;
import com.cyrotec.app.ui.view.CommonPopupView;
import com.cyrotec.app.util.OSUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

@PageName("设置页面|应用设置页面")
@PageID("page_app_setting")
public class SettingsActivity extends OcrFlowBaseActivity {
	public static ChangeQuickRedirect quickRedirect;
	public NBSTraceUnit traceUnit;
	/**
	 * Upload row; its tv_hint is rewritten by the upload runnables and by onUploadStatusChanged.
	 * It therefore has to exist, set in getCallerTrace, before any upload callback or event
	 * arrives.
	 */
	View uploadLogItem;
	/**
	 * Formatted cache size text: null until the size task finishes, and "0B" after a clear.
	 * loadCacheSize starts the task only while it is null.
	 */
	String cacheSize;
	private LinearLayout ringtoneLayout;
	private LinearLayout settingsLayout;
	private LinearLayout logoutLayout;
	private LinearLayout messageLayout;
	/**
	 * Holds the white-list rows followed by the contacts row; the white-list task clears and
	 * refills it on each load.
	 */
	LinearLayout containerLayout;
	private View extraItem;
	View cacheItem;
	private View trafficItem;

	private TitleBar titleBar;
	/**
	 * Null until the white-list task sets it in the background. getPageInfo adds the ringtone row
	 * only when it is non-null at that moment.
	 */
	OSUtil osUtil = null;
	public static final int requestCode = 11;

	// 供白名单加载任务创建白名单item
	static View buildWhiteListItem(SettingsActivity activity, WhiteListEntity entity) {
		// The lookup goes through this instance's private createWhiteListItem, so a null entity
		// gives null.
		return activity.createWhiteListItem(entity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, quickRedirect, false, 4508, new Class[]{Bundle.class}, void.class).isSupported) {
			return;
		}
		// NBS tracing starts before super.onCreate and the create-end hook comes after
		// setContentView, so both fall inside the traced span.
		NBSTraceEngine.startTracing(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public void initViews() {
		if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4509, new Class[0], void.class).isSupported) {
			return;
		}
		// Only looks views up; makeData and onResume add the rows later.
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setTitleText("设置");
		containerLayout = (LinearLayout) findViewById(R.id.ll_container);
		ringtoneLayout = (LinearLayout) findViewById(R.id.ll_ringtone);
		settingsLayout = (LinearLayout) findViewById(R.id.ll_settings);
		logoutLayout = (LinearLayout)findViewById(R.id.ll_logout);
		messageLayout = (LinearLayout)findViewById(R.id.ll_channel_message);
	}

	@Override
	public void makeData() {
		if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4510, new Class[0], void.class).isSupported) {
			return;
		}
		// Both steps add rows to layouts found in initViews, so initViews has to have run first.
		getPageInfo();
		getCallerTrace();
	}

	@Override
	public void onResume() {
		if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4511, new Class[0], void.class).isSupported) {
			return;
		}
		NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
		super.onResume();
		// The logout row and the white-list rows are rebuilt on each resume, so a verification
		// change made on another screen shows when the user comes back.
		initLogoutItem();
		loadWhiteList();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	private void getPageInfo() {
		if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4512, new Class[0], void.class).isSupported) {
			return;
		}
		ringtoneLayout.setVisibility(View.VISIBLE);
		// The ringtone row is added only when osUtil is set and reports ringtone support.
		if(osUtil != null && osUtil.supportsRingtoneSetting()) {
			ringtoneLayout.setVisibility(View.VISIBLE);
			ringtoneLayout.addView(createSettingItem("修改聊天铃声", "","", v -> openRingtoneSettings(v)));
		}
	}

	private void openRingtoneSettings(View view) {
		if (PatchProxy.proxy(new Object[]{view}, this, quickRedirect, false, 4545, new Class[]{View.class}, void.class).isSupported) {
			return;
		}
		startActivity(newIntent(RingToneSettingActivity.class));
	}

	private void startPageEvent() {
		if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4513, new Class[0], void.class).isSupported) {
			return;
		}
		// The bind-account event is recorded first. An unverified user is sent to phone
		// verification and does not reach the bind-account page.
		StatServiceUtil.trackEvent("page_app_setting", "function", "bind_account");
		if (!BaseYMTApp.getApp().getPhoneInfo().isPhoneVerified()) {
			BaseYMTApp.getApp().getPhoneInfo().verifyPhone("", getActivity(), false);
			return;
		}
		PluginWorkHelper.openPluginUrl("bind_account");
	}

	private void endPageEvent() {
		if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4514, new Class[0], void.class).isSupported) {
			return;
		}
		// Clearing first keeps a repeated call from adding a second message row.
		messageLayout.removeAllViews();
		messageLayout.addView(createSettingItem("消息通知", "","",v -> onMessageItemClick(v)));
	}

	private void onMessageItemClick(View view) { //消息通知
		if (PatchProxy.proxy(new Object[]{view}, this, quickRedirect, false, 4544, new Class[]{View.class}, void.class).isSupported) {
			return;
		}
		// Opens the "page_message_setting" plugin page by way of isLowMemoryDevice.
		isLowMemoryDevice();
	}

	private void isLowMemoryDevice() {
		if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4515, new Class[0], void.class).isSupported) {
			return;
		}
		PluginWorkHelper.openPluginUrl("page_message_setting");
	}

	private void dispatchBackToFragments() {
		if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4516, new Class[0], void.class).isSupported) {
			return;
		}
		// Records the edit-interest event, then opens the weex hobby page in edit mode.
		StatServiceUtil.trackEvent("settings", "function", "edit_interest");
		PluginWorkHelper.openPluginUrl("ymtpage://com.cyrotec.app.mass/weex?page_name=user_suggest_hobby&is_edit=1");
	}

	private void notifyFragmentsDestroyed() {
		if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4517, new Class[0], void.class).isSupported) {
			return;
		}
		StatServiceUtil.trackEvent("settings", "function", "user_info");
		// Unverified users go to phone number verification; verified users get the profile editing
		// page.
		if (!BaseYMTApp.getApp().getPhoneInfo().isPhoneVerified()) {
			BaseYMTApp.getApp().getPhoneInfo().verifyPhoneNumber("", this);
		} else {
			PluginWorkHelper
					.openPluginUrl("ymtpage://com.cyrotec.app.mass/edit_profile_info");
		}
	}

	private void onClearCacheClick(View v) {
		if (PatchProxy.proxy(new Object[]{v}, this, quickRedirect, false, 4543, new Class[]{View.class}, void.class).isSupported) {
			return;
		}
		showClearCacheDialog();
	}

	private void getCallerTrace() {
		if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4518, new Class[0], void.class).isSupported) {
			return;
		}

		// cacheSize is usually still null here, so the row starts without a size and the task from
		// loadCacheSize fills in the hint later.
		cacheItem = createSettingItem("清除缓存", cacheSize, "",v -> onClearCacheClick(v));
		settingsLayout.addView(cacheItem);
		loadCacheSize();

		// The hint shows whether the uploader is busy when the row is built. Later changes come
		// from the upload listener runnables and onUploadStatusChanged.
		uploadLogItem = createSettingItem("上传日志", LocalLogUploader.getInstance().hasUploadingFiles() ? "上传中"
						: "点击上传", "",
				v -> onUploadLogClick(v));
		settingsLayout.addView(uploadLogItem);

		settingsLayout.addView(createSettingItem("重启软件", "", "",v -> onRestartClick(v)));

		trafficItem = createSettingItem("省流量", UserAuthPrefrences.getInstance().isSaveTraffic() ? "开启中" : "已关闭", "",
				v -> onTrafficClick(v));
		settingsLayout.addView(trafficItem);
		settingsLayout.addView(createSettingItem("下载更新", "", "",v -> onUpdateClick(v)));
		if (BaseYMTApp.getApp().getReleaseType() < 1) {
			settingsLayout.addView(createSettingItem("weexDebug", "", "",v -> onWeexDebugClick(v)));
		}
	}

	private void onUploadLogClick(View v) {
		if (PatchProxy.proxy(new Object[]{v}, this, quickRedirect, false, 4542, new Class[]{View.class}, void.class).isSupported) {
			return;
		}
		uploadLogs();
	}

	private void onRestartClick(View v) {
		if (PatchProxy.proxy(new Object[]{v}, this, quickRedirect, false, 4541, new Class[]{View.class}, void.class).isSupported) {
			return;
		}
		finish();
		killSelf(true);
	}

	private void onTrafficClick(View v) {
		if (PatchProxy.proxy(new Object[]{v}, this, quickRedirect, false, 4540, new Class[]{View.class}, void.class).isSupported) {
			return;
		}
		toggleTrafficSaving();
	}

	/**
	 * Static because it touches no activity state; it only opens the "update_app" plugin page.
	 */
	private static void onUpdateClick(View view) {
		if (PatchProxy.proxy(new Object[]{view}, null, quickRedirect, true, 4539, new Class[]{View.class}, void.class).isSupported) {
			return;
		}
		PluginWorkHelper.openPluginUrl("update_app");
	}

	private static void onWeexDebugClick(View view) {
		if (PatchProxy.proxy(new Object[]{view}, null, quickRedirect, true, 4538, new Class[]{View.class}, void.class).isSupported) {
			return;
		}
		PluginWorkHelper.openPluginUrl("ymtpage://com.cyrotec.app.mass/weex_setting");
	}

	private void loadCacheSize() {
		if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4519, new Class[0], void.class).isSupported) {
			return;
		}

		// Once a size is known, or has been cleared to "0B", no new size task starts for this
		// activity.
		if (cacheSize == null) {
			// THREAD_POOL_EXECUTOR lets this run alongside the white-list task instead of queuing
			// behind it on the serial default executor.
			new SettingsActivity$1(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
		}
	}

	private void initLogoutItem() {
		if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4520, new Class[0], void.class).isSupported) {
			return;
		}
		// Rebuilt from scratch so the row matches the current verification state; an unverified
		// user gets no logout row at all.
		logoutLayout.removeAllViews();
		if(BaseYMTApp.getApp().getPhoneInfo().isPhoneVerified()) {
			View view = createSettingItem("退出登录", "","", new SettingsActivity$2(this));
			((TextView)view.findViewById(R.id.tv_content)).setTextColor(Color.RED);
			logoutLayout.addView(view);
		}
	}

	final void onLogoutClick() {
		if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4521, new Class[0], void.class).isSupported) {
			return;
		}
		StatServiceUtil.trackClick("my_home", "item", "退出登录", "", "");
		// Checked again at click time; an unverified user gets a centered toast and no dialog.
		if (!BaseYMTApp.getApp().getPhoneInfo().isPhoneVerified()) {
			ToastUtil.showInCenter("尚未验证手机号");
		} else {
			showLogoutDialog();
		}
	}

	private void showLogoutDialog() {
		if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4522, new Class[0], void.class).isSupported) {
			return;
		}
		// The cancel button only dismisses the dialog; the confirm button passes the same dialog
		// on to logout.
		PopupViewManager.getInstance().showConfirmDialog(
				getActivity(),
				"您是否确认退出当前账号？",
				"",
				false,
				"取消",
				(dialog, which) -> dismissDialog(dialog, which),
				"确认退出",
				(dialog, which) -> onLogoutConfirmed(dialog, which));
	}

	private static void dismissDialog(DialogInterface dialog, int which) {
		if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, null, quickRedirect, true, 4537,
				new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
			return;
		}
		dialog.dismiss();
	}

	private void onLogoutConfirmed(DialogInterface dialog, int which) {
		if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, quickRedirect, false, 4536,
				new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
			return;
		}
		logout(dialog);
	}

	private void logout(DialogInterface dialog) {
		if (PatchProxy.proxy(new Object[]{dialog}, this, quickRedirect, false, 4523, new Class[]{DialogInterface.class}, void.class).isSupported) {
			return;
		}
		// The dialog is dismissed before the account is logged out. finish closes the screen last,
		// after every notification has gone out.
		dialog.dismiss();
		BaseYMTApp.getApp().getUserInfo().logout();
		// The screens and parts that follow the account hear of it.
		LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("logout"));
		RxEvents.getInstance().post("logout", "logout");
		YMTEventModule.preformJsCallback(YMTEventModule.CALLBACK_LOGIN_CHANGE, "logout");
		LoginTestConfManager.saveSellerPublishGuide(-1);
		finish();
	}

	private void uploadLogs() {
		if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4524, new Class[0], void.class).isSupported) {
			return;
		}
		// The date is local-time yyyyMMdd text, and a file qualifies when its name contains that
		// text anywhere.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		ArrayList<String> files = new ArrayList<String>();
		String date;
		date = format.format(System.currentTimeMillis());
		File dir = new File(LocalLogUploader.logDir);
		// listFiles gives null when the log directory is missing or is not a directory, which
		// leads to the "无日志文件" (no log files) toast. A directory with no file for today still
		// reaches the uploader, with an empty list.
		if (dir.listFiles() != null) {
			for (File file : dir.listFiles()) {
				if (file.getName().contains(date)) {
					files.add(file.getName());
				}
			}

			// The busy check follows the scan, so a tap while an upload is running ends in the
			// "please wait" toast and starts nothing.
			if (LocalLogUploader.getInstance().hasUploadingFiles()) {
				ToastUtil.show((CharSequence) "日志上传中，请稍候");
				return;
			}
			// SettingsActivity$3 reports the start and end of this upload back to uploadLogItem.
			LocalLogUploader.getInstance().uploadFiles(files, new SettingsActivity$3(this));
		} else {
			ToastUtil.show((CharSequence) "无日志文件");
		}
	}

	/**
	 * Called on the main thread by the event binder for "upload_file_result_changed". It sets
	 * the hint from the uploader's busy state, whatever the event object holds.
	 */
	public void onUploadStatusChanged(Object event) {
		if (PatchProxy.proxy(new Object[]{event}, this, quickRedirect, false, 4525, new Class[]{Object.class}, void.class).isSupported) {
			return;
		}
		boolean uploading = LocalLogUploader.getInstance().hasUploadingFiles();
		((TextView) uploadLogItem.findViewById(R.id.tv_hint))
				.setText(uploading ? "上传中" : "点击上传");
	}

	private void toggleTrafficSaving() {
		if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4526, new Class[0], void.class).isSupported) {
			return;
		}
		// The flipped value is saved to YmtPluginPrefrences and copied into PicUtil.saveTraffic.
		// The hint is then read back from the preferences rather than from the local flag.
		YmtPluginPrefrences prefs = YmtPluginPrefrences.getInstance();
		boolean enabled = !prefs.isSaveTraffic();
		prefs.setSaveTraffic(enabled);
		PicUtil.saveTraffic = enabled;
		((TextView) trafficItem.findViewById(R.id.tv_hint)).setText(prefs
				.isSaveTraffic() ? "开启中" : "已关闭");
	}

	private void showClearCacheDialog() {
		if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4527, new Class[0], void.class).isSupported) {
			return;
		}
		// Only the "确定" (OK) button gets a listener, SettingsActivity$4; the cancel button passes
		// null.
		CommonPopupView.Popup_3.show(getActivity(), "温馨提示", "您确认要清除缓存么?",
				"确定", new SettingsActivity$4(this), "取消", null, true);
	}

	final void clearCache() {
		if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4528, new Class[0], void.class).isSupported) {
			return;
		}
		// Deletion runs on the default executor, so clearCache returns before any file is gone.
		YMTExecutors.getDefaultExecutor().execute(new SettingsActivity$5(this, "SettingsActivity-cleanCache"));
	}

	private View createSettingItem(String title, String hint, String desc,View.OnClickListener listener) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{title, hint, desc, listener}, this, quickRedirect, false, 4529,
				new Class[]{String.class, String.class, String.class, View.OnClickListener.class}, View.class);
		if (proxy.isSupported) {
			return (View) proxy.result;
		}
		// Passes a null info, which hides the tv_information line.
		return createSettingItemWithDetail(title,hint,desc,null,listener);
	}

	private View createSettingItemWithDetail(String title, String hint,String desc,String info,View.OnClickListener listener){
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{title, hint, desc, info, listener}, this, quickRedirect, false, 4530,
				new Class[]{String.class, String.class, String.class, String.class, View.OnClickListener.class},
				View.class);
		if (proxy.isSupported) {
			return (View) proxy.result;
		}
		// With a null parent, the root layout parameters of item_setting are ignored until the
		// view is added to a container.
		View view = LayoutInflater.from(this).inflate(R.layout.item_setting,null);
		TextView titleView = (TextView) view.findViewById(R.id.tv_content);
		TextView detailView = (TextView) view.findViewById(R.id.tv_information);
		TextView hintTextView = (TextView) view.findViewById(R.id.tv_hint);
		TextView descView = (TextView)view.findViewById(R.id.tv_desc);
		ImageView dot = (ImageView) view.findViewById(R.id.iv_dot);
		ImageView warningView = view.findViewById(R.id.iv_warning);
		// desc, hint and info go through Html.fromHtml, which is how the white-list hint gets its
		// orange font tag. Each is set only when non-empty, and TextUtils.isEmpty counts null as
		// empty.
		if(!TextUtils.isEmpty(desc)) {
			descView.setVisibility(View.VISIBLE);
			descView.setText(Html.fromHtml(desc));
		}
		if(!TextUtils.isEmpty(hint)) {
			hintTextView.setVisibility(View.VISIBLE);
			hintTextView.setText(Html.fromHtml(hint));
		}
		if(!TextUtils.isEmpty(info)) {
			detailView.setVisibility(View.VISIBLE);
			detailView.setText(Html.fromHtml(info));
		} else {
			// Only the info line is hidden when empty; desc and hint keep the visibility the
			// layout gives them.
			detailView.setVisibility(View.GONE);
		}

		titleView.setText(title);
		view.setOnClickListener(listener);
		return view;
	}
	
	private View createWhiteListItem(WhiteListEntity whiteListEntity){
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{whiteListEntity}, this, quickRedirect, false, 4531,
				new Class[]{WhiteListEntity.class}, View.class);
		if (proxy.isSupported) {
			return (View) proxy.result;
		}
		// A null entity gives null, which the white-list task skips.
		if(whiteListEntity != null) {
			return createSettingItem(whiteListEntity.item_name,
					"<font color='#ff7901'>设置后才能收到聊天消息</font>", whiteListEntity.desc,
					new SettingsActivity$6(this, whiteListEntity));
		}
		return null;
	}

	private void loadWhiteList() {
		if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4532, new Class[0], void.class).isSupported) {
			return;
		}
		// A new task is created per call, since an AsyncTask instance can run only once; each
		// resume starts one.
		new SettingsActivity$7(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	final void initContactsItem() {
		if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4533, new Class[0], void.class).isSupported) {
			return;
		}
		//如果需要显示通讯录item，则添加该item
		if (ContactsUtil.needsContactSync()) {
			// The white-list task calls this after adding its rows, so this row comes last in
			// containerLayout.
			containerLayout.addView(createSettingItem("信任来电", "去开启", "", v -> onBackClicked(v)));
		}
	}

	private static void onBackClicked(View view) {
		if (PatchProxy.proxy(new Object[]{view}, null, quickRedirect, true, 4535, new Class[]{View.class}, void.class).isSupported) {
			return;
		}
		StatServiceUtil.trackClick("me_setting", "type", "信任来电", "", "");
		// Records the trusted-call click, then opens the contacts permission guide.
		PluginWorkHelper.openContactsPermissionGuide(1);
	}

	public static Intent getIntent2Me() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, quickRedirect, true, 4534, new Class[0], Intent.class);
		if (proxy.isSupported) {
			return (Intent) proxy.result;
		}
		// Builds the intent through the base class's newIntent helper; being static, it needs no
		// instance.
		return newIntent(SettingsActivity.class);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, quickRedirect, false, 4547,
				new Class[]{int.class, KeyEvent.class}, boolean.class);
		if (proxy.isSupported) {
			return (Boolean) proxy.result;
		}
		// The key press is reported to NBS before normal handling, and the base class decides the
		// return value.
		NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRestart() {
		if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4546, new Class[0], void.class).isSupported) {
			return;
		}
		NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
		// super.onRestart runs between the NBS restart begin and end hooks.
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onStart() {
		if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4548, new Class[0], void.class).isSupported) {
			return;
		}
		// NBS is told of the start before super.onStart; onStop reports the stop the same way.
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4549, new Class[0], void.class).isSupported) {
			return;
		}
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();
	}
}
