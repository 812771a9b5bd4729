/*
 * Shows pictures and videos picked for upload, either as a drag-sortable grid or as a horizontal
 * RecyclerView, and hands that list to its host. One entities list is shared with the presenter
 * and with whichever adapter is built, so entries the presenter adds or removes appear after
 * notifyDataSetChange. Builder collects the options, and build creates the view with its
 * presenter. initView must then run to inflate the layout, register the local receiver for removed
 * recordings and bind the delete-video event. Camera and gallery results return through
 * onActivityResult, are parsed on an io thread and go to the presenter; hosts read results through
 * getters such as getUpLoadEntities and call unRegisterReceiver when done.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mars.xlog.Log;
import com.cyrotec.app.R;
import com.cyrotec.app.business.media.TakePhotoManager;
import com.cyrotec.app.business.media.adapter.UpLoadMediaAdapter;
import com.cyrotec.app.business.media.adapter.UpLoadMediaRecycleAdapter;
import com.cyrotec.app.business.media.apiEntity.PicNameEntity;
import com.cyrotec.app.business.media.apiEntity.SavedPicPath;
import com.cyrotec.app.business.media.apiEntity.VideoPicUploadEntity;
import com.cyrotec.app.business.media.fragment.UpLoadImageVideoFragment;
import com.cyrotec.app.business.media.presenter.UploadMediaPresenter;
import com.cyrotec.app.business.media.utils.MediaStatusInstence;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.ui.dialog.DialogHelper;
import com.cyrotec.app.ui.view.DragSortGridView;
import com.cyrotec.app.util.DisplayUtil;
import com.cyrotec.app.utils.SizeUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UpLoadMediaView extends LinearLayout implements UploadMediaPresenter.IView {
    private DragSortGridView gridView;
    private UpLoadMediaAdapter gridAdapter;
    private UpLoadMediaRecycleAdapter recycleAdapter;
    RecyclerView recyclerView;
    /**
     * The one list of entries on screen. The presenter (setEntityList) and each adapter hold this
     * same instance, so code that changes entries mutates it rather than replacing it;
     * setVideoPicEntities, for example, clears and refills it.
     */
    private List<VideoPicUploadEntity> entities = new ArrayList<>();
    /**
     * Passed to each adapter when it is built, so setFirstItemAdd only affects adapters built
     * after it.
     */
    private boolean firstItemAdd = true;
    private Object context;
    /**
     * Reused by getFileNameList, which clears and refills it, so a list returned earlier changes
     * on the next call.
     */
    private List<PicNameEntity> fileNameList;
    /**
     * Reused the same way by getVideoPath.
     */
    private List<String> videoPathList;


    /**
     * Subscription from RxEvents.binding. It is null until the first initView, and again after
     * unRegisterReceiver or detaching, which lets initView bind again.
     */
    private UnBinder binder;

    public boolean needRefresh = false;
    public static final String KEY_ALLOWED_SIZE = "allowedSize";
    public static final String KEY_RECORD_TIME = "record_time";
    public static final String KEY_ALLOW_PHOTO = "allow_photo";
    public static final String KEY_ALLOW_GALLERY = "allow_gallery";
    public static final String KEY_ALLOW_VIDEO = "allowe_video";
    public static final String KEY_HINT = "hint";
    public static final String KEY_HINT_MARGIN = "hint_margin";
    public static final String KEY_ALLOW_ADD = "allowe_add";
    public static final String KEY_PAGE_FROM = "page_from";
    public static final String KEY_ALLOW_COLUMN = "allow_column";
    public static final String KEY_EMPTY_PHOTO_COUNT = "empty_photo_count";
    public static final String KEY_BG_COLOR = "bg_color";
    public static final String KEY_ADD_PIC_IMG_ID = "add_pic_img_id";
    public static final String KEY_LAYOUT = "layout";
    public static final String KEY_BUCKET = "bucket";
    public static final String KEY_LIST_STYLE = "list_style";

    public static final int LIST_STYLE_GRID = 0;//gridview模式
    public static final int LIST_STYLE_HORIZONTAL = 1;//横向滚动模式

    /**
     * Actions registered for the local receiver; only ACTION_REMOVED_RECORDED changes anything
     * when it arrives.
     */
    public static final String ACTION_VIDEO_RECORDER_DONE = "INTENT_VIDEO_RECORDER_DONE";
    public static final String ACTION_REMOVED_RECORDED = "INTENT_REMOVED_RECORDED";
    public static final String ACTION_QUPAI_INIT_FAILED = "INTENT_VIDEO_RECORDER_QUPAI_INIT_FAILED";
    private static final String TOP_LINE = "top_line";


    private DataChangeListener dataChangeListener;
    private SelectPicListener selectPicListener;

    private RelativeLayout layoutContainer;
    private Builder builder;

    private TextView hintView;
    private static final int DEFAULT_SPACING = 15;
    /**
     * Static, so shared by all instances and filled lazily by getBuketType.
     */
    private static List<String> bucketTypes = new ArrayList<String>();
    UploadMediaPresenter presenter;
    private onNativeLayout nativeLayoutListener;

    public void setOnNativeLayout(onNativeLayout onNativeLayout) {
        this.nativeLayoutListener = onNativeLayout;
    }

    public UpLoadMediaView(Context context) {
        super(context);
    }

    public UpLoadMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Creates only the presenter. Views, the receiver and the event binding come from initView,
     * which reuses this presenter while the stat source stays the same.
     */
    public UpLoadMediaView(Context context, Builder b) {
        super(context);

        builder = b;
        presenter = new UploadMediaPresenter(this, b.getStatSource());
        presenter.setBizType(builder.getBucket());
        presenter.setAddPicImgId(builder.addPicImgId);
        // Hands the shared entities list to the presenter; initView keeps the same list when it
        // rebuilds the presenter.
        presenter.setEntityList(entities);
    }

    public void setDataChangeListener(DataChangeListener dataChangeListener) {
        this.dataChangeListener = dataChangeListener;
    }


    /**
     * May be called more than once. The event binding and the broadcast receiver are created only
     * on the first call, the presenter again when the stat source changed (it picks the upload
     * route, keeping the upload callback), while the bucket and setupViews follow every call.
     */
    public void initView(Context context, Builder b) {
        builder = b;
        // Example: a view built with stat source "a" then given source "b" gets a new presenter,
        // while "a" again keeps the one made by the constructor. TextUtils.equals treats two nulls
        // as equal.
        if (presenter == null || !TextUtils.equals(presenter.source, b.getStatSource())) {
            // The old presenter's callback, which is the wrapper from setUploadFileCallback when
            // one was set, moves to the new presenter so the host still hears about uploads.
            UploadMediaPresenter.UploadFileCallback callback = presenter == null ? null : presenter.uploadCallback;
            presenter = new UploadMediaPresenter(this, b.getStatSource());
            presenter.setEntityList(entities);
            presenter.setUploadCallback(callback);
        }
        presenter.setBizType(builder.getBucket());
        presenter.setAddPicImgId(builder.addPicImgId);
        this.context = context;
        // A host Activity that implements DataChangeListener replaces any listener set earlier.
        if (context instanceof DataChangeListener) {
            dataChangeListener = (DataChangeListener) context;
        }

        if (binder == null) {
            binder = RxEvents.getInstance().binding(this);
        }
        // Checked only after the presenter holds the bucket and the event binding exists, so a
        // throw here leaves that binding active.
        if (builder != null && TextUtils.isEmpty(builder.bucket)) {
            throw new NullPointerException("UpLoadImageVideoFragment bucket is null");
        }
        // Created and registered once; later calls keep the first receiver.
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent == null) {
                        return;
                    }

                    String action = intent.getAction();
                    if (action != null) {
                        // The other two registered actions arrive here too but fall through
                        // without effect.
                        if (ACTION_REMOVED_RECORDED.equals(action)) {
                            String filePath = intent.getStringExtra("videoPreviewFilePath");
                            //移除预览图
                            presenter.removeEntityByUrl(filePath);
                            needRefresh = true;

                            refreshConfrimList();
                            refreshGv();

                        }
                    }

                }
            };

            IntentFilter filter = new IntentFilter(ACTION_VIDEO_RECORDER_DONE);
            filter.addAction(ACTION_REMOVED_RECORDED);
            filter.addAction(ACTION_QUPAI_INIT_FAILED);
            // Registered on the view's own context; unRegisterReceiver removes it through the same
            // LocalBroadcastManager.
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, filter);
        }
        setupViews();
    }

    @Override
    public void refreshConfrimList() {
        if (dataChangeListener != null) {
            dataChangeListener.dataChange();
        }
    }


    /**
     * Inflates Builder.layoutId when set, otherwise the default layout. Either layout must contain
     * layout_container, tv_hint, gv_imageviews and recyclerview, because all four are looked up
     * and cast. A layout from an earlier call is removed first, so a later initView replaces it.
     */
    private void setupViews() {
        removeAllViews();
        if (builder.layoutId != 0) {
            inflate(getContext(), builder.layoutId, this);
        } else {
            inflate(getContext(), R.layout.layout_up_load_media_view, this);
        }
        layoutContainer = (RelativeLayout) findViewById(R.id.layout_container);
        // A positive layoutWidth makes the container a square of that many pixels; 0, the default,
        // keeps the layout's own size.
        if (builder.layoutWidth > 0) {
            LayoutParams layoutParams = new LayoutParams(builder.layoutWidth, builder.layoutWidth);
            layoutContainer.setLayoutParams(layoutParams);
        }

        hintView = (TextView) findViewById(R.id.tv_hint);
        if (!TextUtils.isEmpty(builder.hintText)) {
            // The hint is parsed as HTML, so markup in hintText is rendered rather than shown.
            hintView.setText(Html.fromHtml(builder.hintText));
            hintView.setTextSize(DisplayUtil.getDimension(R.dimen.txt_26_width_high));
            // 0 means no color here, so a fully transparent color (0) can't be set this way.
            if (builder.bgColor != 0) {
                hintView.setBackgroundColor(builder.bgColor);
            }
            if (builder.hintMargin > 0) {
                MarginLayoutParams marginLayoutParams = (MarginLayoutParams) hintView.getLayoutParams();
                marginLayoutParams.leftMargin = builder.hintMargin;
            }

        } else {
            hintView.setVisibility(GONE);
        }


        gridView = (DragSortGridView) findViewById(R.id.gv_imageviews);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // The horizontal list gets the same square size as the container.
        if (builder.layoutWidth > 0) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(builder.layoutWidth, builder.layoutWidth);
            recyclerView.setLayoutParams(layoutParams);
        }

        int listStyle = builder.listStyle;
        // A listStyle other than 0 or 1 builds no adapter, and notifyDataSetChange then does
        // nothing.
        switch (listStyle) {
            case LIST_STYLE_GRID:
                initGridView();
                break;
            case LIST_STYLE_HORIZONTAL:
                initListStyleHorizontal();
                break;
        }
    }

    /**
     * Reached from UpLoadMediaView$$EventBinder on the main thread. It removes the entry whose
     * video url equals the Intent's originalFileUrl extra; a null Intent is ignored.
     */
    public void onDelVideo(Intent intent) {
        if (intent != null) {
            String originalFileUrl = intent.getStringExtra("originalFileUrl");
            presenter.removeEntityByVideoUrl(originalFileUrl);
        }
    }


    /**
     * Builds a new horizontal adapter over the shared list and hides the grid; the adapter's add
     * cell follows builder.allowPhoto.
     */
    public void initListStyleHorizontal() {
        sortPicFirst();
        recycleAdapter = new UpLoadMediaRecycleAdapter(getContext(), builder, firstItemAdd, hintView, entities);
        recycleAdapter.setAddEnabled(builder.allowPhoto);
        recycleAdapter.setRetryListener(new UpLoadMediaRecycleAdapter.RetryListener() {
            @Override
            public void onRetryEntity(VideoPicUploadEntity entity) {
                // A retry re-uploads only that entry through the presenter.
                uploadEntity(entity);
            }

            @Override
            public void onRetry() {
                refreshConfrimList();
            }
        });
        recycleAdapter.setScrollListener(new UpLoadMediaRecycleAdapter.ScrollListener() {
            @Override
            public void onScrollToPosition(int pos) {
                recyclerView.smoothScrollToPosition(pos);
            }
        });
        gridView.setVisibility(GONE);
        recyclerView.setVisibility(VISIBLE);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(recycleAdapter);
    }

    /**
     * Builds a fresh grid adapter each call, which is how clearPicGridView and initGv rebuild it.
     * Columns and spacing come from the Builder, with spacing in pixels.
     */
    private void initGridView() {
        sortPicFirst();
        gridAdapter = new UpLoadMediaAdapter(getContext(), builder, firstItemAdd, hintView, entities);
        gridAdapter.setShowAddButton(builder.allowPhoto);
        gridAdapter.setRetryListener(new UpLoadMediaAdapter.RetryListener() {
            @Override
            public void onEntityRetry(VideoPicUploadEntity entity) {
                uploadEntity(entity);
            }

            @Override
            public void onRetry() {
                refreshConfrimList();
            }
        });
        gridAdapter.setCustomPlaceholder(builder.adapterOption);
        recyclerView.setVisibility(GONE);
        gridView.setVisibility(VISIBLE);
        gridView.setNumColumns(builder.columnNum);
        gridView.setHorizontalSpacing(builder.horizontalGap);
        gridView.setVerticalSpacing(builder.verticalGap);

        gridView.setDragListener(builder.getDragListener());
        // Drag model 1 is switched on only when requested; otherwise the grid keeps its own
        // setting.
        if(builder.isDragModel()){
            gridView.setDragModel(1);
        }
        gridView.setAdapter(gridAdapter);
        // Sorts and redraws at once, while the horizontal path leaves the first draw to the
        // RecyclerView's layout.
        notifyDataSetChange();
    }

    @Override
    public void dismissHintText() {
        hintView.setVisibility(GONE);
    }

    @Override
    public void notifyDataSetChange() {
        // Sorting first means that, with recording enabled, the adapters draw a picture in front
        // whenever the list holds one.
        sortPicFirst();
        int listStyle = builder.listStyle;
        switch (listStyle) {
            case LIST_STYLE_GRID:
                // Each branch needs the adapter that setupViews built; calling this before
                // initView throws NullPointerException.
                gridAdapter.notifyDataSetChanged();
                break;
            case LIST_STYLE_HORIZONTAL:
                recycleAdapter.notifyDataSetChanged();
                // Example: with 4 items the list scrolls to index 3, the last. The scroll is
                // skipped while the RecyclerView has no children yet, before its first layout.
                if (recyclerView.getChildCount() > 0) {
                    recyclerView.smoothScrollToPosition(recycleAdapter.getItemCount() - 1);
                    logInfo("media", "" + (recycleAdapter.getItemCount() - 1));

                }
                break;
        }
    }

    /**
     * Only with the video recorder enabled, this moves the first picture (file_type 0) to index 0
     * and keeps the others in order. Example: [video, video, picture, picture] gives index 2 and
     * then [picture, video, video, picture]. An index of 0, or -1 when there is no picture,
     * changes nothing.
     */
    private void sortPicFirst() {
        if (builder.isVideoRecorderEnabled()) {//将图片放在第一位
            int index = -1;
            for (int i = 0; i < entities.size(); i++) {
                if (entities.get(i).getFile_type() == 0) {//图片
                    index = i;
                    break;
                }
            }
            if (index > 0) {
                VideoPicUploadEntity entity = entities.remove(index);
                entities.add(0, entity);
            }
        }
    }

    /**
     * 设置允许传入的图片最大值
     *
     * @param maxSize
     */
    public void setAllowedSize(int maxSize) {
        // Stores maxSize in the Builder's videoDuration and redraws. The adapter for the current
        // style must already exist.
        builder.setVideoDuration(maxSize);
        if (builder.listStyle == LIST_STYLE_GRID) {
            gridAdapter.notifyDataSetInvalidated();
        } else {
            recycleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 加入视频预览图(无音乐的视频拍摄)
     *
     * @param path
     * @param previewPath
     * @param pathType
     * @param createType
     */
    public void addVideo(String path, String previewPath, int pathType, int createType) {
        // Logs the pick, then appends a local video entry and uploads only that entry; the list is
        // not re-sorted or redrawn here.
        StatServiceUtil.trackEvent(new String[]{"stat_media_pick", "function", "media_add_video_no_bgm", "source", builder.getStatSource()});
        VideoPicUploadEntity uploadEntity = new VideoPicUploadEntity();
        // file_type 1 with url_type 0 marks a local video, the values that getVideoPath and
        // getImageLocalPathList test.
        uploadEntity.setFile_type(1);//视频
        uploadEntity.setUrl_type(0);//本地
        uploadEntity.setPre_url(previewPath);
        uploadEntity.setAdd_time(System.currentTimeMillis());
        List<VideoPicUploadEntity> uploadList = new ArrayList<>();
        uploadList.add(uploadEntity);

        if (entities == null) {
            entities = new ArrayList<>();
        }
        entities.add(uploadEntity);
        //开始上传
        presenter.uploadEntities(uploadList);
    }


    /**
     * 加入视频预览图(有音乐的视频拍摄)
     *
     * @param url      视频链接
     * @param preUrl   视频预览图链接
     * @param bgmVideo 有音乐视频地址
     */
    public void addVideo(String url, String preUrl, String bgmVideo) {
        // Like the four-argument addVideo, but it also records the background-music video address
        // and starts the entry at status 0. getUpLoadEntities returns only entries whose status is
        // 1.
        StatServiceUtil.trackEvent(new String[]{"stat_media_pick", "function", "media_add_video_with_bgm", "source", builder.getStatSource()});
        VideoPicUploadEntity uploadEntity = new VideoPicUploadEntity();
        uploadEntity.setFile_type(1);//视频
        uploadEntity.setUrl_type(0);//本地
        uploadEntity.setPre_url(preUrl);
        uploadEntity.setBgm_url(bgmVideo);
        uploadEntity.setAdd_time(System.currentTimeMillis());
        uploadEntity.setStatus(0);
        List<VideoPicUploadEntity> uploadList = new ArrayList<>();
        uploadList.add(uploadEntity);
        if (entities == null) {
            entities = new ArrayList<>();
        }
        entities.add(uploadEntity);
        //开始上传
        presenter.uploadEntities(uploadList);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        MediaStatusInstence.class.getSimpleName();
        String currentAdapterActionName = "";
        // The current adapter's name is compared with the class name held by MediaStatusInstence;
        // on a mismatch the result leaves this view untouched.
        if (builder.listStyle == LIST_STYLE_GRID) {
            currentAdapterActionName = gridAdapter.describe();
        } else {
            currentAdapterActionName = recycleAdapter.getListenerInfo();
        }

        if(MediaStatusInstence.getInstance().getClassName().equals(currentAdapterActionName)) {
            // The progress dialog needs an Activity context; with any other context none is shown,
            // though the null path still calls dismiss.
            if (getContext() instanceof Activity) {
                DialogHelper.showProgressDialog((Activity) getContext());
            }
            Observable<List<VideoPicUploadEntity>> listObservable = handlerActivityResult(requestCode, resultCode, data);
            if (listObservable == null) {
                DialogHelper.dismissProgressDialog();
            } else {
                // Subscribing starts the parse on the io thread. The parsed list reaches
                // presenter.addEntities on the main thread.
                listObservable.subscribe(list -> uploadEntities(list));
            }
        }

    }

    private void uploadEntities(List<VideoPicUploadEntity> list) {
        presenter.addEntities(list);
    }

    public Observable<List<VideoPicUploadEntity>> handlerActivityResult(int requestCode, int resultCode, Intent data) {
        // 0 is Activity.RESULT_CANCELED, sent when shooting or picking is cancelled. Callers get
        // null and must check for it, as onActivityResult does.
        if (resultCode == 0) {//取消拍摄或录制返回
            return null;
        }
        //在io线程解析结果，主线程回调
        return Observable.just("").subscribeOn(Schedulers.io()).map(aBoolean -> takePhotoResults(requestCode, data, aBoolean)).observeOn(AndroidSchedulers.mainThread());
    }

    private List<VideoPicUploadEntity> takePhotoResults(int requestCode, Intent data, String aBoolean) {
        // Passes the Builder's maxSelect, 5 unless set, as the first argument and no final
        // argument.
        return TakePhotoManager.getInstance().parseActivityResult( builder.getMaxSelect(),requestCode, data, getContext(), null);

    }

    /**
     * Each overload fills only its own keys and does not read the Context argument. Readers must
     * look values up with these same KEY_ constants.
     */
    public static Bundle getBundle2Me(Context context, int max, boolean needPhoto, boolean needVideo, boolean needGallery) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_ALLOWED_SIZE, max);
        bundle.putBoolean(KEY_ALLOW_PHOTO, needPhoto);
        bundle.putBoolean(KEY_ALLOW_VIDEO, needVideo);
        bundle.putBoolean(KEY_ALLOW_GALLERY, needGallery);
        return bundle;
    }

    /**
     * Adds KEY_RECORD_TIME to the base set of keys.
     */
    public static Bundle getBundle2Me(Context context, int max, boolean needPhoto, boolean needVideo, boolean needGallery, int recordTime) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_ALLOWED_SIZE, max);
        bundle.putInt(KEY_RECORD_TIME, recordTime);

        bundle.putBoolean(KEY_ALLOW_PHOTO, needPhoto);
        bundle.putBoolean(KEY_ALLOW_VIDEO, needVideo);
        bundle.putBoolean(KEY_ALLOW_GALLERY, needGallery);
        return bundle;
    }


    public static Bundle getBundle2Me(Context context, int max, boolean needPhoto, boolean needVideo, boolean needGallery, String hint) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_ALLOWED_SIZE, max);
        bundle.putBoolean(KEY_ALLOW_PHOTO, needPhoto);
        bundle.putBoolean(KEY_ALLOW_VIDEO, needVideo);
        bundle.putBoolean(KEY_ALLOW_GALLERY, needGallery);
        bundle.putString(KEY_HINT, hint);
        return bundle;
    }

    public static Bundle getBundle2Me(Context context, int max, boolean needPhoto, boolean needVideo, boolean needGallery, String hint, int bgColor) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_ALLOWED_SIZE, max);
        bundle.putBoolean(KEY_ALLOW_PHOTO, needPhoto);
        bundle.putBoolean(KEY_ALLOW_VIDEO, needVideo);
        bundle.putBoolean(KEY_ALLOW_GALLERY, needGallery);
        bundle.putString(KEY_HINT, hint);
        bundle.putInt(KEY_BG_COLOR, bgColor);
        return bundle;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Redraws through notifyDataSetChange when an adapter exists. Once both adapters have been
     * built, for example after the list style changes between initView calls, it runs twice.
     */
    public void refreshGv() {
        if (gridAdapter != null) {
            notifyDataSetChange();
        }
        if (recycleAdapter != null) {
            notifyDataSetChange();
        }
    }

    /**
     * Rebuilds the adapter for the current style without inflating the layout again; any other
     * style value does nothing.
     */
    public void initGv() {
        if (builder.getListStyle() == LIST_STYLE_GRID) {
            initGridView();
        } else if (builder.getListStyle() == LIST_STYLE_HORIZONTAL) {
            initListStyleHorizontal();
        }

    }

    /**
     * Collects pictures that already have a v_url into the reused fileNameList.
     */
    public List<PicNameEntity> getFileNameList() {
        if (fileNameList == null) {
            fileNameList = new ArrayList<>();
        } else {
            fileNameList.clear();
        }
        for (VideoPicUploadEntity entity :
                entities) {
            if (entity.getFile_type() == 0 &&
                    !TextUtils.isEmpty(entity.getV_url())) {
                PicNameEntity picNameEntity = new PicNameEntity(entity.getV_url());
                fileNameList.add(picNameEntity);
            }
        }
        return fileNameList;
    }

    /**
     * Refreshes fileNameList first, then copies each non-empty file name into a new list that the
     * caller owns.
     */
    public List<String> getStringListFileName() {
        List<String> listFileName = new ArrayList<>();
        getFileNameList();
        if (fileNameList != null && fileNameList.size() > 0) {
            for (PicNameEntity entity : fileNameList) {
                if (!TextUtils.isEmpty(entity.getFilename())) {
                    listFileName.add(entity.getFilename());
                }
            }
        }
        return listFileName;
    }

    /**
     * Collects videos (file_type 1) with a non-empty v_url. The returned list is the reused field,
     * refilled on each call.
     */
    public List<String> getVideoPath() {
        if (videoPathList == null) {
            videoPathList = new ArrayList<>();
        } else {
            videoPathList.clear();
        }
        for (VideoPicUploadEntity entity :
                entities) {
            if (entity.getFile_type() == 1 &&
                    !TextUtils.isEmpty(entity.getV_url())) {
                videoPathList.add(entity.getV_url());
            }
        }
        return videoPathList;
    }


    /**
     * 处理从后台接口获取的草稿图片列表
     *
     * @param draftPicList
     */
    public void handleDraftList(List<VideoPicUploadEntity> draftPicList) {
        // Changes the given beans in place and adds none of them to entities. A picture with a
        // p_url gets the image host prefixed as pre_url, a p_url rebuilt by
        // SavedPicPath.getUploadPic and url_type 1 (remote); a picture without a p_url is left as
        // it is.
        if (draftPicList == null || draftPicList.size() == 0) {
            return;
        }
        for (VideoPicUploadEntity bean : draftPicList) {
            if (bean.getFile_type() == 0) {
                if (!TextUtils.isEmpty(bean.getP_url())) {
                    String imgUrl = "http://img.example/" + bean.getP_url();
                    bean.setPre_url(imgUrl);
                    bean.setP_url(SavedPicPath.getUploadPic(imgUrl));
                    bean.setUrl_type(1);
                }
            } else if (bean.getFile_type() == 1) {
                // Videos are always prefixed and marked remote, even when v_url is empty.
                String videoUrl = "http://video.example/" + bean.getV_url();
                bean.setV_url(videoUrl);
                if (TextUtils.isEmpty(bean.getPre_url())) {
                    // A missing preview is made by replacing every "mp4" in the address with
                    // "jpeg"; for example a v_url of "x/clip.mp4" gives a preview ending in
                    // "x/clip.jpeg".
                    bean.setPre_url(videoUrl.replace("mp4", "jpeg"));
                }
                bean.setUrl_type(1);
            }
        }
    }

    /**
     * 处理从后台接口获取的列表图片/视频数据
     *
     * @param serverPicList
     */
    public void handleServerList(List<VideoPicUploadEntity> serverPicList) {
        // Like handleDraftList, but server addresses are already complete. Pictures keep p_url as
        // pre_url, and a video is marked remote only when both v_url and pre_url are set; other
        // videos keep their url_type.
        if (serverPicList == null || serverPicList.size() == 0) {
            return;
        }
        for (VideoPicUploadEntity bean : serverPicList) {
            if (bean.getFile_type() == 0) {
                if (!TextUtils.isEmpty(bean.getP_url())) {
                    String imgUrl = bean.getP_url();
                    bean.setPre_url(imgUrl);
                    bean.setP_url(SavedPicPath.getUploadPic(imgUrl));
                    bean.setUrl_type(1);
                }
            } else if (bean.getFile_type() == 1) {
                if (!TextUtils.isEmpty(bean.getV_url()) && !TextUtils.isEmpty(bean.getPre_url())) {
                    bean.setUrl_type(1);
                }
            }
        }
    }

    /**
     * Builds new objects holding only the type and the upload address. An entry is included only
     * when its status is 1 and the URL for its type is non-empty. Example: a picture with status 1
     * and a p_url yields one entry, while the same picture at status 0 yields none.
     */
    public List<VideoPicUploadEntity> getUpLoadEntities() {
        List<VideoPicUploadEntity> list = new ArrayList<>();
        for (VideoPicUploadEntity entity : entities) {
            VideoPicUploadEntity ent = new VideoPicUploadEntity();
            ent.setFile_type(entity.getFile_type());
            if (entity.getFile_type() == 0 &&
                    !TextUtils.isEmpty(entity.getP_url()) && entity.getStatus() == 1) {
                ent.setP_url(SavedPicPath.getUploadPic(entity.getP_url()));
                list.add(ent);
            } else if (entity.getFile_type() == 1 &&
                    !TextUtils.isEmpty(entity.getV_url()) && entity.getStatus() == 1) {
                ent.setV_url(SavedPicPath.getUploadVideo(entity.getV_url()));
                ent.setPre_url(entity.getP_url());
                list.add(ent);
            }
        }
        return list;
    }

    /**
     * 获取预览地址不为空的图片/视频列表
     *
     * @return
     */
    public List<VideoPicUploadEntity> getVideoPicEntities() {
        // Returns the same entity objects, not copies, so changes made to them show in the view.
        List<VideoPicUploadEntity> list = new ArrayList<>();
        for (VideoPicUploadEntity entity : entities) {
            if (!TextUtils.isEmpty(entity.getPre_url())) {
                list.add(entity);
            }
        }
        return list;
    }

    /**
     * 重新设置图片/视频列表
     */
    public void setVideoPicEntities(List<VideoPicUploadEntity> pictures) {
        // Keeps the shared list instance and refills it, so the presenter and adapters see the new
        // entries. Nothing is redrawn here, and a null argument throws in addAll.
        if (entities != null) {
            entities.clear();
        } else {
            entities = new ArrayList<>();
        }
        entities.addAll(pictures);
    }

    /**
     * 获取本地图片地址列表
     *
     * @return
     */
    public ArrayList<String> getImageLocalPathList() {
        // url_type 0 with file_type 0 marks local pictures, whose pre_url holds the local path.
        ArrayList<String> picList = new ArrayList<>();
        for (VideoPicUploadEntity entity : entities) {
            if (entity.getUrl_type() == 0 && //本地
                    entity.getFile_type() == 0) {//图片
                if (!TextUtils.isEmpty(entity.getPre_url())) {
                    picList.add(entity.getPre_url());
                }
            }
        }
        return picList;
    }


    public void setFirstItemAdd(boolean isAdded) {
        this.firstItemAdd = isAdded;
    }


    /**
     * 从网络图片地址中截取bucket目录之前的部分，作为图片地址前缀
     *
     * @param imageUrl
     */
    public static void formatPicStr(String imageUrl) {
        // Walks the bucket names in list order and stops at the first one whose "name/" appears in
        // an http address. The prefix is everything before the last occurrence of that segment.
        // Example: an address ending in "/news/2/a.jpg" sets imageUrlPrefix to the part before
        // "news/". With no match, the static prefix keeps its old value.
        List<String> bucketTypes = getBuketType();
        for (String line : bucketTypes) {
            //判断是否为网络图片路径
            if (!TextUtils.isEmpty(imageUrl) && imageUrl.startsWith("http") &&
                    imageUrl.contains(line + "/")) {
                UpLoadImageVideoFragment.imageUrlPrefix = imageUrl.substring(0, imageUrl.lastIndexOf(line + "/"));
                break;
            }
        }
    }


    /**
     * Grid style only; with no grid adapter nothing changes.
     */
    public void setIsCanAddPic(boolean isCanAddPic) {
        if (gridAdapter != null) {
            gridAdapter.setShowAddButton(isCanAddPic);
            gridAdapter.notifyDataSetInvalidated();
        }
    }

    /**
     * Empties the shared list and rebuilds only an existing grid; a horizontal list is not redrawn
     * here.
     */
    public void clearPicGridView(boolean isPicGridView) {
        entities.clear();
        if (gridAdapter != null) {
            initGridView();
        }
    }

    /**
     * Returns false when no grid adapter has been built.
     */
    public boolean getIsDeletePic() {
        boolean isDeletePic = false;
        if (gridAdapter != null) {
            isDeletePic = gridAdapter.hasDeleted();
        }
        return isDeletePic;
    }

    /**
     * Null until the first initView. It is kept after unRegisterReceiver, so a later initView does
     * not register it again.
     */
    private BroadcastReceiver receiver;

    private void uploadEntity(VideoPicUploadEntity entity) {
        // Wraps the one entry in a list for the presenter; this local name hides the entities
        // field.
        List<VideoPicUploadEntity> entities = new ArrayList<>();
        entities.add(entity);
        presenter.uploadEntities(entities);
    }


    public void setUploadFileCallback(UploadMediaPresenter.UploadFileCallback callback) {
        // Wraps the host callback so the list is redrawn before the host hears the result. A null
        // callback still installs a wrapper that only redraws, and initView carries that wrapper
        // to any new presenter.
        presenter.setUploadCallback(new UploadMediaPresenter.UploadFileCallback() {
            @Override
            public void onUpload(boolean success, List<VideoPicUploadEntity> list) {
                notifyDataSetChange();
                if (callback != null) {
                    callback.onUpload(success, list);
                }
            }
        });
    }


    public static List<String> getBuketType() {
        // Filled once with 18 bucket names, whose order decides which name formatPicStr matches
        // first.
        if (bucketTypes == null) {
            bucketTypes = new ArrayList<String>();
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
     * Undoes initView's registration and binding and drops the host's callback and listener.
     * Setting binder to null lets a later initView bind again.
     */
    public void unRegisterReceiver() {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);

        }
        if (binder != null) {
            binder.unbind();
            binder = null;
        }

        setUploadFileCallback(null);
        setDataChangeListener(null);
    }

    private void logInfo(String tag, String msg) {
        LogUtil.saveLog(tag, msg);
        Log.i(tag, msg);
    }

    @Override
    public void onDetachedFromWindow() {
        // Detaching ends only the event binding; the broadcast receiver stays registered until
        // unRegisterReceiver.
        if (binder != null) {
            binder.unbind();
            binder = null;
        }
        super.onDetachedFromWindow();
    }

    public interface SelectPicListener {
        void selectSize(int size);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Reports the grid's size after every layout pass, in grid style only.
        if (gridView != null && nativeLayoutListener != null && builder.listStyle == UpLoadMediaView.LIST_STYLE_GRID) {
            nativeLayoutListener.onGridSizeChanged(gridView.getWidth(), gridView.getHeight());
        }
    }

    public void setSelectPicListener(SelectPicListener selectPicListener) {
        this.selectPicListener = selectPicListener;
    }

    public interface onNativeLayout {
        void onGridSizeChanged(int w, int h);
    }

    public interface DataChangeListener {
        void dataChange();
    }

    public void startPick() {
        if (builder != null) {
            // 0 is LIST_STYLE_GRID. This asks the current style's adapter to run its click action,
            // and does nothing before setupViews has built that adapter.
            if (builder.listStyle == 0) {//gridview形式
                if (gridAdapter != null) {
                    gridAdapter.triggerClickAction();
                }
            } else {
                if (recycleAdapter != null) {
                    recycleAdapter.triggerClickAction();
                }
            }
        }
    }

    /**
     * Options for the view, set in a chain. The view keeps reading this same object, so changes
     * made after build affect later redraws and calls to initGv.
     */
    public static class Builder {
        private String hintText;
        private int bgColor;
        private boolean allowPhoto = true;
        private int layoutId;
        private int extraOption;
        private int adapterOption;
        private String label;
        private int columnNum = 5;
        private int hintMargin;
        private int column = 2;
        private int listStyle;
        private String bucket;
        private int addPicImgId;
        private int layoutWidth = 0;//总布局宽度
        private boolean allowCamera = false;
        private int maxSelect = 5;//最大可选图片数
        private int gridMode = 0;// 模式
        private int sortMode = 0;//排序模式

        private boolean videoRecorderEnabled;
        private boolean showTakePhoto = true;
        private boolean cropEnabled  =true;
        private boolean showAddButton = true;

        private int paddingBottom = 8;//底部留白
        private int paddingTop = 0;//顶部留白
        /**
         * 3 * 1024 * 1024 = 3145728.
         */
        private int maxVideoSize = 3 * 1024 * 1024;
        private int videoDuration =15;
        private int maxDuration = 15;//最大视频时长
        private String statSource = "";
        private boolean deleteEnabled = false;//是否可删除
        private boolean allowDrag = true;//可否拖动排序

        private DragSortGridView.OnDragListener dragListener;//拖拽排序监听
        private boolean dragModel;

        public DragSortGridView.OnDragListener getDragListener() {
            return dragListener;
        }

        public void setDragListener(DragSortGridView.OnDragListener dragListener) {
            this.dragListener = dragListener;
        }

        public boolean isDragModel() {
            return dragModel;
        }

        public void setDragModel(boolean dragModel) {
            this.dragModel = dragModel;
        }

        public int getLayoutWidth() {
            return layoutWidth;
        }

        /**
         * 设置上传显示的图片宽度
         *
         * @param layoutWidth
         * @return
         */
        public Builder setLayoutWidth(int layoutWidth) {
            this.layoutWidth = layoutWidth;
            return this;
        }

        public int getGridMode() {
            return gridMode;
        }

        /**
         * 设置选择器模式
         *
         * @param gridMode
         * @return
         */
        public Builder setGridMode(int gridMode) {
            this.gridMode = gridMode;
            return this;
        }

        public boolean isVideoRecorderEnabled() {
            return videoRecorderEnabled;
        }

        /**
         * Also turns on the picture-first ordering in sortPicFirst.
         */
        public Builder setVideoRecorderEnabled(boolean videoRecorderEnabled) {
            this.videoRecorderEnabled = videoRecorderEnabled;
            return this;
        }

        public String getHintText() {
            return hintText;
        }

        /**
         * HINT提示语设置
         *
         * @return
         */
        public Builder setHintText(String hintText) {
            this.hintText = hintText;
            return this;
        }

        public int getBgColor() {
            return bgColor;
        }

        public Builder setBgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        public boolean isAllowPhoto() {
            return allowPhoto;
        }

        public Builder setAllowPhoto(boolean allowPhoto) {
            this.allowPhoto = allowPhoto;
            return this;
        }

        public int getLayoutId() {
            return layoutId;
        }

        /**
         * 0, the default, selects the built-in layout; a custom layout needs the same four view
         * ids.
         */
        public Builder setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public int getAdapterOption() {
            return adapterOption;
        }

        /**
         * 图片选择Adapter
         *
         * @param adapterOption
         * @return
         */
        public Builder setAdapterOption(int adapterOption) {
            this.adapterOption = adapterOption;
            return this;
        }

        public int getColumnNum() {
            return columnNum;
        }

        public Builder setColumnNum(int columnNum) {
            this.columnNum = columnNum;
            return this;
        }

        public int getHintMargin() {
            return hintMargin;
        }

        public Builder setHintMargin(int hintMargin) {
            this.hintMargin = hintMargin;
            return this;
        }

        public int getColumn() {
            return column;
        }

        public Builder setColumn(int column) {
            this.column = column;
            return this;
        }

        public int getListStyle() {
            return listStyle;
        }

        /**
         * 0 means grid and 1 horizontal. notifyDataSetChange reads it again, so changing it
         * without initView or initGv points at an adapter that may not exist yet.
         */
        public Builder setListStyle(int listStyle) {
            this.listStyle = listStyle;
            return this;
        }

        public String getBucket() {
            return bucket;
        }

        /**
         * buckettype
         *
         * @param bucket
         * @return
         */
        public Builder setBucket(String bucket) {
            // Must be non-empty, or build and initView throw NullPointerException; initView passes
            // it to the presenter as the biz type.
            this.bucket = bucket;
            return this;
        }

        /**
         * 返回控件视图
         *
         * @param context
         * @return
         */
        public UpLoadMediaView build(Context context) {
            // Repeats the bucket check that initView makes. The returned view shows nothing until
            // initView inflates its layout.
            if (TextUtils.isEmpty(bucket)) {
                throw new NullPointerException("UpLoadImageVideoFragment bucket is null");
            }
            UpLoadMediaView view = new UpLoadMediaView(context, this);

            return view;
        }

        public int getAddPicImgId() {
            return addPicImgId;
        }

        public Builder setAddPicImgId(int addPicImgId) {
            this.addPicImgId = addPicImgId;
            return this;
        }

        public boolean isAllowCamera() {
            return allowCamera;
        }

        /**
         * 是否允许拍照
         *
         * @param allowCamera
         * @return
         */
        public Builder setAllowCamera(boolean allowCamera) {
            this.allowCamera = allowCamera;
            return this;
        }

        public boolean isAllowCrop() {
            return allowCrop;
        }

        /**
         * 视频裁剪开关
         *
         * @param allowCrop
         * @return
         */
        public Builder setAllowCrop(boolean allowCrop) {
            this.allowCrop = allowCrop;
            return this;
        }

        public boolean isSingleSelect() {
            return singleSelect;
        }

        public Builder setSingleSelect(boolean singleSelect) {
            this.singleSelect = singleSelect;
            return this;
        }

        public int getVideoLimit() {
            return videoLimit;
        }

        /**
         * @param videoLimit 可选择视频数量
         * @return
         */
        public Builder setVideoLimit(int videoLimit) {
            this.videoLimit = videoLimit;
            return this;
        }

        public int getHorizontalGap() {
            return horizontalGap;
        }

        /**
         * 设置水平间距
         *
         * @param gap
         * @return
         */
        public Builder setHorizontalGap(int gap) {
            horizontalGap = gap;
            return this;
        }

        public int getVerticalGap() {
            return verticalGap;
        }

        /**
         * 设置垂直间距
         *
         * @param gap
         * @return
         */
        public Builder setVerticalGap(int gap) {
            verticalGap = gap;
            return this;
        }

        public int getMaxDuration() {
            return maxDuration;
        }

        /**
         * 设置最大视频时长
         *
         * @param duration
         * @return
         */
        public Builder setMaxDuration(int duration) {
            maxDuration = duration;
            return this;
        }

        public boolean isShowTakePhoto() {
            return showTakePhoto;
        }

        /**
         * 是否显示拍摄选项
         *
         * @param showTakePhoto
         * @return
         */
        public Builder setShowTakePhoto(boolean showTakePhoto) {
            this.showTakePhoto = showTakePhoto;
            return this;
        }

        public boolean isCropEnabled() {
            return cropEnabled;
        }

        /**
         * 图片、视频裁剪选项
         *
         * @param cropEnabled
         * @return
         */
        public Builder setCropEnabled(boolean cropEnabled) {
            this.cropEnabled = cropEnabled;
            return this;
        }

        public boolean isShowAddButton() {
            return showAddButton;
        }

        /**
         * 控制是否显示手动添加按钮
         *
         * @param showAddButton
         * @return
         */
        public Builder setShowAddButton(boolean showAddButton) {
            this.showAddButton = showAddButton;
            return this;
        }

        public int getPaddingBottom() {
            return paddingBottom;
        }

        /**
         * 设置图片底部留白
         *
         * @param i
         * @return
         */
        public Builder setPaddingBottom(int bottom) {
            paddingBottom = bottom;
            return this;
        }

        public int getPaddingTop() {
            return paddingTop;
        }

        public Builder setPaddingTop(int paddingTop) {
            this.paddingTop = paddingTop;
            return this;
        }

        public int getMaxVideoSize() {
            return maxVideoSize;
        }

        /**
         * 最大视频大小
         *
         * @param maxVideoSize
         * @return
         */
        public Builder setMaxVideoSize(int maxVideoSize) {
            this.maxVideoSize = maxVideoSize;
            return this;
        }

        public int getVideoDuration() {
            return videoDuration;
        }

        public Builder setVideoDuration(int videoDuration) {
            this.videoDuration = videoDuration;
            return this;
        }

        public String getLabel() {
            return label;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public String getStatSource() {
            return statSource;
        }

        /**
         * 统计使用location
         *
         * @param statSource
         * @return
         */
        public Builder setStatSource(String statSource) {
            // Changing it and calling initView again rebuilds the presenter.
            this.statSource = statSource;
            return this;
        }

        public boolean isAllowDrag() {
            return allowDrag;
        }

        /**
         * 设置上传列表是否可长按拖动
         *
         * @param d
         * @return
         */
        public Builder setAllowDrag(boolean drag) {
            allowDrag = drag;
            return this;
        }

        public Builder setDeleteEnabled(boolean dragDeletable) {
            this.deleteEnabled = dragDeletable;
            return this;
        }

        public boolean isDeleteEnabled() {
            return deleteEnabled;
        }

        /**
         * Null unless setItemStyle is called.
         */
        private Enum<ItemStyle> itemStyle;


        public enum ItemStyle {
            NORMAL, BIG
        }

        public Enum<ItemStyle> getItemStyle() {
            return itemStyle;
        }

        public Builder setItemStyle(Enum<ItemStyle> itemStyle) {
            this.itemStyle = itemStyle;
            return this;
        }

        /*
         * The gallery's options, set in a chain when the camera screen opens the gallery. Each is
         * kept in the field whose getter the gallery_v2 query (PluginWorkHelper$6) reads for its
         * extra: source, has_pic, need_crop, clip, limit_size, left_size, target_url,
         * max_record_time, min_record_time, add_gif, add_bgm, max_byte and has_video.
         */
        public Builder source(String source) {
            // These chain methods share fields with the named setters; hasPic and
            // setShowTakePhoto, for example, both write showTakePhoto, so whichever runs last
            // decides the value.
            this.statSource = source;
            return this;
        }

        public Builder hasPic(boolean hasPic) {
            this.showTakePhoto = hasPic;
            return this;
        }

        public Builder needCrop(boolean needCrop) {
            this.deleteEnabled = needCrop;
            return this;
        }

        public Builder clip(boolean clip) {
            this.showAddButton = clip;
            return this;
        }

        public Builder limitSize(int limitSize) {
            this.videoDuration = limitSize;
            return this;
        }

        public Builder leftSize(int leftSize) {
            this.maxDuration = leftSize;
            return this;
        }

        public Builder targetUrl(String targetUrl) {
            this.extraText = targetUrl;
            return this;
        }

        public Builder maxRecordTime(int maxRecordTime) {
            this.paddingBottom = maxRecordTime;
            return this;
        }

        public Builder minRecordTime(int minRecordTime) {
            this.paddingTop = minRecordTime;
            return this;
        }

        public Builder addGif(boolean addGif) {
            this.singleSelect = addGif;
            return this;
        }

        public Builder addBgm(boolean addBgm) {
            this.allowCrop = addBgm;
            return this;
        }

        public Builder maxByte(int maxByte) {
            this.maxVideoSize = maxByte;
            return this;
        }

        public Builder hasVideo(boolean hasVideo) {
            this.cropEnabled = hasVideo;
            return this;
        }

        private String subtitle;

        /** The address of the add cell's picture (an SVG), shown instead of the placeholder. */
        public String getSubtitle() {
            return subtitle;
        }

        public Builder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        private String extraText = "";

        public String getExtraText() {
            return extraText;
        }

        /**
         * 圆角提示文字
         *
         * @param i
         */
        public Builder setExtraText(String extraText) {
            this.extraText = extraText;
            return this;
        }

        private boolean customFlag = false;

        /**
         * 用于自定义标记，供上层回调使用
         * @param flag
         * @return
         */
        public Builder setCustomFlag(Boolean flag) {
            // A null Boolean throws NullPointerException when unboxed into the primitive field.
            this.customFlag = flag;
            return this;
        }

        public Boolean getCustomFlag() {
            return customFlag;
        }

        public int getMaxSelect() {
            return maxSelect;
        }

        /**
         * 最大可选择图片数量
         *
         * @param maxSelect
         * @return
         */
        public Builder setMaxSelect(int maxSelect) {
            this.maxSelect = maxSelect;
            return this;
        }

        // Picker options that the Weex top-line widget passes on (WXTopLineMediaView).
        private int minRecordTime;
        private int selectIndex;

        public Builder setMinRecordTime(int minRecordTime) {
            this.minRecordTime = minRecordTime;
            return this;
        }

        public Builder setSelectIndex(int selectIndex) {
            this.selectIndex = selectIndex;
            return this;
        }

        public int getSortMode() {
            return sortMode;
        }

        /**
         * Returns void, so it can't sit inside a setter chain.
         */
        public void setSortMode(int sortMode) {
            this.sortMode = sortMode;
        }

        private boolean singleSelect;

        /**
         * Read from resources each time a Builder is created, in pixels.
         */
        private int horizontalGap = SizeUtil.getPixelSize(R.dimen.px30);//水平间距

        private int verticalGap = SizeUtil.getPixelSize(R.dimen.px30);//垂直间距

        private int videoLimit = 2;//可选择视频数量

        private boolean allowCrop;//视频裁剪开关


    }
}
