/*
 * Exposes an image and video upload grid to Weex pages as a component that hosts an
 * UpLoadImageVideoView. Its settings live in a Bundle that initComponentHostView fills first.
 * setProperty or the single prop setters then change it, and after each change they rebuild the
 * host view with initView and attach this component again as the data change listener. The host
 * view reports back through dataChange and onUpload, which become the global events
 * datachange_callback and upload_callback, each carrying the media list and a count. Pages can
 * also read the upload entities as JSON or fill the grid with existing media from a JSON array.
 */
package com.cyrotec.app.mass.weex.component;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.media.apiEntity.VideoPicUploadEntity;
import com.cyrotec.app.business.media.view.UpLoadImageVideoView;
import com.cyrotec.app.util.DisplayUtil;
import com.cyrotec.app.util.JsonHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WXUploadImageVideoView extends WXComponent<UpLoadImageVideoView> implements UpLoadImageVideoView.DataChangeListener, UpLoadImageVideoView.UploadFileCallback {
    /**
     * Set by the Robust patch library when a patch is loaded. Each method first passes it to
     * PatchProxy.proxy, and when the result is isSupported the patched body has already run, so
     * the original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<VideoPicUploadEntity> videoPicEntities=new ArrayList();
    /**
     * Options given to the host view. It stays null until initComponentHostView or setProperty
     * creates it, and the prop setters do nothing while it is null.
     */
    private Bundle bundle;
    /**
     * Column count taken from the column prop or setProperty. While it is zero, dataChange sends
     * no height.
     */
    private int cum;

    public WXUploadImageVideoView(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }


    public WXUploadImageVideoView(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    /**
     * Host view made in initComponentHostView. It is null before that, which is why
     * setVideoPicEntities checks it before use.
     */
    UpLoadImageVideoView view;
    @Override
    public UpLoadImageVideoView initComponentHostView(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 8510,
                new Class[]{Context.class}, UpLoadImageVideoView.class);
        if (result.isSupported) {
            return (UpLoadImageVideoView) result.result;
        }
        //传递bundle
        bundle=UpLoadImageVideoView.getBundle2Me(context, 9, true, true, true, 10);

        bundle.putString("bucket", "app");

        bundle.putInt("add_pic_img_id",2131231302);
        view=new UpLoadImageVideoView(context,bundle);



        // Only the upload callback is attached here. The data change listener is attached by
        // setProperty and the prop setters, so dataChange events start only after one of them has
        // run.
        view.setUploadFileCallback(this);

        return view;
    }

    @Override
    @JSMethod(uiThread = false)
    public void onActivityResult(int requestCode,int resultCode,Intent intent) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, intent}, this, changeQuickRedirect, false,
                8511, new Class[]{int.class, int.class, Intent.class}, void.class).isSupported) {
            return;
        }
        // Hands the picker result to the host view, which owns the selection flow.
        getHostView().onActivityResult(requestCode,resultCode,intent);
    }

    @JSMethod
    public void setProperty(int allowsize,String hint,int recordtime,String pageFrom,int column,String bucket){
        if (PatchProxy.proxy(new Object[]{allowsize, hint, recordtime, pageFrom, column, bucket}, this,
                changeQuickRedirect, false, 8512,
                new Class[]{int.class, String.class, int.class, String.class, int.class, String.class}, void.class).isSupported) {
            return;
        }
        // Unlike the prop setters, this creates a bundle when none exists. It then overwrites all
        // six keys, including the bucket set in initComponentHostView.
        if(bundle==null){
            bundle=new Bundle();
        }
        bundle.putInt("allowedSize",allowsize);
        bundle.putString("hint",hint);
        bundle.putInt("record_time",recordtime);
        bundle.putString("page_from",pageFrom);
        cum = column;
        bundle.putInt("allow_column",column);
        bundle.putString("bucket",bucket);

        // Called once after every key is written, so the view is rebuilt a single time. It needs
        // the host view to exist already.
        getHostView().initView(getContext(), bundle);
        getHostView().setDataChangeListener(this);
    }

    //获取上传实体
    @JSMethod
    public void getUpLoadEntities(JSCallback jsCallback){
        if (PatchProxy.proxy(new Object[]{jsCallback}, this, changeQuickRedirect, false, 8513,
                new Class[]{JSCallback.class}, void.class).isSupported) {
            return;
        }
        if(jsCallback!=null){
            // Sends the view's upload entities as JSON. When the view returns null, it sends "{}"
            // instead.
            jsCallback.invoke(view.getUpLoadEntities()==null?"{}": JsonHelper.toJson(view.getUpLoadEntities()));
        }
    }

    //设置默认图片视屏
    @JSMethod
    public void setVideoPicEntities(String json){
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 8514, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // A null or empty list leaves the grid as it is.
        List<VideoPicUploadEntity> entities = JsonHelper.fromJsonArray(json, VideoPicUploadEntity[].class);
        if(entities!=null&&entities.size()>0){
            // When the view does not exist yet, a single VideoPicEntitiesRetry carries the parsed
            // list until the delayed run.
            if(view!=null){
                view.setVideoPicEntities(entities);
                view.refreshGv();
            }else {
                //view尚未创建时，延迟500ms后再设置并刷新
                BaseYMTApp.getApp().getHandler().postDelayed(new VideoPicEntitiesRetry(this, entities), 500);
            }
        }
    }

    @Override
    public void dataChange() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8515, new Class[0], void.class).isSupported) {
            return;
        }
        //js层监听
        Map<String, Object> params = new HashMap<>();
        // has_data is false when the list is null or empty, and count and media_list describe the
        // same list.
        params.put("has_data",view.getVideoPicEntities()!=null&&view.getVideoPicEntities().size()>0);
        params.put("count",view.getVideoPicEntities().size());
        params.put("media_list", view.getVideoPicEntities());

        int dataSize = view.getVideoPicEntities().size();
        // A column count of zero would divide by zero, so no height is sent until a column has
        // been set.
        if (cum != 0) {
            //750是weex的基准宽度
            int itemSize = 750;
            int spaceSize = 24;
            // Works in integer arithmetic. For cum = 3 and 4 items, (750 - 4*24)/3 + 24 = 218 + 24
            // = 242 per row.
            itemSize = (int) ((itemSize - (cum + 1) * spaceSize) / cum + spaceSize);//spaceSize是gridview的间距
            // The row count includes the add cell. With 4 items and 3 columns, ceil(5/3) = 2 rows,
            // giving 484, and then 484 + 24 = 508 is sent as height.
            itemSize *= (int) Math.ceil((dataSize + 1) * 1.0 / cum);//1是 添加+
            itemSize += spaceSize; //spaceSize是gridview的上下间距
            params.put("height", itemSize);
        }

        // A global event, so any page listener on datachange_callback gets it, not only this
        // component's element.
        getInstance().fireGlobalEventCallback("datachange_callback", params);
    }

    @Override
    public void onUpload(boolean isComplete, List<VideoPicUploadEntity> entities) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isComplete ? (byte) 1 : (byte) 0), entities}, this,
                changeQuickRedirect, false, 8516, new Class[]{boolean.class, List.class}, void.class).isSupported) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("is_complete",isComplete);
        // count and media_list both come from the list the view passes in, not from the grid's
        // current entities.
        params.put("count", entities.size());
        params.put("media_list", entities);

        getInstance().fireGlobalEventCallback("upload_callback", params);
    }

    /**
     * Each prop setter from here on does nothing if the bundle does not exist yet. Otherwise it
     * stores its key and rebuilds the view with the whole bundle, so values set earlier are kept.
     */
    @WXComponentProp(name = "allowsize")
    public void setAllowedSize(int allowsize) {
        if (PatchProxy.proxy(new Object[]{allowsize}, this, changeQuickRedirect, false, 8517,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if (bundle == null)
            return;
        bundle.putInt("allowedSize", allowsize);
        getHostView().initView(getContext(), bundle);
        getHostView().setDataChangeListener(this);
    }

    @WXComponentProp(name = "hint")
    public void setHint(String hint) {
        if (PatchProxy.proxy(new Object[]{hint}, this, changeQuickRedirect, false, 8518, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        if (bundle == null)
            return;
        bundle.putString("hint", hint);
        getHostView().initView(getContext(), bundle);
        getHostView().setDataChangeListener(this);
    }

    @WXComponentProp(name = "pagefrom")
    public void setPageFrom(String pageFrom) {
        if (PatchProxy.proxy(new Object[]{pageFrom}, this, changeQuickRedirect, false, 8519, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        if (bundle == null)
            return;
        bundle.putString("page_from", pageFrom);
        getHostView().initView(getContext(), bundle);
        getHostView().setDataChangeListener(this);
    }

    @WXComponentProp(name = "column")
    public void setColumn(int column) {
        if (PatchProxy.proxy(new Object[]{column}, this, changeQuickRedirect, false, 8520,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if (bundle == null)
            return;
        // cum changes along with the bundle, so the next dataChange computes height with the new
        // column count.
        cum = column;
        bundle.putInt("allow_column", column);
        getHostView().initView(getContext(), bundle);
        getHostView().setDataChangeListener(this);
    }

    @WXComponentProp(name = "recordtime")
    public void setRecordtime(int recordtime) {
        if (PatchProxy.proxy(new Object[]{recordtime}, this, changeQuickRedirect, false, 8521,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if (bundle == null)
            return;
        bundle.putInt("record_time", recordtime);
        getHostView().initView(getContext(), bundle);
        getHostView().setDataChangeListener(this);
    }

    @WXComponentProp(name = "bucket")
    public void setBucket(String bucket) {
        if (PatchProxy.proxy(new Object[]{bucket}, this, changeQuickRedirect, false, 8522, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        if (bundle == null)
            return;
        bundle.putString("bucket", bucket);
        getHostView().initView(getContext(), bundle);
        getHostView().setDataChangeListener(this);
    }

    //以750宽度为基准换算成屏幕像素
    @WXComponentProp(name = "hint_margin")
    public void setHintMargin(int margin) {
        if (PatchProxy.proxy(new Object[]{margin}, this, changeQuickRedirect, false, 8523,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if (bundle == null)
            return;
        // Converts from the 750-unit Weex width to screen pixels. A 1080 px screen with margin=30 gives
        // 1080/750*30 = 43.2, stored as 43.
        bundle.putInt("hint_margin", (int) ((float) DisplayUtil.getScreenWidth() / 750 * margin));
        getHostView().initView(getContext(), bundle);
        getHostView().setDataChangeListener(this);
    }

    @WXComponentProp(name = "empty_photo_count")
    public void setEmptyPhotoCount(int count) {
        if (PatchProxy.proxy(new Object[]{count}, this, changeQuickRedirect, false, 8524,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if (bundle == null)
            return;
        // Stored as given, with no unit conversion, unlike hint_margin.
        bundle.putInt("empty_photo_count", count);
        getHostView().initView(getContext(), bundle);
        getHostView().setDataChangeListener(this);
    }


    @Override
    public void onActivityDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8525, new Class[0], void.class).isSupported) {
            return;
        }
        // The parent's destroy handling runs first, then the receiver that the host view
        // registered is removed.
        super.onActivityDestroy();
        // The host view can be missing if the component was never built, so the receiver is
        // removed only when it exists.
        if (getHostView() != null) {
            getHostView().unRegisterReceiver();
        }
    }

    /**
     * Static, with an explicit reference to the component, and run on the app handler 500 ms after
     * setVideoPicEntities found no view.
     */
    private static class VideoPicEntitiesRetry implements Runnable
    {
        public static ChangeQuickRedirect changeQuickRedirect;
        final WXUploadImageVideoView component;
        /**
         * The parsed entities waiting to be applied, held until run.
         */
        final List entities;

        VideoPicEntitiesRetry(WXUploadImageVideoView owner, List pendingEntities)
        {
            component = owner;
            entities = pendingEntities;
        }

        @Override
        public void run()
        {
            if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8526, new Class[0], Void.TYPE).isSupported)
            {
                return;
            }
            // If the view still does not exist after the delay, the entities are dropped and no
            // further retry is posted.
            if(component.view != null)
            {
                component.view.setVideoPicEntities(entities);
                component.view.refreshGv();
                return;
            } else
            {
                return;
            }
        }
    }
}
