package com.cyrotec.app.mass.user.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Clear button. It records a tracking event and empties the search box. The text watcher then sees
 * empty text and restores the full list.
 */
public class MyPhoneBookContactsListFragment$2 implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final MyPhoneBookContactsListFragment fragment;

    MyPhoneBookContactsListFragment$2(MyPhoneBookContactsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 7556, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The instrumentation enter and exit calls bracket the handler body and must stay paired.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/cyrotec/app/mass/user/fragment/MyPhoneBookContactsListFragment$2");
        StatServiceUtil.trackEvent("my_focus_search", "click", "search_type_clear", "", "");
        this.fragment.searchEditText.setText("");
        NBSActionInstrumentation.onClickEventExit();
    }
}
