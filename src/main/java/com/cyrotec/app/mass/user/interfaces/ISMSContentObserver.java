package com.cyrotec.app.mass.user.interfaces;

/**
 * Told by SmsContentObserver that the SMS store changed, so it can look for a sign-in code.
 */
public interface ISMSContentObserver {
    void extractCaptchaInSms();
}
