/*
 * Hosts a grid in which the user picks or records photos and videos, uploads the pictures and
 * hands the results back to the host screen. onCreate reads the argument Bundle, inflates the root
 * layout and builds the grid and adapter through getPageInfo; onCreateView only returns that
 * prebuilt view. Picked media arrive through onActivityResult as a background Observable and go to
 * addPicEntities, then upFile. Finished recordings and removals arrive as local broadcasts. All
 * paths share picEntities and pendingUploadCount, and completedResponse writes each upload outcome
 * back into the matching entity.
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
import com.cyrotec.app.business.media.adapter.PublishImageVideoAdapter;
import com.cyrotec.app.business.media.apiEntity.PicNameEntity;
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
import com.cyrotec.app.util.NetUtil;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@PageName("发布视图|发布视图")
public class PublishImageVideoFragment extends YmtComponentFragment implements View.OnClickListener, PublishImageVideoAdapter.RetryListener, IAPICallback {
    /**
     * Every method except onDestroy first passes its arguments to PatchProxy.proxy with this
     * static field; when the returned result reports isSupported, the method returns that result
     * and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Argument keys read in onCreate; the getBundle2Me helpers fill only some of them, and absent
     * keys fall back to the defaults given there.
     */
    public static final String ALLOWED_SIZE_KEY = "allowedSize";
    public static final String RECORD_TIME_KEY = "record_time";
    public static final String ALLOW_PHOTO_KEY = "allow_photo";
    public static final String ALLOW_GALLERY_KEY = "allow_gallery";
    public static final String ALLOW_VIDEO_KEY = "allowe_video";
    public static final String HINT_KEY = "hint";
    public static final String HINT_MARGIN_KEY = "hint_margin";
    public static final String ALLOW_ADD_KEY = "allowe_add";
    public static final String PAGE_FROM_KEY = "page_from";
    public static final String ALLOW_COLUMN_KEY = "allow_column";
    public static final String VIDEO_RECORDER_QUPAI_FAILED_ACTION = "INTENT_VIDEO_RECORDER_QUPAI_INIT_FAILED";
    public static final String BG_COLOR_KEY = "bg_color";
    public static final String ADD_PIC_IMG_ID_KEY = "add_pic_img_id";
    public static final String LAYOUT_KEY = "layout";

    /**
     * Compared against pageFrom in the grid touch listener: only that page value fires the
     * upload-pics statistics events.
     */
    public static String publishSupplyPage = "publish_supply";

    /**
     * The receiver reads the extras "videoPreviewFilePath" and "videoFilePath" from this action
     * and "videoPreviewFilePath" from the removal action.
     */
    public static final String VIDEO_RECORDER_DONE_ACTION = "INTENT_VIDEO_RECORDER_DONE";//录屏结束
    public static final String REMOVED_RECORDED_ACTION = "INTENT_REMOVED_RECORDED"; //删除的当前录屏
    /**
     * Used when the arguments give no positive allowedSize.
     */
    private static final int DEFAULT_MAX_COUNT = 15;

    /**
     * Process-wide static, set first from a string resource and overwritten by formatPicStr.
     */
    public static String imageBaseUrl = BaseYMTApp.getApp().getString(R.string.ymt_app_image);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1654, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
      NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // The host activity is kept for later casts to YmtComponentActivity (progress dialog) and
        // to DataChangeListener.
        hostActivity = getPluginActivity();
        Bundle bundle = getArguments();
        int layout = 0;
        if (bundle != null) {
            allowedSize = bundle.getInt(ALLOWED_SIZE_KEY);
            allowPhoto = bundle.getBoolean(ALLOW_PHOTO_KEY);
            allowGallery = bundle.getBoolean(ALLOW_GALLERY_KEY);
            allowVideo = bundle.getBoolean(ALLOW_VIDEO_KEY);
            hint = bundle.getString(HINT_KEY);
            bgColor = bundle.getInt(BG_COLOR_KEY);
            allowAdd = bundle.getBoolean(ALLOW_ADD_KEY, true);
            pageFrom = bundle.getString(PAGE_FROM_KEY);
            layout = bundle.getInt(LAYOUT_KEY);
            addPicImgId = bundle.getInt(ADD_PIC_IMG_ID_KEY);
            // Column count defaults to 4 when a Bundle exists but lacks the key; with no Bundle at
            // all the field keeps its initializer of 5.
            columnCount = bundle.getInt(ALLOW_COLUMN_KEY, 4);
            // A missing margin becomes -1, and getPageInfo applies a margin only when it is above
            // 0.
            hintMargin = bundle.getInt(HINT_MARGIN_KEY, -1);
            recordTime = bundle.getInt(RECORD_TIME_KEY, -1);
        }
        // A caller-supplied layout must have a RelativeLayout root and contain tv_hint and
        // gv_imageviews, because getPageInfo looks both up by id.
        if (layout != 0)
            rootLayout = (RelativeLayout) LayoutInflater.from(hostActivity).inflate(layout, null);
        else {
            if (bgColor != 0)
                rootLayout = (RelativeLayout) LayoutInflater.from(hostActivity).inflate(R.layout.fragment_publish_image_video, null);
            else
                rootLayout = (RelativeLayout) LayoutInflater.from(hostActivity).inflate(R.layout.fragment_publish_image_video, null);
        }
        // getInt returns 0 for a missing key, so with no allowedSize argument the limit becomes
        // 15; a negative value is replaced the same way.
        if (allowedSize <= 0) {
            allowedSize = DEFAULT_MAX_COUNT;
        }

        // Views and the adapter are built here, inside onCreate, so the grid exists before
        // onCreateView and before any broadcast can call refreshGv.
        getPageInfo();
        receiver = new BroadcastReceiver() {

            public void onReceive(Context context, Intent intent) {
                if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 1691, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                    return;
                }

                // A finished recording adds a video entity with the broadcast's preview and video
                // paths and redraws the grid.
                if (intent != null && VIDEO_RECORDER_DONE_ACTION.equals(intent.getAction())) {
                    addVideoEntity(intent.getStringExtra("videoPreviewFilePath"), intent.getStringExtra("videoFilePath"));
                    hasRecordedVideo = true;


                    refreshGv();
                } else if (intent != null && REMOVED_RECORDED_ACTION.equals(intent.getAction())) {
                    // A removed recording is matched against either its preview path or its video
                    // path; the flag is also set to true on removal.
                    removeEntityByUrl(intent.getStringExtra("videoPreviewFilePath"));
                    hasRecordedVideo = true;
                    refreshGv();
                }

            }
        };
        IntentFilter filter = new IntentFilter(VIDEO_RECORDER_DONE_ACTION);
        filter.addAction(REMOVED_RECORDED_ACTION);
        filter.addAction(VIDEO_RECORDER_QUPAI_FAILED_ACTION);
        // The receiver is registered with the activity's LocalBroadcastManager, so only broadcasts
        // sent in-process through that manager reach it; onDestroy unregisters it.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, filter);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    /**
     * Removes the first entity whose preview or video path equals the given path; an empty path
     * leaves the list untouched.
     */
    private void removeEntityByUrl(String previewFilePath) {
        if (PatchProxy.proxy(new Object[]{previewFilePath}, this, changeQuickRedirect, false, 1655, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        VideoPicPreviewEntity removedItem = null;
        if (!TextUtils.isEmpty(previewFilePath)) {
            for (VideoPicPreviewEntity entity : picEntities) {
                if (entity.getPre_url().equals(previewFilePath) || entity.getV_url().equals(previewFilePath)) {
                    removedItem = entity;
                    break;
                }
            }
            // When no entity matched, removedItem is still null and that null is what gets passed
            // to remove.
            picEntities.remove(removedItem);
        }
    }

    /**
     * Appends a locally recorded video: file type 1 is what getVideoPath and upFile treat as
     * video. The grid is not refreshed here, so callers call refreshGv afterwards, as the receiver
     * does.
     */
    final void addVideoEntity(String previewFilePath, String videoFilePath) {
        if (PatchProxy.proxy(new Object[]{previewFilePath, videoFilePath}, this, changeQuickRedirect, false, 1656, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        VideoPicPreviewEntity entity = new VideoPicPreviewEntity();
        entity.setFile_type(1);
        entity.setUrl_type(0);
        entity.setPre_url(previewFilePath);
        entity.setV_url(videoFilePath);

        picEntities.add(entity);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container,savedInstanceState}, this, changeQuickRedirect,false,1657,new Class[]{LayoutInflater.class, ViewGroup.class,Bundle.class},View.class);
      if(result.isSupported){
          return (View) result.result;
      }
      NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.cyrotec.app.business.media.fragment.PublishImageVideoFragment", container);
        // rootLayout is built once in onCreate and reused; if an earlier view pass attached it to
        // a container, it is detached first, because a view cannot be added to two parents.
        if (rootLayout.getParent() != null) {
            ((ViewGroup) rootLayout.getParent()).removeView(rootLayout);
        }
      NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.cyrotec.app.business.media.fragment.PublishImageVideoFragment");
        return rootLayout;
    }


    /**
     * Binds the hint text and the grid to the values read in onCreate and wires the adapter to
     * this fragment's lists and retry callback.
     */
    private void getPageInfo() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1658, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        hintView = (TextView) rootLayout.findViewById(R.id.tv_hint);
        if (!TextUtils.isEmpty(hint)) {
            // The hint is parsed as HTML, so callers may pass simple markup in it.
            hintView.setText(Html.fromHtml(hint));
            hintView.setTextSize(DisplayUtil.getDimen(R.dimen.font_size_24));
            if (bgColor != 0) {
                hintView.setBackgroundColor(bgColor);
            }

            // The cast assumes the hint's layout params support margins, which holds for a child
            // of the RelativeLayout root.
            if (hintMargin > 0) {
                ((ViewGroup.MarginLayoutParams) hintView.getLayoutParams()).leftMargin = hintMargin;
            }

        } else {
            hintView.setVisibility(View.GONE);
        }
        // The adapter receives the picEntities list itself together with hintView, so later
        // changes to that list show after notifyDataSetChanged.
        adapter = new PublishImageVideoAdapter(getAttachActivity(), allowedSize, allowVideo, allowGallery, allowPhoto, firstItemAdd, hintView, pageFrom, recordTime, picEntities, columnCount);
        adapter.setAddEnabled(allowAdd);
        adapter.setRetryListener(this);
        adapter.setPlaceholderRes(addPicImgId);
        gridView = (GridView) rootLayout.findViewById(R.id.gv_imageviews);
        gridView.setNumColumns(columnCount);
        gridView.setAdapter(adapter);

        // Turns a short, still tap anywhere on the grid into a click on its last cell; it returns
        // false so the grid still handles the event itself.
        gridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 1692, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }

                try {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // The down position and time are stored as view tags so the up event can
                        // measure movement and duration.
                        v.setTag(R.id.tag_1, event.getY());
                        v.setTag(R.id.tag_2, System.currentTimeMillis());
                    }


                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Statistics events fire on every up event from the supply page, before
                        // the tap test below.
                        if (publishSupplyPage.equals(pageFrom)) {
                            StatServiceUtil.trackEvent("publish_supply_click", PhoneNumberManager.getInstance().isLoggedIn() ? "signed" : "unsigned", "upload_pics", "","");
                            StatServiceUtil.trackPageEvent("page_supply_img", "function", "upload_pics");
                        }
                        //上下滑动距离很小，并且按下时长在10毫秒~400毫秒之间时视为点击

                        float upY = event.getY();
                        long upTime = System.currentTimeMillis();
                        float distance = Math.abs(upY - (float) v.getTag(R.id.tag_1));
                        long time = upTime - (long) v.getTag(R.id.tag_2);

                        LogUtil.debug(distance + "    " + time);
                        // Example: a press at y=200 released at y=200.4 after 150 ms is a tap when
                        // 0.4 px is under 1 dp; 450 ms or a 3 dp move is not.
                        if (distance < DisplayUtil.dp2px(1.0f) && time > 10 && time < 400) {
                            // The click is forwarded only while the adapter count is below the
                            // size limit.
                            if (adapter.getCount() < allowedSize) {
                                if (gridView != null && gridView.getChildCount() > 0) {
                                    View lastChildView = gridView.getChildAt(gridView.getChildCount() - 1);
                                    if (lastChildView != null) {
                                        lastChildView.performClick();
                                    }
                                }
                            }
                        }
                        // Tags are reset after up and cancel so that the next gesture measures
                        // from its own down event.
                        v.setTag(R.id.tag_1, 0);
                        v.setTag(R.id.tag_2, 0);
                    }
                    if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        v.setTag(R.id.tag_1, 0);
                        v.setTag(R.id.tag_2, 0);
                    }
                } catch (Throwable e) {
                    LocalLog.log(e, "com/cyrotec/app/business/media/fragment/PublishImageVideoFragment$2");
                }
                return false;
            }
        });

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 1659, new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null Observable means the result was cancelled or came from a request code this
        // fragment does not handle.
        final Observable<List<VideoPicPreviewEntity>> observable = handlerActivityResult(requestCode, resultCode, data);
        if (observable == null) {
            return;
        }
        // The map in handlerActivityResult ends on the main thread, so addPicEntities touches the
        // list and adapter there.
        observable.subscribe(list -> addPicEntities(list));
    }

    private void addPicEntities(List list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 1688, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null or empty result shows a no-images toast and changes nothing.
        if (list == null || list.size() == 0) {
            ToastUtil.showMessage(BaseYMTApp.getApp().getString(R.string.no_images));
        } else {
            picEntities.addAll(list);
            adapter.notifyDataSetChanged();
            // New entities are added and shown before uploading, so the grid shows them while
            // upFile runs.
            saveUpPic(list);
        }
    }


    public Observable<List<VideoPicPreviewEntity>> handlerActivityResult(int requestCode, int resultCode, final Intent data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 1660, new Class[]{int.class, int.class, Intent.class}, Observable.class);
        if (result.isSupported) {
            return (Observable<List<VideoPicPreviewEntity>>) result.result;
        }

        // Result code 0 is Activity.RESULT_CANCELED, so a cancelled picker or camera yields no
        // Observable.
        if (resultCode == 0) {
            return null;
        }

        // The grid is shown for any non-cancelled result, including unhandled request codes.
        gridView.setVisibility(View.VISIBLE);
        // Only these three request codes are handled; they are passed on to TakePhotoManager
        // unchanged.
        if (requestCode == 1111 || requestCode == 2222 || requestCode == 9877) {
            // The empty-string seed just starts the chain: resolving entities from the Intent runs
            // on the io scheduler and the list is delivered on the main thread.
            return Observable.just("").subscribeOn(Schedulers.io()).map(seed -> takePhotoResult(requestCode,data,seed))
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return null;
    }

    private List<VideoPicPreviewEntity> takePhotoResult(int requestCode, final Intent data, String seed) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestCode, data, seed}, this, changeQuickRedirect, false, 1687, new Class[]{int.class, Intent.class, String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }

        // Runs off the main thread; the list it returns becomes the argument of addPicEntities.
        return TakePhotoManager.getInstance().resolvePreviewEntities(requestCode, data, getAttachActivity(), null);
    }

    /**
     * 保存 upload 上图片/视频
     *
     * @param uploadlist
     */

    public void saveUpPic(List<VideoPicPreviewEntity> uploadlist) {
        if (PatchProxy.proxy(new Object[]{uploadlist}, this, changeQuickRedirect, false,1661,new Class[]{List.class},void.class).isSupported){
         return;
        }
        // A null or empty list does nothing, so retry and addPicEntities can share this entry
        // point.
        if (uploadlist != null && uploadlist.size() > 0) {
            upFile(uploadlist);
        }
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void upFile(List<VideoPicPreviewEntity> uploadlist) {
        if (PatchProxy.proxy(new Object[]{uploadlist}, this, changeQuickRedirect, false, 1662, new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        // Each entity is handled on its own; one whose preview file no longer exists on disk is
        // skipped with no dialog and no status change.
        for (VideoPicPreviewEntity videoPicPreviewEntity : uploadlist) {
            String fileName = videoPicPreviewEntity.getPre_url();
            /** 如果文件不存在了—直接无视它吧  */
            if (!new File(fileName).exists()) {
                continue;
            }
            // A progress dialog is shown per entity; it is dismissed in completedResponse for
            // uploads, or below in the offline and video branches.
            DialogHelper.showDialog(getAttachActivity());
            if (videoPicPreviewEntity.getFile_type() == 0) {

                uploadRequest = new PublishPictureUploadApi.PublishPictureUploadRequest();
                // The local preview path is the upload's file path, and completedResponse matches
                // the response back to an entity by that same path.
                uploadRequest.picFilePath = fileName;

                // Network type 0 is treated as offline; the counter is raised only when a request
                // is actually sent, so confirm waits only for real uploads.
                if (NetUtil.getNetworkType(BaseYMTApp.getContext()) != 0) {
                    pendingUploadCount++;
                    api.fetch(uploadRequest, this);
                } else {

                    // Offline, the matching entity in picEntities is marked -1, the status used
                    // for a failed upload.
                    for (VideoPicPreviewEntity entity : picEntities
                            ) {
                        if (entity.getPre_url().equals(videoPicPreviewEntity.getPre_url())) {
                            DialogHelper.dismissDialog();
                            entity.setStatus(-1);
                            break;
                        }
                    }
                }
            } else {
                // Entities of any type other than 0 are not uploaded here; the grid is only
                // redrawn.
                adapter.notifyDataSetChanged();
                DialogHelper.dismissDialog();
            }
        }
    }

    @Override
    public void receivedResponse(IAPIRequest iapiRequest, DataResponse dataResponse) {

    }

    @Override
    public void completedResponse(IAPIRequest iapiRequest, DataResponse dataResponse) {
        if (PatchProxy.proxy(new Object[]{iapiRequest, dataResponse}, this, changeQuickRedirect, false, 1663, new Class[]{IAPIRequest.class, DataResponse.class}, void.class).isSupported) {
            return;
        }
        DialogHelper.dismissDialog();
        if (iapiRequest instanceof PublishPictureUploadApi.PublishPictureUploadRequest) {
            // Each picture response lowers the counter; at zero the host's progress dialog, shown
            // by confirm while uploads were pending, is closed.
            pendingUploadCount--;
            if (pendingUploadCount == 0) {
                ((YmtComponentActivity) hostActivity).dismissProgressDialog();
            }
            PublishPictureUploadApi.PublishPictureUploadRequest request = (PublishPictureUploadApi.PublishPictureUploadRequest) iapiRequest;
            String filename = request.picFilePath;
            VideoPicPreviewEntity item = null;
            for (VideoPicPreviewEntity entity : picEntities
                    ) {

                // The request's path is URL-decoded before it is compared with each entity's
                // preview path; if no entity matches, the method returns without redrawing.
                if (entity.getPre_url().equals(URLDecoder.decode(filename))) {
                    item = entity;
                    break;
                }
            }
            if (item == null) {
                return;
            }
            // A null response, an unsuccessful response and a body whose status is not 0 all end
            // the same way: status -1 and a failure toast.
            if (dataResponse == null) {
                item.setStatus(-1);
                ToastUtil.show("图片上传失败");
            } else if (dataResponse.success) {
                uploadResponse = (PublishPictureUploadApi.PublishPictureUploadResponse) dataResponse.responseData;
                if (uploadResponse != null && uploadResponse.getStatus() == 0) {
                    // On success the video url field is set to the server's picture value, which
                    // getFileNameList later collects for type 0 entities.
                    item.setV_url(uploadResponse.getPicture());
                    item.setStatus(1);

                    // One successful upload hides the hint view.
                    hintView.setVisibility(View.GONE);

                } else {
                    item.setStatus(-1);
                    ToastUtil.show("图片上传失败");
                }
            } else {
                item.setStatus(-1);
                ToastUtil.show("图片上传失败");
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1664, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
      NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.cyrotec.app.business.media.fragment.PublishImageVideoFragment");
        super.onResume();
      NBSFragmentSession.fragmentSessionResumeEnd( "com.cyrotec.app.business.media.fragment.PublishImageVideoFragment");

    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1690, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
      NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(),isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1689, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
      NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),"com.cyrotec.app.business.media.fragment.PublishImageVideoFragment");
        super.onStart();
      NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.cyrotec.app.business.media.fragment.PublishImageVideoFragment");

    }

    /**
     * @param allowedSize  允许的最大图片数量
     * @param allowPhoto   是否允许拍照上传
     * @param allowVideo   是否允许录像
     * @param allowGallery 是否允许相册上传
     */
    public static Bundle getBundle2Me(Context context, int allowedSize, boolean allowPhoto, boolean allowVideo, boolean allowGallery) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, allowedSize, new Byte(allowPhoto ? (byte) 1 : (byte) 0), new Byte(allowVideo ? (byte) 1 : (byte) 0), new Byte(allowGallery ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1665, new Class[]{Context.class, int.class, boolean.class, boolean.class, boolean.class}, Bundle.class);
        if (result.isSupported) {
            return (Bundle) result.result;
        }

        // Only the size limit and the three permission flags are set; other keys fall back to
        // onCreate's defaults, such as 4 columns and no hint.
        Bundle bundle = new Bundle();
        bundle.putInt(PublishImageVideoFragment.ALLOWED_SIZE_KEY, allowedSize);
        bundle.putBoolean(ALLOW_PHOTO_KEY, allowPhoto);
        bundle.putBoolean(ALLOW_VIDEO_KEY, allowVideo);
        bundle.putBoolean(ALLOW_GALLERY_KEY, allowGallery);
        return bundle;
    }

    public static Bundle getBundle2Me(Context context, int allowedSize, boolean allowPhoto, boolean allowVideo, boolean allowGallery, int recordTime) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, allowedSize, new Byte(allowPhoto ? (byte) 1 : (byte) 0), new Byte(allowVideo ? (byte) 1 : (byte) 0), new Byte(allowGallery ? (byte) 1 : (byte) 0), recordTime}, null, changeQuickRedirect, true, 1666, new Class[]{Context.class, int.class, boolean.class, boolean.class, boolean.class, int.class}, Bundle.class);
        if (result.isSupported) {
            return (Bundle) result.result;
        }

        // Same as the four-argument form plus the record time; with no record time given, onCreate
        // uses -1.
        Bundle bundle = new Bundle();
        bundle.putInt(PublishImageVideoFragment.ALLOWED_SIZE_KEY, allowedSize);
        bundle.putInt(RECORD_TIME_KEY, recordTime);
        bundle.putBoolean(ALLOW_PHOTO_KEY, allowPhoto);
        bundle.putBoolean(ALLOW_VIDEO_KEY, allowVideo);
        bundle.putBoolean(ALLOW_GALLERY_KEY, allowGallery);
        return bundle;
    }

    public static Bundle getBundle2Me(Context context, int allowedSize, boolean allowPhoto, boolean allowVideo, boolean allowGallery, String hint) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, allowedSize, new Byte(allowPhoto ? (byte) 1 : (byte) 0), new Byte(allowVideo ? (byte) 1 : (byte) 0), new Byte(allowGallery ? (byte) 1 : (byte) 0), hint}, null, changeQuickRedirect, true, 1667, new Class[]{Context.class, int.class, boolean.class, boolean.class, boolean.class, String.class}, Bundle.class);
        if (result.isSupported) {
            return (Bundle) result.result;
        }

        // Adds the hint, which getPageInfo shows as HTML; with no hint the hint view is hidden.
        Bundle bundle = new Bundle();
        bundle.putInt(PublishImageVideoFragment.ALLOWED_SIZE_KEY, allowedSize);
        bundle.putBoolean(ALLOW_PHOTO_KEY, allowPhoto);
        bundle.putBoolean(ALLOW_VIDEO_KEY, allowVideo);
        bundle.putBoolean(ALLOW_GALLERY_KEY, allowGallery);
        bundle.putString(HINT_KEY, hint);
        return bundle;
    }

    public static Bundle getBundle2Me(Context context, int allowedSize, boolean allowPhoto, boolean allowVideo, boolean allowGallery, String hint, int bgColor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, allowedSize, new Byte(allowPhoto ? (byte) 1 : (byte) 0), new Byte(allowVideo ? (byte) 1 : (byte) 0), new Byte(allowGallery ? (byte) 1 : (byte) 0), hint, bgColor}, null, changeQuickRedirect, true, 1668, new Class[]{Context.class, int.class, boolean.class, boolean.class, boolean.class, String.class, int.class}, Bundle.class);
        if (result.isSupported) {
            return (Bundle) result.result;
        }

        // A non-zero colour is applied as the hint view's background colour.
        Bundle bundle = new Bundle();
        bundle.putInt(PublishImageVideoFragment.ALLOWED_SIZE_KEY, allowedSize);
        bundle.putBoolean(ALLOW_PHOTO_KEY, allowPhoto);
        bundle.putBoolean(ALLOW_VIDEO_KEY, allowVideo);
        bundle.putBoolean(ALLOW_GALLERY_KEY, allowGallery);
        bundle.putString(HINT_KEY, hint);
        bundle.putInt(BG_COLOR_KEY, bgColor);
        return bundle;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 1669, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onConfigurationChanged(newConfig);
        //转屏
    }

    public boolean confirm() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1670, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Returns true only when no upload is still pending; otherwise it shows the host's
        // progress dialog and returns false, and completedResponse closes that dialog when the
        // counter reaches zero.
        if (pendingUploadCount == 0) {
            ((YmtComponentActivity) hostActivity).dismissProgressDialog();
            return true;
        } else {
            ((YmtComponentActivity) hostActivity).showProgressDialog();
            return false;
        }
    }

    ;

    /**
     * refreshConfirm calls this on the host activity when the host implements it.
     */
    public interface DataChangeListener {
        void onDataChanged();
    }

    public void refreshGv() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1671, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        // Safe to call before getPageInfo has built the adapter; the call is then ignored.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void initGv() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1672, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }


        // Builds a new adapter from the current picEntities, so it picks up a list replaced by
        // setVideoPicEntities; unlike getPageInfo, it turns adding on whatever allowAdd says.
        adapter = new PublishImageVideoAdapter(getAttachActivity(), allowedSize, allowVideo, allowGallery, allowPhoto, firstItemAdd, hintView, pageFrom, recordTime, picEntities, columnCount);
        adapter.setPlaceholderRes(addPicImgId);
        adapter.setAddEnabled(true);
        adapter.setRetryListener(this);
        gridView.setAdapter(adapter);
    }

    public List<PicNameEntity> getFileNameList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1673, new Class[]{}, List.class);
        if (result.isSupported) {
            return (List<PicNameEntity>) result.result;
        }

        // The same list instance is reused and cleared on every call, so an earlier returned list
        // changes when this runs again.
        if (fileNameList == null) {
            fileNameList = new ArrayList<>();
        } else {
            fileNameList.clear();
        }
        for (VideoPicPreviewEntity entity : picEntities) {
            // Only pictures that have a server value in v_url count; pending or failed uploads are
            // left out.
            if (entity.getFile_type() == 0 && !TextUtils.isEmpty(entity.getV_url())) {
                fileNameList.add(new PicNameEntity(entity.getV_url()));
            }
        }
        return fileNameList;
    }

    public List<String> getStringListFileName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1674, new Class[]{}, List.class);
        if (result.isSupported) {
            return (List<String>) result.result;
        }

        // Builds a new list on each call from the names gathered by getFileNameList, dropping
        // empty names.
        List<String> fileName = new ArrayList<String>();
        getFileNameList();
        if (fileNameList != null && fileNameList.size() > 0) {
            for (PicNameEntity entity : fileNameList) {
                if (!TextUtils.isEmpty(entity.getFilename())) {
                    fileName.add(entity.getFilename());
                }
            }
        }

        return fileName;
    }

    public List<String> getVideoPath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1675, new Class[]{}, List.class);
        if (result.isSupported) {
            return (List<String>) result.result;
        }

        // Like getFileNameList, the returned list is shared and cleared on each call.
        if (videoPaths == null) {
            videoPaths = new ArrayList<>();
        } else {
            videoPaths.clear();
        }

        for (VideoPicPreviewEntity entity : picEntities) {
            // Collects v_url of type 1 entities, which for recordings is the local video path set
            // by addVideoEntity.
            if (entity.getFile_type() == 1 && !TextUtils.isEmpty(entity.getV_url())) {
                videoPaths.add(entity.getV_url());
            }
        }

        return videoPaths;
    }

    public List<VideoPicPreviewEntity> getVideoPicEntities() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1676, new Class[]{}, List.class);
        if (patchResult.isSupported) {
            return (List<VideoPicPreviewEntity>) patchResult.result;
        }

        // Returns a new list holding every entity of any type that has a non-empty v_url.
        List<VideoPicPreviewEntity> result = new ArrayList<>();
        for (VideoPicPreviewEntity entity : picEntities) {
            if (!TextUtils.isEmpty(entity.getV_url())) {
                result.add(entity);
            }
        }

        return result;
    }

    public void setVideoPicEntities(List<VideoPicPreviewEntity> entities) {
        if (PatchProxy.proxy(new Object[]{entities}, this, changeQuickRedirect, false, 1677, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }

        // The field is replaced by a new list rather than filled in place, so an adapter built
        // earlier keeps the old list until initGv or clearPicGridView builds a new one.
        picEntities = new ArrayList<>();
        picEntities.addAll(entities);
    }

    public ArrayList<String> getImageLocalPathList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1678, new Class[]{}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList<String>) result.result;
        }

        ArrayList<String> paths = new ArrayList<String>();
        for (VideoPicPreviewEntity entity : picEntities) {
            // Both branches add the preview path, so the result holds local paths of pictures and
            // videos in grid order; entities of any other type are skipped.
            if (entity.getFile_type() == 0 && !TextUtils.isEmpty(entity.getPre_url())) {
                paths.add(entity.getPre_url());
            } else if (entity.getFile_type() == 1 && !TextUtils.isEmpty(entity.getPre_url())) {
                paths.add(entity.getPre_url());
            }
        }

        return paths;
    }

    public void setFirstItemAdd(boolean firstItemAdd) {
        // Read when the adapter is built, so it must be set before onCreate runs getPageInfo, or
        // be followed by initGv.
        this.firstItemAdd = firstItemAdd;
    }

    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1679, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The receiver is registered in onCreate and unregistered here once the fragment is gone.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        }
    }

    /**
     * 根据图片地址更新图片基础地址
     * @param url
     */
    public static void formatPicStr(String url){
        if(PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 1680, new Class[]{String.class}, Void.TYPE).isSupported){
            return;
        }

        // Keeps the prefix up to and including the last "app/"; with two occurrences of "app/" the
        // later one wins, and a url not starting with "http" or without "app/" leaves the base
        // unchanged.
        if(!TextUtils.isEmpty(url) && url.startsWith("http") && url.contains("app/")){
            imageBaseUrl = url.substring(0,url.lastIndexOf("app/")+"app/".length());
            LogUtil.debug("图片地址：" + url);
        }

    }

    public void setIsCanAddPic(boolean canAdd) {
        if (PatchProxy.proxy(new Object[]{new Byte(canAdd ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1681, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }

        // notifyDataSetInvalidated is used here rather than notifyDataSetChanged, so the grid
        // redraws its cells from scratch.
        if (adapter != null) {
            adapter.setAddEnabled(canAdd);
            adapter.notifyDataSetInvalidated();
        }
    }

    public void clearPicGridView(boolean canAdd) {
        if (PatchProxy.proxy(new Object[]{new Byte(canAdd ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1682, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }

        // The list is cleared in place, so a new adapter is built only if one already exists;
        // before getPageInfo only the list is emptied.
        picEntities.clear();
        if (adapter != null) {
            adapter = new PublishImageVideoAdapter(getAttachActivity(), allowedSize, allowVideo, allowGallery, allowPhoto, firstItemAdd, hintView, pageFrom, recordTime, picEntities, columnCount);
            adapter.setAddEnabled(canAdd);
            adapter.setRetryListener(this);
            gridView.setAdapter(adapter);
        }
    }

    /**
     * Permission and layout flags start with these values and are overwritten from the arguments
     * in onCreate when a Bundle is present.
     */
    private boolean allowPhoto = true;
    private boolean allowGallery = true;
    private boolean allowVideo = true;
    private boolean firstItemAdd = true;
    private boolean allowAdd = true;
    private int hintMargin;
    private int bgColor;
    private int addPicImgId;


    private TextView hintView;
    private String hint;
    GridView gridView;
    String pageFrom;

    private Activity hostActivity;
    public NBSTraceUnit traceUnit;
    PublishImageVideoAdapter adapter;
    /**
     * Count of picture uploads sent and not yet answered; raised in upFile, lowered in
     * completedResponse and checked by confirm.
     */
    int pendingUploadCount;
    /**
     * Single source of the grid's items, shared by reference with each adapter this fragment
     * builds.
     */
    private List<VideoPicPreviewEntity> picEntities = new ArrayList<>();
    private List<PicNameEntity> fileNameList;
    private List<String> videoPaths;
    private BroadcastReceiver receiver;
    private File file;

    private RelativeLayout rootLayout;
    /**
     * Only the no-Bundle case keeps this 5; with a Bundle, onCreate's default is 4.
     */
    private int columnCount = 5;

    private int recordTime;


    private PublishPictureUploadApi.PublishPictureUploadRequest uploadRequest;
    private PublishPictureUploadApi.PublishPictureUploadResponse uploadResponse;

    /**
     * Raised to 15 in onCreate when not positive, and passed to the adapter and used in the tap
     * and click checks.
     */
    int allowedSize = 0;
    /**
     * Set to true by the receiver whenever a recording is added or removed; nothing in this class
     * sets it back to false.
     */
    public boolean hasRecordedVideo = false;

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1683, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

      NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/ymt360/app/business/media/fragment/PublishImageVideoFragment");
        // Same rule as the grid's tap handling: the last cell is clicked only while the adapter
        // count is below allowedSize.
        if (adapter.getCount() < allowedSize) {
            if (gridView != null && gridView.getChildCount() > 0) {
                View lastChildView = gridView.getChildAt(gridView.getChildCount() - 1);
                if (lastChildView != null) {
                    lastChildView.performClick();
                }
            }
        }
      NBSActionInstrumentation.onClickEventExit();
    }

    public boolean getIsDeletePic() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1684, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Reports false while no adapter has been built yet.
        return adapter != null ? adapter.isDeleted() : false;
    }

    @Override
    public void retry(VideoPicPreviewEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 1685, new Class[]{VideoPicPreviewEntity.class}, Void.TYPE).isSupported) {
            return;
        }

        // The single entity is wrapped in a list so the retry goes through the same saveUpPic and
        // upFile path as a fresh pick.
        List<VideoPicPreviewEntity> list = new ArrayList<>();
        list.add(entity);
        saveUpPic(list);
    }

    /**
     * 上传失败时候重新调用提交
     */
    @Override
    public void refreshConfirm() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1686, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        // The instanceof check already excludes null, so hosts that do not implement
        // DataChangeListener are skipped without a call.
        if (hostActivity != null && hostActivity instanceof PublishImageVideoFragment.DataChangeListener) {
            ((PublishImageVideoFragment.DataChangeListener) hostActivity).onDataChanged();
        }
    }

}
