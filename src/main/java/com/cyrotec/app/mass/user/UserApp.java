package com.cyrotec.app.mass.user;

import android.app.Application;

import com.cyrotec.app.business.YmtComponentApp;
import com.cyrotec.app.mass.user.controller.MyPhoneBookController;

/**
 * Component application of the user module (account, chat, contacts): created and started with the host app.
 */
public class UserApp extends YmtComponentApp {

    @Override
    public void onCreate(Application application) {
        super.onCreate(application);
        // the module's own settings (business scope, share text ...) are read through UserAuthPrefrences
        UserAuthPrefrences.getInstance().init(application);
        // the phone book's controller answers the follow, unfollow and phone-book events that PluginWorkHelper posts
        MyPhoneBookController.getInstance();
    }
}
