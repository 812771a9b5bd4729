/*
 * Shows a grid of picked pictures and recorded videos and uploads each one as soon as it is added.
 * Items come in through onActivityResult, which resolves a camera, gallery or video-recorder
 * result on an io thread and hands the list to addAllAndSave on the main thread, or through local
 * broadcasts sent when a recording is done or removed. Every path works on the uploadEntities
 * list, which is also given to the grid adapter: upFile sets a new entry's status to 0,
 * uploadPicture and uploadVideo post the file, and their callbacks find the entry again and set it
 * to 1 or -1. initView, or the Bundle constructor, must run before any method that touches
 * uploadAdapter or gridView, and unRegisterReceiver ends the broadcast listening. The public
 * getters turn the finished entries into the path lists and entities a publish request needs.
 */
package com.cyrotec.app.business.media.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.R;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.media.TakePhotoManager;
import com.cyrotec.app.business.media.adapter.UpLoadImageVideoAdapter;
import com.cyrotec.app.business.media.apiEntity.PicNameEntity;
import com.cyrotec.app.business.media.apiEntity.SavedPicPath;
import com.cyrotec.app.business.media.apiEntity.VideoPicUploadEntity;
import com.cyrotec.app.business.media.fragment.UpLoadImageVideoFragment;
import com.cyrotec.app.business.upload.api.PublishPictureUploadApi;
import com.cyrotec.app.business.upload.api.PublishVideoUploadApi;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.DataResponse;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.dialog.DialogHelper;
import com.cyrotec.app.ui.toast.ToastUtil;
import com.cyrotec.app.util.DisplayUtil;
import com.cyrotec.app.util.NetUtil;

import org.apache.http.Header;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 上传图片的页面
 */
public class UpLoadImageVideoView extends LinearLayout implements View.OnClickListener, UpLoadImageVideoAdapter.RetryListener {

    /**
     * Passed to the PatchProxy.proxy call that opens most methods here; when that call reports
     * isSupported, the method returns at once, with the proxy's result where it returns a value,
     * and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * initView throws NullPointerException when a Bundle lacks this key or holds an empty string
     * under it; the value goes into every picture and video upload request.
     */
    public static final String KEY_BUCKET = "bucket";
    public static final String KEY_ADD_PIC_IMG_ID = "add_pic_img_id";
    /**
     * Takes the place of allowedSize when the Bundle gives none, zero or a negative number.
     */
    private static final int DEFAULT_MAX_SIZE = 15;
    public static final String KEY_LAYOUT = "layout";
    /**
     * The KEY_ constants are the Bundle keys initView reads; the getBundle2Me helpers put only
     * some of them.
     */
    public static final String KEY_ALLOWED_SIZE = "allowedSize";
    public static final String KEY_BG_COLOR = "bg_color";
    public static final String KEY_HINT = "hint";
    public static final String KEY_HINT_MARGIN = "hint_margin";
    public static final String KEY_RECORD_TIME = "record_time";    //可拍摄的视频长度
    public static final String KEY_ALLOW_PHOTO = "allow_photo";//allow_photo
    public static final String KEY_ALLOW_GALLERY = "allow_gallery";//allow_gallery
    public static final String KEY_ALLOW_VIDEO = "allowe_video";//allow_video
    public static final String KEY_ALLOW_COLUMN = "allow_column";
    public static final String KEY_EMPTY_PHOTO_COUNT = "empty_photo_count";
    public static final String KEY_ALLOW_ADD = "allowe_add";
    public static final String KEY_SUPPORT_DELETE = "support_delete";
    public static final String KEY_PAGE_FROM = "page_from"; //兼容上报
    /**
     * When pageFrom equals this value, a finger lifted on the grid also sends two stat events.
     */
    public static String PUBLISH_SUPPLY_PAGE = "publish_supply";
    /**
     * Local broadcast actions in the receiver's filter; onReceive acts on the done and removed
     * actions, reading the videoPreviewFilePath and videoFilePath extras, and does nothing for any
     * other action.
     */
    public static final String ACTION_VIDEO_RECORDER_DONE = "INTENT_VIDEO_RECORDER_DONE";
    public static final String ACTION_REMOVED_RECORDED = "INTENT_REMOVED_RECORDED";
    public static final String ACTION_VIDEO_RECORDER_QUPAI_INIT_FAILED = "INTENT_VIDEO_RECORDER_QUPAI_INIT_FAILED";
    /**
     * Filled once, by getBuketType, the first time it is empty.
     */
    private static List<String> BUCKET_TYPES = new ArrayList<>();
    /**
     * handlerActivityResult builds a resolve chain only for these three request codes and returns
     * null for any other.
     */
    public static final int REQUEST_CODE_CAMERA = 1111;//拍照
    public static final int REQUEST_CODE_GALLERY = 2222;//相册
    public static final int REQUEST_CODE_VIDEO_RECORD = 9877;//视频
    /**
     * Cleared and refilled on each getFileNameList call, so a list a caller already holds changes
     * under it.
     */
    private List<PicNameEntity> fileNameList;
    /**
     * Cleared and refilled on each getVideoPath call, in the same way as fileNameList.
     */
    private List<String> videoPaths;
    /**
     * The entries shown and uploaded; status 0 means uploading, 1 uploaded and -1 failed. This
     * object goes to each adapter built here, and methods that empty it call clear rather than
     * assigning a new list.
     */
    List<VideoPicUploadEntity> uploadEntities = new ArrayList<>();
    UpLoadImageVideoAdapter uploadAdapter;

    private String bucket;
    GridView gridView;
    /**
     * The tap handler and onClick act only while the adapter's count is below this value.
     */
    int allowedSize = 0;//最大限制
    String pageFrom;
    private boolean allowPhoto = true;
    private boolean allowGallery = true;
    private boolean allowVideo = true;
    private boolean firstItemAdd = true;
    private boolean allowAdd = true;
    /**
     * Stays 5 only when initView gets no Bundle; a Bundle without KEY_ALLOW_COLUMN gives 4.
     */
    private int columnCount = 5;//grid每行的显示数，可以设置
    private String hint;
    TextView hintView;
    private int bgColor;
    private int addPicImgId;
    private int hintMargin;
    /**
     * -1 when the Bundle has no KEY_RECORD_TIME; only handed on to the adapter.
     */
    private int recordTime;
    private int emptyPhotoCount;
    private boolean supportDelete = true;
    /**
     * Held as Object so initView can store the Context here; refreshConfirm calls dataChange only
     * if the object implements DataChangeListener.
     */
    private Object dataChangeTarget;
    /**
     * Told after each status change, and before each request is sent, whether any entry is still
     * uploading.
     */
    UploadFileCallback uploadFileCallback = null;

    /**
     * Leaves the view empty; initView has to be called before use.
     */
    public UpLoadImageVideoView(Context context) {
        super(context);
    }

