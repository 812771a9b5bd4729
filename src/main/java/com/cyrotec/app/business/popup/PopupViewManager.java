/*
 * Shows server-described popups in the current activity, choosing a dialog, float window, toast or
 * broadcast from the entity's show_type. JSON enters through showPopupJson, either called directly
 * or reached through the bus binding made in the private constructor. It waits while the launch
 * activity is in front, parses the JSON, drops entities that have no payload or are over their
 * per-id display limit, then runs dispatchPopup on the main thread. showCommonPopup dispatches an
 * already parsed entity unless a tracked dialog is showing in the same activity. The dialog field
 * tracks the last such dialog, and the click listeners built here record stats and may route,
 * finish activities or call the server.
 */
package com.cyrotec.app.business.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.CommonPopUpLimitPrefrences;
import com.cyrotec.app.business.common.manager.BidPushManager;
import com.cyrotec.app.business.common.manager.TradingEvaluationManager;
import com.cyrotec.app.business.common.util.TimeUtil;
import com.cyrotec.app.business.popup.api.RequestCallbackApi;
import com.cyrotec.app.business.popup.apiEntity.CommonPopupEntity;
import com.cyrotec.app.business.popup.dialog.BottomDrawerPopUp;
import com.cyrotec.app.business.popup.dialog.ComplainDialog;
import com.cyrotec.app.business.popup.dialog.ExperienceGradeDialog;
import com.cyrotec.app.business.popup.dialog.MarketBuyPopUp;
import com.cyrotec.app.business.popup.dialog.OrderPopUpDialog;
import com.cyrotec.app.business.popup.dialog.PopupMultiPublishDialog;
import com.cyrotec.app.business.popup.dialog.PopupNotify;
import com.cyrotec.app.business.popup.dialog.PopupViewConfirmDialog;
import com.cyrotec.app.business.popup.dialog.PopupViewFloatCallWindow;
import com.cyrotec.app.business.popup.dialog.PopupViewFloatWindow;
import com.cyrotec.app.business.popup.dialog.PopupViewImage;
import com.cyrotec.app.business.popup.dialog.PopupViewLinkDialog;
import com.cyrotec.app.business.popup.dialog.PopupWebViewShareDialog;
import com.cyrotec.app.business.popup.dialog.QualityMatchBuyerEntryDialog;
import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.dialog.NormalDialogBuild;
import com.cyrotec.app.ui.toast.ExperienceValueToast;
import com.cyrotec.app.ui.toast.ToastUtil;
import com.cyrotec.app.ui.view.CommonPopupView;
import com.cyrotec.app.util.JsonHelper;
import com.cyrotec.app.util.OSUtil;
import com.cyrotec.app.utils.ListUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 全局弹框管理器：根据 show_type 展示服务端下发的通用弹框
 */
public class PopupViewManager {

    /**
     * These are the show_type codes matched by the switch in dispatchPopup; follow each case body
     * for what it actually opens. SHOW_TYPE_BOTTOM_DRAWER, SHOW_TYPE_CLOSE_DIALOG and
     * SHOW_TYPE_FLOAT_WINDOW have no case there, so entities with those codes pass every check and
     * then show nothing.
     */
    private static final int SHOW_TYPE_LINK_JUMP = 100;
    private static final int SHOW_TYPE_SINGLE_LINK = 200;
    private static final int SHOW_TYPE_DOUBLE_LINK_DIALOG = 205;
    private static final int SHOW_TYPE_LINK_CALLBACK_DIALOG = 206;
    private static final int SHOW_TYPE_FLOAT_CALL_WINDOW = 207;
    private static final int SHOW_TYPE_EXPERIENCE_GRADE = 208;
    private static final int SHOW_TYPE_NOTIFY = 209;
    private static final int SHOW_TYPE_EXPERIENCE_VALUE = 210;
    private static final int SHOW_TYPE_LINK_DIALOG = 201;
    private static final int SHOW_TYPE_CONFIRM = 202;
    private static final int SHOW_TYPE_IMAGE = 203;
    private static final int SHOW_TYPE_TEXT = 204;
    private static final int SHOW_TYPE_BOTTOM_DRAWER = 300;
    private static final int SHOW_TYPE_CLOSE_DIALOG = 301;
    private static final int SHOW_TYPE_FLOAT_WINDOW = 302;
    public static final int SHOW_TYPE_ACTIVITY_DIALOG = 303;
    private static final int SHOW_TYPE_BID_PUSH = 401;

    private static final int SHOW_TYPE_COMMON_UI = 403;
    private static final int SHOW_TYPE_ALT_LINK = 404;

    private static final int SHOW_TYPE_COMPLAIN = 406;
    private static final int SHOW_TYPE_ORDER = 407;
    public static final int SHOW_TYPE_QUALITY_MATCH = 408;
    public static final int SHOW_TYPE_MARKET_BUY = 409;
    /**
     * 4021, 4022 and 4023 share one case with SHOW_TYPE_QUALITY_MATCH. That case forwards
     * show_type so the evaluation dialog can tell the four apart.
     */
    public static final int SHOW_TYPE_MARKET_BUY_DEFAULT = 4021;
    public static final int SHOW_TYPE_MARKET_BUY_PARAM = 4022;
    public static final int SHOW_TYPE_MARKET_BUY_TITLE = 4023;
    public static final int SHOW_TYPE_MARKET_BUY_EXTRA = 410;
    public static final int SHOW_TYPE_WEB_SHARE = 412;
    public static final int SHOW_TYPE_CALL_DIALOG = 413;
    public static final int SHOW_TYPE_MULTI_PUBLISH = 414;

    /**
     * Local broadcast action sent by the SHOW_TYPE_ALT_LINK case. EXTRA_PAGE_FROM carries the
     * simple class name of the activity in front when it is sent.
     */
    public static final String ACTION_SHOW_BUY_HINT = "com.cyrotec.app.mass.SHOW_BUY_HINT";
    public static final String EXTRA_PAGE_FROM = "page_from";

    /**
     * Bus tag, matched by exact string. The binder for this class listens for String payloads
     * under it, and dispatchPopup also posts every entity it handles under it, so keep the value
     * exactly as written.
     */
    public static final String EVENT_SHOW_COMMON_POPUP = "SHOW_COMMON_POUP";


    public static final String MAIN_PAGE_AD = "main_page_ad";
    public static final String SELLER_PAGE_AD = "seller_page_ad";
    public static final String SEARCH_SUPPLY_AD = "search_supply_ad";

    /**
     * STATE_NONE (1) is used in several ways below. It is the index of the second link, the
     * payload callback value that turns on server callbacks, and the grade-only flag in
     * showExperienceReward. STATE_NONE - 1 (0) is the launch-activity result of getActivityState.
     */
    private static final int STATE_NONE = 1;
    private static final int STATE_OTHER_ACTIVITY = 1;
    private static final int STATE_TWO = 2;
    private static final int STATE_TEN = 10;
    private static final int STATE_THREE = 3;
    /**
     * 0. It is compared with the payload flag in showExperienceReward, and showParseError adds 2
     * to it for its release-type threshold.
     */
    private static final int RELEASE_NONE = 0;
    /**
     * Action names sent to the server by sendCallback: close for the handler built from a null
     * link, jump for handlers built from a real link.
     */
    private static final String ACTION_CLOSE = "close";
    private static final String ACTION_JUMP = "jump";
    /**
     * Separator for the link text in the SHOW_TYPE_SINGLE_LINK case. String.split reads it as a
     * regex, but it contains no special characters, so it matches literally.
     */
    private static final String TEXT_SEPARATOR = "&&";

    /**
     * Created lazily by getInstance. Constructing it also binds it to the bus, so it should be
     * reached only through getInstance.
     */
    public static PopupViewManager instance;


