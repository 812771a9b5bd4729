package com.cyrotec.app.push.ymtpush;

import android.content.Intent;
import android.text.TextUtils;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.push.PushConstants;
import com.cyrotec.app.push.PushEventManagerHelper;
import com.cyrotec.app.push.PushManager;
import com.cyrotec.app.push.PushPreference;
import com.cyrotec.app.push.manager.YmtNotificationMgr;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The local push client: while started and signed in, it asks the user module every
 * POLL_INTERVAL ms to fetch new chat messages from the server under the registered channel. The
 * polls are timed on a thread of their own, so they keep going whatever the main thread does. The
 * chat notifications it shows are cancelled together by clearNotification.
 */
public class YmtPushClientLocalManager {
    public static final long POLL_INTERVAL = 30 * 1000L;
    private static volatile YmtPushClientLocalManager instance;
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "ymt-push-poll");
        thread.setDaemon(true);
        return thread;
    });
    private final HashSet<Integer> chatNotificationIds = new HashSet<>();
    private String channel = PushConstants.DEFAULT_CHANNEL;
    private ScheduledFuture<?> polling;

    private YmtPushClientLocalManager() {
    }

    public static YmtPushClientLocalManager getInstance() {
        if (instance == null) {
            synchronized (YmtPushClientLocalManager.class) {
                if (instance == null) {
                    instance = new YmtPushClientLocalManager();
                }
            }
        }
        return instance;
    }

    public synchronized void setChannel(String channel) {
        this.channel = TextUtils.isEmpty(channel) ? PushConstants.DEFAULT_CHANNEL : channel;
    }

    public synchronized String getChannel() {
        return channel;
    }

    /** Starts polling; the first poll runs at once. A second start does nothing. */
    public synchronized void start() {
        if (polling != null) {
            return;
        }
        polling = timer.scheduleWithFixedDelay(this::poll, 0, POLL_INTERVAL, TimeUnit.MILLISECONDS);
    }

    /** Stops polling and forgets the channel; start begins again. */
    public synchronized void reset() {
        if (polling != null) {
            polling.cancel(false);
            polling = null;
        }
        channel = PushConstants.DEFAULT_CHANNEL;
    }

    /** Polls now, out of turn (a chat screen opened), and keeps polling. */
    public void connect() {
        start();
        poll();
    }

    /** Takes the channel that the push manager holds. */
    public void checkChannel() {
        setChannel(PushManager.getInstance().getChannel());
    }

    /**
     * The message sequence is the client's token for fetching: without one, the user module
     * first fetches the dialogs and the sequence.
     */
    public void requestToken() {
        if (!PushPreference.getInstance().isDialogInited()) {
            PushEventManagerHelper.initDialogAndSequence();
        }
        start();
    }

    /** Asks the user module to fetch the new messages of the current channel. */
    public void poll() {
        if (BaseYMTApp.getApp() == null || BaseYMTApp.getApp().getUserInfo() == null
                || !BaseYMTApp.getApp().getUserInfo().hasAccount()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("channalString", getChannel());
        LogUtil.log("push_flow_1", "poll " + getChannel());
        try {
            YmtRouter.runAction(PushEventManagerHelper.MASS_USER_PACKAGE, PushEventManagerHelper.ACTION_FETCH_NEW_MESSAGES, params);
        } catch (Exception e) {
            // a failed poll must not stop the ones after it
            LocalLog.log(e, "com/cyrotec/app/push/ymtpush/YmtPushClientLocalManager");
        }
    }

    /** Shows the notification of a new chat message from peerUid; a tap opens intent. */
    public void showChatNotification(long peerUid, String title, String text, Intent intent) {
        int id = (int) peerUid;
        synchronized (chatNotificationIds) {
            chatNotificationIds.add(id);
        }
        YmtNotificationMgr.getInstance().showNotification(id, text, title, intent, 0);
    }

    /** Cancels every chat notification shown so far. */
    public void clearNotification() {
        synchronized (chatNotificationIds) {
            for (Integer id : chatNotificationIds) {
                YmtNotificationMgr.getInstance().cancelNotification(id);
            }
            chatNotificationIds.clear();
        }
    }
}
