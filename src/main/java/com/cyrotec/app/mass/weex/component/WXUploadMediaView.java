/*
 * Bridges a native media-upload grid (UpLoadMediaView) into Weex as a component that script can
 * configure, query and listen to. initComponentHostView builds a Builder with defaults and creates
 * the view. Each prop setter then changes that same Builder, rebuilds the view with initView and
 * re-registers this component through initListener. Native callbacks for data changes, uploads,
 * pick counts, drags and layout come back here and are sent to script twice: as a global event and
 * as a component event with the same name and payload. Every method first asks PatchProxy whether
 * the call is handled elsewhere and returns that result instead of running its own body.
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
import com.taobao.weex.bridge.WXBridgeManager;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.action.GraphicActionUpdateStyle;
import com.taobao.weex.ui.action.GraphicPosition;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.media.apiEntity.SavedPicPath;
import com.cyrotec.app.business.media.apiEntity.VideoPicUploadEntity;
import com.cyrotec.app.business.media.presenter.UploadMediaPresenter;
import com.cyrotec.app.business.media.view.UpLoadMediaView;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.mass.weex.R;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.DisplayUtil;
import com.cyrotec.app.util.JsonHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.cyrotec.app.ui.view.DragSortGridView;

/**
 * 上传图片/视频控件
 */
