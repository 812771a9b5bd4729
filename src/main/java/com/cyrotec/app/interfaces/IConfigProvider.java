package com.cyrotec.app.interfaces;

/**
 * Fixed configuration of this app build.
 */
public interface IConfigProvider {
    int getAppId();

    /** 0 jishi, 20 zhuayu, 30 feige. */
    int getAppSource();

    String getPluginEnv();

    long getPageConfigVersion();

    long getStartupConfigVersion();

    /** Broadcast action that carries the WeChat pay result. */
    String getWxPayResultAction();

    long getCustomerServiceId();

    String getClientType();

    /** Drawable name of the icon of the keep-alive notification. */
    String getNotificationIconName();
}
