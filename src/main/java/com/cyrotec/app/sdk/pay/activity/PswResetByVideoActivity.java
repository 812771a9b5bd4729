/*
 * Lets the user reset the payment password by recording a video. The caller passes the new
 * password as the "psw" extra (see getIntent2Me), and onCreate rejects a value that is empty or
 * not all digits. A recording comes back through onActivityResult, which stores its local paths
 * and shows the next button. The next button uploads the video, keeps the returned video and
 * preview URLs, then getPageInfo sends them with the password in a FindPswRequest and closes the
 * page with RESULT_OK on success. A video-play result can discard the recording, and an
 * "ocr_got_result" broadcast closes the page.
 */
package com.cyrotec.app.sdk.pay.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.business.common.view.AdvanceVerifyCardView;
import com.cyrotec.app.business.upload.api.PublishVideoUploadApi;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.router.YmtRouter;
import com.cyrotec.app.sdk.pay.R;
import com.cyrotec.app.sdk.pay.ymtinternal.api.PayPswApi;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.ui.dialog.DialogHelper;
import com.cyrotec.app.ui.toast.ToastUtil;

import org.apache.http.Header;

import java.io.File;
import java.util.ArrayList;

/**
 * 视频重置密码页
 */
@PageName("视频重置密码页|视频重置支付密码")
@PageID("page_reset_psw_by_video")
public class PswResetByVideoActivity extends YMTPayActivity {

    public NBSTraceUnit _nbs_trace;
    /**
     * Request code for the recording page; its results are handled in onActivityResult, and
     * tapping the card description relaunches the recorder with the same code.
     */
    private static final int REQUEST_CODE_VIDEO = 11;
    /**
     * Request code for the preview player, whose result may report that the recording was removed.
     */
    private static final int REQUEST_CODE_VIDEO_PLAY = 12;
    public static final int REQUEST_CODE_SCAN = 14;
    public static final int REQUEST_CODE_FACE = 15;
    private AdvanceVerifyCardView faceCardView;
    AdvanceVerifyCardView videoCardView;
    /**
     * Card states. The face card starts as CARD_STATUS_FILLED.
     */
    public static final int CARD_STATUS_EMPTY = 0;
    public static final int CARD_STATUS_FILLED = 1;
    public static final int CARD_STATUS_UPLOADED = 2;
    /**
     * Local path of the last accepted recording; when it is empty, a cancelled recording closes
     * the page.
     */
    String videoFilePath;
    String videoPreviewPath;
    /**
     * Server URLs from the video upload; both must be non-empty to skip uploading, and they are
     * cleared whenever the recording changes so that a new one gets uploaded.
     */
    String videoUrl, videoPreviewUrl;
    private Button nextButton;

