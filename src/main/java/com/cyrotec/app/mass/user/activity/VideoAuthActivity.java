/*
 * Runs the video step of real-person verification: a sample clip plays in the video view, the user
 * records a clip of their own, and submitting uploads that clip and then sends the resulting video
 * and cover URLs with the task's callback value. onCreate binds the views and reads the
 * FaceAuthTask from the launching intent, then resets the screen to the no-video state and starts
 * the sample. onActivityResult takes in a recorded file or a removal notice from the player. The
 * upload and submit callbacks share videoUrl, coverUrl and submitButton with the activity, and
 * finish it on success or on an upload failure.
 */
package com.cyrotec.app.mass.user.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.cyrotec.app.R;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.business.upload.api.PublishVideoUploadApi;
import com.cyrotec.app.imageloadder.ImageLoadManager;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.mass.user.UserAuthActivity;
import com.cyrotec.app.mass.user.api.UserInfoApi;
import com.cyrotec.app.sdk.ocr.FaceAuthTask;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.ui.dialog.DialogHelper;
import com.cyrotec.app.ui.toast.ToastUtil;

import java.io.File;
import java.util.ArrayList;

@PageID("video_auth")
@PageName("实人认证|视频认证")
public class VideoAuthActivity extends UserAuthActivity {
    /**
     * Every method below checks PatchProxy first; when a redirect is set here and the proxy
     * reports isSupported, that result replaces the body, which is then skipped entirely.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Request code for the preview player opened by playPreview; its result is handled in the
     * first case of onActivityResult.
     */
    private static final int videoRequestCode = 14;
    public NBSTraceUnit traceUnit;
    VideoView videoView;
    /**
     * Local path of the current recording; the empty string set by endPageEvent means no
     * recording, which makes onSubmitClick refuse to continue.
     */
    private String videoFilePath;
    private ImageView previewImage;
    private ImageView clearButton;
    private ImageView recordButton;
    Button submitButton;
    private FaceAuthTask faceAuthTask;
    /**
     * Remote URLs from the last successful upload; when both are non-empty,
     * dispatchBackToFragments skips the upload and submits at once. They are reset to null only
     * when a new recording arrives.
     */
    String videoUrl;
    String coverUrl;

