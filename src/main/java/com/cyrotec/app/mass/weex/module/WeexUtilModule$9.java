/*
 * Permission outcome handler for WeexUtilModule.getPermissions. It logs the outcome for the
 * requested permission and replies false to JS on refusal and true on a grant. ymt2Menu is empty,
 * so that outcome neither logs nor replies.
 */
package com.cyrotec.app.mass.weex.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.taobao.weex.bridge.JSCallback;
import com.tencent.mars.xlog.Log;
import com.cyrotec.app.permission.utils.PermissionPluglnUtil;

public class WeexUtilModule$9 implements PermissionPluglnUtil.PermissionCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final WeexUtilModule module;
    final String permission;
    final JSCallback callback;

    WeexUtilModule$9(final WeexUtilModule module, final String permission, final JSCallback callback) {
        this.module = module;
        this.permission = permission;
        this.callback = callback;
    }

    @Override
    public void ymt2Menu() {
    }

    @Override
    public void ymtCancel() {
        if (PatchProxy.proxy(new Object[0], (Object) this, WeexUtilModule$9.changeQuickRedirect, false, 8956, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.i("weex get permisson", "permisson: " + this.permission + " cancel");
        // The reply is a bare boolean; the permission name appears only in the log line.
        this.callback.invoke(false);
    }

    @Override
    public void ymtGanted() {
        if (PatchProxy.proxy(new Object[0], (Object) this, WeexUtilModule$9.changeQuickRedirect, false, 8955, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.i("weex  get permisson", "permisson: " + this.permission + " ganted");
        this.callback.invoke(true);
    }
}
