package com.cyrotec.app.business.common.manager;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.business.media.view.UpLoadMediaView;
import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.permission.utils.PermissionPluglnUtil;
import com.cyrotec.app.ui.toast.ToastUtil;

/**
 * Works the same as the plain gallery_v2 callback, but opens the page through the Activity it
 * holds.
 */
public final class PluginWorkHelper$6 implements PermissionPluglnUtil.PermissionCallback {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * The Activity is kept until the grant arrives and is then passed to
     * YmtRouter.openWithActivity as the launching Activity.
     */
    final Activity activity;
    final UpLoadMediaView.Builder builder;

    PluginWorkHelper$6(Activity paramActivity, UpLoadMediaView.Builder paramBuilder) {
        this.activity = paramActivity;
        this.builder = paramBuilder;
    }

    @Override
    public final void ymtCancel() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 900, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ToastUtil.show((CharSequence) "未获取到存储权限");
    }

    @Override
    public final void ymtGanted() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 899, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This query matches the plain gallery_v2 callback key for key, so edit both together.
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append("gallery_v2?");
        localStringBuilder.append("source=").append(this.builder.getStatSource());
        localStringBuilder.append("&limit_size=").append(this.builder.getVideoDuration());
        localStringBuilder.append("&left_size=").append(this.builder.getMaxDuration());
        localStringBuilder.append("&has_video=").append(this.builder.isCropEnabled());
        localStringBuilder.append("&has_pic=").append(this.builder.isShowTakePhoto());
        localStringBuilder.append("&clip=").append(this.builder.isShowAddButton());
        localStringBuilder.append("&min_record_time=").append(this.builder.getPaddingTop());
        localStringBuilder.append("&max_record_time=").append(this.builder.getPaddingBottom());
        localStringBuilder.append("&max_byte=").append(this.builder.getMaxVideoSize());
        localStringBuilder.append("&add_bgm=").append(this.builder.isAllowCrop());
        localStringBuilder.append("&add_gif=").append(this.builder.isSingleSelect());
        localStringBuilder.append("&need_crop=").append(this.builder.isDeleteEnabled());
        localStringBuilder.append("&target_url=").append(this.builder.getExtraText());
        // Uses the same request code 9881 as the plain gallery_v2 callback.
        YmtRouter.openWithActivity(this.activity, localStringBuilder.toString(), 9881);
    }

    @Override
    public final void ymt2Menu() {
    }
}
