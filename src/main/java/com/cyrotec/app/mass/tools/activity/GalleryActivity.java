package com.cyrotec.app.mass.tools.activity;

import VideoHandle.EpEditor;
import VideoHandle.EpVideo;
import VideoHandle.OnEditorListener;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.cyrotec.app.business.YmtComponentActivity;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.business.media.apiEntity.PhotoItem;
import com.cyrotec.app.imageloadder.ImageLoadManager;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.mass.tools.bean.MediaSelector;
import com.cyrotec.app.mass.tools.bean.PhotoAlbum;
import com.cyrotec.app.mass.tools.bean.PhotoGridItem;
import com.cyrotec.app.mass.tools.common.FileUtils;
import com.cyrotec.app.mass.tools.fragment.VideoEditFragment;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.tools.classmodifier.YmtThreadFactory;
import com.cyrotec.app.ui.toast.ToastUtil;
import com.cyrotec.app.util.DisplayUtil;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The activity is also its own loader callback: initLoader in onCreate hands the media cursor to
 * onLoadFinished here.
 */
@PageName("相册页面|从相册选择图片")
@PageID("page_ymt_gallery")
public class GalleryActivity extends YmtComponentActivity implements
        LoaderManager.LoaderCallbacks<Cursor> {
    public NBSTraceUnit _nbs_trace;
    /**
     * Shared guard used by nearly every method: when this is non-null, the call is first offered
     * to PatchProxy with its arguments and a method number, and if the result reports isSupported
     * the method returns at once (or returns that result) without running its own body.
     */
    public static ChangeQuickRedirect redirect;

    private static final int MODE_PICTURE = 0;
    private static final int MODE_VIDEO = 1;
    /**
     * Nothing in this class assigns MODE after this, so submitSelection always takes its
     * video-mode path, swapping each edited item to its transcoded output before returning.
     */
    int MODE = MODE_VIDEO;
    /**
     * Key of the result extra holding the selected PhotoItem list; callers read the picks under
     * this name.
     */
    public static final String EXTRA_PICTURES = "pictures";
    private static final int STATE_IDLE = 0;
    private static final int STATE_BUSY = 1;
    private static final int STATE_DONE = 2;
    /**
     * Used when launching PicturePreviewActivity; a RESULT_OK from it submits the selection. Crop
     * and video-editor results come back under the literal codes 9880 and 9879 instead.
     */
    private static final int REQUEST_CODE_PREVIEW = 2;
    private static final int REQUEST_CODE_PICK = 1;
    /**
     * Static and single-threaded, so every instance of this screen shares one worker and
     * transcodes run strictly one after another in submission order.
     */
    private static ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(new YmtThreadFactory("com/ymt360/app/mass/tools/activity/GalleryActivity"));

    private static final int MAX_FILE_SIZE = 4 * 1024 * 1024;
    /**
     * Column order matters: onLoadFinished reads columns by index 0 to 5 (path, id, bucket id,
     * bucket name, date taken, last column). Here index 5 is SIZE, while in the video projection
     * it is DURATION; the same index read is applied to both.
     */
    private static final String IMAGE_PROJECTION[] = { // 图片
            MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.SIZE };

    /**
     * Same column order as the image projection, so loadVideoAlbum and onLoadFinished can read
     * either cursor by position; DURATION is in milliseconds and is divided by 1000 to get whole
     * seconds.
     */
    private static final String VIDEO_PROJECTION[] = { // 视频
            MediaStore.Video.Media.DATA, MediaStore.Video.Media._ID,
            MediaStore.Video.Media.BUCKET_ID,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Video.Media.DATE_TAKEN, MediaStore.Video.Media.DURATION,// 通过该属性，判断拍摄时间

    };

    /**
     * True while the album panel is on screen; hidePanel's end listener checks it so a panel shown
     * again mid-slide is not parked off screen.
     */
    boolean albumPanelShown;
    /**
     * Kept off screen by a top margin equal to the screen height; showAlbumPanel sets the margin
     * to 0 and hidePanel restores it after the slide.
     */
    LinearLayout albumPanel;
    RelativeLayout bottomBar;
    /**
     * The album shown in the grid. addItem indexes its list by grid position, so it must always be
     * the same album the grid adapter holds; the album-list click and bindAdapters replace both
     * together.
     */
    PhotoAlbum currentAlbum;
    /**
     * The combined album comes first, then the per-bucket albums; the album list adapter wraps
     * this list object directly.
     */
    List<PhotoAlbum> albums = new ArrayList<PhotoAlbum>();
    ImageView arrowImage;
    /**
     * FIFO of pending transcodes whose head is the one running; null once the screen closes.
     */
    ArrayList<EditTaskBean> editTasks;
    /**
     * Posts transcode results to the main thread; onDestroy nulls it, and every transcode callback
     * checks it before posting or advancing the queue.
     */
    EditHandler editHandler;
    /**
     * True when no transcode is running. startPendingEdits only starts work while it is true;
     * advanceEditQueue sets it back once the queue is empty.
     */
    private boolean editIdle;
    /**
     * Both default to true; parseIntentExtras overrides them from "has_pic" and "has_video". They
     * decide the title, the loader's query and whether the video album is merged in.
     */
    private boolean hasPic = true, hasVideo = true;
    private boolean needCrop = false;
    private boolean clip = true;
    /**
     * Maximum clip length in seconds, default 8; parseIntentExtras turns it into maxRecordMillis,
     * which decides whether a chosen clip is transcoded.
     */
    private int maxRecordTime = 8;
    /**
     * Minimum video length in seconds; shorter videos are left out of the video album and refused
     * in the grid.
     */
    private int minRecordTime = 0;
    int maxByte = 3 * 1024 * 1024;
    /**
     * limitSize is the overall pick limit, shown in the limit toast; leftSize is the number of
     * slots still free and is what the grid actually checks before adding. Both start at 15.
     */
    int limitSize = 15;
    int leftSize = limitSize;
    PhotoAdappter photoAdapter;
    /**
     * Passed along to stat events and into the video editor request; parseIntentExtras sets it to
     * null when the extra is absent.
     */
    String source = "";
    private String targetUrl = "";
    /**
     * Forwarded as query values to the video editor when the single-video shortcut opens it.
     */
    private boolean addBgm = false;
    private boolean addGif = false;
    /**
     * Only controls whether the original-picture row is visible.
     */
    private boolean originPic = false;
    private LinearLayout originPicLayout;
    private ListView albumListView;
    private GridView photoGrid;

    private TextView confirmText;
    private TextView albumNameText;
    private Button previewButton;
    /**
     * Sent back as the "keep_original" result extra; nothing in this class assigns it, so it stays
     * false.
     */
    boolean applyEdits = false;
    /**
     * The 15000 default is only kept if parsing "max_record_time" succeeds; a missing or
     * non-numeric value makes parseIntentExtras recompute it from maxRecordTime, giving 8000 by
     * default.
     */
    long maxRecordMillis = 15 * 1000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // onCreate goes through the same redirect guard; when it is taken, neither super.onCreate
        // nor any setup below runs.
        if (redirect != null && PatchProxy.proxy(new Object[] { savedInstanceState}, this, redirect, false, 5179,
                new Class[] { Bundle.class }, Void.TYPE).isSupported) {
            return;
        }
        // Starts a tracing span that activityCreateEndIns closes at the end of this method.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        try {

            setContentView(R.layout.ymt_gallery_layout);
            // The selection list is static and outlives this screen, so picks left from an earlier
            // visit are dropped before anything reads it.
            if (MediaSelector.selectedItems != null) {
                MediaSelector.selectedItems.clear();
            }

            // Must come before updateTitleText and the confirm-button check below, which both
            // depend on the parsed flags and limits.
            parseIntentExtras();

            // The queue, idle flag and handler exist before any grid click can enqueue a
            // transcode. The handler is built here on the main thread, so its messages are handled
            // there.
            editTasks = new ArrayList<EditTaskBean>();
            editIdle = true;
            editHandler = new EditHandler(this);

            updateTitleText();
            albumListView = (ListView) findViewById(R.id.gallery_listview);
            // Tapping the album already shown only closes the panel; any other album becomes
            // currentAlbum and gets a fresh grid adapter. Until the first bind has set
            // photoAdapter, taps here do nothing.
            albumListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view,
                                        int position, long id) {
                    if (photoAdapter != null) {
                        PhotoAlbum album = ((PhotoAibumAdapter) adapterView.getAdapter())
                                .albums.get(position);
                        // Albums are matched by name, not by identity.
                        if (currentAlbum.getName().equals(album.getName())) {
                            hidePanel();
                            return;
                        }
                        currentAlbum = album;
                        // The grid's item listener set in bindAdapters stays in place, and
                        // currentAlbum and the adapter's album stay the same object, which keeps
                        // addItem's position lookups in step with the grid.
                        photoAdapter = new PhotoAdappter(GalleryActivity.this,
                                currentAlbum);
                        hidePanel();
                        photoGrid.setAdapter(photoAdapter);
                        albumNameText.setText(album.getName());

                    }
                }
            });


            albumPanel = (LinearLayout) findViewById(R.id.first_category_list);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) albumPanel
                    .getLayoutParams();
            // Parks the panel one screen height down so it starts hidden; showAlbumPanel later
            // zeroes this margin.
            layoutParams.setMargins(0, DisplayUtil.getScreenHeight(), 0, 0);
            albumPanel.setLayoutParams(layoutParams);
            albumPanelShown = false;
            confirmText = (TextView) findViewById(R.id.confirm);
            // With a single pick and at most one slot left, a grid tap submits at once through
            // handleItemClick, so the confirm button is hidden.
            if ((limitSize == 1) && (leftSize <= 1)) {
                confirmText.setVisibility(View.GONE);
            }
            albumNameText = (TextView) findViewById(R.id.album_name);
            albumNameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (albumPanelShown) {
                        hidePanel();
                    } else {
                        showAlbumPanel();
                    }
                }
            });

            previewButton = (Button) findViewById(R.id.preview);
            // The preview screen gets limitSize as an int extra; a RESULT_OK from it comes back to
            // onActivityResult under REQUEST_CODE_PREVIEW.
            previewButton.setOnClickListener(v -> startActivityForResult(new Intent(GalleryActivity.this, PicturePreviewActivity.class)
                    .putExtra("limit_size", limitSize), REQUEST_CODE_PREVIEW));
            photoGrid = (GridView) findViewById(R.id.photogallery);

            confirmText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same path as a single-pick tap: video items still transcoding block the
                    // submit with a toast.
                    submitSelection();
                }
            });

            numberFormat = NumberFormat.getNumberInstance();
            numberFormat.setMaximumFractionDigits(2);
            originPicLayout = (LinearLayout) findViewById(R.id.sendpic_layout_origin_pic);
            arrowImage = (ImageView) findViewById(R.id.origin_pic_image);

            // The row only appears when the caller asked for it with "origin_pic".
            if (originPic) {
                originPicLayout.setVisibility(View.VISIBLE);
            } else {
                originPicLayout.setVisibility(View.GONE);
            }

            // Setting a listener makes the row clickable, so taps on it stop at the row; it has no
            // action of its own.
            originPicLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            // An album passed under the "aibum" extra is shown directly and no media query runs,
            // so the albums list stays empty and the album panel shows no rows; otherwise the
            // loader builds the albums.
            if (getIntent() != null && getIntent().getExtras() != null) {
                currentAlbum = (PhotoAlbum) getIntent().getExtras().get("aibum");
                if (currentAlbum == null) { //没有相册，用全部图片或视频构造
                    // Loader id 0; onCreateLoader picks the image or video query from hasPic.
                    getSupportLoaderManager().initLoader(0, null, this);
                } else {
                    bindAdapters();
                }
            } else {
                getSupportLoaderManager().initLoader(0, null, this);
            }


            // The fragment from the layout supplies the clip range and length when a video is
            // chosen; the grid click handler uses it without a null check when selecting.
            videoEditFragment = (VideoEditFragment) getSupportFragmentManager().findFragmentById(R.id.video_edit_fragment);
            bottomBar = (RelativeLayout) findViewById(R.id.rl_container_bottom);
            bottomBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //占位，防止内部穿透点击
                }
            });
        } catch (IllegalAccessError e) {
            LocalLog.log(e,"com/ymt360/app/mass/tools/activity/GalleryActivity");
            finish();
        }
        NBSAppInstrumentation.activityCreateEndIns();

    }

    /**
     * Builds the result from the static selection and closes the screen; reached from the confirm
     * button, a single-pick tap, a preview confirmation, and the crop or editor results.
     */
    final void submitSelection() {
        if (redirect != null && PatchProxy.proxy(new Object[]{}, this, redirect, false, 5180,
                new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (MODE == MODE_VIDEO) {
            // In video mode, each edited item is switched to its transcoded output path and length
            // before it is returned; while a transcode is still running nothing is returned.
            for (int i = 0, size = MediaSelector.selectedItems.size(); i < size; i++) {
                if (MediaSelector.selectedItems.get(i).isEdit()) {
                    // isEditFinished is set only by EditHandler after a successful transcode, so
                    // any queued or running item blocks the whole submit; the loop stops at the
                    // first such item and nothing is returned.
                    if (!MediaSelector.selectedItems.get(i).isEditFinished()) {
                        ToastUtil.show("正在转码");
                        return;
                    }
                    // The output path was written by EditHandler, and the output length by addItem
                    // from the clip range: a 2000 to 10000 ms clip returns 8 s and 8000 ms.
                    MediaSelector.selectedItems.get(i).setPath(
                            MediaSelector.selectedItems.get(i).getOutPath());
                    MediaSelector.selectedItems.get(i).setDuration(
                            MediaSelector.selectedItems.get(i).getOutPathDuration());
                    MediaSelector.selectedItems.get(i).setMillis(
                            MediaSelector.selectedItems.get(i).getOutPathMillis());
                }
            }
        }
        Intent data = new Intent();
        // The static list is placed into the extra; any later change to it before the intent is
        // delivered is not guarded here.
        data.putExtra(GalleryActivity.EXTRA_PICTURES, (Serializable) MediaSelector.selectedItems);
        data.putExtra("keep_original", applyEdits);
        // RESULT_OK with the extras; cancelling or backing out never reaches this line.
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * Chooses the title from the allowed media types: both, videos only (which also hides the
     * tip), and otherwise the pictures title, which covers the case where neither flag is true.
     */
    private void updateTitleText() {
        if (redirect != null && PatchProxy.proxy(new Object[]{}, this, redirect, false, 5181,
                new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        findViewById(R.id.tv_gallery_tip).setVisibility(View.VISIBLE);
        if (hasVideo && hasPic) {
            setTitleText("选择视频或图片");
        } else if ((!hasPic) && (hasVideo)) {
            setTitleText("选择视频");
            findViewById(R.id.tv_gallery_tip).setVisibility(View.GONE);
        } else {
            setTitleText("选择图片");
        }

    }

    /**
     * Each numeric extra is read as a string. A missing extra (null) or non-numeric text makes
     * parseInt throw; the exception is logged and that field keeps its default, so "limit_size" of
     * "3" gives 3 and no extra leaves 15.
     */
    private void parseIntentExtras() {
        if (redirect != null && PatchProxy.proxy(new Object[]{}, this, redirect, false, 5182,
                new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        try {
            limitSize = Integer.parseInt(getIntent().getStringExtra(
                    "limit_size"));
        } catch (Exception e) {
            LocalLog.log(e,"com/ymt360/app/mass/tools/activity/GalleryActivity");
        }
        try {
            leftSize = Integer.parseInt(getIntent()
                    .getStringExtra("left_size"));
        } catch (Exception e) {
            LocalLog.log(e,"com/ymt360/app/mass/tools/activity/GalleryActivity");
        }
        try {
            maxRecordTime = Integer.parseInt(getIntent().getStringExtra(
                    "max_record_time"));
            // Zero or a negative value gives a limit of 0 ms, so any clip of positive length
            // counts as too long and is transcoded; for example "10" gives 10000 ms.
            if(maxRecordTime<=0){
                maxRecordMillis  = 0;
            }else {
                maxRecordMillis = maxRecordTime * 1000L;
            }
        } catch (Exception e) {
            LocalLog.log(e,"com/ymt360/app/mass/tools/activity/GalleryActivity");
            // Runs when the extra is absent or not a number; maxRecordTime still holds 8 here, so
            // the limit becomes 8000 ms.
            maxRecordMillis = maxRecordTime * 1000L;
        }
        try {
            minRecordTime = Integer.parseInt(getIntent().getStringExtra(
                    "min_record_time"));
        } catch (Exception e) {
            LocalLog.log(e,"com/ymt360/app/mass/tools/activity/GalleryActivity");
        }
        try {
            maxByte = Integer.valueOf(getIntent().getStringExtra("max_byte"));
        } catch (Exception e) {
            LocalLog.log(e,"com/ymt360/app/mass/tools/activity/GalleryActivity");
        }
        // Boolean extras come in as booleans, not strings, with the defaults shown when absent.
        hasVideo = getIntent().getBooleanExtra("has_video", true);
        hasPic = getIntent().getBooleanExtra("has_pic", true);
        addBgm = getIntent().getBooleanExtra("add_bgm", false);
        addGif = getIntent().getBooleanExtra("add_gif", false);
        originPic = getIntent().getBooleanExtra("origin_pic", false);
        needCrop = getIntent().getBooleanExtra("need_crop", false);
        clip = getIntent().getBooleanExtra("clip", true);
        // getStringExtra gives null for a missing extra, and string concatenation later turns a
        // null source into the text "null" in the editor request.
        source = getIntent().getStringExtra("source");
        targetUrl = getIntent().getStringExtra("target_url");

    }

    /**
     * Only leftSize is kept across recreation; the selection list is static and lives outside the
     * saved state.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        if (redirect != null && PatchProxy.proxy(new Object[]{savedInstanceState}, this, redirect, false, 5183,
                new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        savedInstanceState.putInt("left_size", leftSize);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (redirect != null && PatchProxy.proxy(new Object[]{savedInstanceState}, this, redirect, false, 5184,
                new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // This runs after onCreate, so the saved leftSize replaces the value onCreate read from
        // the intent extras.
        super.onRestoreInstanceState(savedInstanceState);

        leftSize = savedInstanceState.getInt("left_size");
    }


    /**
     * Redraws the grid and header on every return, since the items' selection marks and progress
     * may have changed while another screen was in front.
     */
    @Override
    public void onResume() {
        if (redirect != null && PatchProxy.proxy(new Object[]{}, this, redirect, false, 5185,
                new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        if (photoAdapter != null) {
            photoAdapter.notifyDataSetChanged();
        }

        // Same header rules as refreshSelectionState: an empty selection restores the type title
        // and disables both buttons, otherwise the title and preview label show the count.
        if (MediaSelector.selectedItems.size() == 0) {
            updateTitleText();
            confirmText.setEnabled(false);
            previewButton.setText("预览");
            previewButton.setEnabled(false);
        } else {
            setTitleText("已选择" + MediaSelector.selectedItems.size() + "张");
            previewButton.setText("预览(" + MediaSelector.selectedItems.size() + ")");
            confirmText.setEnabled(true);
            previewButton.setEnabled(true);
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (redirect != null && PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, redirect, false, 5186,
                new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results of any request are ignored and leave the selection as it was.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }

        // The preview returned OK; the selection is submitted only when something is still
        // selected.
        if (requestCode == REQUEST_CODE_PREVIEW
                && resultCode == Activity.RESULT_OK) {
            if (MediaSelector.selectedItems.size() != 0) {
                submitSelection();
            }

        } else if (requestCode == 9880) {
            StatServiceUtil.trackEvent(new String[]{"stat_media_pick", "function", "gallery_2_crop_success"
                    , "source", source});
            // Reads the path under the key constant PicCropActivity.cropPath.
            String cropPath = data.getStringExtra(PicCropActivity.cropPath);
            PhotoItem photoItem = new PhotoItem(-1, cropPath);
            photoItem.setSelect(true);
            MediaSelector.selectedItems.clear();
            MediaSelector.selectedItems.add(photoItem);
            submitSelection();
        } else if (requestCode == 9879) {
            StatServiceUtil.trackEvent(new String[]{"stat_media_pick", "function", "gallery_2_edit_success"
                    , "source", source});
            if (data.hasExtra("photoItem")) {
                PhotoItem photoItem = (PhotoItem) data
                        .getSerializableExtra("photoItem");
                MediaSelector.selectedItems.clear();
                MediaSelector.selectedItems.add(photoItem);
                submitSelection();
            }
        }

    }

    /**
     * Slides the album panel up from one screen height below to its place over 200 ms; calling it
     * while the panel is shown does nothing.
     */
    final void showAlbumPanel() {
        if (redirect != null && PatchProxy.proxy(new Object[]{}, this, redirect, false, 5187,
                new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (!albumPanelShown) {
            TranslateAnimation at = new TranslateAnimation(0, 0,
                    DisplayUtil.getScreenHeight(), 0);
            at.setDuration(200);
            at.setFillEnabled(true);
            at.setFillAfter(true);
            at.setInterpolator(new DecelerateInterpolator());
            at.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }
            });
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) albumPanel
                    .getLayoutParams();
            // The margin goes to 0 before the animation starts, so the panel's real position is on
            // screen and the animation only draws the slide toward it.
            layoutParams.setMargins(0, 0, 0, 0);
            albumPanel.setLayoutParams(layoutParams);
            albumPanel.startAnimation(at);
            albumPanelShown = true;
        }
    }

    /**
     * Reverse of showAlbumPanel: the slide runs first, and the margin is moved back off screen
     * only when the slide ends.
     */
    final void hidePanel() {
        if (redirect != null && PatchProxy.proxy(new Object[]{}, this, redirect, false, 5188,
                new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (albumPanelShown) {

            // Slides down by one screen height. fillAfter keeps the panel drawn off screen until
            // the end parks it there, as onCreate does, so that it no longer covers the grid.
            TranslateAnimation at = new TranslateAnimation(0, 0, 0,
                    DisplayUtil.getScreenHeight());
            at.setDuration(200);
            at.setFillEnabled(true);
            at.setFillAfter(true);
            at.setInterpolator(new AccelerateInterpolator());
            at.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Left in place when the panel was shown again meanwhile.
                    if (!albumPanelShown) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) albumPanel
                                .getLayoutParams();
                        layoutParams.setMargins(0, DisplayUtil.getScreenHeight(), 0, 0);
                        albumPanel.setLayoutParams(layoutParams);
                    }
                }
            });

            // The flag drops before the slide starts, so a showAlbumPanel call during the slide
            // sees the panel as hidden and can show it again.
            albumPanelShown = false;
            albumPanel.startAnimation(at);

        }
    }

    /**
     * Binds the grid to currentAlbum and the album list to albums; it needs currentAlbum set and
     * the views found. The grid's item listener is attached only here, so grid taps do nothing
     * before the first bind.
     */
    final void bindAdapters() {
        if (redirect != null && PatchProxy.proxy(new Object[]{}, this, redirect, false, 5189,
                new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        photoAdapter = new PhotoAdappter(this, currentAlbum);
        photoGrid.setAdapter(photoAdapter);
        photoGrid.setOnItemClickListener(itemClickListener);
        albumNameText.setText(currentAlbum.getName());
        // The adapter wraps the albums list object itself rather than a copy.
        albumListView.setAdapter(new PhotoAibumAdapter(albums, this));

    }

    /**
     * Queries images when pictures are allowed and videos otherwise, newest first by date taken.
     * When both are allowed, videos come from the separate query in loadVideoAlbum.
     */
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (redirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{id, args}, this, redirect, false, 5190,
                    new Class[]{int.class, Bundle.class}, Loader.class);
            if (proxyResult.isSupported) {
                return (Loader<Cursor>) proxyResult.result;
            }
        }
        if (hasPic) {
            return new CursorLoader(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    IMAGE_PROJECTION, null, null, "datetaken DESC");
        } else {
            return new CursorLoader(this, MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    VIDEO_PROJECTION, null, null, "datetaken DESC");
        }

    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if (redirect != null && PatchProxy.proxy(new Object[]{loader, cursor}, this, redirect, false, 5191,
                new Class[]{Loader.class, Cursor.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // A null or closed cursor leaves the grid unbound.
            if (cursor == null || cursor.isClosed()) {
                return;
            }
            PhotoAlbum videoAlbum = null;
            // loadVideoAlbum also assigns currentAlbum, so it must run before the combined album
            // is built below, which then replaces it.
            if (hasVideo) {
                videoAlbum = loadVideoAlbum();
            }
            String album_name, album_id, path = "";
            Map<String, PhotoAlbum> countMap = new HashMap<String, PhotoAlbum>();
            currentAlbum = new PhotoAlbum();
            // The count is the raw row count, taken before rows with an empty path are skipped.
            currentAlbum.setCount(cursor.getCount() + "");
            if (hasPic) {
                currentAlbum.setName("所有");
                currentAlbum.setIsAll(true);
            } else {
                currentAlbum.setName("视频");
                currentAlbum.setIsAll(false);
            }

            // Each row becomes a PhotoItem. Per-bucket albums take every row, including those with
            // an empty path; only the combined album skips those.
            while (cursor.moveToNext()) {
                path = cursor.getString(0);
                String image_id = cursor.getString(1);

                album_id = cursor.getString(2);
                album_name = cursor.getString(3);
                final long date_token = cursor.getLong(4);
                // For an image cursor this column is SIZE; its value is stored as millis and
                // divided by 1000 like a duration.
                final int duration = (int) cursor.getInt(5);
                PhotoItem photoItem = new PhotoItem(Integer.valueOf(image_id),
                        path);
                photoItem.setDate_token(date_token);
                photoItem.setMillis(duration);
                photoItem.setDuration(duration / 1000);
                // The first row seen for a bucket creates its album with that row as cover id and
                // path; later rows raise the count kept as a string, so "3" becomes "4".
                if (!countMap.containsKey(album_id)) {
                    PhotoAlbum photoAlbum = new PhotoAlbum();
                    photoAlbum.setName(album_name);

                    photoAlbum.setBitmap(Integer.parseInt(image_id));
                    photoAlbum.setCount("1");
                    photoAlbum.getBitList().add(photoItem);
                    countMap.put(album_id, photoAlbum);
                    photoAlbum.setPath(path);
                } else {
                    PhotoAlbum photoAlbum = countMap.get(album_id);
                    photoAlbum.setCount(String.valueOf(Integer
                            .parseInt(photoAlbum.getCount()) + 1));
                    photoAlbum.getBitList().add(photoItem);
                }
                if (TextUtils.isEmpty(photoItem.getPath())) {
                    continue;
                }
                // Items from this cursor keep the album type PhotoItem gives them; type 0 rows
                // join the combined album when pictures are allowed, type 1 rows when videos are.
                if (photoItem.getAlbumType() == 0 && hasPic) {
                    currentAlbum.getBitList().add(photoItem);//默认显示所有
                }
                if (photoItem.getAlbumType() == 1 && hasVideo) {//增加视频
                    currentAlbum.getBitList().add(photoItem);//默认显示所有
                }
            }
            // Video items are appended after the cursor items and the whole list is re-sorted
            // newest first: dates 100 and 200 put the 200 item first. Collections.sort is stable,
            // so equal dates keep pictures ahead of videos.
            if (videoAlbum != null) {
                currentAlbum.getBitList().addAll(videoAlbum.getBitList());
                Collections.sort(currentAlbum.getBitList(), new Comparator<PhotoItem>() {
                    @Override
                    public int compare(PhotoItem lhs, PhotoItem rhs) {
                        int result;
                        try {
                            if (lhs.getDate_token() < rhs.getDate_token()) {
                                result = 1;
                            } else if (lhs.getDate_token() > rhs.getDate_token()) {
                                result = -1;
                            } else {
                                result = 0;
                            }

                        } catch (Exception e) {
                            return 0;
                        }
                        return result;

                    }
                });
            }
            // The loader owns the cursor and hands the same one again when the screen is
            // recreated, so it is rewound for that reading instead of closed here.
            cursor.moveToPosition(-1);
            // The combined album is the first row of the album list; bucket albums follow in
            // HashMap key order, which is not sorted by name or date.
            albums.add(currentAlbum);
            Set<String> albumKey = countMap.keySet();
            for (String key : albumKey) {
                albums.add(countMap.get(key));
            }

            // Binds the grid to the combined album and the album list to all albums.
            bindAdapters();
        } catch (IllegalAccessError e) {
            LocalLog.log(e,"com/ymt360/app/mass/tools/activity/GalleryActivity");
            finish();
        }
    }

    /**
     * Runs a separate, synchronous video query on the calling thread and returns an album of
     * playable videos, or null if the query gives no cursor. It also leaves that album in
     * currentAlbum.
     */
    private PhotoAlbum loadVideoAlbum() {
        if (redirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, redirect, false, 5192,
                    new Class[]{}, PhotoAlbum.class);
            if (proxyResult.isSupported) {
                return (PhotoAlbum) proxyResult.result;
            }
        }
        String album_name, path;
        String album_id;
        ContentResolver contentResolver = getContentResolver();
        Cursor cursor = null;
        try {
            // This cursor is owned here, unlike the loader's, so it is closed in the finally
            // block.
            cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    VIDEO_PROJECTION, null, null, "datetaken DESC");

            if (cursor == null) {
                return null;
            }
            currentAlbum = new PhotoAlbum();
            // Counted from all rows, including the videos skipped below.
            currentAlbum.setCount(cursor.getCount() + "");
            currentAlbum.setName("所有视频");
            currentAlbum.setIsAll(false);
            currentAlbum.setAlbumType(1);
            while (cursor.moveToNext()) {
                path = cursor.getString(0);
                try {
                    // Rows whose file is missing on disk, or whose existence check throws, are
                    // skipped before the item is built.
                    if (!new File(path).exists()) {
                        LogUtil.print("文件不存在：" + path);
                        continue;
                    }
                } catch (Exception e) {
                    LocalLog.log(e,"com/ymt360/app/mass/tools/activity/GalleryActivity");
                    continue;
                }
                String image_id = cursor.getString(1);
                album_id = cursor.getString(2);
                album_name = cursor.getString(3);
                final long date_token = cursor.getLong(4);
                final int duration = (int) cursor.getInt(5);
                PhotoItem photoItem = new PhotoItem(Integer.valueOf(image_id),
                        path);
                photoItem.setAlbumType(1);
                photoItem.setDate_token(date_token);

                photoItem.setMillis(duration);
                photoItem.setDuration(duration / 1000);

                if (TextUtils.isEmpty(photoItem.getPath())) {
                    continue;
                }
                // The cover is taken only when the first row survives the file check; if it was
                // skipped, the album has no cover set here.
                if (cursor.isFirst()) {
                    currentAlbum.setBitmap(Integer.parseInt(image_id));
                    currentAlbum.setPath(path);
                }
                // Durations are whole seconds after truncation: 2999 ms gives 2 s, so with a
                // minimum of 3 s the video is left out; zero-length videos are always left out.
                if (photoItem.getDuration() < minRecordTime
                        || photoItem.getDuration() <= 0) {
                    continue;
                }
                photoItem.setPath(path);
                currentAlbum.getBitList().add(photoItem);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return currentAlbum;
    }

    /**
     * Nothing to release: the albums hold PhotoItems built from the rows, not the cursor.
     */
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    private NumberFormat numberFormat;

    /**
     * Redraws the header from the selection size alone; the arguments do not change the result.
     * With two items selected the title and preview label show 2.
     */
    final void refreshSelectionState(PhotoItem photoItem, boolean isSelect) {
        if (redirect != null && PatchProxy.proxy(new Object[]{photoItem, isSelect}, this, redirect, false, 5193,
                new Class[]{PhotoItem.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (MediaSelector.selectedItems.size() == 0) {
            updateTitleText();

            confirmText.setEnabled(false);
            previewButton.setText("预览");
            previewButton.setEnabled(false);
        } else {
            setTitleText("已选择" + MediaSelector.selectedItems.size() + "张");
            previewButton.setText("预览(" + MediaSelector.selectedItems.size() + ")");
            confirmText.setEnabled(true);
            previewButton.setEnabled(true);

        }
    }

    /**
     * Transcodes one queued video, clipped to its range, to a new file. Only paths whose last
     * three characters are "mp4" in any case are processed; any other path is reported as a
     * failure at once and the queue moves on.
     */
    private void processEditTask(EditTaskBean taskBean) {
        if (redirect != null && PatchProxy.proxy(new Object[]{taskBean}, this, redirect, false, 5194,
                new Class[]{EditTaskBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(taskBean.path)) {
            return;
        }

        // The check is on the name's ending only; a path whose last three characters are "MP4"
        // passes as well.
        if (taskBean.path.substring(taskBean.path.length() - 3)
                .toLowerCase().equals("mp4")) {

            EpVideo epVideo = new EpVideo(taskBean.path);

            // Each task gets a fresh output file from FileUtils; EditHandler later records it on
            // the item.
            String outPath = FileUtils.getRecordedVideoPath();

            EpEditor.OutputOption outputOption = new EpEditor.OutputOption(
                    outPath);
            outputOption.frameRate = 26;//帧率：每秒多少帧图像
            // The task keeps its range in ms; EpVideo clips from a start for a duration, in seconds.
            epVideo.clip(taskBean.clipStart / 1000f, (taskBean.clipEnd - taskBean.clipStart) / 1000f);
            outputOption.bitRate = 2;
            // The edit runs on the shared single-thread executor; its listener callbacks post to
            // editHandler, and Handler delivers them on the main thread where views are touched.
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    EpEditor.exec(epVideo, outputOption, new OnEditorListener() {
                        @Override
                        public void onSuccess() {
                            // Message codes for EditHandler: 0 is success with "outPath" in the
                            // data bundle, 1 is failure, 2 is progress. obj always carries the
                            // task's item.
                            Message msg = new Message();
                            msg.what = 0;
                            msg.obj = taskBean.item;
                            Bundle bundle = new Bundle();
                            bundle.putString("outPath", outPath);
                            msg.setData(bundle);

                            // Order matters: the finished head is removed before advanceEditQueue
                            // looks at the queue, otherwise the same task would be started again.
                            // Once onDestroy has nulled the handler, the result is dropped and the
                            // queue stops.
                            if (editHandler != null) {
                                editHandler.sendMessage(msg);
                                removeFirstEditTask();
                                advanceEditQueue();

                            }
                        }

                        @Override
                        public void onFailure() {
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = taskBean.item;
                            if (editHandler != null) {
                                editHandler.sendMessage(msg);
                                removeFirstEditTask();
                                advanceEditQueue();

                            }
                        }

                        @Override
                        public void onProgress(float progress) {
                            //这里获取处理进度
                            Message msg = new Message();
                            msg.what = 2;
                            msg.obj = taskBean.item;
                            // Scaled by 100 and truncated, so 0.456 becomes 45; the value is
                            // stored on the item and drawn by the grid.
                            msg.arg2 = (int) (progress * 100);
                            if (editHandler != null) {
                                editHandler.sendMessage(msg);
                            }
                        }
                    });
                }
            });


        } else {
            // Failure path for non-mp4 files, run on whichever thread called processEditTask; the
            // queue is advanced in the same way as after a real transcode.
            Message msg = new Message();
            msg.what = 1;
            msg.obj = taskBean.item;
            if (editHandler != null) {
                editHandler.sendMessage(msg);
                removeFirstEditTask();
                advanceEditQueue();

            }
        }
    }

    /**
     * Static, holding the activity only through a weak reference, so messages still waiting in the
     * queue do not keep a closed screen alive.
     */
    static class EditHandler extends Handler {
        public static ChangeQuickRedirect redirect;
        @Override
        public void handleMessage(Message msg) {
            if (redirect != null && PatchProxy.proxy(new Object[]{msg}, this, redirect, false, 5226,
                    new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // The item the task was queued for, whichever album is shown now.
            PhotoItem photoItem = (PhotoItem) msg.obj;

            switch (msg.what) {
                // Success: the item is marked finished and every selected entry equal to it gets
                // the output path, which submitSelection then returns.
                case 0:
                    photoItem.setEditFinished(true);
                    for (int i = 0, size = MediaSelector.selectedItems.size(); i < size; i++) {
                        if (MediaSelector.selectedItems.get(i).equals(photoItem)) {
                            MediaSelector.selectedItems.get(i).setOutPath(
                                    msg.getData().getString("outPath"));
                        }
                    }
                    break;
                case 1:
                    // Failure: after the toast, a still-selected item is fully reset and dropped
                    // from the selection, and the grid is redrawn.
                    ToastUtil.show((CharSequence) "不支持此视频格式，请选择手机相机拍摄的视频");
                    if (photoItem.isSelect()) {
                        activityRef.get().removeItem(photoItem);
                        activityRef.get().photoAdapter.notifyDataSetChanged();
                    }
                    break;
                case 2:
                    // Progress only updates the item and redraws the grid; getView draws it for
                    // items still marked as edited.
                    photoItem.setProgress(msg.arg2);
                    activityRef.get().photoAdapter.notifyDataSetChanged();
                    break;

                default:
                    break;
            }

            super.handleMessage(msg);
        }

        /**
         * Built in onCreate; the activity is reached later only through the weak reference.
         */
        public EditHandler(GalleryActivity editText) {
            this.activityRef = new WeakReference<>(editText);
        }

        private WeakReference<GalleryActivity> activityRef;
    }

    /**
     * Fully resets a selected item: it clears the edit state, points the output fields back at the
     * source, and drops the item itself from the selection.
     */
    private void removeItem(PhotoItem photoItem) {
        if (redirect != null && PatchProxy.proxy(new Object[]{photoItem}, this, redirect, false, 5195,
                new Class[]{PhotoItem.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.d("gallery:", "removeItem");
        photoItem.setEditFinished(false);
        photoItem.setSelect(false);
        photoItem.setEdit(false);
        photoItem.setProgress(0);
        photoItem.setOutPath(photoItem.getPath());
        photoItem.setOutPathDuration(photoItem.getDuration());
        photoItem.setOutPathMillis(photoItem.getMillis());
        // Both lists are matched by value, the id as its decimal text, and only the first matching
        // entry is removed.
        selectedPaths.remove(photoItem.getPath());
        selectedIds.remove(photoItem.getPhotoID() + "");

        // The remaining picks are renumbered 1 to n, so removing the second of three leaves orders
        // 1 and 2.
        MediaSelector.selectedItems.remove(photoItem);
        for (int i = 0; i < MediaSelector.selectedItems.size(); i++) {
            MediaSelector.selectedItems.get(i).setOrder(i + 1);
        }
        refreshSelectionState(photoItem, photoItem.isSelect());

    }

    /**
     * Adds the item at this grid position of currentAlbum to the selection as the last entry,
     * numbered by its place, and records its output length. position must index the album the grid
     * shows.
     */
    final void addItem(int position, int duration, int outPathMillis) {
        if (redirect != null && PatchProxy.proxy(new Object[]{position, duration, outPathMillis}, this, redirect, false, 5196,
                new Class[]{int.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Appended at the end, so after renumbering its order is the new selection size: a third
        // pick gets 3.
        MediaSelector.selectedItems.add(currentAlbum.getBitList().get(position));
        for (int i = 0; i < MediaSelector.selectedItems.size(); i++) {
            MediaSelector.selectedItems.get(i).setOrder(i + 1);
        }
        // For pictures these are the item's own length; for videos the clip length, such as 8000
        // ms and 8 s for a 2000 to 10000 ms clip.
        currentAlbum.getBitList().get(position)
                .setOutPathMillis(outPathMillis);
        currentAlbum.getBitList().get(position)
                .setOutPathDuration(duration);
        currentAlbum.getBitList().get(position).setSelect(true);
        // The id is stored as its decimal text, the form removeItem looks for.
        selectedIds.add(currentAlbum.getBitList().get(position).getPhotoID() + "");
        selectedPaths.add(currentAlbum.getBitList().get(position).getPath());
        refreshSelectionState(currentAlbum.getBitList().get(position), currentAlbum
                .getBitList().get(position).isSelect());

    }

    ArrayList<String> selectedPaths = new ArrayList<String>();
    ArrayList<String> selectedIds = new ArrayList<String>();
    /**
     * 单选时直接裁剪图片、编辑视频或完成选择，已处理时返回true
     */
    private boolean handleItemClick(PhotoItem photoItem) {
        if (redirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{photoItem}, this, redirect, false, 5197,
                    new Class[]{PhotoItem.class}, boolean.class);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        // The shortcuts are tried in this order, and the first that matches handles the tap: crop
        // a picture when cropping is asked for and only one pick is allowed, open the video editor
        // for a single video, or submit a single pick at once.
        if (needCrop
                && photoItem.getAlbumType() == 0
                && limitSize == 1) {//图片初始就限制了1
            StatServiceUtil.trackEvent(new String[]{"stat_media_pick", "function", "gallery_2_crop"
                    , "source", source});
            // The crop page's result comes back to onActivityResult under code 9880.
            PluginWorkHelper.startForResult("ymtpage://com.cyrotec.app.mass/crop_picture?crop_input_source=" + photoItem.getPath(), 9880);

            return true;
        } else if (clip
                && photoItem.getAlbumType() == 1
                && limitSize == 1 && leftSize <= 1) {//视频不需要剩余选择权，尚未选择的，选择限制为1
            StatServiceUtil.trackEvent(new String[]{"stat_media_pick", "function", "gallery_2_edit"
                    , "source", source});
            // The path and source are concatenated into the request as they are, without encoding;
            // the editor's result comes back under code 9879.
            PluginWorkHelper.startForResult("video_editor?edit_path=" + photoItem.getPath()
                            + "&source=" + source + "&add_bgm=" + addBgm + "&add_gif=" + addGif
                    , 9879);

            return true;
        } else if (limitSize == 1 && leftSize<=1) {//限制为1，相当于直接完成
            MediaSelector.selectedItems.add(photoItem);
            photoItem.setSelect(true);
            submitSelection();
            return true;
        } else {
            // false lets the grid listener go on with the normal toggle.
            return false;
        }

    }

    /**
     * Shortcut for the overload below with pictures allowed.
     */
    public static Intent getIntent2Me(Context ctx, String limitSize,
                               boolean hasVideo) {
        if (redirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ctx, limitSize, hasVideo}, null, redirect, true, 5198,
                    new Class[]{Context.class, String.class, boolean.class}, Intent.class);
            if (proxyResult.isSupported) {
                return (Intent) proxyResult.result;
            }
        }
        return getIntent2Me(ctx, limitSize, hasVideo, true);
    }

    public static Intent getIntent2Me(Context ctx, String limitSize,
                               boolean hasVideo, boolean hasPic) {
        if (redirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ctx, limitSize, hasVideo, hasPic}, null, redirect, true, 5199,
                    new Class[]{Context.class, String.class, boolean.class, boolean.class}, Intent.class);
            if (proxyResult.isSupported) {
                return (Intent) proxyResult.result;
            }
        }
        // A non-numeric limitSize falls back to 6, so "abc" gives 6. The limit is stored as a
        // string extra, the form parseIntentExtras reads.
        Intent intent = newIntent(GalleryActivity.class);
        int limit;
        try {
            limit = Integer.parseInt(limitSize);
        } catch (NumberFormatException e) {
            LocalLog.log(e,"com/ymt360/app/mass/tools/activity/GalleryActivity");
            e.printStackTrace();
            limit = 6;
        }
        intent.putExtra("limit_size", String.valueOf(limit));
        intent.putExtra("has_video", hasVideo);
        intent.putExtra("has_pic", hasPic);
        return intent;
    }

    /**
     * Turns milliseconds into minutes and seconds, truncating the rest: 75500 gives "01:15".
     * Minutes are not capped, so 6000000 ms gives "100:00".
     */
    public static String fmtMusciTime(int millis) {
        if (redirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{millis}, null, redirect, true, 5200,
                    new Class[]{int.class}, String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        int seconds = millis / 1000;
        int minute = seconds / 60;
        int second = seconds % 60;
        return String.format("%02d:%02d", minute, second);

    }

    @Override
    public void onBackPressed(View view) {
        if (redirect != null && PatchProxy.proxy(new Object[]{view}, this, redirect, false, 5201,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passes straight to the base screen's back handling; only the redirect guard can replace
        // it.
        super.onBackPressed(view);

    }

    /**
     * Grid adapter over one album's item list, position by position. It is an inner class so it
     * can pass the activity to the image loader.
     */
    public class PhotoAdappter extends BaseAdapter {
        public static ChangeQuickRedirect redirect;

        private Context context;
        private PhotoAlbum album;
        private boolean showAll;

        @Override
        public Object getItem(int position) {
            return getPhotoItem(position);
        }

        public PhotoAdappter(Context context, PhotoAlbum album) {
            super();
            this.context = context;
            this.album = album;
            // Stored from the album's all flag when the adapter is built.
            this.showAll = album.isAll();
        }

        @Override
        public int getCount() {
            if (redirect != null) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, redirect, false, 5227,
                        new Class[]{}, Integer.TYPE);
                if (proxyResult.isSupported) {
                    return (Integer) proxyResult.result;
                }
            }
            return album.getBitList().size();
        }

        public PhotoItem getPhotoItem(int position) {
            if (redirect != null) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position}, this, redirect, false, 5228,
                        new Class[]{int.class}, PhotoItem.class);
                if (proxyResult.isSupported) {
                    return (PhotoItem) proxyResult.result;
                }
            }
            return album.getBitList().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            if (redirect != null) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position, convertView, parent}, this, redirect, false, 5229,
                        new Class[]{int.class, View.class, ViewGroup.class}, View.class);
                if (proxyResult.isSupported) {
                    return (View) proxyResult.result;
                }
            }
            PhotoGridItem item;
            // A recycled view that is a RelativeLayout is not reused and gets a new PhotoGridItem;
            // any other recycled view is cast to PhotoGridItem and reused.
            if (convertView == null
                    || convertView instanceof RelativeLayout) {
                item = new PhotoGridItem(context);
                item.setLayoutParams(new GridView.LayoutParams(
                        GridView.LayoutParams.FILL_PARENT,
                        GridView.LayoutParams.FILL_PARENT));
            } else {
                item = (PhotoGridItem) convertView;
            }
            // The thumbnail is loaded from the item's file path on every bind, so a reused cell
            // shows the new item's image.
            ImageLoadManager.loadThumbnail(GalleryActivity.this, new File(
                    album.getBitList().get(position).getPath()), item
                    .getImageView(), 0.1F);
            boolean isCheck = album.getBitList().get(position).isSelect();
            // Progress is drawn only for items marked as edited, so a reused cell may keep the
            // progress of its previous item.
            if (album.getBitList().get(position).isEdit()) {
                item.setProgress(album.getBitList().get(position)
                        .getProgress());
            }
            // The check mark carries the item's order number, which addItem and removeItem keep in
            // step with the selection.
            item.setChecked(isCheck, album.getBitList().get(position)
                    .getOrder());
            // Videos show their length as mm:ss from millis; pictures clear the label so a reused
            // cell does not keep a previous video's length.
            if (album.getBitList().get(position).getAlbumType() == 1) {
                item.setVideo_duration(fmtMusciTime(album.getBitList()
                        .get(position).getMillis()));
            } else {
                item.setVideo_duration("");
            }
            return item;
        }

    }

    /**
     * Grid tap handler: single-pick shortcuts first, then items under edit are refused; otherwise
     * a selected item is deselected and an unselected one is added if a slot is left.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // The item comes from the adapter currently on the grid, the same album as
            // currentAlbum.
            final PhotoItem photoItem = ((PhotoAdappter) photoGrid
                    .getAdapter()).getPhotoItem(position);
            if(handleItemClick(photoItem)){
                return;
            }
            if (photoItem == null) {
                return;
            }
            // The mask is shown for the tap and hidden again only on the edit refusal below.
            View maskView = view.findViewById(R.id.iv_mask);
            maskView.setVisibility(View.VISIBLE);

            boolean isEdit = photoItem.isEdit();
            // An item marked as edited cannot be toggled by a tap; it shows the same transcoding
            // toast as submitSelection.
            if (isEdit) {
                ToastUtil.show("正在转码");
                if (maskView != null) {
                    maskView.setVisibility(View.GONE);
                }
                return;
            }
            if (photoItem.isSelect()) {
                // Removes only the first selected entry equal to this item.
                if (MediaSelector.selectedItems != null) {
                    int mediaSize = MediaSelector.selectedItems.size();
                    for (int i = 0; i < mediaSize; i++) {
                        if (MediaSelector.selectedItems.get(i).equals(photoItem)) {
                            MediaSelector.selectedItems.remove(i);
                            break;
                        }
                    }
                }

                photoItem.setSelect(false);

                // For a video that the edit fragment is currently working on, the fragment is
                // cleared so it no longer points at a deselected file.
                if (photoItem.getAlbumType() == 1) {
                    if (videoEditFragment != null
                            && videoEditFragment.editPath != null
                            && photoItem != null && photoItem.getPath() != null) {
                        if (videoEditFragment.editPath.equals(photoItem
                                .getPath())) {
                            videoEditFragment.setSelect(false);
                            videoEditFragment.setEditPath(null);
                        }
                    }

                    // cancelEditTask returns false only when this item's transcode is the one
                    // running; then its edit flag and progress are kept, otherwise both are reset.
                    if (!cancelEditTask(photoItem.getPath())) {
                        photoItem.setEdit(false);
                        photoItem.setProgress(0);
                    }
                    // Removes any further entries still equal to the item.
                    int mediaSize = MediaSelector.selectedItems.size();
                    for (int i = 0; i < mediaSize; i++) {
                        if (MediaSelector.selectedItems.get(i).equals(photoItem)) {
                            MediaSelector.selectedItems.remove(i);
                        }
                    }

                    // Clears the selection mark on every video in the current album that is no
                    // longer selected, not only on this one.
                    List<PhotoItem> bitList = currentAlbum.getBitList();
                    final int size = bitList.size();
                    for (int i = 0; i < size; i++) {
                        PhotoItem videoItem = bitList.get(i);

                        if (videoItem.getAlbumType() == 1) {
                            videoItem.setSelect(MediaSelector.selectedItems.contains(videoItem));
                            // Each video in the album is also marked valid and has its millis and
                            // duration written back from its own values.
                            videoItem.setIs_valid(true);

                            videoItem.setMillis(videoItem
                                    .getMillis());
                            videoItem.setDuration(videoItem.getDuration());
                        }
                    }
                } else if (photoItem.getAlbumType() == 0) {
                    // Posted so the redraw and header update run after this handler returns, when
                    // the removal below has already shrunk the selection.
                    photoGrid.post(new Runnable() {

                        @Override
                        public void run() {
                            photoAdapter.notifyDataSetChanged();
                            refreshSelectionState(photoItem,
                                    false);
                        }
                    });
                    int mediaSize = MediaSelector.selectedItems.size();
                    for (int i = 0; i < mediaSize; i++) {
                        if (MediaSelector.selectedItems.get(i).equals(photoItem)) {
                            MediaSelector.selectedItems.remove(i);
                            if (MODE == MODE_PICTURE) {
                                for (int j = i; j < MediaSelector.selectedItems.size(); j++) {
                                    MediaSelector.selectedItems.get(j).setOrder(i + 1);
                                }
                            }
                            break;
                        }
                    }
                }

            } else {
                // Capacity is checked against leftSize, the slots still free: with leftSize 3 and
                // three picks, the fourth tap shows the limit toast, which names limitSize
                // instead.
                if (MediaSelector.selectedItems.size() < leftSize) {

                    if (photoItem.getAlbumType() == 1) {
                        // The fragment is pointed at this video before the clip range is read, so
                        // the range and length below are the ones it reports for this file.
                        if (videoEditFragment.editPath == null) {
                            videoEditFragment.setEditPath(photoItem.getPath());
                        }
                        photoItem.setSelect(true);
                        videoEditFragment
                                .setSelect(true);
                        videoEditFragment.setEditPath(photoItem
                                .getPath());
                        final long clipStart = videoEditFragment
                                .getClipStart();
                        final long clipEnd = videoEditFragment
                                .getClipEnd();
                        long millis = videoEditFragment.getEditMillis();
                        // The length must exceed the minimum, converted to ms: with a minimum of 3
                        // s, 3001 ms passes and exactly 3000 ms is refused.
                        if (millis > minRecordTime * 1000) {

                            int outPathMillis;
                            //未转码
                            if ((clipEnd - clipStart) > maxRecordMillis
                                    || (photoItem.getDuration() == 0
                                    || photoItem.getDate_token() == 0 || millis == 0)) {
                                // A clip longer than maxRecordMillis, or an item missing its
                                // duration, date or length, is selected as an edit that goes
                                // through the transcode queue: EditHandler gives it the output
                                // path, which submitSelection returns. For example, a 0–12000 ms
                                // clip under the 8000 ms default is queued.
                                photoItem.setEdit(true);
                                EditTaskBean editTask = new EditTaskBean();
                                editTask.path = photoItem.getPath();
                                editTask.item = photoItem;
                                editTask.clipStart = (int) clipStart;
                                editTask.clipEnd = (int) clipEnd;
                                // Queued first, then started; if another transcode is already
                                // running, startPendingEdits leaves this one waiting and the
                                // running task's completion picks it up.
                                enqueueEditTask(editTask);
                                startPendingEdits();
                                refreshSelectionState(photoItem, false);//进入转码队列
                            }
                            // Every accepted video records its clip length, whether or not it was
                            // queued: a 2000 to 10000 ms clip gives 8000 ms, and 8 s below.
                            outPathMillis = (int) (clipEnd - clipStart);

                            photoItem.setClipStart(clipStart);
                            photoItem.setClipEnd(clipEnd);
                            // The item is selected even when it was queued; submitSelection later
                            // refuses to return it until its transcode finishes.
                            addItem(position, (int) ((clipEnd - clipStart) / 1000), outPathMillis);
                        } else {
                            ToastUtil.show("视频长度不足，必须超过" + minRecordTime + "秒");
                        }
                    } else {
                        // Pictures and other non-video items are added with their own length.
                        addItem(position, (int) photoItem.getDuration(), (int) photoItem.getMillis());
                    }
                } else {
                    // Reached when the selection already holds leftSize items.
                    ToastUtil.show("最多只能选" + limitSize + "个");
                }

            }

        }

    };


    /**
     * Album list adapter over the list given to it; the same list object is read on each bind, so
     * appends show after a data change notification.
     */
    public static class PhotoAibumAdapter extends BaseAdapter {
        public static ChangeQuickRedirect redirect;
        private ViewHolder holder;
        private List<PhotoAlbum> albums;
        private Context context;

        public PhotoAibumAdapter(List<PhotoAlbum> albums, Context context) {
            super();
            this.albums = albums;
            this.context = context;
        }

        @Override
        public int getCount() {
            if (redirect != null) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, redirect, false, 5230,
                        new Class[]{}, Integer.TYPE);
                if (proxyResult.isSupported) {
                    return (Integer) proxyResult.result;
                }
            }
            return albums.size();
        }

        @Override
        public Object getItem(int position) {
            if (redirect != null) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position}, this, redirect, false, 5231,
                        new Class[]{int.class}, Object.class);
                if (proxyResult.isSupported) {
                    return (Object) proxyResult.result;
                }
            }
            return albums.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (redirect != null) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position, view, parent}, this, redirect, false, 5232,
                        new Class[]{int.class, View.class, ViewGroup.class}, View.class);
                if (proxyResult.isSupported) {
                    return (View) proxyResult.result;
                }
            }
            // A new row is inflated and its holder stored in the tag; a recycled row reuses the
            // holder from its tag.
            if (view == null) {
                view = (LinearLayout) LayoutInflater.from(context).inflate(
                        R.layout.item_category_gallery, null);
                holder = new ViewHolder();

                holder.cover = (ImageView) view
                        .findViewById(R.id.grid_item_image);
                holder.nameText = (TextView) view.findViewById(R.id.text);
                holder.countText = (TextView) view
                        .findViewById(R.id.category_count);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.nameText.setText(albums.get(position).getName());

            // The count string is shown with the unit suffix appended, such as "12" becoming 12
            // followed by the unit.
            holder.countText.setText(albums.get(position).getCount()+"张");
            return view;
        }

        static class ViewHolder {
            ImageView cover;
            TextView nameText;
            TextView countText;
        }
    }

    @Override
    public void onStop() {
        if (redirect != null && PatchProxy.proxy(new Object[]{}, this, redirect, false, 5202,
                new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Reports the stop to the tracing instrumentation before the base class runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
        // Drops pending transcodes when the screen is closing. With editTasks null, every queue
        // method does nothing and later enqueues are ignored, so a screen that is only covered (the
        // preview, another app) keeps its queue for when it comes back.
        if (editTasks != null && isFinishing()) {
            editTasks.clear();
            editTasks = null;
        }
    }

    /**
     * Clears the queue and drops the handler; a transcode already running on the executor still
     * finishes, but its callbacks find no handler, so they neither post nor advance the queue.
     */
    @Override
    public void onDestroy() {
        if (redirect != null && PatchProxy.proxy(new Object[]{}, this, redirect, false, 5203,
                new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        if (editTasks != null) {
            editTasks.clear();
            editTasks = null;
        }
        if (editHandler != null) {
            editHandler = null;
        }
    }

    /**
     * One pending transcode: the source path, the item it was queued for (EditHandler applies the
     * result to it), and the clip range in milliseconds from the edit fragment.
     */
    class EditTaskBean {
        public String path;
        public PhotoItem item;
        public int clipStart, clipEnd;
    }

    /**
     * All queue methods lock on the activity because the transcode callbacks may call
     * removeFirstEditTask and advanceEditQueue off the main thread while taps enqueue and cancel
     * on it.
     */
    final synchronized void enqueueEditTask(EditTaskBean newTask) {
        if (redirect != null && PatchProxy.proxy(new Object[]{newTask}, this, redirect, false, 5204,
                new Class[]{EditTaskBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (editTasks != null) {
            // Once the queue has been dropped on closing, new tasks are silently ignored.
            editTasks.add(newTask);
        }
    }

    /**
     * Starts the head task only when nothing is running; otherwise the running task's completion
     * starts the next one. Two quick picks start the first and leave the second waiting.
     */
    final synchronized void startPendingEdits() {
        if (redirect != null && PatchProxy.proxy(new Object[]{}, this, redirect, false, 5205,
                new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (editTasks == null) {
            return;
        }
        if (editIdle && !editTasks.isEmpty()) {
            editIdle = false;
            processEditTask(editTasks.get(0));
        }
    }

    /**
     * Called right after the finished head is removed: starts the new head or marks the queue
     * idle. Java locks are reentrant, so the non-mp4 failure path, which calls back into these
     * methods from inside processEditTask, does not block.
     */
    final synchronized void advanceEditQueue() {
        if (redirect != null && PatchProxy.proxy(new Object[]{}, this, redirect, false, 5206,
                new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (editTasks == null) {
            return;
        }
        if (!editTasks.isEmpty()) {
            processEditTask(editTasks.get(0));

        } else {
            editIdle = true;
        }
    }

    /**
     * Pops the head, the task that just finished; an empty or dropped queue is left as it is.
     */
    final synchronized void removeFirstEditTask() {
        if (redirect != null && PatchProxy.proxy(new Object[]{}, this, redirect, false, 5207,
                new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (editTasks == null) {
            return;
        }
        if (!editTasks.isEmpty()) {
            editTasks.remove(0);
        }
    }

    /**
     * Returns false only when the path is the head, which is the task already running and is left
     * to finish. Queued tasks are dropped. With no queue (once the screen closes) there is nothing
     * to cancel, so it reports true.
     */
    private synchronized boolean cancelEditTask(String path) {
        if (redirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path}, this, redirect, false, 5208,
                    new Class[]{String.class}, boolean.class);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        if (editTasks == null) {
            return true;
        }
        for (int i = 0; i < editTasks.size(); ++i) {
            // Tasks are matched by source path, and only the first task with that path is
            // considered.
            if (editTasks.get(i).path.equals(path)) {
                if (i == 0) {//第一个在被处理了
                    return false;
                }
                editTasks.remove(i);
                return true;
            }
        }
        return true;
    }

    /**
     * Found in onCreate from the layout; the grid handler reads the clip range and length from it
     * when a video is picked.
     */
    VideoEditFragment videoEditFragment;

    @Override
    public void onRestart() {
        if (redirect != null && PatchProxy.proxy(new Object[]{}, this, redirect, false, 5209,
                new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Tracing calls bracket the base restart so its duration is recorded.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (redirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{keyCode, event}, this, redirect, false, 5210,
                    new Class[]{int.class, KeyEvent.class}, boolean.class);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        // The key press is recorded by the instrumentation before normal key handling decides the
        // return value.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        if (redirect != null && PatchProxy.proxy(new Object[]{}, this, redirect, false, 5211,
                new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Reports the start to the tracing instrumentation, then closes the start span once the
        // base class has run.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
}
