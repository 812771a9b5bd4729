/*
 * Serves as the user module's component entry point, sending named actions and intents mostly to
 * the YmtChatManager singleton and running the real-name face verification flow. For
 * getOcrAuthParam it stores the scenario and quick-OCR flag in fields; if the OCR plugin is not
 * loaded yet, it binds to the event bus and starts loading it, and onPluginLoaded later resumes
 * from those fields. verifyRealName fetches the user's verification record, and
 * RealNameVerifyCallback then chooses a face-auth task, a trade status screen or the input screen.
 * A successful face-auth task leads to a video status query whose callback opens the result, video
 * or bank card screen.
 */
package com.cyrotec.app.mass.user;

import android.content.Intent;
import android.text.TextUtils;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.component.IComponent;
import com.cyrotec.app.component.YmtResult;
import com.cyrotec.app.component.annotations.Component;
import com.cyrotec.app.dynamicload.PluginManager;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.mass.api.UserInfoApi;
import com.cyrotec.app.mass.user.activity.BankCardAuthActivity;
import com.cyrotec.app.mass.user.activity.FaceAuthInputActivity;
import com.cyrotec.app.mass.user.activity.FaceOcrResultActivity;
import com.cyrotec.app.mass.user.activity.VideoAuthActivity;
import com.cyrotec.app.mass.user.manager.YmtChatManager;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;
import com.cyrotec.app.sdk.ocr.FaceAuthTask;
import com.cyrotec.app.sdk.ocr.OcrStatusCallBack;
import com.cyrotec.app.ui.dialog.DialogHelper;
import com.cyrotec.app.ui.toast.ToastUtil;
import com.cyrotec.app.util.SecurityUtil;
import com.cyrotec.app.utils.ListUtil;
import com.cyrotec.app.zpath.MD5;

import java.util.ArrayList;
import java.util.Map;

import org.apache.http.Header;

@Component(name = "com.cyrotec.app.mass.user")
public class UserComponent implements IComponent {

    /**
     * Bus subscription that exists only while the component waits for the OCR plugin; it is null
     * at start and again after onPluginLoaded clears it, and transient keeps it out of Java
     * serialization.
     */
    private transient UnBinder binder;

    /**
     * The scene that RealNameVerifyCallback routes to the trade verification status pages.
     */
    public static final int TRADE_VERIFY_TYPE = 4;
    /**
     * Progress states for handleVerifyStatus: NONE shows a progress dialog, SUBMITTED dismisses
     * it, FAILED dismisses it and shows a toast, and PROCESSING falls to the default branch and
     * changes nothing.
     */
    private static final int STATUS_NONE = 0;
    private static final int STATUS_SUBMITTED = 1;
    private static final int STATUS_FAILED = 2;
    private static final int STATUS_PROCESSING = 3;

    /**
     * Values from the latest getOcrAuthParam call, kept so onPluginLoaded can resume verification
     * after the plugin arrives; 0 means no scenario key was given.
     */
    private int scenarioType;

    private boolean quickOcr;

