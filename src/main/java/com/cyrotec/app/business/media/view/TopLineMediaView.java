/*
 * An Android LinearLayout that shows a list of pictures and videos, uploads each one and tracks
 * its upload state. initView must run first: it stores the Builder, registers a local broadcast
 * receiver for recorder results, and inflates a grid or a horizontal recycler list whose adapter
 * shares the entities list with this view. Items arrive from picker results, recorder broadcasts,
 * addVideo or setVideoPicEntities, and new local items go through saveUpPic and upFile to
 * uploadPic or uploadVideo. Their callbacks find the matching entity again, set its status (0
 * busy, 1 uploaded, -1 failed), and notify the adapter and the UploadFileCallback. Most methods
 * first call PatchProxy.proxy, and when that reports isSupported they return its result without
 * running their own body.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.R;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.media.TakePhotoManager;
import com.cyrotec.app.business.media.adapter.TopLineMediaAdapter;
import com.cyrotec.app.business.media.adapter.UpLoadMediaRecycleAdapter;
import com.cyrotec.app.business.media.apiEntity.PhotoItem;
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
import com.cyrotec.app.manager.YMTExecutors;
import com.cyrotec.app.manager.YmtTask;
import com.cyrotec.app.ui.dialog.DialogHelper;
import com.cyrotec.app.ui.toast.ToastUtil;
import com.cyrotec.app.util.DisplayUtil;
import com.cyrotec.app.util.NetUtil;

import java.io.File;
import java.io.Serializable;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

import VideoHandle.EpEditor;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 通用topLine图片视频添加view
 */
public class TopLineMediaView extends LinearLayout {
    /**
     * Passed to PatchProxy.proxy at the top of most methods here and in the anonymous callbacks,
     * each call with its own method number.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Stat source for which a list already at the item limit is emptied before new picker items
     * are added.
     */
    private static final String TOP_LINE_TYPE = "top_line";
    /**
     * Keys for the Bundles built by getBundle2Me. Only ALLOWED_SIZE, RECORD_TIME, ALLOW_PHOTO,
     * ALLOW_VIDEO, ALLOW_GALLERY, HINT and BG_COLOR are written by this class.
     */
    public static final String ALLOWED_SIZE = "allowedSize";
    public static final String RECORD_TIME = "record_time";//最长录制时间
    public static final String ALLOW_PHOTO = "allow_photo";
    public static final String ALLOW_GALLERY = "allow_gallery";
    public static final String ALLOW_VIDEO = "allowe_video";
    public static final String HINT = "hint";
    public static final String HINT_MARGIN = "hint_margin";
    public static final String ALLOW_ADD = "allowe_add";
    public static final String PAGE_FROM = "page_from";
    public static final String ALLOW_COLUMN = "allow_column";
    public static final String EMPTY_PHOTO_COUNT = "empty_photo_count";
    public static final String BG_COLOR = "bg_color";
    public static final String ADD_PIC_IMG_ID = "add_pic_img_id";
    public static final String LAYOUT = "layout";
    public static final String BUCKET = "bucket";//bucket参数，用于上传
    public static final String LIST_STYLE = "list_style";
    /**
     * Compared with the builder's mode, set by setMode or setListStyle, to choose between the
     * GridView and the RecyclerView.
     */
    public static final int TYPE_GRID = 0;
    public static final int TYPE_RECYCLER = 1;
    /**
     * Actions the receiver from initView listens for. A recorder-done intent carries
     * videoPreviewFilePath and videoFilePath, and optionally musicFilePath.
     */
    public final static String ACTION_VIDEO_RECORDER_DONE = "INTENT_VIDEO_RECORDER_DONE";
    public final static String ACTION_REMOVED_RECORDED = "INTENT_REMOVED_RECORDED";//删除录制的视频
    public final static String ACTION_VIDEO_RECORDER_QUPAI_INIT_FAILED = "INTENT_VIDEO_RECORDER_QUPAI_INIT_FAILED";//趣拍sdk初始化失败
    private final static int MAX_COUNT = 15;

    /**
     * Static and shared by every instance. getBuketType fills it on first use and returns this
     * same list object.
     */
    private static List<String> bucketTypes = new ArrayList<>();

    private RelativeLayout container;
    private GridView gridView;
    private RecyclerView recyclerView;
    private TopLineMediaAdapter adapter;
    private UpLoadMediaRecycleAdapter recycleAdapter;
    /**
     * The one list that is shown and uploaded. The adapters are given this instance, so it is
     * changed in place with clear, add and remove. Code here assigns a new list only when the
     * field is null.
     */
    List<VideoPicUploadEntity> entities = new ArrayList<>();
    /**
     * fileNameList and videoPaths are reused across calls and cleared on each refill, so a list
     * returned earlier changes when its getter runs again.
     */
    private List<PicNameEntity> fileNameList;
    private List<String> videoPaths;
    /**
     * Passed to the adapter constructors, so setFirstItemAdd only affects adapters created after
     * it is called.
     */
    private boolean firstItemAdd = true;
    /**
     * Null until initView or the Builder constructor sets it. initViews, notifyAdapters and the
     * upload code dereference it without checks.
     */
    private Builder builder;
    /**
     * Handed to both adapters. A successful upload hides it.
     */
    TextView hintView;
    /**
     * Typed as Object because initView stores the Context here. notifyDataChange only calls it
     * when it implements DataChangeListener.
     */
    private Object dataChangeListener;
    //收到录制相关广播后置为true
    public boolean needRefresh = false;
    /**
     * Called with (no entity still at status 0, entities) after each status change. Starting an
     * upload reports false.
     */
    UploadFileCallback uploadCallback = null;

    //创建监听广播
    private BroadcastReceiver receiver;

    /**
     * Builds no children and leaves builder null. initView must be called before any method that
     * reads builder or the adapters.
     */
    public TopLineMediaView(Context context) {
        super(context);
    }

    public TopLineMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stores the builder but inflates nothing. initView still has to run, and it overwrites this
     * field with its own argument.
     */
    public TopLineMediaView(Context context, Builder builder) {
        super(context);
        this.builder = builder;
    }

    /**
     * Replaces whatever initView stored there, which is the Context.
     */
    public void setDataChangeListener(DataChangeListener listener) {
        this.dataChangeListener = listener;
    }

