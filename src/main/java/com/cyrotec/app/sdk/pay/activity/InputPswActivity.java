/*
 * Payment-password screen whose flow is chosen by intent extras: checking an existing password,
 * setting a new one after a captcha, or changing one by checking the old password first. onCreate
 * reads the extras, and startPageEvent wires the views through endPageEvent and then routes. It
 * either asks the server whether a password exists or calls dispatchBackToFragments directly,
 * which opens the check, the old-password step, or the captcha and new-password steps. The fields
 * step, mode, finishOnSuccess and inputPsw and the static pendingListener carry state between this
 * class and its numbered listener classes, which reach package-private members directly. Every
 * method first asks PatchProxy whether a loaded patch replaces its body.
 */
package com.cyrotec.app.sdk.pay.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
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
import com.cyrotec.app.internet.API;
import com.cyrotec.app.sdk.pay.view.NumKeyboardView;
import com.cyrotec.app.sdk.pay.view.PasswordView;
import com.cyrotec.app.sdk.pay.ymtinternal.api.BaseRepuest;
import com.cyrotec.app.sdk.pay.ymtinternal.api.PayPswApi;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.toast.ToastUtil;

@PageName("输入支付密码|输入密码页面")
@PageID("page_edit_psw")
public class InputPswActivity extends YMTPayActivity implements View.OnClickListener {
    /**
     * Extra name used three ways: for the captcha key passed in, for the key GetCaptchaActivity
     * returns, and for the checked password that InputPswActivity$8 returns.
     */
    public static String CAPTCHA_KEY_EXTRA = "CAPTCHA_KEY";
    /**
     * Private extra names: the getIntent2Me builders write them and onCreate reads them back.
     */
    private static String editPswKey = "EDITPSW";
    private static String isSetPswKey = "ISSETPSW";
    private static String setPswKey = "SETPSW";
    private static String titleKey = "TITILE";
    private static String hintKey = "TEXTHINT";
    private static String buttonTextKey = "BNTTEXT";
    private static String findPswKey = "FINDPSW";
    /**
     * Local broadcast action; receiving it makes InputPswActivity$1 close the dialog and, unless
     * finishOnSuccess is false, finish this page.
     */
    public static final String ACTIVITY_FINISH_ACTION = "ActivityFinish";
    /**
     * Static, so it outlives a single page. getIntent2Me sets or clears it before launch,
     * showSetPsw replaces it, getCallerTrace clears it in edit mode, and onDestroy clears it. The
     * three-string builder leaves an earlier value in place.
     */
    static MyOnClickListener pendingListener;
    /**
     * Patch hook that every PatchProxy.proxy call in this class consults.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public NBSTraceUnit traceUnit;
    private LinearLayout container;
    private View stepView;
    /**
     * Trimmed password last sent for checking. On a match it is handed to the listener or returned
     * to the caller, and in edit mode submitPsw sends it as the old password.
     */
    String inputPsw;
    PasswordView passwordView;
    NumKeyboardView keyboardView;
    TextView hintView;
    Button confirmButton;
    private BroadcastReceiver finishReceiver;
    private String title, hint, buttonText;
    boolean isSetPsw = false;
    private boolean isSetMode = false, isFindMode = false;
    // step: 1 -- entering the new password, 2 -- confirming it
    // mode: 1 -- entering the old password, 2 -- old password checked
    int step = 0, mode = 0;
    boolean isEditMode = false, finishOnSuccess = true;
    /**
     * Request code that onActivityResult matches to recognise the captcha screen's answer.
     */
    private int captchaRequestCode = 234;
    /**
     * Captcha key taken from the intent or from the captcha screen. A non-empty value lets
     * notifyFragmentsDestroyed skip the captcha screen.
     */
    String captchaKey = "";
    private int maxRetries = 5, attemptCount = 0;
    /**
     * Count of is-set-password requests. isLowMemoryDevice raises it before each send, and
     * InputPswActivity$4 stops retrying once it passes 3.
     */
    int fetchAttempts = 0;