    @Override
    public YmtResult handleAction(String actionName, Map<String, String> stringMap) {
        // Every branch, unknown names included, ends in YmtResult.success(); a null actionName
        // makes the string switch throw NullPointerException.
        switch (actionName) {

            case "action_processCommonTips":
                YmtChatManager.getInstance().onChatTipsReceived(stringMap);
                break;
            case "action_notifyDataChange":
                YmtChatManager.getInstance().onPushReceived(stringMap);
                break;
            case "action_fetchNewMessages":
                // A missing or empty channalString falls back to open, and the value is handed to
                // the chat manager as an extra of a fresh Intent under the same key.
                String channel = stringMap.get("channalString");
                if (TextUtils.isEmpty(channel)) {
                    channel = "open";
                }

                Intent intent = new Intent();
                intent.putExtra("channalString", channel);
                YmtChatManager.getInstance().handleIntent(intent);
                break;
            case "action_initDialogAndSequence":
                YmtChatManager.getInstance().initDialog(0);
                break;
            case "action_chatOnLogout":
                YmtChatManager.getInstance().resetDialogState();
                break;
            case "getOcrAuthParam":
                String scenario = stringMap.get("scenario");
                // Both fields are reset first so values from an earlier request never carry over;
                // with no scenario key scenarioType stays 0, an empty value becomes -1 through
                // parseIntValue, and non-numeric text throws NumberFormatException.
                scenarioType = 0;
                quickOcr = false;
                if (scenario != null) {
                    scenarioType = parseIntValue(scenario);
                }

                LogUtil.log("face Auth from Link", stringMap.toString());

                String quickOcrValue = stringMap.get("quick_ocr");
                // Boolean.parseBoolean returns true only for true in any letter case; null or any
                // other text gives false.
                quickOcr = Boolean.parseBoolean(quickOcrValue);

                // Without the OCR plugin package, any earlier subscription is dropped so only one
                // stays active, a new binding for this component is made, and plugin loading
                // starts.
                if (PluginManager.getInstance().getPluginPackage("com.cyrotec.app.mass.ocr") == null) {
                    LogUtil.log("ocr lazyPlugin none");

                    // verification resumes in onPluginLoaded once the OCR plugin is loaded
                    if (binder != null) {
                        binder.unbind();
                    }
                    binder = RxEvents.getInstance().binding(this);
                    PluginWorkHelper.openLoadPlugin("com.cyrotec.app.mass.ocr", "活体认证模块正在加载, 请稍候...", 3759);
                } else {
                    // The plugin is already present, so the record fetch starts at once with the
                    // values just parsed.
                    verifyRealName(scenarioType, quickOcr);
                }

                break;
            default:
                break;
        }
        return YmtResult.success();
    }

    /**
     * Fetches the real-name verification record. RealNameVerifyCallback then picks quick face auth, a
     * trade status page or the input screen.
     */
    public void verifyRealName(int scenario, boolean quickOcr) {
        UserInfoApi.GetRealNameVerifyRequest request = new UserInfoApi.GetRealNameVerifyRequest();
        // The callback carries this component, quickOcr and scenario, so the response is routed
        // with the values of this call even if the fields change in the meantime.
        API.fetch(request, new RealNameVerifyCallback(this, quickOcr, scenario), "");
    }

    public void handleVerifyStatus(Integer status) {

        // status must not be null, because the switch unboxes it.
        switch (status) {
            case STATUS_NONE:
                DialogHelper.showProgressDialogWithoutMessage(BaseYMTApp.getApp().getCurrentActivity());
                break;
            case STATUS_SUBMITTED:
                DialogHelper.dismissProgressDialog();
                break;
            case STATUS_FAILED:
                DialogHelper.dismissProgressDialog();
                ToastUtil.show((CharSequence) "服务暂不可用，请稍后再试");
                break;
            default:
                break;
        }
    }

    /**
     * Builds a FaceAuthTask whose callback keeps the id number, name and video flag for the later
     * status check; a null or empty channelList leaves the task's channel list as it is. The only
     * caller shown, RealNameVerifyCallback, passes a null list and an isVideo that is always true
     * on that path.
     */
    final void startFaceAuth(int scenario, String idNumber, String realName,
                             ArrayList<String> channelList, boolean isVideo) {

        FaceAuthTask task = new FaceAuthTask(scenario, idNumber, realName, new FaceAuthStatusCallback(this, idNumber, realName, isVideo));

        if (!ListUtil.isEmpty(channelList)) {
            task.setChannelList(channelList);
        }

        task.start();
    }

    /**
     * Queries the "video" verification status. VideoAuthStatusCallback chooses the next screen from the
     * answer.
     */
    final void checkVideoAuth(FaceAuthTask iTask, String idNumber, String realName, boolean isVideo) {

        LogUtil.log("check video authing");

        // This request type comes from the mass.user.api package, not the imported mass.api
        // UserInfoApi used for the real-name record, so it is written fully qualified.
        com.cyrotec.app.mass.user.api.UserInfoApi.PublicNumVerifyStatusRequest request =
                new com.cyrotec.app.mass.user.api.UserInfoApi.PublicNumVerifyStatusRequest("video");
        API.fetch(request, new VideoAuthStatusCallback(this, idNumber, realName, isVideo, iTask), "");
    }

