/*
 * Listens for content change notifications and hands each one to the ISMSContentObserver callback,
 * which is asked to extract a captcha from SMS.
 */
package com.cyrotec.app.mass.user.observer;

import android.database.ContentObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.mass.user.interfaces.ISMSContentObserver;

public class SmsContentObserver extends ContentObserver {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final static String TAG = "SmsContentObserver";
    private ISMSContentObserver callback;

    public SmsContentObserver(ISMSContentObserver callback) {
        // With no Handler, onChange is not posted to a given thread, so the callback may run off
        // the main thread.
        super(null);
        this.callback = callback;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (PatchProxy.proxy(new Object[]{new Byte(selfChange ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7776, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil.e("SmsContentObserver onChange");
        callback.extractCaptchaInSms();
    }
}
