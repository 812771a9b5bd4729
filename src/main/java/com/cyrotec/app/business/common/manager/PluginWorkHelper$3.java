/*
 * Storage-permission callback that opens the gallery route for a result. On ymtGanted it builds
 * gallery?limit_size=…&has_video=…&has_pic=… from the values captured at construction and passes
 * the caller's request code. ymtCancel only shows a toast saying storage permission was not
 * obtained.
 */
package com.cyrotec.app.business.common.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.mass.router.BaseRouter;
import com.cyrotec.app.permission.utils.PermissionPluglnUtil;
import com.cyrotec.app.ui.toast.ToastUtil;

public final class PluginWorkHelper$3 implements PermissionPluglnUtil.PermissionCallback {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Appended as is, so a null here appears in the route as the text null.
     */
    final String limitSize;
    final boolean hasVideo;
    final boolean hasPics;
    final int requestCode;

    PluginWorkHelper$3(String limitSize, boolean hasVideo, boolean hasPics, int requestCode) {
        this.limitSize = limitSize;
        this.hasVideo = hasVideo;
        this.hasPics = hasPics;

        this.requestCode = requestCode;
    }

    @Override
    public final void ymtCancel() {
        // When a patch behind quickRedirect handles the call, the toast is skipped.
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 894, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ToastUtil.show("未获取到存储权限");
    }

    @Override
    public final void ymtGanted() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 893, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With limitSize 9, hasVideo false and hasPics true, the route is
        // gallery?limit_size=9&has_video=false&has_pic=true, opened under requestCode.
        BaseRouter.routeForResult(new StringBuilder().append("gallery").append("?limit_size=").append(this.limitSize)
                .append("&has_video=").append(this.hasVideo)
                .append("&has_pic=").append(this.hasPics)
                .toString(), this.requestCode);
    }

    @Override
    public final void ymt2Menu() {
    }
}