    /**
     * The order matters: super.onCreate, the secure flag, the layout and the extras all come
     * before startPageEvent, which looks up views and routes on the flags read here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10175,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays while a password
        // is on screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_input_psw);

        // Without extras every flag stays false, which startPageEvent treats as a check that first
        // asks the server whether a password exists.
        if (null != getIntent() && getIntent().getExtras() != null) {
            title = getIntent().getStringExtra(titleKey);
            hint = getIntent().getStringExtra(hintKey);
            buttonText = getIntent().getStringExtra(buttonTextKey);
            isEditMode = getIntent().getBooleanExtra(editPswKey, false);
            isSetPsw = getIntent().getBooleanExtra(isSetPswKey, false);
            isSetMode = getIntent().getBooleanExtra(setPswKey, false);
            isFindMode = getIntent().getBooleanExtra(findPswKey, false);
            isFindMode = getIntent().getBooleanExtra(findPswKey, false);
            captchaKey = getIntent().getStringExtra(CAPTCHA_KEY_EXTRA);
        }
        startPageEvent();
        // The receiver is registered here and unregistered in onDestroy, so it covers the page's
        // whole life.
        finishReceiver = new InputPswActivity$1(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, new IntentFilter(ACTIVITY_FINISH_ACTION));
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Sets up the views and then routes on the flags. Set mode forces edit off and treats the
     * password as absent, while edit mode forces it present; either way dispatchBackToFragments
     * decides. A password already known to exist also goes there directly, and otherwise the
     * server is asked. Example: the captcha builder passes setPswKey true, so isSetPsw becomes
     * false and the flow heads to the captcha or new-password step.
     */
    private void startPageEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10176, new Class[0], void.class).isSupported) {
            return;
        }
        // The views must be looked up first, because every branch below can touch passwordView,
        // hintView or confirmButton. onActivityResult reruns this, so the listeners are set again
        // each time.
        endPageEvent();
        if (isSetMode) {
            isEditMode = false;
            isSetPsw = false;
            dispatchBackToFragments();
        } else if (isEditMode) {
            isSetMode = false;
            isSetPsw = true;
            dispatchBackToFragments();
        } else if (isSetPsw) {
            dispatchBackToFragments();
        } else isLowMemoryDevice();

    }

    private void endPageEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10177, new Class[0], void.class).isSupported) {
            return;
        }
        /*
        * set up views
        * */
        stepView = findViewById(R.id.set_psw_step);
        passwordView = (PasswordView) findViewById(R.id.et_input_psw);
        keyboardView = (NumKeyboardView) findViewById(R.id.v_keyboard);
        keyboardView.setEditable(passwordView.getEditable());
        passwordView.setOnKeyBoardShowListener(new InputPswActivity$2(this));
        hintView = (TextView) findViewById(R.id.tv_hint);
        confirmButton = (Button) findViewById(R.id.bt_confirm);
        // Only the plain check flow, with all three flags false, hides the button.
        // InputPswActivity$3 then validates a completed entry at once.
        if (!isEditMode && !isSetPsw && !isSetMode) {
            confirmButton.setVisibility(View.GONE);
        }
        // Falls back to the generic title when the caller passed none or an empty one.
        if (!TextUtils.isEmpty(title)) {
            setTitleText(title);
        } else {
            setTitleText(getString(R.string.enter_password));
        }
        if (!TextUtils.isEmpty(hint)) {
            hintView.setText(hint);
        }
        if (!TextUtils.isEmpty(buttonText)) {
            confirmButton.setText(buttonText);
        }

        // This is the default handler. getCallerTrace and InputPswActivity$5 replace it during the
        // new-password steps.
        confirmButton.setOnClickListener(this);
        confirmButton.setEnabled(false);

        passwordView.setOnPasswordChangedListener(new InputPswActivity$3(this));

        // The step view starts hidden; dispatchBackToFragments, getCallerTrace or showSetPsw shows
        // it.
        findViewById(R.id.set_psw_step).setVisibility(View.INVISIBLE);

    }

    // interface to handle callback result
    public interface MyOnClickListener {
        /**
         * status is 0 on a successful check or change, or -7229 from onBackPressed; response
         * carries the checked password or an empty string.
         */
        void onResult(int status, String response);
    }

    /**
     * Builds the change-password intent, with the edit and is-set flags on and the set flag off,
     * and passes the captcha key through. It also clears pendingListener, so the edit flow runs
     * only with the listener that showSetPsw installs.
     */
    public static Intent getIntent2Me(Context context, String captchaKey) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, captchaKey}, null, changeQuickRedirect, true, 10178,
                new Class[]{Context.class, String.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }

        Intent intent = new Intent();
        intent.putExtra(InputPswActivity.editPswKey, true);
        intent.putExtra(InputPswActivity.isSetPswKey, true);
        intent.putExtra(InputPswActivity.setPswKey, false);
        intent.putExtra(InputPswActivity.CAPTCHA_KEY_EXTRA, captchaKey);
        // The target is named by class inside the caller's package, so the intent resolves only
        // where this activity is part of that package.
        ComponentName comp = new ComponentName(context.getPackageName(), "com.cyrotec.app.sdk.pay.activity.InputPswActivity");
        intent.setComponent(comp);
        pendingListener = null;
        return intent;
    }


    /**
     * Builds a plain check intent with the caller's texts. All mode flags are false, so the button
     * is hidden and startPageEvent asks the server whether a password exists.
     */
    public static Intent getIntent2Me(Context context, String title, String hint, String buttonText) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, title, hint, buttonText}, null, changeQuickRedirect, true, 10179,
                new Class[]{Context.class, String.class, String.class, String.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }

        Intent intent = new Intent();
        intent.putExtra(InputPswActivity.titleKey, title);
        intent.putExtra(InputPswActivity.hintKey, hint);
        intent.putExtra(InputPswActivity.buttonTextKey, buttonText);
        intent.putExtra(InputPswActivity.editPswKey, false);
        intent.putExtra(InputPswActivity.setPswKey, false);
        intent.putExtra(InputPswActivity.isSetPswKey, false);
        ComponentName comp = new ComponentName(context.getPackageName(), "com.cyrotec.app.sdk.pay.activity.InputPswActivity");
        intent.setComponent(comp);
        return intent;
    }

    /**
     * Same check intent, plus a result listener stored in the static pendingListener. A null
     * listener leaves any earlier one in place.
     */
    public static Intent getIntent2Me(Context context, String title, String hint, String buttonText, MyOnClickListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, title, hint, buttonText, listener}, null, changeQuickRedirect, true, 10180,
                new Class[]{Context.class, String.class, String.class, String.class, MyOnClickListener.class},
                Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }

        Intent intent = new Intent();
        intent.putExtra(InputPswActivity.titleKey, title);
        intent.putExtra(InputPswActivity.hintKey, hint);
        intent.putExtra(InputPswActivity.buttonTextKey, buttonText);
        intent.putExtra(InputPswActivity.editPswKey, false);
        intent.putExtra(InputPswActivity.setPswKey, false);
        intent.putExtra(InputPswActivity.isSetPswKey, false);
        ComponentName comp = new ComponentName(context.getPackageName(), "com.cyrotec.app.sdk.pay.activity.InputPswActivity");
        intent.setComponent(comp);
        if (listener != null) {
            pendingListener = listener;
        }
        return intent;
    }

    /**
     * Builds the set-password intent: the set flag is on and the others are off. isFindPsw is
     * forwarded to the captcha screen, and a non-empty captchaKey lets that screen be skipped.
     */
    public static Intent getIntent2Me(Context context, boolean isFindPsw, String captchaKey) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Byte(isFindPsw ? (byte) 1 : (byte) 0), captchaKey}, null,
                changeQuickRedirect, true, 10181, new Class[]{Context.class, boolean.class, String.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }

        Intent intent = new Intent();
        intent.putExtra(InputPswActivity.isSetPswKey, false);
        intent.putExtra(InputPswActivity.editPswKey, false);
        intent.putExtra(InputPswActivity.setPswKey, true);
        intent.putExtra(InputPswActivity.findPswKey, isFindPsw);
        intent.putExtra(InputPswActivity.CAPTCHA_KEY_EXTRA, captchaKey);
        ComponentName comp = new ComponentName(context.getPackageName(), "com.cyrotec.app.sdk.pay.activity.InputPswActivity");
        intent.setComponent(comp);
        return intent;
    }

    /**
     * Default confirm handler. It validates only when a pendingListener exists, so on a page
     * without one a tap does nothing.
     */
    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10182, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/ymt360/app/sdk/pay/activity/InputPswActivity");
        switch (view.getId()) {
            case R.id.bt_confirm:
                if (null != pendingListener) {
                    // finishOnSuccess also serves as the keep-progress flag that
                    // InputPswActivity$8 reads.
                    validateOldPsw(pendingListener, finishOnSuccess);
                }
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Clears the static listener so a later page does not inherit it, and removes the receiver
     * registered in onCreate.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10183, new Class[0], void.class).isSupported) {
            return;
        }
        super.onDestroy();
        pendingListener = null;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
    }

    /*
    * APIs
    * */
    final void isLowMemoryDevice() {
        // Asks the server whether a payment password exists, showing the progress dialog first.
        // InputPswActivity$4 reads the answer and may call this again.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10184, new Class[0], void.class).isSupported) {
            return;
        }
        fetchAttempts++;
        showProgressDialog();
        long time = System.currentTimeMillis();
        // The same timestamp goes into the request object and the client_time query value, so the
        // two always agree.
        API.fetch(new PayPswApi.IsSetPswRequest(time), "ymtpay_account/is_set_passwordx?client_time=" + time + "&app_key=0",
                new InputPswActivity$4(this), this);
    }

    /**
     * Routes on the flags. With a password set, check mode shows the step view and waits for
     * input, while edit mode opens the old-password step. Without one, edit mode shows a toast
     * first and then every flow continues to the captcha or new-password step.
     */
    final void dispatchBackToFragments() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10185, new Class[0], void.class).isSupported) {
            return;
        }
        if (isSetPsw) {
            // password already set
            if (!isEditMode) {
                findViewById(R.id.set_psw_step).setVisibility(View.VISIBLE);
            } else {
                showSetPsw();
            }
        }
        // need to set up a new psw, request user to get captcha
        else {
            if (isEditMode) {
                ToastUtil.showText(getString(R.string.have_not_set_psw));
            }
            notifyFragmentsDestroyed();
        }
    }

    private void notifyFragmentsDestroyed() {
        // When a captcha key is already held, skips the captcha screen and goes straight to the
        // new-password step. Otherwise it opens the captcha screen and resumes in
        // onActivityResult.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10186, new Class[0], void.class).isSupported) {
            return;
        }
        if(!TextUtils.isEmpty(captchaKey)) {
            getCallerTrace();
            return;
        }
        startActivityForResult(GetCaptchaActivity.getIntent2Me(this,isFindMode), captchaRequestCode);
    }

    final void getCallerTrace() {
        // Shows step 1 of a new password: it clears the entry, sets the title, hint and button
        // texts, makes the button and step view visible, and installs InputPswActivity$5 as the
        // confirm handler. notifyFragmentsDestroyed, InputPswActivity$6 and onBackPressed all call
        // it.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10187, new Class[0], void.class).isSupported) {
            return;
        }
        step = 1;
        passwordView.clear();
        // In edit mode the listener from showSetPsw has already been used, so it is dropped, and
        // InputPswActivity$7 and onBackPressed no longer call it.
        if (isEditMode) {
            pendingListener = null;
        }
        setTitleText(getString(R.string.enter_password_title));
        hintView.setText(getString(R.string.enter_password_hint));
        confirmButton.setText(getString(R.string.enter_new_password_hint));
        // a check opened for a user with no password comes here too, its button hidden until now
        confirmButton.setVisibility(View.VISIBLE);
        stepView.setVisibility(View.VISIBLE);

        confirmButton.setOnClickListener(new InputPswActivity$5(this));
    }

    // change psw
    private void showSetPsw() {
        // Starts the old-password step of a password change. It sets mode 1 and the old-password
        // texts, and puts InputPswActivity$6 in pendingListener, so a tap on confirm validates and
        // then moves on.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10188, new Class[0], void.class).isSupported) {
            return;
        }
        mode = 1;
        setTitleText(getString(R.string.edit_psw_hint));
        hintView.setText(getString(R.string.enter_old_payment_password));
        confirmButton.setText(getString(R.string.enter_new_password_hint));
        stepView.setVisibility(View.VISIBLE);
        // With this false, InputPswActivity$8 closes the dialog on a match and InputPswActivity$1
        // no longer finishes the page.
        finishOnSuccess = false;
        pendingListener = new InputPswActivity$6(this);
    }

    /*
    * APIs
    * */
    void submitPsw(String psw, String captcha) {
        // Sends the new password. Outside edit mode this is a set request with the captcha; in
        // edit mode it is a change request carrying the checked old password in inputPsw.
        // isEditMode chooses the path, and InputPswActivity$7 handles either answer.
        if (PatchProxy.proxy(new Object[]{psw, captcha}, this, changeQuickRedirect, false, 10189,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        showProgressDialog();
        long time = System.currentTimeMillis();
        BaseRepuest repuest = null;
        if (!isEditMode) {
            repuest = new PayPswApi.SetPswRequest(psw, captcha, time);
        } else {
            // inputPsw is filled by validateOldPsw during the old-password step.
            if (inputPsw != null) {
                repuest = new PayPswApi.EditPswRequest(inputPsw, psw, time);
            }
        }
        if (repuest != null) {
            API.fetch(repuest, (isEditMode ? "ymtpay_account/change_passwordx" : "ymtpay_account/set_passwordx") + "?client_time=" + time + "&app_key=0",
                    new InputPswActivity$7(this), this);
        }
    }

    void validateOldPsw(MyOnClickListener listener, Boolean isDelayDismiss) {
        // Reads the typed password, trims it into inputPsw and sends it for checking.
        // InputPswActivity$8 gets the listener and isDelayDismiss and decides what happens on a
        // match.
        if (PatchProxy.proxy(new Object[]{listener, isDelayDismiss}, this, changeQuickRedirect, false, 10190,
                new Class[]{MyOnClickListener.class, Boolean.class}, void.class).isSupported) {
            return;
        }
        showProgressDialog();
        inputPsw = passwordView.getPassWord();
        // An empty entry stops here with a toast, and no request is sent.
        if (TextUtils.isEmpty(inputPsw)) {
            ToastUtil.show("密码不能为空");
            return;
        } else {
            // The trimmed value is both stored and sent, so the check and any later change request
            // use the same string.
            inputPsw = inputPsw.trim();
        }
        long time = System.currentTimeMillis();
        API.fetch(new PayPswApi.ValidatePswRequest(inputPsw, time)
                , "ymtpay_account/check_passwordx?client_time=" + time + "&app_key=0",
                new InputPswActivity$8(this, isDelayDismiss, listener), this);
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10191, new Class[0], void.class).isSupported) {
            return;
        }
        if (step <= 1) {
            if (mode == 2 && step == 1) {
                new AlertDialog.Builder(this).setMessage("您确认要放弃修改支付密码吗？")
                        .setPositiveButton("放弃", new InputPswActivity$9(this))
                        .setNegativeButton("不放弃", null).show();
            } else {
                // The listener is called after super.onBackPressed has already started finishing
                // the page.
                super.onBackPressed();
                if (null != pendingListener) {
                    pendingListener.onResult(-7229, "");
                }
            }
        } else {
            slideInFromLeft();
            passwordView.clear();
            confirmButton.setEnabled(false);
            // getCallerTrace resets step to 1 and installs a fresh InputPswActivity$5, which drops
            // the first entry held by InputPswActivity$5$1.
            getCallerTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 10192,
                new Class[]{int.class, int.class, Intent.class}, void.class).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == captchaRequestCode) {
            if (resultCode == RESULT_CANCELED) {
                finish();
            } else {
                captchaKey = data == null ? "" : data.getStringExtra(CAPTCHA_KEY_EXTRA);
                startPageEvent();
            }
        }

    }

    final void slideInFromRight() {
        // Plays the slide-in-from-right animation on the step view when moving forward to the next
        // entry.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10193, new Class[0], void.class).isSupported) {
            return;
        }
        Animation mAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
        // The fixed 280 ms replaces whatever duration the animation resource declares.
        mAnimation.setDuration(280);
        stepView.startAnimation(mAnimation);
    }

    /**
     * 添加左侧滑入动画
     */
    private void slideInFromLeft() {
        // Mirror of slideInFromRight; onBackPressed uses it when going back from step 2.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10194, new Class[0], void.class).isSupported) {
            return;
        }
        Animation mAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
        mAnimation.setDuration(280);
        stepView.startAnimation(mAnimation);
    }

    private void showConfirmDialog(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 10195, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        new AlertDialog.Builder(InputPswActivity.this).setMessage(message)
                .setPositiveButton(getString(R.string.re_enter), new InputPswActivity$11(this))
                .setNegativeButton(getString(R.string.cancel), new InputPswActivity$10(this)).show();
    }

    final void showLoading() {
        // Gives InputPswActivity$11 access to showProgressDialog.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10196, new Class[0], void.class).isSupported) {
            return;
        }
        showProgressDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key to the instrumentation and then defers to the default handling; a
        // patched body must return a Boolean.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 10198,
                new Class[]{int.class, KeyEvent.class}, boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10197, new Class[0], void.class).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10199, new Class[0], void.class).isSupported) {
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10201, new Class[0], void.class).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10200, new Class[0], void.class).isSupported) {
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
