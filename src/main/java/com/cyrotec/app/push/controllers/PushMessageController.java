package com.cyrotec.app.push.controllers;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cyrotec.app.business.common.dao.SubPollingMsgDao;
import com.cyrotec.app.business.common.manager.UnreadMessageManager;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.push.PushConstants;
import com.cyrotec.app.push.PushRouter;
import com.cyrotec.app.push.api.ChattingApi;
import com.cyrotec.app.push.dao.IPollingMsgDao;
import com.cyrotec.app.push.manager.PushMessageTracer;
import com.cyrotec.app.push.manager.YmtNotificationMgr;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.util.ImplFactory;
import com.cyrotec.app.utils.MaxThreadPoolExecutor;

import java.util.ArrayList;
import java.util.Date;

/**
 * Pulls the system and interaction messages newer than the newest one stored, stores them, shows
 * each new one as a notification and refreshes the unread counts. Also records that a pushed
 * message was opened.
 */
public class PushMessageController {
    private final Context context;

    public PushMessageController(Context context) {
        this.context = context;
    }

    public void start() {
        MaxThreadPoolExecutor.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                pull(new SubPollingMsgDao().getMaxMessageId());
            }
        });
    }

    private void pull(long lastMessageId) {
        API.fetch(new ChattingApi.PullMessageRequest(lastMessageId), new APICallback<ChattingApi.PullMessageResponse>() {
            @Override
            public void callback(final ChattingApi.PullMessageResponse response) {
                if (response == null || response.isStatusError() || response.result == null || response.result.isEmpty()) {
                    return;
                }
                MaxThreadPoolExecutor.EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        store(response.result);
                    }
                });
            }
        }, "");
    }

    private void store(ArrayList<ChattingApi.PulledMessage> messages) {
        IPollingMsgDao dao = ImplFactory.getImpl(IPollingMsgDao.class);
        int added = 0;
        for (ChattingApi.PulledMessage msg : messages) {
            Date time = msg.action_time == 0 ? new Date() : new Date(msg.action_time);
            if (dao.insertMessage(msg.text, msg.action, msg.topic, msg.title, msg.message_id, msg.payload, msg.arg1,
                    time, msg.category, true)) {
                added++;
                showNotification(msg);
            }
        }
        PushMessageTracer.traceReceived(added);
        if (added > 0) {
            UnreadMessageManager.getInstance().forceRefreshUnread();
            RxEvents.getInstance().post("setHasNewMsg", "");
        }
    }

    private void showNotification(ChattingApi.PulledMessage msg) {
        Intent intent = null;
        if (msg.action == 10) {
            intent = PushRouter.createTextMessageIntent(msg.title, msg.text);
        } else if (!TextUtils.isEmpty(msg.arg1)) {
            intent = PushRouter.resolveRouterIntent(context, msg.arg1);
        }
        if (intent == null) {
            intent = PushRouter.createMainActivityIntent();
        }
        if (intent != null) {
            intent.putExtra(PushConstants.EXTRA_FROM_PUSH, true);
            intent.putExtra(PushConstants.EXTRA_MSG_ID, String.valueOf(msg.message_id));
            intent.putExtra(PushConstants.EXTRA_TOPIC, msg.topic);
            intent.putExtra(PushConstants.EXTRA_PUSH_TYPE, msg.action);
        }
        YmtNotificationMgr.getInstance().showNotification((int) msg.message_id, msg.text, msg.title, intent, 0);
    }

    /** A notification of message msgId was opened. */
    public static void onNotificationClicked(String msgId) {
        markClicked(msgId);
    }

    /** A pushed message was opened: it is read now. */
    public static void markClicked(final String msgId) {
        if (TextUtils.isEmpty(msgId)) {
            return;
        }
        PushMessageTracer.traceClicked();
        MaxThreadPoolExecutor.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                ImplFactory.getImpl(IPollingMsgDao.class).markRead(msgId);
                UnreadMessageManager.getInstance().forceRefreshUnread();
            }
        });
    }
}
