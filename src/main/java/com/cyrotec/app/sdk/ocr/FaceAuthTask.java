/*
 * Runs one face-authentication attempt end to end and reports its outcome through
 * OcrStatusCallBack. start waits for the OCR plugin if needed, appPreAuth fetches auth parameters,
 * and ready2SDK branches on the returned channel: degrade ends as cancel, "UDUN" hands a JSON copy
 * of the task to the bus and waits for it back in postUdAuthInfo, and "ALI" runs the liveness SDK.
 * postOcrAuthInfo then reports the captured data and, when a verdict is expected, getOcrAuthResult
 * polls for it with growing delays. The terminal paths go through destroy, which records
 * errorType, clears the current task and unbinds the bus events.
 */
package com.cyrotec.app.sdk.ocr;

import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.dynamicload.PluginManager;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;
import com.cyrotec.app.sdk.ocr.api.OcrApi;
import com.cyrotec.app.sdk.ocr.entity.OcrAuthParamEntity;
import com.cyrotec.app.ui.dialog.DialogHelper;
import com.cyrotec.app.ui.toast.ToastUtil;
import com.cyrotec.app.util.JsonHelper;

import org.apache.http.Header;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Each instance holds a random uuid that tags its logs and identifies the JSON copy returned on
 * the bus; handler, unBinder, statusCallback and channelList are not written to a Parcel.
 */
public class FaceAuthTask implements Parcelable {
    /**
     * Status codes for showOcrNetworkStatus: networking shows a progress dialog, complete
     * dismisses it, and retry dismisses it and shows a toast.
     */
    public static final int OCR_NETWORKING = 0;
    public static final int OCR_NETWORK_COMPLETE = 1;
    public static final int OCR_NETWORK_RETRY = 2;

    /**
     * Values stored in errorType by destroy; all but FINISH and CANCEL also trigger onAuthFail.
     */
    public static final String UNKNOWN_RESULT_CODE = "unknown result code";
    public static final String UNKNOWN_CHANNEL = "unknown channel";
    public static final String AUTH_PARAM_REQUEST_FAIL = "auth param request fail";
    public static final String AUTH_PARAM_RESPONSE_ERROR = "auth param response error";
    public static final String UD_TASK_RECEIVE_UUID_ERROR = "ud task receive uuid error";
    public static final String ALI_PARAM_ERROR = "ali param error";
    public static final String ALI_UNKNOWN_ERROR = "ali unknown error";
    public static final String POST_OCR_INFO_REQUEST_FAIL = "post ocr info request fail";
    public static final String POST_OCR_INFO_RESPONSE_ERROR = "post ocr info response error";
    public static final String GET_RESULT_RETRY_FAIL = "get result retry fail";
    public static final String FINISH = "finish";
    public static final String CANCEL = "cancel";
    /**
     * Marked transient, like unBinder, so serializers that honour the modifier leave it out of
     * copies such as the JSON posted in goUdAuth.
     */
    private transient Handler handler;

    private int scenario;
    private String id_no;
    private String user_name;
    private String pay_no;
    private String call_back;
    /**
     * Count of result polls made since the last report; it is reset in postOcrAuthInfo and capped
     * at 4 by retryOcrAuthResult.
     */
    private int getResultRetryTimes;
    private String uuid;
    private OcrAuthParamEntity ocrAuthParam;
    private String ocrInfo;
    private boolean getResult;
    private String errorType;
    private ArrayList<String> channelList;

    OcrStatusCallBack statusCallback;
    /**
     * True only when the polled result is 1; read through isSuccess after onAuthResult.
     */
    boolean success;

    private transient UnBinder unBinder;

    public FaceAuthTask(int scenario, String id_no, String user_name, OcrStatusCallBack callback) {
        this.scenario = scenario;
        this.id_no = id_no;
        this.user_name = user_name;
        this.statusCallback = callback;
        // Handler() binds to the calling thread's Looper, so the task must be created on a thread
        // that has one, and the delayed result polls run on that thread.
        handler = new Handler();
        uuid = UUID.randomUUID().toString();
        // The binding is released in destroy and recreated in restart.
        unBinder = RxEvents.getInstance().binding(this);//注册eventbus
    }