    /**
     * Closes this page when a matching "ocr_got_result" broadcast arrives; it is registered in
     * onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver ocrResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            if ("ocr_got_result".endsWith(intent.getAction())) {
                finish();
            }
        }
    };
    /**
     * Password to set, read from the "psw" extra and sent to both the OCR action and
     * FindPswRequest.
     */
    String password = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);

        registerReceiver(ocrResultReceiver, new IntentFilter("ocr_got_result"));
        setContentView(R.layout.activity_pay_psw_video);

        password = getIntent().getStringExtra("psw");
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show("支付密码不能为空");
            finish();
        } else if (!TextUtils.isDigitsOnly(password)) {
            ToastUtil.show("支付密码只能为数字");
            finish();
        } else {
            setTitleText("重设支付密码");
        }
        faceCardView = findViewById(R.id.face_card_view);
        videoCardView = findViewById(R.id.video_card_view);
        nextButton = findViewById(R.id.next_button);
        faceCardView.setOrder(1);
        faceCardView.setViewType(1);
        // The face step is marked filled from the start, while the video step begins empty.
        faceCardView.setCardStatus(CARD_STATUS_FILLED);
        videoCardView.setOrder(2);
        videoCardView.setViewType(2);
        videoCardView.setCardStatus(CARD_STATUS_EMPTY);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Upload only when either URL is missing; if an upload succeeded but the reset
                // request then failed, a second tap goes straight to getPageInfo with the stored
                // URLs.
                if (TextUtils.isEmpty(videoUrl) || TextUtils.isEmpty(videoPreviewUrl)) {
                    // 上传视频
                    ArrayList<Long> fileIds = new ArrayList<>();
                    DialogHelper.showProgressDialogWithoutMessage(getActivity());

                    // Uploads the local file with an empty file-id list and the constant 6.
                    PublishVideoUploadApi.PublishVideoUploadRequestV5 publishVideoUploadRequest = new PublishVideoUploadApi.PublishVideoUploadRequestV5(videoFilePath, fileIds, 6);
                    api.fetch(publishVideoUploadRequest, new APICallback<PublishVideoUploadApi.PublishVideoUploadResponseV5>() {
                        @Override
                        public void completedResponse(IAPIRequest request, IAPIResponse response) {
                            PublishVideoUploadApi.PublishVideoUploadResponseV5 publishVideoUploadResponse = (PublishVideoUploadApi.PublishVideoUploadResponseV5) response;
                            // The upload counts only when the response is not an error and carries
                            // both url and pre_url; the progress dialog stays open and
                            // getPageInfo's callbacks dismiss it. Any other response closes the
                            // page without a message.
                            if (publishVideoUploadResponse != null && !publishVideoUploadResponse.isStatusError() && !TextUtils.isEmpty(publishVideoUploadResponse.url) && !TextUtils.isEmpty(publishVideoUploadResponse.pre_url)) {
                                videoUrl = publishVideoUploadResponse.url;
                                videoPreviewUrl = publishVideoUploadResponse.pre_url;
                                getPageInfo();
                            } else {
                                DialogHelper.dismissProgressDialog();
                                finish();
                            }
                        }

                        @Override
                        public void failedResponse(int statusCode, String errorMessage, Header[] headers) {
                            super.failedResponse(statusCode, errorMessage, headers);
                            DialogHelper.dismissProgressDialog();
                            ToastUtil.show("上传视频服务暂不可用，请稍后重试");
                            finish();
                        }
                    });
                } else {
                    getPageInfo();
                }
            }
        });
        videoCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty video card starts the face OCR action, passing scenario 1 and the
                // password as is in the query string.
                if (videoCardView.getCardStatus() == CARD_STATUS_EMPTY) {
                    PluginWorkHelper.handleAction("ymtaction://com.cyrotec.app.mass.face_ocr/getOcrAuthParam?scenario=1&psw=" + password);
                }
            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Submits the password with both uploaded URLs. A non-error response sets RESULT_OK and closes
     * the page; an error response only dismisses the dialog and leaves the page open for another
     * tap, and a failed request also shows a toast.
     */
    final void getPageInfo() {
        api.fetch(new PayPswApi.FindPswRequest(password, videoUrl, videoPreviewUrl), new APICallback<PayPswApi.FindPswResponse>() {
            @Override
            public void completedResponse(IAPIRequest request, IAPIResponse response) {
                DialogHelper.dismissProgressDialog();
                if (!response.isStatusError()) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }

            @Override
            public void failedResponse(int statusCode, String errorMessage, Header[] headers) {
                super.failedResponse(statusCode, errorMessage, headers);
                ToastUtil.show("服务暂不可用，请稍后重试");
                DialogHelper.dismissProgressDialog();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_VIDEO) {
            if (resultCode == Activity.RESULT_OK) {
                String recordedFilePath = data.getStringExtra("videoFilePath");
                String videoPreviewFilePath = data.getStringExtra("videoPreviewFilePath");
                String videoDurationInSecond = data.getStringExtra("videoDurationInSecond");
                // A result is accepted only when the returned path names an existing file;
                // otherwise the earlier paths and URLs stay as they were.
                if (!TextUtils.isEmpty(recordedFilePath)) {
                    File file = new File(recordedFilePath);
                    if (file.exists()) {
                        videoFilePath = recordedFilePath;
                        videoPreviewPath = videoPreviewFilePath;
                        // Clearing the URLs makes the next tap on the next button upload this new
                        // recording.
                        videoUrl = "";
                        videoPreviewUrl = "";
                        videoCardView.setVideoInfo(recordedFilePath, "file://" + videoPreviewFilePath);
                        videoCardView.setCardStatus(CARD_STATUS_EMPTY);
                        videoCardView.getDescView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
//                                点击描述以重拍
                                try {
                                    // Retakes reuse REQUEST_CODE_VIDEO, so a new recording
                                    // replaces the current one through this same branch.
                                    startActivityForResult(YmtRouter.buildIntent("ymtpage://com.cyrotec.app.mass/advance_verify_vedio?from_page=find_psw"), REQUEST_CODE_VIDEO);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        // Opens the player with the local file and preview path; its result is
                        // handled under REQUEST_CODE_VIDEO_PLAY.
                        videoCardView.getPreviewView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
//                                跳转到视频预览页

                                PluginWorkHelper.goPageForResult("video_play?filePathOrUrl=" + videoFilePath + "&videoFileType=1&videoPreviewImgUrl=" + videoPreviewPath, REQUEST_CODE_VIDEO_PLAY);
                            }
                        });

                        if (!TextUtils.isEmpty(videoFilePath)) {
                            nextButton.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else {
                // A cancelled or failed recording closes the page only when no earlier recording
                // is held; cancelling a retake keeps the current video.
                if (TextUtils.isEmpty(videoFilePath) || TextUtils.isEmpty(videoPreviewPath)) {
                    finish();
                }
            }
        } else if (requestCode == REQUEST_CODE_VIDEO_PLAY) {
            if (resultCode == Activity.RESULT_OK) {
                // When the player reports the recording removed, all paths and URLs are reset, the
                // card returns to empty and the next button is hidden, so a new recording is
                // needed before continuing.
                boolean hasRemoved = data.getBooleanExtra("has_removed_recorded", false);
                if (hasRemoved) {
                    videoFilePath = "";
                    videoUrl = "";
                    videoPreviewUrl = "";
                    videoPreviewPath = "";
                    videoCardView.setVideoInfo(videoFilePath, videoPreviewPath);
                    videoCardView.setCardStatus(CARD_STATUS_EMPTY);
                    nextButton.setVisibility(View.GONE);
                }
            }
        }


    }

    /**
     * Builds the launch intent carrying the password under the "psw" key that onCreate reads.
     */
    public static Intent getIntent2Me(String psw) {
        Intent intent2Me = newIntent(PswResetByVideoActivity.class);
        intent2Me.putExtra("psw", psw);
        return intent2Me;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(ocrResultReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // The lifecycle overrides from here on only add instrumentation calls before and after the
        // super call.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }
}
