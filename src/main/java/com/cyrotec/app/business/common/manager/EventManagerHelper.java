/*
 * Shared events between app components: string keys for actions and roles, plus helpers that send
 * them. Requests to another module go through YmtRouter.runAction with a target package name and
 * an Intent whose action and extras carry the request. In-process notifications are posted on the
 * RxEvents bus under an action string. Every helper except flushEvents first offers the call to
 * PatchProxy with patchRedirect and returns early when the proxy reports isSupported.
 */
package com.cyrotec.app.business.common.manager;

import android.content.Intent;

import com.cyrotec.app.log.LogReporterFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.business.common.entity.MerchantSku;
import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.rxbus.RxEvents;

/**
 * 组件间公共事件
 */
public class EventManagerHelper {

    public static final String PACKAGE_PAY = "com.cyrotec.app.mass.pay";
    public static final String PACKAGE_USER = "com.cyrotec.app.mass.user";
    public static final String PACKAGE_SUPPLY = "com.cyrotec.app.mass.supply";
    public static final String PACKAGE_TOOLS = "com.cyrotec.app.mass.tools";
    /**
     * The secondary constants hold the same strings as PACKAGE_PAY and PACKAGE_USER, so routing
     * with either reaches the same target.
     */
    public static final String PACKAGE_PAY_SECONDARY = "com.cyrotec.app.mass.pay";
    public static final String PACKAGE_USER_SECONDARY = "com.cyrotec.app.mass.user";
    public static ChangeQuickRedirect patchRedirect;

    /** Writes out the log events that are still queued. */
    public static void flushEvents() {
        // Delegates straight to LogReporterFactory.flushAll and, unlike the other helpers, skips
        // the PatchProxy check.
        LogReporterFactory.flushAll();
    }

    public static void syncNewMessages() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, 640, new Class[0], void.class).isSupported) {
            return;
        }
        // The action literal "fetchNewMessagesSync" is not one of the ACTION_ constants below, and
        // the "invokedBy" extra is always "open" from this helper.
        Intent intentSyncFetched = new Intent("fetchNewMessagesSync");
        intentSyncFetched.putExtra("invokedBy", "open");
        YmtRouter.runAction(PACKAGE_USER, intentSyncFetched);
    }

    /**
     * Keys used as Intent actions for YmtRouter or as RxEvents tags; a receiver matches on the
     * exact string, so renaming one here breaks the pairing.
     */
    public static final String ACTION_INIT_DIALOG_AND_SEQUENCE = "action_initDialogAndSequence";
    public static final String ACTION_CHAT_ON_LOGOUT = "action_chatOnLogout";
    public static final String ACTION_FETCH_NEW_MESSAGES = "action_fetchNewMessages";
    public static final String ACTION_PROCESS_MESSAGES = "action_processMessages";
    public static final String ACTION_NOTIFY_DATA_CHANGE = "action_notifyDataChange";
    public static final String ACTION_GET_DNS_CACHE_LIST = "action_getDnsCacheList";
    public static final String ACTION_PROCESS_COMMON_TIPS = "action_processCommonTips";
    public static final String ACTION_REGIST_MESSAGE_CALLBACK = "action_registMessageCallBack";

    public static final String ACTION_DELETE_PUBLISH_VIDEO = "action_deletePublishVideo";
    public static final String ACTION_DELETE_PUBLISH_VIDEO_RESULT = "action_delete_publish_video_result";

    public static final String ROLE_SUPPLY = "supply";
    public static final String ROLE_USER = "user";


    /**
     * t币支付
     */
    public static final String ACTION_START_DO_PAY_WITH_TCOIN = "start_do_pay_with_tcoin";
    public static final String ACTION_START_DO_PAY_WITH_TCOIN_CALLBACK = "start_do_pay_with_tcoin_callback";

    public static void postDeletePublishVideo(String originalFileUrl, String type) {
        if (PatchProxy.proxy(new Object[]{originalFileUrl, type}, null, patchRedirect, true, 641, new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        // One constant serves as both the Intent action and the bus key, so a subscriber on
        // ACTION_DELETE_PUBLISH_VIDEO receives an Intent carrying the originalFileUrl and type
        // extras.
        Intent intent = new Intent(EventManagerHelper.ACTION_DELETE_PUBLISH_VIDEO);
        intent.putExtra("originalFileUrl", originalFileUrl);
        intent.putExtra("type", type);
        RxEvents.getInstance().post(EventManagerHelper.ACTION_DELETE_PUBLISH_VIDEO, intent);
    }

    public static void startTcoinPayment(MerchantSku merchantSku) {
        if (PatchProxy.proxy(new Object[]{merchantSku}, null, patchRedirect, true, 642, new Class[]{MerchantSku.class}, void.class).isSupported) {
            return;
        }
        Intent intent = new Intent(EventManagerHelper.ACTION_START_DO_PAY_WITH_TCOIN);
        // putExtra with an object argument only compiles if MerchantSku is Serializable or
        // Parcelable.
        intent.putExtra("merchantSku", merchantSku);
        YmtRouter.runAction(PACKAGE_PAY, intent);
    }

    public static void postTcoinPayCallback(String data){
        if (PatchProxy.proxy(new Object[]{data}, null, patchRedirect, true, 643, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // The raw String is posted on the callback key without an Intent wrapper, so subscribers
        // on ACTION_START_DO_PAY_WITH_TCOIN_CALLBACK receive a String.
        RxEvents.getInstance().post(EventManagerHelper.ACTION_START_DO_PAY_WITH_TCOIN_CALLBACK, data);
    }

}
