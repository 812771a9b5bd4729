/*
 * Runs a two-step sign-in dialog that reuses one EditText, first for an 11-character phone number
 * and then for a 4-character SMS captcha. Submitting the number stores it in phoneNumber and
 * requests a captcha; a response without a status error switches the same views to the captcha
 * step. When the code reaches 4 characters it is verified by the plain SMS path, or by the WeChat
 * path when loginType equals "wechat". A successful verification saves login data and the webview
 * cookie, calls the login listener and dismisses the dialog 300 ms later. The two steps swap
 * TextWatchers, hints, length filters and the close icon's action, and share phoneNumber between
 * them.
 */
package com.cyrotec.app.business.common.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.R;
import com.cyrotec.app.business.YmtComponentActivity;
import com.cyrotec.app.business.YmtPluginPrefrences;
import com.cyrotec.app.business.common.api.SmsVerifyApi;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.internet.api.RxAPI;
import com.cyrotec.app.mass.manager.CodeManager;
import com.cyrotec.app.mass.manager.PhoneNumberManager;
import com.cyrotec.app.mass.manager.UserInfoManager;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.ui.toast.ToastUtil;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 填写手机号弹窗
 **/
public class LoginGuideDialog extends Dialog {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class; when the proxy reports
     * isSupported, a loaded patch has handled the call and the method returns without running its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    Context context;
    OnLoginListener loginListener;
    Button submitButton;

    /**
     * The WeChat path is chosen only when loginType equals this value; equals is called on the
     * constant, so a null loginType simply selects the plain SMS path.
     */
    static String loginChannel = "wechat";


