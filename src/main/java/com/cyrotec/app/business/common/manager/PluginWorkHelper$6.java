/*
 * Storage-permission callback that builds the same thirteen-pair gallery_v2 query as the
 * BaseRouter variant. It opens that query with YmtRouter.openWithActivity on the Activity captured
 * at construction, again with request code 9881. ymtCancel shows the storage-permission toast.
 * Both the activity and the builder are held until the callback runs, and the builder is read only
 * at that time.
 */
package com.cyrotec.app.business.common.manager;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.business.media.view.UpLoadMediaView;
import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.permission.utils.PermissionPluglnUtil;
import com.cyrotec.app.ui.toast.ToastUtil;

public final class PluginWorkHelper$6 implements PermissionPluglnUtil.PermissionCallback {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * The Activity the route is opened from, so this callback keeps a reference to it until
     * ymtGanted runs.
     */
    final Activity activity;
    final UpLoadMediaView.Builder builder;

    PluginWorkHelper$6(Activity activity, UpLoadMediaView.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public final void ymtCancel() {
        // When a patch behind quickRedirect reports the call as supported, the toast is skipped.
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 900, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ToastUtil.show("未获取到存储权限");
    }

    @Override
    public final void ymtGanted() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 899, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Keys and order match the BaseRouter gallery_v2 variant pair for pair, so the two entry
        // points differ only in how the route is opened.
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
        // Example: a builder with stat source feed and video duration 15 gives
        // gallery_v2?source=feed&limit_size=15&…, opened from activity with code 9881.
        YmtRouter.openWithActivity(this.activity, routeBuilder.toString(), 9881);
    }

    @Override
    public final void ymt2Menu() {
    }
}