    /**
     * Builds the whole view at once by calling initView with the given settings.
     */
    public UpLoadImageVideoView(Context context, Bundle bundle) {
        super(context);
        initView(context, bundle);
    }

    /**
     * Used when the view is inflated from XML; initView still has to be called before use.
     */
    public UpLoadImageVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * initView overwrites this field with its Context, so a listener set before initView is lost.
     */
    public void setDataChangeListener(DataChangeListener dataChangeListener) {
        this.dataChangeTarget = dataChangeListener;
    }

    /**
     * Reads the settings, inflates the layout, registers the broadcast receiver once, sets up the
     * hint and builds the adapter and grid. With a null Bundle the fields keep their current
     * values and the bucket check is skipped.
     */
    public void initView(Context context, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{context, bundle}, this, changeQuickRedirect, false, 1981, new Class[]{Context.class, Bundle.class}, Void.TYPE).isSupported)
            return;
        this.dataChangeTarget = context;
        int layout = 0;
        if (bundle != null) {
            // getInt gives 0 when the key is missing; the fallback to DEFAULT_MAX_SIZE comes
            // further down.
            allowedSize = bundle.getInt(KEY_ALLOWED_SIZE);//最大长度
            // getBoolean gives false for a missing key, so a Bundle without these three keys turns
            // off photo, gallery and video even though the fields start as true.
            allowPhoto = bundle.getBoolean(KEY_ALLOW_PHOTO);
            allowGallery = bundle.getBoolean(KEY_ALLOW_GALLERY);
            allowVideo = bundle.getBoolean(KEY_ALLOW_VIDEO);
            hint = bundle.getString(KEY_HINT);
            bgColor = bundle.getInt(KEY_BG_COLOR);
            // Unlike the three flags above, a missing KEY_ALLOW_ADD leaves adding turned on.
            allowAdd = bundle.getBoolean(KEY_ALLOW_ADD, true);
            pageFrom = bundle.getString(KEY_PAGE_FROM); //兼容上报
            layout = bundle.getInt(KEY_LAYOUT);
            addPicImgId = bundle.getInt(KEY_ADD_PIC_IMG_ID);
            columnCount = bundle.getInt(KEY_ALLOW_COLUMN, 4);
            // -1 when missing; only a value above 0 is applied to the hint.
            hintMargin = bundle.getInt(KEY_HINT_MARGIN, -1);
            recordTime = bundle.getInt(KEY_RECORD_TIME, -1);
            emptyPhotoCount = bundle.getInt(KEY_EMPTY_PHOTO_COUNT, 0);
            supportDelete = bundle.getBoolean(KEY_SUPPORT_DELETE, true);

            bucket = bundle.getString(KEY_BUCKET);
            if (TextUtils.isEmpty(bucket)) {
                throw new NullPointerException("UpLoadImageVideoFragment bucket is null");
            }
        }
        // A layout from an earlier initView is removed first, so a later call replaces it.
        removeAllViews();
        // 0 means no custom layout was asked for; both the bgColor branch and the other one
        // inflate the same default layout.
        if (layout != 0) {
            inflate(getContext(), layout, this);
        } else {
            if (bgColor != 0) {
                inflate(getContext(), R.layout.layout_upload_image_video, this);
            } else {
                inflate(getContext(), R.layout.layout_upload_image_video, this);
            }
        }
        // For example a Bundle with allowedSize 0 or -3 ends with 15, while 9 stays 9.
        if (!(allowedSize > 0)) {
            allowedSize = DEFAULT_MAX_SIZE;
        }
        // The receiver is created and registered only while the field is null, so calling initView
        // again does not register it a second time.
        if (localReceiver == null) {
            localReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 2022, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported)
                        return;
                    // A finished recording is added as a video entry and its upload starts at
                    // once; then both flags are set and the grid is refreshed.
                    if (intent != null && ACTION_VIDEO_RECORDER_DONE.equals(intent.getAction())) {
                        addVideoEntity(intent.getStringExtra("videoPreviewFilePath"), intent.getStringExtra("videoFilePath"));
                        hasNewVideo = true;
                        mediaChanged = true;
                        refreshGv();
                    } else if (intent != null && ACTION_REMOVED_RECORDED.equals(intent.getAction())) {
                        // A removed recording only leaves the list; mediaChanged is not set for
                        // it.
                        removeEntityByUrl(intent.getStringExtra("videoPreviewFilePath"));
                        hasNewVideo = true;
                        refreshGv();
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter(ACTION_VIDEO_RECORDER_DONE);
            intentFilter.addAction(ACTION_REMOVED_RECORDED);
            intentFilter.addAction(ACTION_VIDEO_RECORDER_QUPAI_INIT_FAILED);
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(localReceiver, intentFilter);
        }
        // A custom layout must contain views with the ids tv_hint and gv_imageviews, since what
        // these lookups return is used without a null check.
        hintView = (TextView) findViewById(R.id.tv_hint);
        if (!TextUtils.isEmpty(hint)) {
            // The hint is parsed as HTML, so it may carry simple markup.
            hintView.setText(Html.fromHtml(hint));
            hintView.setTextSize(DisplayUtil.getDimension(R.dimen.text_size_body_nanoseconds));
            if (bgColor != 0) {
                hintView.setBackgroundColor(bgColor);
            }
            // Only the left margin changes, and only for a positive value; 0 and the -1 default
            // leave the layout's margin.
            if (hintMargin > 0) {
                MarginLayoutParams marginLayoutParams = (MarginLayoutParams) hintView.getLayoutParams();
                marginLayoutParams.leftMargin = hintMargin;
            }
        } else {
            hintView.setVisibility(View.GONE);
        }


        // The adapter takes the field values as they are now. Later changes to these fields reach
        // only adapters built afterwards, in initGv or clearPicGridView, except the allowed size,
        // which setAllowedSize also hands to this adapter.
        uploadAdapter = new UpLoadImageVideoAdapter(getContext(), allowedSize, allowVideo, allowGallery, allowPhoto, firstItemAdd, hintView, pageFrom, recordTime, uploadEntities, columnCount, emptyPhotoCount, hint, supportDelete);
        uploadAdapter.setAddEnabled(allowAdd);
        uploadAdapter.setRetryListener(this);
        uploadAdapter.setAddImageRes(addPicImgId);
        gridView = (GridView) findViewById(R.id.gv_imageviews);
        gridView.setNumColumns(columnCount);
        gridView.setAdapter(uploadAdapter);
        // Turns a short tap on the grid into a click on the grid's last visible child, using the
        // down position and time stored in the view's tags.
        gridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 2023, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return (Boolean) proxyResult.result;
                }
                try {
                    // The Y position and time of the press are kept as a Float and a Long in two
                    // tags so that ACTION_UP can compare against them.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        v.setTag(R.id.tag_1, event.getY());
                        v.setTag(R.id.tag_2, System.currentTimeMillis());
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (PUBLISH_SUPPLY_PAGE.equals(pageFrom)) {//用户发布/编辑供应->点击GV->action_up
                            StatServiceUtil.trackEvent("publish_supply_click", BaseYMTApp.getApp().getPhoneInfo().isSigned() ? "signed" : "unsigned", "upload_pics", "", "");
                            //用户发布/编辑供应->点击GV->action_up
                            StatServiceUtil.trackPageEvent("page_supply_img", "function", "upload_pics");
                        }
                        float curY = event.getY();
                        long curTime = System.currentTimeMillis();
                        // Worked case: down at y 200.0 and time 1000, up at y 200.4 and time 1150;
                        // a shift of 0.4 px is under the pixel size of 1 dp, and 150 ms lies
                        // between 10 and 400, so it counts as a tap and, if the adapter holds
                        // fewer than allowedSize items, the last child is clicked.
                        float difY = Math.abs(curY - (Float) v.getTag(R.id.tag_1));
                        long difTime = curTime - (Long) v.getTag(R.id.tag_2);
                        if (difY < DisplayUtil.dpToPx(1.0F) && difTime > 10 && difTime < 400) {
                            if (uploadAdapter.getCount() < allowedSize) {
                                if (gridView != null && gridView.getChildCount() > 0) {
                                    View view = gridView.getChildAt(gridView.getChildCount() - 1);
                                    if (view != null) {
                                        view.performClick();
                                    }
                                }
                            }
                        }
                        // The tags are reset after every up or cancel, so one gesture's values
                        // never feed the next.
                        v.setTag(R.id.tag_1, 0);
                        v.setTag(R.id.tag_2, 0);
                    }
                    if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        v.setTag(R.id.tag_1, 0);
                        v.setTag(R.id.tag_2, 0);
                    }
                } catch (Throwable e) {
                    // Any throwable in this handler, a failed tag cast included, is only logged,
                    // and the event still goes to the grid.
                    LocalLog.log(e, "com/cyrotec/app/business/media/view/UpLoadImageVideoView$2");
                }
                // Returning false lets the GridView handle the event as usual.
                return false;
            }
        });
    }


    /**
     * Needs initView first, since uploadAdapter is used directly; unlike initView there is no
     * fallback to DEFAULT_MAX_SIZE here.
     */
    public void setAllowedSize(int allowedSize) {
        if (PatchProxy.proxy(new Object[]{allowedSize}, this, changeQuickRedirect, false, 1982, new Class[]{int.class}, Void.TYPE).isSupported)
            return;
        this.allowedSize = allowedSize;
        uploadAdapter.setMaxCount(allowedSize);
        uploadAdapter.notifyDataSetInvalidated();
    }

    /**
     * 通过url移除实体
     */
    private void removeEntityByUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 1983, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        VideoPicUploadEntity temp = null;
        if (!TextUtils.isEmpty(url)) {
            for (VideoPicUploadEntity entity : uploadEntities) {
                if (entity.getPre_url().equals(url) || entity.getV_url().equals(url)) {
                    temp = entity;
                    break;
                }
            }
            uploadEntities.remove(temp);
        }
    }


    /**
     * 添加录制的视频并上传
     */
    final void addVideoEntity(String previewFilePath, String videoFilePath) {
        if (PatchProxy.proxy(new Object[]{previewFilePath, videoFilePath}, this, changeQuickRedirect, false, 1984, new Class[]{String.class, String.class}, Void.TYPE).isSupported)
            return;
        VideoPicUploadEntity videoPicUploadEntity = new VideoPicUploadEntity();
        videoPicUploadEntity.setFile_type(1);
        videoPicUploadEntity.setUrl_type(0);
        videoPicUploadEntity.setPre_url(videoFilePath);
        videoPicUploadEntity.setV_url(videoFilePath);
        videoPicUploadEntity.setAdd_time(System.currentTimeMillis());
        List<VideoPicUploadEntity> list = new ArrayList<>();
        list.add(videoPicUploadEntity);
        if (uploadEntities == null) {
            uploadEntities = new ArrayList<>();
        }
        // The entry has to be in the list before the upload starts, since every callback looks it
        // up there.
        uploadEntities.add(videoPicUploadEntity);
        saveUpPic(list);
    }

    /**
     * Builds and uploads an entry in the same way as addVideoEntity.
     */
    private void addVideoEntityDetailed(String previewFilePath, String videoFilePath, int videoLength, int videoSize) {
        if (PatchProxy.proxy(new Object[]{previewFilePath, videoFilePath, videoLength, videoSize}, this, changeQuickRedirect, false, 1985, new Class[]{String.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported)
            return;
        VideoPicUploadEntity videoPicUploadEntity = new VideoPicUploadEntity();
        videoPicUploadEntity.setFile_type(1);
        videoPicUploadEntity.setUrl_type(0);
        videoPicUploadEntity.setPre_url(videoFilePath);
        videoPicUploadEntity.setV_url(videoFilePath);
        videoPicUploadEntity.setAdd_time(System.currentTimeMillis());
        List<VideoPicUploadEntity> list = new ArrayList<>();
        list.add(videoPicUploadEntity);
        if (uploadEntities == null) {
            uploadEntities = new ArrayList<>();
        }
        uploadEntities.add(videoPicUploadEntity);
        saveUpPic(list);
    }

    private BroadcastReceiver localReceiver;
    /**
     * Set by both receiver branches, whether a recording was added or removed.
     */
    public boolean hasNewVideo = false;
    /** Set once a picture or a video is added here. */
    public boolean mediaChanged = false;
    /** Set once a picture that came back from the camera or the gallery is added. */
    public boolean hasAddedPic = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 1986, new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported)
            return;
        if (getContext() instanceof Activity) {
            DialogHelper.showDialog((Activity) getContext());
        }
        Observable<List<VideoPicUploadEntity>> observable = handlerActivityResult(requestCode, resultCode, data);
        if (observable == null) {
            DialogHelper.closeDialog();
            return;
        }

        // handlerActivityResult switches delivery to the main thread, so both lambdas run there; a
        // failure is logged and handled like an empty result.
        observable.subscribe(list -> {
            addAllAndSave(list);
        }, throwable -> {
            LogUtil.error("resolve pic_video fail", String.valueOf(throwable));
            addAllAndSave(null);
        });
    }

    /**
     * An empty or null list shows a failure toast; otherwise the entries are appended to
     * uploadEntities and uploaded.
     */
    private void addAllAndSave(List list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 2021, new Class[]{List.class}, Void.TYPE).isSupported)
            return;
        if (list != null && list.size() != 0) {
            hasAddedPic = true;
            mediaChanged = true;
            uploadEntities.addAll(list);
            saveUpPic(list);
        } else {
            DialogHelper.dismissDialog();
            ToastUtil.show(BaseYMTApp.getApp().getString(R.string.save_photos_failed));
        }
    }

    /**
     * 用于返回结果处理
     */
    public Observable<List<VideoPicUploadEntity>> handlerActivityResult(int requestCode, int resultCode, final Intent data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 1987, new Class[]{int.class, int.class, Intent.class}, Observable.class);
        if (proxyResult.isSupported) {
            return (Observable<List<VideoPicUploadEntity>>) proxyResult.result;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            return null;
        }
        gridView.setVisibility(View.VISIBLE);
        if (requestCode == REQUEST_CODE_CAMERA || requestCode == REQUEST_CODE_GALLERY || requestCode == REQUEST_CODE_VIDEO_RECORD) {

            return Observable.just("").subscribeOn(Schedulers.io()).
                    map(tempFileName -> takePhotoResults(requestCode, data, tempFileName)).observeOn(AndroidSchedulers.mainThread());

        } else {
            return null;
        }
    }

    /**
     * Runs on the io thread; the resolving itself is left to TakePhotoManager.
     */
    private List<VideoPicUploadEntity> takePhotoResults(int requestCode, Intent data, String tempFileName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{requestCode, data, tempFileName}, this, changeQuickRedirect, false, 2020, new Class[]{int.class, Intent.class, String.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        return TakePhotoManager.getInstance().resolveUploadEntities(requestCode, data, getContext(), null);
    }

    /**
     * 保存下来，并且自动上传
     */
    public void saveUpPic(List<VideoPicUploadEntity> videoPicUploadEntities) {
        if (PatchProxy.proxy(new Object[]{videoPicUploadEntities}, this, changeQuickRedirect, false, 1988, new Class[]{List.class}, Void.TYPE).isSupported)
            return;
        if (videoPicUploadEntities != null && videoPicUploadEntities.size() > 0) {
            upFile(videoPicUploadEntities);
        }
    }


    /**
     * 上传文件
     */
    public void upFile(List<VideoPicUploadEntity> uploadEntities) {
        if (PatchProxy.proxy(new Object[]{uploadEntities}, this, changeQuickRedirect, false, 1989, new Class[]{List.class}, Void.TYPE).isSupported)
            return;
        DialogHelper.dismissDialog();
        if (NetUtil.getNetworkType(BaseYMTApp.getContext()) == 0) {
            ToastUtil.show("当前无网络请检查网络设置！");
        }
        for (VideoPicUploadEntity videoPicUploadEntity : uploadEntities) {
            if (NetUtil.getNetworkType(BaseYMTApp.getContext()) == 0) {
                {
                    LogUtil.error("upload pic_video fail", "net error");
                    //标记为上传失败
                    for (VideoPicUploadEntity temp : this.uploadEntities) {
                        // The failed mark goes to the first entry in the view's list with the same
                        // pre_url and add_time.
                        if (temp.getPre_url().equals(videoPicUploadEntity.getPre_url()) && temp.getAdd_time() == videoPicUploadEntity.getAdd_time()) {
                            temp.setStatus(-1);
                            if (uploadFileCallback != null) {
                                uploadFileCallback.onUpload(isCompleteUpLoad(), this.uploadEntities);
                            }
                            break;
                        }
                    }
                }
                continue;
            }
            //初始状态为0，正在上传状态
            videoPicUploadEntity.setStatus(0);
            if (videoPicUploadEntity.getFile_type() == 0) {
                uploadPicture(videoPicUploadEntity);
            } else if (videoPicUploadEntity.getFile_type() == 1) {
                uploadVideo(videoPicUploadEntity);
            }
        }
        // A single grid refresh after the whole batch.
        uploadAdapter.notifyDataSetChanged();
    }

    /**
     * Single-entry form used by isBatchRetry: a null entry is ignored, no network marks the
     * matching entry as failed, and otherwise the entry is set to 0 and uploaded by type.
     */
    public void upFile(VideoPicUploadEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 1990, new Class[]{VideoPicUploadEntity.class}, Void.TYPE).isSupported)
            return;
        if (entity == null) return;
        if (NetUtil.getNetworkType(BaseYMTApp.getContext()) == 0) {
            ToastUtil.show("当前无网络请检查网络设置！");
            {
                //标记为上传失败
                for (VideoPicUploadEntity temp : this.uploadEntities) {
                    LogUtil.error("upload pic_video fail", "net error");
                    if (temp.getPre_url().equals(entity.getPre_url()) && temp.getAdd_time() == entity.getAdd_time()) {
                        temp.setStatus(-1);
                        if (uploadFileCallback != null) {
                            uploadFileCallback.onUpload(isCompleteUpLoad(), this.uploadEntities);
                        }
                        break;
                    }
                }
            }
        } else {
            //初始状态为0，正在上传状态
            entity.setStatus(0);
            if (entity.getFile_type() == 0) {
                uploadPicture(entity);
            } else if (entity.getFile_type() == 1) {
                uploadVideo(entity);
            }
        }
        uploadAdapter.notifyDataSetChanged();
    }

    /**
     * A file missing from disk is marked failed without a request. Otherwise the callback first
     * hears that an upload is running, then the picture is posted together with the bucket.
     */
    private void uploadPicture(final VideoPicUploadEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 1991, new Class[]{VideoPicUploadEntity.class}, Void.TYPE).isSupported)
            return;

        String filePath = entity.getPre_url();
        if (!new File(filePath).exists()) {
            LogUtil.error("upload pic fail", "file not exists");
            entity.setStatus(-1);
            uploadAdapter.notifyDataSetChanged();
            if (uploadFileCallback != null) {
                uploadFileCallback.onUpload(isCompleteUpLoad(), this.uploadEntities);
            }
            return;
        }
        if (uploadFileCallback != null) {
            uploadFileCallback.onUpload(false, this.uploadEntities);
        }
        PublishPictureUploadApi.PublishPictureUploadRequest request = new PublishPictureUploadApi.PublishPictureUploadRequest(filePath, bucket);
        API.fetch(request, new APICallback() {

            @Override
            public void completedResponse(IAPIRequest request, IAPIResponse response) {
                uploadPictureResponse(request, (PublishPictureUploadApi.PublishPictureUploadResponse) response);
            }

            public void uploadPictureResponse(IAPIRequest request, PublishPictureUploadApi.PublishPictureUploadResponse dataResponse) {
                if (PatchProxy.proxy(new Object[]{request, dataResponse}, this, changeQuickRedirect, false, 2024, new Class[]{IAPIRequest.class, PublishPictureUploadApi.PublishPictureUploadResponse.class}, Void.TYPE).isSupported)
                    return;
                if (request instanceof PublishPictureUploadApi.PublishPictureUploadRequest) {
                    String picFilePath = ((PublishPictureUploadApi.PublishPictureUploadRequest) request).picFilePath;
                    VideoPicUploadEntity entity = null;
                    for (VideoPicUploadEntity temp : UpLoadImageVideoView.this.uploadEntities) {
                        // The request path is compared after URL-decoding, and pictures match on
                        // path among entries still uploading (status 0). With the same file added
                        // twice, each result goes to the next such entry.
                        if (temp.getPre_url().equals(URLDecoder.decode(picFilePath)) && temp.getStatus() == 0) {
                            entity = temp;
                            break;
                        }
                    }
                    // No matching entry, for example after the list was cleared or set again while
                    // the request was out: the event is traced and neither the callback nor the
                    // grid is told.
                    if (entity == null) {
                        Trace.error("upload pic fail", "data error log_id = " + getHeaders("X-Logid"), "com/cyrotec/app/business/media/view/UpLoadImageVideoView$3");
                        return;
                    }
                    // The resulting rule: the entry fails when the response is null, reports a
                    // status error or carries a status other than 0; only then does the else
                    // branch mark it done.
                    if (dataResponse == null) {
                        entity.setStatus(-1);
                        Trace.error("upload pic fail", "dataResponse is null log_id = " + getHeaders("X-Logid"), "com/cyrotec/app/business/media/view/UpLoadImageVideoView$3");
                    }
                    if (dataResponse == null || dataResponse.isStatusError()) {
                        entity.setStatus(-1);
                        Trace.error("upload pic fail", "dataResponse is not success log_id = " + getHeaders("X-Logid"), "com/cyrotec/app/business/media/view/UpLoadImageVideoView$3");

                    } else {
                        if (dataResponse == null || dataResponse.getStatus() != 0) {
                            entity.setStatus(-1);
                            Trace.error("upload pic fail", "status is error log_id = " + getHeaders("X-Logid"), "com/cyrotec/app/business/media/view/UpLoadImageVideoView$3");
                        } else {
                            // p_url takes the server's picture path, while pre_url keeps the local
                            // file for display and matching. SavedPicPath is given picFilePath as
                            // sent, not decoded.
                            String picture = dataResponse.getPicture();
                            entity.setP_url(picture);//将返回的pic设置为服务器返回的路径
                            entity.setStatus(1);//上传成功
                            SavedPicPath.getInstance().putUpLoadFile(picFilePath, picture);
                            SavedPicPath.getInstance().putPicPath(picFilePath);
                            // 上传成功后，去掉这个提示
                            hintView.setVisibility(View.GONE);
                        }
                    }

                    if (uploadFileCallback != null) {
                        uploadFileCallback.onUpload(isCompleteUpLoad(), uploadEntities);
                    }
                    uploadAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void failedResponse(int errorCode, String urlToRedirect, Header[] headers) {
                if (PatchProxy.proxy(new Object[]{errorCode, urlToRedirect, headers}, this, changeQuickRedirect, false, 2025, new Class[]{int.class, String.class, Header[].class}, Void.TYPE).isSupported)
                    return;
                super.failedResponse(errorCode, urlToRedirect, headers);
                String picFilePath = request.picFilePath;
                VideoPicUploadEntity entity = null;
                for (VideoPicUploadEntity temp : UpLoadImageVideoView.this.uploadEntities) {
                    if (temp.getPre_url().equals(URLDecoder.decode(picFilePath)) && temp.getStatus() == 0) {
                        entity = temp;
                        break;
                    }
                }
                if (entity == null) {
                    return;
                }
                entity.setStatus(-1);
                Trace.error("upload pic fail", "failedResponse log_id = " + getHeaders("X-Logid"), "com/cyrotec/app/business/media/view/UpLoadImageVideoView$3");
                if (uploadFileCallback != null) {
                    uploadFileCallback.onUpload(isCompleteUpLoad(), uploadEntities);
                }
                uploadAdapter.notifyDataSetChanged();
            }
        }, this);
    }

    /**
     * Like uploadPicture, but the entry's add_time is copied onto the request, so the callbacks
     * match on path and time, and two uploads of the same video file still reach their own
     * entries.
     */
    private void uploadVideo(final VideoPicUploadEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 1992, new Class[]{VideoPicUploadEntity.class}, Void.TYPE).isSupported)
            return;

        String filePath = entity.getPre_url();
        if (!new File(filePath).exists()) {
            Trace.error("upload video fail", "file not exists", "com/ymt360/app/business/media/view/UpLoadImageVideoView");
            entity.setStatus(-1);
            uploadAdapter.notifyDataSetChanged();
            if (uploadFileCallback != null) {
                uploadFileCallback.onUpload(isCompleteUpLoad(), this.uploadEntities);
            }
            return;
        }
        PublishVideoUploadApi.UpLoadVideoRequest request = new PublishVideoUploadApi.UpLoadVideoRequest(filePath, bucket);
        request.addTime = entity.getAdd_time();
        if (uploadFileCallback != null) {
            uploadFileCallback.onUpload(false, this.uploadEntities);
        }
        API.fetch(request, new APICallback() {

            @Override
            public void completedResponse(IAPIRequest request, IAPIResponse response) {
                uploadVideoResponse(request, (PublishVideoUploadApi.UploadVideoResponse) response);
            }

            public void uploadVideoResponse(IAPIRequest request, PublishVideoUploadApi.UploadVideoResponse dataResponse) {
                if (PatchProxy.proxy(new Object[]{request, dataResponse}, this, changeQuickRedirect, false, 2026, new Class[]{IAPIRequest.class, PublishVideoUploadApi.UploadVideoResponse.class}, Void.TYPE).isSupported)
                    return;

                if (request instanceof PublishVideoUploadApi.UpLoadVideoRequest) {
                    final PublishVideoUploadApi.UpLoadVideoRequest videoRequest = (PublishVideoUploadApi.UpLoadVideoRequest) request;
                    String videoFilePath = videoRequest.videoFilePath;
                    long addTime = videoRequest.addTime;
                    VideoPicUploadEntity entity = null;
                    for (VideoPicUploadEntity temp : UpLoadImageVideoView.this.uploadEntities) {
                        // Unlike the picture path, this match does not look at status, only at the
                        // path and the add_time.
                        if (temp.getPre_url().equals(URLDecoder.decode(videoFilePath)) && temp.getAdd_time() == addTime) {
                            entity = temp;
                            break;
                        }
                    }
                    if (entity == null) {
                        Trace.error("upload video fail", "data error log_id = " + getHeaders("X-Logid"), "com/cyrotec/app/business/media/view/UpLoadImageVideoView$4");
                        return;
                    }
                    if (dataResponse == null) {
                        entity.setStatus(-1);
                        Trace.error("upload video fail", "dataResponse is null log_id = " + getHeaders("X-Logid"), "com/cyrotec/app/business/media/view/UpLoadImageVideoView$4");
                    }
                    if (dataResponse == null || dataResponse.isStatusError()) {
                        entity.setStatus(-1);
                        Trace.error("upload video fail", "dataResponse is not success log_id = " + getHeaders("X-Logid"), "com/cyrotec/app/business/media/view/UpLoadImageVideoView$4");
                    } else {
                        if (dataResponse == null || dataResponse.getStatus() != 0) {
                            entity.setStatus(-1);
                            Trace.error("upload video fail", "status is error log_id = " + getHeaders("X-Logid"), "com/cyrotec/app/business/media/view/UpLoadImageVideoView$4");
                        } else {
                            // v_url is replaced by the server's address; pre_url keeps the local
                            // path, so later lookups by pre_url still find this entry.
                            String videoUrl = dataResponse.getVideo();
                            entity.setV_url(videoUrl);//将视频地址设置为服务器返回的路径
                            entity.setStatus(1);//上传成功
                            // 上传成功后，去掉这个提示
                            hintView.setVisibility(View.GONE);

                        }
                    }

                    if (uploadFileCallback != null) {
                        uploadFileCallback.onUpload(isCompleteUpLoad(), uploadEntities);
                    }

                    uploadAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void receivedResponse(IAPIRequest request, DataResponse dataResponse) {
                if (PatchProxy.proxy(new Object[]{request, dataResponse}, this, changeQuickRedirect, false, 2027, new Class[]{IAPIRequest.class, DataResponse.class}, Void.TYPE).isSupported)
                    return;
                super.receivedResponse(request, dataResponse);
            }

            @Override
            public void failedResponse(int errorCode, String urlToRedirect, Header[] headers) {
                if (PatchProxy.proxy(new Object[]{errorCode, urlToRedirect, headers}, this, changeQuickRedirect, false, 2028, new Class[]{int.class, String.class, Header[].class}, Void.TYPE).isSupported)
                    return;
                super.failedResponse(errorCode, urlToRedirect, headers);
                String videoFilePath = request.videoFilePath;
                long addTime = request.addTime;
                VideoPicUploadEntity entity = null;
                for (VideoPicUploadEntity temp : UpLoadImageVideoView.this.uploadEntities) {
                    if (temp.getPre_url().equals(URLDecoder.decode(videoFilePath)) && temp.getAdd_time() == addTime) {
                        entity = temp;
                        break;
                    }
                }
                if (entity == null) {
                    return;
                }
                entity.setStatus(-1);
                if (uploadFileCallback != null) {
                    uploadFileCallback.onUpload(isCompleteUpLoad(), uploadEntities);
                }
                Trace.error("upload video fail", "failedResponse log_id = " + getHeaders("X-Logid"), "com/cyrotec/app/business/media/view/UpLoadImageVideoView$4");
                uploadAdapter.notifyDataSetChanged();
            }
        }, this);
    }


    // ================================外部调用===============================================
    public static Bundle getBundle2Me(Context context, int maxSize, boolean allow_photo, boolean allow_video, boolean allow_gallery) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, maxSize, new Byte(allow_photo ? (byte) 1 : (byte) 0), new Byte(allow_video ? (byte) 1 : (byte) 0), new Byte(allow_gallery ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1993, new Class[]{Context.class, int.class, boolean.class, boolean.class, boolean.class}, Bundle.class);
        if (proxyResult.isSupported) {
            return (Bundle) proxyResult.result;
        }

        Bundle bundle = new Bundle();
        bundle.putInt(KEY_ALLOWED_SIZE, maxSize);//最大长度
        bundle.putBoolean(KEY_ALLOW_PHOTO, allow_photo);
        bundle.putBoolean(KEY_ALLOW_VIDEO, allow_video);
        bundle.putBoolean(KEY_ALLOW_GALLERY, allow_gallery);
        return bundle;
    }

    /**
     * Also puts the recording time, which initView hands to the adapter.
     */
    public static Bundle getBundle2Me(Context context, int maxSize, boolean allow_photo, boolean allow_video, boolean allow_gallery, int recordTime) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, maxSize, new Byte(allow_photo ? (byte) 1 : (byte) 0), new Byte(allow_video ? (byte) 1 : (byte) 0), new Byte(allow_gallery ? (byte) 1 : (byte) 0), recordTime}, null, changeQuickRedirect, true, 1994, new Class[]{Context.class, int.class, boolean.class, boolean.class, boolean.class, int.class}, Bundle.class);
        if (proxyResult.isSupported) {
            return (Bundle) proxyResult.result;
        }

        Bundle bundle = new Bundle();
        bundle.putInt(KEY_ALLOWED_SIZE, maxSize);//最大长度
        bundle.putInt(KEY_RECORD_TIME, recordTime);//最大视频录制时间
        bundle.putBoolean(KEY_ALLOW_PHOTO, allow_photo);
        bundle.putBoolean(KEY_ALLOW_VIDEO, allow_video);
        bundle.putBoolean(KEY_ALLOW_GALLERY, allow_gallery);
        return bundle;
    }

    /**
     * Also puts the hint, which initView shows as HTML.
     */
    public static Bundle getBundle2Me(Context context, int maxSize, boolean allow_photo, boolean allow_video, boolean allow_gallery, String hint) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, maxSize, new Byte(allow_photo ? (byte) 1 : (byte) 0), new Byte(allow_video ? (byte) 1 : (byte) 0), new Byte(allow_gallery ? (byte) 1 : (byte) 0), hint}, null, changeQuickRedirect, true, 1995, new Class[]{Context.class, int.class, boolean.class, boolean.class, boolean.class, String.class}, Bundle.class);
        if (proxyResult.isSupported) {
            return (Bundle) proxyResult.result;
        }

        Bundle bundle = new Bundle();
        bundle.putInt(KEY_ALLOWED_SIZE, maxSize);//最大长度
        bundle.putBoolean(KEY_ALLOW_PHOTO, allow_photo);
        bundle.putBoolean(KEY_ALLOW_VIDEO, allow_video);
        bundle.putBoolean(KEY_ALLOW_GALLERY, allow_gallery);
        bundle.putString(KEY_HINT, hint);
        return bundle;
    }


    /**
     * Also puts the background colour, which initView applies to the hint when it is not 0.
     */
    public static Bundle getBundle2Me(Context context, int maxSize, boolean allow_photo, boolean allow_video, boolean allow_gallery, String hint, int bgColor) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, maxSize, new Byte(allow_photo ? (byte) 1 : (byte) 0), new Byte(allow_video ? (byte) 1 : (byte) 0), new Byte(allow_gallery ? (byte) 1 : (byte) 0), hint, bgColor}, null, changeQuickRedirect, true, 1996, new Class[]{Context.class, int.class, boolean.class, boolean.class, boolean.class, String.class, int.class}, Bundle.class);
        if (proxyResult.isSupported) {
            return (Bundle) proxyResult.result;
        }
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_ALLOWED_SIZE, maxSize);//最大长度
        bundle.putBoolean(KEY_ALLOW_PHOTO, allow_photo);
        bundle.putBoolean(KEY_ALLOW_VIDEO, allow_video);
        bundle.putBoolean(KEY_ALLOW_GALLERY, allow_gallery);
        bundle.putString(KEY_HINT, hint);
        bundle.putInt(KEY_BG_COLOR, bgColor);
        return bundle;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 1997, new Class[]{Configuration.class}, Void.TYPE).isSupported)
            return;
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Safe to call before initView; it then does nothing.
     */
    public void refreshGv() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1998, new Class[0], Void.TYPE).isSupported)
            return;
        if (uploadAdapter != null) {
            uploadAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds the adapter from the current fields, so changes made after initView, such as
     * setFirstItemAdd, take effect. Adding is turned on here whatever allowAdd says.
     */
    public void initGv() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1999, new Class[0], Void.TYPE).isSupported)
            return;
        uploadAdapter = new UpLoadImageVideoAdapter(getContext(), allowedSize, allowVideo, allowGallery, allowPhoto, firstItemAdd, hintView, pageFrom, recordTime, uploadEntities, columnCount, emptyPhotoCount, hint, supportDelete);
        uploadAdapter.setAddImageRes(addPicImgId);
        uploadAdapter.setAddEnabled(true);
        uploadAdapter.setRetryListener(this);
        gridView.setAdapter(uploadAdapter);
    }

    /**
     * Collects the server path of each picture that has one, so pictures still uploading or failed
     * are not counted.
     */
    public List<PicNameEntity> getFileNameList() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2000, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List<PicNameEntity>) proxyResult.result;
        }
        if (fileNameList == null) {
            fileNameList = new ArrayList<>();
        } else {
            fileNameList.clear();
        }
        for (VideoPicUploadEntity entity : uploadEntities) {
            // Takes only pictures (file_type 0) with a non-empty p_url.
            if (entity.getFile_type() == 0 && !TextUtils.isEmpty(entity.getP_url())) {
                fileNameList.add(new PicNameEntity(entity.getP_url()));
            }
        }
        return fileNameList;
    }

    /**
     * 获取以String为类型的文件路径
     */
    public List<String> getStringListFileName() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2001, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List<String>) proxyResult.result;
        }
        List<String> stringList = new ArrayList<>();
        getFileNameList();
        if (fileNameList != null && fileNameList.size() > 0) {
            for (PicNameEntity entity : fileNameList) {
                if (!TextUtils.isEmpty(entity.getFilename())) {
                    stringList.add(entity.getFilename());
                }
            }
        }
        return stringList;
    }

    /**
     * 获取视频的路径
     */
    public List<String> getVideoPath() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2002, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List<String>) proxyResult.result;
        }
        if (videoPaths == null) {
            videoPaths = new ArrayList<>();
        } else {
            videoPaths.clear();
        }
        for (VideoPicUploadEntity entity : uploadEntities) {
            if (entity.getFile_type() == 1 && !TextUtils.isEmpty(entity.getV_url())) {
                videoPaths.add(entity.getV_url());
            }
        }
        return videoPaths;
    }

    /**
     * Changes the given entries in place and does not add them to uploadEntities. A picture with a
     * p_url moves that path to pre_url, stores SavedPicPath.getUploadPic of it as p_url and is
     * marked url_type 1; a video is marked url_type 1 only if both v_url and pre_url are set.
     */
    public void handleServerList(List<VideoPicUploadEntity> serverRespEntities) {
        if (PatchProxy.proxy(new Object[]{serverRespEntities}, this, changeQuickRedirect, false, 2003, new Class[]{List.class}, Void.TYPE).isSupported)
            return;
        if (serverRespEntities == null || serverRespEntities.size() == 0) return;
        for (VideoPicUploadEntity entity : serverRespEntities) {
            if (entity.getFile_type() == 0) {
                if (!TextUtils.isEmpty(entity.getP_url())) {
                    String newUrl = entity.getP_url();
                    entity.setPre_url(newUrl);
                    entity.setP_url(SavedPicPath.getUploadPic(newUrl));
                    entity.setUrl_type(1);
                }
            } else if (entity.getFile_type() == 1) {
                if (!TextUtils.isEmpty(entity.getV_url()) && !TextUtils.isEmpty(entity.getPre_url())) {
                    entity.setUrl_type(1);
                }

            }
        }
    }

    /**
     * 外部调用，获取要发布到服务器上的视频图片信息
     */
    public List<VideoPicUploadEntity> getUpLoadEntities() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2004, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List<VideoPicUploadEntity>) proxyResult.result;
        }
        List<VideoPicUploadEntity> finalUpLoadEntities = new ArrayList<>();
        for (VideoPicUploadEntity entity : uploadEntities) {
            VideoPicUploadEntity finalEntity = new VideoPicUploadEntity();
            finalEntity.setFile_type(entity.getFile_type());
            if (entity.getFile_type() == 0 && !TextUtils.isEmpty(entity.getP_url()) && entity.getStatus() == 1) {
                finalEntity.setP_url(SavedPicPath.getUploadPic(entity.getP_url()));
                finalUpLoadEntities.add(finalEntity);
            } else if (entity.getFile_type() == 1 && !TextUtils.isEmpty(entity.getV_url()) && entity.getStatus() == 1) {
                finalEntity.setV_url(SavedPicPath.getUploadVideo(entity.getV_url()));
                finalUpLoadEntities.add(finalEntity);
            }
        }
        return finalUpLoadEntities;
    }

    /**
     * 获取所有有预览地址的视频图片
     */
    public List<VideoPicUploadEntity> getVideoPicEntities() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2005, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List<VideoPicUploadEntity>) proxyResult.result;
        }
        List<VideoPicUploadEntity> facingEntities = new ArrayList<>();
        for (VideoPicUploadEntity entity : uploadEntities) {
            if (!TextUtils.isEmpty(entity.getPre_url())) {
                facingEntities.add(entity);
            }
        }
        return facingEntities;
    }

    /**
     * The argument must not be null, since addAll throws on null. The same list object is
     * refilled, and the grid is not refreshed here, so refreshGv has to follow.
     */
    public void setVideoPicEntities(List<VideoPicUploadEntity> videoPicEntities) {
        if (PatchProxy.proxy(new Object[]{videoPicEntities}, this, changeQuickRedirect, false, 2006, new Class[]{List.class}, Void.TYPE).isSupported)
            return;
        if (uploadEntities != null) {
            uploadEntities.clear();
        } else {
            uploadEntities = new ArrayList<>();
        }
        uploadEntities.addAll(videoPicEntities);
    }

    /**
     * 获取本地存在的图片路径
     */
    public ArrayList<String> getImageLocalPathList() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2007, new Class[0], ArrayList.class);
        if (proxyResult.isSupported) {
            return (ArrayList<String>) proxyResult.result;
        }
        ArrayList<String> imageUrlList = new ArrayList<>();
        for (VideoPicUploadEntity entity : uploadEntities) {
            if (entity.getUrl_type() == 0 && entity.getFile_type() == 0 && !TextUtils.isEmpty(entity.getPre_url())) {
                imageUrlList.add(entity.getPre_url());
            }
        }
        return imageUrlList;
    }

    /**
     * 第一个位置是否是add图标
     */
    public void setFirstItemAdd(boolean firstItemAdd) {
        this.firstItemAdd = firstItemAdd;
    }

    /**
     * 解析从服务器返回的图片链接，保存图片地址的前缀
     */
    public static void formatPicStr(String serverPicPath) {
        if (PatchProxy.proxy(new Object[]{serverPicPath}, null, changeQuickRedirect, true, 2008, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        for (String bucketType : getBuketType()) {
            //样式为http://img.example/yyw/photo/20150811/555b5b4a74d13.jpg?osubucket=yyw，保存bucket前面的部分
            if (!TextUtils.isEmpty(serverPicPath) && serverPicPath.startsWith("http") && serverPicPath.contains(bucketType + "/")) {
                String imgPrefix = serverPicPath.substring(0, serverPicPath.lastIndexOf(bucketType + "/"));
                UpLoadImageVideoFragment.imageUrlPrefix = imgPrefix;
                break;
            }
        }
    }

    /**
     * 设置是否可以添加图片
     */
    public void setIsCanAddPic(boolean canAdd) {
        if (PatchProxy.proxy(new Object[]{new Byte(canAdd ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2009, new Class[]{boolean.class}, Void.TYPE).isSupported)
            return;
        if (uploadAdapter != null) {
            uploadAdapter.setAddEnabled(canAdd);
            uploadAdapter.notifyDataSetInvalidated();
        }
    }

    /**
     * 清空列表并重建adapter
     */
    public void clearPicGridView(boolean canAdd) {
        if (PatchProxy.proxy(new Object[]{new Byte(canAdd ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2010, new Class[]{boolean.class}, Void.TYPE).isSupported)
            return;
        uploadEntities.clear();
        if (uploadAdapter != null) {
            uploadAdapter = new UpLoadImageVideoAdapter(getContext(), allowedSize, allowVideo, allowGallery, allowPhoto, firstItemAdd, hintView, pageFrom, recordTime, uploadEntities, columnCount, emptyPhotoCount, hint, supportDelete);
            uploadAdapter.setAddEnabled(canAdd);
            uploadAdapter.setRetryListener(this);
            gridView.setAdapter(uploadAdapter);
        }
    }


    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2011, new Class[]{View.class}, Void.TYPE).isSupported)
            return;
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/ymt360/app/business/media/view/UpLoadImageVideoView");
        if (uploadAdapter.getCount() < allowedSize) {
            if (gridView != null && gridView.getChildCount() > 0) {
                View view = gridView.getChildAt(gridView.getChildCount() - 1);
                if (view != null) {
                    view.performClick();
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Reports the adapter's isChanged flag, or false before initView.
     */
    public boolean getIsDeletePic() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2012, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (uploadAdapter != null) {
            return uploadAdapter.isChanged();
        } else {
            return false;
        }
    }


    @Override
    public void retry(VideoPicUploadEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 2013, new Class[]{VideoPicUploadEntity.class}, Void.TYPE).isSupported)
            return;
        List<VideoPicUploadEntity> viewUploadEntities = new ArrayList<>();
        viewUploadEntities.add(entity);
        saveUpPic(viewUploadEntities);
    }

    @Override
    public void refreshConfirm() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2014, new Class[0], Void.TYPE).isSupported)
            return;
        if (dataChangeTarget != null && dataChangeTarget instanceof DataChangeListener) {
            ((DataChangeListener) dataChangeTarget).dataChange();
        }
    }

    /**
     * 是否已没有正在上传的文件
     */
    public boolean isCompleteUpLoad() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2015, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (uploadEntities == null) return true;
        for (VideoPicUploadEntity entity : uploadEntities) {
            if (entity.getStatus() == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Stricter than isCompleteUpLoad: any entry at 0 or -1 gives false, so 1, -1, 1 give false,
     * and an empty list still gives true.
     */
    public boolean isSuccessUpLoad() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2016, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (uploadEntities == null) return true;
        for (VideoPicUploadEntity entity : uploadEntities) {
            if (entity.getStatus() == 0 || entity.getStatus() == -1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Calls upFile for every entry whose status is not 1, which covers failed entries and also
     * entries still at 0.
     */
    public void isBatchRetry() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2017, new Class[0], Void.TYPE).isSupported)
            return;
        for (VideoPicUploadEntity entity : uploadEntities) {
            if (entity.getStatus() != 1) {
                upFile(entity);
            }
        }
    }

    /**
     * Also cleared by unRegisterReceiver.
     */
    public void setUploadFileCallback(UploadFileCallback uploadFileCallback) {
        this.uploadFileCallback = uploadFileCallback;
    }

    public interface DataChangeListener {
        void dataChange();
    }

    public interface UploadFileCallback {
        /**
         * isComplete is false on the notice sent before a request, and otherwise comes from
         * isCompleteUpLoad.
         */
        void onUpload(boolean isComplete, List<VideoPicUploadEntity> uploadEntities);
    }

    /**
     * Returns the shared static list itself, so a caller that changes it changes what formatPicStr
     * tries later.
     */
    public static List<String> getBuketType() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2018, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List<String>) proxyResult.result;
        }
        if (BUCKET_TYPES == null) {
            BUCKET_TYPES = new ArrayList<>();
        }
        if (BUCKET_TYPES.size() == 0) {
            BUCKET_TYPES.add("idcard");
            BUCKET_TYPES.add("avatar");
            BUCKET_TYPES.add("news");
            BUCKET_TYPES.add("bigdata");
            BUCKET_TYPES.add("misc");
            BUCKET_TYPES.add("shop");
            BUCKET_TYPES.add("yyw");
            BUCKET_TYPES.add("im");
            BUCKET_TYPES.add("ye");
            BUCKET_TYPES.add("help");
            BUCKET_TYPES.add("crm");
            BUCKET_TYPES.add("truck");
            BUCKET_TYPES.add("sells");
            BUCKET_TYPES.add("product");
            BUCKET_TYPES.add("app");
            BUCKET_TYPES.add("bbs");
            BUCKET_TYPES.add("ka");
            BUCKET_TYPES.add("signed");
        }
        return BUCKET_TYPES;
    }

    /**
     * 解除广播监听
     */
    public void unRegisterReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2019, new Class[0], Void.TYPE).isSupported)
            return;
        if (localReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(localReceiver);
        }
        setUploadFileCallback(null);
        setDataChangeListener(null);
    }
}
