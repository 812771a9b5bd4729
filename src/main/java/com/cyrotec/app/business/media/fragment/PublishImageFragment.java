/*
 * Shows a grid of picked pictures and recorded videos for a publish form and uploads each picked
 * picture, keeping the shared item list in the SavedPicPath singleton. onCreate reads the
 * arguments, inflates the root layout once and builds the adapter and grid in getPageInfo. A
 * picker result goes from onActivityResult through handlerActivityResult, where entities are
 * resolved on an io thread, then to onPicsSelected, saveUpPic and upFile, which sends one upload
 * request per picture. completedResponse writes each returned picture name back into SavedPicPath
 * and lowers pendingUploadCount. Only when confirm returns true are the picture-name and video
 * lists filled for getFileNameList, getStringListFileName and getVideoPath, while a local
 * broadcast receiver adds or removes recorded videos.
 */
package com.cyrotec.app.business.media.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.cyrotec.app.R;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.YmtComponentActivity;
import com.cyrotec.app.business.YmtComponentFragment;
import com.cyrotec.app.business.media.TakePhotoManager;
import com.cyrotec.app.business.media.adapter.PublishPicsAdapter;
import com.cyrotec.app.business.media.apiEntity.PicNameEntity;
import com.cyrotec.app.business.media.apiEntity.SavedPicPath;
import com.cyrotec.app.business.media.apiEntity.VideoPicPreviewEntity;
import com.cyrotec.app.business.upload.api.PublishPictureUploadApi;
import com.cyrotec.app.internet.api.DataResponse;
import com.cyrotec.app.internet.api.IAPICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.mass.manager.PhoneNumberManager;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.dialog.DialogHelper;
import com.cyrotec.app.ui.toast.ToastUtil;
import com.cyrotec.app.util.DisplayUtil;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements View.OnClickListener so a host can forward a tap that opens the grid's last cell, and
 * IAPICallback so upload replies from upFile come back to completedResponse.
 */
@PageName("发布图片|发布图片")
public class PublishImageFragment extends YmtComponentFragment implements View.OnClickListener, IAPICallback {
    /**
     * Redirect hook checked at the top of most methods; while it is null each method runs its own
     * body, otherwise PatchProxy may handle the call and its result is returned instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /** The stat source of the supply publish form's picture block. */
    public static final String SOURCE_SUPPLY_IMG = "page_supply_img";
    /**
     * Maximum item count argument; an absent key reads as 0, and onCreate turns 0 or any negative
     * value into DEFAULT_MAX_COUNT.
     */
    public static final String KEY_ALLOWED_SIZE = "allowedSize";
    /**
     * Read with a default of -1 when absent and passed unchanged to every adapter this fragment
     * builds.
     */
    public static final String KEY_RECORD_TIME = "record_time";
    public static final String KEY_ALLOW_PHOTO = "allow_photo";
    public static final String KEY_ALLOW_GALLERY = "allow_gallery";
    /**
     * The stored key string is spelled "allowe_video", so writers and readers must go through this
     * constant rather than a retyped literal.
     */
    public static final String KEY_ALLOW_VIDEO = "allowe_video";
    public static final String KEY_HINT = "hint";
    /**
     * Left margin in pixels for the hint; it is applied only when greater than zero, so the
     * default -1 keeps the layout's own margin.
     */
    public static final String KEY_HINT_MARGIN = "hint_margin";
    /**
     * Read with default true, while the photo, gallery and video flags read false when arguments
     * exist but lack their keys.
     */
    public static final String KEY_ALLOW_ADD = "allowe_add";  // 是否允许添加图片或视频
    public static final String KEY_PAGE_FROM = "page_from";  // 记录来自哪个页面
    /**
     * Grid column count, read with a default of 5.
     */
    public static final String KEY_ALLOW_COLUMN = "allow_column";  //每行多少张

    /**
     * Part of the receiver's filter, but VideoRecorderReceiver has no branch for this action, so
     * such a broadcast is received and nothing happens.
     */
    public static final String ACTION_QUPAI_INIT_FAILED = "INTENT_VIDEO_RECORDER_QUPAI_INIT_FAILED";
    /**
     * A non-zero color selects the layout with a background tip and also paints the hint's
     * background in getPageInfo.
     */
    public static final String KEY_BG_COLOR = "bg_color";