    @Override
    public YmtResult handleIntent(Intent intent) {
        // Status 0 reports success; branches that make a sync call set -1 when that call returns
        // false, and unmatched or null actions return 0 with no intent.
        YmtResult ymtResult = new YmtResult();
        ymtResult.status = 0;
        String action = intent.getAction();
        if (action != null) {
            switch (action) {
                case "evaluateFinish":
                case "chat_evaluate_finish": // what UserEvaluateDialog sends after a chat is rated
                    // Both action names share this branch; a missing related_id syncs with 0.
                    long relatedId = intent.getLongExtra("related_id", 0);
                    YmtChatManager.getInstance().syncConversations(relatedId);
                    break;
                case "fetchNewMessagesSync":
                    String stringExtra = intent.getStringExtra("invokedBy");
                    // A missing invokedBy falls back to open, the same default that handleAction
                    // uses for its channel.
                    String invokedBy = stringExtra == null ? "open" : stringExtra;
                    boolean isInitPull = intent.getBooleanExtra("is_init_pull", false);
                    ymtResult.status = YmtChatManager.getInstance().fetchNewMessagesSync(invokedBy, isInitPull) ? 0 : -1;
                    break;
                case "getUnreadIntRx":
                    YmtChatManager.getInstance().onUnreadEvent(new Object());
                    break;
                case "isOffical": // 是否是官方账户uid
                    int isOfficalUid = intent.getIntExtra("peer_uid", 0);
                    int peerType = intent.getIntExtra("peer_type", 0);
                    ymtResult.status = YmtChatManager.getInstance().isSpecialUid(isOfficalUid, peerType) ? 0 : -1;
                    break;
                case "initDialogAndSequence":
                    int dialog_type = intent.getIntExtra("dialog_type", 0);
                    YmtChatManager.getInstance().initDialog(dialog_type);
                    break;
                case "loadMoreDialog":
                    int dialog_type_loadmore = intent.getIntExtra("dialog_type", 0);
                    Intent loadMoreIntent = new Intent();
                    // The page built for dialog_type goes back to the caller in the result's
                    // intent under the data extra, not through status.
                    loadMoreIntent.putExtra("data", YmtChatManager.getInstance().initDialogPage(dialog_type_loadmore));
                    ymtResult.intent = loadMoreIntent;
                    break;
                case "delConversionSync":
                    // dialog_id is null when the extra is absent and is passed on unchanged.
                    String id = intent.getStringExtra("dialog_id");
                    int type = intent.getIntExtra("dialog_type", 0);
                    ymtResult.status = YmtChatManager.getInstance().deleteDialogSync(id, type) ? 0 : -1;
                    break;
                case "action_updateMessageStatus":
                    YmtChatManager.getInstance().updateMessageStatus(intent);
                    break;
                case "evaluate_customer_service_finish":
                    // A missing service_customer_id clears the conversation for 0.
                    long customer_service_uid = intent.getLongExtra("service_customer_id", 0);
                    YmtChatManager.getInstance().clearConversation(customer_service_uid);
                    break;
                default:
                    break;
            }
        }
        return ymtResult;
    }

    /**
     * Returns -1 for null or empty text; for example "4" gives 4, which equals TRADE_VERIFY_TYPE,
     * and "abc" throws NumberFormatException.
     */
    private int parseIntValue(String string) {
        int nValue = -1;
        if (!TextUtils.isEmpty(string)) {
            nValue = Integer.parseInt(string);
        }
        return nValue;
    }

    /**
     * Same rule as parseIntValue for long values: null or empty gives -1, and non-numeric text
     * throws.
     */
    private long parseLongValue(String string) {
        long nValue = -1;
        if (!TextUtils.isEmpty(string)) {
            nValue = Long.parseLong(string);
        }
        return nValue;
    }

    /**
     * Unlike Boolean.parseBoolean, only the exact lowercase true yields true, so TRUE gives false.
     */
    private boolean parseBooleanValue(String string) {
        boolean bValue = false;

        if (TextUtils.isEmpty(string)) {
            bValue = false;
        } else if (string.equals("true")) {
            bValue = true;
        }
        return bValue;
    }

