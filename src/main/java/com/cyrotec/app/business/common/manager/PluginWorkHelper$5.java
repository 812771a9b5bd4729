/*
 * Storage-permission callback that opens the gallery_v2 route for a result with request code 9881,
 * building its query from the UpLoadMediaView.Builder captured at construction. ymtCancel only
 * shows the storage-permission toast. Unlike the media-pick routes it sends thirteen pairs,
 * leaving out allow_gallery, ratio_mode and select_index. It dispatches through BaseRouter rather
 * than through a given Activity.
 */
package com.cyrotec.app.business.common.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.business.media.view.UpLoadMediaView;
import com.cyrotec.app.mass.router.BaseRouter;
import com.cyrotec.app.permission.utils.PermissionPluglnUtil;
import com.cyrotec.app.ui.toast.ToastUtil;

public final class PluginWorkHelper$5 implements PermissionPluglnUtil.PermissionCallback {
    public static ChangeQuickRedirect quickRedirect;
    final UpLoadMediaView.Builder builder;

    PluginWorkHelper$5(UpLoadMediaView.Builder builder) {
        this.builder = builder;
    }

    @Override
    public final void ymtCancel() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 898, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ToastUtil.show("未获取到存储权限");
    }

    @Override
    public final void ymtGanted() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 897, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Values are appended in their plain string form in this fixed order. A builder whose stat
        // source is feed and whose video duration is 30 gives
        // gallery_v2?source=feed&limit_size=30&…, and a null String shows up as the text null.
        StringBuilder routeBuilder = new StringBuilder();
        routeBuilder.append("gallery_v2?");
        routeBuilder.append("source=").append(this.builder.getStatSource());
        routeBuilder.append("&limit_size=").append(this.builder.getVideoDuration());
        routeBuilder.append("&left_size=").append(this.builder.getMaxDuration());
        routeBuilder.append("&has_video=").append(this.builder.isCropEnabled());
        routeBuilder.append("&has_pic=").append(this.builder.isShowTakePhoto());
        routeBuilder.append("&clip=").append(this.builder.isShowAddButton());
        routeBuilder.append("&min_record_time=").append(this.builder.getPaddingTop());
        routeBuilder.append("&max_record_time=").append(this.builder.getPaddingBottom());
        routeBuilder.append("&max_byte=").append(this.builder.getMaxVideoSize());
        routeBuilder.append("&add_bgm=").append(this.builder.isAllowCrop());
        routeBuilder.append("&add_gif=").append(this.builder.isSingleSelect());
        routeBuilder.append("&need_crop=").append(this.builder.isDeleteEnabled());
        routeBuilder.append("&target_url=").append(this.builder.getExtraText());
        // The result comes back under request code 9881, and the Activity-bound gallery_v2 variant
        // uses the same code.
        BaseRouter.routeForResult(routeBuilder.toString(), 9881);
    }

    @Override
    public final void ymt2Menu() {
    }
}
