/*
 * Handles taps on the cells of a photo and video grid on a publishing page, using each tapped
 * view's id as an index into a list of VideoPicPreviewEntity items. A tap on an id inside the list
 * opens that item. For file_type 1 that is a video player; otherwise it is a large-image popup,
 * or, when the item's status is -1, a refreshListener callback. Any other id opens the picture
 * chooser dialog built once in the constructor. The four constructors fill the same fields; the
 * list comes either from the SavedPicPath singleton or from the caller. Along the way, pageSource
 * decides which analytics events are sent.
 */
package com.cyrotec.app.business.media.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.business.media.apiEntity.SavedPicPath;
import com.cyrotec.app.business.media.apiEntity.VideoPicPreviewEntity;
import com.cyrotec.app.business.media.fragment.PublishImageFragment;
import com.cyrotec.app.business.media.view.ChooseTakePictureMethodDialogNewStyle;
import com.cyrotec.app.business.media.view.ShowBigBitmapPopPublish;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.utils.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

public class PublishImageViewOnClickListener implements View.OnClickListener {
    /**
     * Patch hook checked first in onClick; when a patch registered here reports that it handles
     * the call, the rest of the method is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ShowBigBitmapPopPublish.RefreshGvListener refreshListener;
    private Context context;
    /**
     * Held by reference, not copied, so later changes by whoever owns this list change which view
     * ids count as existing items.
     */
    List<VideoPicPreviewEntity> videoPicList;
    private ChooseTakePictureMethodDialogNewStyle takePictureDialog;
    private Intent intent;
    /**
     * Given to the dialog's constructor and again to showWithMode on every tap on the add cell.
     */
    private int picLimit;
    /**
     * Compared only through equals on string literals and TextUtils.isEmpty, so a null source just
     * sends fewer analytics events.
     */
    private String pageSource;
    private int mediaMode;

    public PublishImageViewOnClickListener(Context context, ShowBigBitmapPopPublish.RefreshGvListener refreshListener,
                                           int picLimit, boolean isAllowCamera, boolean isAllowVideo,boolean isCrop,String pageSource) {
        this.context = context;
        this.refreshListener = refreshListener;
        // A null result becomes a fresh empty list that is kept only in this field and not stored
        // back into SavedPicPath.
        videoPicList = SavedPicPath.getInstance().getVideo_pic_url_list();
        if (videoPicList == null) {
            videoPicList = new ArrayList<VideoPicPreviewEntity>();
        }
        this.picLimit = picLimit;
        this.pageSource = pageSource;
        takePictureDialog = new ChooseTakePictureMethodDialogNewStyle(context,
                android.R.style.Theme_Holo_Light_DialogWhenLarge_NoActionBar, picLimit, isAllowCamera,isAllowVideo,isCrop);
        takePictureDialog.setFromPublish(true);
    }

    /**
     * Same as the first constructor, but it also keeps mediaMode and passes it to the dialog
     * constructor that takes a mode.
     */
    public PublishImageViewOnClickListener(Context context, ShowBigBitmapPopPublish.RefreshGvListener refreshListener,
                                           int picLimit, boolean isAllowCamera, boolean isAllowVideo,boolean isCrop,String pageSource, int mediaMode) {
        this.context = context;
        this.refreshListener = refreshListener;
        videoPicList = SavedPicPath.getInstance().getVideo_pic_url_list();
        if (videoPicList == null) {
            videoPicList = new ArrayList<VideoPicPreviewEntity>();
        }
        this.picLimit = picLimit;
        this.mediaMode = mediaMode;
        this.pageSource = pageSource;
        takePictureDialog = new ChooseTakePictureMethodDialogNewStyle(context,
                android.R.style.Theme_Holo_Light_DialogWhenLarge_NoActionBar, picLimit, isAllowCamera,isAllowVideo,isCrop,mediaMode);
        takePictureDialog.setFromPublish(true);
    }

    /**
     * Uses the list passed in rather than the SavedPicPath one; null is replaced by an empty list,
     * so every non-negative id then opens the chooser.
     */
    public PublishImageViewOnClickListener(Context context, ShowBigBitmapPopPublish.RefreshGvListener refreshListener,
                                           int picLimit, boolean isAllowCamera, boolean isAllowVideo,boolean isCrop,String pageSource, List<VideoPicPreviewEntity> videoPicList) {
        this.context = context;
        this.refreshListener = refreshListener;
        this.videoPicList = videoPicList;
        if (this.videoPicList == null) {
            this.videoPicList = new ArrayList<VideoPicPreviewEntity>();
        }
        this.picLimit = picLimit;
        this.pageSource = pageSource;
        takePictureDialog = new ChooseTakePictureMethodDialogNewStyle(context,
                android.R.style.Theme_Holo_Light_DialogWhenLarge_NoActionBar, picLimit, isAllowCamera,isAllowVideo,isCrop);
        takePictureDialog.setFromPublish(true);
    }

