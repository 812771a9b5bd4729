/*
 * Verifies a phone number by SMS and returns the outcome to the caller. The next button is enabled
 * only at 11 characters. A click validates the number, hides the keyboard, shows a progress dialog
 * and requests an SMS captcha for it. A successful reply opens PopupViewVerifyPhoneNumberDialog
 * for the same number. When that dialog is dismissed and PhoneNumberManager reports the number
 * verified, endPageEvent returns RESULT_OK with "key_has_verified" set to true and finishes. A
 * failed request shows a retry toast. The nested listener and callback classes hold explicit
 * references that carry the activity and phone number along this chain. Most methods first offer
 * the call to PatchProxy and return early when it reports isSupported.
 */
package com.cyrotec.app.mass.user.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.common.view.PopupViewVerifyPhoneNumberDialog;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.mass.manager.PhoneNumberManager;
import com.cyrotec.app.mass.user.UserAuthActivity;
import com.cyrotec.app.mass.user.api.SmsVerifyApi;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.dialog.DialogHelper;
import com.cyrotec.app.ui.toast.ToastUtil;

import org.apache.http.Header;

@PageID("page_call_to_login")
@PageName("打电话登录|打电话短信验证界面")
public class CallSmsVerifyActivity extends UserAuthActivity {
    /**
     * Patch hook passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private EditText phoneInput;
    /**
     * Package-private so PhoneInputWatcher can toggle it.
     */
    Button nextButton;
    public NBSTraceUnit traceUnit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6195, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which look up views inside
        // it.
        setContentView(R.layout.activity_ymt_call_login);

        setTitleText("\u793A\u4F8B\u5B89\u5168\u7535\u8BDD");

        phoneInput = findViewById(R.id.edt_phone);
        nextButton = findViewById(R.id.btn_next);

        phoneInput.addTextChangedListener(new PhoneInputWatcher(this));

