/*
 * Starts in-app calls to another customer through a server relay. Most entry points end in
 * startCallInternal. It records the target, shows a progress dialog and fetches call info with an
 * stag, falling back to StagManager's when none is given. On a successful, non-error response it
 * shows a popup that lets the user dial the returned number and reports the call id to an optional
 * callback. The checkAndStart variants first require login and refuse calls to oneself. The
 * singleton also binds itself to the RxEvents bus so that posted Intents can start calls.
 */
package com.cyrotec.app.business.call.manager;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.call.api.CallApi;
import com.cyrotec.app.business.call.interfaces.ICallTransferManager;
import com.cyrotec.app.business.call.utils.CallUtil;
import com.cyrotec.app.business.call.utils.ContactsUtil;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.business.popup.PopupViewManager;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.StagManager;
import com.cyrotec.app.internet.api.DataResponse;
import com.cyrotec.app.internet.api.IAPICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.mass.AppPreferences;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.ui.dialog.DialogHelper;

import java.util.ArrayList;

public class CallTransferManager implements ICallTransferManager {
    private static final int MAX_POPUP_ARGS = 2;
    private static CallTransferManager instance;
    public static final String CHATTING = "chatting";
    public static final String SUPPLY_DETAIL = "supply_detail";
    public static final String PURCHASE_BID = "purchase_bid";
    public static final String BID_DETAIL = "bid_detail";
    public static final String USER_GUIDE = "user_guide";
    public static final String PURCHASE_DETAIL = "purchase_detail";

    /**
     * Only set and read through the tag accessors; nothing in this class uses these values.
     */
    private String sourceTag;
    private String extraTag;

    /**
     * The target of the latest call attempt. It is overwritten on every startCallInternal, even
     * when that request later fails.
     */
    private String relatedId;
    private long customerId;


    private CallTransferManager() {
        // Runs once, because the constructor is reached only through getInstance. The generated
        // binder then delivers tagged Intents to onEvent.
        RxEvents.getInstance().binding(this);
    }

    public static CallTransferManager getInstance() {
        // Lazy creation. The second null check inside the lock stops two first-time callers from
        // both constructing an instance.
        if (instance == null) {
            synchronized (CallTransferManager.class) {
                if (instance == null) {
                    instance = new CallTransferManager();
                }
            }
        }
        return instance;
    }

    /**
     * 应用内部通话入口（需要统一处理）
     */
    @Override
    public void startCall(Context context, String source, String relatedId, long toCustomerId) {
        // An empty stag makes startCallInternal fall back to StagManager.getStag().
        startCallInternal(context, source, relatedId, toCustomerId, "", null);
    }

    public void startCallWithExtra(Context context, String source, String relatedId, long toCustomerId, String stag) {
        startCallInternal(context, source, relatedId, toCustomerId, stag, null);
    }

    public interface CallKickCallback {
        void onCallKicked(long callId);
    }

    public void startCallInternal(Context context, String source, String relatedId, long toCustomerId, String stag, final CallKickCallback callback) {
        // String concatenation turns a null relatedId into the text "null" in the tracked event.
        StatServiceUtil.trackEvent(new String[]{"ymt_call", "related_id", relatedId + "", "select", source});
        this.relatedId = relatedId;
        this.customerId = toCustomerId;
        // A non-Activity context cannot host the dialog, so the app's current activity is used
        // instead.
        if (context instanceof Activity) {
            DialogHelper.showProgressDialog((Activity) context);
        } else {
            DialogHelper.showProgressDialog(BaseYMTApp.getApp().getCurrentActivity());
        }
        // A null or empty stag means the global stag; for example, "" becomes
        // StagManager.getStag().
        final String realStag = TextUtils.isEmpty(stag) ? StagManager.getStag() : stag;
        API.fetch(new CallApi.CallInfoRequest(source, relatedId, toCustomerId), new IAPICallback<CallApi.CallInfoResponse>() {
            @Override
            public void receivedResponse(IAPIRequest iapiRequest, DataResponse<CallApi.CallInfoResponse> dataResponse) {
                // The dialog is dismissed before any check, so a failed or error response also
                // clears it.
                DialogHelper.dismissProgressDialog();
                // A failed request, missing data or an error status ends silently: no popup and no
                // callback.
                if (dataResponse != null && dataResponse.success && dataResponse.responseData != null) {
                    CallApi.CallInfoResponse response = dataResponse.responseData;
                    if (!response.isStatusError()) {
                        // The phone number is passed both as the displayed number and as
                        // dialCallNumber. The popup dials the `number` argument.
                        showCallPopup(context, response.phone, response.dialog_msg, response.handle_type, response.phone);
                        // Reached only on a response that is not an error, with the server's call
                        // id.
                        if (callback != null) {
                            callback.onCallKicked(response.id);
                        }
                    }
                }
            }

            @Override
            public void completedResponse(IAPIRequest iapiRequest, DataResponse<CallApi.CallInfoResponse> dataResponse) {

            }
        }, realStag);
    }


