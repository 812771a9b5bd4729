/*
 * Handles taps on an upload grid configured by an UpLoadMediaView.Builder, which supplies the
 * analytics source, the camera flag and the video duration. Taps on existing items (view id below
 * the list size) either hand the item back through refreshListener when its status is -1, or
 * preview it when its status is 1. Taps elsewhere first ask for camera permission, plus audio when
 * camera is not allowed. Only when the permission is granted does the listener set the builder's
 * max duration and start PluginWorkHelper.uploadMedia with that builder. requestPermission runs
 * the same request outside a click, through a callback that holds the listener weakly. This
 * listener's toString is recorded in the MediaStatusInstence singleton on construction and again
 * just before each upload starts.
 */
package com.cyrotec.app.business.media.listener;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.business.media.apiEntity.VideoPicUploadEntity;
import com.cyrotec.app.business.media.fragment.PublishImageFragment;
import com.cyrotec.app.business.media.utils.MediaStatusInstence;
import com.cyrotec.app.business.media.view.ShowUploadBitmapPopPublish;
import com.cyrotec.app.business.media.view.UpLoadMediaView;
import com.cyrotec.app.permission.utils.PermissionPluglnUtil;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.utils.KeyboardUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class UploadMediaOnClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ShowUploadBitmapPopPublish.RefreshGvListener refreshListener;
    private Context context;
    /**
     * Shared with the upload flow: setMaxDuration changes it right before it is passed to
     * uploadMedia.
     */
    final UpLoadMediaView.Builder builder;
    /**
     * Caller's list kept by reference; its size at grant time feeds the max-duration calculation
     * as well as the index check in onClick.
     */
    List<VideoPicUploadEntity> videoPicList;

    public UploadMediaOnClickListener(Context context, ShowUploadBitmapPopPublish.RefreshGvListener refreshListener, UpLoadMediaView.Builder builder, List<VideoPicUploadEntity> videoPicList) {
        this.context = context;
        this.videoPicList = videoPicList;
        this.builder = builder;
        this.refreshListener = refreshListener;
        if (this.videoPicList == null) {
            this.videoPicList = new ArrayList<VideoPicUploadEntity>();
        }
        // Records this instance in the singleton when it is created, so the most recently built
        // listener is the one recorded until an upload records another.
        MediaStatusInstence.getInstance().setClassName(toString());
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1747, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/ymt360/app/business/media/listener/UploadMediaOnClickListener");
        // All analytics choices in this class come from builder.getStatSource(), read at each use
        // rather than stored.
        if (PublishImageFragment.SOURCE_SUPPLY_IMG.equals(builder.getStatSource())) {
            StatServiceUtil.trackEvent("publish_supply_click", BaseYMTApp.getApp().getPhoneInfo().isSigned() ? "signed" : "unsigned", "upload_pics", "", "");
            StatServiceUtil.trackPageEvent("page_supply_img", "function", "upload_pics");
        }

        int id = v.getId();
        //隐藏键盘
        KeyboardUtils.hideKeyboard((Activity) context);
        // The view id is the item's index, as in the other grid listeners; the Activity cast below
        // requires an Activity context.
        if (id < videoPicList.size()) {
            int url_type = videoPicList.get(id).getUrl_type();
            int file_type = videoPicList.get(id).getFile_type();

            String v_url = videoPicList.get(id).getV_url();
            String pre_url = videoPicList.get(id).getPre_url();
            //播放视频
            if (file_type == 1) {
                if ("publish_supply_form".equals(builder.getStatSource())) {
                    StatServiceUtil.trackPageEvent("page_sale_product", "function", "click_video");
                }
                // Status -1 calls onPicUploaded, status 1 plays the video, and other statuses do
                // nothing.
                if (videoPicList.get(id).getStatus() == -1) {
                    refreshListener.onPicUploaded(videoPicList.get(id));
                } else if (videoPicList.get(id).getStatus() == 1) {
                    StatServiceUtil.trackPageEvent("ymt_short_video", "source", pre_url);
                    // url_type 0 passes pre_url with mode "1", url_type 1 passes v_url with mode
                    // "4"; other values open nothing.
                    if (url_type == 0) {
                        PluginWorkHelper.openVideoPlay(context, pre_url, "1", pre_url, builder.getStatSource());
                    } else if (url_type == 1) {
                        PluginWorkHelper.openVideoPlay(context, v_url, "4", pre_url, builder.getStatSource());
                    }
                }
            } else {
                //展示大图
                StatServiceUtil.trackPageEvent("ymt_image", "source", videoPicList.get(id).getPre_url());
                if (videoPicList.get(id).getStatus() == -1) {
                    refreshListener.onPicUploaded(videoPicList.get(id));
                } else if (videoPicList.get(id).getStatus() == 1) {
                    if ("publish_supply_form".equals(builder.getStatSource())) {
                        StatServiceUtil.trackPageEvent("page_sale_product", "function", "click_big");
                    }
                    // This popup is built without the enable flag, unlike the one in
                    // UploadImageViewOnClickListener.
                    new ShowUploadBitmapPopPublish(videoPicList.get(id).getPre_url(), id, refreshListener, context).togglePopup(v);
                }
            }
        } else {
            //其他位置先请求权限，再选择照片/拍照
            String[] strings;
            String tip;
            String settingTip;
            // With isAllowCamera true only CAMERA is requested; when it is false, CAMERA and
            // RECORD_AUDIO are both requested, each with matching tip texts.
            if(builder.isAllowCamera()){
                strings = new String[]{ Manifest.permission.CAMERA};
                tip = "没有相机权限可没法选择照片，请您一定不要拒绝哦～";
                settingTip = "请在“权限”设置中开启相机权限，您才可以拍照片。";
            }else{
                strings = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
                tip = "没有相机和语音权限可没法拍视频和照片，请您一定不要拒绝哦～";
                settingTip = "请在“权限”设置中开启相机和语音权限，您才可以拍视频和照片。";
            }
            // The anonymous callback holds a strong reference to this listener until the
            // permission result arrives; only a grant leads anywhere, and cancel or settings
            // results leave the grid unchanged.
            PermissionPluglnUtil.getInstance().setTip(tip).setSettingTip(settingTip).setPermissions(strings).request(new PermissionPluglnUtil.PermissionCallback() {
                @Override
                public void ymtGanted() {
                    // Inside this anonymous class, changeQuickRedirect resolves to the outer
                    // class's static field, while this is the callback object.
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1749, new Class[0], void.class).isSupported) {
                        return;
                    }
                    if (!TextUtils.isEmpty(builder.getStatSource())) {
                        StatServiceUtil.trackEvent("publish_take_photo", "", "", builder.getStatSource(), null);
                    }
                    if (PublishImageFragment.SOURCE_SUPPLY_IMG.equals(builder.getStatSource())) {
                        StatServiceUtil.trackPageEvent("page_supply_img", "function", "upload_pics");
                    }

                    //卖货发布页的 图片、视频
                    if ("publish_supply_form".equals(builder.getStatSource())) {
                        StatServiceUtil.trackPageEvent("page_sale_product", "function", "upload_pics");
                    }
                    // Computed when permission is granted, so items added meanwhile count. A video
                    // duration of 9 with 3 listed items gives a max duration of 6.
                    builder.setMaxDuration(builder.getVideoDuration() - videoPicList.size());
                    // Re-records this listener just before the upload starts, replacing whichever
                    // listener was built most recently.
                    MediaStatusInstence.getInstance().setClassName(UploadMediaOnClickListener.this.toString());
                    PluginWorkHelper.uploadMedia(builder);
                    StatServiceUtil.trackSimpleEvent("publish_add_pic");
                }

                @Override
                public void ymt2Menu() {

                }

                @Override
                public void ymtCancel() {

                }
            });

        }
        NBSActionInstrumentation.onClickEventExit();
    }


    /**
     * 执行请求权限 的操作
     */
    public void requestPermission() {
        // Same request as the add-cell branch of onClick, but without click instrumentation or the
        // click-time analytics events, so it can be started from code as well as from a tap.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1748, new Class[0], void.class).isSupported) {
            return;
        }
        String[] strings;
        String tip;
        String settingTip;
        if(builder.isAllowCamera()){
            strings = new String[]{Manifest.permission.CAMERA};
            tip = "没有相机权限可没法选择照片，请您一定不要拒绝哦～";
            settingTip = "请在“权限”设置中开启相机权限，您才可以拍照片。";
        }else{
            strings = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
            tip = "没有相机和语音权限可没法拍视频和照片，请您一定不要拒绝哦～";
            settingTip = "请在“权限”设置中开启相机和语音权限，您才可以拍视频和照片。";
        }

        // InnerCallback keeps this listener only weakly, so a pending permission dialog does not
        // keep it reachable.
        InnerCallback callback = new InnerCallback(this);
        PermissionPluglnUtil.getInstance().setTip(tip).setSettingTip(settingTip).setPermissions(strings).request(callback);
    }
    /**
     * 权限请求通过后，继续上传视频或者照片
     */
    private static class InnerCallback implements PermissionPluglnUtil.PermissionCallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Cleared once the listener is garbage-collected; ymtGanted checks for that before using
         * it.
         */
        WeakReference<UploadMediaOnClickListener> listenerRef;

        public InnerCallback(UploadMediaOnClickListener listener) {
            listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void ymtGanted() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1750, new Class[0], void.class).isSupported) {
                return;
            }
            UploadMediaOnClickListener listener = listenerRef.get();
            // If the listener is gone by the time permission is granted, nothing is tracked or
            // uploaded.
            if (listener == null) {
                return;
            }

            if (!TextUtils.isEmpty(listener.builder.getStatSource())) {
                StatServiceUtil.trackEvent("publish_take_photo", "", "", listener.builder.getStatSource(), null);
            }

            if (PublishImageFragment.SOURCE_SUPPLY_IMG.equals(listener.builder.getStatSource())) {
                StatServiceUtil.trackPageEvent("page_supply_img", "function", "upload_pics");
            }

            //卖货发布页的 图片、视频
            if ("publish_supply_form".equals(listener.builder.getStatSource())) {
                StatServiceUtil.trackPageEvent("page_sale_product", "function", "upload_pics");
            }
            // Same duration rule as the click path: builder video duration minus the current
            // number of items, read from the listener's list at grant time.
            listener.builder.setMaxDuration(listener.builder.getVideoDuration() - listener.videoPicList.size());
            MediaStatusInstence.getInstance().setClassName(listener.toString());
            PluginWorkHelper.uploadMedia(listener.builder);
            StatServiceUtil.trackSimpleEvent("publish_add_pic");
        }

        @Override
        public void ymt2Menu() {

        }

        /**
         * Cancel and settings-menu results are ignored here as well; no upload starts and no event
         * is tracked.
         */
        @Override
        public void ymtCancel() {

        }
    }
}
