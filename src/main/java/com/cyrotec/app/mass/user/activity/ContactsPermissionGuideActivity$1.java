package com.cyrotec.app.mass.user.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.business.call.utils.ContactsUtil;
import com.cyrotec.app.permission.utils.PermissionPluglnUtil;

/**
 * Permission outcome handler for the guide screen. RESULT_OK (-1) is returned only when contacts
 * are found synced; in every other case the default result stays.
 */
public class ContactsPermissionGuideActivity$1 implements PermissionPluglnUtil.PermissionCallback {
    public static ChangeQuickRedirect redirector;
    final ContactsPermissionGuideActivity activity;

    ContactsPermissionGuideActivity$1(ContactsPermissionGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void ymtGanted() {
        if (PatchProxy.proxy(new Object[0], this, redirector, false, 6276, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (ContactsUtil.checkContactsSynced()) {
            this.activity.setResult(-1);
        }
        this.activity.finish();
    }

    @Override
    public void ymtCancel() {
        if (PatchProxy.proxy(new Object[0], this, redirector, false, 6277, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A denied request still returns RESULT_OK if the contacts were already synced. The caller
        // therefore decides by sync state, not by the permission answer.
        if (ContactsUtil.checkContactsSynced()) {
            this.activity.setResult(-1);
        }
        this.activity.finish();
    }

    /**
     * Does nothing, so the activity stays open.
     */
    @Override
    public void ymt2Menu() {
    }
}