    /**
     * Placeholder drawable resource handed to each adapter; 0 when the key is absent.
     */
    public static final String KEY_ADD_PIC_IMG_ID = "add_pic_img_id";
    /**
     * Custom layout resource; it must inflate to a RelativeLayout holding tv_hint and
     * gv_imageviews, because onCreate casts it and getPageInfo looks both up.
     */
    public static final String KEY_LAYOUT = "layout";

    /**
     * Compared with pageFrom in GridTapTouchListener; only that page sends the
     * publish_supply_click stat event.
     */
    public static String publishSupplyPage = "publish_supply";//发布供求的发布图片页面,按钮事件需要分各自页面统计


    public NBSTraceUnit _nbs_trace;
    /**
     * Overwritten by each picture sent in upFile; completedResponse reads the file path from the
     * request it is handed, not from this field.
     */
    private PublishPictureUploadApi.PublishPictureUploadRequest uploadRequest;
    private PublishPictureUploadApi.PublishPictureUploadResponse uploadResponse;

    /**
     * Set from a string resource when the class loads, which needs BaseYMTApp.getApp() to return
     * the application already; formatPicStr can replace it for all instances.
     */
    public static String picUrlPrefix = BaseYMTApp.getApp().getString(R.string.ymt_picurl_prefix);

    private File tempFile;
    PublishPicsAdapter picsAdapter;
    /**
     * Upper bound on grid items; taps open the last cell only while the adapter count is below it.
     */
    int maxPicCount = 0;

    GridView gridView;

    private boolean allowPhoto = true;
    private boolean allowGallery = true;
    private boolean allowVideo = true;
    /**
     * Passed to each adapter at construction, so setFirstItemAdd only affects adapters built after
     * the call; the first one is built during onCreate.
     */
    private boolean firstItemAdd = true;  //默认第一个添加图片

    private boolean allowAdd = true;
    /**
     * 录制的视频是否有变化
     */
    public boolean videoRecorded = false;
    private BroadcastReceiver broadcastReceiver;
    private String hintText;
    private TextView hintView;
    private int bgColor;
    private int addPicImgId;
    private int columnCount = 5;
    private int hintMargin;
    private int recordTime; // 录制时长
    String pageFrom;//收集哪个页面进入
    private RelativeLayout rootLayout;
    /**
     * Cast to YmtComponentActivity in completedResponse and confirm, so the host activity must be
     * of that type.
     */
    private Activity hostActivity;
    private VideoPicPreviewEntity previewEntity;
    /**
     * Filled only by collectPicLists, so getVideoPath and getFileNameList return null until
     * confirm has first succeeded.
     */
    private List<String> videoPathList;
    private List<PicNameEntity> picNameList;
    /**
     * Raised once per picture request in upFile and lowered once per upload reply in
     * completedResponse; confirm succeeds only at zero.
     */
    int pendingUploadCount; //等待上传的数量

    private static final int DEFAULT_MAX_COUNT = 15; // 最大数量为15


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When the hook handles the call the whole body is skipped, including super.onCreate and
        // the receiver registration.
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1623, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        hostActivity = getPluginActivity();
        Bundle args = getArguments();
        // 0 means no custom layout was given.
        int layoutID = 0;
        if (args != null) {
            maxPicCount = args.getInt(KEY_ALLOWED_SIZE);
            allowPhoto = args.getBoolean(KEY_ALLOW_PHOTO);
            allowGallery = args.getBoolean(KEY_ALLOW_GALLERY);
            allowVideo = args.getBoolean(KEY_ALLOW_VIDEO);
            hintText = args.getString(KEY_HINT);
            bgColor = args.getInt(KEY_BG_COLOR);
            allowAdd = args.getBoolean(KEY_ALLOW_ADD,true);
            pageFrom = args.getString(KEY_PAGE_FROM);
            layoutID = args.getInt(KEY_LAYOUT);
            addPicImgId = args.getInt(KEY_ADD_PIC_IMG_ID);
            columnCount = args.getInt(KEY_ALLOW_COLUMN,5);
            hintMargin = args.getInt(KEY_HINT_MARGIN,-1);
            recordTime = args.getInt(KEY_RECORD_TIME,-1);
        }