    public PublishImageViewOnClickListener(Context context, ShowBigBitmapPopPublish.RefreshGvListener refreshListener,
                                           int picLimit, boolean isAllowCamera, boolean isAllowVideo,boolean isCrop,String pageSource,int mediaMode, List<VideoPicPreviewEntity> videoPicList) {
        this.context = context;
        this.refreshListener = refreshListener;
        this.videoPicList = videoPicList;
        if (this.videoPicList == null) {
            this.videoPicList = new ArrayList<VideoPicPreviewEntity>();
        }
        this.picLimit = picLimit;
        this.mediaMode = mediaMode;
        this.pageSource = pageSource;
        takePictureDialog = new ChooseTakePictureMethodDialogNewStyle(context,
                android.R.style.Theme_Holo_Light_DialogWhenLarge_NoActionBar, picLimit, isAllowCamera,isAllowVideo,isCrop,mediaMode);
        takePictureDialog.setFromPublish(true);
    }

    @Override
    public void onClick(View v) {
        // When the patch handles the click this returns before onClickEventEnter, so the enter and
        // exit instrumentation calls stay paired.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1745, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/ymt360/app/business/media/listener/PublishImageViewOnClickListener");
        if (PublishImageFragment.SOURCE_SUPPLY_IMG.equals(pageSource)) {
            StatServiceUtil.trackEvent("publish_supply_click", BaseYMTApp.getApp().getPhoneInfo().isSigned() ? "signed" : "unsigned", "upload_pics", "", "");
            StatServiceUtil.trackPageEvent("page_supply_img", "function", "upload_pics");
        }

        // The view id is the item's position. With three items on cells 0 to 2 and an add cell
        // with id 3, a tap on id 1 opens item 1, while id 3 is not below size 3 and opens the
        // chooser. The context is cast to Activity to hide the keyboard, so it must be an
        // Activity.
        int id = v.getId();
        //隐藏键盘
        KeyboardUtils.hideKeyboard((Activity) context);
        if (id < videoPicList.size()) {
            int url_type = videoPicList.get(id).getUrl_type();
            int file_type = videoPicList.get(id).getFile_type();

            String v_url = videoPicList.get(id).getV_url();
            String pre_url = videoPicList.get(id).getPre_url();
            //播放视频
            if (file_type == 1) {
                // Only this file_type 1 branch plays video; every other file_type value is treated
                // as an image.
                if ("publish_supply_form".equals(pageSource)) {
                    StatServiceUtil.trackPageEvent("page_sale_product", "function", "click_video");
                }
                StatServiceUtil.trackPageEvent("ymt_short_video", "source", pre_url);
                // url_type 0 and 1 choose the mode string passed to the player; any other url_type
                // value opens nothing, although the analytics event above is still sent.
                if (url_type == 0) {
                    PluginWorkHelper.openVideoPlay(context, v_url, "1", pre_url, pageSource);
                } else if (url_type == 1) {
                    PluginWorkHelper.openVideoPlay(context, v_url, "4", pre_url, pageSource);
                }
            } else {
                //展示大图
                StatServiceUtil.trackPageEvent("ymt_image", "source", videoPicList.get(id).getPre_url());
                // An item with status -1 is handed to refreshListener.onPreviewConfirmed instead
                // of being shown in the popup.
                if (videoPicList.get(id).getStatus() == -1) {
                    refreshListener.onPreviewConfirmed(videoPicList.get(id));
                } else {
                    if ("publish_supply_form".equals(pageSource)) {
                        StatServiceUtil.trackPageEvent("page_sale_product", "function", "click_big");
                    }
                    // The popup gets the position id and the same refreshListener, so it can
                    // report back which entry it was opened for; togglePopup anchors it to the
                    // tapped view.
                    new ShowBigBitmapPopPublish(
                            videoPicList.get(id).getPre_url(), id, refreshListener, context).togglePopup(v);
                }
            }
        } else {
            //其他位置可显示选择照片/拍照选择框
            if (!TextUtils.isEmpty(pageSource)) {
                // The take-photo event carries pageSource whenever it is non-empty, in addition to
                // the page-specific events below.
                StatServiceUtil.trackEvent("publish_take_photo", "", "", pageSource, null);
            }
            if (PublishImageFragment.SOURCE_SUPPLY_IMG.equals(pageSource)) {
                StatServiceUtil.trackPageEvent("page_supply_img", "function", "upload_pics");
            }

            //卖货发布页的 图片、视频
            if ("publish_supply_form".equals(pageSource)) {
                StatServiceUtil.trackPageEvent("page_sale_product", "function", "upload_pics");
            }
            // picLimit is passed on each call, so the dialog is reused across taps rather than
            // rebuilt.
            takePictureDialog.showWithMode(picLimit);
            StatServiceUtil.trackSimpleEvent("publish_add_pic");
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
