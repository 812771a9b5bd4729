/*
 * Router component that receives named actions and intents for the preload module. handleAction
 * handles push delivery, popups and mini-program launches, and passes every other action to
 * YmtActionHandler. handleIntent reacts to the WeChat callback by sending a request built from its
 * data. Push messages with push_action 25 are parsed from JSON and saved through IPollingMsgDao,
 * then turned into a notification on the main thread. saveHelloMessage and showHelloNotification
 * are the two steps of one Rx chain.
 */
package com.cyrotec.app.mass.preload;

import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.business.YmtPluginPrefrences;
import com.cyrotec.app.business.common.manager.UnreadMessageManager;
import com.cyrotec.app.business.common.manager.YmtActionHandler;
import com.cyrotec.app.business.popup.PopupViewManager;
import com.cyrotec.app.business.share.ShareManager;
import com.cyrotec.app.component.IComponent;
import com.cyrotec.app.component.YmtResult;
import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.component.annotations.Component;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.internet.api.YmtResponse;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.mass.preload.api.WeChatApi;
import com.cyrotec.app.mass.preload.apiEntity.WechatResp;
import com.cyrotec.app.push.PushConstants;
import com.cyrotec.app.push.dao.IPollingMsgDao;
import com.cyrotec.app.push.entity.InsertMsgEntity;
import com.cyrotec.app.push.manager.YmtNotificationMgr;
import com.cyrotec.app.router.constants.Constants;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.ImplFactory;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