    /**
     * Runs for every lazyPluginLoaded event while bound. It unbinds only after the OCR plugin
     * loads.
     */
    public void onPluginLoaded(String pluginName) {

        // Other plugin names are ignored and the subscription stays in place; pluginName must not
        // be null.
        if (pluginName.equals("com.cyrotec.app.mass.ocr")) {
            LogUtil.log("ocr lazy plugin loaded");
            // Verification resumes only for a non-zero stored scenario, so a request without a
            // scenario key loads the plugin but starts nothing.
            if (scenarioType != 0) {
                verifyRealName(scenarioType, quickOcr);
            }

            if (binder != null) {
                // Setting the field to null after unbinding lets the next getOcrAuthParam bind
                // again without unbinding a second time.
                binder.unbind();
                binder = null;
            }
        }
    }

    /**
     * Keeps a strong reference to the component together with the flags captured when the request
     * was made.
     */
    private static class RealNameVerifyCallback extends APICallback<UserInfoApi.GetRealNameVerifyResponse> {
        final UserComponent component;
        final boolean quickAuth;
        final int scene;

        RealNameVerifyCallback(UserComponent component, boolean quickAuth, int scene) {
            this.component = component;
            this.quickAuth = quickAuth;
            this.scene = scene;
        }

        public void completedResponse(IAPIRequest request, UserInfoApi.GetRealNameVerifyResponse response) {
            this.handleRealNameResponse(request, response);
        }

        public void handleRealNameResponse(IAPIRequest request, UserInfoApi.GetRealNameVerifyResponse response) {
            if (response != null && !response.isStatusError()) {
                // Status code 2 counts as complete identity data; only then are the id number and
                // name extracted, and otherwise both stay null and later screens receive nulls.
                boolean isCompleteData = response.getId_verify_status_code() == 2;
                String sfzNo = null;
                String realName = null;
                if (isCompleteData && !TextUtils.isEmpty(response.getId_card_number()) && !TextUtils.isEmpty(response.getReal_name())) {
                    try {
                        if (response.getSfz_no() != null) {
                            // sfz_no is decrypted with the current user's session key; the pair is
                            // kept only when both the decrypted number and the name are non-empty,
                            // so a partial result gives two nulls.
                            String decryptedSfzNo = new String(SecurityUtil.decrypt(response.getSfz_no().getBytes(), BaseYMTApp.getApp().getUserInfo().getSessionKey()));
                            String decryptedRealName = response.getReal_name();
                            sfzNo = !TextUtils.isEmpty(decryptedSfzNo) && !TextUtils.isEmpty(decryptedRealName) ? decryptedSfzNo : null;
                            realName = !TextUtils.isEmpty(decryptedSfzNo) && !TextUtils.isEmpty(decryptedRealName) ? decryptedRealName : null;
                        }
                    } catch (Exception e) {
                        // On a decrypt failure only MD5 hashes of the encrypted field and the
                        // session key are reported, a toast is shown, and routing continues with a
                        // null id and name.
                        e.printStackTrace();
                        Trace.report("ymt bank account data error info sfz:" + MD5.encode(response.getSfz_no().getBytes()), "com/cyrotec/app/mass/user/UserComponent$1");
                        Trace.report("sessionKey:" + MD5.encode(BaseYMTApp.getApp().getUserInfo().getSessionKey()), "com/cyrotec/app/mass/user/UserComponent$1");
                        ToastUtil.show((CharSequence) "身份信息异常");
                    }
                }

                // Routing order: complete data with quick auth wins, then scene 4 uses
                // trade_verify_status_code, and otherwise the input screen opens. For example,
                // scene 4 with quickOcr false and trade status 2 opens the result page with the
                // reason text.
                if (isCompleteData && this.quickAuth) {
                    this.component.startFaceAuth(this.scene, sfzNo, realName, null, isCompleteData);
                } else if (this.scene == TRADE_VERIFY_TYPE) {
                    // Trade codes outside 0 to 3 open nothing; code 1 opens the result page
                    // without an id or name.
                    switch(response.trade_verify_status_code) {
                        case 0:
                            BaseYMTApp.getApp().getCurrentActivity().startActivity(FaceAuthInputActivity.getIntent2Me(sfzNo, realName, this.scene));
                            break;
                        case 1:
                            BaseYMTApp.getApp().getCurrentActivity().startActivity(FaceOcrResultActivity.getIntent2Me(1, ""));
                            break;
                        case 2:
                            BaseYMTApp.getApp().getCurrentActivity().startActivity(FaceOcrResultActivity.getIntent2Me(response.trade_verify_status_code, response.trade_verify_reason, sfzNo, realName));
                            break;
                        case 3:
                            BaseYMTApp.getApp().getCurrentActivity().startActivity(FaceOcrResultActivity.getIntent2Me(response.trade_verify_status_code, "", sfzNo, realName));
                    }
                } else {
                    // Dismisses any progress dialog before the input screen opens; the quick and
                    // trade paths skip this step.
                    this.component.handleVerifyStatus(STATUS_SUBMITTED);
                    LogUtil.log("ocr challenge");
                    BaseYMTApp.getApp().getCurrentActivity().startActivity(FaceAuthInputActivity.getIntent2Me(sfzNo, realName, this.scene));
                }
            } else {
                // A null response or a status error dismisses the dialog and shows the
                // service-unavailable toast.
                this.component.handleVerifyStatus(STATUS_FAILED);
            }

        }

