package com.cyrotec.app.mass.manager;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.TextUtils;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.interfaces.IPhoneNumberProvider;
import com.cyrotec.app.mass.AppPreferences;
import com.cyrotec.app.mass.interfaces.ICountDownUI;

import java.util.regex.Pattern;

/**
 * Sign-in and phone binding: the state (an account signed in, a phone number bound) and the
 * screens that change it (sms_login to sign in, phone_login to bind or verify the phone).
 * Each method that starts a flow takes the entry that started it as source.
 */
public class PhoneNumberManager implements IPhoneNumberProvider {
    private static final Pattern PHONE_NUMBER = Pattern.compile("^1\\d{10}$");
    private static final PhoneNumberManager INSTANCE = new PhoneNumberManager();

    public static PhoneNumberManager getInstance() {
        return INSTANCE;
    }

    public static boolean isValidPhoneNumber(String phone) {
        return phone != null && PHONE_NUMBER.matcher(phone.trim()).matches();
    }

    public boolean checkPhoneNumber(String phone) {
        return isValidPhoneNumber(phone);
    }

    public String getPhoneNumber() {
        return AppPreferences.getInstance().getPhone();
    }

    /** The bound phone number that sign-in requests carry. */
    public String getPhoneInfo() {
        return getPhoneNumber();
    }

    public String getUserId() {
        return BaseYMTApp.getApp().getUserInfo().getUserId();
    }

    public boolean hasPhoneNumber() {
        return !TextUtils.isEmpty(getPhoneNumber());
    }

    @Override
    public boolean isSigned() {
        return BaseYMTApp.getApp().getUserInfo().hasAccount();
    }

    @Override
    public boolean isLogin() {
        return isSigned();
    }

    public boolean isLoggedIn() {
        return isSigned();
    }

    @Override
    public boolean isBound() {
        return hasPhoneNumber();
    }

    @Override
    public boolean isPhoneBound() {
        return hasPhoneNumber();
    }

    public boolean hasBoundPhone() {
        return hasPhoneNumber();
    }

    public boolean hasBindPhone() {
        return hasPhoneNumber();
    }

    public boolean isPhoneBookAvailable() {
        return isLogin() && hasPhoneNumber();
    }

    @Override
    public boolean isPhoneVerified() {
        return isLogin() && hasPhoneNumber();
    }

    public boolean isVerified() {
        return isPhoneVerified();
    }

    /** Server popups are shown to signed-in users only. */
    @Override
    public boolean isPopupAllowed() {
        return isLogin();
    }

    @Override
    public boolean needAlwaysOnNotification() {
        return AppPreferences.getInstance().getPreferences().getBoolean("always_on_notification", false);
    }

    /** A user with a bound phone and a user type but no nickname yet must write their info. */
    public boolean shouldWriteUserInfo() {
        return hasPhoneNumber() && getUserInfoType() > 0
                && TextUtils.isEmpty(BaseYMTApp.getApp().getUserInfo().getNickName());
    }

    private int getUserInfoType() {
        return BaseYMTApp.getApp().getUserInfo().getUserType();
    }

    @Override
    public void goLogin(String source, Context context) {
        if (context instanceof Activity) {
            // the screen that asked waits for the sign-in's answer (key_has_verified) under 1215
            YmtRouter.openWithActivity((Activity) context, "sms_login?source=" + source, 1215);
            return;
        }
        YmtRouter.open("sms_login?source=" + source);
    }

    public void goToLogin(String source, Context context) {
        goLogin(source, context);
    }

    @Override
    public boolean checkLogin(String source, Context context) {
        if (isLogin()) {
            return true;
        }
        goLogin(source, context);
        return false;
    }

    /** True when already signed in; else opens sign-in. */
    public boolean login(String source, Context context) {
        return checkLogin(source, context);
    }

    public boolean toLogin(String source, Context context) {
        return checkLogin(source, context);
    }

    /** True when sign-in had to be opened. */
    public boolean jumpToLoginIfNeeded(String source, Context context) {
        return !checkLogin(source, context);
    }

    @Override
    public void startBind(String source, Context context) {
        if (context instanceof Activity) {
            // the screen that asked waits for the binding's answer (key_has_verified) under 1215
            YmtRouter.openWithActivity((Activity) context, "phone_login?source=" + source, 1215);
            return;
        }
        YmtRouter.open("phone_login?source=" + source);
    }

    public void bindPhone(String source, Context context) {
        startBind(source, context);
    }

    public void goBindPhone(String source, Context context) {
        startBind(source, context);
    }

    public void showBindPhone(String source, Context context, boolean force) {
        if (force || !hasPhoneNumber()) {
            startBind(source, context);
        }
    }

    public void requestBindPhone(String source, Context context, boolean force) {
        showBindPhone(source, context, force);
    }

    /** True when a phone is bound; else opens the binding and answers false. */
    public boolean checkPhoneBound(String source, Context context) {
        if (hasPhoneNumber()) {
            return true;
        }
        startBind(source, context);
        return false;
    }

    /** True (and the binding opens) when no phone is bound yet. */
    public boolean needBindPhone(String source, Context context) {
        return !checkPhoneBound(source, context);
    }

    public boolean showBindDialogIfNeeded(String source, Context context) {
        return needBindPhone(source, context);
    }

    @Override
    public boolean check(String source, Context context) {
        return checkLogin(source, context) && checkPhoneBound(source, context);
    }

    @Override
    public void verifyPhone(String source, Context context, boolean force) {
        if (force || !isPhoneVerified()) {
            YmtRouter.open("phone_login?verify=true&source=" + source);
        }
    }

    @Override
    public void verifyPhoneNumber(String source, Context context) {
        verifyPhone(source, context, false);
    }

    /**
     * The SMS code request in progress, kept here so that a reopened sign-in screen resumes its
     * countdown: the number it went to, the server's token for it, and when a new code may be asked.
     */
    public String phoneNumber = "";
    private String smsToken = "";
    private String captcha = "";
    private long countDownEnd;
    private CountDownTimer countDownTimer;

    /** Seconds until a new code may be asked for, 0 when none is pending. */
    public int getRemainingSeconds() {
        long left = countDownEnd - SystemClock.elapsedRealtime();
        return left > 0 ? (int) ((left + 999) / 1000) : 0;
    }

    /** Counts seconds down on ui, which is told of each tick and of the end. */
    public void startCountDown(int seconds, final ICountDownUI ui) {
        cancelTimer();
        countDownEnd = SystemClock.elapsedRealtime() + seconds * 1000L;
        countDownTimer = new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                ui.onTickCountingDown(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                countDownEnd = 0;
                if (countDownTimer == this) {
                    countDownTimer = null;
                }
                ui.onFinishCountingDown();
            }
        };
        countDownTimer.start();
    }

    /** Stops the countdown; a new code may be asked for at once. */
    public void cancelCountDown() {
        cancelTimer();
        countDownEnd = 0;
    }

    private void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /** The code read from the SMS, "" until one came. */
    public String getCaptcha() {
        return captcha;
    }

    public String getSmsToken() {
        return smsToken;
    }

    public void setSmsToken(String smsToken) {
        this.smsToken = smsToken;
    }

    /**
     * Forgets the request: number, code and countdown; the token stays for the code already sent.
     * A count running on a screen goes on to its end, which lets that screen ask for a new code.
     */
    public void clearState() {
        countDownEnd = 0;
        phoneNumber = "";
        captcha = "";
    }
}
