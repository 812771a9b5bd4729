/*
 * Keeps the phone book state in step with login and logout broadcasts. On a login it clears the
 * stored unread id string and reads the unread count again. If the phone number manager also
 * reports a logged-in user, it loads contacts when the stored phone book status is 0, reloads the
 * local contacts map and sends a data-changed broadcast. On a logout it sets the status to 0,
 * sends a data-changed broadcast and then clears the controller's state.
 */
package com.cyrotec.app.mass.user.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.mass.AppPreferences;
import com.cyrotec.app.mass.manager.PhoneNumberManager;
import com.cyrotec.app.mass.user.UserAuthPrefrences;

public class MyPhoneBookController$2 extends BroadcastReceiver {
    public static ChangeQuickRedirect patchRedirect;
    final MyPhoneBookController controller;

    MyPhoneBookController$2(MyPhoneBookController controller) {
        this.controller = controller;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The body runs inside the negated patch check instead of returning early.
        if (!PatchProxy.proxy(new Object[]{context, intent}, this, patchRedirect, false, 7387, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            // On every login the stored unread ids are wiped before the count is read again.
            if (intent != null && "login".equals(intent.getAction())) {
                AppPreferences.getInstance().getPreferences().edit().putString("unread_new_added_focus", "").apply();
                this.controller.getUnreadCount();
            }
            if (intent != null && "logout".equals(intent.getAction())) {
                UserAuthPrefrences.getInstance().setPhoneBookStatus(0);
                this.controller.sendDataChangedBroadcast(BaseYMTApp.getContext());
                this.controller.clearState();
            } else if ("login".equals(intent.getAction()) && PhoneNumberManager.getInstance().isLoggedIn()) {
                // Logout writes status 0, so a login after a logout calls loadContacts again.
                if (UserAuthPrefrences.getInstance().getPhoneBookStatus() == 0) {
                    this.controller.loadContacts(null, false);
                }
                // The map is reloaded on every logged-in login, whether or not loadContacts was
                // called.
                this.controller.contactsMap = this.controller.loadLocalContacts();
                this.controller.sendDataChangedBroadcast(BaseYMTApp.getContext());
            }
        }
    }
}
