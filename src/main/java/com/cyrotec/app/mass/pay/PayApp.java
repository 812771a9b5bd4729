package com.cyrotec.app.mass.pay;

import android.app.Application;

import com.cyrotec.app.business.YmtComponentApp;
import com.cyrotec.app.persistence.BaseAppPreferences;
import com.cyrotec.app.sdk.pay.PayUtil;

/**
 * Component application of the pay module: created and started with the host app.
 */
public class PayApp extends YmtComponentApp {

    @Override
    public void onCreate(Application application) {
        super.onCreate(application);
        // the pay module starts with the public key it stored last (a 201 answer refreshes it)
        PayUtil.init(BaseAppPreferences.getInstance().getPublicKey());
    }
}