    public void start() {
        // When the plugin is not installed yet, loading is requested and the flow resumes from
        // onLazyPluginLoaded once the bus reports it; otherwise pre-auth starts right away with
        // channelList.
        if (PluginManager.getInstance().getPluginPackage("com.cyrotec.app.mass.ocr") == null) {
            devliu("ocr lazyPlugin none");
            PluginWorkHelper.openLoadPlugin("com.cyrotec.app.mass.ocr", "活体认证模块正在加载, 请稍候...", 3759);
        } else {
            appPreAuth(channelList);
        }
    }

    public void onLazyPluginLoaded(String pluginName) {
        // Other plugins reported on the same event are ignored; a match re-enters start, which now
        // finds the package.
        if (pluginName.equals("com.cyrotec.app.mass.ocr")) {
            devliu("ocr lazy plugin loaded");
            start();
        }
    }

    private void appPreAuth() {
        appPreAuth(null);
    }

    private void appPreAuth(ArrayList<String> list) {
        // Registered before the request so FaceAuthManager sees this task while it is in flight;
        // destroy sets it back to null.
        FaceAuthManager.setCurrentTask(this);
        devliu("app pre auth");
        showOcrNetworkStatus(OCR_NETWORKING);
        // The client time goes in both the body and the query string, taken from two separate
        // calls, so the two values can differ by a millisecond.
        API.fetch(new OcrApi.OcrAuthParamRequest(scenario, 0L, getClientTime(), user_name, id_no, "", list), "uc/identity/ocr/app_pre_auth.json?client_time=" + getClientTime(), new APICallback<OcrApi.OcrAuthParamResponse>() {
            @Override
            public void completedResponse(IAPIRequest request, OcrApi.OcrAuthParamResponse response) {
                // A null response, a status error or missing data all end the task with
                // AUTH_PARAM_RESPONSE_ERROR after the retry toast; transport failures end with
                // AUTH_PARAM_REQUEST_FAIL.
                if (response != null && !response.isStatusError() && response.data != null) {
                    ready2SDK(response.data);
                } else {
                    showOcrNetworkStatus(OCR_NETWORK_RETRY);
                    destroy(AUTH_PARAM_RESPONSE_ERROR);
                }

            }

            @Override
            public void failedResponse(int responseCode, String content, Header[] headers) {
                super.failedResponse(responseCode, content, headers);
                showOcrNetworkStatus(OCR_NETWORK_RETRY);
                destroy(AUTH_PARAM_REQUEST_FAIL);
            }
        }, "");
    }

    final void ready2SDK(OcrAuthParamEntity ocrAuthParam) {
        showOcrNetworkStatus(OCR_NETWORK_COMPLETE);//完成
        // The local name and id number overwrite whatever the server returned, and auth_no becomes
        // pay_no, the key for the later report and result requests.
        ocrAuthParam.setReal_name(user_name);
        ocrAuthParam.setId_no(id_no);
        this.ocrAuthParam = ocrAuthParam;
        pay_no = this.ocrAuthParam.getAuth_no();

        // Degrade is checked before the channel, so a degraded response ends as cancel whatever
        // channel it names.
        if (this.ocrAuthParam.isDegrade()) {
            ocrDegrade();
            return;
        }

        String channel = ocrAuthParam.getChannel_supplier();
        devliu(channel);
        if ("UDUN".equals(channel)) {
            devliu("ocr udun");
            goUdAuth();
            return;
        }
        if ("ALI".equals(channel)) {
            goAliAuth(ocrAuthParam);
            return;
        }

        // Any other channel fails with UNKNOWN_CHANNEL; this includes null, because the equals
        // calls are made on the literals.
        destroy(UNKNOWN_CHANNEL);
    }

