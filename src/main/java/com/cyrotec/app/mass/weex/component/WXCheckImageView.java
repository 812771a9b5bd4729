/*
 * Weex component wrapping a CheckBigImageVideoView so JavaScript can drive an image and video
 * preview. It pauses or starts playback, loads the preview list with save URLs and a start
 * position, and reads or switches the view's visibility. Each method forwards to the view created
 * in initComponentHostView. Before that view exists, each does nothing or reports it as not
 * visible.
 */
package com.cyrotec.app.mass.weex.component;

import android.content.Context;
import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;
import com.cyrotec.app.business.media.apiEntity.VideoPicPreviewEntity;
import com.cyrotec.app.business.media.apiEntity.VideoPicUploadEntity;
import com.cyrotec.app.business.media.view.CheckBigImageVideoView;

import java.util.ArrayList;
import java.util.List;

public class WXCheckImageView extends WXComponent<CheckBigImageVideoView> {
    private List<VideoPicUploadEntity> videoPicEntities = new ArrayList<>();
    private Context context;
    private CheckBigImageVideoView view;


    public WXCheckImageView(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }

    public WXCheckImageView(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    public CheckBigImageVideoView initComponentHostView(Context context) {
        this.context = context;
        // Kept in a field because every JavaScript method below works on this instance.
        view = new CheckBigImageVideoView(context);
        return view;
    }

    @JSMethod
    public void onPauseVideo(){
        if(view != null) {
            view.onPauseVideo();
        }
    }

    @JSMethod
    public void onStartVideo(){
        if(view != null) {
            view.onStartVideo();
        }
    }

    /**
     * Overload without a description; it passes an empty string as desc, so both entry points end
     * in the same setUpView call.
     */
    @JSMethod
    public void setImageViewData(List<VideoPicPreviewEntity> videoPicUploadEntities, String from, String videoSaveUrl, boolean isVideo, String imageSaveUrl,
                                 String thumbSaveUrl, int currentPosition,boolean isFollow){
        if(view != null) {
            view.setUpView(videoPicUploadEntities, from, videoSaveUrl, isVideo, imageSaveUrl, thumbSaveUrl, currentPosition,isFollow,"");
        }
    }
    @JSMethod
    public void setImageViewData(List<VideoPicPreviewEntity> videoPicUploadEntities, String from, String videoSaveUrl, boolean isVideo, String imageSaveUrl,
                                 String thumbSaveUrl, int currentPosition, boolean isFollow, String desc){
        if(view != null) {
            view.setUpView(videoPicUploadEntities, from, videoSaveUrl, isVideo, imageSaveUrl, thumbSaveUrl, currentPosition,isFollow,desc);
        }
    }
    @JSMethod
    public boolean isVisibility(){
        // Returns false both when the view is hidden and when it has not been created yet.
        return view != null && view.getVisibility() == View.VISIBLE;
    }
    @JSMethod
    public void setVisibility(boolean visivility){
        if(view != null) {
            // Hiding uses GONE rather than INVISIBLE, so the view also gives up its space in the
            // layout.
            view.setVisibility(visivility ? View.VISIBLE : View.GONE);
        }
    }
}
