/*
 * Handles taps on an upload grid whose cells are VideoPicUploadEntity items, using each tapped
 * view's id as the index into the caller's list. Existing items act by status. Status -1 sends the
 * item to refreshListener.onPicUploaded. Status 1 plays a video or shows a popup, both told
 * whether deletion is allowed through uploadEnabled. Any other status does nothing. Ids past the
 * end of the list open the picture chooser dialog built in the constructor with the media mode and
 * page source.
 */
package com.cyrotec.app.business.media.listener;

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
import com.cyrotec.app.business.media.view.ChooseTakePictureMethodDialogNewStyle;
import com.cyrotec.app.business.media.view.ShowUploadBitmapPopPublish;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.utils.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

public class UploadImageViewOnClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ShowUploadBitmapPopPublish.RefreshGvListener refreshListener;
    private Context context;
    List<VideoPicUploadEntity> uploadPicList;
    private ChooseTakePictureMethodDialogNewStyle takePictureDialog;
    private int picLimit;
    /**
     * Starts true and is read on every tap, so setUploadEnabled takes effect from the next tap on;
     * it is forwarded to the video player and the image popup.
     */
    private boolean uploadEnabled = true;
    private String pageSource;

    /**
     * mediaMode and pageSource both go to the dialog; mediaMode is not kept in a field, so onClick
     * cannot see it.
     */
    public UploadImageViewOnClickListener(Context context, ShowUploadBitmapPopPublish.RefreshGvListener refreshListener,
                                          int picLimit, boolean isAllowCamera, boolean isAllowVideo,boolean isCrop,String pageSource, int mediaMode, List<VideoPicUploadEntity> uploadPicList) {
        this.context = context;
        this.refreshListener = refreshListener;
        // The caller's list is kept by reference, so its later size decides where the add cell
        // starts; null becomes an empty list.
        this.uploadPicList = uploadPicList;
        if (this.uploadPicList == null) {
            this.uploadPicList = new ArrayList<VideoPicUploadEntity>();
        }
        this.picLimit = picLimit;
        this.pageSource = pageSource;
        takePictureDialog = new ChooseTakePictureMethodDialogNewStyle(context,
                android.R.style.Theme_Holo_Light_DialogWhenLarge_NoActionBar, picLimit, isAllowCamera,isAllowVideo,isCrop,mediaMode,pageSource);
        takePictureDialog.setFromPublish(true);
    }

    public void setUploadEnabled(boolean uploadEnabled) {
        this.uploadEnabled = uploadEnabled;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1746, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/ymt360/app/business/media/listener/UploadImageViewOnClickListener");
        if (PublishImageFragment.SOURCE_SUPPLY_IMG.equals(pageSource)) {
            StatServiceUtil.trackEvent("publish_supply_click", BaseYMTApp.getApp().getPhoneInfo().isSigned() ? "signed" : "unsigned", "upload_pics", "", "");
            StatServiceUtil.trackPageEvent("page_supply_img", "function", "upload_pics");
        }
        // Same index mapping as the other grid listeners: with two items, ids 0 and 1 open them
        // and id 2 opens the chooser. The Activity cast below requires an Activity context.
        int id = v.getId();
        KeyboardUtils.hideKeyboard((Activity) context);
        if (id < uploadPicList.size()) {
            int url_type = uploadPicList.get(id).getUrl_type();
            int file_type = uploadPicList.get(id).getFile_type();
            String v_url = uploadPicList.get(id).getV_url();
            String pre_url = uploadPicList.get(id).getPre_url();
            if (file_type == 1) {
                if ("publish_supply_form".equals(pageSource)) {
                    StatServiceUtil.trackPageEvent("page_sale_product", "function", "click_video");
                }
                // Status -1 goes to onPicUploaded, status 1 is played, and any other status is
                // ignored for videos.
                if (uploadPicList.get(id).getStatus() == -1) {
                    refreshListener.onPicUploaded(uploadPicList.get(id));
                } else if(uploadPicList.get(id).getStatus() == 1){
                    StatServiceUtil.trackPageEvent("ymt_short_video", "source", pre_url);
                    // url_type 0 passes pre_url as the first argument with mode "1", url_type 1
                    // passes v_url with mode "4"; other url_type values open nothing.
                    if (url_type == 0) {
                        PluginWorkHelper.openVideoPlayDeletable(context, pre_url, "1", pre_url, pageSource, uploadEnabled);
                    } else if (url_type == 1) {
                        PluginWorkHelper.openVideoPlayDeletable(context, v_url, "4", pre_url, pageSource, uploadEnabled);
                    }
                }
            } else {
                //展示大图
                StatServiceUtil.trackPageEvent("ymt_image", "source", uploadPicList.get(id).getPre_url());
                // For images the same status split applies: -1 calls back, 1 opens the popup, and
                // any other status does nothing beyond the analytics event above.
                if (uploadPicList.get(id).getStatus() == -1) {
                    refreshListener.onPicUploaded(uploadPicList.get(id));
                } else if(uploadPicList.get(id).getStatus() == 1){
                    if ("publish_supply_form".equals(pageSource)) {
                        StatServiceUtil.trackPageEvent("page_sale_product", "function", "click_big");
                    }
                    // The popup receives the position and uploadEnabled, so whether it allows
                    // deletion follows the flag at the time of the tap.
                    new ShowUploadBitmapPopPublish(uploadPicList.get(id).getPre_url(), id, refreshListener, context,uploadEnabled).togglePopup(v);
                }
            }
        } else {
            //其他位置可显示选择照片/拍照选择框
            if (!TextUtils.isEmpty(pageSource)) {
                StatServiceUtil.trackEvent("publish_take_photo", "", "", pageSource, null);
            }
            if (PublishImageFragment.SOURCE_SUPPLY_IMG.equals(pageSource)) {
                StatServiceUtil.trackPageEvent("page_supply_img", "function", "upload_pics");
            }

            //卖货发布页的 图片、视频
            if ("publish_supply_form".equals(pageSource)) {
                StatServiceUtil.trackPageEvent("page_sale_product", "function", "upload_pics");
            }
            // The chooser is only shown from the add cell; existing items never reach it.
            takePictureDialog.showWithMode(picLimit);
            StatServiceUtil.trackSimpleEvent("publish_add_pic");
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