    /**
     * Checks run in order: first a recorded file that still exists on disk, then the task from the
     * intent. Only when both pass does the upload and submit chain start.
     */
    private void onSubmitClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7033, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(videoFilePath) ||
                !new File(videoFilePath).exists()) {
            ToastUtil.show("请拍摄视频!");
            return;
        }

        // faceAuthTask is null when the launching intent carried no "task" extra; finalDispatch
        // needs its callback value.
        if (faceAuthTask == null) {
            ToastUtil.show("认证信息缺失!");
            return;
        }

        dispatchBackToFragments();
    }

    /**
     * Loads the fixed sample clip into the video view; playback begins in the prepared listener
     * rather than here, because the media must be prepared first.
     */
    private void startPageEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7026, new Class[0], void.class).isSupported) {
            return;
        }
        videoView.setVideoURI(Uri.parse("http://video.cdn.example/misc/5b190dbc6ef143302200003207fa4799.mp4"));

        videoView.setOnPreparedListener(new VideoAuthActivityPreparedListener(this));

        // The controller is anchored to the video view so its playback controls appear over the
        // clip.
        MediaController mc = new MediaController(this);
        mc.setAnchorView(videoView);
        videoView.setMediaController(mc);
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 7024, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        // The layout must be set before getPageInfo, because that method looks up views by id and
        // would get null otherwise.
        setContentView(R.layout.activity_video);
        getPageInfo();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void getPageInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7025, new Class[0], void.class).isSupported) {
            return;
        }
        setTitleText("实人认证");
        videoView = (VideoView) findViewById(R.id.videoview);
        previewImage = (ImageView) findViewById(R.id.iv_preview);
        clearButton = (ImageView) findViewById(R.id.iv_video_clear);
        recordButton = (ImageView) findViewById(R.id.iv_start_record);
        submitButton = (Button) findViewById(R.id.btn_submit);

        Intent intent = getIntent();
        // The extras class loader is set before reading the Parcelable so FaceAuthTask can be
        // rebuilt from the bundle; getIntent2Me sets the same loader on the sending side.
        intent.setExtrasClassLoader(FaceAuthTask.class.getClassLoader());
        faceAuthTask = (FaceAuthTask) intent.getParcelableExtra("task");
        if (faceAuthTask != null)
            LogUtil.log("in video auth", faceAuthTask, faceAuthTask.getUuid());

        recordButton.setOnClickListener(v -> startVideoRecord(v));
        submitButton.setOnClickListener(v -> onSubmitClick(v));
        clearButton.setOnClickListener(v -> endPageEvent());
        // The listeners are attached before the reset, and endPageEvent runs before
        // startPageEvent, so the screen opens with default images, a hidden clear button and an
        // empty path while the sample clip loads.
        endPageEvent();
        startPageEvent();
    }

    /**
     * Static and uses no activity state; it only hands recording off to PluginWorkHelper.
     */
    private static void startVideoRecord(View view) {
        if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 7034, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        PluginWorkHelper.uploadMediaCommon();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 7027,
                new Class[]{int.class, int.class, Intent.class}, void.class).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case videoRequestCode:
                // The player can report that the recording was removed, which resets the screen
                // to the no-video state.
                if (resultCode == RESULT_OK) {
                    // A missing extra defaults to false, so the screen is reset only when the
                    // player explicitly reports the recording as removed.
                    boolean isOnMyControl = data.getBooleanExtra("has_removed_recorded", false);
                    if (isOnMyControl) {
                        endPageEvent();
                    }
                }

                break;
            case 9877:
                // 拍摄页返回录制好的视频文件
                if (resultCode == 9876) {
                    String filePath = data.getStringExtra("videoFilePath");
                    if (!TextUtils.isEmpty(filePath)) {
                        File videoFile = new File(filePath);
                        if (videoFile.exists()) {
                            // The path is saved only after the file is confirmed to exist.
                            // Clearing both URLs forces the next submit to upload this new clip
                            // instead of reusing an earlier upload.
                            videoFilePath = filePath;
                            videoUrl = null;
                            coverUrl = null;

                            ImageLoadManager.loadThumbnail(this, videoFile, previewImage, 1.0F);

                            // A new listener replaces the no-op one from endPageEvent, so tapping
                            // the thumbnail now opens the recording in the player.
                            previewImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    playPreview(filePath, view);
                                }
                            });

                            // Showing the clear button and the change icon marks the with-video
                            // state; endPageEvent reverses both.
                            clearButton.setVisibility(View.VISIBLE);
                            recordButton.setImageResource(R.drawable.pugin_work_btn_change);
                        }
                    }
                }
                break;

        }
    }

    /**
     * Builds a route whose file and preview image parameters are both the given path; for
     * "/a/b.mp4" it gives
     * "video_play?filePathOrUrl=/a/b.mp4&videoFileType=1&videoPreviewImgUrl=/a/b.mp4". The path is
     * concatenated without encoding.
     */
    private static void playPreview(String filePathOrUrl, View view) {
        if (PatchProxy.proxy(new Object[]{filePathOrUrl, view}, null, changeQuickRedirect, true, 7032, new Class[]{String.class, View.class},
                void.class).isSupported) {
            return;
        }
        String url = "video_play?filePathOrUrl=" + filePathOrUrl + "&videoFileType=1&videoPreviewImgUrl=" + filePathOrUrl;
        PluginWorkHelper.startPageForResult(url, videoRequestCode);
    }

    /**
     * Returns the screen to the no-video state and is used at startup, by the clear button, and
     * when the player reports removal. It clears the path but leaves videoUrl and coverUrl
     * untouched.
     */
    private void endPageEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7028, new Class[0], void.class).isSupported) {
            return;
        }
        clearButton.setVisibility(View.GONE);
        videoFilePath = "";
        previewImage.setImageResource(R.drawable.pugin_work_video_defult);
        recordButton.setImageResource(R.drawable.new_video_bg);
        previewImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackClicked(view);
            }
        });
    }

    /**
     * Disables the button and shows the progress dialog before any request, so a second tap cannot
     * start a parallel upload; both callbacks dismiss the dialog and re-enable the button.
     */
    private void dispatchBackToFragments() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7029, new Class[0], void.class).isSupported) {
            return;
        }
        submitButton.setEnabled(false);

        DialogHelper.showProgressDialogWithoutMessage(getActivity());

        // 视频、封面都上传成功了不用再上传了
        if (!TextUtils.isEmpty(videoUrl) && !TextUtils.isEmpty(coverUrl)) {
            finalDispatch();
        } else {
            // 首先上传视频文件
            ArrayList<String> uploadFilePaths = new ArrayList<String>();
            // The request carries the local path; VideoAuthActivityUploadCallback fills in the
            // URLs and then calls finalDispatch.
            PublishVideoUploadApi.UpLoadVideoRequest request = new PublishVideoUploadApi.UpLoadVideoRequest(videoFilePath);
            api.fetch(request, new VideoAuthActivityUploadCallback(this));
        }
    }

    /**
     * Package-private so the upload callback can call it. It depends on faceAuthTask being
     * non-null, which onSubmitClick checks before the chain starts.
     */
    final void finalDispatch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7030, new Class[0], void.class).isSupported) {
            return;
        }
        UserInfoApi.AdvanceUserAuthRequest request = new UserInfoApi.AdvanceUserAuthRequest(videoUrl, coverUrl, faceAuthTask.getCall_back());
        api.fetch(request, new VideoAuthActivitySubmitCallback(this));
    }

    /**
     * 获取视频认证Activity的Intent
     */
    public static Intent getIntent2Me(FaceAuthTask task) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{task}, null, changeQuickRedirect, true, 7031,
                new Class[]{FaceAuthTask.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        // The FaceAuthTask goes in under the "task" key, the key getPageInfo reads back.
        Intent intent = newIntent(VideoAuthActivity.class);
        intent.setExtrasClassLoader(FaceAuthTask.class.getClassLoader());
        intent.putExtra("task", task);
        return intent;
    }

    // 未拍摄视频时，预览图点击不做处理
    private static void onBackClicked(View view) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 7036,
                new Class[]{int.class, KeyEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Reports the key press to the monitoring agent before the normal key handling runs.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7035, new Class[0], void.class).isSupported) {
            return;
        }
        // The lifecycle overrides below bracket each super call with the monitoring agent's begin
        // and end hooks.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7039, new Class[0], void.class).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7037, new Class[0], void.class).isSupported) {
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7038, new Class[0], void.class).isSupported) {
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
