/*
 * Forwards push events to the mass user module in one of two ways: it asks YmtRouter to run a
 * named action in that package with a string map of parameters, or it posts an Intent on the
 * RxEvents bus. Every method first offers its arguments to PatchProxy and returns early if a patch
 * handles the call. Only after that does it build its parameters and dispatch them. The class
 * keeps no state apart from the patch hook, so the methods can be called in any order.
 * updateMessageStatus is the only method that sends one event down both paths.
 */
package com.cyrotec.app.push;

import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.rxbus.RxEvents;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PushEventManagerHelper {

    /**
     * Target package for every YmtRouter.runAction call in this class.
     */
    public static final String MASS_USER_PACKAGE = "com.cyrotec.app.mass.user";
    /**
     * Action names, used either as YmtRouter action keys or as Intent actions and bus keys.
     * Editing a value changes the string that is actually sent.
     */
    public static final String ACTION_INIT_DIALOG_AND_SEQUENCE = "action_initDialogAndSequence";
    public static final String ACTION_UPDATE_MESSAGE_STATUS = "action_updateMessageStatus";
    public static final String ACTION_NOTIFY_DATA_CHANGE = "action_notifyDataChange";
    public static final String ACTION_CALL_TRANSFER_MANAGER = "action_callTransferManager";
    public static final String ACTION_PROCESS_COMMON_TIPS = "action_processCommonTips";
    public static final String ACTION_POP_UP = "action_popUp";
    public static final String ACTION_CHAT_ON_LOGOUT = "action_chatOnLogout";
    public static final String ACTION_GET_DNS_CACHE_LIST = "action_getDnsCacheList";
    public static final String ACTION_FETCH_NEW_MESSAGES = "action_fetchNewMessages";
    public static final String ACTION_PROCESS_MESSAGES = "action_processMessages";
    public static final String ACTION_PROCESS_CUSTOM_MESSAGE = "action_processCustomMessage";
    // Hot-fix hook: when a patch handles a call, the original method body is skipped
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 初始化 DialogAndSequence
     */
    public static void initDialogAndSequence() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9315, new Class[0], void.class).isSupported) {
            return;
        }
        // Sends an empty map rather than null, since this action carries no parameters.
        YmtRouter.runAction(MASS_USER_PACKAGE, ACTION_INIT_DIALOG_AND_SEQUENCE, new HashMap<String, String>());
    }

    /**
     * 当用户登出时执行的清理操作
     */
    public static void chatOnLogout() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9316, new Class[0], void.class).isSupported) {
            return;
        }
        YmtRouter.runAction(MASS_USER_PACKAGE, ACTION_CHAT_ON_LOGOUT, new HashMap<String, String>());
    }


    /**
     * 显示弹出窗口
     *
     * @param showType：显示类型
     * @param jObj：附加数据的JSON对象
     * @param messageId：消息ID
     */
    public static void showPopUp(int showType, JSONObject jObj, String messageId) {
        // The int is boxed because the proxy takes an Object array. The matching Class array keeps
        // the primitive signature so a patch can match the method.
        if (PatchProxy.proxy(new Object[]{new Integer(showType), jObj, messageId}, null, changeQuickRedirect, true, 9317,
                new Class[]{int.class, JSONObject.class, String.class}, void.class).isSupported) {
            return;
        }
        Intent intent = new Intent(ACTION_POP_UP);
        intent.putExtra("showType", showType);
        // A null jObj is sent as the text of an empty JSON object, so the extra is always JSON
        // text and never missing.
        intent.putExtra("jObjPayload", jObj == null ? NBSJSONObjectInstrumentation.toString(new JSONObject())
                : NBSJSONObjectInstrumentation.toString(jObj));
        intent.putExtra("pushedMsgMessageId", messageId);
        // Posted on the bus under the same string as the Intent action, not through YmtRouter.
        RxEvents.getInstance().post(ACTION_POP_UP, intent);
    }

    /**
     * 通知数据发生变化
     */
    public static void notifyDataChange() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9318, new Class[0], void.class).isSupported) {
            return;
        }
        // Logs this step of the push flow before the action is dispatched.
        LogUtil.log("push_flow_9", "notify_data");
        Map<String, String> map = new HashMap<>();
        // Tags the refresh with its source, so the receiving action gets from=push.
        map.put("from", "push");
        YmtRouter.runAction(MASS_USER_PACKAGE, ACTION_NOTIFY_DATA_CHANGE, map);
    }

    /**
     * 处理通用提示
     *
     * @param chatTips：聊天提示内容
     */
    public static void processCommonTips(String chatTips) {
        if (PatchProxy.proxy(new Object[]{chatTips}, null, changeQuickRedirect, true, 9319, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        // chatTips goes into the map as given. A null value is accepted by HashMap and is passed
        // on unchanged.
        map.put("chat_tips", chatTips);
        YmtRouter.runAction(MASS_USER_PACKAGE, ACTION_PROCESS_COMMON_TIPS, map);
    }

    /**
     * 更新消息状态
     *
     * @param ids：消息ID列表
     * @param status：消息状态
     * @param peerUid：对方ID
     */
    public static void updateMessageStatus(long[] ids, int status, long peerUid) {
        if (PatchProxy.proxy(new Object[]{ids, new Integer(status), new Long(peerUid)}, null, changeQuickRedirect, true,
                9320, new Class[]{long[].class, int.class, long.class}, void.class).isSupported) {
            return;
        }
        // 发送消息状态变更的广播
        Intent intent = new Intent(ACTION_UPDATE_MESSAGE_STATUS);
        // The whole ids array goes into the extras, so the receiver sees every id of this status
        // change at once.
        intent.putExtra("ids", ids);
        intent.putExtra("status", status);
        intent.putExtra("peer_uid", peerUid);

        // The bus key "action_MsgStatusChange" differs from the Intent's own action, so bus
        // listeners must use that key. The same Intent is then also handed to YmtRouter for the
        // mass user package.
        RxEvents.getInstance().post("action_MsgStatusChange", intent);
        YmtRouter.runAction(MASS_USER_PACKAGE, intent);
    }
}
