package com.cyrotec.app.mass.user;

import android.app.Application;

import com.cyrotec.app.business.YmtComponentApp;

/**
 * Component application of the user module (account, chat, contacts): created and started with the host app.
 */
public class UserApp extends YmtComponentApp {

    @Override
    public void onCreate(Application application) {
        super.onCreate(application);
        // the module's own settings (business scope, share text ...) are read through UserAuthPrefrences
        UserAuthPrefrences.getInstance5().init(application);
    }
}
