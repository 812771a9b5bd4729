package com.cyrotec.app.mass.user.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * On logout, clears needRefresh. Refresh requests from setUserVisibleHint then pass false until a
 * refresh callback sets the flag again.
 */
public class MyPhoneBookContactsListFragment$6 extends BroadcastReceiver {
    public static ChangeQuickRedirect patchRedirect;
    final MyPhoneBookContactsListFragment fragment;

    MyPhoneBookContactsListFragment$6(MyPhoneBookContactsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, patchRedirect, false, 7562, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        this.fragment.needRefresh = false;
    }
}
