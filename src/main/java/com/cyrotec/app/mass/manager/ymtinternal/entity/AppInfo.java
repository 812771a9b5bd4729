package com.cyrotec.app.mass.manager.ymtinternal.entity;

/**
 * The app identity that API requests report: function code, version name and code, channel.
 * The debug page sets one on APIManager to pose as another version.
 */
public class AppInfo {
    public final String functionCode;
    public final String versionName;
    public final int versionCode;
    public final String channel;

    public AppInfo(String functionCode, String versionName, int versionCode, String channel) {
        this.functionCode = functionCode;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.channel = channel;
    }
}
