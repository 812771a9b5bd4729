package com.cyrotec.app.interfaces;

import android.content.Context;

/**
 * Sign-in and phone binding state, and the flows that change it. The source argument names the
 * entry that started a flow ("" when none).
 */
public interface IPhoneNumberProvider {
    boolean isSigned();

    boolean isLogin();

    boolean isBound();

    boolean isPhoneBound();

    boolean isPhoneVerified();

    boolean isPopupAllowed();

    boolean needAlwaysOnNotification();

    /** True when signed in; else starts sign-in and answers false. */
    boolean checkLogin(String source, Context context);

    /** True when signed in and bound; else starts the missing step and answers false. */
    boolean check(String source, Context context);

    void goLogin(String source, Context context);

    void startBind(String source, Context context);

    void verifyPhone(String source, Context context, boolean force);

    void verifyPhoneNumber(String source, Context context);
}
