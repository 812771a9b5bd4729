/*
 * Permission callback that opens a media picker. On the ymtGanted path it picks one of two routes
 * depending on whether a plugin package is loaded, records a statistics event naming that route,
 * and opens the route for a result with request code 9877. ymtCancel only shows a toast saying
 * camera or recording permission was not obtained. The builder captured at construction supplies
 * every query value and is read only when the route is built, so changes made to it before the
 * callback fires are included.
 */
package com.cyrotec.app.business.common.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.business.media.view.UpLoadMediaView;
import com.cyrotec.app.dynamicload.PluginManager;
import com.cyrotec.app.mass.router.BaseRouter;
import com.cyrotec.app.permission.utils.PermissionPluglnUtil;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.ui.toast.ToastUtil;

public final class PluginWorkHelper$2 implements PermissionPluglnUtil.PermissionCallback {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Source of every query value and of the stat source, so it must be non-null by the time
     * ymtGanted runs.
     */
    final UpLoadMediaView.Builder builder;

    public PluginWorkHelper$2(UpLoadMediaView.Builder builder) {
        this.builder = builder;
    }

    @Override
    public final void ymtCancel() {
        // A patch installed through quickRedirect can take over this method, and when it reports
        // the call as supported the toast is skipped.
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 892, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ToastUtil.show("未获取到摄像头或者录音权限");
    }

    @Override
    public final void ymtGanted() {
        StringBuilder routeBuilder;
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 891, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A non-null plugin package selects the ali_media_pick route, otherwise the media_pick
        // route is used. Both branches append the same sixteen query pairs in the same order and
        // differ only in the path and in the function value of the stat event.
        if (PluginManager.getInstance().getPluginPackage("com.cyrotec.app.mass.txvideo") != null) {

            // The event is passed as one string array, and go_media_pick_ali versus
            // go_media_pick_self is the only part that differs between the branches.
            StatServiceUtil.trackEvent(new String[]{"stat_media_pick", "function", "go_media_pick_ali", "source", this.builder.getStatSource()});

            routeBuilder = new StringBuilder();
            // Each value is appended in its plain string form, so booleans become true or false
            // and a null String becomes the text null. For example, a source of feed with a video
            // duration of 60 gives ali_media_pick?source=feed&limit_size=60&….
            routeBuilder.append("ali_media_pick?");
            routeBuilder.append("source=").append(this.builder.getStatSource());
            routeBuilder.append("&limit_size=").append(this.builder.getVideoDuration());
            routeBuilder.append("&left_size=").append(this.builder.getMaxDuration());
            routeBuilder.append("&has_video=").append(this.builder.isCropEnabled());
            routeBuilder.append("&has_pic=").append(this.builder.isShowTakePhoto());
            routeBuilder.append("&allow_gallery=").append(this.builder.isAllowDrag());
            routeBuilder.append("&clip=").append(this.builder.isShowAddButton());
            routeBuilder.append("&min_record_time=").append(this.builder.getPaddingTop());
            routeBuilder.append("&max_record_time=").append(this.builder.getPaddingBottom());
            routeBuilder.append("&max_byte=").append(this.builder.getMaxVideoSize());
            routeBuilder.append("&add_bgm=").append(this.builder.isAllowCrop());
            routeBuilder.append("&add_gif=").append(this.builder.isSingleSelect());
            routeBuilder.append("&need_crop=").append(this.builder.isDeleteEnabled());
            routeBuilder.append("&ratio_mode=").append(this.builder.getVideoLimit());
            routeBuilder.append("&target_url=").append(this.builder.getExtraText());
            routeBuilder.append("&select_index=").append(this.builder.getSortMode());

            // Both branches use request code 9877, so the result receiver cannot tell from the
            // code alone which picker answered.
            BaseRouter.routeForResult(routeBuilder.toString(), 9877);
        } else {

            StatServiceUtil.trackEvent(new String[]{"stat_media_pick", "function", "go_media_pick_self", "source", this.builder.getStatSource()});

            routeBuilder = new StringBuilder();
            routeBuilder.append("media_pick?");
            routeBuilder.append("source=").append(this.builder.getStatSource());
            routeBuilder.append("&limit_size=").append(this.builder.getVideoDuration());
            routeBuilder.append("&left_size=").append(this.builder.getMaxDuration());
            routeBuilder.append("&has_video=").append(this.builder.isCropEnabled());
            routeBuilder.append("&has_pic=").append(this.builder.isShowTakePhoto());
            routeBuilder.append("&allow_gallery=").append(this.builder.isAllowDrag());
            routeBuilder.append("&clip=").append(this.builder.isShowAddButton());
            routeBuilder.append("&min_record_time=").append(this.builder.getPaddingTop());
            routeBuilder.append("&max_record_time=").append(this.builder.getPaddingBottom());
            routeBuilder.append("&max_byte=").append(this.builder.getMaxVideoSize());
            routeBuilder.append("&add_bgm=").append(this.builder.isAllowCrop());
            routeBuilder.append("&add_gif=").append(this.builder.isSingleSelect());
            routeBuilder.append("&need_crop=").append(this.builder.isDeleteEnabled());
            routeBuilder.append("&ratio_mode=").append(this.builder.getVideoLimit());
            routeBuilder.append("&target_url=").append(this.builder.getExtraText());
            routeBuilder.append("&select_index=").append(this.builder.getSortMode());


            BaseRouter.routeForResult(routeBuilder.toString(), 9877);
        }
    }

    @Override
    public final void ymt2Menu() {
    }
}