        // A custom layout wins over the background color: with both layout X and a red color, X is
        // inflated, yet getPageInfo still paints the hint red.
        if(layoutID != 0){
            // Inflated once without a parent here so its views exist before onCreateView; the same
            // instance is returned on every onCreateView.
            rootLayout = (RelativeLayout) LayoutInflater.from(hostActivity).inflate(layoutID, null);
        }else if(bgColor != 0){
            rootLayout = (RelativeLayout) LayoutInflater.from(hostActivity).inflate(R.layout.layout_publish_images_with_bg_tip, null);
        }else {
            rootLayout = (RelativeLayout) LayoutInflater.from(hostActivity).inflate(R.layout.layout_publish_images, null);
        }

        // Covers both an absent key, which reads as 0, and negative values.
        if (0 >= maxPicCount) {
            maxPicCount = DEFAULT_MAX_COUNT;
        }
        // Must follow the inflation and the maxPicCount default, since it looks up views in
        // rootLayout and passes maxPicCount to the adapter.
        getPageInfo();

        // Registered in onCreate and again in onCreateView, unregistered in onDestroyView.
        broadcastReceiver = new VideoRecorderReceiver(this);
        // The same three actions are rebuilt into a new filter in onCreateView.
        IntentFilter filter = new IntentFilter(ACTION_VIDEO_RECORDER_DONE);
        filter.addAction(ACTION_REMOVED_RECORDED);
        filter.addAction(ACTION_QUPAI_INIT_FAILED);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, filter);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 1624, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
            if (proxyResult.isSupported) return (View) proxyResult.result;
        }
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.cyrotec.app.business.media.fragment.PublishImageFragment", container);
        // rootLayout outlives the fragment's view, so when the view is recreated it is first
        // detached from its old parent; adding a view that still has a parent throws
        // IllegalStateException.
        if (rootLayout.getParent() != null) {
            ((ViewGroup) rootLayout.getParent()).removeView(rootLayout);
        }
        // Unregistering first removes every registration of this receiver from
        // LocalBroadcastManager, so after the register call it holds exactly one, whether or not
        // onDestroyView ran before.
        if (broadcastReceiver != null) {
            IntentFilter filter = new IntentFilter(ACTION_VIDEO_RECORDER_DONE);
            filter.addAction(ACTION_REMOVED_RECORDED);
            filter.addAction(ACTION_QUPAI_INIT_FAILED);
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, filter);
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.cyrotec.app.business.media.fragment.PublishImageFragment");
        return rootLayout;
    }

    private void getPageInfo(){
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1625, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs from onCreate before the root is attached, so lookups are made on the detached
        // rootLayout.
        hintView = (TextView)rootLayout.findViewById(R.id.tv_hint);
        if (!TextUtils.isEmpty(hintText)) {
            // The hint may carry HTML markup, which is rendered as styled text.
            hintView.setText(Html.fromHtml(hintText));
            hintView.setTextSize(DisplayUtil.getDimensionPx(R.dimen.font_size_12));
            if(bgColor != 0){
                hintView.setBackgroundColor(bgColor);
            }
            if(hintMargin > 0){
                ((ViewGroup.MarginLayoutParams) hintView.getLayoutParams()).leftMargin = hintMargin;
            }

        } else {
            hintView.setVisibility(View.GONE);
        }

        // initGv and clearPicGridView rebuild the adapter from these same fields, so later changes
        // to them reach only rebuilt adapters.
        picsAdapter = new PublishPicsAdapter(hostActivity, maxPicCount, allowVideo, allowGallery, allowPhoto, firstItemAdd, hintView,pageFrom,recordTime);
        // Honours allowAdd here, whereas initGv always shows the plus icon.
        picsAdapter.setShowPlusIcon(allowAdd);
        picsAdapter.setPlaceholderRes(addPicImgId);


        gridView = (GridView) rootLayout.findViewById(R.id.gv_imageviews);
        gridView.setNumColumns(columnCount);
        gridView.setAdapter(picsAdapter);

        // Turns a short tap anywhere on the grid into a click on its last visible child.
        gridView.setOnTouchListener(new GridTapTouchListener(this));

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 1626, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null result means the pick was cancelled or the request code is not handled.
        Observable<List<VideoPicPreviewEntity>> preview = handlerActivityResult(requestCode, resultCode, data);
        if (preview == null) {
            return;
        }

        // The Observable does nothing until this subscription; observeOn in handlerActivityResult
        // makes onPicsSelected run on the main thread.
        preview.subscribe((List<VideoPicPreviewEntity> previews) -> onPicsSelected(previews));
    }

    private void onPicsSelected(List<VideoPicPreviewEntity> previews) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{previews}, this, changeQuickRedirect, false, 1649, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty or null result shows a toast instead of starting uploads.
        if (previews == null || previews.size() == 0) {
            ToastUtil.showMessage(getString(R.string.str_not_picture_if_media_store_file));
            return;
        }
        saveUpPic(previews);
    }

    /**
     * 处理回调
     */
    public Observable<List<VideoPicPreviewEntity>> handlerActivityResult(int requestCode, int resultCode, Intent data) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 1627, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Observable.class);
            if (proxyResult.isSupported) return (Observable<List<VideoPicPreviewEntity>>) proxyResult.result;
        }
        // 0 is Activity.RESULT_CANCELED; returning null tells onActivityResult to stop.
        if (resultCode == 0) {
            return null;//已取消，则不用执行下面的
        }
        // Made visible for any non-cancel result, even a request code that falls through to return
        // null.
        gridView.setVisibility(View.VISIBLE);
        // Only these three request codes produce an Observable.
        switch (requestCode) {
            case 1111:
            case 2222:
            case 9877:
                // The single emitted item only drives the map step: entities are resolved on an io
                // thread and delivered on the main thread.
                return Observable.just("")
                        .subscribeOn(Schedulers.io())
                        .map((single) -> loadPicsFromIntent(requestCode, data, single))
                        .observeOn(AndroidSchedulers.mainThread());
        }
        return null;
    }

    private List<VideoPicPreviewEntity> loadPicsFromIntent(int requestCode, Intent data, String single) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{requestCode, data, single}, this, changeQuickRedirect, false, 1648, new Class[]{Integer.TYPE, Intent.class, String.class}, List.class);
            if (proxyResult.isSupported) return (List<VideoPicPreviewEntity>) proxyResult.result;
        }
        // The string item from the Observable reaches this method but is not used to resolve the
        // entities; TakePhotoManager reads them from the result intent.
        List<VideoPicPreviewEntity> previews = TakePhotoManager.getInstance().
                resolvePreviewEntities(requestCode, data, getAttachActivity(), null);
        return previews;
    }

    public void saveUpPic(List<VideoPicPreviewEntity> list) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 1628, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty list starts nothing and leaves SavedPicPath unchanged.
        if (list != null && list.size() > 0) {
            // 上传图片
            upFile(list);
            // The cast requires callers to pass an ArrayList; this stored list is the one
            // completedResponse and collectPicLists walk.
            SavedPicPath.getInstance().setVideo_pic_url((ArrayList<VideoPicPreviewEntity>) list);
        }
    }

    public void setFile(File file) {
        this.tempFile = file;
    }

    public void upFile(List<VideoPicPreviewEntity> list) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 1629, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        for (VideoPicPreviewEntity ve : list) {
            String path = ve.getPre_url();
            // Each pre_url is treated as a local file path.
            File f = new File(path);

            // Entries whose file does not exist are skipped with no dialog and no request.
            if (!f.exists()) {
                continue;
            }

            // Shown for every existing file; for pictures it is closed in completedResponse, for
            // other types right after the grid refresh below.
            DialogHelper.showProgressDialogWithoutMessage(getAttachActivity());
            // Type 0 is uploaded as a picture; any other type only refreshes the grid, and
            // collectPicLists later files it under videos.
            if (ve.getFile_type() == 0) {
                uploadRequest = new PublishPictureUploadApi.PublishPictureUploadRequest();
                uploadRequest.picFilePath = path;
                // The reply is delivered to completedResponse through this fragment's
                // IAPICallback.
                api.fetch(uploadRequest, this);
                pendingUploadCount++;
            } else {
                picsAdapter.notifyDataSetChanged();
                DialogHelper.dismissProgressDialog();
            }

        }
    }


    @Override
    public void completedResponse(IAPIRequest request, DataResponse data) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{request, data}, this, changeQuickRedirect, false, 1630, new Class[]{IAPIRequest.class, DataResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // Closes the dialog for every reply, including requests that are not picture uploads.
        DialogHelper.dismissProgressDialog();
        if (request instanceof PublishPictureUploadApi.PublishPictureUploadRequest) {
            // Only picture upload replies lower the counter, matching the increments in upFile.
            pendingUploadCount--;
            // When the last outstanding upload answers, the host's dialog shown by confirm is
            // closed as well.
            if (pendingUploadCount == 0) {
                ((YmtComponentActivity) hostActivity).dismissProgressDialog();
            }
            if (data.success) {
                uploadResponse = (PublishPictureUploadApi.PublishPictureUploadResponse) data.responseData;

                String filepath = ((PublishPictureUploadApi.PublishPictureUploadRequest) request).picFilePath;
                // A non-null response with status 0 counts as success; any other status drops the
                // path from all three SavedPicPath records, while a failed request leaves them as
                // they were.
                if (uploadResponse != null && uploadResponse.getStatus() == 0) {
                    String picture = uploadResponse.getPicture();
                    // Records the local path against the returned picture name and adds the path
                    // to the saved list.
                    SavedPicPath.getInstance().putUpLoadFile(filepath, picture);
                    SavedPicPath.getInstance().putPicPath(filepath);
                    for (VideoPicPreviewEntity e : SavedPicPath.getInstance().getVideo_pic_url_list()) {
                        // Entries are matched against the decoded request path, e.g. a request
                        // path "/sd/a%20b.jpg" matches an entry whose pre_url is "/sd/a b.jpg";
                        // only the first match gets the picture name.
                        if (e.getPre_url().equals(URLDecoder.decode(filepath))) {
                            e.setV_url(picture);
                            break;
                        }
                    }
                    // Hidden once at least one upload has succeeded.
                    hintView.setVisibility(View.GONE);
                } else {
                    ToastUtil.show((CharSequence) "图片上传失败");
                    SavedPicPath.getInstance().delItemByPrePic(filepath);
                    SavedPicPath.getInstance().removePicPath(filepath);
                    SavedPicPath.getInstance().deleteUploadFile(filepath);
                }
            } else {
                ToastUtil.show((CharSequence) "图片上传失败");
            }
            // The grid is redrawn after every upload reply, success or not.
            picsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void receivedResponse(IAPIRequest request, DataResponse data) {
    }


    @Override
    public void onResume() {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1631, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.cyrotec.app.business.media.fragment.PublishImageFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd("com.cyrotec.app.business.media.fragment.PublishImageFragment");

    }

    /**
     * Builds the fragment arguments; keys not written here fall back to onCreate's defaults, such
     * as allowAdd true, 5 columns and no hint.
     */
    public static Bundle getBundle2Me(Context context, int allowedSize, boolean allowPhoto, boolean allowVideo, boolean allowGallery) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(allowedSize), new Byte(allowPhoto ? (byte) 1 : (byte) 0), new Byte(allowVideo ? (byte) 1 : (byte) 0), new Byte(allowGallery ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1632, new Class[]{Context.class, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Bundle.class);
            if (proxyResult.isSupported) return (Bundle) proxyResult.result;
        }
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_ALLOWED_SIZE, allowedSize);
        bundle.putBoolean(KEY_ALLOW_PHOTO, allowPhoto);
        bundle.putBoolean(KEY_ALLOW_VIDEO, allowVideo);
        bundle.putBoolean(KEY_ALLOW_GALLERY, allowGallery);
        return bundle;
    }

    /**
     * Same as the four-flag form plus the record time, which otherwise defaults to -1.
     */
    public static Bundle getBundle2Me(Context context, int allowedSize, boolean allowPhoto, boolean allowVideo, boolean allowGallery,int recordTime) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(allowedSize), new Byte(allowPhoto ? (byte) 1 : (byte) 0), new Byte(allowVideo ? (byte) 1 : (byte) 0), new Byte(allowGallery ? (byte) 1 : (byte) 0), new Integer(recordTime)}, null, changeQuickRedirect, true, 1633, new Class[]{Context.class, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Integer.TYPE}, Bundle.class);
            if (proxyResult.isSupported) return (Bundle) proxyResult.result;
        }
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_ALLOWED_SIZE, allowedSize);
        bundle.putInt(KEY_RECORD_TIME, recordTime);
        bundle.putBoolean(KEY_ALLOW_PHOTO, allowPhoto);
        bundle.putBoolean(KEY_ALLOW_VIDEO, allowVideo);
        bundle.putBoolean(KEY_ALLOW_GALLERY, allowGallery);
        return bundle;
    }

    /**
     * Adds a hint; an empty one makes getPageInfo hide the hint view.
     */
    public static Bundle getBundle2Me(Context context, int allowedSize, boolean allowPhoto, boolean allowVideo, boolean allowGallery, String hint) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(allowedSize), new Byte(allowPhoto ? (byte) 1 : (byte) 0), new Byte(allowVideo ? (byte) 1 : (byte) 0), new Byte(allowGallery ? (byte) 1 : (byte) 0), hint}, null, changeQuickRedirect, true, 1634, new Class[]{Context.class, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, String.class}, Bundle.class);
            if (proxyResult.isSupported) return (Bundle) proxyResult.result;
        }
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_ALLOWED_SIZE, allowedSize);
        bundle.putBoolean(KEY_ALLOW_PHOTO, allowPhoto);
        bundle.putBoolean(KEY_ALLOW_VIDEO, allowVideo);
        bundle.putBoolean(KEY_ALLOW_GALLERY, allowGallery);
        bundle.putString(KEY_HINT, hint);
        return bundle;
    }

    /**
     * A non-zero bgColor also switches onCreate to the layout with a background tip.
     */
    public static Bundle getBundle2Me(Context context, int allowedSize, boolean allowPhoto, boolean allowVideo, boolean allowGallery, String hint, int bgColor) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(allowedSize), new Byte(allowPhoto ? (byte) 1 : (byte) 0), new Byte(allowVideo ? (byte) 1 : (byte) 0), new Byte(allowGallery ? (byte) 1 : (byte) 0), hint, new Integer(bgColor)}, null, changeQuickRedirect, true, 1635, new Class[]{Context.class, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, String.class, Integer.TYPE}, Bundle.class);
            if (proxyResult.isSupported) return (Bundle) proxyResult.result;
        }
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_ALLOWED_SIZE, allowedSize);
        bundle.putBoolean(KEY_ALLOW_PHOTO, allowPhoto);
        bundle.putBoolean(KEY_ALLOW_VIDEO, allowVideo);
        bundle.putBoolean(KEY_ALLOW_GALLERY, allowGallery);
        bundle.putString(KEY_HINT, hint);
        bundle.putInt(KEY_BG_COLOR, bgColor);
        return bundle;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 1636, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
    }


    /**
     * Returns true only when no picture upload is outstanding, after rebuilding the lists;
     * otherwise it shows the host's dialog and returns false so the caller can try again after
     * replies arrive.
     */
    public boolean confirm() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1637, new Class[0], Boolean.TYPE);
            if (proxyResult.isSupported) return (boolean) proxyResult.result;
        }
        if (pendingUploadCount == 0) {
            ((YmtComponentActivity) hostActivity).dismissProgressDialog();
            collectPicLists();
            return true;
        }
        ((YmtComponentActivity) hostActivity).showProgressDialog();
        return false;
    }

    private void collectPicLists() {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1638, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Lists are cleared rather than replaced, so references returned earlier by
        // getFileNameList or getVideoPath see the new contents.
        if (picNameList == null) {
            picNameList = new ArrayList<>();
        } else {
            picNameList.clear();
        }

        if (videoPathList == null) {
            videoPathList = new ArrayList<>();
        } else {
            videoPathList.clear();
        }

        // Splits the shared list by type: pictures keep the remote name from v_url, others keep
        // v_url as a video path; an entry whose upload request failed keeps whatever v_url it had,
        // and getStringListFileName drops empty names.
        for (VideoPicPreviewEntity ve : SavedPicPath.getInstance().getVideo_pic_url_list()) {
            if (ve.getFile_type() == 0) {
                picNameList.add(new PicNameEntity(ve.getV_url()));
            } else {
                videoPathList.add(ve.getV_url());
            }

        }
    }

    public void refreshGv() {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1639, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Called by VideoRecorderReceiver after SavedPicPath changes; nothing happens without an
        // adapter.
        if (picsAdapter != null) {
            picsAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Replaces the adapter and always shows the plus icon, regardless of allowAdd.
     */
    public void initGv() {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1640, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        picsAdapter = new PublishPicsAdapter(hostActivity, maxPicCount, allowVideo, allowGallery, allowPhoto, firstItemAdd, hintView,pageFrom,recordTime);
        picsAdapter.setPlaceholderRes(addPicImgId);
        picsAdapter.setShowPlusIcon(true);
        gridView.setAdapter(picsAdapter);
    }

    public List<PicNameEntity> getFileNameList() {
        return picNameList;
    }

    public List<String> getStringListFileName() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1641, new Class[0], List.class);
            if (proxyResult.isSupported) return (List<String>) proxyResult.result;
        }
        // Builds a new list on every call, keeping only non-empty picture names, so it is empty
        // before confirm has succeeded.
        List<String> list = new ArrayList<>();
        if (picNameList != null && picNameList.size() > 0) {
            for (PicNameEntity p : picNameList) {
                if (!TextUtils.isEmpty(p.getFilename())) {
                    list.add(p.getFilename());
                }
            }
        }
        return list;
    }

    public List<String> getVideoPath() {
        return videoPathList;
    }

    public void setFirstItemAdd(boolean isFirstAdd) {
        firstItemAdd = isFirstAdd;
    }


    @Override
    public void onDestroyView() {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1642, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        // The receiver is registered again in onCreateView if the view is recreated.
        if (broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
        }
    }

    public static final String ACTION_VIDEO_RECORDER_DONE = "INTENT_VIDEO_RECORDER_DONE";
    public static final String ACTION_REMOVED_RECORDED = "INTENT_REMOVED_RECORDED";


    public static void formatPicStr(String imgStr) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{imgStr}, null, changeQuickRedirect, true, 1643, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Only a string starting with "http" and containing "app/" changes the static prefix,
        // which then applies to all instances.
        if(!TextUtils.isEmpty(imgStr) && imgStr.startsWith("http") && imgStr.contains("app/")){
            // Cuts at the last "app/" and keeps it, e.g. "http-a/app/b/app/c.jpg" gives
            // "http-a/app/b/app/".
            picUrlPrefix = imgStr.substring(0, imgStr.lastIndexOf("app/") + "app/".length());
            LogUtil.log("图片地址：" + imgStr);
        }
    }

    public void setIsCanAddPic(boolean allowAdd) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{new Byte(allowAdd ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1644, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (picsAdapter != null) {
            picsAdapter.setShowPlusIcon(allowAdd);
            // Invalidation makes the grid rebuild all item views so the plus icon change shows at
            // once.
            picsAdapter.notifyDataSetInvalidated();
        }
    }

    public void clearPicGridView(boolean isCanAdd) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{new Byte(isCanAdd ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1645, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The shared SavedPicPath list is emptied even when no adapter exists; a new adapter is
        // built only if one existed.
        SavedPicPath.getInstance().removeList();
        if (picsAdapter != null) {
            picsAdapter = new PublishPicsAdapter(hostActivity, maxPicCount, allowVideo, allowGallery, allowPhoto, firstItemAdd, hintView,pageFrom,recordTime);
            picsAdapter.setShowPlusIcon(isCanAdd);
            picsAdapter.setPlaceholderRes(addPicImgId);
            gridView.setAdapter(picsAdapter);
        }

    }


    @Override
    public void onClick(View v) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1646, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/ymt360/app/business/media/fragment/PublishImageFragment");

        // Same forwarding as GridTapTouchListener but without its distance and duration checks;
        // picsAdapter must already exist.
        if (picsAdapter.getCount() < maxPicCount) {
            if (this.gridView!=null && this.gridView.getChildCount()>0) {
                View view = this.gridView.getChildAt(gridView.getChildCount() - 1);
                if (view != null)
                    view.performClick();
            }
        }
        NBSActionInstrumentation.onClickEventExit();

    }

    public boolean getIsDeletePic() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1647, new Class[0], Boolean.TYPE);
            if (proxyResult.isSupported) return (boolean) proxyResult.result;
        }
        // Reports false when no adapter exists yet.
        return picsAdapter != null ? picsAdapter.isDeleted() : false;
    }

     @Override
    public void onPause() {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1651, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1650, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.cyrotec.app.business.media.fragment.PublishImageFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.cyrotec.app.business.media.fragment.PublishImageFragment");
    }

    /**
     * Static nested class holding the fragment explicitly; it receives broadcasts only while
     * registered, from onCreate or onCreateView until onDestroyView.
     */
    private static class VideoRecorderReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;
        final PublishImageFragment fragment;

        VideoRecorderReceiver(PublishImageFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 1652, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }
            // A finished recording stores the preview and video paths from the intent extras in
            // SavedPicPath and redraws the grid.
            if (intent != null && PublishImageFragment.ACTION_VIDEO_RECORDER_DONE.equals(intent.getAction())) {
                SavedPicPath.getInstance().setLocalVideoPreview(intent.getStringExtra("videoPreviewFilePath"), intent.getStringExtra("videoFilePath"));
                this.fragment.videoRecorded = true;
                this.fragment.refreshGv();
            } else if (intent != null && PublishImageFragment.ACTION_REMOVED_RECORDED.equals(intent.getAction())) {
                // A removed recording is deleted from SavedPicPath by its preview path.
                SavedPicPath.getInstance().delItemByPrePic(intent.getStringExtra("videoPreviewFilePath"));
                this.fragment.videoRecorded = true;
                this.fragment.refreshGv();
            }
        }
    }

    /**
     * Detects a short, nearly still tap on the grid and clicks its last visible child when more
     * items are allowed.
     */
    private static class GridTapTouchListener implements View.OnTouchListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final PublishImageFragment fragment;

        GridTapTouchListener(PublishImageFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (changeQuickRedirect != null) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 1653,
                        new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (proxyResult.isSupported) return (Boolean) proxyResult.result;
            }

            try {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Down position and time are kept as tags on the grid view and read back on
                    // ACTION_UP.
                    v.setTag(R.id.tag_1, Float.valueOf(event.getY()));
                    v.setTag(R.id.tag_2, Long.valueOf(System.currentTimeMillis()));
                }

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The stat event fires on every ACTION_UP from the supply page, whether or not
                    // the gesture counts as a tap.
                    if (PublishImageFragment.publishSupplyPage.equals(this.fragment.pageFrom)) {
                        StatServiceUtil.trackEvent("publish_supply_click", PhoneNumberManager.getInstance().isSigned() ? "signed" : "unsigned", "upload_pics", "", "");
                    }

                    float y = event.getY();
                    long currentTime = System.currentTimeMillis();
                    // Only vertical movement is measured; horizontal movement does not stop a tap.
                    float absDistance = Math.abs(y - ((Float) v.getTag(R.id.tag_1)).floatValue());
                    long presseTime = currentTime - ((Long) v.getTag(R.id.tag_2)).longValue();
                    LogUtil.log(absDistance + "    " + presseTime);
                    // A tap needs under 1dp of vertical travel and a press of 10 to 400 ms, e.g.
                    // 150 ms with 0.5dp opens the last child, while 500 ms does not; it also needs
                    // room for another item and a non-empty grid.
                    if (absDistance < DisplayUtil.dpToPx(1.0F) && presseTime > 10 && presseTime < 400
                            && this.fragment.picsAdapter.getCount() < this.fragment.maxPicCount && this.fragment.gridView != null
                            && this.fragment.gridView.getChildCount() > 0) {
                        View view = this.fragment.gridView.getChildAt(this.fragment.gridView.getChildCount() - 1);
                        if (view != null) {
                            view.performClick();
                        }
                    }

                    // Tags are reset to Integer 0 after each gesture; an ACTION_UP without a fresh
                    // ACTION_DOWN then fails the Float cast and is only logged by the catch below.
                    v.setTag(R.id.tag_1, Integer.valueOf(0));
                    v.setTag(R.id.tag_2, Integer.valueOf(0));
                }

                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.setTag(R.id.tag_1, Integer.valueOf(0));
                    v.setTag(R.id.tag_2, Integer.valueOf(0));
                }
            } catch (Throwable throwable) {
                LocalLog.log(throwable, "com/cyrotec/app/business/media/fragment/PublishImageFragment$2");
            }

            // Returning false lets the GridView still handle the event for its own item clicks and
            // scrolling.
            return false;
        }
    }
}
