package com.cyrotec.app.mass.user.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Tapping the search box only records a tracking event. Focus and typing are handled by the
 * EditText itself.
 */
public class MyPhoneBookContactsListFragment$4 implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final MyPhoneBookContactsListFragment fragment;

    MyPhoneBookContactsListFragment$4(MyPhoneBookContactsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 7558, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/cyrotec/app/mass/user/fragment/MyPhoneBookContactsListFragment$4");
        StatServiceUtil.trackEvent("my_focus_search", "click", "search_type_click", "", "");
        NBSActionInstrumentation.onClickEventExit();
    }
}
