package com.cyrotec.app.push;

import android.text.TextUtils;

import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.push.ymtpush.YmtPushClientLocalManager;

/**
 * Front of the push system. The app starts it once; the chat module registers the channel that
 * the local push client polls under, and a new session makes the client forget its old state.
 */
public class PushManager {
    private static volatile PushManager instance;
    private String channel = PushConstants.DEFAULT_CHANNEL;

    private PushManager() {
    }

    public static PushManager getInstance() {
        if (instance == null) {
            synchronized (PushManager.class) {
                if (instance == null) {
                    instance = new PushManager();
                }
            }
        }
        return instance;
    }

    /**
     * Makes the local push client the push way of this process and hands it the current channel.
     */
    public synchronized void initPushConfig() {
        YmtPushClientLocalManager.getInstance().setChannel(channel);
        LogUtil.log("push_config", "channel " + channel);
    }

    /**
     * A new session key: the messages of the old session are not the new user's, so the sequence
     * and dialog state go back to their start.
     */
    public synchronized void onSessionKeyUpdate() {
        PushPreference.getInstance().setMsgSequence(0L);
        PushPreference.getInstance().setDialogInitialized(false);
    }

    public synchronized void registerChannel(String channel) {
        if (TextUtils.isEmpty(channel)) {
            return;
        }
        this.channel = channel;
        YmtPushClientLocalManager.getInstance().setChannel(channel);
    }

    public synchronized void unregisterChannel() {
        this.channel = PushConstants.DEFAULT_CHANNEL;
        YmtPushClientLocalManager.getInstance().setChannel(channel);
    }

    public synchronized String getChannel() {
        return channel;
    }
}