    /**
     * Order matters here. The builder and the listener are stored before the bucket check, so a
     * rejected builder is still left in the field. The receiver is created and registered only
     * while the field is null, so repeated calls register it once, and its onReceive keeps reading
     * the builder argument of that first call. initViews then rebuilds the children from the
     * current builder. A null builder passes the bucket check, but initViews then dereferences it.
     */
    public void initView(Context context, Builder builder) {
        if (PatchProxy.proxy(new Object[]{context, builder}, this, patchRedirect, false, 1922, new Class[]{Context.class, Builder.class}, Void.TYPE).isSupported) {
            return;
        }
        this.builder = builder;

        // The hosting Context becomes the data-change listener. notifyDataChange ignores it unless
        // it implements DataChangeListener.
        this.dataChangeListener = context;
        // A builder with an empty bucket is rejected here with a NullPointerException, because
        // every upload sends bucket.
        if (builder != null && TextUtils.isEmpty(builder.getBucket())) {
            throw new NullPointerException("UpLoadImageVideoFragment bucket is null");
        }
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (PatchProxy.proxy(new Object[]{context, intent}, this, patchRedirect, false, 1969, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (intent != null && ACTION_VIDEO_RECORDER_DONE.equals(intent.getAction())) {
                        // The limit is builder.getVideoDuration(), which returns recordTime: 15 by
                        // default, and also written by setAllowedSize. For example, with 15 items
                        // already shown, a new recording replaces all of them and the list ends
                        // with one item.
                        if ("top_line".equals(builder.getStatSource()) && entities != null && entities.size() >= builder.getVideoDuration()) {
                            // 头条发布时达到数量上限则先清空
                            entities.clear();
                            refreshGv();
                        }
                        // With a music track, addVideo first mixes the video in the background and
                        // uploads it afterwards. Without one, addPicEntity adds the video and
                        // uploads it at once.
                        if (intent.hasExtra("musicFilePath")) {
                            addVideo(intent.getStringExtra("videoPreviewFilePath"), intent.getStringExtra("videoFilePath"), intent.getStringExtra("musicFilePath"));
                        } else {
                            addPicEntity(intent.getStringExtra("videoPreviewFilePath"), intent.getStringExtra("videoFilePath"));
                        }

                        needRefresh = true;
                        refreshGv();
                    } else if (intent != null && ACTION_REMOVED_RECORDED.equals(intent.getAction())) {
                        removeEntity(intent.getStringExtra("videoPreviewFilePath"));
                        needRefresh = true;
                        refreshGv();
                    }
                }
            };
            IntentFilter filter = new IntentFilter(ACTION_VIDEO_RECORDER_DONE);
            filter.addAction(ACTION_REMOVED_RECORDED);
            // This action is also delivered, but onReceive matches neither of its branches for it,
            // so it changes nothing.
            filter.addAction(ACTION_VIDEO_RECORDER_QUPAI_INIT_FAILED);
            // Registered with the LocalBroadcastManager of the view's own context.
            // unRegisterReceiver uses the same one to remove it.
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, filter);
        }
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1923, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A custom layout must contain rl_container, tv_hint, gv_imageviews and recyclerView1,
        // because they are used without null checks. A layout from an earlier initView is removed
        // first, so a later call replaces it.
        removeAllViews();
        if (builder.layoutId != 0) {
            inflate(getContext(), builder.layoutId, this);
        } else {
            inflate(getContext(), R.layout.ymt_libary_include_upload_pic_video, this);
        }
        container = (RelativeLayout) findViewById(R.id.rl_container);
        // The size is applied only when width and height are both positive. container sits
        // directly in this LinearLayout, so it takes LinearLayout params.
        if (builder.width > 0 && builder.height > 0) {
            container.setLayoutParams(new LinearLayout.LayoutParams(builder.width, builder.height));
        }
        hintView = findViewById(R.id.tv_hint);
        // The hint text is parsed as HTML. A bgColor of 0 keeps the layout's background.
        // emptyPhotoCount, which setHintMargin writes, becomes the left margin in pixels, so the
        // layout must give tv_hint margin params.
        if (!TextUtils.isEmpty(builder.hintText)) {
            hintView.setText(Html.fromHtml(builder.hintText));
            hintView.setTextSize(DisplayUtil.getDimenSize(R.dimen.font_size_30px));
            if (builder.bgColor != 0) {
                hintView.setBackgroundColor(builder.bgColor);
            }
            if (builder.emptyPhotoCount > 0) {
                ((ViewGroup.MarginLayoutParams) hintView.getLayoutParams()).leftMargin = builder.emptyPhotoCount;
            }
        } else {
            hintView.setVisibility(GONE);
        }
        gridView = findViewById(R.id.gv_imageviews);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView1);
        // The recycler sits inside the RelativeLayout container, so it gets RelativeLayout params
        // of the same size.
        if (builder.width > 0 && builder.height > 0) {
            recyclerView.setLayoutParams(new RelativeLayout.LayoutParams(builder.width, builder.height));
        }
        // Grid mode builds the grid adapter here, and recycler mode the recycler adapter.
        if (builder.mode == TYPE_GRID) {
            setupAdapter();
        } else if (builder.mode == TYPE_RECYCLER) {
            setupRecycleAdapter();
        }
    }


    /**
     * Builds a new grid adapter on the shared entities list and hintView. initGv and
     * clearPicGridView call this again, each time making a new adapter. The constructor receives
     * this view's firstItemAdd field, while setAddEnabled takes builder.firstItemAdd, which
     * setAllowPhoto writes.
     */
    private void setupAdapter() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1924, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        adapter = new TopLineMediaAdapter(getContext(), builder, firstItemAdd, hintView, entities);
        adapter.setAddEnabled(builder.firstItemAdd);
        // retry re-uploads a single entity through uploadEntity. refreshConfirm forwards to
        // notifyDataChange.
        adapter.setRetryListener(new TopLineMediaAdapter.RetryListener() {
            @Override
            public void retry(VideoPicUploadEntity entity) {
                if (PatchProxy.proxy(new Object[]{entity}, this, patchRedirect, false, 1970, new Class[]{VideoPicUploadEntity.class}, Void.TYPE).isSupported) {
                    return;
                }
                uploadEntity(entity);
            }

            @Override
            public void refreshConfirm() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1971, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                notifyDataChange();
            }
        });
        // addPicImgId is the value set by setAdapterOption.
        adapter.setAddImageRes(builder.addPicImgId);
        recyclerView.setVisibility(GONE);
        // The recycler is hidden, and the grid is laid out in columnCount columns: 5 by default,
        // or the value given to setColumnNum.
        gridView.setNumColumns(builder.columnCount);
        gridView.setAdapter(adapter);
    }

    /**
     * Recycler mode: a horizontal list over the same entities instance, with the same retry and
     * data change handling as setupAdapter.
     */
    private void setupRecycleAdapter() {
        // Recycler mode: a horizontal list over the same entities instance, with the same retry
        // and data-change handling as setupAdapter.
        recycleAdapter = new UpLoadMediaRecycleAdapter(getContext(), builder, firstItemAdd, hintView, entities);
        recycleAdapter.setAddEnabled(builder.firstItemAdd);
        recycleAdapter.setRetryListener(new UpLoadMediaRecycleAdapter.RetryListener() {
            @Override
            public void onRetryEntity(VideoPicUploadEntity entity) {
                uploadEntity(entity);
            }

            @Override
            public void onRetry() {
                notifyDataChange();
            }
        });
        // The adapter can ask for a smooth scroll to a given position through this listener.
        recycleAdapter.setScrollListener(new UpLoadMediaRecycleAdapter.ScrollListener() {
            @Override
            public void onScrollToPosition(int position) {
                recyclerView.smoothScrollToPosition(position);
            }
        });
        gridView.setVisibility(GONE);
        recyclerView.setVisibility(VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(recycleAdapter);
    }

    /**
     * Refreshes only the adapter for builder.mode, so the other adapter, if one was built, is not
     * told. In recycler mode it also scrolls to the last item once the list has laid out children:
     * with getItemCount() of 5 it scrolls to position 4. addVideo's background work posts to the
     * UI thread before calling this.
     */
    final void notifyAdapters(){
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1925, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        switch (builder.mode) {
            case TYPE_GRID:
                adapter.notifyDataSetChanged();
                break;
            case TYPE_RECYCLER:
                recycleAdapter.notifyDataSetChanged();
                if (recyclerView.getChildCount() > 0) {
                    recyclerView.smoothScrollToPosition(recycleAdapter.getItemCount() - 1);
                    LogUtil.info("media", "" + (recycleAdapter.getItemCount() - 1));
                }
                break;
        }
    }

    /**
     * Overwrites builder.recordTime, the limit read by getVideoDuration and by the top_line
     * clearing checks. It invalidates only the grid adapter, which is built only in grid mode.
     */
    public void setAllowedSize(int allowedSize) {
        if (PatchProxy.proxy(new Object[]{allowedSize}, this, patchRedirect, false, 1926, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.builder.recordTime = allowedSize;
        adapter.notifyDataSetInvalidated();
    }


    /**
     * Removes the first entity whose pre_url or v_url equals vPath. With no match, remove(null)
     * leaves the list unchanged. An empty path does nothing.
     */
    private void removeEntity(String vPath) {
        if (PatchProxy.proxy(new Object[]{vPath}, this, patchRedirect, false, 1927, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(vPath)) {
            VideoPicUploadEntity entity = null;
            for (VideoPicUploadEntity candidate : entities) {
                if (candidate.getPre_url().equals(vPath) || candidate.getV_url().equals(vPath)) {
                    entity = candidate;
                    break;
                }
            }

            entities.remove(entity);
        }
    }

    /**
     * Adds a video entity (file_type 1, url_type 0) whose pre_url and v_url are both vUrl, then
     * starts its upload. add_time is the current time in milliseconds, and the upload code pairs
     * it with the path to tell apart entities that share a file.
     */
    final void addPicEntity(String vPath, String vUrl) {
        if (PatchProxy.proxy(new Object[]{vPath, vUrl}, this, patchRedirect, false, 1928, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        VideoPicUploadEntity vEntity = new VideoPicUploadEntity();
        vEntity.setFile_type(1);
        vEntity.setUrl_type(0);
        vEntity.setPre_url(vUrl);
        vEntity.setV_url(vUrl);
        vEntity.setAdd_time(System.currentTimeMillis());
        List<VideoPicUploadEntity> vList = new ArrayList<>();
        vList.add(vEntity);
        if (entities == null) {
            entities = new ArrayList<>();
        }
        entities.add(vEntity);
        saveUpPic(vList);
    }

    /**
     * Same as addPicEntity: videoPath becomes both pre_url and v_url, and the entity is uploaded
     * at once.
     */
    public void addVideo(String imagePath, String videoPath, int mWidth, int mHeight) { // 录制视频时添加视频
        if (PatchProxy.proxy(new Object[]{imagePath, videoPath, new Integer(mWidth), new Integer(mHeight)}, this, patchRedirect, false, 1929, new Class[]{String.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        VideoPicUploadEntity vEntity = new VideoPicUploadEntity();
        vEntity.setFile_type(1);
        vEntity.setUrl_type(0);
        vEntity.setPre_url(videoPath);
        vEntity.setV_url(videoPath);
        vEntity.setAdd_time(System.currentTimeMillis());
        List<VideoPicUploadEntity> vList = new ArrayList<>();
        vList.add(vEntity);
        if (entities == null) {
            entities = new ArrayList<>();
        }
        entities.add(vEntity);
        saveUpPic(vList);
    }

    /**
     * Creates <sd path>/recordedVideos if it is missing and returns temp.mp4 inside it. The name
     * is fixed, so every call returns the same path.
     */
    public String newOutgoingMp4TempPath() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1930, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        File dir = new File(BaseYMTApp.getApp().getSdPath() + File.separator + "recordedVideos");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String outgoingPath = BaseYMTApp.getApp().getSdPath() + File.separator + "recordedVideos" + File.separator;
        String vUrl = outgoingPath + "temp.mp4";
        return vUrl;
    }

    /**
     * Shows the entity at once, then mixes musicPath into the video off the UI thread. The mixed
     * output is written to the temp path and, on success, renamed over videoPath, so the entity's
     * paths still point at a file and saveUpPic uploads the mixed one. If mixing fails, the status
     * becomes -1 and nothing is uploaded.
     */
    public void addVideo(String temp, String videoPath, final String musicPath) {
        if (PatchProxy.proxy(new Object[]{temp, videoPath, musicPath}, this, patchRedirect, false, 1931, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        VideoPicUploadEntity vEntity = new VideoPicUploadEntity();
        vEntity.setFile_type(1);
        vEntity.setUrl_type(0);
        vEntity.setPre_url(videoPath);
        vEntity.setV_url(videoPath);
        vEntity.setAdd_time(System.currentTimeMillis());
        final List<VideoPicUploadEntity> vList = new ArrayList<>();
        vList.add(vEntity);
        if (entities == null) {
            entities = new ArrayList<>();
        }
        entities.add(vEntity);
        notifyAdapters();

        YMTExecutors.background().execute(new YmtTask("TopLineMediaView-addMusic") {
            @Override
            public void execute() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1972, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Status 0 is posted before mixing so the item shows as busy. UI changes are
                // posted because this runs on a background executor.
                final String vUrl = newOutgoingMp4TempPath();
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1973, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        vEntity.setStatus(0);
                        notifyAdapters();
                    }
                });
                // Mixes videoPath with musicPath into vUrl. Its boolean result chooses between
                // upload and failure.
                boolean result = EpEditor.music(videoPath, musicPath, vUrl, 1.0f, 0.5f, null);
                if (result) {
                    final File file = new File(vUrl);
                    // Moves the mixed file onto the original recording path, which both pre_url
                    // and v_url hold.
                    file.renameTo(new File(videoPath));
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1974, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            saveUpPic(vList);
                        }
                    });
                } else {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1975, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            vEntity.setStatus(-1);
                            notifyAdapters();
                        }
                    });
                }
            }
        });
    }

    /**
     * Shows progress only when the context is an Activity, then resolves the picker result off the
     * UI thread. A cancelled result yields null, and the dialog is dismissed at once. A resolving
     * error dismisses progress and shows the format-error toast. Results go to
     * handleSelectedResults on the main thread.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, patchRedirect, false, 1932, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getContext() instanceof Activity) {
            DialogHelper.showProgress((Activity) getContext());
        }
        Observable<List<VideoPicUploadEntity>> observable = handlerActivityResult(requestCode, resultCode, intent);
        if (null == observable) {
            DialogHelper.dismissDialog();
            return;
        }
        observable.subscribe(list -> handleSelectedResults(list), throwable -> {
            DialogHelper.dismissProgress();
            ToastUtil.show(BaseYMTApp.getApp().getString(R.string.adopth_problem_format_error));
        });
    }

    /**
     * A null or empty result is handled as a format error. In top_line mode a list already at the
     * getVideoDuration() limit is emptied first: with a limit of 15, 15 items shown and 3 picked,
     * 3 remain. The picked entities are appended, then uploaded.
     */
    private void handleSelectedResults(List<VideoPicUploadEntity> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, patchRedirect, false, 1968, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (list == null || list.size() == 0){
            DialogHelper.dismissProgress();
            ToastUtil.show(BaseYMTApp.getApp().getString(R.string.adopth_problem_format_error));
            return;
        }
        if (TOP_LINE_TYPE.equals(builder.getStatSource()) && entities != null && entities.size() >= builder.getVideoDuration()) {
            entities.clear();
            refreshGv();
        }
        entities.addAll(list);
        saveUpPic(list);
    }

    /**
     * Returns null only for RESULT_CANCELED. Every other result code goes on to TakePhotoManager.
     * Nothing is resolved until the Observable is subscribed. Observable.just starts the chain on
     * the io scheduler, and observeOn delivers the list on the main thread.
     */
    public Observable<List<VideoPicUploadEntity>> handlerActivityResult(int requestCode, int resultCode, Intent intent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, patchRedirect, false, 1933, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Observable.class);
        if (proxyResult.isSupported) {
            return (Observable) proxyResult.result;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            return null;
        }
        return Observable.just("")
                .subscribeOn(Schedulers.io())
                .map(seed -> {
                    return takePhotoResults(requestCode, intent, seed);
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Runs on the io thread. TakePhotoManager resolves the multi-pick result with this view's
     * context.
     */
    private List<VideoPicUploadEntity> takePhotoResults(int requestCode, Intent intent, String seed) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(requestCode), intent, seed}, this, patchRedirect, false, 1967, new Class[]{Integer.TYPE, Intent.class, String.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        return TakePhotoManager.getInstance().resolveMultiPickResult(requestCode, intent, getContext(), null);
    }

    /**
     * Sends an in-memory photo list down the same path as a picker result. It is packed as the
     * pictures extra with request code 9877 and RESULT_OK, so TakePhotoManager resolves it and the
     * items are appended and uploaded.
     */
    public void addVideoImageList(List<PhotoItem> photoList) {
        if (PatchProxy.proxy(new Object[]{photoList}, this, patchRedirect, false, 1934, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("pictures", (Serializable) photoList);
        onActivityResult(9877, Activity.RESULT_OK, intent);
    }


    /**
     * Ignores a null or empty list. Otherwise it hands the batch to upFile.
     */
    public void saveUpPic(final List<VideoPicUploadEntity> vList) {
        if (PatchProxy.proxy(new Object[]{vList}, this, patchRedirect, false, 1935, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (vList == null || vList.size() <= 0) {
            return;
        }
        upFile(vList);
    }

    /**
     * 上传图片或者视频,一次性
     */
    public void upFile(List<VideoPicUploadEntity> vList) {
        if (PatchProxy.proxy(new Object[]{vList}, this, patchRedirect, false, 1936, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Closes any progress dialog left from onActivityResult before the uploads start.
        DialogHelper.dismissProgress();
        // A network type of 0 counts as offline, and the toast is shown once for the whole batch.
        if (NetUtil.getNetworkType(BaseYMTApp.getContext()) == 0) {
            ToastUtil.show("当前无网络请检查网络设置！");
        }

        for (final VideoPicUploadEntity entity : vList) {
            // The network is checked again for each item. An offline item is marked -1 in
            // entities, matched by pre_url and add_time, and the callback fires, but no request is
            // made.
            if (NetUtil.getNetworkType(BaseYMTApp.getContext()) == 0) {
                LogUtil.error("upload pic_video fail", "net error");
                for (VideoPicUploadEntity ent : entities) {
                    if (ent.getPre_url().equals(entity.getPre_url()) && ent.getAdd_time() == entity.getAdd_time()) {
                        ent.setStatus(-1);
                        if (uploadCallback != null) {
                            uploadCallback.onUpload(isCompleteUpLoad(), entities);
                        }
                        break;
                    }
                }
                continue;
            }
            // Status 0 is set before the request, so isCompleteUpLoad reports false until a
            // callback runs. file_type 0 is a picture and 1 a video. Any other type stays at 0 and
            // no request is sent.
            entity.setStatus(0);
            if (entity.getFile_type() == 0) {
                uploadPic(entity);
            } else if (entity.getFile_type() == 1) {//视频
                uploadVideo(entity);
            }

        }
        // One adapter refresh for the whole batch.
        notifyAdapters();
    }


    /**
     * 上传图片或者视频,一个一个上传
     */
    public void upFile(VideoPicUploadEntity entity) {
        // Single-item form used by isBatchRetry. Unlike the batch form, it does not dismiss the
        // progress dialog, and the adapter is refreshed once per call.
        if (PatchProxy.proxy(new Object[]{entity}, this, patchRedirect, false, 1937, new Class[]{VideoPicUploadEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (entity == null) {
            return;
        }
        if (NetUtil.getNetworkType(BaseYMTApp.getContext()) == 0) {
            ToastUtil.show("当前无网络请检查网络设置！");

            for (VideoPicUploadEntity ent : entities) {
                LogUtil.error("upload pic_video fail", "net error");
                if (ent.getPre_url().equals(entity.getPre_url()) && ent.getAdd_time() == entity.getAdd_time()) {
                    ent.setStatus(-1);
                    if (uploadCallback != null) {
                        uploadCallback.onUpload(isCompleteUpLoad(), entities);
                    }
                    break;
                }
            }
        } else {
            entity.setStatus(0);
            if (entity.getFile_type() == 0) {
                uploadPic(entity);
            } else if (entity.getFile_type() == 1) {//视频
                uploadVideo(entity);
            }
        }

        notifyAdapters();
    }


    /**
     * 上传图片
     */
    private void uploadPic(final VideoPicUploadEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, patchRedirect, false, 1938, new Class[]{VideoPicUploadEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // pre_url holds the local file path of a new picture. If the file is missing, the entity
        // fails at once and no request is sent.
        String vFilePath = entity.getPre_url();
        if (!new File(vFilePath).exists()) {
            LogUtil.error("upload pic fail", "file not exists");
            entity.setStatus(-1);
            notifyAdapters();
            if (uploadCallback != null) {
                uploadCallback.onUpload(this.isCompleteUpLoad(), entities);
            }
            return;
        }
        // Reports not-complete before the request is sent.
        if (uploadCallback != null) {
            uploadCallback.onUpload(false, entities);
        }
        // Uploads to builder.bucket, which initView requires to be non-empty.
        PublishPictureUploadApi.PublishPictureUploadRequest request = new PublishPictureUploadApi.PublishPictureUploadRequest(vFilePath, builder.bucket);
        API.fetch(request, new APICallback() {
            @Override
            public void failedResponse(int errorCode, String result, Header[] headers) {
                if (PatchProxy.proxy(new Object[]{new Integer(errorCode), result, headers}, this, patchRedirect, false, 1977, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
                    return;
                }
                super.failedResponse(errorCode, result, headers);
                String filePath = request.picFilePath;
                VideoPicUploadEntity entity = null;
                for (VideoPicUploadEntity ent : entities) {
                    // Pictures are matched on the URL-decoded request path, so the first entity
                    // with that pre_url still uploading (status 0) takes the result. If none
                    // matches, because the entity was removed or the list cleared in the meantime,
                    // nothing is updated and no callback fires.
                    if (ent.getPre_url().equals(URLDecoder.decode(filePath)) && ent.getStatus() == 0) {
                        entity = ent;
                        break;
                    }
                }

                if (entity == null) {
                    return;
                }
                entity.setStatus(-1);
                // The X-Logid response header is included in the error trace.
                Trace.error("upload pic fail", "failedResponse log_id = " + this.getHeaders("X-Logid"), "com/cyrotec/app/business/media/view/TopLineMediaView$4");
                if (uploadCallback != null) {
                    uploadCallback.onUpload(isCompleteUpLoad(), entities);
                }
                notifyAdapters();
            }

            @Override
            public void completedResponse(IAPIRequest request, IAPIResponse response) {
                handlePictureResponse(request, (PublishPictureUploadApi.PublishPictureUploadResponse) response);
            }

            public void handlePictureResponse(IAPIRequest request, PublishPictureUploadApi.PublishPictureUploadResponse response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, patchRedirect, false, 1976, new Class[]{IAPIRequest.class, PublishPictureUploadApi.PublishPictureUploadResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only picture requests are handled. For any other request type nothing is
                // updated, no callback fires and the adapter is not refreshed.
                if (request instanceof PublishPictureUploadApi.PublishPictureUploadRequest) {
                    String filePath = ((PublishPictureUploadApi.PublishPictureUploadRequest) request).picFilePath;

                    VideoPicUploadEntity entity = null;
                    for (VideoPicUploadEntity ent : entities) {
                        // Same lookup as failedResponse: the first entity that has the decoded
                        // path and is still at status 0.
                        if (ent.getPre_url().equals(URLDecoder.decode(filePath)) && ent.getStatus() == 0) {
                            entity = ent;
                            break;
                        }
                    }

                    if (entity == null) {
                        Trace.error("upload pic fail", "data error log_id = " + this.getHeaders("X-Logid"), "com/cyrotec/app/business/media/view/TopLineMediaView$4");
                        return;
                    }

                    if (response == null) {
                        entity.setStatus(-1);
                        Trace.error("upload pic fail", "dataResponse is null log_id = " + this.getHeaders("X-Logid"), "com/cyrotec/app/business/media/view/TopLineMediaView$4");

                    }

                    // Success needs a non-null response with no status error and getStatus() of 0.
                    // Anything else marks the entity -1.
                    if (response == null || response.isStatusError()) {
                        entity.setStatus(-1);
                        Trace.error("upload pic fail", "dataResponse is not success log_id = " + this.getHeaders("X-Logid"), "com/cyrotec/app/business/media/view/TopLineMediaView$4");

                    } else if (response != null && response.getStatus() == 0) {
                        // On success p_url takes the server picture value, while pre_url keeps the
                        // local path. SavedPicPath records the local-to-remote mapping and the
                        // local path, and the hint is hidden.
                        String imageurl = response.getPicture();
                        entity.setP_url(imageurl);
                        entity.setStatus(1);
                        String imageurlLocal = filePath;
                        SavedPicPath.getInstance().putUpLoadFile(imageurlLocal, imageurl);
                        SavedPicPath.getInstance().putPicPath(imageurlLocal);
                        hintView.setVisibility(View.GONE);
                    } else {
                        entity.setStatus(-1);
                        Trace.error("upload pic fail", "status is error log_id = " + this.getHeaders("X-Logid"), "com/cyrotec/app/business/media/view/TopLineMediaView$4");
                    }

                    // The callback reports complete only when no entity is still at status 0.
                    if (uploadCallback != null) {
                        uploadCallback.onUpload(isCompleteUpLoad(), entities);
                    }
                    notifyAdapters();
                }
            }

        }, this);
    }

    /**
     * 上传录制的视频
     */
    private void uploadVideo(final VideoPicUploadEntity vPicEntity) {
        if (PatchProxy.proxy(new Object[]{vPicEntity}, this, patchRedirect, false, 1939, new Class[]{VideoPicUploadEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // pre_url is the local video path. As with pictures, a missing file fails the entity
        // without a request.
        String vFilePath = vPicEntity.getPre_url();
        if (!new File(vFilePath).exists()) {
            Trace.error("upload video fail", "file not exists", "com/ymt360/app/business/media/view/TopLineMediaView");
            vPicEntity.setStatus(-1);
            notifyAdapters();
            if (uploadCallback != null) {
                uploadCallback.onUpload(this.isCompleteUpLoad(), entities);
            }
            return;
        }

        // The third argument is getAddPicImgId(), which returns the builder's cropType, set by
        // setWidthValue or setAddPicImgId.
        PublishVideoUploadApi.UpLoadVideoRequest request = new PublishVideoUploadApi.UpLoadVideoRequest(vFilePath, builder.bucket, builder.getAddPicImgId());
        // add_time travels with the request so the callbacks can pick the exact entity. Two
        // recordings with the same path differ only by add time, and status plays no part in this
        // match.
        request.addTime = vPicEntity.getAdd_time();
        if (uploadCallback != null) {
            uploadCallback.onUpload(false, entities);
        }
        API.fetch(request, new APICallback() {
            @Override
            public void failedResponse(int errorCode, String result, Header[] headers) {
                if (PatchProxy.proxy(new Object[]{new Integer(errorCode), result, headers}, this, patchRedirect, false, 1980, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
                    return;
                }
                super.failedResponse(errorCode, result, headers);

                String filePath = request.videoFilePath;
                long addTime = request.addTime;
                VideoPicUploadEntity entity = null;

                for (VideoPicUploadEntity ent : entities) {
                    // Matches on the decoded path together with the add time carried by the
                    // request. An entity that has been removed is not found, and the callback then
                    // returns without changes.
                    if (ent.getPre_url().equals(URLDecoder.decode(filePath)) && ent.getAdd_time() == addTime) {
                        entity = ent;
                        break;
                    }
                }

                if (entity == null) {
                    return;
                }
                entity.setStatus(-1);
                if (uploadCallback != null) {
                    uploadCallback.onUpload(isCompleteUpLoad(), entities);
                }
                Trace.error("upload video fail", "failedResponse log_id = " + this.getHeaders("X-Logid"), "com/cyrotec/app/business/media/view/TopLineMediaView$5");
                notifyAdapters();
            }

            @Override
            public void receivedResponse(IAPIRequest result, DataResponse dataResponse) {
                if (PatchProxy.proxy(new Object[]{result, dataResponse}, this, patchRedirect, false, 1979, new Class[]{IAPIRequest.class, DataResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.receivedResponse(result, dataResponse);
            }

            @Override
            public void completedResponse(IAPIRequest request, IAPIResponse response) {
                handleVideoResponse(request, (PublishVideoUploadApi.UploadVideoResponse) response);
            }

            public void handleVideoResponse(IAPIRequest request, PublishVideoUploadApi.UploadVideoResponse response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, patchRedirect, false, 1978, new Class[]{IAPIRequest.class, PublishVideoUploadApi.UploadVideoResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (request instanceof PublishVideoUploadApi.UpLoadVideoRequest) {
                    String filePath = ((PublishVideoUploadApi.UpLoadVideoRequest) request).videoFilePath;
                    long addTime = ((PublishVideoUploadApi.UpLoadVideoRequest) request).addTime;

                    VideoPicUploadEntity entity = null;

                    for (VideoPicUploadEntity ent : entities) {
                        if (ent.getPre_url().equals(URLDecoder.decode(filePath)) && ent.getAdd_time() == addTime) {
                            entity = ent;
                            break;
                        }
                    }

                    if (entity == null) {
                        Trace.error("upload video fail", "data error log_id = " + this.getHeaders("X-Logid"), "com/cyrotec/app/business/media/view/TopLineMediaView$5");
                        return;
                    }

                    if (response == null) {
                        entity.setStatus(-1);
                        Trace.error("upload video fail", "dataResponse is null log_id = " + this.getHeaders("X-Logid"), "com/cyrotec/app/business/media/view/TopLineMediaView$5");
                    }

                    if (response == null || response.isStatusError()) {
                        entity.setStatus(-1);
                        Trace.error("upload video fail", "dataResponse is not success log_id = " + this.getHeaders("X-Logid"), "com/cyrotec/app/business/media/view/TopLineMediaView$5");
                    } else if (response != null && response.getStatus() == 0) {
                        // On success v_url becomes the server video value, while pre_url still
                        // points to the local file.
                        entity.setV_url(response.getVideo());
                        entity.setStatus(1);
                        hintView.setVisibility(View.GONE);
                    } else {
                        entity.setStatus(-1);
                        Trace.error("upload video fail", "status is error log_id = " + this.getHeaders("X-Logid"), "com/cyrotec/app/business/media/view/TopLineMediaView$5");
                    }

                    if (uploadCallback != null) {
                        uploadCallback.onUpload(isCompleteUpLoad(), entities);
                    }
                    notifyAdapters();
                }
            }

        }, this);
    }

    /**
     * Packs allowedSize and the three flags under the key constants above. The overloads below add
     * RECORD_TIME, HINT, or HINT with BG_COLOR. The context argument is not stored.
     */
    public static Bundle getBundle2Me(Context context, int allowedSize, boolean allowPhoto, boolean allowVideo, boolean allowGallery) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(allowedSize), new Byte(allowPhoto ? (byte) 1 : (byte) 0), new Byte(allowVideo ? (byte) 1 : (byte) 0), new Byte(allowGallery ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 1940, new Class[]{Context.class, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Bundle.class);
        if (proxyResult.isSupported) {
            return (Bundle) proxyResult.result;
        }
        Bundle data = new Bundle();
        data.putInt(ALLOWED_SIZE, allowedSize);
        data.putBoolean(ALLOW_PHOTO, allowPhoto);
        data.putBoolean(ALLOW_VIDEO, allowVideo);
        data.putBoolean(ALLOW_GALLERY, allowGallery);
        return data;
    }

    public static Bundle getBundle2Me(Context context, int allowedSize, boolean allowPhoto, boolean allowVideo, boolean allowGallery, int recordTime) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(allowedSize), new Byte(allowPhoto ? (byte) 1 : (byte) 0), new Byte(allowVideo ? (byte) 1 : (byte) 0), new Byte(allowGallery ? (byte) 1 : (byte) 0), new Integer(recordTime)}, null, patchRedirect, true, 1941, new Class[]{Context.class, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Integer.TYPE}, Bundle.class);
        if (proxyResult.isSupported) {
            return (Bundle) proxyResult.result;
        }
        Bundle data = new Bundle();
        data.putInt(ALLOWED_SIZE, allowedSize);
        data.putInt(RECORD_TIME, recordTime);
        data.putBoolean(ALLOW_PHOTO, allowPhoto);
        data.putBoolean(ALLOW_VIDEO, allowVideo);
        data.putBoolean(ALLOW_GALLERY, allowGallery);
        return data;
    }

    public static Bundle getBundle2Me(Context context, int allowedSize, boolean allowPhoto, boolean allowVideo, boolean allowGallery, String hint) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(allowedSize), new Byte(allowPhoto ? (byte) 1 : (byte) 0), new Byte(allowVideo ? (byte) 1 : (byte) 0), new Byte(allowGallery ? (byte) 1 : (byte) 0), hint}, null, patchRedirect, true, 1942, new Class[]{Context.class, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, String.class}, Bundle.class);
        if (proxyResult.isSupported) {
            return (Bundle) proxyResult.result;
        }
        Bundle data = new Bundle();
        data.putInt(ALLOWED_SIZE, allowedSize);
        data.putBoolean(ALLOW_PHOTO, allowPhoto);
        data.putBoolean(ALLOW_VIDEO, allowVideo);
        data.putBoolean(ALLOW_GALLERY, allowGallery);
        data.putString(HINT, hint);
        return data;
    }

    public static Bundle getBundle2Me(Context context, int allowedSize, boolean allowPhoto, boolean allowVideo, boolean allowGallery, String hint, int bgColor) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(allowedSize), new Byte(allowPhoto ? (byte) 1 : (byte) 0), new Byte(allowVideo ? (byte) 1 : (byte) 0), new Byte(allowGallery ? (byte) 1 : (byte) 0), hint, new Integer(bgColor)}, null, patchRedirect, true, 1943, new Class[]{Context.class, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, String.class, Integer.TYPE}, Bundle.class);
        if (proxyResult.isSupported) {
            return (Bundle) proxyResult.result;
        }
        Bundle data = new Bundle();
        data.putInt(ALLOWED_SIZE, allowedSize);
        data.putBoolean(ALLOW_PHOTO, allowPhoto);
        data.putBoolean(ALLOW_VIDEO, allowVideo);
        data.putBoolean(ALLOW_GALLERY, allowGallery);
        data.putString(HINT, hint);
        data.putInt(BG_COLOR, bgColor);

        return data;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, patchRedirect, false, 1944, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Does nothing while no adapter is built. When both adapters exist notifyAdapters runs twice,
     * but each run refreshes only the adapter for builder.mode.
     */
    public void refreshGv() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1945, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (adapter != null) {
            notifyAdapters();
        }
        if (recycleAdapter != null) {
            notifyAdapters();
        }
    }

    /**
     * Builds a fresh grid adapter and hides the recycler whatever the mode. The views must already
     * have been inflated by initView.
     */
    public void initGv() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1946, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setupAdapter();
    }

    /**
     * Collects pictures (file_type 0) with a non-empty v_url into the reused fileNameList. Picture
     * uploads here store the server value in p_url, so an item appears only if its v_url was set
     * some other way, for example by setVideoPicEntities.
     */
    public List<PicNameEntity> getFileNameList() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1947, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        if (fileNameList == null) {
            fileNameList = new ArrayList<>();
        } else {
            fileNameList.clear();
        }
        for (VideoPicUploadEntity entity : entities) {
            if (entity.getFile_type() == 0 && !TextUtils.isEmpty(entity.getV_url())) {
                fileNameList.add(new PicNameEntity(entity.getV_url()));
            }
        }
        return fileNameList;
    }

    /**
     * Calls getFileNameList to refill fileNameList, then copies the non-empty file names into a
     * new list that later calls do not change.
     */
    public List<String> getStringListFileName() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1948, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<String> list = new ArrayList<>();

        getFileNameList();
        if (fileNameList != null && fileNameList.size() > 0) {
            for (PicNameEntity picNameEntity : fileNameList) {
                if (!TextUtils.isEmpty(picNameEntity.getFilename())) {
                    list.add(picNameEntity.getFilename());
                }
            }
        }

        return list;
    }

    /**
     * Every file_type 1 entity with a non-empty v_url, in list order, placed in the reused
     * videoPaths list.
     */
    public List<String> getVideoPath() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1949, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        if (videoPaths == null) {
            videoPaths = new ArrayList<>();
        } else {
            videoPaths.clear();
        }
        for (VideoPicUploadEntity entity : entities) {
            if (entity.getFile_type() == 1 && !TextUtils.isEmpty(entity.getV_url())) {
                videoPaths.add(entity.getV_url());
            }
        }

        return videoPaths;
    }

    /**
     * 处理草稿箱导进来的数据
     */
    public void handleDraftList(List<VideoPicUploadEntity> list) {
        // Rewrites draft entities in place into remote form and does not add them to entities. A
        // picture without p_url is left unchanged. A picture's p_url is prefixed with the image
        // host to form pre_url, then p_url becomes SavedPicPath.getUploadPic of that URL. A
        // video's v_url is prefixed with the video host, and its preview is the same string with
        // every "mp4" replaced by "jpeg", so a/b.mp4 gives a preview ending in a/b.jpeg. url_type
        // 1 keeps them out of getImageLocalPathList.
        if (PatchProxy.proxy(new Object[]{list}, this, patchRedirect, false, 1950, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (list == null || list.size() == 0) {
            return;
        }
        for (VideoPicUploadEntity entity : list) {
            if (entity.getFile_type() == 0) {
                if (TextUtils.isEmpty(entity.getP_url())) {
                    continue;
                }
                String vUrl = "http://img.media.example/" + entity.getP_url();

                entity.setPre_url(vUrl);
                entity.setP_url(SavedPicPath.getUploadPic(vUrl));
                entity.setUrl_type(1);
            } else if (entity.getFile_type() == 1) {
                String vUrl = "http://video.media.example/" + entity.getV_url();
                entity.setV_url(vUrl);
                entity.setPre_url(vUrl.replace("mp4", "jpeg"));
                entity.setUrl_type(1);
            }
        }
    }

    /**
     * 处理服务端返回的数据列表
     */
    public void handleServerList(List<VideoPicUploadEntity> list) {
        // Same in-place rewrite for server data, whose p_url already holds a full URL: pre_url
        // takes p_url, and p_url becomes SavedPicPath.getUploadPic(p_url). A video keeps its URLs
        // and is marked url_type 1 only when both v_url and pre_url are present. Other types, and
        // pictures without p_url, are untouched.
        if (PatchProxy.proxy(new Object[]{list}, this, patchRedirect, false, 1951, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (list == null || list.size() == 0) {
            return;
        }
        for (VideoPicUploadEntity entity : list) {
            if (entity.getFile_type() == 0) {
                if (TextUtils.isEmpty(entity.getP_url())) {
                    continue;
                }
                String vUrl = entity.getP_url();

                entity.setPre_url(vUrl);
                entity.setP_url(SavedPicPath.getUploadPic(vUrl));
                entity.setUrl_type(1);
            } else if (entity.getFile_type() == 1) {
                if (TextUtils.isEmpty(entity.getV_url()) || TextUtils.isEmpty(entity.getPre_url())) {
                    continue;
                }
                entity.setUrl_type(1);
            }
        }
    }

    /**
     * 返回已上传成功的图片、视频列表
     */
    public List<VideoPicUploadEntity> getUpLoadEntities() {
        // Builds new entities rather than returning the stored ones, and only for items at status
        // 1 with a non-empty server URL. Pending, failed and never-uploaded items are left out. A
        // picture carries p_url through SavedPicPath.getUploadPic, and a video carries v_url
        // through getUploadVideo.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1952, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<VideoPicUploadEntity> upLoadEntities = new ArrayList<>();

        for (VideoPicUploadEntity enity : entities) {
            VideoPicUploadEntity upLoadEntity = new VideoPicUploadEntity();
            upLoadEntity.setFile_type(enity.getFile_type());
            if (enity.getFile_type() == 0 && !TextUtils.isEmpty(enity.getP_url()) && enity.getStatus() == 1) {
                SavedPicPath.getInstance();
                upLoadEntity.setP_url(SavedPicPath.getUploadPic(enity.getP_url()));
                upLoadEntities.add(upLoadEntity);
            } else if (enity.getFile_type() == 1 && !TextUtils.isEmpty(enity.getV_url()) && enity.getStatus() == 1) {
                SavedPicPath.getInstance();
                upLoadEntity.setV_url(SavedPicPath.getUploadVideo(enity.getV_url()));
                //只有网络封面地址才带上
                if (!TextUtils.isEmpty(enity.getPre_url()) && enity.getPre_url().startsWith("http")) {
                    upLoadEntity.setPre_url(enity.getPre_url());
                }
                upLoadEntities.add(upLoadEntity);
            }
        }
        return upLoadEntities;
    }

    /**
     * 返回图片或视频封面的地址
     */
    public List<VideoPicUploadEntity> getVideoPicEntities() {
        // Returns the stored entity objects, not copies, for every item with a preview path.
        // Changing them changes what the adapters show.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1953, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<VideoPicUploadEntity> picEnities = new ArrayList<>();

        for (VideoPicUploadEntity enity : entities) {
            if (!TextUtils.isEmpty(enity.getPre_url())) {
                picEnities.add(enity);
            }
        }
        return picEnities;
    }

    /**
     * Clears and refills the existing list so the adapters keep seeing the same instance. A null
     * argument throws NullPointerException from addAll. Nothing is uploaded or redrawn here, so
     * callers refresh with refreshGv.
     */
    public void setVideoPicEntities(List<VideoPicUploadEntity> videoEnities) {
        if (PatchProxy.proxy(new Object[]{videoEnities}, this, patchRedirect, false, 1954, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (entities != null) {
            entities.clear();
        } else {
            entities = new ArrayList();
        }
        entities.addAll(videoEnities);
    }

    /**
     * 返回本地图片地址列表
     */
    public ArrayList<String> getImageLocalPathList() {
        // Local pictures only: url_type 0 and file_type 0, returned as their pre_url paths. Items
        // rewritten by handleDraftList or handleServerList have url_type 1 and are skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1955, new Class[0], ArrayList.class);
        if (proxyResult.isSupported) {
            return (ArrayList) proxyResult.result;
        }
        ArrayList<String> picLocalList = new ArrayList<>();

        for (VideoPicUploadEntity enity : entities) {
            if (enity.getUrl_type() == 0 && enity.getFile_type() == 0 && !TextUtils.isEmpty(enity.getPre_url())) {
                picLocalList.add(enity.getPre_url());
            }
        }
        return picLocalList;
    }


    public void setFirstItemAdd(boolean firstItemAdd) {
        this.firstItemAdd = firstItemAdd;
    }

    /**
     * 对传进来的图片进行格式化
     *
     * @param picStr 图片url
     */
    public static void formatPicStr(String picStr) {
        // Takes bucket names from getBuketType in list order and uses the first one that, followed
        // by a slash, appears in an http-prefixed string. Everything before the last occurrence of
        // that bucket goes into UpLoadImageVideoFragment.imageUrlPrefix, so for P + "news/x.jpg"
        // the prefix is P. A string that matches no bucket leaves the prefix unchanged.
        if (PatchProxy.proxy(new Object[]{picStr}, null, patchRedirect, true, 1956, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        for (String bucketType : getBuketType()) {
            if (!TextUtils.isEmpty(picStr) && picStr.startsWith("http") && picStr.contains(bucketType + "/")) {
                UpLoadImageVideoFragment.imageUrlPrefix = picStr.substring(0, picStr.lastIndexOf(bucketType + "/"));
                return;
            }
        }
    }

    public void setIsCanAddPic(boolean isCanAdd) {
        // Affects only the grid adapter. In recycler mode nothing changes.
        if (PatchProxy.proxy(new Object[]{new Byte(isCanAdd ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 1957, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (adapter != null) {
            adapter.setAddEnabled(isCanAdd);
            adapter.notifyDataSetInvalidated();
        }
    }

    public void clearPicGridView(boolean isClear) {
        // Empties the shared list and, in grid mode, builds a new grid adapter. In recycler mode
        // the list is cleared but no adapter is notified.
        if (PatchProxy.proxy(new Object[]{new Byte(isClear ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 1958, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        entities.clear();
        if (adapter != null) {
            setupAdapter();
        }
    }

    public boolean getIsDeletePic() {
        // Reports the grid adapter's isChanged flag. Returns false in recycler mode or before
        // initView.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1959, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (adapter != null) {
            return adapter.isChanged();
        }
        return false;
    }

    final void uploadEntity(VideoPicUploadEntity entity) {
        // Retry path for both adapters. It wraps one entity and goes through saveUpPic, so the
        // batch upFile dismisses progress and checks the network again.
        if (PatchProxy.proxy(new Object[]{entity}, this, patchRedirect, false, 1960, new Class[]{VideoPicUploadEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        List<VideoPicUploadEntity> vList = new ArrayList<>();
        vList.add(entity);
        saveUpPic(vList);
    }

    final void notifyDataChange() {
        // Forwards only when the listener implements DataChangeListener. A null listener or any
        // other Object is ignored.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1961, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (dataChangeListener != null) {
            if (dataChangeListener instanceof DataChangeListener) {
                DataChangeListener l = (DataChangeListener) dataChangeListener;
                l.dataChange();
            }
        }
    }

    /**
     * 是否全部上传完毕，无论成败
     */
    public boolean isCompleteUpLoad() {
        // True when no entity is at status 0, including for an empty or null list, so -1 counts as
        // finished. Statuses 1, -1, 1 give true, and 1, 0 give false.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1962, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        boolean complete = true;
        if (entities == null) {
            return complete;
        }
        for (VideoPicUploadEntity entity : entities) {
            if (entity.getStatus() == 0) {
                return false;
            }
        }
        return complete;
    }

    /**
     * 是否全部上传成功
     */
    public boolean isSuccessUpLoad() {
        // False if any entity is at 0 or -1, and true for an empty or null list. Statuses 1, 1
        // give true, and 1, -1 give false.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1963, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        boolean success = true;
        if (entities == null) {
            return success;
        }
        for (VideoPicUploadEntity entity : entities) {
            if (entity.getStatus() == 0 || entity.getStatus() == -1) {
                return false;
            }
        }
        return success;
    }

    /**
     * 未上传成功的全部重新上传
     */
    public void isBatchRetry() {
        // Re-sends each entity not at status 1 through upFile, one at a time. Items still at
        // status 0 are sent again as well. Each call refreshes the adapter.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1964, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (VideoPicUploadEntity entity : entities) {
            if (entity.getStatus() != 1) {
                upFile(entity);
            }
        }
    }

    public void setUploadFileCallback(UploadFileCallback callback) {
        // Passing null stops the callbacks, and unRegisterReceiver does so.
        uploadCallback = callback;
    }

    /**
     * 返回需要的图片BUCKET列表
     *
     * @return List<String>
     */
    public static List<String> getBuketType() {
        // Fills the shared static list once, while it is empty, and returns it directly, so
        // changes a caller makes are seen by every instance and by formatPicStr. Order matters
        // because formatPicStr takes the first bucket that matches.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 1965, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        if (bucketTypes == null) {
            bucketTypes = new ArrayList<>();
        }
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
     * Unregisters from the same LocalBroadcastManager and clears both listeners. The receiver
     * field is kept, so a later initView does not register it again.
     */
    public void unRegisterReceiver() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1966, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (receiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        }
        setUploadFileCallback(null);
        setDataChangeListener(null);
    }


    /**
     * Called when an adapter reports refreshConfirm or onRetry. The host Context receives it if it
     * implements this interface, or a listener given to setDataChangeListener does.
     */
    public interface DataChangeListener {
        void dataChange();
    }

    /**
     * 创建者模式
     */
    public static class Builder extends UpLoadMediaView.Builder {
        /**
         * Each UpLoadMediaView.Builder override below writes a field, itself or through a local
         * setter, and that field is what the paired getter returns. For example, setGridMode
         * stores into height, which getGridMode returns and initViews uses as the layout height.
         */
        public static ChangeQuickRedirect patchRedirect;
        private boolean allowPhoto = true;
        private boolean allowVideo = true;
        private boolean allowGallery = false;//显示add按钮
        /**
         * maxCount and minCount are also written by setPaddingBottom and setPaddingTop, and read
         * back through getPaddingBottom and getPaddingTop.
         */
        private int maxCount = 8;
        private int minCount = 0;
        /**
         * 3 * 1024 * 1024 = 3145728. setMaxVideoSize and getMaxVideoSize use this field.
         */
        private int maxFileSize = 3 * 1024 * 1024;
        /**
         * Also returned by getVideoDuration, which the view uses as the item limit for top_line
         * lists, and written by the view's setAllowedSize.
         */
        private int recordTime = 15;//视频时长，默认15s
        /**
         * Written by setCropType and setMaxDuration, and read by getMaxDuration.
         */
        private int maxDuration = 15;
        /**
         * Returned by getStatSource. The value "top_line" turns on list clearing in the view.
         */
        private String pageFrom = "";//页面来源
        private String hintText;
        private int bgColor;
        private boolean allowColumn = false;//删除图片
        private boolean allowAdd = true;//是否能够拖拽
        /**
         * Written by setAllowPhoto and read by isAllowPhoto. setupAdapter passes it to
         * setAddEnabled.
         */
        private boolean firstItemAdd = true;//是否第一项为addPic
        private int layoutId;
        /**
         * Must be non-empty before initView, and every upload request carries it.
         */
        private String bucket;
        /**
         * Set by setAdapterOption and used as the add-button image in grid mode.
         */
        private int addPicImgId;//自定义add图片样式
        /**
         * Number of grid columns, 5 by default. setColumnNum writes it.
         */
        private int columnCount = 5;//每行列数
        private int spanCount = 2;
        /**
         * Both width and height must be positive for initViews to resize. height is also written
         * by setGridMode and read by getGridMode.
         */
        private int width = 0;//布局最外层大小
        private int height = 0;//布局最外层大小
        /**
         * Only setListStyle2 and getListStyle2 use this field.
         */
        private int listStyle;
        private int emptyPhotoCount;//提示文字的左边距
        /**
         * TYPE_GRID or TYPE_RECYCLER, written by setMode and setListStyle.
         */
        private int mode;
        private boolean allowCrop = false;
        private boolean singleSelect = false;
        /**
         * Set by setWidthValue and setAddPicImgId, returned by getAddPicImgId, and sent with each
         * video upload.
         */
        private int cropType;
        /**
         * Backs getSortMode and setSortMode.
         */
        private int playMode = 0;

        public int getMaxCount() {
            return maxCount;
        }

        public String getPageFrom() {
            return pageFrom;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        @Override
        public int getSortMode() {
            return this.playMode;
        }

        @Override
        public void setSortMode(int mode) {
            this.playMode = mode;
        }

        /**
         * 设置是否允许删除，默认不带删除
         */
        public Builder setAllowColumn(boolean allowColumn) {
            this.allowColumn = allowColumn;
            return this;
        }

        /**
         * 设置布局的宽
         */
        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        /**
         * 设置布局的高
         */
        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        /**
         * 设置是否允许录制视频
         */
        public Builder setAllowVideo(boolean allowVideo) {
            this.allowVideo = allowVideo;
            return this;
        }

        /**
         * 设置是否显示加号按钮
         */
        public Builder setAllowGallery(boolean allowGallery) {
            this.allowGallery = allowGallery;
            return this;
        }

        /**
         * 设置最大上传多少张
         */
        public Builder setMaxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        /**
         * 设置最小上传多少张
         */
        public Builder setMinCount(int minCount) {
            this.minCount = minCount;
            return this;
        }

        /**
         * 设置最大文件大小
         */
        public Builder setMaxFileSize(int maxFileSize) {
            this.maxFileSize = maxFileSize;
            return this;
        }

        /**
         * 设置视频最大时长
         */
        public Builder setRecordTime(int recordTime) {
            this.recordTime = recordTime;
            return this;
        }

        /**
         * 统计来源
         */
        public Builder setPageFrom(String pageFrom) {
            this.pageFrom = pageFrom;
            return this;
        }

        /**
         * 是否允许拖拽
         */
        public Builder setAllowAdd(boolean allowAdd) {
            this.allowAdd = allowAdd;
            return this;
        }

        /**
         * 设置列数
         */
        public Builder setColumnCount(int columnCount) {
            this.columnCount = columnCount;
            return this;
        }

        /**
         * 设置提示文字的左边距
         */
        public Builder setEmptyPhotoCount(int emptyPhotoCount) {
            this.emptyPhotoCount = emptyPhotoCount;
            return this;
        }

        public Builder setSpanCount(int spanCount) {
            this.spanCount = spanCount;
            return this;
        }

        /**
         * 设置列表模式，0为GridView，1为RecyclerView
         */
        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        /**
         * 设置最大时长
         */
        public Builder setCropType(int maxDuration) {
            this.maxDuration = maxDuration;
            return this;
        }

        /**
         * 设置视频上传请求的附加参数
         */
        public Builder setWidthValue(int width) {
            this.cropType = width;
            return this;
        }

        /**
         * 设置列表样式
         */
        public void setListStyle2(int listStyle) {
            this.listStyle = listStyle;
        }

        @Override
        public UpLoadMediaView.Builder setColumnNum(int columnNum) {
            return setColumnCount(columnNum);
        }

        /**
         * 设置AddPic图片样式
         */
        @Override
        public UpLoadMediaView.Builder setAdapterOption(int option) {
            this.addPicImgId = option;
            return this;
        }

        /**
         * 设置布局资源
         */
        @Override
        public UpLoadMediaView.Builder setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        /**
         * 设置hintText背景颜色
         */
        @Override
        public UpLoadMediaView.Builder setBgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        @Override
        public UpLoadMediaView.Builder setGridMode(int gridMode) {
            return setHeight(gridMode);
        }

        @Override
        public UpLoadMediaView.Builder setLayoutWidth(int layoutWidth) {
            return setWidth(layoutWidth);
        }

        @Override
        public UpLoadMediaView.Builder setStatSource(String statSource) {
            return setPageFrom(statSource);
        }

        /**
         * 设置bucket标签
         */
        @Override
        public UpLoadMediaView.Builder setBucket(String bucket) {
            this.bucket = bucket;
            return this;
        }

        /**
         * 设置提示语
         */
        @Override
        public UpLoadMediaView.Builder setHintText(String hintText) {
            this.hintText = hintText;
            return this;
        }

        @Override
        public UpLoadMediaView.Builder setDeleteEnabled(boolean deleteEnabled) {
            return setAllowColumn(deleteEnabled);
        }

        @Override
        public UpLoadMediaView.Builder setAllowDrag(boolean allowDrag) {
            return setAllowAdd(allowDrag);
        }

        @Override
        public UpLoadMediaView.Builder setShowAddButton(boolean bool) {
            return setAllowGallery(bool);
        }

        /**
         * Stores allowVideo, which isCropEnabled reads back.
         */
        @Override
        public UpLoadMediaView.Builder setCropEnabled(boolean bool) {
            return setAllowVideo(bool);
        }

        /**
         * 设置是否允许拍照
         */
        @Override
        public UpLoadMediaView.Builder setShowTakePhoto(boolean bool) {
            this.allowPhoto = bool;
            return this;
        }

        @Override
        public UpLoadMediaView.Builder setSingleSelect(boolean singleSelect) {
            this.singleSelect = singleSelect;
            return this;
        }

        @Override
        public UpLoadMediaView.Builder setAllowCrop(boolean allowCrop) {
            this.allowCrop = allowCrop;
            return this;
        }

        /**
         * 是否允许第一张图为添加标志
         */
        @Override
        public UpLoadMediaView.Builder setAllowPhoto(boolean bool) {
            this.firstItemAdd = bool;
            return this;
        }

        @Override
        public UpLoadMediaView.Builder setVideoDuration(int duration) {
            return setRecordTime(duration);
        }

        @Override
        public UpLoadMediaView.Builder setMaxVideoSize(int size) {
            return setMaxFileSize(size);
        }

        @Override
        public UpLoadMediaView.Builder setPaddingTop(int top) {
            return setMinCount(top);
        }

        @Override
        public UpLoadMediaView.Builder setPaddingBottom(int total) {
            return setMaxCount(total);
        }

        @Override
        public UpLoadMediaView.Builder setMaxDuration(int val) {
            return setCropType(val);
        }

        /**
         * Writes cropType, not addPicImgId. setAdapterOption is the setter that chooses the
         * add-button image.
         */
        @Override
        public UpLoadMediaView.Builder setAddPicImgId(int val) {
            return setWidthValue(val);
        }

        @Override
        public UpLoadMediaView.Builder setListStyle(int style) {
            // Chooses the list kind: setListStyle(1) gives TYPE_RECYCLER, and 0 gives TYPE_GRID.
            return setMode(style);
        }

        @Override
        public UpLoadMediaView.Builder setColumn(int column) {
            return setSpanCount(column);
        }

        @Override
        public UpLoadMediaView.Builder setHintMargin(int margin) {
            return setEmptyPhotoCount(margin);
        }

        @Override
        public boolean isDeleteEnabled() {
            return allowColumn;
        }

        @Override
        public int getLayoutWidth() {
            return width;
        }

        @Override
        public boolean isShowTakePhoto() {
            return allowPhoto;
        }

        @Override
        public boolean isCropEnabled() {
            return allowVideo;
        }

        @Override
        public boolean isShowAddButton() {
            return allowGallery;
        }

        @Override
        public int getPaddingBottom() {
            return maxCount;
        }

        @Override
        public int getPaddingTop() {
            return minCount;
        }

        @Override
        public int getMaxVideoSize() {
            return maxFileSize;
        }

        @Override
        public int getVideoDuration() {
            return recordTime;
        }

        @Override
        public String getStatSource() {
            return pageFrom;
        }

        @Override
        public int getGridMode() {
            return height;
        }

        @Override
        public boolean isAllowDrag() {
            return allowAdd;
        }

        @Override
        public String getHintText() {
            return hintText;
        }

        @Override
        public int getBgColor() {
            return bgColor;
        }

        @Override
        public boolean isAllowPhoto() {
            return firstItemAdd;
        }

        @Override
        public int getLayoutId() {
            return layoutId;
        }

        @Override
        public int getAdapterOption() {
            return addPicImgId;
        }

        @Override
        public int getColumnNum() {
            return columnCount;
        }

        @Override
        public int getHintMargin() {
            return emptyPhotoCount;
        }

        @Override
        public int getColumn() {
            return spanCount;
        }

        @Override
        public int getListStyle() {
            return mode;
        }

        @Override
        public String getBucket() {
            return bucket;
        }

        @Override
        public int getMaxDuration() {
            return maxDuration;
        }

        @Override
        public int getAddPicImgId() {
            return cropType;
        }

        @Override
        public boolean isAllowCrop() {
            return allowCrop;
        }

        @Override
        public boolean isSingleSelect() {
            return singleSelect;
        }

        public int getListStyle2() {
            return listStyle;
        }
    }

    /**
     * 图片视频上传完成回调
     *
     * @param success 是否上传全部完成,无论成败
     * @param list    图片集数据
     */
    public interface UploadFileCallback {
        /**
         * Receives the live entities list, not a copy.
         */
        void onUpload(boolean success, List<VideoPicUploadEntity> list);
    }
}
