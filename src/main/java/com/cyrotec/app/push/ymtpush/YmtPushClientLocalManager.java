package com.cyrotec.app.push.ymtpush;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.push.PushConstants;
import com.cyrotec.app.push.PushEventManagerHelper;
import com.cyrotec.app.push.PushManager;
import com.cyrotec.app.push.PushPreference;
import com.cyrotec.app.push.manager.YmtNotificationMgr;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * The local push client: while started and signed in, it asks the user module every
 * POLL_INTERVAL ms to fetch new chat messages from the server under the registered channel. The
 * chat notifications it shows are cancelled together by clearNotification.
 */
public class YmtPushClientLocalManager {
    public static final long POLL_INTERVAL = 30 * 1000L;
    private static volatile YmtPushClientLocalManager instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final HashSet<Integer> chatNotificationIds = new HashSet<>();
    private String channel = PushConstants.DEFAULT_CHANNEL;
    private boolean started;

    private final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            poll();
            handler.postDelayed(this, POLL_INTERVAL);
        }
    };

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

    public synchronized boolean isStarted() {
        return started;
    }

    /** Starts polling; the first poll runs at once. A second start does nothing. */
    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(pollTask);
    }

    /** Stops polling and forgets the channel; start begins again. */
    public synchronized void reset() {
        handler.removeCallbacks(pollTask);
        started = false;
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
        YmtRouter.runAction(PushEventManagerHelper.MASS_USER_PACKAGE, PushEventManagerHelper.ACTION_FETCH_NEW_MESSAGES, params);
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
