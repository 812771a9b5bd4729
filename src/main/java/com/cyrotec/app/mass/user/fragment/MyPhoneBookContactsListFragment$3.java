package com.cyrotec.app.mass.user.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.mass.user.apiEntity.YmtContacts;
import com.cyrotec.app.mass.user.controller.MyPhoneBookController;

import java.util.ArrayList;

/**
 * Filters the contact list as the search text changes. Input is trimmed before it is checked and
 * searched.
 */
public class MyPhoneBookContactsListFragment$3 implements TextWatcher {
    public static ChangeQuickRedirect patchRedirect;
    final MyPhoneBookContactsListFragment fragment;
    final ImageView clearButton;

    MyPhoneBookContactsListFragment$3(MyPhoneBookContactsListFragment fragment, ImageView clearButton) {
        this.fragment = fragment;
        this.clearButton = clearButton;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (PatchProxy.proxy(new Object[]{editable}, this, patchRedirect, false, 7557, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Blank or whitespace-only input hides the clear button and restores the full contact list
        // and its count.
        if (TextUtils.isEmpty(editable.toString().trim())) {
            this.clearButton.setVisibility(View.GONE);
            this.fragment.countText.setText(BaseYMTApp.getApp().getString(2131691494, new Object[]{MyPhoneBookController.getInstance().getContactList().size()}));
            this.fragment.adapter.refreshContacts(MyPhoneBookController.getInstance().getContactList());
        } else {
            this.clearButton.setVisibility(View.VISIBLE);
            // Any non-blank text shows the clear button and lists the controller's matches. The
            // count shows 0 when the result is null.
            ArrayList<YmtContacts> results = MyPhoneBookController.getInstance().searchContacts(editable.toString().trim());
            if (results != null && results.size() != 0) {
                this.fragment.countText.setText(BaseYMTApp.getApp().getString(2131691494, new Object[]{results == null ? 0 : results.size()}));
                this.fragment.adapter.setContacts(results, true);
            } else {
                this.fragment.countText.setText(BaseYMTApp.getApp().getString(2131691494, new Object[]{results == null ? 0 : results.size()}));
                this.fragment.adapter.setContacts(results, true);
            }
        }

    }
}
