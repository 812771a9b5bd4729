/*
 * Bridges a native media grid view, TopLineMediaView, into Weex so JS pages can pick, show and
 * upload photos and videos. initComponentHostView builds the view from a shared Builder held in
 * bundle, filled with defaults; setProperty and each attribute setter then change that Builder and
 * call initView again with it. Changes in the grid come back through dataChange and onUpload and
 * are sent to the page as the global events "datachange_callback" and "upload_callback". The
 * Builder exists only after initComponentHostView or setProperty has run, so attribute setters
 * called before either one do nothing. The column count is kept in cum because dataChange needs it
 * to work out the grid height.
 */
package com.cyrotec.app.mass.weex.component;

import android.content.Context;
import android.content.Intent;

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
import com.cyrotec.app.business.media.apiEntity.PhotoItem;
import com.cyrotec.app.business.media.apiEntity.VideoPicUploadEntity;
import com.cyrotec.app.business.media.view.TopLineMediaView;
import com.cyrotec.app.mass.weex.R;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.DisplayUtil;
import com.cyrotec.app.util.JsonHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementing both listener interfaces lets the host view call dataChange and onUpload on this
 * component, which forward them to JS as global events.
 */
public class WXTopLineMediaView extends WXComponent<TopLineMediaView> implements
        TopLineMediaView.DataChangeListener,TopLineMediaView.UploadFileCallback {
    /**
     * Checked by PatchProxy.proxy at the start of every method here; when the proxy reports the
     * call as supported, its result is used and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once by initComponentHostView and shared with VideoPicEntitiesRetry; null until
     * then, which the JS methods and onActivityDestroy test for.
     */
    TopLineMediaView view;
    /**
     * Saved by initComponentHostView; setWidth, setHeight and setMinRecordTime return early while
     * it is null, and setWidth and setHeight read dimension resources through it.
     */
    private Context context;

    public WXTopLineMediaView(WXSDKInstance instance, WXVContainer parent,
                              int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }

    public WXTopLineMediaView(WXSDKInstance instance, WXVContainer parent,
                              BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    private TopLineMediaView.Builder bundle;

    private List<VideoPicUploadEntity> videoPicEntities = new ArrayList<>();
    @Override
    public TopLineMediaView initComponentHostView(Context context) {
        // When the proxy handles this call, its TopLineMediaView is returned and no view or
        // Builder is built here.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 8483,
                new Class[]{Context.class}, TopLineMediaView.class);
        if (result.isSupported) {
            return (TopLineMediaView) result.result;
        }
        this.context = context;
        // Only the first call builds the Builder and view; later calls return the same view and
        // leave the current Builder settings unchanged.
        if (view == null) {
            // Defaults: one item at most, 10 for record time, video allowed, take-photo shown,
            // multi-select, adding allowed, bucket "app". Attribute setters and setProperty
            // overwrite these later.
            bundle = new TopLineMediaView.Builder();
            bundle.setRecordTime(10);
            bundle.setMaxCount(1);
            bundle.setAllowVideo(true);
            bundle.setShowTakePhoto(true);
            bundle.setSingleSelect(false);
            bundle.setAllowAdd(true);
            bundle.setBucket("app");
            bundle.setAdapterOption(R.drawable.default_my);

            view = new TopLineMediaView(context, bundle);
            // Only the upload callback is registered here; the data-change listener is attached
            // later by setProperty or an attribute setter, right after initView.
            view.setUploadFileCallback(this);
        }
        return view;
    }

    @Override
    @JSMethod(uiThread = false)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this,
                changeQuickRedirect, false, 8484, new Class[]{int.class, int.class, Intent.class},
                void.class).isSupported) {
            return;
        }
        // Passes the picker or camera result to the host view, which handles the media that came
        // back.
        getHostView().onActivityResult(requestCode, resultCode, data);
    }

    @JSMethod
    public void setProperty(int allowSize, String hint, int hasVideo, String pageFrom, int column, String bucket) {
        if (PatchProxy.proxy(new Object[]{new Integer(allowSize), hint, new Integer(hasVideo), pageFrom,
                        new Integer(column), bucket}, this, changeQuickRedirect, false, 8485,
                new Class[]{int.class, String.class, int.class, String.class, int.class, String.class},
                void.class).isSupported) {
            return;
        }
        // Creating the Builder when it is missing makes setProperty work even before
        // initComponentHostView, unlike the single attribute setters, which return early in that
        // case.
        if (bundle == null) {
            bundle = new TopLineMediaView.Builder();
        }
        bundle.setMaxCount(allowSize);
        bundle.setHintText(hint);
        // Only hasVideo == 1 allows video; 0, 2 or any other value turns it off.
        bundle.setAllowVideo(hasVideo == 1);
        bundle.setPageFrom(pageFrom);
        bundle.setColumnCount(column);
        bundle.setBucket(bucket);
        // All six values are applied with a single initView, in place of the six rebuilds that
        // setting each attribute on its own would cause.
        getHostView().initView(getContext(), bundle);
        getHostView().setDataChangeListener(this);
    }

    @JSMethod
    public void getUpLoadEntities(JSCallback jsCallback) {
        if (PatchProxy.proxy(new Object[]{jsCallback}, this, changeQuickRedirect, false, 8486,
                new Class[]{JSCallback.class}, void.class).isSupported) {
            return;
        }
        // A null callback means no reply; otherwise the host view's entities are sent as JSON, or
        // "{}" when the host view returns null.
        if (jsCallback != null) {
            jsCallback.invoke(view.getUpLoadEntities() == null ? "{}" : JsonHelper.toJson(view.getUpLoadEntities()));
        }
    }

    @JSMethod
    public void setVideoPicEntities(String picEntities) {
        if (PatchProxy.proxy(new Object[]{picEntities}, this, changeQuickRedirect, false, 8487,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }

        // Parses the JSON array into a local list that hides the field of the same name; only the
        // local list reaches the view.
        List<VideoPicUploadEntity> videoPicEntities = JsonHelper.toList(picEntities, VideoPicUploadEntity[].class);
        // A null result or an empty array changes nothing and schedules no retry.
        if (null != videoPicEntities && videoPicEntities.size() > 0) {
            if (null != view) {
                // refreshGv after setting the list makes the grid show the new entities.
                view.setVideoPicEntities(videoPicEntities);
                view.refreshGv();
            } else {
                // the host view is not created yet, retry later
                BaseYMTApp.getApp().getHandler().postDelayed(new VideoPicEntitiesRetry(this, videoPicEntities), 500L);
            }
        }
    }

    @Override
    public void dataChange() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8488, new Class[0],
                void.class).isSupported) {
            return;
        }
        Map<String, Object> property = new HashMap<>();
        // has_data is true only when the list is non-null and holds at least one entity.
        property.put("has_data", view.getVideoPicEntities() != null && view.getVideoPicEntities().size() > 0);
        property.put("count", view.getVideoPicEntities().size());
        property.put("media_list", view.getVideoPicEntities());

        int videoPicListCount = view.getVideoPicEntities().size();
        // cum stays 0 until the column attribute is set, so no "height" key is sent before then,
        // which also keeps the division from dividing by zero.
        if (cum != 0) {
            // Height of one row on a 750-unit-wide layout with 24-unit gaps. For cum = 4: (750 -
            // 5*24) / 4 = 630 / 4 = 157 by integer division, plus 24 gives 181.
            int videoPicViewHeight = 24 + (750 - ((cum + 1) * 24)) / cum;
            // Counts rows for one cell more than the entity count. With cum = 4 and 3 entities,
            // ceil(4 / 4.0) = 1 row, so 181; with 4 entities, ceil(5 / 4.0) = 2 rows, so 362, and
            // adding 24 gives 386.
            videoPicViewHeight *= (int) Math.ceil((videoPicListCount + 1) * 1.0 / cum);
            videoPicViewHeight += 24;
            property.put("height", videoPicViewHeight);
        }

        // Sent as a global event, so any listener on the Weex instance gets it, not just this
        // element.
        getInstance().fireGlobalEventCallback("datachange_callback", property);
    }

    @Override
    public void onUpload(boolean complete, List<VideoPicUploadEntity> videoPicEntities) {
        if (PatchProxy.proxy(new Object[]{new Byte(complete ? (byte) 1 : (byte) 0), videoPicEntities}, this,
                changeQuickRedirect, false, 8489, new Class[]{boolean.class, List.class},
                void.class).isSupported) {
            return;
        }
        // is_complete carries the host view's completion flag; count and media_list describe the
        // list it passed in.
        Map<String, Object> property = new HashMap<>();
        property.put("is_complete", complete);
        property.put("count", videoPicEntities.size());
        property.put("media_list", videoPicEntities);
        getInstance().fireGlobalEventCallback("upload_callback", property);
    }

    // 最多允许上传张数
    @WXComponentProp(name = "allowsize")
    public void setAllowedSize(int allowsize) {
        if (PatchProxy.proxy(new Object[]{new Integer(allowsize)}, this, changeQuickRedirect, false, 8490,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // Every attribute setter stops here until initComponentHostView or setProperty has created
        // the Builder, so a value that arrives earlier is dropped.
        if (bundle == null) {
            return;
        }
        bundle.setMaxCount(allowsize);
        // Each attribute change rebuilds the view from the full Builder and then attaches the
        // data-change listener again.
        getHostView().initView(getContext(), bundle);
        getHostView().setDataChangeListener(this);
    }

    // 是否允许上传视频
    @WXComponentProp(name = "hasvideo")
    public void setHasvideo(int hasvideo) {
        if (PatchProxy.proxy(new Object[]{new Integer(hasvideo)}, this, changeQuickRedirect, false, 8491,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if (bundle == null) {
            return;
        }
        bundle.setAllowVideo(hasvideo == 1);
        getHostView().initView(getContext(), bundle);
        getHostView().setDataChangeListener(this);
    }

    // 顶部提示语
    @WXComponentProp(name = "hint")
    public void setHint(String hint) {
        if (PatchProxy.proxy(new Object[]{hint}, this, changeQuickRedirect, false, 8492,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (bundle == null) {
            return;
        }
        bundle.setHintText(hint);
        getHostView().initView(getContext(), bundle);
        getHostView().setDataChangeListener(this);
    }

    // 标注调用页面
    @WXComponentProp(name = "pagefrom")
    public void setPageFrom(String pagefrom) {
        if (PatchProxy.proxy(new Object[]{pagefrom}, this, changeQuickRedirect, false, 8493,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (bundle == null) {
            return;
        }
        bundle.setPageFrom(pagefrom);
        getHostView().initView(getContext(), bundle);
        getHostView().setDataChangeListener(this);
    }

    /**
     * Column count kept for the height formula in dataChange; written only by setColumn, after its
     * null-Builder check.
     */
    private int cum;
    // 图片列表列数
    @WXComponentProp(name = "column")
    public void setColumn(int column) {
        if (PatchProxy.proxy(new Object[]{new Integer(column)}, this, changeQuickRedirect, false, 8494,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if (bundle == null) {
            return;
        }
        // Stored before the rebuild, so a dataChange fired during initView already uses the new
        // column count.
        cum=column;
        bundle.setColumnCount(column);
        getHostView().initView(getContext(), bundle);
        getHostView().setDataChangeListener(this);
    }
    // 视频最大录制时间
    @WXComponentProp(name = "recordtime")
    public void setRecordtime(int recordtime) {
        if (PatchProxy.proxy(new Object[]{new Integer(recordtime)}, this, changeQuickRedirect, false, 8495,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if (bundle == null) {
            return;
        }
        bundle.setRecordTime(recordtime);
        getHostView().initView(getContext(), bundle);
        getHostView().setDataChangeListener(this);
    }

    // 上传到对应的bucket
    @WXComponentProp(name = "bucket")
    public void setBucket(String bucket) {
        if (PatchProxy.proxy(new Object[]{bucket}, this, changeQuickRedirect, false, 8496,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (bundle == null) {
            return;
        }
        bundle.setBucket(bucket);
        getHostView().initView(getContext(), bundle);
        getHostView().setDataChangeListener(this);
    }

    // 提示语距控件左右边距
    @WXComponentProp(name = "hint_margin")
    public void setHintMargin(int hint_margin) {
        if (PatchProxy.proxy(new Object[]{new Integer(hint_margin)}, this, changeQuickRedirect, false, 8497,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if (bundle == null) {
            return;
        }
        // Scaled linearly by hint_margin / 750: with DisplayUtil.getScreenWidth() returning 1080 and
        // hint_margin 30, 1080 / 750 * 30 = 43.2, stored as 43.
        bundle.setCropType((int) (DisplayUtil.getScreenWidth() / 750f * hint_margin));
        getHostView().initView(getContext(), bundle);
        getHostView().setDataChangeListener(this);
    }

    // 是否需要裁剪
    @WXComponentProp(name = "need_crop")
    public void setCrop(int need_crop) {
        if (PatchProxy.proxy(new Object[]{new Integer(need_crop)}, this, changeQuickRedirect, false, 8498,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if (bundle == null) {
            return;
        }
        bundle.setSingleSelect(need_crop==1);
        getHostView().initView(getContext(), bundle);
        getHostView().setDataChangeListener(this);
    }

    // 裁剪宽度
    @WXComponentProp(name = "total_width")
    public void setWidth(int total_width) {
        if (PatchProxy.proxy(new Object[]{new Integer(total_width)}, this, changeQuickRedirect, false, 8499,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // Non-positive sizes and a missing context are ignored, leaving the earlier width in the
        // Builder.
        if (bundle == null|| total_width <= 0 || context ==null) {
            return;
        }

        // Maps the number to a dimension named "px_" plus the value; total_width 200 looks up
        // px_200, and a name with no such resource gives 0, which ends the setter.
        int resId = getResource("px_" + total_width);
        if (resId == 0)
            return;
        // The resource is converted to pixels for this device, so the Builder gets device pixels
        // rather than the number from JS.
        int px = context.getResources().getDimensionPixelSize(resId);
        if (px <= 0)
            return;

        bundle.setWidth(px);
        getHostView().initView(getContext(), bundle);
        getHostView().setDataChangeListener(this);
    }

    // 裁剪高度
    @WXComponentProp(name = "total_height")
    public void setHeight(int total_height) {
        if (PatchProxy.proxy(new Object[]{new Integer(total_height)}, this, changeQuickRedirect, false, 8500,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if (bundle == null|| total_height <= 0|| context ==null) {
            return;
        }
        // Same lookup as setWidth: total_height 120 needs a dimension named px_120, otherwise
        // nothing changes.
        int resId = getResource("px_" + total_height);
        if (resId == 0)
            return;
        int px = context.getResources().getDimensionPixelSize(resId);
        if (px <= 0)
            return;
        bundle.setHeight(px);
        getHostView().initView(getContext(), bundle);
        getHostView().setDataChangeListener(this);
    }

    // 空图片占位的数量
    @WXComponentProp(name = "empty_photo_count")
    public void setEmptyPhotoCount(int empty_photo_count) {
        if (PatchProxy.proxy(new Object[]{new Integer(empty_photo_count)}, this, changeQuickRedirect, false, 8501,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if (bundle == null) {
            return;
        }
        bundle.setEmptyPhotoCount(empty_photo_count);
        getHostView().initView(getContext(), bundle);
        getHostView().setDataChangeListener(this);
    }

    // 视频最小录制时间
    @WXComponentProp(name = "minrecordtime")
    public void setMinRecordTime(int minrecordtime) {
        if (PatchProxy.proxy(new Object[]{new Integer(minrecordtime)}, this, changeQuickRedirect, false, 8502,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // Zero or negative values are ignored; maxrecordtime has no such check.
        if (bundle == null||minrecordtime <=0 || context == null) {
            return;
        }
        bundle.setMinRecordTime(minrecordtime);
        getHostView().initView(getContext(), bundle);
        getHostView().setDataChangeListener(this);
    }

    // 视频最大录制时间
    @WXComponentProp(name = "maxrecordtime")
    public void setMaxRecordTime(int maxrecordtime) {
        if (PatchProxy.proxy(new Object[]{new Integer(maxrecordtime)}, this, changeQuickRedirect, false, 8503,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if (bundle == null) {
            return;
        }
        // recordtime and maxrecordtime both call setRecordTime, so whichever attribute is applied
        // last decides the value.
        bundle.setRecordTime(maxrecordtime);
        getHostView().initView(getContext(), bundle);
        getHostView().setDataChangeListener(this);
    }

    @WXComponentProp(name = "select_index")
    public void setSelectIndex(int select_index) {
        if (PatchProxy.proxy(new Object[]{new Integer(select_index)}, this, changeQuickRedirect, false, 8504,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // The index is passed to the Builder without a range check.
        if (bundle == null) {
            return;
        }
        bundle.setSelectIndex(select_index);
        getHostView().initView(getContext(), bundle);
        getHostView().setDataChangeListener(this);
    }

    // 选择的图片是否需要裁剪
    @WXComponentProp(name = "clip")
    public void setClip(boolean clip) {
        if (PatchProxy.proxy(new Object[]{new Byte(clip ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                8505, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        if (bundle == null) {
            return;
        }
        // The flag goes to the Builder's clip method; setCrop writes singleSelect, a separate
        // setting.
        bundle.clip(clip);
        getHostView().initView(getContext(), bundle);
        getHostView().setDataChangeListener(this);
    }

    /**
     * Returns the id of the R.dimen field named resName, or 0 when no such field exists or it
     * cannot be read; setWidth and setHeight treat 0 as "no such size".
     */
    public int getResource(String resName){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resName}, this, changeQuickRedirect, false, 8506,
                new Class[]{String.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        try{
           // Reads the static field through reflection; because the field is static, getInt
           // ignores the object passed in.
           return  R.dimen.class.getField(resName).getInt(resName);
        }catch (NoSuchFieldException e){
            LocalLog.log(e, "com/ymt360/app/mass/weex/component/WXTopLineMediaView");
        }catch (IllegalAccessException e){
            LocalLog.log(e, "com/ymt360/app/mass/weex/component/WXTopLineMediaView");
        }
        return 0;
    }

    @Override
    public void onActivityDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8507, new Class[0],
                void.class).isSupported) {
            return;
        }
        // The view may never have been created if the component is destroyed early, so
        // unregistering happens only when it exists, before the superclass cleanup.
        if(view!=null){
            view.unRegisterReceiver();
        }
        super.onActivityDestroy();
    }

    @JSMethod
    public void addVideoImageList(String videImgList) {
        if (PatchProxy.proxy(new Object[]{videImgList}, this, changeQuickRedirect, false, 8508,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Unlike setVideoPicEntities, a call made before the view exists is dropped, with no
        // delayed retry.
        if (view != null) {
            List<PhotoItem> photoItems = JsonHelper.toList(videImgList, PhotoItem[].class);
            view.addVideoImageList(photoItems);
        }
    }

    /**
     * Holds the component and the parsed entities until the main handler runs it, 500 ms after
     * setVideoPicEntities found no view.
     */
    private static class VideoPicEntitiesRetry implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        final WXTopLineMediaView component;
        final List videoPicEntities;

        VideoPicEntitiesRetry(WXTopLineMediaView component, List pendingEntities) {
            this.component = component;
            this.videoPicEntities = pendingEntities;
        }

        @Override
        public void run() {
            // A supported proxy result skips the retry entirely.
            if (PatchProxy
                    .proxy(new Object[0], this, changeQuickRedirect, false, 8509, new Class[0], Void.TYPE)
                    .isSupported) {
            } else if (null != this.component.view) {
                // The retry runs only once: if the view is still null now, these entities are not
                // applied and no further attempt is scheduled.
                this.component.view.setVideoPicEntities(this.videoPicEntities);
                this.component.view.refreshGv();
            }
        }
    }
}
