/*
 * Base for pay pages that checks the caller's permission and the user's phone binding. onCreate
 * closes the page when the pay permission is missing and starts a phone-binding check through
 * PhoneNumberManager. onResume repeats that check only while the phone is unbound, and it skips
 * the first resume after creation. A cancelled result closes the page while the phone is unbound,
 * and a confirmed verification calls the login hook.
 */
package com.cyrotec.app.sdk.pay.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.cyrotec.app.business.YmtComponentActivity;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.mass.manager.PhoneNumberManager;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class YMTPayActivity extends YmtComponentActivity {
    public static final int REQUEST_CODE_VERIFY2 = 0x4BF;
    public static final String KEY_HAS_VERIFIED2 ="key_has_verified";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here so the first onResume skips the phone check that onCreate performs below;
        // onResume clears it each time.
        skipResumeCheck = true;
        // A caller without the custom pay permission closes the page, though the phone check below
        // still runs.
        if(checkCallingOrSelfPermission("com.cyrotec.app.mass.permission.YMT_PAY")!= PackageManager.PERMISSION_GRANTED){
            LogUtil.info("没有权限使用...");
            finish();
        }

        PhoneNumberManager.getInstance().checkPhoneBound("", this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(!skipResumeCheck&&!PhoneNumberManager.getInstance().isPhoneBound())
            PhoneNumberManager.getInstance().checkPhoneBound("", this);
        skipResumeCheck = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled result closes the page while the phone is still unbound.
        if (resultCode == RESULT_CANCELED) {
            if(!PhoneNumberManager.getInstance().isPhoneBound())
                finish();
            return;
        }
        if (requestCode == REQUEST_CODE_VERIFY2) {
            if (data != null && data.getBooleanExtra(KEY_HAS_VERIFIED2, false)) {
                login();
            }else{
                finish();
            }
        }
    }

    /**
     * Empty hook run after a confirmed verification; subclasses may override it.
     */
    public void login() {

    }

    private boolean skipResumeCheck = false;
    /**
     * Returns an empty string if the resource lookup throws, so callers setting text get no
     * exception.
     */
    public String getStr(int res){
        try {
            return getResources().getString(res);
        }catch (Exception e){
            LocalLog.log(e, "com/ymt360/app/sdk/pay/activity/YMTPayActivity");
            return "";
        }
    }

    public String getStr(String format, Object... args){
        return String.format(format,args);
    }

    /**
     * Formats a string resource; if the lookup fails the format string is empty, and so is the
     * result.
     */
    public String getStr(int format, Object... args){
        return String.format(getStr(format),args);
    }
}