    public static PopupViewManager getInstance() {
        // When PatchProxy.isSupport finds a redirect registered in patchRedirect, the call is
        // forwarded through accessDispatch and the body below is skipped. Most methods in this
        // class begin with the same guard.
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 2087, new Class[0], PopupViewManager.class)) {
            return (PopupViewManager) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 2087, new Class[0], PopupViewManager.class);
        }
        // The first call constructs the manager, which also makes its bus binding. Later calls
        // return the same object.
        if (instance == null) {
            instance = new PopupViewManager();
        }
        return instance;
    }

    public static ChangeQuickRedirect patchRedirect;
    public WeakReference<Dialog> dialogRef;
    /**
     * Hash of the activity that was current when showCommonPopup last dispatched. It lets a new
     * popup through when another activity is in front, even if the older dialog still reports
     * showing.
     */
    int activityHashCode;
    /**
     * The dialog most recently shown by a dispatchPopup case that assigns it. Its dismiss listener
     * resets it to null, and so does a failed dispatch. Cases that do not assign it leave the
     * previous value in place, so it only reflects some popup kinds.
     */
    Dialog dialog;

    private PopupViewManager() {
        // Passes this object to RxEvents.binding so bus events can reach it.
        // PopupViewManager$$EventBinder shows the subscription built for this class.
        RxEvents.getInstance().binding(this);
    }

    /**
     * 通用弹窗分发逻辑
     */
    public void showCommonPopup(final CommonPopupEntity commonPopupEntity) {
        if (PatchProxy.isSupport(new Object[]{commonPopupEntity}, this, patchRedirect, false, 2088, new Class[]{CommonPopupEntity.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{commonPopupEntity}, this, patchRedirect, false, 2088, new Class[]{CommonPopupEntity.class}, Void.TYPE);
            return;
        }
        // The entity itself must be non-null; entities without a payload are ignored. The work is
        // posted to the current activity's UI thread, so this can be called from any thread, but a
        // current activity must exist at call time.
        if (commonPopupEntity.pop_payload != null) {
            int finalPriority = commonPopupEntity.pop_payload.priority;
            BaseYMTApp.getApp().getCurrentActivity().runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 2142, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 2142, new Class[0], Void.TYPE);
                        return;
                    }
                    try {
                        // Dispatches when no tracked dialog is showing, or when the activity in
                        // front differs from the one recorded at the previous dispatch. Example: a
                        // dialog is up in activity A and the user moves to B; the next entity is
                        // dispatched because the hashes differ. In A with the dialog still up, it
                        // is dropped. This path does not apply the display limit checked in
                        // showPopupJson.
                        if ((dialog == null || !dialog.isShowing()) || BaseYMTApp.getApp().getCurrentActivity().hashCode() != activityHashCode) {
                            dispatchPopup(commonPopupEntity);
                            // The hash is recorded after dispatch, so the next call compares
                            // against the activity that received this popup.
                            activityHashCode = BaseYMTApp.getApp().getCurrentActivity().hashCode();
                        }
                    } catch (Exception e) {
                        // Exceptions from the showing check or from dispatch are logged here and
                        // the popup is dropped. dispatchPopup also catches its own errors.
                        LocalLog.log(e, "com/cyrotec/app/business/popup/PopupViewManager$1");
                    }
                }
            });
        }
    }


    public void showPopupJson(String json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, patchRedirect, false, 2089, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{json}, this, patchRedirect, false, 2089, new Class[]{String.class}, Void.TYPE);
            return;
        }

        // State 0 (launch activity in front) re-runs this method after 1000 ms through
        // retryShowPopup. This repeats every second for as long as the launch activity stays in
        // front. State -1 (no usable activity) drops the JSON without a retry.
        if (getActivityState() == 0) {
            // The retry is posted to the main looper, so it runs on the main thread whichever
            // thread this was called from.
            new Handler(Looper.getMainLooper()).postDelayed(() -> retryShowPopup(json), 1000L);
            return;
        } else if (getActivityState() == -1) return;


        // JsonHelper.fromJson runs immediately on the calling thread, because the argument to
        // Observable.just is evaluated before the chain exists. Only the two filters run on the
        // computation scheduler. hasPayload drops null or payload-less entities; checkDisplayLimit
        // drops entities over their limit and records a display for those that pass. dispatchPopup
        // then runs on the main thread, and errors signalled in the chain go to showParseError
        // with the raw JSON.
        Observable.just(JsonHelper.fromJson(json, CommonPopupEntity.class))
                .subscribeOn(Schedulers.computation())
                .filter(commonPopupEntity -> PopupViewManager.hasPayload(commonPopupEntity))
                .filter(commonPopupEntity -> checkDisplayLimit(commonPopupEntity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(commonPopupEntity -> dispatchPopup(commonPopupEntity),
                        e -> PopupViewManager.showParseError(json, e));
    }

    private void retryShowPopup(String json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, patchRedirect, false, 2139, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{json}, this, patchRedirect, false, 2139, new Class[]{String.class}, Void.TYPE);
            return;
        }

        // Re-enters showPopupJson so the activity state is checked again on each retry.
        showPopupJson(json);
    }

    private static Boolean hasPayload(CommonPopupEntity commonPopupEntity) {
        if (PatchProxy.isSupport(new Object[]{commonPopupEntity}, null, patchRedirect, true, 2138, new Class[]{CommonPopupEntity.class}, Boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{commonPopupEntity}, null, patchRedirect, true, 2138, new Class[]{CommonPopupEntity.class}, Boolean.class);
        }
        // Returns a boxed Boolean for the filter. It is false for a null entity or for one without
        // pop_payload, which is what protects the later pop_payload dereferences.
        return commonPopupEntity != null && commonPopupEntity.pop_payload != null;
    }

    private Boolean checkDisplayLimit(CommonPopupEntity json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, patchRedirect, false, 2137, new Class[]{CommonPopupEntity.class}, Boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{json}, this, patchRedirect, false, 2137, new Class[]{CommonPopupEntity.class}, Boolean.class);
        }
        // Runs only after hasPayload, so pop_payload is non-null here. A true result already
        // counts as a display, even if the popup later fails to appear.
        return canShowPayload(json.pop_payload);
    }

    private static void showParseError(String json, Throwable e) {
        if (PatchProxy.isSupport(new Object[]{json, e}, null, patchRedirect, true, 2136, new Class[]{String.class, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{json, e}, null, patchRedirect, true, 2136, new Class[]{String.class, Throwable.class}, Void.TYPE);
            return;
        }
        // Release types below 2 show the raw JSON in a toast. Every other release type only writes
        // the stack trace to xlog under the tag throwable.
        if (BaseYMTApp.getApp().getReleaseType() < RELEASE_NONE + 2) {
            ToastUtil.show((CharSequence) ("弹框数据格式错误，无法弹出\n" + json));
        } else {
            com.tencent.mars.xlog.Log.w("throwable", Log.getStackTraceString(e));
        }
    }

    public int getActivityState() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 2090, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 2090, new Class[0], Integer.TYPE);
        }
        Activity ref = BaseYMTApp.getApp().getCurrentActivity();
        // Returns -1 when there is no current activity, when its window is not active, or when it
        // is destroyed. showPopupJson drops the popup on this value.
        if (ref == null || !ref.getWindow().isActive() || ref.isDestroyed()) return -1;

        // Classes are compared with ==, so only the exact launch activity class yields 0; a
        // subclass of it yields 1.
        if (ref.getClass() == BaseYMTApp.getApp().getLaunchActivity())
            return STATE_NONE - 1;

        return STATE_NONE;
    }

    /***
     * 处理弹框
     */
    final void dispatchPopup(final CommonPopupEntity commonPopupEntity) {
        if (PatchProxy.isSupport(new Object[]{commonPopupEntity}, this, patchRedirect, false, 2091, new Class[]{CommonPopupEntity.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{commonPopupEntity}, this, patchRedirect, false, 2091, new Class[]{CommonPopupEntity.class}, Void.TYPE);
            return;
        }
        // Null entities are ignored. Most cases below dereference pop_payload without checking it,
        // so callers must pass entities that have one. showPopupJson filters for this and
        // showCommonPopup checks it.
        if (commonPopupEntity == null) {
            return;
        }

        // Announces the entity on the bus under EVENT_SHOW_COMMON_POPUP before any view is built.
        // This happens even when the matching case then shows nothing or throws.
        RxEvents.getInstance().post(EVENT_SHOW_COMMON_POPUP, commonPopupEntity);

        final int show_type = commonPopupEntity.show_type;

        // The whole switch runs under one catch. Integer parsing of title or sub_title, casts of
        // content to String and missing list entries all throw, get logged below, and leave the
        // dialog field null.
        try {
            switch (show_type) {
                case SHOW_TYPE_IMAGE: {
                    // Needs at least one link. The first link's text is overwritten with 确定 on the
                    // entity itself. The second listener is built from a null link, so it works as
                    // the close handler: it tracks 关闭, dismisses, and sends an optional close
                    // callback.
                    if (commonPopupEntity.pop_payload.links != null && commonPopupEntity.pop_payload.links.size() > 0) {
                        commonPopupEntity.pop_payload.links.get(0).text = "确定";
                        // callback == STATE_NONE is true only when the payload's callback field
                        // equals 1. Only then do the clicks report to the server through
                        // sendCallback.
                        DialogInterface.OnClickListener leftListener = createDialogListener(commonPopupEntity.pop_payload.links.get
                                (0), commonPopupEntity.pop_payload.id, commonPopupEntity.pop_payload.callback == STATE_NONE);

                        DialogInterface.OnClickListener rightListener = createDialogListener(null, commonPopupEntity.pop_payload.id, commonPopupEntity.pop_payload.callback == STATE_NONE);
                        // There are two separate flags. isCloseable reads closeable from the
                        // content JSON and goes to the constructor, while pop_payload.cancelable
                        // controls back-key cancelling on the returned dialog.
                        boolean cancelable = isCloseable(commonPopupEntity);
                        dialog = showImagePopup(BaseYMTApp.getApp().getCurrentActivity(), cancelable, commonPopupEntity.pop_payload.content_url, leftListener, rightListener);
                        dialog.setCancelable(commonPopupEntity.pop_payload.cancelable);
                    }
                    break;
                }
                case SHOW_TYPE_COMPLAIN: {
                    // Parsed values: title must be an int customer uid, sub_title an int order id
                    // (for example 123 and 456), and content a String order type. Anything else
                    // throws into the outer catch before a dialog is built.
                    int customer_uid = Integer.parseInt(commonPopupEntity.pop_payload.title);
                    int order_id = Integer.parseInt(commonPopupEntity.pop_payload.sub_title);
                    String order_type = (String) commonPopupEntity.pop_payload.content;
                    dialog = showComplainDialog(BaseYMTApp.getApp().getCurrentActivity(), customer_uid, order_id, order_type);
                    break;
                }
                case SHOW_TYPE_ORDER: {

                    // The returned dialog is not stored in the dialog field. showCommonPopup's
                    // showing check therefore does not see it, and no dismiss listener is attached
                    // to it.
                    showOrderPopup(BaseYMTApp.getApp().getCurrentActivity(),
                            commonPopupEntity.pop_payload.content_url,
                            commonPopupEntity.pop_payload.title,
                            commonPopupEntity.pop_payload.sub_title,
                            (String) commonPopupEntity.pop_payload.content,
                            commonPopupEntity.pop_payload.links);

                    break;
                }
                case SHOW_TYPE_QUALITY_MATCH:
                case SHOW_TYPE_MARKET_BUY_DEFAULT:
                case SHOW_TYPE_MARKET_BUY_PARAM:
                case SHOW_TYPE_MARKET_BUY_TITLE: {
                    // The payload content is serialized back to JSON and passed with show_type,
                    // which is how the four codes of this case stay distinguishable downstream.
                    TradingEvaluationManager.getInstance().showEvaluateDialog(JsonHelper.toJson(commonPopupEntity.pop_payload.content), null, show_type, null);
                    break;
                }
                case SHOW_TYPE_MARKET_BUY: {
                    // The stat event is sent before the showing check, so it is counted even when
                    // this popup is skipped because a tracked dialog is still up.
                    StatServiceUtil.trackEvent("quality_match_buyer_entry", "function", "show");
                    if (dialog != null && dialog.isShowing()) {
                        break;
                    }
                    // The whole payload goes to the dialog; the field is set before show, so the
                    // dismiss listener below is attached to it.
                    dialog = new QualityMatchBuyerEntryDialog(BaseYMTApp.getApp().getCurrentActivity(), commonPopupEntity.pop_payload);
                    dialog.show();
                    break;
                }
                case SHOW_TYPE_MARKET_BUY_EXTRA: {
                    if (dialog != null && dialog.isShowing()) {
                        break;
                    }
                    MarketBuyPopUp up = new MarketBuyPopUp(BaseYMTApp.getApp().getCurrentActivity());
                    // content is turned into text with toString and parsed as a JSON object; a
                    // parse failure falls to the outer catch. business_type and payload are read
                    // with optString, so a missing key gives an empty string.
                    JSONObject json = NBSJSONObjectInstrumentation.init(commonPopupEntity.pop_payload.content.toString());
                    dialog = up;
                    up.show(json.optString("business_type"), json.optString("payload"));
                    break;
                }
                case SHOW_TYPE_WEB_SHARE: {
                    // The target is the first link's URL, or an empty string when there are no
                    // links. showCallFloatWindow returns null when content cannot be read, which
                    // leaves the field null and shows nothing.
                    final String url = commonPopupEntity.pop_payload.links != null && commonPopupEntity.pop_payload.links.size() > 0
                            ? commonPopupEntity.pop_payload.links.get(0).target_url : "";
                    dialog = showCallFloatWindow(BaseYMTApp.getApp().getCurrentActivity(), commonPopupEntity.pop_payload.content, new PopupViewFloatCallWindow.ICommonPopupFloatWindowCountDown() {
                        public static ChangeQuickRedirect patchRedirect;

                        @Override
                        public void onCountDownFinish() {
                            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 2144, new Class[0], Void.TYPE)) {
                                PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 2144, new Class[0], Void.TYPE);
                                return;
                            }
                            com.tencent.mars.xlog.Log.i("call_dialog", "action_link>>" + url);
                            // An empty URL means the countdown ends with only a log line and no
                            // navigation.
                            if (!TextUtils.isEmpty(url)) {
                                com.tencent.mars.xlog.Log.i("call_dialog", "jump_to>>" + url);
                                YmtRouter.open(url);
                            }
                        }
                    });
                    break;
                }
                case SHOW_TYPE_CALL_DIALOG: {
                    Activity currentActivity = BaseYMTApp.getApp().getCurrentActivity();
                    // The whole entity goes to PopupWebViewShareDialog, which is shown and tracked
                    // in the dialog field.
                    dialog = new PopupWebViewShareDialog(currentActivity, commonPopupEntity);
                    dialog.show();
                    break;
                }
                case SHOW_TYPE_EXPERIENCE_VALUE: {
                    showExperienceReward(commonPopupEntity);
                    break;
                }
                case SHOW_TYPE_NOTIFY: {
                    showNotifyPopup(commonPopupEntity);
                    break;
                }

                case SHOW_TYPE_LINK_JUMP: {
                    int countdown = 0;
                    try {
                        // The countdown seconds come from content as a numeric string, so "5"
                        // gives 5. A non-numeric string is logged and leaves 0. A content value
                        // that is not a String fails the cast and aborts the case through the
                        // outer catch.
                        countdown = Integer.parseInt((String) commonPopupEntity.pop_payload.content);
                    } catch (NumberFormatException e) {
                        LocalLog.log(e, "com/ymt360/app/business/popup/PopupViewManager");
                        e.printStackTrace();
                    }
                    // The first link's URL, or empty when there are no links. It is opened only
                    // when the countdown finishes and the URL is non-empty.
                    final String url = commonPopupEntity.pop_payload.links != null && commonPopupEntity.pop_payload.links.size() > 0
                            ? commonPopupEntity.pop_payload.links.get(0).target_url : "";

                    dialog = showFloatWindow(BaseYMTApp.getApp().getCurrentActivity(), commonPopupEntity.pop_payload.title, commonPopupEntity.pop_payload.sub_title, countdown, new PopupViewFloatWindow.ICommonPopupFloatWindowCountDown() {
                        public static ChangeQuickRedirect patchRedirect;

                        @Override
                        public void onFinish() {
                            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 2143, new Class[0], Void.TYPE)) {
                                PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 2143, new Class[0], Void.TYPE);
                                return;
                            }
                            if (!TextUtils.isEmpty(url)) {
                                YmtRouter.open(url);
                            }
                        }
                    });
                    break;
                }
                case SHOW_TYPE_MULTI_PUBLISH: {
                    showMultiPublishPopup(commonPopupEntity);
                    break;
                }
                case SHOW_TYPE_LINK_DIALOG:
                case SHOW_TYPE_CONFIRM: {
                    // hasTitle is true only when content is the String "1". A number 1 in content
                    // is not equal to it, so the title flag stays false.
                    boolean hasTitle = "1".equals(commonPopupEntity.pop_payload.content);
                    // Link slots are 0 for left, 1 for right, and 2 for guide text and icon.
                    // Missing slots give empty texts, and createDialogListener turns a null link
                    // into the close handler. Example with two links: rightText is links[1].text,
                    // guideText and guideIcon stay empty, and the guide listener closes the
                    // dialog.
                    if (commonPopupEntity.pop_payload.links != null && commonPopupEntity.pop_payload.links.size() > 0) {

                        String leftText = commonPopupEntity.pop_payload.links.get(0).text;

                        String rightText = "";
                        if (commonPopupEntity.pop_payload.links.size() > 1) {
                            rightText = commonPopupEntity.pop_payload.links.get(1).text;
                        }
                        String guideText = "";
                        String guideIcon = "";
                        if (commonPopupEntity.pop_payload.links.size() > 2) {
                            guideText = commonPopupEntity.pop_payload.links.get(2).text;
                            guideIcon = commonPopupEntity.pop_payload.links.get(2).icon_url;
                        }

                        DialogInterface.OnClickListener leftListener = createDialogListener(commonPopupEntity.pop_payload.links.get
                                (0), commonPopupEntity.pop_payload.id, commonPopupEntity.pop_payload.callback == STATE_NONE);

                        DialogInterface.OnClickListener rightListener = createDialogListener(commonPopupEntity.pop_payload.links.size
                                () > 1 ? commonPopupEntity.pop_payload.links.get(1) : null, commonPopupEntity.pop_payload.id, commonPopupEntity.pop_payload.callback == STATE_NONE);

                        DialogInterface.OnClickListener guideListener = createDialogListener(commonPopupEntity.pop_payload.links.size
                                () > 2 ? commonPopupEntity.pop_payload.links.get(2) : null, commonPopupEntity.pop_payload.id, commonPopupEntity.pop_payload.callback == STATE_NONE);

                        // setGuide is applied after showConfirmDialog has already shown the
                        // dialog. Its return value becomes the tracked dialog.
                        dialog = showConfirmDialog(BaseYMTApp.getApp().getCurrentActivity(), commonPopupEntity.pop_payload.title, commonPopupEntity.pop_payload.sub_title, hasTitle, leftText, leftListener, rightText, rightListener)
                                .setGuide(guideText, guideListener, guideIcon);

                        dialog.setCancelable(commonPopupEntity.pop_payload.cancelable);
                    }
                    break;
                }

                case SHOW_TYPE_ALT_LINK: {
                    // This case shows nothing itself. It sends a local broadcast naming the simple
                    // class of the activity in front, for any registered receiver to handle.
                    Intent intent = new Intent(ACTION_SHOW_BUY_HINT);
                    intent.putExtra(EXTRA_PAGE_FROM, BaseYMTApp.getApp().getCurrentActivity().getClass().getSimpleName());
                    LocalBroadcastManager.getInstance(BaseYMTApp.getApp().getCurrentActivity()).sendBroadcast(intent);
                    break;
                }
                case SHOW_TYPE_COMMON_UI: {
                    // sub_title must hold an int UI id, which is passed together with title to the
                    // app's common UI manager.
                    int commonUIId = Integer.parseInt(commonPopupEntity.pop_payload.sub_title);

                    BaseYMTApp.getApp().getCommonUIManager().showCommonUI(commonPopupEntity.pop_payload.title, commonUIId);
                    break;
                }
                case SHOW_TYPE_BID_PUSH: {
                    // title must hold an int user id, and sub_title is passed on unchanged as the
                    // trade type.
                    int user_id = Integer.parseInt(commonPopupEntity.pop_payload.title);
                    String trade_type = commonPopupEntity.pop_payload.sub_title;
                    BidPushManager.getInstance().sendPurchaseBroadcast(BaseYMTApp.getApp().getCurrentActivity(), user_id, trade_type);
                    break;
                }
                case SHOW_TYPE_EXPERIENCE_GRADE: {
                    // Code 208 opens the bottom drawer built by showBottomDrawer.
                    showBottomDrawer(commonPopupEntity);
                    break;
                }

                case SHOW_TYPE_SINGLE_LINK: {
                    if (commonPopupEntity.pop_payload.links != null && commonPopupEntity.pop_payload.links.size() > 0) {
                        String matchTextString = commonPopupEntity.pop_payload.links.get(0).text;
                        // The first link's text is split on &&, so "Buy&&now" gives left Buy and
                        // right now. Text without the separator, text with two or more separators,
                        // or null text leaves both parts empty.
                        String leftText = (matchTextString != null && matchTextString.split(TEXT_SEPARATOR).length == 2) ? matchTextString.split(TEXT_SEPARATOR)[0] : "";
                        String rightText = (matchTextString != null && matchTextString.split(TEXT_SEPARATOR).length == 2) ? matchTextString.split(TEXT_SEPARATOR)[1] : "";

                        DialogInterface.OnClickListener leftListener = createDialogListener(commonPopupEntity.pop_payload.links.get
                                (0), commonPopupEntity.pop_payload.id, commonPopupEntity.pop_payload.callback == STATE_NONE);
                        String buttonText = "";
                        DialogInterface.OnClickListener rightListener = null;
                        // A second link, at index STATE_NONE (1), supplies the button text and
                        // listener. Without it the button text is empty and the listener is null.
                        if (commonPopupEntity.pop_payload.links.size() > STATE_NONE) {
                            buttonText = commonPopupEntity.pop_payload.links.get(STATE_NONE).text;
                            rightListener = createDialogListener(commonPopupEntity.pop_payload.links.get(STATE_NONE), commonPopupEntity
                                    .pop_payload.id, commonPopupEntity.pop_payload.callback == STATE_NONE);
                        }
                        dialog = showLinkDialog(BaseYMTApp.getApp().getCurrentActivity(), commonPopupEntity.pop_payload.title, leftText, rightText, leftListener, buttonText, rightListener);
                        dialog.setCancelable(commonPopupEntity.pop_payload.cancelable);
                    }

                    break;
                }
                // Codes 204, 205 and 206 draw CommonPopupView layouts through helpers that do not
                // assign the dialog field.
                case SHOW_TYPE_TEXT:
                    showSingleButtonPopup(commonPopupEntity);
                    break;
                case SHOW_TYPE_DOUBLE_LINK_DIALOG:
                    showConfirmPopup(commonPopupEntity);
                    break;
                case SHOW_TYPE_LINK_CALLBACK_DIALOG:
                    showDoubleButtonPopup(commonPopupEntity);
                    break;

                case SHOW_TYPE_FLOAT_CALL_WINDOW: {
                    showPopup5(commonPopupEntity);
                    break;
                }
                case SHOW_TYPE_ACTIVITY_DIALOG: {
                    // Code 303 is skipped entirely on devices that OSUtil marks as special.
                    // Elsewhere it opens the normal dialog centered.
                    if (!OSUtil.getInstance().isSpecialDevice()) {
                        showPopupAtGravity(commonPopupEntity, Gravity.CENTER);
                    }
                    break;
                }
            }

            // Only the dialog held in the field gets this listener. Resetting the field on dismiss
            // is what lets showCommonPopup and the 409 and 410 cases show the next popup. If the
            // case did not assign the field, a previous dialog that is still showing gets the
            // listener again.
            if (dialog != null && dialog.isShowing()) {
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if (PatchProxy.isSupport(new Object[]{dialogInterface}, this, patchRedirect, false, 2145, new Class[]{DialogInterface.class}, Void.TYPE)) {
                            PatchProxy.accessDispatchVoid(new Object[]{dialogInterface}, this, patchRedirect, false, 2145, new Class[]{DialogInterface.class}, Void.TYPE);
                            return;
                        }
                        dialog = null;
                    }
                });
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/popup/PopupViewManager");
            // Reset so that a half-built dialog can never block later popups.
            dialog = null;
            e.printStackTrace();
        }
    }

    private void showMultiPublishPopup(CommonPopupEntity popupEntity) {
        if (PatchProxy.isSupport(new Object[]{popupEntity}, this, patchRedirect, false, 2092, new Class[]{CommonPopupEntity.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{popupEntity}, this, patchRedirect, false, 2092, new Class[]{CommonPopupEntity.class}, Void.TYPE);
            return;
        }
        CommonPopupEntity.PopPayloadEntity payloadEntity = popupEntity.pop_payload;
        // Requires a non-empty title, a non-empty sub_title and at least one link; otherwise it
        // logs data check fail and shows nothing. The dialog is a local variable, not the tracked
        // field.
        if (payloadEntity == null || TextUtils.isEmpty(payloadEntity.title) || TextUtils.isEmpty(payloadEntity.sub_title) || ListUtil.isEmpty(payloadEntity.links)) {
            LogUtil.log("showMultiPublishPop", "data check fail");
            return;
        }
        PopupMultiPublishDialog dialog = new PopupMultiPublishDialog(BaseYMTApp.getApp().getCurrentActivity(), payloadEntity.title, payloadEntity.sub_title, payloadEntity.links);
        dialog.show();
    }

    private void showNotifyPopup(CommonPopupEntity popupEntity) {
        if (PatchProxy.isSupport(new Object[]{popupEntity}, this, patchRedirect, false, 2093, new Class[]{CommonPopupEntity.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{popupEntity}, this, patchRedirect, false, 2093, new Class[]{CommonPopupEntity.class}, Void.TYPE);
            return;
        }
        CommonPopupEntity.PopPayloadEntity payloadEntity = popupEntity.pop_payload;
        // Same data check as showMultiPublishPopup, with a different log tag and a PopupNotify
        // view. This dialog is not tracked either.
        if (payloadEntity == null || TextUtils.isEmpty(payloadEntity.title) || TextUtils.isEmpty(payloadEntity.sub_title) || ListUtil.isEmpty(payloadEntity.links)) {
            LogUtil.log("showNotifyPop", "data check fail");
            return;
        }
        PopupNotify dialog = new PopupNotify(BaseYMTApp.getApp().getCurrentActivity(), payloadEntity.title, payloadEntity.sub_title, payloadEntity.links);
        dialog.show();
    }

    /**
     * 是否可以弹框：按弹出次数和时间间隔限制，可弹出时记录本次弹出
     */
    private synchronized boolean canShowPayload(CommonPopupEntity.PopPayloadEntity pop_payload) {
        if (PatchProxy.isSupport(new Object[]{pop_payload}, this, patchRedirect, false, 2094, new Class[]{CommonPopupEntity.PopPayloadEntity.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{pop_payload}, this, patchRedirect, false, 2094, new Class[]{CommonPopupEntity.PopPayloadEntity.class}, Boolean.TYPE);
        }
        // An empty id, a count of 0 or less, or a duration of 0 or less means there is no limit.
        // The method then returns true without recording anything.
        if (TextUtils.isEmpty(pop_payload.id) || pop_payload.count <= 0 || pop_payload.duration <= 0) {
            return true;
        }
        if (pop_payload != null) {
            int alreadyCount = CommonPopUpLimitPrefrences.getInstance().getCount(pop_payload.id);
            long lastShowTimestamp = CommonPopUpLimitPrefrences.getInstance().getLastTime(pop_payload.id);
            long duration = pop_payload.duration; //毫秒
            //天数间隔
            int duration_day = duration <= 86400000 ? 1 : (int) (duration / 86400000);

            // A display is allowed while fewer than count displays are stored for this id, and
            // either more than duration ms have passed since the last one or
            // TimeUtil.isOlderThanDays holds for duration_day. Example: count 3, stored 1,
            // duration 3600000, last shown 7200000 ms ago; 1 < 3 and 7200000 > 3600000, so it
            // passes and is recorded. With 3 stored it fails at any time.
            if (alreadyCount < pop_payload.count && (System.currentTimeMillis() - lastShowTimestamp > duration || TimeUtil.isOlderThanDays(lastShowTimestamp, duration_day))) {
                // The check records the display itself; synchronized makes the read, check and
                // record sequence atomic against other calls on this manager.
                CommonPopUpLimitPrefrences.getInstance().recordDisplay(pop_payload.id);
                return true;
            }
        }
        return false;
    }


    private void showPopup5(CommonPopupEntity commonPopupEntity) {
        if (PatchProxy.isSupport(new Object[]{commonPopupEntity}, this, patchRedirect, false, 2095, new Class[]{CommonPopupEntity.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{commonPopupEntity}, this, patchRedirect, false, 2095, new Class[]{CommonPopupEntity.class}, Void.TYPE);
            return;
        }
        // links must hold at least one entry, since get(0) on an empty list throws. The second
        // link, when present, gives the other button, and the image, title, subtitle and
        // cancelable flag come from the payload.
        if (commonPopupEntity == null || commonPopupEntity.pop_payload == null || commonPopupEntity.pop_payload.links == null)
            return;
        Activity activity = BaseYMTApp.getApp().getCurrentActivity();
        CommonPopupEntity.PopPayloadLinkEntity leftLink = commonPopupEntity.pop_payload.links.get(0);
        CommonPopupEntity.PopPayloadLinkEntity rightLink = commonPopupEntity.pop_payload.links.size() > STATE_NONE ? commonPopupEntity.pop_payload.links.get(STATE_NONE) : null;
        CommonPopupView.Popup_5.show(activity, commonPopupEntity.pop_payload.content_url, commonPopupEntity.pop_payload.title, commonPopupEntity.pop_payload.sub_title, leftLink.text, createClickListener(activity, leftLink, commonPopupEntity.pop_payload.id), rightLink == null ? null : rightLink.text, rightLink == null ? null : createClickListener(activity, rightLink, commonPopupEntity.pop_payload.id), commonPopupEntity.pop_payload.cancelable);
    }

    public void showPopup5Variant(CommonPopupEntity commonPopupEntity) {
        if (PatchProxy.isSupport(new Object[]{commonPopupEntity}, this, patchRedirect, false, 2096, new Class[]{CommonPopupEntity.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{commonPopupEntity}, this, patchRedirect, false, 2096, new Class[]{CommonPopupEntity.class}, Void.TYPE);
            return;
        }
        if (commonPopupEntity == null || commonPopupEntity.pop_payload == null || commonPopupEntity.pop_payload.links == null)
            return;
        final Activity activity = BaseYMTApp.getApp().getCurrentActivity();
        CommonPopupEntity.PopPayloadLinkEntity leftLink = commonPopupEntity.pop_payload.links.get(0);
        final CommonPopupEntity.PopPayloadLinkEntity rightLink = commonPopupEntity.pop_payload.links.size() > STATE_NONE ? commonPopupEntity.pop_payload.links.get(STATE_NONE) : null;
        // Same link layout as showPopup5, drawn by Popup_5_1.show instead of Popup_5.show.
        CommonPopupView.Popup_5_1.show(activity, commonPopupEntity.pop_payload.content_url, commonPopupEntity.pop_payload.title, commonPopupEntity.pop_payload.sub_title, leftLink.text, createClickListener(activity, leftLink, commonPopupEntity.pop_payload.id), rightLink == null ? null : rightLink.text, rightLink == null ? null : createClickListener(activity, rightLink, commonPopupEntity.pop_payload.id), commonPopupEntity.pop_payload.cancelable);
    }

    public void showPopupAtGravity(CommonPopupEntity commonPopupEntity, int gravity) {
        if (PatchProxy.isSupport(new Object[]{commonPopupEntity, new Integer(gravity)}, this, patchRedirect, false, 2097, new Class[]{CommonPopupEntity.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{commonPopupEntity, new Integer(gravity)}, this, patchRedirect, false, 2097, new Class[]{CommonPopupEntity.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (commonPopupEntity == null || commonPopupEntity.pop_payload == null || commonPopupEntity.pop_payload.links == null)
            return;
        Activity activity = BaseYMTApp.getApp().getCurrentActivity();
        CommonPopupEntity.PopPayloadLinkEntity leftLink = commonPopupEntity.pop_payload.links.get(0);
        CommonPopupEntity.PopPayloadLinkEntity rightLink = commonPopupEntity.pop_payload.links.size() > STATE_NONE ? commonPopupEntity.pop_payload.links.get(STATE_NONE) : null;
        // Maps the payload onto the single-button normal dialog. Link 0 gives the button text and
        // click action. The presence of link 1 turns on the top cancel control, and link 1's
        // action handles its tap. content_url is the top image, and show waits for the image-load
        // callback set in showNormalDialogWithStyle.
        showNormalDialogWithStyle(activity, commonPopupEntity.pop_payload.title, commonPopupEntity.pop_payload.sub_title, leftLink == null ? null : leftLink.text, leftLink == null ? null : createClickListener(activity, leftLink, commonPopupEntity.pop_payload.id), rightLink != null, rightLink == null ? null : createClickListener(activity, rightLink, commonPopupEntity.pop_payload.id), commonPopupEntity.pop_payload.content_url, gravity);
    }

    /***
     * 抽屉样式
     */
    private void showBottomDrawer(CommonPopupEntity commonPopupEntity) {
        if (PatchProxy.isSupport(new Object[]{commonPopupEntity}, this, patchRedirect, false, 2098, new Class[]{CommonPopupEntity.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{commonPopupEntity}, this, patchRedirect, false, 2098, new Class[]{CommonPopupEntity.class}, Void.TYPE);
            return;
        }
        if (commonPopupEntity == null || commonPopupEntity.pop_payload == null || commonPopupEntity.pop_payload.links == null)
            return;
        Activity activity = BaseYMTApp.getApp().getCurrentActivity();
        CommonPopupEntity.PopPayloadLinkEntity leftLink = commonPopupEntity.pop_payload.links.get(0);
        CommonPopupEntity.PopPayloadLinkEntity rightLink = commonPopupEntity.pop_payload.links.size() > STATE_NONE ? commonPopupEntity.pop_payload.links.get(STATE_NONE) : null;
        // Uses the same link layout as showPopup5: links[0] is required and links[1] is optional,
        // both bound to the payload id. The whole entity also goes to BottomDrawerPopUp.bind
        // before show.
        new BottomDrawerPopUp(activity).bind(commonPopupEntity, createClickListener(activity, leftLink, commonPopupEntity.pop_payload.id), rightLink != null ? createClickListener(activity, rightLink, commonPopupEntity.pop_payload.id) : null).show();
    }

    /***
     * 经验值提醒和升级弹框
     */
    private void showExperienceReward(CommonPopupEntity commonPopupEntity) {
        if (PatchProxy.isSupport(new Object[]{commonPopupEntity}, this, patchRedirect, false, 2099, new Class[]{CommonPopupEntity.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{commonPopupEntity}, this, patchRedirect, false, 2099, new Class[]{CommonPopupEntity.class}, Void.TYPE);
            return;
        }
        if (commonPopupEntity == null || commonPopupEntity.pop_payload == null) return;
        // flag 0 shows only the toast, and flag 1 shows only the grade dialog after 2000 ms. new
        // Handler() uses the calling thread's Looper; both entry paths reach this on the main
        // thread.
        if (commonPopupEntity.pop_payload.flag == RELEASE_NONE) {//只弹窗经验值
            showExperienceToast(commonPopupEntity);
        } else if (commonPopupEntity.pop_payload.flag == STATE_NONE) {//只弹出升级框
            new Handler().postDelayed(new Runnable() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 2146, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 2146, new Class[0], Void.TYPE);
                        return;
                    }
                    showExperienceGrade(commonPopupEntity);
                }
            }, 2000);

        } else {//两者都弹出，经验值先，升级后
            // Any other flag value shows the toast now and the grade dialog through the same 2000
            // ms delay.
            showExperienceToast(commonPopupEntity);
            new Handler().postDelayed(new Runnable() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 2147, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 2147, new Class[0], Void.TYPE);
                        return;
                    }
                    showExperienceGrade(commonPopupEntity);
                }
            }, 2000);
        }
    }

    /***
     * 加入经验值的提醒
     */
    private void showExperienceToast(CommonPopupEntity commonPopupEntity) {
        if (PatchProxy.isSupport(new Object[]{commonPopupEntity}, this, patchRedirect, false, 2100, new Class[]{CommonPopupEntity.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{commonPopupEntity}, this, patchRedirect, false, 2100, new Class[]{CommonPopupEntity.class}, Void.TYPE);
            return;
        }
        // Shows ex_value with ex_text. The payload was already checked for null by
        // showExperienceReward.
        ExperienceValueToast.show(commonPopupEntity.pop_payload.ex_value, commonPopupEntity.pop_payload.ex_text);
    }

    /***
     * 等级值弹框
     */
    final void showExperienceGrade(final CommonPopupEntity commonPopupEntity) {
        if (PatchProxy.isSupport(new Object[]{commonPopupEntity}, this, patchRedirect, false, 2101, new Class[]{CommonPopupEntity.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{commonPopupEntity}, this, patchRedirect, false, 2101, new Class[]{CommonPopupEntity.class}, Void.TYPE);
            return;
        }
        // The stat event is sent before the destroyed check. It is therefore counted even when the
        // dialog is skipped because the activity went away during the delay.
        StatServiceUtil.trackEvent("pop_up", "function", commonPopupEntity.pop_payload.id);
        final Activity activity = BaseYMTApp.getApp().getCurrentActivity();
        if (activity.isDestroyed()) return;
        ExperienceGradeDialog dialog = new ExperienceGradeDialog(activity);
        // The dialog is shown before bindData, so data is bound onto a dialog that is already
        // visible. content must be non-null for toString.
        dialog.show();
        dialog.bindData(commonPopupEntity.pop_payload.icon, commonPopupEntity.pop_payload.grade_icon, commonPopupEntity.pop_payload.title, commonPopupEntity.pop_payload.sub_title, commonPopupEntity.pop_payload.content.toString());
        // The dialog's login button runs handleGradeAction with this entity and dialog.
        dialog.setLoginListener(() -> handleGradeAction(commonPopupEntity, dialog));
    }

    private static void handleGradeAction(CommonPopupEntity commonPopupEntity, ExperienceGradeDialog dialog) {
        if (PatchProxy.isSupport(new Object[]{commonPopupEntity, dialog}, null, patchRedirect, true, 2135, new Class[]{CommonPopupEntity.class, ExperienceGradeDialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{commonPopupEntity, dialog}, null, patchRedirect, true, 2135, new Class[]{CommonPopupEntity.class, ExperienceGradeDialog.class}, Void.TYPE);
            return;
        }
        if (commonPopupEntity.pop_payload.links != null && commonPopupEntity.pop_payload.links.size() > 0) {

            // Only the first link matters. Action 0 dismisses the dialog, and any other action
            // opens its target_url while leaving the dialog up. Without links the button does
            // nothing.
            if (commonPopupEntity.pop_payload.links.get(0).action == 0) {
                dialog.dismiss();
            } else {
                YmtRouter.open(commonPopupEntity.pop_payload.links.get(0).target_url);
            }
        }
    }

    private boolean isCloseable(CommonPopupEntity commonPopupEntity) {
        if (PatchProxy.isSupport(new Object[]{commonPopupEntity}, this, patchRedirect, false, 2102, new Class[]{CommonPopupEntity.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{commonPopupEntity}, this, patchRedirect, false, 2102, new Class[]{CommonPopupEntity.class}, Boolean.TYPE);
        }
        // Returns true when there is no content, or when the content is not JSON object text. When
        // the content parses, optBoolean gives the closeable value, which is false if the key is
        // absent. Examples: null content gives true, {"closeable":true} gives true, and {} gives
        // false.
        boolean cancelable = true;
        if (commonPopupEntity.pop_payload != null && commonPopupEntity.pop_payload.content != null) {
            try {
                JSONObject json = NBSJSONObjectInstrumentation.init(commonPopupEntity.pop_payload.content.toString());
                cancelable = json.optBoolean("closeable");
            } catch (JSONException e) {
                LocalLog.log(e, "com/ymt360/app/business/popup/PopupViewManager");
                e.printStackTrace();
            }
        }
        return cancelable;
    }

    public Dialog showOrderPopup(Context context, String smallImage, String title, String desc, String btnText, ArrayList<CommonPopupEntity.PopPayloadLinkEntity> links) {
        if (PatchProxy.isSupport(new Object[]{context, smallImage, title, desc, btnText, links}, this, patchRedirect, false, 2103, new Class[]{Context.class, String.class, String.class, String.class, String.class, ArrayList.class}, Dialog.class)) {
            return (Dialog) PatchProxy.accessDispatch(new Object[]{context, smallImage, title, desc, btnText, links}, this, patchRedirect, false, 2103, new Class[]{Context.class, String.class, String.class, String.class, String.class, ArrayList.class}, Dialog.class);
        }
        // Shown immediately and returned; the caller decides whether to track it.
        final Dialog dialog = new OrderPopUpDialog(context, smallImage, title, desc, btnText, links);
        dialog.show();

        return dialog;
    }

    private void showSingleButtonPopup(CommonPopupEntity commonPopupEntity) {
        if (PatchProxy.isSupport(new Object[]{commonPopupEntity}, this, patchRedirect, false, 2104, new Class[]{CommonPopupEntity.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{commonPopupEntity}, this, patchRedirect, false, 2104, new Class[]{CommonPopupEntity.class}, Void.TYPE);
            return;
        }
        // Uses only title and the first link, whose text becomes the description line; links must
        // hold at least one entry.
        if (commonPopupEntity != null && commonPopupEntity.pop_payload != null && commonPopupEntity.pop_payload.links != null) {
            final Activity activity = BaseYMTApp.getApp().getCurrentActivity();
            CommonPopupEntity.PopPayloadLinkEntity leftLink = commonPopupEntity.pop_payload.links.get(0);
            showPopup1(activity, commonPopupEntity.pop_payload.title, leftLink.text, createClickListener(activity, leftLink, commonPopupEntity.pop_payload.id), commonPopupEntity.pop_payload.cancelable);
        }
    }

    private void showConfirmPopup(CommonPopupEntity commonPopupEntity) {
        if (PatchProxy.isSupport(new Object[]{commonPopupEntity}, this, patchRedirect, false, 2105, new Class[]{CommonPopupEntity.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{commonPopupEntity}, this, patchRedirect, false, 2105, new Class[]{CommonPopupEntity.class}, Void.TYPE);
            return;
        }
        if (commonPopupEntity != null && commonPopupEntity.pop_payload != null && commonPopupEntity.pop_payload.links != null) {
            Activity activity = BaseYMTApp.getApp().getCurrentActivity();
            CommonPopupEntity.PopPayloadLinkEntity leftLink = commonPopupEntity.pop_payload.links.get(0);
            // Requires two links. With fewer, get(STATE_NONE) throws into dispatchPopup's catch
            // and nothing is shown.
            CommonPopupEntity.PopPayloadLinkEntity rightLink = commonPopupEntity.pop_payload.links.get(STATE_NONE);
            showPopup2(activity, commonPopupEntity.pop_payload.title, commonPopupEntity.pop_payload.sub_title, leftLink.text, createClickListener(activity, leftLink, commonPopupEntity.pop_payload.id), rightLink.text, createClickListener(activity, rightLink, commonPopupEntity.pop_payload.id), commonPopupEntity.pop_payload.cancelable);
        }
    }

    /**
     * link.action decides what a button does. 0 only tracks; 1 finishes the activity current at
     * click time, then tracks; 2 routes to target_url, then tracks; 3 tracks, routes and finishes
     * the activity captured here. Any other action gives null, meaning no click handler. Unlike
     * createDialogListener, link must be non-null and there is no server callback.
     */
    private View.OnClickListener createClickListener(final Activity activity, final CommonPopupEntity.PopPayloadLinkEntity link, final String uniqueId) {
        switch (link.action) {
            case 0:
                return view -> trackClick(link, uniqueId, view);
            case 1:
                return view -> finishAndTrackClick(link, uniqueId, view);
            case 2:
                return view -> routeAndTrackClick(link, uniqueId, view);
            case 3:
                return view -> routeFinishAndTrackClick(link, uniqueId, activity, view);
        }
        return null;
    }

    private static void trackClick(CommonPopupEntity.PopPayloadLinkEntity link, String uniqueId, View view) {
        if (PatchProxy.isSupport(new Object[]{link, uniqueId, view}, null, patchRedirect, true, 2134, new Class[]{CommonPopupEntity.PopPayloadLinkEntity.class, String.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{link, uniqueId, view}, null, patchRedirect, true, 2134, new Class[]{CommonPopupEntity.PopPayloadLinkEntity.class, String.class, View.class}, Void.TYPE);
            return;
        }
        // Every link click records the same pop_up event, with the link text and the payload id as
        // related_id.
        StatServiceUtil.trackEventWithParams("pop_up", "function", link.text, "related_id", uniqueId);
    }

    private static void finishAndTrackClick(CommonPopupEntity.PopPayloadLinkEntity link, String uniqueId, View view) {
        if (PatchProxy.isSupport(new Object[]{link, uniqueId, view}, null, patchRedirect, true, 2133, new Class[]{CommonPopupEntity.PopPayloadLinkEntity.class, String.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{link, uniqueId, view}, null, patchRedirect, true, 2133, new Class[]{CommonPopupEntity.PopPayloadLinkEntity.class, String.class, View.class}, Void.TYPE);
            return;
        }
        // Finishes whatever activity is current at click time, which may not be the one that
        // showed the popup.
        BaseYMTApp.getApp().getCurrentActivity().finish();
        StatServiceUtil.trackEventWithParams("pop_up", "function", link.text, "related_id", uniqueId);
    }

    private static void routeAndTrackClick(CommonPopupEntity.PopPayloadLinkEntity link, String uniqueId, View view) {
        if (PatchProxy.isSupport(new Object[]{link, uniqueId, view}, null, patchRedirect, true, 2132, new Class[]{CommonPopupEntity.PopPayloadLinkEntity.class, String.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{link, uniqueId, view}, null, patchRedirect, true, 2132, new Class[]{CommonPopupEntity.PopPayloadLinkEntity.class, String.class, View.class}, Void.TYPE);
            return;
        }
        // Routing starts before tracking; for action 3 the order is reversed.
        YmtRouter.open(link.target_url);
        StatServiceUtil.trackEventWithParams("pop_up", "function", link.text, "related_id", uniqueId);
    }

    private static void routeFinishAndTrackClick(CommonPopupEntity.PopPayloadLinkEntity link, String uniqueId, Activity activity, View view) {
        if (PatchProxy.isSupport(new Object[]{link, uniqueId, activity, view}, null, patchRedirect, true, 2131, new Class[]{CommonPopupEntity.PopPayloadLinkEntity.class, String.class, Activity.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{link, uniqueId, activity, view}, null, patchRedirect, true, 2131, new Class[]{CommonPopupEntity.PopPayloadLinkEntity.class, String.class, Activity.class, View.class}, Void.TYPE);
            return;
        }
        StatServiceUtil.trackEventWithParams("pop_up", "function", link.text, "related_id", uniqueId);
        YmtRouter.open(link.target_url);
        // Finishes the activity captured when the listener was built, after routing has started.
        activity.finish();
    }

    private void showDoubleButtonPopup(CommonPopupEntity commonPopupEntity) {
        if (PatchProxy.isSupport(new Object[]{commonPopupEntity}, this, patchRedirect, false, 2106, new Class[]{CommonPopupEntity.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{commonPopupEntity}, this, patchRedirect, false, 2106, new Class[]{CommonPopupEntity.class}, Void.TYPE);
            return;
        }
        if (commonPopupEntity != null && commonPopupEntity.pop_payload != null && commonPopupEntity.pop_payload.links != null) {
            Activity activity = BaseYMTApp.getApp().getCurrentActivity();
            CommonPopupEntity.PopPayloadLinkEntity leftLink = commonPopupEntity.pop_payload.links.get(0);
            // Same two-link requirement as showConfirmPopup, but drawn with the Popup_3 layout.
            CommonPopupEntity.PopPayloadLinkEntity rightLink = commonPopupEntity.pop_payload.links.get(STATE_NONE);
            showPopup3(activity, commonPopupEntity.pop_payload.title, commonPopupEntity.pop_payload.sub_title, leftLink.text, createClickListener(activity, leftLink, commonPopupEntity.pop_payload.id), rightLink.text, createClickListener(activity, rightLink, commonPopupEntity.pop_payload.id), commonPopupEntity.pop_payload.cancelable);
        }
    }

    public Dialog showComplainDialog(Context context, int customer_uid, int order_id, String order_type) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(customer_uid), new Integer(order_id), order_type}, this, patchRedirect, false, 2107, new Class[]{Context.class, int.class, int.class, String.class}, Dialog.class)) {
            return (Dialog) PatchProxy.accessDispatch(new Object[]{context, new Integer(customer_uid), new Integer(order_id), order_type}, this, patchRedirect, false, 2107, new Class[]{Context.class, int.class, int.class, String.class}, Dialog.class);
        }
        ComplainDialog dialog = new ComplainDialog(context, customer_uid, order_id, order_type);
        dialog.show();
        // Runs after show. Clearing FLAG_NOT_FOCUSABLE and FLAG_ALT_FOCUSABLE_IM lets the window
        // take focus and the input method, and SOFT_INPUT_STATE_VISIBLE requests the keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return dialog;
    }


    private static DialogInterface.OnClickListener createDialogListener(final CommonPopupEntity.PopPayloadLinkEntity link, final String uniqueId, final boolean callback) {
        if (PatchProxy.isSupport(new Object[]{link, uniqueId, new Byte(callback ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 2108, new Class[]{CommonPopupEntity.PopPayloadLinkEntity.class, String.class, Boolean.TYPE}, DialogInterface.OnClickListener.class)) {
            return (DialogInterface.OnClickListener) PatchProxy.accessDispatch(new Object[]{link, uniqueId, new Byte(callback ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 2108, new Class[]{CommonPopupEntity.PopPayloadLinkEntity.class, String.class, Boolean.TYPE}, DialogInterface.OnClickListener.class);
        }

        DialogInterface.OnClickListener listener = null;
        // The activity is captured now for action 3; action 1 looks up the current activity at
        // click time instead. A null link gives the close handler, which covers the missing right
        // and guide slots in dispatchPopup. Unknown actions give null. callback decides whether
        // clicks report to the server.
        final Activity activity = BaseYMTApp.getApp().getCurrentActivity();
        if (link == null) {
            return (dialogInterface, which) -> onCloseClick(uniqueId, callback, dialogInterface, which);
        }
        switch (link.action) {
            case 0:
                listener = (dialogInterface, which) -> onTrackDialogClick(link, uniqueId, callback, dialogInterface, which);
                break;
            case 1:
                listener = (dialogInterface, which) -> onFinishDialogClick(link, uniqueId, callback, dialogInterface, which);
                break;
            case 2:
                listener = (dialogInterface, which) -> onRouteDialogClick(link, uniqueId, callback, dialogInterface, which);
                break;
            case 3:
                listener = (dialogInterface, which) -> onRouteFinishDialogClick(link, uniqueId, activity, callback, dialogInterface, which);
                break;
        }
        return listener;
    }

    private static void onCloseClick(String uniqueId, boolean callback, DialogInterface dialogInterface, int which) {
        if (PatchProxy.isSupport(new Object[]{uniqueId, new Byte(callback ? (byte) 1 : (byte) 0), dialogInterface, new Integer(which)}, null, patchRedirect, true, 2130, new Class[]{String.class, Boolean.TYPE, DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{uniqueId, new Byte(callback ? (byte) 1 : (byte) 0), dialogInterface, new Integer(which)}, null, patchRedirect, true, 2130, new Class[]{String.class, Boolean.TYPE, DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Tracks a click named 关闭, dismisses the dialog, and only when callback is set reports
        // ACTION_CLOSE with that name.
        StatServiceUtil.trackEventWithParams("pop_up", "function", "关闭", "related_id", uniqueId);
        dialogInterface.dismiss();
        if (callback) sendCallback(uniqueId, ACTION_CLOSE, "关闭");
    }

    private static void onTrackDialogClick(CommonPopupEntity.PopPayloadLinkEntity link, String uniqueId, boolean callback, DialogInterface dialogInterface, int which) {
        if (PatchProxy.isSupport(new Object[]{link, uniqueId, new Byte(callback ? (byte) 1 : (byte) 0), dialogInterface, new Integer(which)}, null, patchRedirect, true, 2129, new Class[]{CommonPopupEntity.PopPayloadLinkEntity.class, String.class, Boolean.TYPE, DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{link, uniqueId, new Byte(callback ? (byte) 1 : (byte) 0), dialogInterface, new Integer(which)}, null, patchRedirect, true, 2129, new Class[]{CommonPopupEntity.PopPayloadLinkEntity.class, String.class, Boolean.TYPE, DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Action 0: tracks, dismisses, and sends an optional jump callback carrying the link text.
        StatServiceUtil.trackEventWithParams("pop_up", "function", link.text, "related_id", uniqueId);
        dialogInterface.dismiss();
        if (callback) sendCallback(uniqueId, ACTION_JUMP, link.text);
    }

    private static void onFinishDialogClick(CommonPopupEntity.PopPayloadLinkEntity link, String uniqueId, boolean callback, DialogInterface dialogInterface, int which) {
        if (PatchProxy.isSupport(new Object[]{link, uniqueId, new Byte(callback ? (byte) 1 : (byte) 0), dialogInterface, new Integer(which)}, null, patchRedirect, true, 2128, new Class[]{CommonPopupEntity.PopPayloadLinkEntity.class, String.class, Boolean.TYPE, DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{link, uniqueId, new Byte(callback ? (byte) 1 : (byte) 0), dialogInterface, new Integer(which)}, null, patchRedirect, true, 2128, new Class[]{CommonPopupEntity.PopPayloadLinkEntity.class, String.class, Boolean.TYPE, DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Finishes the current activity before the dialog is dismissed and before tracking.
        BaseYMTApp.getApp().getCurrentActivity().finish();
        dialogInterface.dismiss();
        StatServiceUtil.trackEventWithParams("pop_up", "function", link.text, "related_id", uniqueId);
        if (callback) sendCallback(uniqueId, ACTION_JUMP, link.text);
    }

    private static void onRouteDialogClick(CommonPopupEntity.PopPayloadLinkEntity link, String uniqueId, boolean callback, DialogInterface dialogInterface, int which) {
        if (PatchProxy.isSupport(new Object[]{link, uniqueId, new Byte(callback ? (byte) 1 : (byte) 0), dialogInterface, new Integer(which)}, null, patchRedirect, true, 2127, new Class[]{CommonPopupEntity.PopPayloadLinkEntity.class, String.class, Boolean.TYPE, DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{link, uniqueId, new Byte(callback ? (byte) 1 : (byte) 0), dialogInterface, new Integer(which)}, null, patchRedirect, true, 2127, new Class[]{CommonPopupEntity.PopPayloadLinkEntity.class, String.class, Boolean.TYPE, DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Routing starts before the dialog is dismissed; tracking and the optional callback
        // follow.
        YmtRouter.open(link.target_url);
        dialogInterface.dismiss();
        StatServiceUtil.trackEventWithParams("pop_up", "function", link.text, "related_id", uniqueId);
        if (callback) sendCallback(uniqueId, ACTION_JUMP, link.text);
    }

    private static void onRouteFinishDialogClick(CommonPopupEntity.PopPayloadLinkEntity link, String uniqueId, Activity activity, boolean callback, DialogInterface dialogInterface, int which) {
        if (PatchProxy.isSupport(new Object[]{link, uniqueId, activity, new Byte(callback ? (byte) 1 : (byte) 0), dialogInterface, new Integer(which)}, null, patchRedirect, true, 2126, new Class[]{CommonPopupEntity.PopPayloadLinkEntity.class, String.class, Activity.class, Boolean.TYPE, DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{link, uniqueId, activity, new Byte(callback ? (byte) 1 : (byte) 0), dialogInterface, new Integer(which)}, null, patchRedirect, true, 2126, new Class[]{CommonPopupEntity.PopPayloadLinkEntity.class, String.class, Activity.class, Boolean.TYPE, DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Tracks first, then routes, then dismisses the dialog, then finishes the captured
        // activity when it is non-null.
        StatServiceUtil.trackEventWithParams("pop_up", "function", link.text, "related_id", uniqueId);
        YmtRouter.open(link.target_url);
        dialogInterface.dismiss();
        if (activity != null) activity.finish();
        if (callback) sendCallback(uniqueId, ACTION_JUMP, link.text);
    }

    private static void sendCallback(String uniqueId, String action, String name) {
        if (PatchProxy.isSupport(new Object[]{uniqueId, action, name}, null, patchRedirect, true, 2109, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{uniqueId, action, name}, null, patchRedirect, true, 2109, new Class[]{String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        // Sends the payload id, action name and button text through API.fetch. The response
        // handler is empty, so neither success nor failure changes anything on screen.
        API.fetch(new RequestCallbackApi.RequestCallbackRequest(uniqueId, action, name), new APICallback<RequestCallbackApi.RequestCallbackResponse>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void completedResponse(IAPIRequest api, IAPIResponse response) {
                handleResponse(api, (RequestCallbackApi.RequestCallbackResponse) response);
            }

            public void handleResponse(IAPIRequest api, RequestCallbackApi.RequestCallbackResponse response) {

            }
        }, "");
    }

    public PopupViewConfirmDialog showConfirmDialog(Context context, String title, String subTitle, boolean hasTitle, String leftText, DialogInterface.OnClickListener leftListener, String rightText,
                                                    DialogInterface.OnClickListener rightListener) {
        if (PatchProxy.isSupport(new Object[]{context, title, subTitle, new Byte(hasTitle ? (byte) 1 : (byte) 0), leftText, leftListener, rightText, rightListener}, this, patchRedirect, false, 2110, new Class[]
                {Context.class, String.class, String.class, Boolean.TYPE, String.class, DialogInterface.OnClickListener.class, String.class, DialogInterface.OnClickListener.class}, PopupViewConfirmDialog.class)) {
            return (PopupViewConfirmDialog) PatchProxy.accessDispatch(new Object[]{context, title, subTitle, new Byte(hasTitle ? (byte) 1 : (byte) 0), leftText, leftListener, rightText, rightListener}, this,
                    patchRedirect, false, 2110, new Class[]{Context.class, String.class, String.class, Boolean.TYPE, String.class, DialogInterface.OnClickListener.class, String.class, DialogInterface
                    .OnClickListener.class}, PopupViewConfirmDialog.class);
        }
        // The dialog is shown first and the buttons are set afterwards. leftText and leftListener
        // go to the second button, and rightText and rightListener to the first.
        PopupViewConfirmDialog dialog = new PopupViewConfirmDialog(context, title, subTitle, hasTitle);
        dialog.show();
        dialog.setSecondButton(leftText, leftListener);
        dialog.setFirstButton(rightText, rightListener);

        return dialog;
    }

    public PopupViewLinkDialog showLinkDialog(Context context, String title, String subTitle, String leftText, DialogInterface.OnClickListener leftListener, String rightText, DialogInterface.OnClickListener rightListener) {
        if (PatchProxy.isSupport(new Object[]{context, title, subTitle, leftText, leftListener, rightText, rightListener}, this, patchRedirect, false, 2111, new Class[]{Context.class, String.class, String.class, String.class, DialogInterface.OnClickListener.class, String.class, DialogInterface.OnClickListener.class}, PopupViewLinkDialog.class)) {
            return (PopupViewLinkDialog) PatchProxy.accessDispatch(new Object[]{context, title, subTitle, leftText, leftListener, rightText, rightListener}, this, patchRedirect, false, 2111, new Class[]{Context.class, String.class, String.class, String.class, DialogInterface.OnClickListener.class, String.class, DialogInterface.OnClickListener.class}, PopupViewLinkDialog.class);
        }
        // Texts go to the constructor; the listeners are attached only after show.
        PopupViewLinkDialog dialog = new PopupViewLinkDialog(context, title, subTitle, leftText, rightText);
        dialog.show();
        dialog.setClickListeners(leftListener, rightListener);

        return dialog;
    }


    public PopupViewFloatWindow showFloatWindow(Context context, String leftText, String rightText, int countDownSecond, PopupViewFloatWindow.ICommonPopupFloatWindowCountDown countDown) {
        if (PatchProxy.isSupport(new Object[]{context, leftText, rightText, countDownSecond, countDown}, this, patchRedirect, false, 2112, new Class[]{Context.class, String.class, String.class, Integer
                .TYPE, PopupViewFloatWindow.ICommonPopupFloatWindowCountDown.class}, PopupViewFloatWindow.class)) {
            return (PopupViewFloatWindow) PatchProxy.accessDispatch(new Object[]{context, leftText, rightText, countDownSecond, countDown}, this, patchRedirect, false, 2112, new Class[]{Context.class,
                    String.class, String.class, Integer.TYPE, PopupViewFloatWindow.ICommonPopupFloatWindowCountDown.class}, PopupViewFloatWindow.class);
        }
        // countDownSecond is passed as given, so dispatchPopup may pass 0. The window is shown
        // through showWithCallback with the countdown callback.
        PopupViewFloatWindow dialog = new PopupViewFloatWindow(context, leftText, rightText, countDownSecond);
        dialog.showWithCallback(countDown);

        return dialog;
    }

    private Dialog showCallFloatWindow(Context context, Object content, PopupViewFloatCallWindow.ICommonPopupFloatWindowCountDown countDown) {
        if (PatchProxy.isSupport(new Object[]{context, content, countDown}, this, patchRedirect, false, 2113, new Class[]{Context.class, Object.class, PopupViewFloatCallWindow
                .ICommonPopupFloatWindowCountDown.class}, Dialog.class)) {
            return (Dialog) PatchProxy.accessDispatch(new Object[]{context, content, countDown}, this, patchRedirect, false, 2113, new Class[]{Context.class, Object.class, PopupViewFloatCallWindow
                    .ICommonPopupFloatWindowCountDown.class}, Dialog.class);
        }
        PopupViewFloatCallWindow dialog = null;
        try {
            // content is serialized by JsonHelper and parsed as a JSON object. arg_duration and
            // arg_type must be numeric: optString gives an empty string for a missing key, and
            // Integer.valueOf then throws. Example: {"arg_duration":"10","arg_type":"1"} gives
            // duration 10 and type 1. Any failure is logged and null is returned, with nothing
            // shown.
            String json = JsonHelper.toJson(content);
            final JSONObject args = NBSJSONObjectInstrumentation.init(json);


            int duration = Integer.valueOf(args.optString("arg_duration"));
            int type = Integer.valueOf(args.optString("arg_type"));
            String avatar = args.optString("arg_avatar");
            String userTxt = args.optString("arg_user_txt");
            String phoneTxt = args.optString("arg_phone_txt");
            String tips = args.optString("arg_tips");
            dialog = new PopupViewFloatCallWindow(context, type, avatar, userTxt, phoneTxt, tips, duration);
            dialog.showWithCallback(countDown);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/popup/PopupViewManager");
            e.printStackTrace();
        }
        return dialog;
    }

    public PopupViewImage showImagePopup(Context context, boolean cancelable, String url, DialogInterface.OnClickListener leftListener, DialogInterface.OnClickListener rightListener) {
        if (PatchProxy.isSupport(new Object[]{context, new Byte(cancelable ? (byte) 1 : (byte) 0), url, leftListener, rightListener}, this, patchRedirect, false, 2114, new Class[]{Context.class, Boolean.TYPE, String.class, DialogInterface.OnClickListener.class, DialogInterface.OnClickListener.class}, PopupViewImage.class)) {
            return (PopupViewImage) PatchProxy.accessDispatch(new Object[]{context, new Byte(cancelable ? (byte) 1 : (byte) 0), url, leftListener, rightListener}, this, patchRedirect, false, 2114, new Class[]{Context.class, Boolean.TYPE, String.class, DialogInterface.OnClickListener.class, DialogInterface.OnClickListener.class}, PopupViewImage.class);
        }
        // No explicit show call here; loadImage is the only call after construction. Touches
        // outside do not cancel the dialog, and the cancelable value went to the constructor.
        PopupViewImage dialog = new PopupViewImage(context, cancelable, url, leftListener, rightListener);
        dialog.setCanceledOnTouchOutside(false);
        dialog.loadImage();
        return dialog;
    }

    public MarketBuyPopUp showMarketBuy(Context context, String businessType, MarketBuyPopUp.MarketBuyResultListener resultListener) {
        if (PatchProxy.isSupport(new Object[]{context, businessType, resultListener}, this, patchRedirect, false, 2115, new Class[]{Context.class, String.class, MarketBuyPopUp.MarketBuyResultListener.class}, MarketBuyPopUp.class)) {
            return (MarketBuyPopUp) PatchProxy.accessDispatch(new Object[]{context, businessType, resultListener}, this, patchRedirect, false, 2115, new Class[]{Context.class, String.class, MarketBuyPopUp.MarketBuyResultListener.class}, MarketBuyPopUp.class);
        }
        // Creates the popup in context and calls the show overload taking a business type; results
        // arrive through resultListener.
        MarketBuyPopUp dialog = new MarketBuyPopUp(context);
        dialog.show(businessType, resultListener);
        return dialog;
    }

    public MarketBuyPopUp showMarketBuyWithParams(Context context, String businessType, MarketBuyPopUp.MarketBuyResultListener resultListener, int target_id, String title, long business_id) {
        if (PatchProxy.isSupport(new Object[]{context, businessType, resultListener, new Integer(target_id), title, new Long(business_id)}, this, patchRedirect, false, 2116, new Class[]{Context.class, String.class, MarketBuyPopUp.MarketBuyResultListener.class, Integer.TYPE, String.class, Long.TYPE}, MarketBuyPopUp.class)) {
            return (MarketBuyPopUp) PatchProxy.accessDispatch(new Object[]{context, businessType, resultListener, new Integer(target_id), title, new Long(business_id)}, this, patchRedirect, false, 2116, new Class[]{Context.class, String.class, MarketBuyPopUp.MarketBuyResultListener.class, Integer.TYPE, String.class, Long.TYPE}, MarketBuyPopUp.class);
        }
        // Same as showMarketBuy, but also passes target_id, title and business_id to the matching
        // show overload.
        MarketBuyPopUp dialog = new MarketBuyPopUp(context);
        dialog.show(businessType, resultListener, target_id, title, business_id);
        return dialog;
    }

    public MarketBuyPopUp showMarketBuyWithTitle(Context context, String businessType, String title, MarketBuyPopUp.MarketBuyResultListener resultListener) {
        if (PatchProxy.isSupport(new Object[]{context, businessType, title, resultListener}, this, patchRedirect, false, 2117, new Class[]{Context.class, String.class, String.class, MarketBuyPopUp.MarketBuyResultListener.class}, MarketBuyPopUp.class)) {
            return (MarketBuyPopUp) PatchProxy.accessDispatch(new Object[]{context, businessType, title, resultListener}, this, patchRedirect, false, 2117, new Class[]{Context.class, String.class, String.class, MarketBuyPopUp.MarketBuyResultListener.class}, MarketBuyPopUp.class);
        }
        // Same as showMarketBuy, with a title passed to the show overload.
        MarketBuyPopUp dialog = new MarketBuyPopUp(context);
        dialog.show(businessType, title, resultListener);
        return dialog;
    }

    public CommonPopupView showPopup1(Activity activity, String title, String desc, View.OnClickListener listener, boolean cancelable) {
        if (PatchProxy.isSupport(new Object[]{activity, title, desc, listener, new Byte(cancelable ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 2118, new Class[]{Activity.class, String.class, String.class, View.OnClickListener.class, Boolean.TYPE}, CommonPopupView.class)) {
            return (CommonPopupView) PatchProxy.accessDispatch(new Object[]{activity, title, desc, listener, new Byte(cancelable ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 2118, new Class[]{Activity.class, String.class, String.class, View.OnClickListener.class, Boolean.TYPE}, CommonPopupView.class);
        }
        // Draws the Popup_1 layout with a cancelable flag and returns the resulting view.
        return CommonPopupView.Popup_1.show(activity, title, desc, listener, cancelable);
    }

    public CommonPopupView showPopup1Simple(Activity activity, String title, String desc, View.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{activity, title, desc, listener}, this, patchRedirect, false, 2119, new Class[]{Activity.class, String.class, String.class, View.OnClickListener.class}, CommonPopupView.class)) {
            return (CommonPopupView) PatchProxy.accessDispatch(new Object[]{activity, title, desc, listener}, this, patchRedirect, false, 2119, new Class[]{Activity.class, String.class, String.class, View.OnClickListener.class}, CommonPopupView.class);
        }
        // Same Popup_1 layout through its overload without a cancelable flag.
        return CommonPopupView.Popup_1.show(activity, title, desc, listener);
    }

    public CommonPopupView showPopup12(Activity activity, String title, String desc, String leftTitle, View.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{activity, title, desc, leftTitle, listener}, this, patchRedirect, false, 2120, new Class[]{Activity.class, String.class, String.class, String.class, View.OnClickListener.class}, CommonPopupView.class)) {
            return (CommonPopupView) PatchProxy.accessDispatch(new Object[]{activity, title, desc, leftTitle, listener}, this, patchRedirect, false, 2120, new Class[]{Activity.class, String.class, String.class, String.class, View.OnClickListener.class}, CommonPopupView.class);
        }
        // Draws the Popup_1_2 layout, which takes an extra leftTitle text.
        return CommonPopupView.Popup_1_2.show(activity, title, desc, leftTitle, listener);
    }

    public CommonPopupView showPopup2(Activity activity, String title, String desc, String leftTitle, View.OnClickListener leftListener, String rightTitle, View.OnClickListener rightListener, boolean
            cancelable) {
        if (PatchProxy.isSupport(new Object[]{activity, title, desc, leftTitle, leftListener, rightTitle, rightListener, new Byte(cancelable ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 2121, new Class[]{Activity
                .class, String.class, String.class, String.class, View.OnClickListener.class, String.class, View.OnClickListener.class, Boolean.TYPE}, CommonPopupView.class)) {
            return (CommonPopupView) PatchProxy.accessDispatch(new Object[]{activity, title, desc, leftTitle, leftListener, rightTitle, rightListener, new Byte(cancelable ? (byte) 1 : (byte) 0)}, this, patchRedirect, false,
                    2121, new Class[]{Activity.class, String.class, String.class, String.class, View.OnClickListener.class, String.class, View.OnClickListener.class, Boolean.TYPE}, CommonPopupView.class);
        }
        // Draws the two-button Popup_2 layout; showConfirmPopup and showDialog reach it.
        return CommonPopupView.Popup_2.show(activity, title, desc, leftTitle, leftListener, rightTitle, rightListener, cancelable);
    }

    public CommonPopupView showPopup3(Activity activity, String title, String desc, String leftTitle, View.OnClickListener leftListener, String rightTitle, View.OnClickListener rightListener, boolean
            cancelable) {
        if (PatchProxy.isSupport(new Object[]{activity, title, desc, leftTitle, leftListener, rightTitle, rightListener, new Byte(cancelable ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 2122, new Class[]{Activity
                .class, String.class, String.class, String.class, View.OnClickListener.class, String.class, View.OnClickListener.class, Boolean.TYPE}, CommonPopupView.class)) {
            return (CommonPopupView) PatchProxy.accessDispatch(new Object[]{activity, title, desc, leftTitle, leftListener, rightTitle, rightListener, new Byte(cancelable ? (byte) 1 : (byte) 0)}, this, patchRedirect, false,
                    2122, new Class[]{Activity.class, String.class, String.class, String.class, View.OnClickListener.class, String.class, View.OnClickListener.class, Boolean.TYPE}, CommonPopupView.class);
        }
        // Draws the two-button Popup_3 layout; showDoubleButtonPopup reaches it.
        return CommonPopupView.Popup_3.show(activity, title, desc, leftTitle, leftListener, rightTitle, rightListener, cancelable);
    }

    public static void showNormalDialog(Activity activity, String title, String desc, String buttonText, View.OnClickListener listener, boolean cancelable, View.OnClickListener cancelListener, String url) {
        if (PatchProxy.isSupport(new Object[]{activity, title, desc, buttonText, listener, new Byte(cancelable ? (byte) 1 : (byte) 0), cancelListener, url}, null, patchRedirect, true, 2123, new Class[]{Activity.class, String.class, String.class, String.class, View.OnClickListener.class, Boolean.TYPE, View.OnClickListener.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity, title, desc, buttonText, listener, new Byte(cancelable ? (byte) 1 : (byte) 0), cancelListener, url}, null, patchRedirect, true, 2123, new Class[]{Activity.class, String.class, String.class, String.class, View.OnClickListener.class, Boolean.TYPE, View.OnClickListener.class, String.class}, Void.TYPE);
            return;
        }
        // The top image is visible only for a non-empty url, and the top cancel control only when
        // cancelable is true; cancelListener handles taps on it.
        NormalDialogBuild build = buildNormalDialog(activity, title, desc, buttonText, listener)
                .loadTopImage(url)
                .setTopImageVisible(!TextUtils.isEmpty(url))
                .setTopCancelVisible(cancelable)
                .setTopCancelClickListener(cancelListener);
        // show is not called directly; it is deferred to the builder's image-load-completed
        // callback.
        build.setOnImageLoadCompletedListener(build::show);
    }

    public static void showNormalDialogWithStyle(Activity activity, String title, String desc, String buttonText, View.OnClickListener listener, boolean cancelable, View.OnClickListener cancelListener, String url, int gravity) {
        if (PatchProxy.isSupport(new Object[]{activity, title, desc, buttonText, listener, new Byte(cancelable ? (byte) 1 : (byte) 0), cancelListener, url, new Integer(gravity)}, null, patchRedirect, true, 2124, new Class[]{Activity.class, String.class, String.class, String.class, View.OnClickListener.class, Boolean.TYPE, View.OnClickListener.class, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity, title, desc, buttonText, listener, new Byte(cancelable ? (byte) 1 : (byte) 0), cancelListener, url, new Integer(gravity)}, null, patchRedirect, true, 2124, new Class[]{Activity.class, String.class, String.class, String.class, View.OnClickListener.class, Boolean.TYPE, View.OnClickListener.class, String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Same as showNormalDialog plus setContentGravity; showPopupAtGravity calls it with
        // Gravity.CENTER.
        NormalDialogBuild build = buildNormalDialog(activity, title, desc, buttonText, listener)
                .loadTopImage(url)
                .setTopImageVisible(!TextUtils.isEmpty(url))
                .setTopCancelVisible(cancelable)
                .setTopCancelClickListener(cancelListener)
                .setContentGravity(gravity);
        build.setOnImageLoadCompletedListener(build::show);
    }


    public static NormalDialogBuild buildNormalDialog(Activity activity, String title, String desc, String buttonText, View.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{activity, title, desc, buttonText, listener}, null, patchRedirect, true, 2125, new Class[]{Activity.class, String.class, String.class, String.class, View.OnClickListener.class}, NormalDialogBuild.class)) {
            return (NormalDialogBuild) PatchProxy.accessDispatch(new Object[]{activity, title, desc, buttonText, listener}, null, patchRedirect, true, 2125, new Class[]{Activity.class, String.class, String.class, String.class, View.OnClickListener.class}, NormalDialogBuild.class);
        }
        // The content row is hidden for null or empty desc. The builder is returned without being
        // shown.
        return new NormalDialogBuild(activity)
                .setTitle(title)
                .setContent(desc)
                .setContentVisible(desc != null && !desc.equals(""))
                .setAllConfirmText(buttonText)
                .setConfirmClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 2148, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatchVoid(new Object[]{v}, this, patchRedirect, false, 2148, new Class[]{View.class}, Void.TYPE);
                            return;
                        }
                        // NBS click instrumentation brackets the call, and a null listener is
                        // allowed: the click then only passes through logging.
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        LocalLog.log(v, "com/cyrotec/app/business/popup/PopupViewManager$8");
                        if (listener != null) {
                            listener.onClick(v);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });

    }

    public CommonPopupView showPopup(Activity activity, String title, String desc, String buttonText, View.OnClickListener listener) {
        // Alias for showPopup12, with buttonText passed as its left title.
        return showPopup12(activity, title, desc, buttonText, listener);
    }

    public CommonPopupView showDialog(Activity activity, String title, String desc, String leftTitle, View.OnClickListener leftListener,
                                      String rightTitle, View.OnClickListener rightListener, boolean cancelable) {
        // Alias for showPopup2, with the same argument order.
        return showPopup2(activity, title, desc, leftTitle, leftListener, rightTitle, rightListener, cancelable);
    }
}
