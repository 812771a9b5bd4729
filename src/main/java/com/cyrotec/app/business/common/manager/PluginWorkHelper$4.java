/*
 * Storage-permission callback that opens the gallery route for a result, like the three-value
 * variant but with an extra pagefrom pair. The route reads
 * gallery?limit_size=…&has_video=…&has_pic=…&pagefrom=… and the request code comes from the
 * caller. ymtCancel only shows the storage-permission toast.
 */
package com.cyrotec.app.business.common.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.mass.router.BaseRouter;
import com.cyrotec.app.permission.utils.PermissionPluglnUtil;
import com.cyrotec.app.ui.toast.ToastUtil;

public final class PluginWorkHelper$4 implements PermissionPluglnUtil.PermissionCallback {
    public static ChangeQuickRedirect quickRedirect;
    final String limitSize;
    final boolean hasVideo;
    final boolean hasPics;
    final String pageFrom;
    final int requestCode;

    PluginWorkHelper$4(String limitSize, boolean hasVideo, boolean hasPics, String pageFrom, int requestCode) {
        this.limitSize = limitSize;
        this.hasVideo = hasVideo;
        this.hasPics = hasPics;
        this.pageFrom = pageFrom;
        this.requestCode = requestCode;
    }

    @Override
    public final void ymtCancel() {
        // When a patch behind quickRedirect reports the call as supported, the toast is skipped.
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 896, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ToastUtil.show("未获取到存储权限");
    }

    @Override
    public final void ymtGanted() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 895, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Example: limitSize 3, hasVideo true, hasPics true and pageFrom chat give
        // gallery?limit_size=3&has_video=true&has_pic=true&pagefrom=chat, opened for requestCode.
        BaseRouter.routeForResult(new StringBuilder().append("gallery").append("?limit_size=").append(this.limitSize)
                .append("&has_video=").append(this.hasVideo)
                .append("&has_pic=").append(this.hasPics)
                .append("&pagefrom=").append(this.pageFrom)
                .toString(), requestCode);
    }

    @Override
    public final void ymt2Menu() {
    }
}
