/*
 * Permission callback for sending a location. Once permission is granted, it closes the function
 * panel and records two tracking events. It then shows a cancelable progress dialog and starts the
 * map picker for a result under REQUEST_LOCATION, so the activity's result handling picks up the
 * chosen location. The menu and cancel callbacks do nothing.
 */
package com.cyrotec.app.mass.user.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.permission.utils.PermissionPluglnUtil;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.ui.dialog.DialogHelper;

public class NativeChatDetailActivity$33 implements PermissionPluglnUtil.PermissionCallback {
    public static ChangeQuickRedirect patchRedirect;
    final NativeChatDetailActivity activity;

    NativeChatDetailActivity$33(NativeChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void ymt2Menu() {
    }

    @Override
    public void ymtGanted() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6613, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        this.activity.hideFunctionPanel();
        StatServiceUtil.trackEvent("native_chat_location", "", "", "", "");
        StatServiceUtil.trackEvent("native_chat_page", "click", "send_location", "", "");
        // The cancelable progress dialog is shown before the map picker starts with request code
        // REQUEST_LOCATION, and it is not dismissed here.
        DialogHelper.showCancelableProgressDialog(this.activity, "获取地理位置");
        // The request code comes from the activity, so the result arrives in the activity's own
        // result handling rather than here.
        PluginWorkHelper.startForResult("select_map_location", NativeChatDetailActivity.REQUEST_LOCATION);
    }

    @Override
    public void ymtCancel() {
    }
}