    private void goAliAuth(OcrAuthParamEntity ocrAuthParam) {
        devliu("ocr ali");
        String aliIntentionId = ocrAuthParam.getCertify_id();
        String aliLicenseId = ocrAuthParam.getCertify_url();

        // The certify id and the certify url must both be non-empty before the SDK is started;
        // otherwise the task fails without opening it.
        if (aliIntentionId == null || aliIntentionId.length() <= 0 || aliLicenseId == null || aliLicenseId.length() <= 0) {
            destroy(ALI_PARAM_ERROR);
            return;
        }
        ZimLIvenessManager manager = new ZimLIvenessManager();
        manager.startLiveness(aliIntentionId, aliLicenseId, new ICallback() {
            @Override
            public void onResponse(Map<String, String> response) {
                String data = JsonHelper.toJson(response);
                devliu("ocr aliyun response", data);
                String result = response.get("resultStatus");
                LogUtil.log("aliyun resultStatus", result);
                // "6001" reports with getResult false, so no polling follows, and it ends as
                // CANCEL without onAuthError. Any other status reports with true, which starts
                // polling, and calls onAuthFinished at once, before the verdict. A missing status
                // reports with false, so no polling follows, then ends as ALI_UNKNOWN_ERROR.
                if (result != null) {
                    if (result.equals("6001")) {//退出
                        devliu("aliyun cancel");
                        postOcrAuthInfo(data, false);
                        ToastUtil.show((CharSequence) "取消认证");
                        destroy(CANCEL);
                    } else {
                        devliu("result get");
                        postOcrAuthInfo(data, true);
                        statusCallback.onAuthSuccess(FaceAuthTask.this);//认证完成
                    }
                } else {
                    devliu("result unkonw", response);
                    postOcrAuthInfo(data, false);
                    destroy(ALI_UNKNOWN_ERROR);
                }
            }
        });
    }

    private void ocrDegrade() {
        devliu("ocr degrade");
        // call_back is kept so the caller can read it through getCall_back from onAuthCancel;
        // destroy(CANCEL) then skips onAuthFail.
        call_back = ocrAuthParam.getCall_back();
        statusCallback.onAuthCancel(this);
        destroy(CANCEL);
    }

    //udTask会发生拷贝, 认证信息放到ocrInfo中
    private void goUdAuth() {
        // Nothing returns here; the reply arrives later as a "postUdAuthInfo" bus event, delivered
        // through the event binder.
        RxEvents.getInstance().post("goUdAuth", JsonHelper.toJson(this));
    }

    public void postUdAuthInfo(String data) {
        final FaceAuthTask task = JsonHelper.fromJson(data, FaceAuthTask.class);
        LogUtil.log("receive json", data, "equals", task.getUuid().equals(uuid));
        // The uuid match ties the reply to this task; a reply carrying another task's uuid fails
        // this one with UD_TASK_RECEIVE_UUID_ERROR.
        if (task.getUuid().equals(uuid)) {//uuid校验
            devliu("post UD", task);

            // ocrInfo and getResult are read from the parsed copy and not stored on this task, so
            // this task's own fields keep their previous values.
            String idNumberOcrInfo = task.getOcrInfo();
            // Empty ocrInfo skips the report, yet onAuthSuccess still fires when getResult is
            // true; with text and getResult true, the report is followed by result polling.
            if (!TextUtils.isEmpty(idNumberOcrInfo)) {
                postOcrAuthInfo(idNumberOcrInfo, task.isGetResult());
            }
            if (task.isGetResult()) {//认证完成
                statusCallback.onAuthSuccess(this);
            }
        } else {
            destroy(UD_TASK_RECEIVE_UUID_ERROR);
        }
    }