public class WXUploadMediaView extends WXComponent<UpLoadMediaView> implements UploadMediaPresenter.UploadFileCallback, UpLoadMediaView.DataChangeListener, UpLoadMediaView.SelectPicListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The same object that initComponentHostView returns as the host view; it stays null until
     * then, and the JS methods check it before use.
     */
    UpLoadMediaView view;
    /**
     * One Builder shared by every setter. Changes add up across prop updates, because each
     * initView call receives the whole accumulated configuration.
     */
    private UpLoadMediaView.Builder bundle;
    /**
     * Column count, written only by setColumn. dataChange uses it to compute the height it
     * reports, and leaves the height out while it is 0.
     */
    private int cum;
    /**
     * Set in initComponentHostView. Setters that look up dimension resources return early while it
     * is still null.
     */
    private Context context;
    private List<VideoPicUploadEntity> videoPicEntities = new ArrayList<VideoPicUploadEntity>();
    int oldWidth;//记录上次布局的大小，防止重复触发layout事件
    int oldHeight;

    /**
     * Set by the measure_by_android prop. GridSizeListener reads it to decide whether a native
     * grid size should resize this component.
     */
    boolean measure_by_android;

    public WXUploadMediaView(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }

    public WXUploadMediaView(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    /**
     * 初始化视图
     */
    @Override
    public UpLoadMediaView initComponentHostView(Context context) {
        // Clears the SavedPicPath singleton's list, map and path before the view is built, so
        // entries left in that shared store do not carry into this view. The data-change and
        // pick-count listeners are not attached here; initListener attaches them once a setter or
        // setProperty has run initView.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 8527, new Class[]{Context.class}, UpLoadMediaView.class);
        if (result.isSupported) {
            return (UpLoadMediaView) result.result;
        }
        //清除已保存的图片路径
        SavedPicPath.getInstance().removeList();
        SavedPicPath.getInstance().removeMap();
        SavedPicPath.getInstance().clearPicPath();

        this.context = context;
        bundle = new UpLoadMediaView.Builder();
        bundle.setPaddingBottom(10);
        bundle.setVideoDuration(1);
        bundle.setCropEnabled(true);
        bundle.setShowTakePhoto(true);
        bundle.setDeleteEnabled(true);
        bundle.setAllowDrag(true);
        bundle.setBucket("app");
        bundle.setAdapterOption(2131231302);

        bundle.setDragListener(new DragToJsListener(this));

        view = new UpLoadMediaView(context, bundle);
        view.setUploadFileCallback(this);
        view.setOnNativeLayout(new GridSizeListener(this));
        return view;
    }

    /**
     * Passes picker and camera results from the activity to the host view. The view therefore only
     * receives results that the Weex instance forwards to this component.
     */
    @Override
    @JSMethod(uiThread = false)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 8528, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        getHostView().onActivityResult(requestCode, resultCode, data);
    }


    @Override
    @JSMethod(uiThread = false)
    public void onActivityResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8529, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResume();
    }

    /**
     * 使用js调用组件设置最大可选文件总数和推荐显示标题.
     */
    @JSMethod
    public void setProperty(int videoDuration, String hintText, int paddingBottom, String stat_source, int column, String bucket) {
        if (PatchProxy.proxy(new Object[]{videoDuration, hintText, paddingBottom, stat_source, column, bucket}, this, changeQuickRedirect, false, 8530, new Class[]{Integer.TYPE, String.class, Integer.TYPE, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike the prop setters, this creates a builder when none exists. Before the host view
        // was initialised it only fills that builder, which the host view's setup replaces.
        if (bundle == null) {
            bundle = new UpLoadMediaView.Builder();
        }
        bundle.setVideoDuration(videoDuration);
        bundle.setHintText(hintText);
        bundle.setPaddingBottom(paddingBottom);
        bundle.setStatSource(stat_source);
        bundle.setColumnNum(column);
        bundle.setBucket(bucket);
        if (getHostView() == null) return;
        getHostView().initView(getContext(), bundle);
        initListener();
    }

    /**
     * client获取已上传的视频，图片的properties
     */
    @JSMethod
    public void getUpLoadEntities(JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 8531, new Class[]{JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Does nothing when there is no callback or no view, so the script gets no reply in those
        // cases. When the view returns a null list, the reply is the literal "{}" rather than an
        // empty JSON array.
        if (callback == null || view == null) return;
        List<VideoPicUploadEntity> entities = view.getUpLoadEntities();
        callback.invoke((entities == null) ? "{}" : JsonHelper.toJson(entities));
    }


    /**
     * 给控件设置服务器上已有的图片
     */
    @JSMethod
    public void setVideoPicEntities(String jsonString) {
        if (PatchProxy.proxy(new Object[]{jsonString}, this, changeQuickRedirect, false, 8532, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null, unparseable or empty list returns here without touching the view.
        final List<VideoPicUploadEntity> entitiesList = JsonHelper.jsonToList(jsonString, VideoPicUploadEntity[].class);
        if (entitiesList == null || entitiesList.size() <= 0) return;
        if (view != null) {
            resotreMedia(entitiesList);
        } else {
            // The view may not exist yet, so restoring is tried once more after 500 ms on the app
            // handler. If the view is still null at that point, RestoreMediaRetry drops the list
            // and nothing retries again.
            BaseYMTApp.getApp().getHandler().postDelayed(new RestoreMediaRetry(this, entitiesList), 500);
        }
    }

    /**
     * Passes the server-side entities to the view in three calls: handleServerList, then
     * setVideoPicEntities, then initGv.
     */
    final void resotreMedia(List<VideoPicUploadEntity> videoPicEntities) {
        if (PatchProxy.proxy(new Object[]{videoPicEntities}, this, changeQuickRedirect, false, 8533, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view == null) return;
        view.handleServerList(videoPicEntities);
        view.setVideoPicEntities(videoPicEntities);
        view.initGv();
    }

    /**
     * 添加或者删除图片的回调
     */
    @Override
    public void dataChange() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8534, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        if (view == null) {
            return;
        }
        // If the view's list were null, the has_data check would handle it, but the size calls
        // just below would not.
        map.put("has_data", view.getVideoPicEntities() != null && view.getVideoPicEntities().size() > 0);
        map.put("current_id", currentPageId);
        map.put("count", view.getVideoPicEntities().size());
        map.put("media_list", view.getVideoPicEntities());
        int count = view.getVideoPicEntities().size();
        int c = cum;
        // Example with column 4 and 5 entities: itemWidth = (750 - 5*24)/4 + 24 = 157 + 24 = 181
        // (integer division). Rows = ceil((5+1)/4) = 2, so height = 181*2 + 24 = 386. The +1
        // leaves room for one cell more than the entity count.
        if (c != 0) {
            int itemWidth = (750 - (c + 1) * 24) / c + 24;
            double trueRow = (int) Math.ceil((count + 1) * 1.0 / c);
            int trueHeight = (int) (itemWidth * trueRow + 24);
            map.put("height", trueHeight);
        }
        // Both the global callback and the component event carry the same map. Script can listen
        // either way.
        getInstance().fireGlobalEventCallback("datachange_callback", map);
        fireEvent("datachange_callback", map);
    }

    /**
     * Reports upload progress to script, tagged with currentPageId. The list must be non-null,
     * because its size is read without a check.
     */
    @Override
    public void onUpload(boolean isComplete, List<VideoPicUploadEntity> list) {
        if (PatchProxy.proxy(new Object[]{new Byte(isComplete ? (byte) 1 : (byte) 0), list}, this, changeQuickRedirect, false, 8535, new Class[]{Boolean.TYPE, List.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("is_complete", isComplete);
        map.put("current_id", currentPageId);
        map.put("count", list.size());
        map.put("media_list", list);
        getInstance().fireGlobalEventCallback("upload_callback", map);
        fireEvent("upload_callback", map);
    }

    /**
     * 限制最大文件数目.
     */
    @WXComponentProp(name = "allowsize")
    public void setAllowedSize(int size) {
        if (PatchProxy.proxy(new Object[]{size}, this, changeQuickRedirect, false, 8536, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Prop setters share one pattern: do nothing before the host view has created the Builder,
        // change one Builder field, rebuild the view from the whole Builder, then re-register this
        // component's listeners. The allowsize value is stored through setVideoDuration.
        if (bundle == null) return;
        bundle.setVideoDuration(size);
        getHostView().initView(getContext(), bundle);
        initListener();
    }


    /**
     * 设置压缩质量
     */
    @WXComponentProp(name = "compress_level")
    public void setCompressLevel(int level) {
        if (PatchProxy.proxy(new Object[]{level}, this, changeQuickRedirect, false, 8537, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (bundle == null) return;


        // Unlike the other setters, this one only changes the Builder. The compress_level value,
        // stored through setMaxSelect, takes effect at the next rebuild caused by another setter
        // or setProperty.
        bundle.setMaxSelect(level);
    }

    /**
     * Stays -1 until the current_page prop is set. It is copied into every datachange_callback and
     * upload_callback payload.
     */
    private int currentPageId = -1;//页面标识，随回调传回以区分来源

    @WXComponentProp(name = "current_page")
    public void setCurrentPage(int id) {
        this.currentPageId = id;
    }

    /**
     * 设置录制最短时间.
     */
    @WXComponentProp(name = "minrecordtime")
    public void setMinRecordTime(int time) {
        if (PatchProxy.proxy(new Object[]{time}, this, changeQuickRedirect, false, 8538, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Values of 0 or less are ignored, and so is any call made before initComponentHostView
        // has stored the context. A valid value is stored through setPaddingTop.
        if (bundle == null || time <= 0 || context == null) return;
        bundle.setPaddingTop(time);
        getHostView().initView(getContext(), bundle);
        initListener();
    }

    /**
     * 设置录制最长时间.
     */
    @WXComponentProp(name = "maxrecordtime")
    public void setMaxRecordTime(int time) {
        if (PatchProxy.proxy(new Object[]{time}, this, changeQuickRedirect, false, 8539, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (bundle == null) return;
        // The maxrecordtime and recordtime props both write setPaddingBottom, so whichever prop is
        // applied last wins.
        bundle.setPaddingBottom(time);
        getHostView().initView(getContext(), bundle);
        initListener();
    }

    /**
     * 设置列表样式
     */
    @WXComponentProp(name = "liststyle")
    public void setListStyle(int style) {
        if (PatchProxy.proxy(new Object[]{style}, this, changeQuickRedirect, false, 8540, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (bundle == null) return;

        bundle.setListStyle(style);
        getHostView().initView(getContext(), bundle);
        initListener();
    }

    /**
     * 设置最大文件字节
     */
    @WXComponentProp(name = "maxfilebyte")
    public void setMaxFileByte(int size) {
        if (PatchProxy.proxy(new Object[]{size}, this, changeQuickRedirect, false, 8541, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (bundle == null) return;
        bundle.setMaxVideoSize(size);
        getHostView().initView(getContext(), bundle);
        initListener();
    }

    /**
     * 是否有视频 1:有视频2：无视频
     */
    @WXComponentProp(name = "hasvideo")
    public void setHasvideo(int type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 8542, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (bundle == null) return;
        // Only 1 turns the option on; 2 or any other value turns it off. The same rule holds for
        // has_pic, allowgallery, need_crop, show_first_tab and drag_enable.
        bundle.setCropEnabled(type == 1);
        getHostView().initView(getContext(), bundle);
        initListener();
    }

    /**
     * 是否有照片 1:有2：无
     */
    @WXComponentProp(name = "has_pic")
    public void setHasPic(int type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 8543, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (bundle == null) return;
        bundle.setShowTakePhoto(type == 1);
        getHostView().initView(getContext(), bundle);
        initListener();
    }

    /**
     * 是否有相册 1:有2：无
     */
    @WXComponentProp(name = "allowgallery")
    public void setAllowGallery(int type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 8544, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (bundle == null) return;
        bundle.setAllowDrag(type == 1);
        getHostView().initView(getContext(), bundle);
        initListener();
    }

    /**
     * 设置提示
     */
    @WXComponentProp(name = "hint")
    public void setHint(String hint) {
        if (PatchProxy.proxy(new Object[]{hint}, this, changeQuickRedirect, false, 8545, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bundle == null) return;
        bundle.setHintText(hint);
        getHostView().initView(getContext(), bundle);
        initListener();
    }

    /**
     * 统计参数
     */
    @WXComponentProp(name = "pagefrom")
    public void setPageFrom(String from) {
        if (PatchProxy.proxy(new Object[]{from}, this, changeQuickRedirect, false, 8546, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bundle == null) return;
        bundle.setStatSource(from);
        getHostView().initView(getContext(), bundle);
        initListener();
    }

    /**
     * 图片组件列数
     */
    @WXComponentProp(name = "column")
    public void setColumn(int column) {
        if (PatchProxy.proxy(new Object[]{column}, this, changeQuickRedirect, false, 8547, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (bundle == null) return;
        // Also kept in cum so that dataChange can compute the reported height, and cum changes
        // only when this prop is applied.
        this.cum = column;
        bundle.setColumnNum(column);
        getHostView().initView(getContext(), bundle);
        initListener();
    }

    /**
     * 设置视频最大长度
     */
    @WXComponentProp(name = "recordtime")
    public void setRecordtime(int recordTime) {
        if (PatchProxy.proxy(new Object[]{recordTime}, this, changeQuickRedirect, false, 8548, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (bundle == null) return;
        bundle.setPaddingBottom(recordTime);
        getHostView().initView(getContext(), bundle);
        initListener();
    }

    /**
     * 设置图片分目录
     */
    @WXComponentProp(name = "bucket")
    public void setBucket(String bucket) {
        if (PatchProxy.proxy(new Object[]{bucket}, this, changeQuickRedirect, false, 8549, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bundle == null) return;
        bundle.setBucket(bucket);
        getHostView().initView(getContext(), bundle);
        initListener();
    }

    /**
     * 推荐照相示例图
     */
    @WXComponentProp(name = "add_pic_url")
    public void setAdd_pic_url(String add_pic_url) {
        if (PatchProxy.proxy(new Object[]{add_pic_url}, this, changeQuickRedirect, false, 8550, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bundle == null) return;
        bundle.setSubtitle(add_pic_url);
        getHostView().initView(getContext(), bundle);
        initListener();
    }

    /**
     * 设置hint的上边距
     */
    @WXComponentProp(name = "hint_margin")
    public void setHintMargin(int value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 8551, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (bundle == null) return;
        // Scales the value by screen width / 750. On a 1080 px wide screen, 30 becomes
        // (1080/750)*30 = 43.2, which is truncated to 43 px.
        bundle.setHintMargin((int) ((1.f * DisplayUtil.getScreenWidth() / 750) * value));
        getHostView().initView(getContext(), bundle);
        initListener();
    }

    /**
     * 设置是否需要裁剪
     */
    @WXComponentProp(name = "need_crop")
    public void setCrop(int needCrop) {
        if (PatchProxy.proxy(new Object[]{needCrop}, this, changeQuickRedirect, false, 8552, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (bundle == null) return;
        bundle.setDeleteEnabled(needCrop == 1);
        getHostView().initView(getContext(), bundle);
        initListener();
    }

    /**
     * 设置根View的宽高,是否按照android传过来的宽高进行绘制
     */
    @WXComponentProp(name = "measure_by_android")
    public void setMeasure_by_android(int value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 8553, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only the flag is stored. Its effect comes through GridSizeListener, which resizes the
        // component only while the flag is set. initListener runs here even when bundle is null.
        this.measure_by_android = (value == 1);
        if (bundle != null) {
            getHostView().initView(getContext(), bundle);
        }
        initListener();
    }

    @WXComponentProp(name = "total_width")
    public void setWidth(int width) {
        if (PatchProxy.proxy(new Object[]{width}, this, changeQuickRedirect, false, 8554, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Widths of 0 or less, or calls made before the context exists, leave the Builder
        // unchanged.
        if (bundle == null || width <= 0 || context == null) return;
        // The number is turned into a dimension resource name: 200 becomes "px_200". A value with
        // no matching resource makes getResource return 0, and the setter stops there.
        String name = "px_" + width;
        int widthId = getResource(name);
        if (widthId == 0) return;
        int px = context.getResources().getDimensionPixelSize(widthId);
        // A resource that resolves to 0 px or less is ignored, so a zero width never reaches the
        // Builder.
        if (px <= 0) return;
        bundle.setLayoutWidth(px);
        getHostView().initView(getContext(), bundle);
        initListener();
    }

    @WXComponentProp(name = "total_height")
    public void setHeight(int height) {
        if (PatchProxy.proxy(new Object[]{height}, this, changeQuickRedirect, false, 8555, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (bundle == null || height <= 0 || context == null) return;
        String name = "px_" + height;
        int heightId = getResource(name);
        if (heightId == 0) return;
        int px = context.getResources().getDimensionPixelSize(heightId);
        if (px <= 0) return;
        // Resolved the same way as total_width, but the pixel height is stored through
        // setGridMode.
        bundle.setGridMode(px);
        getHostView().initView(getContext(), bundle);
        initListener();
    }

    /**
     * 默认显示空照片个数
     */
    @WXComponentProp(name = "empty_photo_count")
    public void setEmptyPhotoCount(int value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 8556, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (bundle == null) return;
        // The empty_photo_count value goes into the Builder's column field through setColumn. This
        // is separate from setColumnNum, which the column prop uses.
        bundle.setColumn(value);
        getHostView().initView(getContext(), bundle);
        initListener();
    }

    /**
     * 是否显示第一个标签页
     */
    @WXComponentProp(name = "show_first_tab")
    public void setShow_first_tab(int value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 8557, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (bundle == null) return;
        bundle.setVideoRecorderEnabled(value == 1);
        getHostView().initView(getContext(), bundle);
        initListener();
    }

    /**
     * 设置图片左右的间距
     */
    @WXComponentProp(name = "horizon_spacing")
    public void setHorizon_spacing(int value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 8558, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (bundle == null) return;
        if (context == null) return;
        String name = "px_" + value;
        int spacingId = getResource(name);
        // Unlike total_width and total_height, a resolved size of 0 px is still applied here.
        if (spacingId == 0) return;
        int px = context.getResources().getDimensionPixelSize(spacingId);
        bundle.setHorizontalGap(px);
        getHostView().initView(getContext(), bundle);
        initListener();
    }

    @WXComponentProp(name = "drag_enable")
    public void setDrag_enable(int value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 8559, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (bundle == null) return;
        bundle.setDragModel(value == 1);
        getHostView().initView(getContext(), bundle);
        initListener();
    }

    /**
     * Looks up a field of R.dimen by name through reflection. Its int value is the resource id,
     * and 0 means no such field. Because the field is static, the argument given to getInt is
     * ignored.
     */
    public int getResource(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 8560, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        try {
            Class<R.dimen> _class = R.dimen.class;
            Field field = _class.getField(name);
            return field.getInt(name);
        } catch (NoSuchFieldException e) {
            LocalLog.log(e, "com/ymt360/app/mass/weex/component/WXUploadMediaView");
        } catch (IllegalAccessException e) {
            LocalLog.log(e, "com/ymt360/app/mass/weex/component/WXUploadMediaView");
        }
        return 0;
    }

    /**
     * The view's receiver is unregistered before the framework's own teardown. Afterwards only the
     * saved list in SavedPicPath is cleared; its map and path stay as they were.
     */
    @Override
    public void onActivityDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8561, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            view.unRegisterReceiver();
        }
        super.onActivityDestroy();
        SavedPicPath.getInstance().removeList();
    }

    /**
     * 按原生测量的宽高更新组件尺寸
     *
     * @param width
     * @param height
     */
    public void updateSize(float width, float height) {
        // Keeps the current top and left and sets the size from the native measurement. Example: a
        // position at top 100 with height 400 becomes top 100, bottom 500. The four edges are then
        // read back from the position object for the style update.
        if (PatchProxy.proxy(new Object[]{width, height}, this, changeQuickRedirect, false, 8562, new Class[]{Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil.log("width ", width, "height", height);
        GraphicPosition pos = getLayoutPosition();
        updateDemission(pos.getTop(), pos.getTop() + height, pos.getLeft(), pos.getLeft() + width, height, width);
        Map<String, Object> map = new HashMap<>(4);
        map.put("top", pos.getTop());
        map.put("bottom", pos.getBottom());
        map.put("left", pos.getLeft());
        map.put("right", pos.getRight());
        updateStyle(map);
    }

    //更新根view的大小
    private void updateStyle(Map<String, Object> stylesMap) {
        // Applies the edge map as a style update straight on the render side, without a round trip
        // through script.
        if (PatchProxy.proxy(new Object[]{stylesMap}, this, changeQuickRedirect, false, 8563, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        GraphicActionUpdateStyle update = new GraphicActionUpdateStyle(getInstance(),
                getRef(),
                stylesMap,
                getPadding(),
                getMargin(),
                getBorder(),
                false
        );
        update.executeActionOnRender();
        // When the layout has any non-zero size, the width and height are also pushed to the
        // bridge. This lets the Weex layout use the native size instead of the size declared in
        // script.
        if (getLayoutWidth() != 0.f || getLayoutHeight() != 0.f) {
            WXBridgeManager.getInstance().setStyleWidth(getInstanceId(), getRef(), getLayoutWidth());
            WXBridgeManager.getInstance().setStyleHeight(getInstanceId(), getRef(), getLayoutHeight());
        }
    }

    /**
     * Called by the view with the number of items it wants picked. The count is sent on as
     * select_pic_callback with key "size".
     */
    @Override
    public void selectSize(int requestCount) {
        if (PatchProxy.proxy(new Object[]{requestCount}, this, changeQuickRedirect, false, 8564, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("size", requestCount);
        getInstance().fireGlobalEventCallback("select_pic_callback", map);
        fireEvent("select_pic_callback", map);
    }

    /**
     * Opens the view's picker when script asks for it. Before the host view exists, the call does
     * nothing.
     */
    @JSMethod
    public void startPick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8565, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            view.startPick();
        }
    }

    /**
     * Must follow every initView call; without it, dataChange and selectSize would not be called
     * after a rebuild. It uses getHostView without a null check.
     */
    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8566, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        getHostView().setDataChangeListener(this);
        getHostView().setSelectPicListener(this);
    }

    /**
     * Asks the host view to redraw its grid from its current data. Unlike startPick, it does not
     * check for a missing view.
     */
    @JSMethod
    public void refreshMediaView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8567, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        getHostView().notifyDataSetChange();
    }

    /**
     * Sends a drag in the grid to script as on_drag, through both the global event and the
     * component event. The payload's only entry is a new plain Object under key "get".
     */
    private static class DragToJsListener implements DragSortGridView.OnDragListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final WXUploadMediaView component;

        DragToJsListener(WXUploadMediaView owner) {
            this.component = owner;
        }

        @Override
        public void onDrag() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8568, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            HashMap<String, Object> map = new HashMap<>();
            map.put("get", new Object());
            this.component.getInstance().fireGlobalEventCallback("on_drag", map);
            this.component.fireEvent("on_drag", map);
        }
    }

    private static class GridSizeListener implements UpLoadMediaView.onNativeLayout {
        public static ChangeQuickRedirect changeQuickRedirect;
        final WXUploadMediaView component;

        GridSizeListener(WXUploadMediaView owner) {
            this.component = owner;
        }

        @Override
        public void onGridSizeChanged(int width, int height) {
            if (PatchProxy.proxy(new Object[]{Integer.valueOf(width), Integer.valueOf(height)}, this, changeQuickRedirect, false, 8569, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            } else if (this.component.oldWidth <= 0 || this.component.oldHeight <= 0 || this.component.oldWidth != width || this.component.oldHeight != height) {
                this.component.oldWidth = width;
                this.component.oldHeight = height;
                if (this.component.measure_by_android) {
                    this.component.updateSize((float) width, (float) height);
                }
                LogUtil.log("onlayout", Integer.valueOf(width), Integer.valueOf(height));
            }
        }
    }

    /**
     * The single delayed retry from setVideoPicEntities. It restores the list it was given only if
     * the view exists by the time it runs.
     */
    private static class RestoreMediaRetry implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        final List entitiesList;
        final WXUploadMediaView component;

        RestoreMediaRetry(WXUploadMediaView owner, List pendingEntities) {
            this.component = owner;
            this.entitiesList = pendingEntities;
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8570, new Class[0], Void.TYPE).isSupported) {
                return;
            } else if (this.component.view != null) {
                this.component.resotreMedia(this.entitiesList);
            }
        }
    }
}