@Component(name = "com.cyrotec.app.mass.preload")
public class PreloadComponent implements IComponent {
    /**
     * Robust patch slot; each method below first lets PatchProxy run an installed patch and
     * returns the patch's result if it did.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Returns status 0 for the three actions handled here whatever their outcome; for any other
     * action the result comes entirely from YmtActionHandler.
     */
    @Override
    public YmtResult handleAction(String action, Map<String, String> params) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{action, params}, this, patchRedirect, false, 4940, new Class[]{String.class, Map.class}, YmtResult.class);
        if (proxyResult.isSupported) {
            return (YmtResult) proxyResult.result;
        }


        YmtResult ymtResult = new YmtResult();
        ymtResult.status = 0;

        switch (action) {

            case "receivePush":
                dispatchPushMessage(params);
                break;
            case "YMTPOPUP":
                // A missing content key passes null to showPopupJson.
                PopupViewManager.getInstance().showPopupJson(params.get("content"));
                break;
            case "YMTMP":
                String id = params.get("path");
                String srcId = params.get("mp_id");
                // A missing path becomes "" while a missing mp_id stays null.
                if (id == null) {
                    id = "";
                }
                int type = 0;
                // A missing or non-numeric release_type throws NumberFormatException
                // (Integer.parseInt(null) included), which is logged and leaves type at 0.
                try {
                    type = Integer.parseInt(params.get("release_type"));
                } catch (NumberFormatException e) {
                    LocalLog.log(e, "com/ymt360/app/mass/preload/PreloadComponent");
                    e.printStackTrace();
                }
                ShareManager.launchMiniProgram(srcId, id, type);
                break;
            default:
                ymtResult = YmtActionHandler.handleAction(action, params);
                break;
        }
        return ymtResult;
    }

    /**
     * 微信回调等
     */
    @Override
    public YmtResult handleIntent(Intent intent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent}, this, patchRedirect, false, 4941, new Class[]{Intent.class}, YmtResult.class);
        if (proxyResult.isSupported) {
            return (YmtResult) proxyResult.result;
        }


        YmtResult ymtResult = new YmtResult();
        ymtResult.status = 0;

        // Only the wx_callback action is acted on; any other intent just gets status 0 back.
        if("wx_callback".equals(intent.getAction())){
            String data = intent.getStringExtra("data");//wx的回调
            Gson gson = new Gson();
            // The data extra is JSON for a WechatResp; Gson returns null for a null string, which
            // the check below rejects like missing fields.
            WechatResp resp = gson.fromJson(data, WechatResp.class);
            // The request is sent only when templateID and openId are non-empty and scene is
            // non-zero. For example, scene 0 drops the callback without sending or logging
            // anything.
            if(resp != null && !TextUtils.isEmpty(resp.templateID) && !TextUtils.isEmpty(resp.openId) && resp.scene != 0){
                // The response goes to onPushResponse, which has an empty body, so the outcome of
                // the request has no effect here.
                API.fetch(new WeChatApi.PushMpMsgRequest(resp.templateID, resp.scene, resp.openId), new APICallback() {
                    @Override
                    public void completedResponse(IAPIRequest request, IAPIResponse response) {
                        onPushResponse(request, (YmtResponse)response);
                    }

                    public void onPushResponse(IAPIRequest request, YmtResponse response) {

                    }
                }, "");
                LogUtil.info("wx_callback", data);
            }
        }

        return ymtResult;

    }

    /**
     * 分发推送消息
     */
    private void dispatchPushMessage(Map<String, String> params) {
        if (PatchProxy.proxy(new Object[]{params}, this, patchRedirect, false, 4942, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }

        // An empty map, an empty push_action or an empty entity each ends the dispatch with only a
        // debug log.
        if (params.size() == 0) {
            LogUtil.debug("dispatch push param error");
            return;
        }
        String action = params.get("push_action");
        String entity = params.get("entity");


        if (TextUtils.isEmpty(action)) {
            LogUtil.debug("push action empty");
            return;
        }

        if (TextUtils.isEmpty(entity)) {
            LogUtil.debug("push entity empty");
            return;
        }

        // Bad JSON is logged and leaves the entity null. The chain below still runs for action 25,
        // but both of its steps do nothing for a null entity.
        InsertMsgEntity insertMsgEntity = null;
        try {
            Gson gson = new Gson();
            insertMsgEntity = gson.fromJson(entity, InsertMsgEntity.class);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/mass/preload/PreloadComponent");
            LogUtil.debug("push entyti json error");
        }
        // Copied into a final local so the lambdas below can capture it.
        final InsertMsgEntity parsedEntity = insertMsgEntity;
        // Only push_action "25" is handled; any other action is parsed and then dropped.
        if (action != null && "25".equals(action)) {
            // 打招呼消息：入库后发出通知
            Observable
                    .just("hasNewHelloMessage")
                    .debounce(300, TimeUnit.MILLISECONDS)
                    .doOnNext(temp -> saveHelloMessage(parsedEntity, temp))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(temp -> showHelloNotification(parsedEntity, temp), throwable -> {
                        // Errors from either step end up here. For example, a non-numeric
                        // message_id makes Long.valueOf throw during the save, and then no
                        // notification is shown.
                        LogUtil.debug("push hello message error");
                        throwable.printStackTrace();
                    });
        }

    }


    /**
     * 数据入库
     */
    private static void saveHelloMessage(InsertMsgEntity insertMsgEntity, String temp) {
        if (PatchProxy.proxy(new Object[]{insertMsgEntity, temp}, null, patchRedirect, true, 4944, new Class[]{InsertMsgEntity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The temp argument is not used; it is the "hasNewHelloMessage" item carried through the
        // chain.
        if (insertMsgEntity != null) {

            String text = insertMsgEntity.getText();
            int action = insertMsgEntity.getAction();
            String message_id = insertMsgEntity.getMessage_id();

            String arg1 = insertMsgEntity.getArg1();

            // The message id is parsed with Long.valueOf, so a null or non-numeric id throws.
            // action_time is taken by new Date as epoch milliseconds.
            ImplFactory.getImpl(IPollingMsgDao.class)
                    .insertMessage(text, action, insertMsgEntity.getTopic(), insertMsgEntity.getTitle(), Long
                                    .valueOf(message_id), insertMsgEntity.getPayload(), arg1,
                            new Date(insertMsgEntity.getAction_time()), insertMsgEntity.getCategory(), true);
        }
    }


    /**
     * 发出通知
     */
    private static void showHelloNotification(InsertMsgEntity insertMsgEntity, String temp) {
        if (PatchProxy.proxy(new Object[]{insertMsgEntity, temp}, null, patchRedirect, true, 4943, new Class[]{InsertMsgEntity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // With a null entity nothing happens at all, not even the event post.
        if (insertMsgEntity == null) {
            return;
        }
        // The event post and the stored hello_message_time happen before the intent is built, so
        // they take effect even when no notification follows.
        RxEvents.getInstance().post("hasNewHelloMessage", new Object());
        YmtPluginPrefrences.getInstance().setLong("hello_message_time", insertMsgEntity.getAction_time());
        Intent intent = null;
        // arg1 is resolved as a route to an activity intent; a thrown exception or a null intent
        // ends the method here with no notification.
        try {
            intent = YmtRouter.getActivityIntent(insertMsgEntity.getArg1());
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/mass/preload/PreloadComponent");
            e.printStackTrace();
        }
        if (intent == null) {
            return;
        }
        // The extras mark the intent as coming from a push and carry its id, action and topic.
        // YMT_PUSH_JUMP_TOPIC is added only for a non-empty topic.
        intent.putExtra(Constants.EXTRA_FROM_PUSH, true);
        intent.putExtra(PushConstants.EXTRA_MESSAGE_ID, insertMsgEntity.getMessage_id());
        intent.putExtra(PushConstants.EXTRA_ACTION, insertMsgEntity.getAction());
        intent.putExtra(PushConstants.EXTRA_TOPIC, insertMsgEntity.getTopic());
        intent.putExtra("from_notification", true);

        if (!TextUtils.isEmpty(insertMsgEntity.getTopic())) {
            intent.putExtra("YMT_PUSH_JUMP_TOPIC", insertMsgEntity.getTopic());
        }
        // setFlags overwrites rather than adds, so FLAG_ACTIVITY_CLEAR_TOP becomes the only flag
        // on the intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        YmtNotificationMgr.getInstance().showNotification(54364229, insertMsgEntity.getText(), insertMsgEntity.getTitle(), intent, 0);
        // Unread counts are refreshed only after the notification has been handed to
        // YmtNotificationMgr.
        UnreadMessageManager.getInstance().refreshUnread();
    }

}