    final void postOcrAuthInfo(String ocrInfo, final boolean getResult) {
        devliu("post ocr auth info", ocrInfo, "get result", getResult);
        // Resetting here gives each report a fresh budget of four polls.
        getResultRetryTimes = 0;
        showOcrNetworkStatus(OCR_NETWORKING);
        API.fetch(new OcrApi.OcrAuthInfoRequest(pay_no, ocrInfo, getClientTime()), "uc/identity/ocr/identify_report.json?client_time=" + getClientTime(), new APICallback<OcrApi.OcrAuthInfoResponse>() {
            @Override
            public void completedResponse(IAPIRequest request, OcrApi.OcrAuthInfoResponse response) {
                if (response != null && !response.isStatusError()) {
                    // getResult decides whether a verdict is polled for; when it is false, a good
                    // report just closes the dialog.
                    if (getResult) {
                        retryOcrAuthResult();
                    } else {
                        showOcrNetworkStatus(OCR_NETWORK_COMPLETE);
                    }
                } else {
                    showOcrNetworkStatus(OCR_NETWORK_RETRY);
                    destroy(POST_OCR_INFO_RESPONSE_ERROR);
                }
            }

            @Override
            public void failedResponse(int responseCode, String content, Header[] headers) {
                super.failedResponse(responseCode, content, headers);
                showOcrNetworkStatus(OCR_NETWORK_RETRY);
                destroy(POST_OCR_INFO_REQUEST_FAIL);
            }
        }, "");
    }

    final void retryOcrAuthResult() {
        devliu("retry get ocr result", getResultRetryTimes);
        // Delays grow by one second per attempt. With the counter at 0, 1, 2 and 3, the next poll
        // waits 1000, 2000, 3000 and 4000 ms, so after four polls and ten seconds of waiting the
        // task fails with GET_RESULT_RETRY_FAIL.
        if (getResultRetryTimes < 4) {
            // handler is null on instances built from a Parcel, and there no poll is scheduled.
            if (handler != null) {
                handler.postDelayed(this::getOcrAuthResult, (getResultRetryTimes + 1) * 1000);
            }
        } else {
            destroy(GET_RESULT_RETRY_FAIL);
            showOcrNetworkStatus(OCR_NETWORK_RETRY);
        }
    }

    private void getOcrAuthResult() {
        devliu("get ocr auth result");
        // Incremented before the request, so retryOcrAuthResult sees the number of polls already
        // made.
        getResultRetryTimes++;
        API.fetch(new OcrApi.OcrAuthResultRequest(pay_no, getClientTime()), "uc/identity/ocr/identify_result.json?client_time=" + getClientTime(), new APICallback<OcrApi.OcrAuthResultResponse>() {
            @Override
            public void completedResponse(IAPIRequest request, OcrApi.OcrAuthResultResponse response) {
                // Malformed answers, and transport failures below, count as pending and consume
                // one retry, just like a 3.
                if (response == null || response.isStatusError() || response.data == null) {
                    retryOcrAuthResult();
                    return;
                }
                int result = response.data.result;//1-通过，2-不通过，3-待审核
                devliu("result", result);
                switch (result) {
                    case 3:
                        retryOcrAuthResult();
                        break;
                    case 1:
                    case 2:
                        // 1 and 2 are both final: destroy(FINISH) unbinds without onAuthFail,
                        // success is true only for 1, and onAuthResult delivers the verdict.
                        destroy(FINISH);
                        showOcrNetworkStatus(OCR_NETWORK_COMPLETE);
                        success = result == 1;
                        statusCallback.onAuthResult(FaceAuthTask.this);
                        break;
                    default:
                        // Any other code, such as 0, fails the task at once without further
                        // polling.
                        destroy(UNKNOWN_RESULT_CODE);
                        break;
                }
            }

            @Override
            public void failedResponse(int responseCode, String content, Header[] headers) {
                super.failedResponse(responseCode, content, headers);
                retryOcrAuthResult();
            }
        }, "");
    }

    /**
     * Called with the boxed constants above; any other value does nothing.
     */
    final void showOcrNetworkStatus(Integer status) {
        switch (status) {
            case OCR_NETWORKING:
                DialogHelper.showProgressDialogWithoutMessage(BaseYMTApp.getApp().getCurrentActivity());
                break;
            case OCR_NETWORK_COMPLETE:
                DialogHelper.dismissProgressDialog();
                break;
            case OCR_NETWORK_RETRY:
                DialogHelper.dismissProgressDialog();
                ToastUtil.show((CharSequence) "服务暂不可用，请稍后再试");
                break;
        }
    }

