/*
 * Shows a grid of pictures and videos and uploads each one as it is added, keeping progress in the
 * shared uploadEntities list. onCreate reads the argument bundle, inflates the root layout, builds
 * adapter and grid in getPageInfo, and registers the recorder broadcast receiver. Picked media
 * return through onActivityResult, are resolved off the main thread, appended to the list and sent
 * by upFile to uploadPicture or uploadVideo. upFile sets status 0 (uploading); the callback
 * objects later set 1 (uploaded) or -1 (failed). Changes go to an optional UploadFileCallback, and
 * the getters read results back from the same list.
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
import com.cyrotec.app.business.YmtComponentFragment;
import com.cyrotec.app.business.media.TakePhotoManager;
import com.cyrotec.app.business.media.adapter.UpLoadImageVideoAdapter;
import com.cyrotec.app.business.media.apiEntity.PicNameEntity;
import com.cyrotec.app.business.media.apiEntity.SavedPicPath;
import com.cyrotec.app.business.media.apiEntity.VideoPicUploadEntity;
import com.cyrotec.app.business.upload.api.PublishPictureUploadApi;
import com.cyrotec.app.business.upload.api.PublishVideoUploadApi;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.dialog.DialogHelper;
import com.cyrotec.app.ui.toast.ToastUtil;
import com.cyrotec.app.util.DisplayUtil;
import com.cyrotec.app.util.NetUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@PageName("发布视图|发布视图")
public class UpLoadImageVideoFragment extends YmtComponentFragment implements View.OnClickListener, UpLoadImageVideoAdapter.RetryListener {
    /**
     * When PatchProxy reports a call as supported, a patch has handled it and the method returns
     * at once with its result; otherwise the body runs as written.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String KEY_BG_COLOR = "bg_color";//批量上传背景颜色，参数为Integer，如果不传则无背景色
    public static final String KEY_ADD_PIC_IMG_ID = "add_pic_img_id";//选择图片图标
    public static final String KEY_LAYOUT = "layout";//批量上传部分整个layout，int LayoutRes 如果不传则为默认layout
    public static final String KEY_BUCKET = "bucket";//空间名
    public static final String KEY_ALLOWED_SIZE = "allowedSize";//批量上传允许一次上传数量，int值，不传则为15
    public static final String KEY_HINT_MARGIN = "hint_margin";//提示语左边距
    public static final String KEY_RECORD_TIME = "record_time";// 视频时长
    public static final String KEY_ALLOW_PHOTO = "allow_photo";//是否允许拍照上传，boolean值
    public static final String KEY_ALLOW_GALLERY = "allow_gallery";//是否允许相册上传，boolean值
    public static final String KEY_ALLOW_VIDEO = "allowe_video";// 是否允许拍摄视频
    public static final String KEY_HINT = "hint";//提示语,String in html format
    public static final String KEY_ALLOW_ADD = "allowe_add";//是否允许添加图片
    public static final String KEY_PAGE_FROM = "page_from";//用于打点的页面来源
    public static final String KEY_ALLOW_COLUMN = "allow_column";//gridView显示的每行显示的图片数
    public static final String KEY_EMPTY_PHOTO_COUNT = "empty_photo_count";//由某部分遗留几个空格 用于填充gridview的空格数
    /**
     * Used by onCreate whenever the allowed size is missing, zero or negative.
     */
    private static final int DEFAULT_MAX_COUNT = 15;
    /**
     * Not final; UpLoadImageVideoFragment$2 compares it with pageFrom to decide whether a grid
     * touch sends page events.
     */
    public static String publishSupplyPage = "publish_supply";
    public static final String ACTION_VIDEO_RECORDER_DONE = "INTENT_VIDEO_RECORDER_DONE"; //视频信息处理完毕，回传表示显示的预览图地址
    public static final String ACTION_REMOVED_RECORDED = "INTENT_REMOVED_RECORDED"; //移除已录制的视频，回传预览图地址
    public static final String ACTION_VIDEO_RECORDER_QUPAI_INIT_FAILED = "INTENT_VIDEO_RECORDER_QUPAI_INIT_FAILED";
    /**
     * Filled lazily by getBuketType and shared by every instance.
     */
    private static List<String> bucketTypes = new ArrayList<>();
    /**
     * Set when the class is first loaded, so BaseYMTApp.getApp() must already return the
     * application by then; formatPicStr can overwrite it for all instances.
     */
    public static String imageUrlPrefix = BaseYMTApp.getApp().getString(R.string.upload_image_url_prefix);
    public NBSTraceUnit _nbs_trace;
    /**
     * Set true by the recorder receiver on each add or remove; nothing in this class reads or
     * resets it.
     */
    public boolean hasNewVideo = false;
    /**
     * Stays 0 until onCreate runs; package access lets the touch listener compare it with the
     * adapter count.
     */
    int maxPicCount = 0;
    /**
     * Null until getPageInfo runs, which refreshGv, setIsCanAddPic and getIsDeletePic check;
     * initGv and clearPicGridView replace it.
     */
    UpLoadImageVideoAdapter adapter;
    GridView gridView;
    /**
     * The one list every adapter built here receives and that both upload callbacks search; it is
     * cleared and refilled in place, and reassigned only when found null.
     */
    List<VideoPicUploadEntity> uploadEntities = new ArrayList<>();
    int pendingCount;
    /**
     * Hidden on the first successful picture or video upload.
     */
    TextView tvHint;
    String pageFrom;
    private RelativeLayout rootLayout;
    /**
     * 5 applies only with no arguments; a bundle without KEY_ALLOW_COLUMN gives 4.
     */
    private int columnCount = 5;
    /**
     * These three stay true only when there are no arguments; a bundle lacking a key reads false,
     * since getBoolean is called there without a default.
     */
    private boolean allowPhoto = true;
    private boolean allowGallery = true;
    private boolean allowVideo = true;
    /**
     * 0 with no arguments, -1 with a bundle that lacks KEY_RECORD_TIME.
     */
    private int recordTime;// 视频录制可允许的最大时长
    /**
     * Read only when an adapter is built, so setFirstItemAdd must be called before onCreate to
     * affect the first grid.
     */
    private boolean firstItemAdd = true;
    private int emptyPhotoCount;
    private boolean allowAdd = true;
    /**
     * -1 when not given; getPageInfo applies it only when positive.
     */
    private int hintMargin;
    private String hint;
    /**
     * Taken from getPluginActivity in onCreate; used for inflation and for the DataChangeListener
     * check in refreshConfirm.
     */
    private Activity activity;
    /**
     * Reused by getVideoPath: each call clears and refills it, so a list returned earlier changes
     * too.
     */
    private List<String> videoPaths;
    /**
     * 0 means no colour; when set, it colours only the hint.
     */
    private int bgColor;
    /**
     * Reused by getFileNameList in the same way as videoPaths.
     */
    private List<PicNameEntity> fileNameEntities;
    /**
     * Sent with every upload request; onCreate throws when a bundle is given without it.
     */
    private String bucket;
    private int addPicImgId;
    /**
     * Optional; every status report checks it for null before calling.
     */
    UploadFileCallback uploadFileCallback = null;
    /**
     * Registered in onCreate; removed in onDestroy or by unRegisterReceiver.
     */
    private BroadcastReceiver receiver;

    /**
     * 移除预览图或视频路径与之相同的条目
     */
    void removeVideoEntity(String previewFilePath) {
        if (PatchProxy.proxy(new Object[]{previewFilePath}, this, changeQuickRedirect, false, 1694, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        VideoPicUploadEntity videoPic = null;


        // An empty or null path removes nothing.
        if (!TextUtils.isEmpty(previewFilePath)) {
            for (VideoPicUploadEntity uploadEntity : uploadEntities) {
                // Matches on either field, and only the first match is removed; a recorded video
                // has its file path in both fields, as set by addVideo.
                if (uploadEntity.getPre_url().equals(previewFilePath) ||
                        uploadEntity.getV_url().equals(previewFilePath)) {
                    videoPic = uploadEntity;
                    break;
                }
            }
            // When nothing matched, videoPic is null and remove(null) leaves the list as it is
            // unless it holds a null. The grid is not redrawn here; the receiver calls refreshGv
            // afterwards.
            uploadEntities.remove(videoPic);
        }
    }

    private void addVideoEntity(String previewFilePath, String videoFilePath) {
        if (PatchProxy.proxy(new Object[]{previewFilePath, videoFilePath}, this, changeQuickRedirect, false, 1695, new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        VideoPicUploadEntity videoPicUploadEntity = new VideoPicUploadEntity();
        videoPicUploadEntity.setFile_type(1);
        videoPicUploadEntity.setUrl_type(0);
        videoPicUploadEntity.setPre_url(videoFilePath);
        videoPicUploadEntity.setV_url(videoFilePath);
        videoPicUploadEntity.setAdd_time(System.currentTimeMillis());
        List<VideoPicUploadEntity> videoPicUploadEntities = new ArrayList<>();
        videoPicUploadEntities.add(videoPicUploadEntity);
        if (uploadEntities == null) {
            uploadEntities = new ArrayList<>();
        }
        uploadEntities.add(videoPicUploadEntity);
        saveUpPic(videoPicUploadEntities);
    }

    /**
     * 新增一个本地视频文件到gridlist中
     */
    public void addVideo(String previewFile, String videoFilePath, int width, int height) {
        if (PatchProxy.proxy(new Object[]{previewFile, videoFilePath, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 1696, new Class[]{String.class, String.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        VideoPicUploadEntity videoPicUploadEntity = new VideoPicUploadEntity();
        videoPicUploadEntity.setFile_type(1);
        videoPicUploadEntity.setUrl_type(0);
        // pre_url takes the video path; UpLoadImageVideoFragment$4 matches responses against
        // pre_url with add_time, and removeVideoEntity matches against pre_url or v_url.
        videoPicUploadEntity.setPre_url(videoFilePath);
        videoPicUploadEntity.setV_url(videoFilePath);
        // The millisecond timestamp tells apart two entries for the same file; uploadVideo copies
        // it into the request.
        videoPicUploadEntity.setAdd_time(System.currentTimeMillis());
        videoPicUploadEntity.setWidth(width);
        videoPicUploadEntity.setHeight(height);
        // A single-element batch, so saveUpPic sends only this entry.
        List<VideoPicUploadEntity> videoPicUploadEntities = new ArrayList<>();
        videoPicUploadEntities.add(videoPicUploadEntity);
        if (uploadEntities == null) {
            uploadEntities = new ArrayList<>();
        }
        // Added before saveUpPic so the no-network branch of upFile and the upload callbacks can
        // find it in the list.
        uploadEntities.add(videoPicUploadEntity);
        saveUpPic(videoPicUploadEntities);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1693, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        // Both exits below, the normal end and the throw, close this session with
        // fragmentOnCreateEnd.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);

        //数据初始化
        activity = getPluginActivity();
        // With no arguments every field keeps its initializer, and no bucket check is made.
        Bundle extras = getArguments();
        int layoutRes = 0;
        if (null != extras) {
            // getInt without a default gives 0 when the key is missing, which the check further
            // down turns into 15.
            maxPicCount = extras.getInt(UpLoadImageVideoFragment.KEY_ALLOWED_SIZE);
            allowPhoto = extras.getBoolean(UpLoadImageVideoFragment.KEY_ALLOW_PHOTO);
            allowGallery = extras.getBoolean(UpLoadImageVideoFragment.KEY_ALLOW_GALLERY);
            allowVideo = extras.getBoolean(UpLoadImageVideoFragment.KEY_ALLOW_VIDEO);
            hint = extras.getString(UpLoadImageVideoFragment.KEY_HINT);
            bgColor = extras.getInt(UpLoadImageVideoFragment.KEY_BG_COLOR);
            // Unlike the three flags above, allowAdd defaults to true when the key is missing.
            allowAdd = extras.getBoolean(UpLoadImageVideoFragment.KEY_ALLOW_ADD, true);
            pageFrom = extras.getString(UpLoadImageVideoFragment.KEY_PAGE_FROM);
            layoutRes = extras.getInt(UpLoadImageVideoFragment.KEY_LAYOUT);
            addPicImgId = extras.getInt(UpLoadImageVideoFragment.KEY_ADD_PIC_IMG_ID);
            columnCount = extras.getInt(UpLoadImageVideoFragment.KEY_ALLOW_COLUMN, 4);
            hintMargin = extras.getInt(UpLoadImageVideoFragment.KEY_HINT_MARGIN, -1);
            recordTime = extras.getInt(UpLoadImageVideoFragment.KEY_RECORD_TIME, -1);
            emptyPhotoCount = extras.getInt(UpLoadImageVideoFragment.KEY_EMPTY_PHOTO_COUNT, 0);
            bucket = extras.getString(UpLoadImageVideoFragment.KEY_BUCKET);
            // A bundle without a bucket aborts creation; no getBundle2Me overload sets one, so
            // callers must add KEY_BUCKET themselves.
            if (TextUtils.isEmpty(bucket)) {
                NullPointerException nullPointerException = new NullPointerException("UpLoadImageVideoFragment bucket is null");
                // The tracing session is closed before the exception leaves onCreate.
                NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
                throw nullPointerException;
            }
        }

        // A custom layout must have a RelativeLayout root holding tv_hint and gv_imageviews, which
        // the cast and getPageInfo need. The bgColor and default branches inflate the same layout.
        if (layoutRes != 0) {
            // Inflated once with no parent, so the same view is returned by every onCreateView.
            rootLayout = (RelativeLayout) LayoutInflater.from(activity).inflate(layoutRes, null);
        } else if (bgColor != 0) {
            rootLayout = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.layout_upload_image_video_fragment, null);
        } else {
            rootLayout = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.layout_upload_image_video_fragment, null);
        }

        // Example: KEY_ALLOWED_SIZE 0 or missing gives 15; 9 stays 9.
        if (maxPicCount <= 0) {
            maxPicCount = DEFAULT_MAX_COUNT;
        }
        // Must follow the inflation and the maxPicCount default, since it reads rootLayout and
        // passes maxPicCount to the adapter.
        getPageInfo();
        // Registered against getActivity(). Pairs with the unregister calls in onDestroy and
        // unRegisterReceiver.
        receiver = new UpLoadImageVideoFragment$1(this);
        // All three actions are registered; UpLoadImageVideoFragment$1 acts only on the first two.
        IntentFilter filter = new IntentFilter(ACTION_VIDEO_RECORDER_DONE);
        filter.addAction(ACTION_REMOVED_RECORDED);
        filter.addAction(ACTION_VIDEO_RECORDER_QUPAI_INIT_FAILED);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, filter);

        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 1697, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.cyrotec.app.business.media.fragment.UpLoadImageVideoFragment", container);
        // rootLayout outlives the view hierarchy, so on a later onCreateView it may still sit in
        // the old container; it is detached first because a view that already has a parent cannot
        // be added again.
        if (rootLayout.getParent() != null)
            ((ViewGroup) rootLayout.getParent()).removeView(rootLayout);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.cyrotec.app.business.media.fragment.UpLoadImageVideoFragment");

        return rootLayout;
    }

    /**
     * 初始化提示语和图片列表
     */
    private void getPageInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1698, new Class[0], void.class).isSupported) {
            return;
        }

        // tv_hint must exist in the inflated layout; without it the setText or setVisibility below
        // throws.
        tvHint = (TextView) rootLayout.findViewById(R.id.tv_hint);

        // With no hint the view is hidden, but the adapter still receives the same tvHint and
        // hint.
        if (!TextUtils.isEmpty(hint)) {
            tvHint.setText(Html.fromHtml(hint));
            tvHint.setTextSize(DisplayUtil.getDimenSize(R.dimen.permission_popup_content_small_text_size));
            if (bgColor != 0) tvHint.setBackgroundColor(bgColor);
            if (hintMargin > 0)
                ((ViewGroup.MarginLayoutParams) tvHint.getLayoutParams()).leftMargin = hintMargin;
        } else {
            tvHint.setVisibility(View.GONE);
        }

        adapter = new UpLoadImageVideoAdapter(getAttachActivity(), maxPicCount, allowVideo, allowGallery,
                allowPhoto, firstItemAdd, tvHint, pageFrom, recordTime,
                uploadEntities, columnCount, emptyPhotoCount, hint);
        // allowAdd comes from the arguments here; initGv always passes true instead.
        adapter.setAddEnabled(allowAdd);
        adapter.setRetryListener(this);
        adapter.setAddImageRes(addPicImgId);
        // gv_imageviews must exist in the layout; the column count is set before the adapter is
        // attached.
        gridView = (GridView) rootLayout.findViewById(R.id.gv_imageviews);
        gridView.setNumColumns(columnCount);
        gridView.setAdapter(adapter);

        // Forwards short taps on the grid to its last cell.
        gridView.setOnTouchListener(new UpLoadImageVideoFragment$2(this));

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 1699, new Class[]{int.class, int.class, Intent.class}, void.class).isSupported) {
            return;
        }
        // Shown before the request code is checked. Dismissed in upFile, in handleResultList
        // when nothing was picked, or here when there is no result to handle.
        DialogHelper.showProgressDialogWithoutMessage(getAttachActivity());
        // A null observable means a cancelled result or an unhandled request code.
        Observable<List<VideoPicUploadEntity>> observable = handlerActivityResult(requestCode, resultCode, data);
        if (observable == null) {
            DialogHelper.dismissProgressDialog();
            return;
        } else {
            // The observable delivers on the main thread, so handleResultList and the uploads it
            // starts run there.
            observable.subscribe(picPaths -> {
                handleResultList(picPaths);
            });
        }
    }

    private void handleResultList(List picPaths) {
        if (PatchProxy.proxy(new Object[]{picPaths}, this, changeQuickRedirect, false, 1735, new Class[]{List.class}, void.class).isSupported) {
            return;
        }
                    // The dialog must be closed here, since upFile, which closes it otherwise, is
                    // never reached for an empty result.
                    if (picPaths == null || picPaths.size() == 0){
                        DialogHelper.dismissProgressDialog();
                        ToastUtil.show(BaseYMTApp.getApp().getString(R.string.upload_media_none_picked));
                        return;
                    }

                    // Entries join the shared list before upload so the callbacks can find them by
                    // path.
                    uploadEntities.addAll(picPaths);
                    saveUpPic(picPaths);
    }

    public Observable<List<VideoPicUploadEntity>> handlerActivityResult(int requestCode, int resultCode, Intent data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 1700, new Class[]{int.class, int.class, Intent.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // A cancelled result returns null before the grid is touched.
        if (resultCode == Activity.RESULT_CANCELED) {
            return null;
        } else {
            // Any other result shows the grid, even when its request code is then not handled.
            gridView.setVisibility(View.VISIBLE);

            // Only these three request codes are resolved; TakePhotoManager interprets the Intent
            // for each of them.
            if (requestCode == 1111 ||
                    requestCode == 2222 ||
                    requestCode == 9877) {

                // The emitted item only starts the chain: resolving runs on an io thread, and the
                // resulting list is delivered on the main thread.
                return Observable.just("").subscribeOn(Schedulers.io()).map(seed -> getPhotoResults(requestCode, data, seed)).observeOn(AndroidSchedulers.mainThread());
            } else {
                return null;
            }

        }
    }

    private List<VideoPicUploadEntity> getPhotoResults(int requestCode, Intent data, String seed) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(requestCode), data, seed}, this, changeQuickRedirect, false, 1734, new Class[]{int.class, Intent.class, String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Runs on the io thread from handlerActivityResult; the seed is not used.
        return TakePhotoManager.getInstance().resolveUploadEntities(requestCode, data, getAttachActivity(), null);
    }

    public void saveUpPic(List<VideoPicUploadEntity> uploadEntities) {
        if (PatchProxy.proxy(new Object[]{uploadEntities}, this, changeQuickRedirect, false, 1701, new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        // A null or empty batch does nothing, so a progress dialog would be left as it is.
        if (uploadEntities != null && uploadEntities.size() > 0) {
            upFile(uploadEntities);
        }
    }

    public void upFile(List<VideoPicUploadEntity> uploadEntities) {
        if (PatchProxy.proxy(new Object[]{uploadEntities}, this, changeQuickRedirect, false, 1702, new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        // Closes the dialog shown by onActivityResult; batches from addVideo or retry reach here
        // with no dialog opened by this class.
        DialogHelper.dismissProgressDialog();
        // One toast per batch; the network is checked again for each entry below.
        if (NetUtil.getNetworkType(BaseYMTApp.getContext()) == 0) {
            ToastUtil.show("当前无网络请检查网络设置！");
        }
        // Here uploadEntities is the batch parameter, while this.uploadEntities is the fragment's
        // full list.
        for (VideoPicUploadEntity uploadEntity : uploadEntities) {
            if (NetUtil.getNetworkType(BaseYMTApp.getContext()) == 0) {
                LogUtil.logError("upload pic_video fail", "net error");
                for (VideoPicUploadEntity entity : this.uploadEntities) {
                    // Without network the matching list entry, found by pre_url and add_time, is
                    // marked -1 and the state is reported once per entry.
                    if (entity.getPre_url().equals(uploadEntity.getPre_url()) && entity.getAdd_time() == uploadEntity.getAdd_time()) {
                        entity.setStatus(-1);
                        if (uploadFileCallback != null) {
                            uploadFileCallback.onUploadStateChanged(isCompleteUpLoad(), this.uploadEntities);
                        }
                        break;
                    }
                }
            } else {
                // Status 0 must be set before the request, because UpLoadImageVideoFragment$3
                // matches only status-0 entries. A file_type other than 0 or 1 stays at 0 and no
                // request is sent.
                uploadEntity.setStatus(0);
                if (uploadEntity.getFile_type() == 0) {
                    uploadPicture(uploadEntity);
                } else if (uploadEntity.getFile_type() == 1) {
                    uploadVideo(uploadEntity);
                }
            }

        }

        // One redraw after the whole batch.
        adapter.notifyDataSetChanged();
    }

    /**
     * 上传单个文件
     */
    public void upFile(VideoPicUploadEntity uploadEntity) {
        if (PatchProxy.proxy(new Object[]{uploadEntity}, this, changeQuickRedirect, false, 1703, new Class[]{VideoPicUploadEntity.class}, void.class).isSupported) {
            return;
        }
        if (uploadEntity == null)
            return;
        // Each call shows its own toast, so isBatchRetry with no network and three unfinished
        // entries shows three.
        if (NetUtil.getNetworkType(BaseYMTApp.getContext()) == 0) {
            ToastUtil.show("当前无网络请检查网络设置！");
            for (VideoPicUploadEntity entity : uploadEntities) {
                // Logged once for each entry scanned until the match.
                LogUtil.logError("upload pic_video fail", "net error");
                if (entity.getPre_url().equals(uploadEntity.getPre_url()) && entity.getAdd_time() == uploadEntity.getAdd_time()) {
                    entity.setStatus(-1);
                    if (uploadFileCallback != null) {
                        uploadFileCallback.onUploadStateChanged(isCompleteUpLoad(), uploadEntities);
                    }
                    break;
                }
            }
        } else {
            // Same order as the batch version: status 0 first, then the request.
            uploadEntity.setStatus(0);
            if (uploadEntity.getFile_type() == 0) {
                uploadPicture(uploadEntity);
            } else if (uploadEntity.getFile_type() == 1) {
                uploadVideo(uploadEntity);
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * 上传单个图片
     */
    private void uploadPicture(VideoPicUploadEntity uploadEntity) {
        if (PatchProxy.proxy(new Object[]{uploadEntity}, this, changeQuickRedirect, false, 1704, new Class[]{VideoPicUploadEntity.class}, void.class).isSupported) {
            return;
        }

        // pre_url is the local path; for pictures it is also the key UpLoadImageVideoFragment$3
        // matches responses on.
        String picPath = uploadEntity.getPre_url();
        File file = new File(picPath);
        // A missing file fails at once, without a request; the callback then gets the real
        // completion state.
        if (!file.exists()) {
            LogUtil.logError("upload pic fail", "file not exists");
            uploadEntity.setStatus(-1);
            adapter.notifyDataSetChanged();
            if (uploadFileCallback != null) {
                uploadFileCallback.onUploadStateChanged(isCompleteUpLoad(), uploadEntities);
            }
            return;
        }
        // Reports false outright, since this entry is now at status 0.
        if (uploadFileCallback != null) {
            uploadFileCallback.onUploadStateChanged(false, uploadEntities);
        }
        // The response is matched back by the decoded picFilePath, among entries still uploading.
        PublishPictureUploadApi.PublishPictureUploadRequest request = new PublishPictureUploadApi.PublishPictureUploadRequest(picPath, bucket);
        api.fetch(request, new UpLoadImageVideoFragment$3(this, request));

    }

    /**
     * 上传视频
     */
    private void uploadVideo(VideoPicUploadEntity uploadEntity) {
        if (PatchProxy.proxy(new Object[]{uploadEntity}, this, changeQuickRedirect, false, 1705, new Class[]{VideoPicUploadEntity.class}, void.class).isSupported) {
            return;
        }
        String videoPath = uploadEntity.getPre_url();
        File file = new File(videoPath);
        // Same missing-file handling as uploadPicture.
        if (!file.exists()) {
            Trace.recordError("upload video fail", "file not exists", "com/ymt360/app/business/media/fragment/UpLoadImageVideoFragment");
            uploadEntity.setStatus(-1);
            adapter.notifyDataSetChanged();
            if (uploadFileCallback != null) {
                uploadFileCallback.onUploadStateChanged(isCompleteUpLoad(), uploadEntities);
            }
            return;
        }
        PublishVideoUploadApi.UpLoadVideoRequest request = new PublishVideoUploadApi.UpLoadVideoRequest(videoPath, bucket);
        request.addTime = uploadEntity.getAdd_time();//手动赋值addTime，让view和request对应上
        // Reported after the request is built but before it is sent.
        if (uploadFileCallback != null) {
            uploadFileCallback.onUploadStateChanged(false, uploadEntities);
        }
        api.fetch(request, new UpLoadImageVideoFragment$4(this, request));
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1706, new Class[0], void.class).isSupported) {
            return;
        }
        // The tracing calls bracket the superclass call; onStart and onPause follow the same
        // pattern.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.cyrotec.app.business.media.fragment.UpLoadImageVideoFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd("com.cyrotec.app.business.media.fragment.UpLoadImageVideoFragment");
    }

    /**
     * 获取批量上传需要使用到的Argument
     *
     * @param allowPhoto   是否允许拍照上传
     * @param allowGallery 是否允许相册
     * @param allowVideo   是否允许视频
     * @param allowedSize  最大允许上传数，不大于0时按15处理
     */
    public static Bundle getBundle2Me(Context aContext, int allowedSize, boolean allowPhoto, boolean allowVideo, boolean allowGallery) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{aContext, new Integer(allowedSize),
                new Byte(allowPhoto ? (byte) 1 : (byte) 0), new Byte(allowVideo ? (byte) 1 : (byte) 0),
                new Byte(allowGallery ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1707,
                new Class[]{Context.class, int.class, boolean.class, boolean.class, boolean.class}, Bundle.class);
        if (result.isSupported) {
            return (Bundle) result.result;
        }
        // Only these four keys are set; KEY_BUCKET, which onCreate requires, must be added to the
        // returned bundle.
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_ALLOWED_SIZE, allowedSize);
        bundle.putBoolean(KEY_ALLOW_PHOTO, allowPhoto);
        bundle.putBoolean(KEY_ALLOW_VIDEO, allowVideo);
        bundle.putBoolean(KEY_ALLOW_GALLERY, allowGallery);
        return bundle;
    }

    /**
     * 获取批量上传需要使用到的Argument
     *
     * @param allowPhoto   是否允许拍照上传
     * @param allowGallery 是否允许相册
     * @param allowVideo   是否允许视频
     * @param allowedSize  最大允许上传数，不大于0时按15处理
     * @param recordTime   允许录制时长
     */
    public static Bundle getBundle2Me(Context aContext, int allowedSize, boolean allowPhoto, boolean allowVideo, boolean allowGallery, int recordTime) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{aContext, new Integer(allowedSize),
                new Byte(allowPhoto ? (byte) 1 : (byte) 0), new Byte(allowVideo ? (byte) 1 : (byte) 0),
                new Byte(allowGallery ? (byte) 1 : (byte) 0), new Integer(recordTime)}, null, changeQuickRedirect, true, 1708,
                new Class[]{Context.class, int.class, boolean.class, boolean.class, boolean.class, int.class},
                Bundle.class);
        if (result.isSupported) {
            return (Bundle) result.result;
        }
        Bundle bundle = new Bundle();
        // Adds KEY_RECORD_TIME to the four keys of the first overload; the bucket still has to be
        // added.
        bundle.putInt(KEY_ALLOWED_SIZE, allowedSize);
        bundle.putInt(KEY_RECORD_TIME, recordTime);
        bundle.putBoolean(KEY_ALLOW_PHOTO, allowPhoto);
        bundle.putBoolean(KEY_ALLOW_VIDEO, allowVideo);
        bundle.putBoolean(KEY_ALLOW_GALLERY, allowGallery);
        return bundle;
    }

    /**
     * 获取批量上传需要使用到的Argument
     *
     * @param allowPhoto   是否允许拍照上传
     * @param allowGallery 是否允许相册
     * @param allowVideo   是否允许视频
     * @param allowedSize  最大允许上传数，不大于0时按15处理
     * @param hint         提示语
     */
    public static Bundle getBundle2Me(Context aContext, int allowedSize, boolean allowPhoto, boolean allowVideo, boolean allowGallery, String hint) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{aContext, new Integer(allowedSize),
                new Byte(allowPhoto ? (byte) 1 : (byte) 0), new Byte(allowVideo ? (byte) 1 : (byte) 0),
                new Byte(allowGallery ? (byte) 1 : (byte) 0), hint}, null, changeQuickRedirect, true, 1709,
                new Class[]{Context.class, int.class, boolean.class, boolean.class, boolean.class, String.class},
                Bundle.class);
        if (result.isSupported) {
            return (Bundle) result.result;
        }
        Bundle bundle = new Bundle();
        // Adds KEY_HINT, which getPageInfo renders as HTML.
        bundle.putInt(KEY_ALLOWED_SIZE, allowedSize);
        bundle.putBoolean(KEY_ALLOW_PHOTO, allowPhoto);
        bundle.putBoolean(KEY_ALLOW_VIDEO, allowVideo);
        bundle.putBoolean(KEY_ALLOW_GALLERY, allowGallery);
        bundle.putString(KEY_HINT, hint);
        return bundle;
    }

    /**
     * 获取批量上传需要使用到的Argument
     *
     * @param allowPhoto   是否允许拍照上传
     * @param allowGallery 是否允许相册
     * @param allowVideo   是否允许视频
     * @param allowedSize  最大允许上传数，不大于0时按15处理
     * @param hint         提示语
     * @param bgColor      背景颜色
     */
    public static Bundle getBundle2Me(Context aContext, int allowedSize, boolean allowPhoto, boolean allowVideo, boolean allowGallery, String hint, int bgColor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{aContext, new Integer(allowedSize),
                new Byte(allowPhoto ? (byte) 1 : (byte) 0), new Byte(allowVideo ? (byte) 1 : (byte) 0),
                new Byte(allowGallery ? (byte) 1 : (byte) 0), hint, new Integer(bgColor)}, null, changeQuickRedirect, true, 1710,
                new Class[]{Context.class, int.class, boolean.class, boolean.class, boolean.class, String.class,
                int.class}, Bundle.class);
        if (result.isSupported) {
            return (Bundle) result.result;
        }
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_ALLOWED_SIZE, allowedSize);
        bundle.putBoolean(KEY_ALLOW_PHOTO, allowPhoto);
        bundle.putBoolean(KEY_ALLOW_VIDEO, allowVideo);
        bundle.putBoolean(KEY_ALLOW_GALLERY, allowGallery);
        bundle.putString(KEY_HINT, hint);
        // 0 means no background; any other value colours the hint.
        bundle.putInt(KEY_BG_COLOR, bgColor);
        return bundle;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 1711, new Class[]{Configuration.class}, void.class).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
    }

    public void refreshGv() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1712, new Class[0], void.class).isSupported) {
            return;
        }
        // adapter is null until onCreate has run getPageInfo, so an earlier call does nothing.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    public void initGv() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1713, new Class[0], void.class).isSupported) {
            return;
        }
        // Builds a fresh adapter over the same list, so onCreate must have set gridView and
        // tvHint; adding is always enabled here, whatever KEY_ALLOW_ADD said.
        adapter = new UpLoadImageVideoAdapter(getAttachActivity(), maxPicCount, allowVideo, allowGallery,
                allowPhoto, firstItemAdd, tvHint, pageFrom, recordTime,
                uploadEntities, columnCount, emptyPhotoCount, hint);
        adapter.setAddImageRes(addPicImgId);
        adapter.setAddEnabled(true);
        adapter.setRetryListener(this);
        gridView.setAdapter(adapter);
    }

    public List<PicNameEntity> getFileNameList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1714, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // The same list object is returned each time, cleared and refilled, so an earlier result
        // changes with each call.
        if (fileNameEntities == null) {
            fileNameEntities = new ArrayList<>();
        } else {
            fileNameEntities.clear();
        }

        for (VideoPicUploadEntity uploadEntity : uploadEntities) {
            // Only pictures with a non-empty v_url are listed; videos and pictures without it are
            // skipped.
            if (uploadEntity.getFile_type() == 0 && !TextUtils.isEmpty(uploadEntity.getV_url())) {
                fileNameEntities.add(new PicNameEntity(uploadEntity.getV_url()));
            }
        }
        return fileNameEntities;
    }

    public List<String> getStringListFileName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1715, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // This local list shadows the field; the call below refills the field, which is then read.
        List<String> fileNameEntities = new ArrayList<>();
        getFileNameList();

        if (this.fileNameEntities != null && this.fileNameEntities.size() > 0) {
            for (PicNameEntity picNameEntity : this.fileNameEntities) {
                if (!TextUtils.isEmpty(picNameEntity.getFilename())) {
                    fileNameEntities.add(picNameEntity.getFilename());
                }
            }
        }
        return fileNameEntities;
    }

    public List<String> getVideoPath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1716, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Reused like fileNameEntities; an earlier result is cleared by this call.
        if (videoPaths == null) {
            videoPaths = new ArrayList<>();
        } else {
            videoPaths.clear();
        }
        for (VideoPicUploadEntity uploadEntity : uploadEntities) {
            // v_url is the local path until the upload succeeds and the server value afterwards,
            // so the list can mix both.
            if (uploadEntity.getFile_type() == 1 && !TextUtils.isEmpty(uploadEntity.getV_url())) {
                videoPaths.add(uploadEntity.getV_url());
            }
        }
        return videoPaths;
    }

    public List<VideoPicUploadEntity> getUpLoadEntities() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1717, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<VideoPicUploadEntity> videoPicUploadEntities = new ArrayList<>();
        // Builds new objects holding only file_type and the converted URL, so the grid's own
        // entries are not modified.
        for (VideoPicUploadEntity uploadEntity : uploadEntities) {

            VideoPicUploadEntity videoPicUploadEntity = new VideoPicUploadEntity();
            videoPicUploadEntity.setFile_type(uploadEntity.getFile_type());
            // Only finished uploads (status 1) with a server URL are included. Example: statuses
            // [1, 0, -1] for three pictures yield one entry.
            if (uploadEntity.getFile_type() == 0 && !TextUtils.isEmpty(uploadEntity.getP_url()) && uploadEntity.getStatus() == 1) {
                videoPicUploadEntity.setP_url(SavedPicPath.getUploadPic(uploadEntity.getP_url()));
                videoPicUploadEntities.add(videoPicUploadEntity);
            } else if (uploadEntity.getFile_type() == 1 && !TextUtils.isEmpty(uploadEntity.getV_url()) && uploadEntity.getStatus() == 1) {
                videoPicUploadEntity.setV_url(SavedPicPath.getUploadVideo(uploadEntity.getV_url()));
                videoPicUploadEntities.add(videoPicUploadEntity);
            }
        }
        return videoPicUploadEntities;
    }

    /**
     * 返回有本地路径的图片和视频
     */
    public List<VideoPicUploadEntity> getVideoPicEntities() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1718, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<VideoPicUploadEntity> videoPicUploadEntities = new ArrayList<>();
        // Returns the entry objects themselves, not copies, so changes to them also change the
        // fragment's list.
        for (VideoPicUploadEntity uploadEntity : uploadEntities) {
            if (!TextUtils.isEmpty(uploadEntity.getPre_url())) {
                videoPicUploadEntities.add(uploadEntity);
            }
        }
        return videoPicUploadEntities;
    }

    public void setVideoPicEntities(List<VideoPicUploadEntity> videoPicUploadEntities) {
        if (PatchProxy.proxy(new Object[]{videoPicUploadEntities}, this, changeQuickRedirect, false, 1719, new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        // Clears and refills in place, keeping the instance every adapter here was given; nothing
        // is uploaded or redrawn, so refreshGv should follow.
        if (uploadEntities != null) {
            uploadEntities.clear();
        } else {
            uploadEntities = new ArrayList<>();
        }
        uploadEntities.addAll(videoPicUploadEntities);
    }

    /**
     * 本地图片路径，按列表中的顺序排列。
     */
    public ArrayList<String> getImageLocalPathList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1720, new Class[0], ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        ArrayList<String> imageLocalPathList = new ArrayList<>();
        for (VideoPicUploadEntity uploadEntity : uploadEntities) {
            // Videos and entries with a url_type other than 0 are left out.
            if (uploadEntity.getUrl_type() == 0 && uploadEntity.getFile_type() == 0 && !TextUtils.isEmpty(uploadEntity.getPre_url())) {
                imageLocalPathList.add(uploadEntity.getPre_url());
            }
        }
        return imageLocalPathList;
    }


    public void setFirstItemAdd(boolean isAdd) {
        // Affects only adapters built after this call, by getPageInfo, initGv or clearPicGridView.
        this.firstItemAdd = isAdd;
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1721, new Class[0], void.class).isSupported) {
            return;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Uses getActivity, the same context as the registration in onCreate.
        if (null != receiver) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    public static void formatPicStr(String url) {
        if (PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 1722, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Bucket types are tried in list order and the first one the URL contains wins, even if
        // another appears earlier in the URL; the prefix is everything before that type's last
        // occurrence.
        for (String bucketType : getBuketType()) {
            // Example: for an http URL whose path is /img/shop/a.jpg, shop matches and the prefix
            // becomes the scheme and host followed by /img/. An empty URL, or one not starting
            // with http, leaves the prefix unchanged.
            if (!TextUtils.isEmpty(url) && url.startsWith("http") && url.contains(bucketType + "/")) {
                imageUrlPrefix = url.substring(0, url.lastIndexOf(bucketType + "/"));
                return;
            }
        }
    }

    public void setIsCanAddPic(boolean status) {
        if (PatchProxy.proxy(new Object[]{new Byte(status ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1723, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // Ignored before the adapter exists; the grid is invalidated rather than just notified of
        // a change.
        if (adapter != null) {
            adapter.setAddEnabled(status);
            adapter.notifyDataSetInvalidated();
        }
    }

    public void clearPicGridView(boolean addEnabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(addEnabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1724, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // Clearing in place keeps the instance passed to adapters; uploads still in flight then
        // find no entry, which the picture callback records as a data error.
        uploadEntities.clear();
        if (adapter != null) {
            // A new adapter is built only if one already existed, and its add state comes from the
            // argument.
            adapter = new UpLoadImageVideoAdapter(getAttachActivity(), maxPicCount, allowVideo, allowGallery,
                    allowPhoto, firstItemAdd, tvHint, pageFrom, recordTime,
                    uploadEntities, columnCount, emptyPhotoCount, hint);
            adapter.setAddEnabled(addEnabled);
            adapter.setRetryListener(this);
            gridView.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1725, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/ymt360/app/business/media/fragment/UpLoadImageVideoFragment");
        // Same forwarding as the grid's touch listener, but with no timing or movement check;
        // adapter must exist, so onCreate must have run.
        if (adapter.getCount() < maxPicCount && gridView != null && gridView.getChildCount() > 0) {
            View child = gridView.getChildAt(gridView.getChildCount() - 1);
            if (child != null) {
                child.performClick();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 返回页面是否发生图片改变
     */
    public boolean getIsDeletePic() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1726, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // False before the adapter exists; otherwise whatever the adapter's isChanged reports.
        return adapter != null ? adapter.isChanged() : false;
    }

    @Override
    public void retry(VideoPicUploadEntity videoPicUploadEntity) {
        if (PatchProxy.proxy(new Object[]{videoPicUploadEntity}, this, changeQuickRedirect, false, 1727, new Class[]{VideoPicUploadEntity.class}, void.class).isSupported) {
            return;
        }
        // The entity must already be in uploadEntities: the no-network branch finds it there by
        // pre_url and add_time, and the callbacks search there too.
        List<VideoPicUploadEntity> videoPicUploadEntities = new ArrayList<>();
        videoPicUploadEntities.add(videoPicUploadEntity);
        saveUpPic(videoPicUploadEntities);
    }

    @Override
    public void refreshConfirm() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1728, new Class[0], void.class).isSupported) {
            return;
        }
        // Only a host activity implementing DataChangeListener is told.
        if (activity != null && activity instanceof DataChangeListener)
            ((DataChangeListener) activity).onDataChanged();
    }

    public boolean isCompleteUpLoad() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1729, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A null list counts as complete.
        if (uploadEntities == null)
            return true;
        // Complete means no entry is still at status 0; failures count as finished. Example: [1,
        // -1] is complete, [1, 0] is not, and an empty list is complete.
        for (VideoPicUploadEntity uploadEntity : uploadEntities) {
            if (uploadEntity.getStatus() == 0)
                return false;
        }
        return true;
    }

    public boolean isSuccessUpLoad() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1730, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (uploadEntities == null)
            return true;
        // Both pending and failed entries fail the check; any other status passes. Example: [1, 1]
        // succeeds, [1, -1] does not, and an empty list succeeds.
        for (VideoPicUploadEntity uploadEntity : uploadEntities) {
            if (uploadEntity.getStatus() == 0 || uploadEntity.getStatus() == -1)
                return false;
        }
        return true;
    }

    public void isBatchRetry() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1731, new Class[0], void.class).isSupported) {
            return;
        }
        // Each resend goes through upFile(VideoPicUploadEntity), with its own network check and
        // redraw.
        for (VideoPicUploadEntity entity : uploadEntities) {
            if (entity.getStatus() != 1)//失败的包括上传中和上传失败的
                upFile(entity);
        }
    }

    public void setUploadFileCallback(UploadFileCallback callback) {
        // Holds one callback; a new one replaces the old, and null stops reporting.
        uploadFileCallback = callback;
    }

    public static List<String> getBuketType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1732, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        if (bucketTypes == null) {
            bucketTypes = new ArrayList<>();
        }
        // Filled only when empty, so the list is built once and its order decides which type
        // formatPicStr tries first.
        if (bucketTypes.size() == 0) {
            bucketTypes.add("idcard");
            bucketTypes.add("avatar");
            bucketTypes.add("news");
            bucketTypes.add("bigdata");
            bucketTypes.add("misc");
            bucketTypes.add("shop");
            bucketTypes.add("yyw");
            bucketTypes.add("im");
            bucketTypes.add("ye");
            bucketTypes.add("help");
            bucketTypes.add("crm");
            bucketTypes.add("truck");
            bucketTypes.add("sells");
            bucketTypes.add("product");
            bucketTypes.add("app");
            bucketTypes.add("bbs");
            bucketTypes.add("ka");
            bucketTypes.add("signed");
        }
        return bucketTypes;
    }


    /**
     * LocalBroadcastManager ignores a receiver that is no longer registered, so calling this as
     * well as onDestroy does not throw.
     */
    public void unRegisterReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1733, new Class[0], void.class).isSupported) {
            return;
        }
        if (null != receiver) {
            // LocalBroadcastManager.getInstance works from the application context, so getContext
            // here and getActivity at registration reach the same manager.
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        }
    }

    /**
     * refreshConfirm calls this on the host activity when that activity implements it.
     */
    public interface DataChangeListener {
        void onDataChanged();
    }

    /**
     * isCompleteUpload is usually isCompleteUpLoad() at the time of the call, while uploadPicture
     * and uploadVideo pass false just before sending; the list is the fragment's own, not a copy.
     */
    public interface UploadFileCallback {
        void onUploadStateChanged(boolean isCompleteUpload, List<VideoPicUploadEntity> uploadEntities);
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1737, new Class[0], void.class).isSupported) {
            return;
        }
        // Reports the pause and current visibility to the tracing session before the superclass
        // runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1736, new Class[0], void.class).isSupported) {
            return;
        }
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.cyrotec.app.business.media.fragment.UpLoadImageVideoFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.cyrotec.app.business.media.fragment.UpLoadImageVideoFragment");
    }
}