        public void failedResponse(int statusCode, String response, Header[] headers) {
            super.failedResponse(statusCode, response, headers);
        }
    }

    /**
     * Success triggers the video status query with the saved identity, a result is posted on the
     * bus as showOcrAuthResult, cancel does nothing, and failure opens the result screen with
     * status 0 and empty texts.
     */
    private static class FaceAuthStatusCallback implements OcrStatusCallBack {
        final UserComponent component;
        final String idNumber;
        final String realName;
        final boolean isVideo;

        FaceAuthStatusCallback(UserComponent component, String idNumber, String realName, boolean isVideo) {
            this.component = component;
            this.idNumber = idNumber;
            this.realName = realName;
            this.isVideo = isVideo;
        }

        @Override
        public void onAuthSuccess(FaceAuthTask importantTask) {
            this.component.checkVideoAuth(importantTask, this.idNumber, this.realName, this.isVideo);
        }

        @Override
        public void onAuthResult(FaceAuthTask authTask) {
            RxEvents.getInstance().post("showOcrAuthResult", authTask);
        }

        @Override
        public void onAuthCancel(FaceAuthTask authTask) {
        }

        @Override
        public void onAuthFail(FaceAuthTask authTask) {
            BaseYMTApp.getApp().getCurrentActivity().startActivity(FaceOcrResultActivity.getIntent2Me(0, "", "", ""));
        }
    }

    /**
     * Carries the identity, the video flag and the finished task from the face-auth step to the
     * status response.
     */
    private static class VideoAuthStatusCallback extends APICallback<com.cyrotec.app.mass.user.api.UserInfoApi.PublicNumVerifyStatusResponse> {
        final UserComponent component;
        final String idNumber;
        final String realName;
        final boolean isVideo;
        final FaceAuthTask task;

        VideoAuthStatusCallback(UserComponent component, String idNumber, String realName, boolean isVideo, FaceAuthTask task) {
            this.component = component;
            this.idNumber = idNumber;
            this.realName = realName;
            this.isVideo = isVideo;
            this.task = task;
        }

        public void completedResponse(IAPIRequest request, com.cyrotec.app.mass.user.api.UserInfoApi.PublicNumVerifyStatusResponse response) {
            this.handleVideoAuthStatus(request, response);
        }

        public void handleVideoAuthStatus(IAPIRequest request, com.cyrotec.app.mass.user.api.UserInfoApi.PublicNumVerifyStatusResponse response) {
            if (response != null && !response.isStatusError()) {
                // verify_info status 1 opens the success result with the saved identity; otherwise
                // isVideo picks the video screen or the bank card screen, each given the task. A
                // null or error response opens nothing.
                if (response.verify_info != null && response.verify_info.status == 1) {
                    BaseYMTApp.getApp().getCurrentActivity().startActivity(FaceOcrResultActivity.getIntent2Me(1, "", this.idNumber, this.realName));
                } else if (this.isVideo) {
                    BaseYMTApp.getApp().getCurrentActivity().startActivity(VideoAuthActivity.getIntent2Me(this.task));
                } else {
                    BaseYMTApp.getApp().getCurrentActivity().startActivity(BankCardAuthActivity.getIntent2Me(this.task));
                }
            }

        }
    }
}
