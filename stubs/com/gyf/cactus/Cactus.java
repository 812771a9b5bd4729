// Stand-in for the Cactus keep-alive library (com.gyf.cactus.Cactus): the keep-alive service and its
// notification are not rebuilt, so the builder's settings and register(context) do nothing.
package com.gyf.cactus;

import android.content.Context;

public class Cactus {
    private static final Cactus INSTANCE = new Cactus();

    private Cactus() {
    }

    public static Cactus getInstance() {
        return INSTANCE;
    }

    public Cactus setChannelId(String channelId) { return this; }
    public Cactus setChannelName(String channelName) { return this; }
    public Cactus setTitle(String title) { return this; }
    public Cactus setContent(String content) { return this; }
    public Cactus setSmallIcon(int smallIcon) { return this; }
    public Cactus setMusicEnabled(boolean enabled) { return this; }
    public Cactus setWorkerEnabled(boolean enabled) { return this; }
    public Cactus hideNotification(boolean hide) { return this; }
    public Cactus hideNotificationAfterO(boolean hide) { return this; }
    public Cactus setCrashRestartUIEnabled(boolean enabled) { return this; }

    public void register(Context context) {
    }
}
