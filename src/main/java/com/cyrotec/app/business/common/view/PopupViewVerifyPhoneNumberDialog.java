/*
 * Shows a centered dialog where the user types an SMS verification code for the given phone
 * number, and submits it as soon as four characters are entered. The code is sent with device and
 * phone details; on success the returned user info is saved, the keyboard is hidden and the dialog
 * closes. A resend link asks the server for a new SMS code. An optional stat code, set through
 * setStatCode before the user taps the input, enables event tracking.
 */
package com.cyrotec.app.business.common.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrotec.app.R;
import com.cyrotec.app.business.YmtComponentActivity;
import com.cyrotec.app.business.common.api.SmsVerifyApi;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.mass.manager.CodeManager;
import com.cyrotec.app.mass.manager.PhoneNumberManager;
import com.cyrotec.app.mass.manager.UserInfoManager;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.ui.toast.ToastUtil;

/**
 * 手机号验证弹窗
 */
public class PopupViewVerifyPhoneNumberDialog extends Dialog {
    Context context;
    private String phoneNumber;
    String statCode;

    /**
     * The context must be a YmtComponentActivity, because a successful verification casts it to
     * that type to hide the keyboard.
     */
    public PopupViewVerifyPhoneNumberDialog(Context context, String phoneNumber) {
        super(context, R.style.ymt_dialog_fullscreen);
        this.context = context;
        this.phoneNumber = phoneNumber;
        WindowManager.LayoutParams p = new WindowManager.LayoutParams();
        Window window = getWindow();
        p.copyFrom(window.getAttributes());
        p.gravity = Gravity.CENTER;
        p.width = context.getResources().getDimensionPixelSize(R.dimen.pop_window_width);
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(p);
        // ADJUST_PAN pans the window so the focused input stays visible when the keyboard opens,
        // instead of resizing the layout.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setCancelable(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        this.setContentView(View.inflate(context, R.layout.startpage_dialog_phone_verify, null));
        initViews();
    }

    private void initViews() {
        final EditText verifyCodeInput = (EditText)findViewById(R.id.input_verify_code);
        // The watcher drives auto-submit and the cursor and hint state from the current text
        // length.
        verifyCodeInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 输入满 4 位验证码时自动提交校验
                if (s.length() == 4) {
                    verifyCode(s.toString());
                } else if (s.length() == 0) {
                    // When the field is emptied, the hint cleared by the click handler is restored
                    // and the cursor is hidden again.
                    verifyCodeInput.setCursorVisible(false);
                    verifyCodeInput.setHint(getContext().getString(R.string.auth_input_verify_code));
                } else {
                    verifyCodeInput.setCursorVisible(true);
                }
            }
        });
        // Opening the keyboard waits 300 ms, so the request runs after the dialog has had time to
        // appear.
        verifyCodeInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) verifyCodeInput.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(verifyCodeInput, 0);
            }
        }, 300);

        verifyCodeInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tracking only happens when setStatCode supplied a non-empty code.
                if (!TextUtils.isEmpty(statCode)) {
                    StatServiceUtil.trackEvent(statCode, "function", "verify_code");
                }
                verifyCodeInput.setHint("");
                verifyCodeInput.setCursorVisible(true);
            }
        });
        TextView regetCode = (TextView)findViewById(R.id.tv_reget_verify_code);
        regetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCaptcha();
            }
        });
    }

    /**
     * Sends the code along with phone info, device code and phone number. An error status does
     * nothing, leaving the dialog open for another try.
     */
    final void verifyCode(String verifyCode) {
        API.fetch(
                new SmsVerifyApi.SmsVerifyRequest(verifyCode, PhoneNumberManager.getInstance().getPhoneInfo(), CodeManager.getDeviceCode(), phoneNumber),
                new APICallback<SmsVerifyApi.SmsVerifyResponse>() {
                    @Override
                    public void completedResponse(IAPIRequest request, final SmsVerifyApi.SmsVerifyResponse response) {

                        if (!response.isStatusError()) {
                            ToastUtil.show("验证成功");
                            ((YmtComponentActivity) context).hideImm();
                            UserInfoManager userInfoManager = UserInfoManager.getInstance();
                            userInfoManager.saveUserInfo(response);
                            userInfoManager.savePhoneNumber(userInfoManager.getPhoneNumber());
                            // Dismissal is delayed 300 ms through the input view's handler, after
                            // the toast and the keyboard hide.
                            findViewById(R.id.input_verify_code).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismiss();
                                }
                            }, 300);
                        }
                    }
                }, getWindow().getDecorView());
    }

    /**
     * Asks for a new SMS code for the same phone number. Only a success response shows the toast;
     * an error status is silent.
     */
    final void requestCaptcha() {
        API.fetch(
                new SmsVerifyApi.GetSmsCaptchaRequest(phoneNumber),
                new APICallback<SmsVerifyApi.GetSmsCaptchaResponse>() {
                    @Override
                    public void completedResponse(IAPIRequest request, SmsVerifyApi.GetSmsCaptchaResponse response) {
                        if (!response.isStatusError()) {
                            ToastUtil.show("已重发，请查收短信");
                        }
                    }
                }, getWindow().getDecorView());
    }

    public void setStatCode(String statCode) {
        this.statCode = statCode;
    }
}