    private void showCallPopup(final Context context, final String number, final ArrayList<String> dialogMessages, int handleType,
                               final String dialCallNumber) {
        // The title defaults to the number. Example: messages ["Tip"] give title "Tip" and text
        // ""; ["A","B","C"] give title "A" and text "B", and later entries are ignored.
        String title = number;
        String text = "";
        if (dialogMessages != null && dialogMessages.size() > 0) {
            title = dialogMessages.get(0);
            text = dialogMessages.size() > 1 ? dialogMessages.get(1) : "";
        }

        // Any handleType other than 1 or 10 shows nothing, so the user gets no way to dial.
        switch (handleType) {
            // Confirm dialog: cancel only dismisses it, while the dial button dismisses it and
            // then dials the number.
            case 1:      //1: 弹窗告知
                PopupViewManager.getInstance().showConfirmDialog(context, title, text, false,
                        "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, "打给对方", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                CallUtil.dialNumber(context, number);
                            }
                        });
                break;
            // Float window whose action dials the number through dialCall.
            case 10:    //10: 浮窗提示
                PopupViewManager.getInstance().showFloatWindow(context, title, text, MAX_POPUP_ARGS, () -> {
                    dialCall(context, number);
                });
                break;
        }
    }

    private static void dialCall(Context context, String number) {
        CallUtil.dialNumber(context, number);
    }

    @Override
    public void setSourceTag(String tag) {
        this.sourceTag = tag;
    }

    @Override
    public String getSourceTag() {
        return sourceTag;
    }

    @Override
    public String getExtraTag() {
        return extraTag;
    }

    @Override
    public void setExtraTag(String tag) {
        this.extraTag = tag;
    }

    public long getCustomerId() {
        return customerId;
    }

    public String getRelatedId() {
        return relatedId;
    }

    public void onEvent(Intent intent) {
        handleCallIntent(intent);
    }

    /**
     * 接受外部指令，完成拨号动作
     */
    private void handleCallIntent(Intent intent) {
        // Missing extras give null strings and a customer id of 0.
        String source = intent.getStringExtra("source");
        String relatedId = intent.getStringExtra("related_id");
        long toCustomerId = intent.getLongExtra("to_customer_id", 0L);
        // A bus event carries no context, so the current activity is used.
        startCall(BaseYMTApp.getApp().getCurrentActivity(), source, relatedId, toCustomerId);
    }

    /**
     * 处理拨打电话之前检查登录状态，
     */
    public void checkAndStartCallWithExtra(Context context, String source, String relatedId, long toCustomerId, String stag, CallTransferManager.CallKickCallback callback) {
        // When logged out, the stored preference picks the flow: 1 opens SMS login, any other
        // value the normal login. Either way the call is dropped, not resumed afterwards.
        if (!BaseYMTApp.getApp().getPhoneInfo().isLogin()) {
            int sellerCallLoginType = AppPreferences.getInstance().getPreferences().getInt("seller_call_login_type", 0);
            if (sellerCallLoginType == 1) {
                PluginWorkHelper.openCallSmsLogin();
            } else {
                BaseYMTApp.getApp().getPhoneInfo().goLogin("", context);
            }
            return;
        }
        // Calling oneself is refused with an alert and no server request.
        if (isSelfCall(toCustomerId)) {
            DialogHelper.showAlertDialog(BaseYMTApp.getApp().getCurrentActivity(), "温馨提示", "不能打电话给自己哦~");
            return;
        }
        // getInstance returns this same singleton, so this equals calling startCallInternal
        // directly.
        CallTransferManager.getInstance().startCallInternal(context, source, relatedId, toCustomerId, stag, callback);
    }


    /**
     * 处理拨打电话之前检查登录状态，检查需要同步联系人
     */
    public void checkAndStartCallWithContacts(Context context, String source, String relatedId, long toCustomerId, String stag, CallTransferManager.CallKickCallback callback) {

        if (!BaseYMTApp.getApp().getPhoneInfo().isLogin()) {
            int sellerCallLoginType = AppPreferences.getInstance().getPreferences().getInt("seller_call_login_type", 0);
            if (sellerCallLoginType == 1) {
                PluginWorkHelper.openCallSmsLogin();
            } else {
                BaseYMTApp.getApp().getPhoneInfo().goLogin("", context);
            }
            return;
        }
        if (isSelfCall(toCustomerId)) {
            DialogHelper.showAlertDialog(BaseYMTApp.getApp().getCurrentActivity(), "温馨提示", "不能打电话给自己哦~");
            return;
        }

        // When contacts still need syncing, the permission guide opens with CALL_REQUEST_CODE and
        // the call is not started here.
        if (ContactsUtil.needsContactSync()) {
            PluginWorkHelper.openContactsPermissionGuide(CallTransferManager.CALL_REQUEST_CODE);
        } else {
            CallTransferManager.getInstance().startCallInternal(context, source, relatedId, toCustomerId, stag, callback);
        }
    }


    /**
     * 处理拨打电话之前检查登录状态，不检查联系人
     */
    public void startCallWithCallback(Context context, String source, String relatedId, long toCustomerId, CallTransferManager.CallKickCallback callback) {
        // Passes an empty stag, so the global stag is used, and goes through the login and
        // self-call checks.
        checkAndStartCallWithExtra(context, source, relatedId, toCustomerId, "", callback);
    }

    public void checkAndStartCall(Context context, String source, String relatedId, long toCustomerId) {
        checkAndStartCallWithExtra(context, source, relatedId, toCustomerId, "", null);
    }


    /**
     * 判断是否自己打电话给自己
     */
    private boolean isSelfCall(long toCustomerId) {
        // Compares the decimal string of the id with the stored id string. For example, 123
        // matches "123", but not "0123".
        return String.valueOf(toCustomerId).equals(BaseYMTApp.getApp().getUserInfo().getCustomerId());
    }

    /**
     * Identifies the result coming back from the contacts permission guide.
     */
    public static final int CALL_REQUEST_CODE = 5725;

    /**
     * Calls a user through the relay (same as startCall).
     */
    public void call(Context context, String source, String relatedId, long toCustomerId) {
        // Goes straight to the relay request, without the login or self-call checks.
        startCall(context, source, relatedId, toCustomerId);
    }

    /**
     * Dials a known number directly, asking for the call permission first.
     */
    public void callPhone(Context context, String phoneNumber, String source, long relatedId) {
        // Dials the given number directly; no server lookup or relay popup is involved.
        CallUtil.callWithPermission(context, phoneNumber);
    }

    /**
     * Keeps the caller's stag and callback and applies the login and self-call checks.
     */
    public void callWithPermissionCheck(Context context, String source, String relatedId, long toCustomerId, String stag, CallKickCallback callback) {
        checkAndStartCallWithExtra(context, source, relatedId, toCustomerId, stag, callback);
    }

    /**
     * Starts a relay call about an object (e.g. a supply): the server is told of the call and
     * answers the number to dial.
     */
    public void callAndNotifyServer(Context context, String source, String relatedId, long objectId, String stag, CallKickCallback callback) {
        // objectId is sent as the target customer id of the call-info request, and the login and
        // self-call checks are skipped.
        startCallInternal(context, source, relatedId, objectId, stag, callback);
    }
}
