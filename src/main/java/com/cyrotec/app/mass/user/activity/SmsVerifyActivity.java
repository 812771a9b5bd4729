/*
 * Runs a login screen that signs a user in with a phone number and an SMS captcha, or through
 * WeChat authorization. A text watcher validates the phone field and drives the button states.
 * Requesting a captcha starts a 60-second countdown on the shared PhoneNumberManager and stores
 * the returned token. The screen then watches the SMS store and copies a 4 to 6 digit code from
 * new messages into the captcha field. Submitting sends the code and the token, saves the returned
 * login data, and finishes with RESULT_OK. A WeChat response arrives through the generated event
 * binder in onWechatResp, is exchanged with the server, and either shows a binding dialog or saves
 * the login and finishes.
 */
package com.cyrotec.app.mass.user.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.cyrotec.app.business.YmtComponentActivity;
import com.cyrotec.app.business.call.utils.CallUtil;
import com.cyrotec.app.business.common.api.UserInfoApi;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.business.common.view.LoginGuideDialog;
import com.cyrotec.app.business.share.ShareManager;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.DataResponse;
import com.cyrotec.app.internet.api.IAPICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.mass.interfaces.ICountDownUI;
import com.cyrotec.app.mass.manager.CodeManager;
import com.cyrotec.app.mass.manager.PhoneNumberManager;
import com.cyrotec.app.mass.manager.UserInfoManager;
import com.cyrotec.app.mass.user.CommonLibraryPrefrences;
import com.cyrotec.app.mass.user.api.SmsVerifyApi;
import com.cyrotec.app.mass.user.interfaces.ISMSContentObserver;
import com.cyrotec.app.mass.user.observer.SmsContentObserver;
import com.cyrotec.app.mass.user.view.KeyboardListenRelativeLayout;
import com.cyrotec.app.permission.utils.YMTPermissionHelper;
import com.cyrotec.app.router.YmtRouter;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;
import com.cyrotec.app.ui.toast.ToastUtil;
import com.cyrotec.app.util.JsonHelper;
import com.cyrotec.app.utils.MaxThreadPoolExecutor;