        nextButton.setOnClickListener(new NextButtonClickListener(this));

        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Apart from the patch check, this only defers to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 6196, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns true only when the input is non-empty and PhoneNumberManager.checkPhoneNumber
     * accepts it. An empty input shows a toast from a string resource; a rejected number returns
     * false with no toast of its own.
     */
    private boolean getPageInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6197, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        String phoneNo = phoneInput.getText().toString();
        if (TextUtils.isEmpty(phoneNo)) {
            ToastUtil.showMessage(BaseYMTApp.getApp().getString(R.string.enter_phone_no_to_receive));
            return false;
        } else {
            if (!PhoneNumberManager.getInstance().checkPhoneNumber(phoneNo)) {
                return false;
            } else {
                return true;
            }

        }
    }


    /**
     * 校验手机号后请求短信验证码
     */
    final void startPageEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6198, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The number is read once, and that same string goes into the captcha request and into the
        // callback that later opens the dialog.
        final String phoneNumber = phoneInput != null ? phoneInput.getText().toString() : "";
        if (!getPageInfo()) {
            return;
        }

        hideImm();

        // Both SmsCaptchaCallback paths, completedResponse and failedResponse, dismiss this
        // progress dialog.
        DialogHelper.showProgressDialogWithoutMessage(this);
        api.fetch(new SmsVerifyApi.GetSmsCaptchaRequest(phoneNumber), new SmsCaptchaCallback(this, phoneNumber));
    }

    /**
     * 验证成功后，把数据返回前一个界面，并finish
     */
    final void endPageEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6199, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent result = new Intent();
        // The caller's onActivityResult receives RESULT_OK with this flag; the only path here is
        // the dismiss listener after PhoneNumberManager reports the number verified.
        result.putExtra("key_has_verified", true);
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * Sends the view-based back action to the standard onBackPressed().
     */
    @Override
    public void onBackPressed(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6200, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{keyCode, event}, this, changeQuickRedirect, false, 6202, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Reports the key press to the NBS instrumentation, then lets the superclass decide
        // whether the key is consumed.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6201, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Begin and end markers bracket super.onRestart so the instrumentation times just that
        // step; onResume follows the same pattern.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();

        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6205, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();

        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6203, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Tells the NBS state monitor the activity started before the superclass runs; onStop
        // reports the matching stop.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();

        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6204, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    private static class PhoneInputWatcher implements TextWatcher {
        public static ChangeQuickRedirect changeQuickRedirect;

        final CallSmsVerifyActivity activity;

        PhoneInputWatcher(CallSmsVerifyActivity callSmsVerifyActivity) {
            this.activity = callSmsVerifyActivity;
        }

        @Override // android.text.TextWatcher
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override // android.text.TextWatcher
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override // android.text.TextWatcher
        public void afterTextChanged(Editable editable) {
            if (!PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 6206, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                // Checks only the length, so 10 or 12 characters disable the button and 11 enables
                // it; the content is checked later by getPageInfo on click.
                this.activity.nextButton.setEnabled(editable != null && editable.length() == 11);
            }
        }
    }

    private static class NextButtonClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        final CallSmsVerifyActivity activity;

        NextButtonClickListener(CallSmsVerifyActivity callSmsVerifyActivity) {
            this.activity = callSmsVerifyActivity;
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6207, new Class[]{View.class}, Void.TYPE).isSupported) {
                // The enter and exit calls bracket the click handling for NBS, and LocalLog
                // records the view with this listener's class path.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                LocalLog.log(view, "com/cyrotec/app/mass/user/activity/CallSmsVerifyActivity$2");
                this.activity.startPageEvent();
                NBSActionInstrumentation.onClickEventExit();
            }
        }
    }

    /**
     * Carries the phone number from the request to the verification dialog, and gives the dismiss
     * listener a way back to the activity.
     */
    private static class SmsCaptchaCallback extends APICallback {
        public static ChangeQuickRedirect changeQuickRedirect;

        final CallSmsVerifyActivity activity;
        final String phoneNumber;

        SmsCaptchaCallback(CallSmsVerifyActivity callSmsVerifyActivity, String phoneNumber) {
            this.activity = callSmsVerifyActivity;
            this.phoneNumber = phoneNumber;
        }

        @Override // com.cyrotec.app.internet.api.APICallback
        public void completedResponse(IAPIRequest request, IAPIResponse response) {
            if (!PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 6208, new Class[]{IAPIRequest.class, IAPIResponse.class}, Void.TYPE).isSupported) {
                // The progress dialog is dismissed first, whatever the status.
                DialogHelper.dismissProgressDialog();
                // On a status error no dialog opens and this method shows no message; the user
                // stays on the page.
                if (!response.isStatusError()) {
                    PopupViewVerifyPhoneNumberDialog dialog = new PopupViewVerifyPhoneNumberDialog(this.activity, this.phoneNumber);
                    dialog.show();
                    // The dismiss listener decides whether to finish, based on the verification
                    // state once the dialog closes.
                    dialog.setOnDismissListener(new VerifyDialogDismissListener(this));
                }
            }
        }

        @Override // com.cyrotec.app.internet.api.APICallback
        public void failedResponse(int statusCode, String content, Header[] headers) {
            if (!PatchProxy.proxy(new Object[]{new Integer(statusCode), content, headers}, this, changeQuickRedirect, false, 6209, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
                // The superclass handling runs first, then the progress dialog is closed and a
                // fixed retry toast is shown.
                super.failedResponse(statusCode, content, headers);
                DialogHelper.dismissProgressDialog();
                ToastUtil.show((CharSequence) "请求失败，请稍候再试");
            }
        }
    }

    /**
     * Reaches the activity through the owning callback rather than holding its own reference.
     */
    private static class VerifyDialogDismissListener implements DialogInterface.OnDismissListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        final SmsCaptchaCallback owner;

        VerifyDialogDismissListener(SmsCaptchaCallback callback) {
            this.owner = callback;
        }

        @Override // android.content.DialogInterface.OnDismissListener
        public void onDismiss(DialogInterface dialogInterface) {
            if (!PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 6210, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                // The keyboard is hidden on every dismiss, but the page finishes only when the
                // manager reports the number verified; otherwise the user can request a new code.
                this.owner.activity.hideImm();
                if (PhoneNumberManager.getInstance().isVerified()) {
                    this.owner.activity.endPageEvent();
                }
            }
        }
    }
}