    private String getClientTime() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * Appends the task's uuid as the last logged value, so devliu("result", 3) logs "result", 3
     * and then the uuid, which lets interleaved tasks be told apart.
     */
    final void devliu(Object... objects) {
        List<Object> objectList = new ArrayList<>();
        objectList.addAll(Arrays.asList(objects));
        objectList.add(uuid);

        LogUtil.log(objectList.toArray());
    }

    /**
     * Runs for both successful and failed endings. The null check makes repeated calls unbind only
     * once, while each call still records errorType.
     */
    final void destroy(String errorType) {
        this.errorType = errorType;
        if (!errorType.equals(FINISH) && !errorType.equals(CANCEL)) {
            statusCallback.onAuthFail(this);
            devliu("ocr error type", errorType);
        }
        FaceAuthManager.setCurrentTask(null);
        if (unBinder != null) {
            LogUtil.log("id", hashCode(), "unbind");
            unBinder.unbind();
            unBinder = null;
        }
    }

    public void restart() {
        // Rebinds only when destroy has released the bus subscriptions, so restart on a live task
        // does not bind twice.
        if (unBinder == null) {
            LogUtil.log("id", hashCode(), "rebind");
            unBinder = RxEvents.getInstance().binding(this);//注册eventbus
        }
        start();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are read back in the Parcel constructor in exactly this order, so a new field
        // must go at the same position in both.
        dest.writeString(this.uuid);
        dest.writeInt(this.scenario);
        dest.writeString(this.id_no);
        dest.writeString(this.user_name);
        dest.writeString(this.pay_no);
        dest.writeInt(this.getResultRetryTimes);
        dest.writeParcelable(this.ocrAuthParam, flags);
        dest.writeString(this.call_back);
        dest.writeString(this.ocrInfo);
        // Booleans travel as one byte, 1 for true and 0 for false; the reader treats any non-zero
        // byte as true.
        dest.writeByte(this.getResult ? (byte) 1 : (byte) 0);
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        dest.writeString(this.errorType);
    }

    /**
     * Leaves handler, unBinder, statusCallback and channelList unset, since they are not part of
     * the parcel.
     */
    public FaceAuthTask(Parcel in) {
        this.uuid = in.readString();
        this.scenario = in.readInt();
        this.id_no = in.readString();
        this.user_name = in.readString();
        this.pay_no = in.readString();
        this.getResultRetryTimes = in.readInt();
        this.ocrAuthParam = in.readParcelable(OcrAuthParamEntity.class.getClassLoader());
        this.call_back = in.readString();
        this.ocrInfo = in.readString();
        this.getResult = in.readByte() != 0;
        this.success = in.readByte() != 0;
        this.errorType = in.readString();
    }

    public static final Parcelable.Creator<FaceAuthTask> CREATOR = new Parcelable.Creator<FaceAuthTask>() {
        @Override
        public FaceAuthTask createFromParcel(Parcel source) {
            return new FaceAuthTask(source);
        }

        @Override
        public FaceAuthTask[] newArray(int size) {
            return new FaceAuthTask[size];
        }
    };

    public int getScenario() {
        return scenario;
    }

    public String getId_no() {
        return id_no;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getPayno() {
        return pay_no;
    }

    public String getUuid() {
        return uuid;
    }

    public String getCall_back() {
        return call_back;
    }

    public String getOcrInfo() {
        return ocrInfo;
    }

    public boolean isGetResult() {
        return getResult;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getErrorType() {
        return errorType;
    }

    /**
     * Must be set before start for the list to reach the pre-auth request; null is passed through
     * unchanged.
     */
    public void setChannelList(ArrayList<String> channelList) {
        this.channelList = channelList;
    }

    @Override
    public String toString() {
        return "FaceAuthTask{" +
                "uuid='" + uuid + '\'' +
                ", scenario=" + scenario +
                ", id_no='" + id_no + '\'' +
                ", user_name='" + user_name + '\'' +
                ", pay_no='" + pay_no + '\'' +
                ", call_back='" + call_back + '\'' +
                ", ocrInfo='" + ocrInfo + '\'' +
                ", success=" + success + '\'' +
                ", errorType=" + errorType + '\'' +
                ", getResult=" + getResult +
                '}';
    }
}