    /**
     * Both success handlers call onLogin() without a null check, so a listener must be set before
     * any captcha is verified.
     */
    public void setOnLoginListener(OnLoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public interface OnLoginListener {
        void onLogin();
    }

    private final int MODE_PHONE = 0;
    private final int MODE_AUTH = 1;
    private int currentStep;
    /**
     * Holds the phone number in the first step and the captcha in the second; showPhoneStep and
     * showAuthStep each reset its hint, filter and watcher.
     */
    private EditText phoneInput;
    /**
     * Last number submitted, set in requestCaptcha; it appears in the captcha-step title, is sent
     * with verify and resend requests, and is put back into the field when the user returns to the
     * phone step.
     */
    private String phoneNumber;
    /**
     * Both watchers are kept in fields so each step can remove the other step's watcher from the
     * shared EditText.
     */
    private TextWatcher phoneWatcher;
    private TextWatcher captchaWatcher;
    private TextView titleText;
    private TextView subtitleText;
    private LinearLayout inputLayout;
    private TextView resendLink;
    private ImageView closeIcon;
    /**
     * Set by the caller before showing; verifyWxCaptcha sends no request when wxCode is empty.
     */
    String loginType;
    String wxCode;

    public LoginGuideDialog(Context context) {
        super(context, R.style.ymt_dialog_fullscreen);
        this.context = context;


        // Copies the current window attributes and overrides gravity, width (the dp_292 dimension)
        // and height; onCreate later calls setLayout with MATCH_PARENT width, which replaces the
        // width set here.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.dp_292);
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        // Keeps the soft keyboard open while the dialog shows and pans the window instead of
        // resizing it.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        setCancelable(true);

        currentStep = MODE_PHONE;

    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setWxCode(String code) {
        this.wxCode = code;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1184, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); // 设置窗口的宽度

        // Inflates with the Context given to the constructor; the success handlers later cast that
        // same Context to YmtComponentActivity.
        setContentView(View.inflate(context, R.layout.dialog_login_guide, null));

        initViews();

    }

    /**
     * Binds views and wires submit and resend, then enters the phone step; the close icon is wired
     * by each step, since its action differs.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1185, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatServiceUtil.trackEvent("login_click", "function", "login_dialog_phone_number");

        closeIcon = findViewById(R.id.iv_close_dialog);
        titleText = findViewById(R.id.tv_title);
        subtitleText = findViewById(R.id.tv_subtitle);
        phoneInput = (EditText) findViewById(R.id.et_phone_number);
        submitButton = (Button) findViewById(R.id.btn_submit);
        inputLayout = findViewById(R.id.ll_input);
        resendLink = findViewById(R.id.tv_contact_link);
        // Sends whatever is in the field; phoneWatcher enables the button only at exactly 11
        // characters.
        submitButton.setOnClickListener(v -> onPhoneSubmit(v));
        // resendLink requests a new captcha for the stored phoneNumber; it is also the View handed
        // to RxAPI.fetch in requestCaptcha.
        resendLink.setOnClickListener(v -> onContactLinkClick(v));

        showPhoneStep();
    }


    private void onPhoneSubmit(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1198, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (loginChannel.equals(loginType)) {
            StatServiceUtil.trackEvent("login_guide_dialog", "function", "wechat_send_sms");
        }
        StatServiceUtil.trackEvent("login_click", "function", "login_dialog_phone_number_check");
        requestCaptcha(phoneInput.getText().toString());
    }

    private void onContactLinkClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1197, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        resendCaptcha();
    }

    /**
     * Order matters: the new phoneWatcher is attached and captchaWatcher detached before the saved
     * number is restored, so setText re-enables submit and never triggers verification.
     */
    private void showPhoneStep() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1186, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        inputLayout.setVisibility(View.GONE);
        submitButton.setVisibility(View.VISIBLE);
        closeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_close_new));
        closeIcon.setOnClickListener(v -> onCloseClick(v));
        titleText.setText("客商怎么联系到您？");
        subtitleText.setText("请提供一个常用手机号");
        phoneInput.setHint("在这里填写11位手机号码");
        // Caps input at 11 characters; with the watcher's exact-length check, 10 characters leaves
        // submit disabled.
        phoneInput.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(11)
        });

        phoneWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 1199, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                submitButton.setEnabled(s.length() == 11);
            }
        };

        phoneInput.addTextChangedListener(phoneWatcher);


        if (captchaWatcher != null) {
            phoneInput.removeTextChangedListener(captchaWatcher);
        }
        // On first entry phoneNumber is null, so the field stays empty; after going back from the
        // captcha step, an 11-digit saved number makes the watcher enable submit again.
        if (!TextUtils.isEmpty(phoneNumber)) {
            phoneInput.setText(phoneNumber);
        }

    }

    private void onCloseClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1196, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        StatServiceUtil.trackEvent("login_click", "function", "login_dialog_phone_number_close");
        LoginGuideDialog.this.dismiss();
    }

    /**
     * Stores the number before the request, so the captcha step and resend use it. doOnError shows
     * a toast, filter drops status-error responses so the dialog stays on the phone step, and
     * observeOn moves delivery to the main thread because onCaptchaReceived changes views. The
     * subscribe error consumer does nothing, leaving the toast as the only feedback on failure.
     */
    private void requestCaptcha(String phone) {
        if (PatchProxy.proxy(new Object[]{phone}, this, changeQuickRedirect, false, 1187, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        phoneNumber = phone;
        RxAPI.fetch(new SmsVerifyApi.GetSmsCaptchaRequest(phoneNumber), (View) resendLink)
                .doOnError(LoginGuideDialog::onCaptchaError)
                .filter(LoginGuideDialog::isCaptchaSuccess)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onCaptchaReceived(response), t -> {
                });
    }


    private static void onCaptchaError(Throwable t) {
        if (PatchProxy.proxy(new Object[]{t}, null, changeQuickRedirect, true, 1195, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        ToastUtil.show("验证码获取失败");
    }

    /**
     * Passes a response on to the captcha step only when isStatusError() is false.
     */
    private static Boolean isCaptchaSuccess(SmsVerifyApi.GetSmsCaptchaResponse response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, null, changeQuickRedirect, true, 1194, new Class[]{SmsVerifyApi.GetSmsCaptchaResponse.class}, Boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return !response.isStatusError();
    }

    private void onCaptchaReceived(SmsVerifyApi.GetSmsCaptchaResponse response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 1193, new Class[]{SmsVerifyApi.GetSmsCaptchaResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        showAuthStep();
    }

    /**
     * The field is cleared while phoneWatcher is still attached, so that clear fires only
     * phoneWatcher (length 0, submit disabled) and not the new captcha watcher added afterwards.
     */
    private void showAuthStep() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1188, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatServiceUtil.trackEvent("login_click", "function", "login_dialog_auth_number");
        inputLayout.setVisibility(View.VISIBLE);
        submitButton.setVisibility(View.GONE);
        // The close icon becomes a back arrow; its click returns to the phone step instead of
        // dismissing.
        closeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.arrow_left));
        closeIcon.setOnClickListener(v -> onAuthBackClick(v));

        titleText.setText("向您的手机  " + phoneNumber);
        subtitleText.setText("发送了一条短信，包含4位数字的验证码");
        phoneInput.setText("");
        phoneInput.setHint("在这里填写验证码");
        // Limits the captcha to 4 characters, matching the length check that triggers
        // verification.
        phoneInput.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(4)
        });

        phoneInput.removeTextChangedListener(phoneWatcher);
        captchaWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable captcha) {

                if (PatchProxy.proxy(new Object[]{captcha}, this, changeQuickRedirect, false, 1200, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Fires once the code reaches exactly 4 characters: typing 1, 2, 3, 4 sends a
                // request on the fourth key; deleting one and typing again sends another.
                if (captcha.length() == 4) {
                    if (loginChannel.equals(loginType)) {
                        StatServiceUtil.trackEvent("login_guide_dialog", "function", "wechat_captcha_login");
                        verifyWxCaptcha(captcha.toString(), wxCode);
                    } else {
                        verifyCaptcha(captcha.toString());

                    }
                }
            }
        };
        phoneInput.addTextChangedListener(captchaWatcher);
    }

    /**
     * Returns to the phone step; phoneNumber is kept, so the field is refilled with the last
     * submitted number.
     */
    private void onAuthBackClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1192, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        StatServiceUtil.trackEvent("login_click", "function", "login_dialog_auth_number_back");
        showPhoneStep();
    }

    /**
     * Sends the captcha with the number held by PhoneNumberManager, CodeManager's code, the
     * entered phoneNumber and the fixed value 100; the callback is tied to the dialog's decor
     * view.
     */
    private void verifyCaptcha(String captcha) {
        if (PatchProxy.proxy(new Object[]{captcha}, this, changeQuickRedirect, false, 1189, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        API.fetch(new SmsVerifyApi.SmsVerifyRequest(captcha, PhoneNumberManager.getInstance().getPhoneNumber(), CodeManager.getCode(), phoneNumber, 100), new APICallback() {
            @Override
            public void completedResponse(IAPIRequest request, IAPIResponse response) {
                handleVerifyResponse(request, (SmsVerifyApi.SmsVerifyResponse) response);
            }


            public void handleVerifyResponse(IAPIRequest request, SmsVerifyApi.SmsVerifyResponse response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 1201, new Class[]{IAPIRequest.class, SmsVerifyApi.SmsVerifyResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A status error returns silently, leaving the captcha step open so the user can
                // edit the code and retry.
                if (response.isStatusError()) {
                    return;
                }
                ToastUtil.showSuccess("验证成功");

                ((YmtComponentActivity) context).hideImm();

                UserInfoManager userInfoManager = UserInfoManager.getInstance();
                // saveLoginInfo runs first, so getUserId on the next line reads the id from the
                // data just saved.
                userInfoManager.saveLoginInfo(response);
                userInfoManager.saveUserId(userInfoManager.getUserId());

                // Stores the response cookie for web views.
                YmtPluginPrefrences.getInstance().setWebviewCookie(response.getCookie());
                // Dismissal waits 300 ms on the input view, while onLogin below runs right away,
                // so the listener is called before the dialog closes. The isShowing check skips
                // dismiss if the dialog has already been closed.
                findViewById(R.id.et_phone_number).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1202, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if (getWindow().getDecorView() == null) {
                            return;
                        }
                        if (LoginGuideDialog.this.isShowing()) {
                            LoginGuideDialog.this.dismiss();
                        }
                    }
                }, 300L);
                loginListener.onLogin();
            }

        }, getWindow().getDecorView());
    }

    /**
     * Mirrors verifyCaptcha but sends wxCode in place of the fixed 100 and also stores the avatar
     * URL; with an empty code, reaching 4 characters does nothing.
     */
    final void verifyWxCaptcha(String captcha, String code) {
        if (PatchProxy.proxy(new Object[]{captcha, code}, this, changeQuickRedirect, false, 1190, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(code)) return;
        API.fetch(new SmsVerifyApi.WxSmsVerifyRequest(captcha, PhoneNumberManager.getInstance().getPhoneNumber(), CodeManager.getCode(), phoneNumber, code), new APICallback() {
            @Override
            public void completedResponse(IAPIRequest request, IAPIResponse response) {
                handleVerifyResponse(request, (SmsVerifyApi.SmsVerifyResponse) response);
            }


            public void handleVerifyResponse(IAPIRequest request, SmsVerifyApi.SmsVerifyResponse response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 1203, new Class[]{IAPIRequest.class, SmsVerifyApi.SmsVerifyResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (response.isStatusError()) {
                    return;
                }
                ToastUtil.showSuccess("验证成功");

                ((YmtComponentActivity) context).hideImm();

                UserInfoManager userInfoManager = UserInfoManager.getInstance();
                userInfoManager.saveLoginInfo(response);
                userInfoManager.saveUserId(userInfoManager.getUserId());
                // The avatar URL is saved only when the response carries a non-empty one, so an
                // existing stored avatar is not overwritten with an empty value.
                if (response != null && !TextUtils.isEmpty(response.getAvatar_url())) {
                    userInfoManager.setAvatarUrl(response.getAvatar_url());
                }
                YmtPluginPrefrences.getInstance().setWebviewCookie(response.getCookie());
                findViewById(R.id.et_phone_number).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1204, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if (getWindow().getDecorView() == null) {
                            return;
                        }
                        if (LoginGuideDialog.this.isShowing()) {
                            LoginGuideDialog.this.dismiss();
                        }
                    }
                }, 300L);
                loginListener.onLogin();
            }

        }, getWindow().getDecorView());
    }

    /**
     * Requests a new captcha for the stored phoneNumber through the callback API, without changing
     * the step; success shows a toast and a status error is ignored.
     */
    private void resendCaptcha() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1191, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        API.fetch(new SmsVerifyApi.GetSmsCaptchaRequest(phoneNumber), new APICallback() {
            @Override
            public void completedResponse(IAPIRequest request, IAPIResponse response) {
                handleResendResponse(request, (SmsVerifyApi.GetSmsCaptchaResponse) response);
            }


            public void handleResendResponse(IAPIRequest request, SmsVerifyApi.GetSmsCaptchaResponse response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 1205, new Class[]{IAPIRequest.class, SmsVerifyApi.GetSmsCaptchaResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (response.isStatusError()) {
                    return;
                }

                ToastUtil.showSuccess("已重发，请查收短信");
            }
        }, getWindow().getDecorView());
    }
}