import org.apache.http.Header;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@PageID("page_sms_verify")
@PageName("登录|短信验证界面")
public class SmsVerifyActivity extends YmtComponentActivity implements View.OnClickListener, ICountDownUI,
        ISMSContentObserver, KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener {

	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Extra read from the caller's intent in getIntent2Me; when present, the router target is
	 * returned in place of this screen.
	 */
	public static final String taskIdKey = "task_id";
	/**
	 * Holds the instance between onStart and onStop. onCreate finishes any new instance created
	 * while it is non-null.
	 */
	private static SmsVerifyActivity activeInstance;
	private static String sourceExtraKey = "source";
	private static final int LOGIN_REQUEST_CODE = 11100;
	/**
	 * Extra carrying a phone number to prefill. When it is present it takes precedence over the
	 * number from TelephonyManager.
	 */
	private static final String phoneNoKey = "phone_no";
	public static final int PHONE_LENGTH = 11;
	/**
	 * Length of one captcha countdown, in seconds. requestSmsCaptcha passes it to the manager and,
	 * multiplied to 60000 ms, to startCountdown.
	 */
	public static final int COUNTDOWN_SECONDS = 60;
	public NBSTraceUnit traceUnit;
	EditText phoneEdit;
	ImageView clearImage;
	TextView hintView;
	Button loginButton;
	Button getCaptchaButton;
	private EditText captchaEdit;
	private SmsContentObserver smsObserver;

	private PhoneNumberManager phoneNumberManager;
	/**
	 * Last phone number accepted by getCallerTrace or validatePhoneNumber. requestSmsCaptcha does
	 * nothing while it is empty.
	 */
	String phoneNumber;
	/**
	 * Set to true only after the server accepts a captcha request.
	 */
	boolean captchaSent;
	// 微信登陆按钮
	private TextView wechatLoginView;
	// 语音验证码按钮
	private View voiceCodeView;
	// 用户协议 隐私政策
	private TextView userProtocolView, privacyProtocolView;
	// 是否同意协议
	boolean agreedToProtocol = false;
	// 是否同意协议checkbox
	private CheckBox agreeCheckBox;
	ImageView agreeImage;
	private String source;
	/**
	 * Epoch milliseconds at which SMS watching began. readCaptchaInSms only reads messages dated
	 * after this value.
	 */
	private long startTime;
	private long durationMillis;

	private RelativeLayout contentLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// When the patch proxy reports the call as handled, the body is skipped. Every method of
		// this class starts with this check.
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6950, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		NBSTraceEngine.startTracing(getClass().getName());
		super.onCreate(savedInstanceState);
		if (activeInstance != null) {
			// finish() only schedules closing, so the rest of onCreate still runs for this
			// instance.
			finish();
		}
		setContentView(R.layout.activity_sms_verify);
		setTitleText("欢迎登录云途物流司机");
		source = getIntent().getStringExtra(sourceExtraKey);
		phoneNumberManager = PhoneNumberManager.getInstance();
		String phone_no = getIntent().getStringExtra(phoneNoKey);
		phoneEdit = (EditText) findViewById(R.id.et_sms_verify_phone_number);
		captchaEdit = (EditText) findViewById(R.id.et_sms_verify_captcha);

		// After 500 ms, focuses the phone field and forces the soft keyboard open. The null check
		// covers the field not yet being assigned.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6982, new Class[0], Void.TYPE).isSupported) {
					return;
				}
				if (phoneEdit != null) {
					phoneEdit.setFocusable(true);
					phoneEdit.setFocusableInTouchMode(true);
					phoneEdit.requestFocus();

					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.showSoftInput(phoneEdit, InputMethodManager.SHOW_FORCED);
				}
			}
		}, 500);

		getCaptchaButton = (Button) findViewById(R.id.btn_sms_verify_get_captcha);
		getCaptchaButton.setOnClickListener(this);
		loginButton = (Button) findViewById(R.id.btn_sms_verify_login);
		loginButton.setOnClickListener(this);
		loginButton.setEnabled(false);
		hintView = (TextView) findViewById(R.id.tv_sms_verify_captcha_hint);
		voiceCodeView = findViewById(R.id.tv_sms_verify_captcha_voice_code);
		voiceCodeView.setOnClickListener(this);
		((KeyboardListenRelativeLayout)findViewById(R.id.rl_sms_verify_root)).setOnKeyboardStateChangedListener(this);

		userProtocolView = (TextView) findViewById(R.id.tv_user_protocol);
		userProtocolView.setOnClickListener(SmsVerifyActivity.this);
		userProtocolView.setText(Html.fromHtml(getString(R.string.resume_privacy_protocol)));

		privacyProtocolView = (TextView) findViewById(R.id.tv_privacy_protocol);
		privacyProtocolView.setOnClickListener(SmsVerifyActivity.this);
		privacyProtocolView.setText(Html.fromHtml(getString(R.string.privacy_protocol_link)));

		smsObserver = new SmsContentObserver(this);
		// A countdown left over from an earlier visit is resumed: the captcha button stays
		// disabled and the countdown continues from the remaining seconds.
		if (phoneNumberManager.getRemainingSeconds() > 0) {
			// The saved number is restored only when the caller did not pass one. A passed number
			// is filled in further down instead.
			if (TextUtils.isEmpty(phone_no)) {
				phoneEdit.setText(phoneNumberManager.phoneNumber);
				phoneEdit.setSelection(phoneNumberManager.phoneNumber.length());
				// the watcher that enables sign-in is added below, so the code sent can be verified
				loginButton.setEnabled(true);
			}
			getCaptchaButton.setBackgroundResource(R.drawable.bg_captcha_counting);
			getCaptchaButton.setClickable(false);
			getCaptchaButton.setTextColor(getResources().getColor(R.color.editext_hint));
			// Re-attaches this screen as the countdown listener so the tick and finish callbacks
			// update this instance.
			phoneNumberManager.startCountDown(phoneNumberManager.getRemainingSeconds(), this);
			// If the manager already holds a captcha, it is filled in directly. Otherwise SMS
			// watching restarts with the remaining time, for example 42 seconds left gives 42000
			// ms.
			if (TextUtils.isEmpty(phoneNumberManager.getCaptcha())) {
				startCountdown(new Date().getTime(), phoneNumberManager.getRemainingSeconds() * 1000L);
			} else {
				captchaEdit.setText(phoneNumberManager.getCaptcha());
			}
		}
		StatServiceUtil.trackEvent("phone_verify_start");
		contentLayout = (RelativeLayout) findViewById(R.id.rl_sms_verify_content);

		wechatLoginView = (TextView) findViewById(R.id.wechat_login);
		Drawable drawable = getResources().getDrawable(R.drawable.wechat_login_icon);
		drawable.setBounds(0, 0, getResources().getDimensionPixelOffset(R.dimen.menu_window_item_height), getResources().getDimensionPixelOffset(R.dimen.menu_window_item_height));
		wechatLoginView.setCompoundDrawables(null, drawable, null, null);
		wechatLoginView.setOnClickListener(this);

		clearImage = (ImageView) findViewById(R.id.iv_clear);
		clearImage.setOnClickListener(this);
		// On every edit the clear icon follows whether the text is empty, and the buttons follow
		// the phone check. A valid number enables login, and it enables the captcha button only
		// when no countdown is running, so a new code cannot be requested mid-countdown.
		phoneEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 6983, new Class[]{Editable.class}, Void.TYPE).isSupported) {
					return;
				}
				if (TextUtils.isEmpty(s.toString())) {
					clearImage.setVisibility(View.GONE);
				} else {
					clearImage.setVisibility(View.VISIBLE);
				}
				if (!getCallerTrace()) {
					loginButton.setEnabled(false);
					getCaptchaButton.setBackgroundResource(R.drawable.bg_main_gray);
					getCaptchaButton.setClickable(false);
					getCaptchaButton.setTextColor(getResources().getColor(R.color.editext_hint));

				} else {
					loginButton.setEnabled(true);
					if (phoneNumberManager.getRemainingSeconds() <= 0) {
						getCaptchaButton.setBackgroundResource(R.drawable.bg_main_green);
						getCaptchaButton.setClickable(true);
						getCaptchaButton.setTextColor(getResources().getColor(R.color.main_green));
					}

				}

			}
		});
		// Filling the field here fires the watcher above, so the button states reflect the
		// prefilled number at once.
		if (!TextUtils.isEmpty(phone_no)) {
			phoneEdit.setText(phone_no);
			phoneEdit.setSelection(phone_no.length());
		} else if (Build.VERSION.SDK_INT < 23) {
			TelephonyManager phoneMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
			String number = phoneMgr.getLine1Number();
			if (!TextUtils.isEmpty(number)) {
				if (number.startsWith("+86")) {
					number = number.replace("+86", "");
				}
				phoneEdit.setText(number);
				if (!TextUtils.isEmpty(number)) {
					captchaEdit.requestFocus();
				}
				phoneEdit.setSelection(phoneEdit.getText().toString().trim().length());
			}
		}

		agreeImage = (ImageView) findViewById(R.id.iv_agree_protocol);
		agreeImage.setBackgroundResource(R.drawable.ic_agree_protocol_false);
		// Toggles protocol agreement and its icon. submitSmsVerify refuses to send while
		// agreedToProtocol is false.
		agreeImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6984, new Class[]{View.class}, Void.TYPE).isSupported) {
					return;
				}
				NBSActionInstrumentation.onClickEventEnter(view, this);
				LocalLog.log(view, "com/cyrotec/app/mass/user/activity/SmsVerifyActivity$3");
				if (agreedToProtocol) {
					agreedToProtocol = false;
					agreeImage.setBackgroundResource(R.drawable.ic_agree_protocol_false);
				} else {
					agreedToProtocol = true;
					agreeImage.setBackgroundResource(R.drawable.ic_agree_protocol_true);
				}
				NBSActionInstrumentation.onClickEventExit();
			}
		});

		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public void onStart() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6951, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
		// Marks this instance as running, which makes any instance created during this time finish
		// itself in onCreate.
		activeInstance = this;
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6952, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
		// Cleared on stop, so a screen opened after this one stopped is allowed to stay.
		activeInstance = null;
	}

	@Override
	public void onResume() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6953, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onDestroy() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6954, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onDestroy();
		// Unregisters the SMS observer so the content resolver no longer calls back into a
		// destroyed screen.
		getPageInfo();
	}

	/**
	 * Records the watch window and registers the SMS observer on the whole SMS tree, including
	 * descendant URIs. Without READ_SMS nothing is registered, and the captcha must be typed in by
	 * hand.
	 */
	final void startCountdown(long startTime, long durationMillis) {
		if (PatchProxy.proxy(new Object[]{new Long(startTime), new Long(durationMillis)}, this, changeQuickRedirect, false, 6955, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		this.startTime = startTime;
		this.durationMillis = durationMillis;

		if (YMTPermissionHelper.getInstance().hasPermission(Manifest.permission.READ_SMS)) {
			Uri smsUri = Uri.parse("content://sms");
			getContentResolver().registerContentObserver(smsUri, true, smsObserver);
		}
	}

	/**
	 * Unregisters the SMS observer, guarded by the same READ_SMS check used when registering. It
	 * is called after a submit, after autofill, when the countdown ends and on destroy.
	 */
	private void getPageInfo() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6956, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (YMTPermissionHelper.getInstance().hasPermission(Manifest.permission.READ_SMS)) {
			getContentResolver().unregisterContentObserver(smsObserver);
		}
	}

	/**
	 * Builds the intent for opening this screen. The context must be an Activity, because its own
	 * intent is read for the task_id extra. If that extra is set and the router resolves its page,
	 * that intent is returned instead.
	 */
	public static Intent getIntent2Me(Context context, String phone_no) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context, phone_no}, null, changeQuickRedirect, true, 6957, new Class[]{Context.class, String.class}, Intent.class);
		if (result.isSupported) {
			return (Intent) result.result;
		}
		String taskId = ((Activity) context).getIntent().getStringExtra(taskIdKey);
		if (!TextUtils.isEmpty(taskId)) {
			Intent afterTransactionToCall = YmtRouter.buildIntent("ymtpage://com.cyrotec.app.mass/guide_call_phone");
			if (afterTransactionToCall != null) {
				return afterTransactionToCall;
			}
		}

		Intent sms = newIntent(SmsVerifyActivity.class);
		sms.putExtra(phoneNoKey, phone_no);
		// REORDER_TO_FRONT brings an existing instance of this screen forward instead of stacking
		// another one.
		sms.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		return sms;
	}

	@Override
	public void onClick(View v) {
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6958, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		NBSActionInstrumentation.onClickEventEnter(v, this);
		LocalLog.log(v, "com/ymt360/app/mass/user/activity/SmsVerifyActivity");
		int i = v.getId();
		if (i == R.id.btn_sms_verify_get_captcha) {
			StatServiceUtil.trackEvent("phone_verify_req");
			hideImm();
			// getCallerTrace also stores phoneNumber, which requestSmsCaptcha needs. The early
			// return still closes the click instrumentation so enter and exit stay paired.
			if (!getCallerTrace()) {
				NBSActionInstrumentation.onClickEventExit();
				return;
			}
			requestSmsCaptcha();

		} else if (i == R.id.btn_sms_verify_login) {
			submitSmsVerify();

		} else if (i == R.id.tv_sms_verify_captcha_voice_code) {
			// The voice-code link places a call to the service number from resources. It does not
			// call the captcha API.
			CallUtil.dialNumber(this, getString(R.string.service_telephone));

		} else if (i == R.id.tv_user_protocol) {
			doGoProtocol();

		} else if (i == R.id.tv_privacy_protocol) {
			doGoProtocolPrivacy();

		} else if (i == R.id.wechat_login) {
			StatServiceUtil.trackEventValue("wechat_login", "function", "click_wechat");
			ShareManager.authorizeWeChat();

		} else if (i == R.id.iv_clear) {
			phoneEdit.setText("");
			clearImage.setVisibility(View.GONE);

		}
		NBSActionInstrumentation.onClickEventExit();
	}

	/**
	 * 跳转到用户协议
	 */
	public void doGoProtocol() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6959, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		PluginWorkHelper.openWebPage("https://cms.example/page/page/show?id=7954&no_head=1", getString(R.string.user_protocol_title));
	}

	/**
	 * 跳转到隐私协议
	 */
	public void doGoProtocolPrivacy() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6960, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		PluginWorkHelper.openUrl("https://cms.example/page/page/show?id=7986&no_head=1");
	}

	/**
	 * Undoes a captcha request: it cancels the countdown, unlocks the phone field, restores the
	 * button states from the current number and resets the button label. It runs on request
	 * failure and when the countdown ends.
	 */
	final void startPageEvent() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6961, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		phoneNumberManager.cancelCountDown();
		phoneEdit.setEnabled(true);
		if (!getCallerTrace()) {
			loginButton.setEnabled(false);
			getCaptchaButton.setBackgroundResource(R.drawable.bg_main_gray);
			getCaptchaButton.setClickable(false);
			getCaptchaButton.setTextColor(getResources().getColor(R.color.dark_gray));

		} else {
			loginButton.setEnabled(true);
			getCaptchaButton.setBackgroundResource(R.drawable.bg_main_green);
			getCaptchaButton.setClickable(true);
			getCaptchaButton.setTextColor(getResources().getColor(R.color.main_green));

		}
		getCaptchaButton.setText(R.string.get_captcha);
	}

	/**
	 * The UI is locked and the countdown starts before the response arrives, so a repeated tap
	 * cannot send a second request. Either failure branch calls startPageEvent to unlock it again.
	 */
	private void requestSmsCaptcha() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6962, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (TextUtils.isEmpty(phoneNumber)) {
			return;
		}
		phoneNumberManager.phoneNumber = phoneNumber;
		phoneEdit.setEnabled(false);
		getCaptchaButton.setBackgroundResource(R.drawable.bg_main_gray);
		getCaptchaButton.setClickable(false);
		getCaptchaButton.setTextColor(getResources().getColor(R.color.editext_hint));
		phoneNumberManager.startCountDown(COUNTDOWN_SECONDS, this);

		SmsVerifyApi.GetSmsCaptchaRequest request = new SmsVerifyApi.GetSmsCaptchaRequest(phoneNumber);
		api.fetch(request, new IAPICallback() {
			@Override
			public void receivedResponse(IAPIRequest request, DataResponse response) {

			}

			@Override
			public void completedResponse(IAPIRequest request, DataResponse response) {
				if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 6985, new Class[]{IAPIRequest.class, DataResponse.class}, Void.TYPE).isSupported) {
					return;
				}
				if (response == null || !response.success || response.responseData == null) {
					ToastUtil.show(getString(R.string.request_error));
					startPageEvent();
				} else {
					SmsVerifyApi.GetSmsCaptchaResponse captchaResponse = (SmsVerifyApi.GetSmsCaptchaResponse) response.responseData;
					// A non-zero status means the server refused to send a code, even though the
					// HTTP call succeeded.
					if (captchaResponse.getStatus() != 0) {
						ToastUtil.show(getString(R.string.cannot_get_captcha));
						startPageEvent();
					} else {
						// The sequence number becomes the SMS token that submitSmsVerify sends
						// back with the code.
						phoneNumberManager.setSmsToken(captchaResponse.getSeqNo());
						if (captchaResponse.isVoice()) {
							hintView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.voice_code), null, null, null);
							hintView.setText(R.string.user_sms_verify_voice_hint);
						} else {
							hintView.setText("短信已发送,如60秒内未收到, 点击\"重发验证码\"");
						}
						// SMS watching starts from now, so only messages that arrive after the
						// request can fill the field.
						startCountdown(new Date().getTime(), COUNTDOWN_SECONDS * 1000);
						captchaSent = true;
					}

				}
			}
		});
	}

	/**
	 * Checks run in order: phone format, captcha present, protocol agreed. With an empty captcha,
	 * the toast depends on whether a countdown is still running.
	 */
	private void submitSmsVerify() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6963, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		StatServiceUtil.trackEvent("phone_verify");
		if (!validatePhoneNumber()) {
			return;
		}
		if (TextUtils.isEmpty(captchaEdit.getText())) {
			if (phoneNumberManager.getRemainingSeconds() > 0) {
				ToastUtil.show(getString(R.string.captcha_sent_hint));
			} else {
				ToastUtil.show(getString(R.string.please_input_captcha));
			}
			return;
		}

		if (!agreedToProtocol) {
			ToastUtil.show("请阅读同意《用户协议/隐私协议》");
			return;
		}
		// The token is copied into a local before clearState runs, and the request below uses that
		// copy.
		String smsToken = phoneNumberManager.getSmsToken();
		phoneNumberManager.clearState();

		// Stops SMS watching so a late message cannot change the captcha while verification is in
		// flight.
		getPageInfo();
		final SmsVerifyApi.SmsVerifyRequest verifyRequest = new SmsVerifyApi.SmsVerifyRequest(captchaEdit.getText().toString(), smsToken, CodeManager.getCode(), phoneEdit.getText().toString().trim());
		showProgressDialog();
		api.fetch(verifyRequest, new IAPICallback<SmsVerifyApi.SmsVerifyResponse>() {
			@Override
			public void receivedResponse(IAPIRequest request, DataResponse<SmsVerifyApi.SmsVerifyResponse> response) {

			}

			@Override
			public void completedResponse(IAPIRequest request, DataResponse<SmsVerifyApi.SmsVerifyResponse> response) {
				if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 6986, new Class[]{IAPIRequest.class, DataResponse.class}, Void.TYPE).isSupported) {
					return;
				}
				dismissProgressDialog();
				// The progress dialog is dismissed first, then a response for any other request
				// object is ignored.
				if (verifyRequest != request) {
					return;
				}
				if (response == null || !response.success || response.responseData == null) {
					ToastUtil.show(getString(R.string.request_error));
					return;
				}

				SmsVerifyApi.SmsVerifyResponse verifyResponse = response.responseData;
				if (verifyResponse.getStatus() != 0) {
					ToastUtil.show(getString(R.string.sms_verify_fail));
					return;
				}
				// The server's mobile number replaces phoneNumber only when it passes the
				// manager's check.
				if (!TextUtils.isEmpty(verifyResponse.getMobile()) && PhoneNumberManager.getInstance().checkPhoneNumber(verifyResponse.getMobile())) {
					phoneNumber = verifyResponse.getMobile();
				}

				// Converts the response into the other API package's response type by serializing
				// it and parsing it again, so fields are carried over by name for saveLoginInfo.
				String json = JsonHelper.toJson(verifyResponse);
				com.cyrotec.app.mass.api.SmsVerifyApi.SmsVerifyResponse resp = JsonHelper.fromJson(json, com.cyrotec.app.mass.api.SmsVerifyApi.SmsVerifyResponse.class);
				UserInfoManager.getInstance().saveLoginInfo(resp);

				CommonLibraryPrefrences.getInstance().setWebviewCookie(verifyResponse.cookie);
				if (!TextUtils.isEmpty(verifyResponse.getAvatar_url())) {
					UserInfoManager.getInstance().setAvatarUrl(verifyResponse.getAvatar_url());
				}
				UserInfoManager.getInstance().setNickname(verifyResponse.getNickname());
				// Finishes with the verified result before the optional target URL is opened.
				notifyFragmentsDestroyed();
				if (!TextUtils.isEmpty(verifyResponse.getTarget_url())) {
					PluginWorkHelper.openUrl(verifyResponse.getTarget_url());
				}
			}
		});
	}

	/**
	 * Fetches user behavior after a WeChat login. On failure and on completion alike it dismisses
	 * the dialog and finishes with the verified result, so the screen closes whatever the outcome.
	 */
	final void dispatchBackToFragments() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6964, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		showProgressDialog();
		api.fetch(new UserInfoApi.GetUserBehaviorRequest(), new APICallback<UserInfoApi.GetUserBehaviorResponse>() {

			@Override
			public void failedResponse(int statusCode, String content, Header[] headers) {
				if (PatchProxy.proxy(new Object[]{new Integer(statusCode), content, headers}, this, changeQuickRedirect, false, 6988, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
					return;
				}
				dismissProgressDialog();
				notifyFragmentsDestroyed();
			}

			@Override
			public void completedResponse(IAPIRequest request, UserInfoApi.GetUserBehaviorResponse response) {
				if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 6987, new Class[]{IAPIRequest.class, UserInfoApi.GetUserBehaviorResponse.class}, Void.TYPE).isSupported) {
					return;
				}
				dismissProgressDialog();
				response.isStatusError();
				notifyFragmentsDestroyed();
			}
		});

	}

	/**
	 * Reloads the locally stored user info into the manager. If the nickname is empty it opens the
	 * user-info page and returns true; otherwise it returns false.
	 */
	public boolean checkUserNickname() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6965, new Class[0], Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		UserInfoManager manager = UserInfoManager.getInstance();
		manager.setUserInfo(manager.getLocalUserInfo());
		if (TextUtils.isEmpty(manager.getNickname())) {
			PluginWorkHelper.writeUserInfo(false);
			return true;
		}
		return false;

	}

	/**
	 * Reports success to the caller with key_has_verified set to true and RESULT_OK, then closes
	 * this screen.
	 */
	final void notifyFragmentsDestroyed() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6966, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		Intent data = new Intent();
		data.putExtra("key_has_verified", true);
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 6967, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class},
				Void.TYPE).isSupported) {
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
		// Any returned result, whatever its request or result code, closes this screen as
		// verified.
		notifyFragmentsDestroyed();
	}

	/**
	 * Checks the phone field with the static isValidPhoneNumber and, on success, stores the text
	 * in phoneNumber. Only an empty field shows a toast; an invalid number fails silently.
	 */
	final boolean getCallerTrace() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6968, new Class[0], Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		String phone = phoneEdit.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.show(getString(R.string.phone_number_empty));
			return false;
		}
		PhoneNumberManager.getInstance();
		if (!PhoneNumberManager.isValidPhoneNumber(phone)) {
			return false;
		}
		phoneNumber = phone;
		return true;
	}

	/**
	 * Same flow as getCallerTrace but uses the manager's checkPhoneNumber. It is used before
	 * submitting the captcha.
	 */
	private boolean validatePhoneNumber() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6969, new Class[0], Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		String phone = phoneEdit.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.show(getString(R.string.phone_number_empty));
			return false;
		}
		if (!PhoneNumberManager.getInstance().checkPhoneNumber(phone)) {
			return false;
		}
		phoneNumber = phone;
		return true;
	}

	@Override
	public void onTickCountingDown(long millisUntilFinished) {
		if (PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 6970, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Integer division shows whole seconds, for example 59999 ms gives "59".
		getCaptchaButton.setText("" + millisUntilFinished / 1000);
	}

	@Override
	public void onFinishCountingDown() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6971, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// When the countdown runs out, the buttons are restored, the manager's saved state is
		// cleared and SMS watching stops.
		startPageEvent();
		phoneNumberManager.clearState();
		getPageInfo();
	}

	@Override
	public void extractCaptchaInSms() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6972, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// The inbox query runs on the shared executor. onPostExecute runs on the main thread,
		// where it is allowed to change the captcha field.
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/activity/SmsVerifyActivity$7", "AsyncTask");
				PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 6989, new Class[]{Void[].class}, String.class);
				if (result.isSupported) {
					return (String) result.result;
				}
				return readCaptchaInSms();
			}

			@Override
			protected void onPostExecute(String s) {
				if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 6990, new Class[]{String.class}, Void.TYPE).isSupported) {
					return;
				}
				super.onPostExecute(s);
				fillCaptcha(s);
			}
		}.executeOnExecutor(MaxThreadPoolExecutor.executor);
	}

	/**
	 * The newest code (4 to 6 digits) in an SMS received since the countdown started, or null.
	 */
	private String readCaptchaInSms() {
		// Only messages newer than startTime are read, newest first, so the first body containing
		// a code wins.
		Cursor cursor = getContentResolver().query(Uri.parse("content://sms/inbox"), new String[]{"body"},
				"date > ?", new String[]{String.valueOf(startTime)}, "date desc");
		if (cursor == null) {
			return null;
		}
		try {
			while (cursor.moveToNext()) {
				// The lookarounds need the 4 to 6 digits to stand alone. "code 123456." yields
				// "123456", while "1234567" yields nothing because no 4 to 6 digit run there is
				// free of neighbouring digits.
				Matcher matcher = Pattern.compile("(?<!\\d)(\\d{4,6})(?!\\d)").matcher(cursor.getString(0));
				if (matcher.find()) {
					return matcher.group(1);
				}
			}
			return null;
		} finally {
			// The cursor is closed on every path, including the early return of a match.
			cursor.close();
		}
	}

	private void fillCaptcha(String captcha) {
		if (PatchProxy.proxy(new Object[]{captcha}, this, changeQuickRedirect, false, 6973, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		// Null or empty results from the inbox scan leave the field unchanged.
		if (TextUtils.isEmpty(captcha) || captchaEdit == null) {
			return;
		}
		captchaEdit.setText(captcha);
		// After one successful fill, watching stops so a later SMS cannot overwrite the code.
		getPageInfo();
	}

	@Override
	public void onBackPressed(View view) {
		if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6974, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		onBackPressed();
	}

	@Override
	public void finish() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6975, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.finish();
	}

	/**
	 * Called on the main thread by the generated event binder. Only SendAuth responses are
	 * handled. Denied and cancelled results are only tracked, and a success goes to
	 * authorizeWechat.
	 */
	public void onWechatResp(BaseResp baseResp) {
		if (PatchProxy.proxy(new Object[]{baseResp}, this, changeQuickRedirect, false, 6976, new Class[]{BaseResp.class}, Void.TYPE).isSupported) {
			return;
		}
		if (baseResp == null) {
			return;
		}
		if (baseResp instanceof SendAuth.Resp) {
			SendAuth.Resp resp = (SendAuth.Resp) baseResp;
			switch (resp.errCode) {
				case BaseResp.ErrCode.ERR_AUTH_DENIED:
					StatServiceUtil.trackEventValue("wechat_login", "function", "auth_denied");
					break;
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					StatServiceUtil.trackEventValue("wechat_login", "function", "user_cancel");

					break;
				case BaseResp.ErrCode.ERR_OK:
					// Accepts only responses whose state matches the value ShareManager holds, and
					// only with a non-empty code.
					if (ShareManager.wxAuthState.equals(resp.state)) {
						String code = ((SendAuth.Resp) baseResp).code;
						if (!TextUtils.isEmpty(code)) {
							authorizeWechat(code);
						}
					}
					break;
				default:
					break;
			}
		}

	}

	/**
	 * Exchanges the WeChat code with the server. When bind_info is 0, a binding dialog is shown
	 * with the openid, and its login callback continues to dispatchBackToFragments. Otherwise the
	 * login, cookie and avatar are saved and dispatchBackToFragments runs directly. A status error
	 * only dismisses the progress dialog.
	 */
	private void authorizeWechat(String code) {
		if (PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 6977, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		showProgressDialog();
		api.fetch(new UserInfoApi.WxAuthorizeRequest(code), new APICallback<UserInfoApi.WxAuthorizeResponse>() {
			@Override
			public void completedResponse(IAPIRequest request, UserInfoApi.WxAuthorizeResponse response) {
				if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 6991, new Class[]{IAPIRequest.class, UserInfoApi.WxAuthorizeResponse.class}, Void.TYPE).isSupported) {
					return;
				}
				dismissProgressDialog();
				if (!response.isStatusError()) {
					if (response.bind_info == 0) {
						LoginGuideDialog loginGuideDialog = new LoginGuideDialog(SmsVerifyActivity.this);
						loginGuideDialog.setOnLoginListener(new LoginGuideDialog.OnLoginListener() {
							@Override
							public void onLogin() {
								refreshUserInfo();
							}
						});
						loginGuideDialog.setLoginType("wechat");
						loginGuideDialog.setWxCode(response.openid);

						// The dialog is shown only while this activity is still alive, because the
						// response can arrive after it has started closing.
						if (!isFinishing() && !isDestroyed()) {
							loginGuideDialog.show();
						}
					} else {
						UserInfoManager.getInstance().saveWxLoginInfo(response, false);
						CommonLibraryPrefrences.getInstance().setWebviewCookie(response.cookie);
						if (response != null && !TextUtils.isEmpty(response.avatar_url)) {
							UserInfoManager.getInstance().setAvatarUrl(response.avatar_url);
						}
						dispatchBackToFragments();
					}

				}
			}

			private void refreshUserInfo() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6992, new Class[0], Void.TYPE).isSupported) {
					return;
				}
				dispatchBackToFragments();
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 6979, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onKeyboardStateChanged(int state) {
	}

	@Override
	public void onRestart() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6978, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}
}
