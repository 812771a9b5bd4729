// Stand-in for the Cactus keep-alive library (com.gyf.cactus.Cactus): the keep-alive service and its
// notification are not rebuilt. The builder keeps the notification and switch settings, and
// register(context) only records that the app registered.
package com.gyf.cactus;

import android.content.Context;

public class Cactus {
    private static final Cactus INSTANCE = new Cactus();

    private String channelId = "Cactus";
    private String channelName = "Cactus";
    private String title = "Cactus";
    private String content = "Cactus is running";
    private int smallIcon;
    private boolean musicEnabled = true;
    private boolean workerEnabled = true;
    private boolean hideNotification = true;
    private boolean hideNotificationAfterO = true;
    private boolean crashRestartUIEnabled;
    private boolean registered;

    private Cactus() {
    }

    public static Cactus getInstance() {
        return INSTANCE;
    }

    public Cactus setChannelId(String channelId) { this.channelId = channelId; return this; }
    public Cactus setChannelName(String channelName) { this.channelName = channelName; return this; }
    public Cactus setTitle(String title) { this.title = title; return this; }
    public Cactus setContent(String content) { this.content = content; return this; }
    public Cactus setSmallIcon(int smallIcon) { this.smallIcon = smallIcon; return this; }
    public Cactus setMusicEnabled(boolean enabled) { musicEnabled = enabled; return this; }
    public Cactus setWorkerEnabled(boolean enabled) { workerEnabled = enabled; return this; }
    public Cactus hideNotification(boolean hide) { hideNotification = hide; return this; }
    public Cactus hideNotificationAfterO(boolean hide) { hideNotificationAfterO = hide; return this; }
    public Cactus setCrashRestartUIEnabled(boolean enabled) { crashRestartUIEnabled = enabled; return this; }

    public void register(Context context) {
        registered = true;
    }

    public boolean isRegistered() {
        return registered;
    }
}
