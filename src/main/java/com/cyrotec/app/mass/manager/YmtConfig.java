package com.cyrotec.app.mass.manager;

import com.cyrotec.app.interfaces.IConfigProvider;

/**
 * The fixed configuration of this build of the app.
 */
public class YmtConfig implements IConfigProvider {
    private static final YmtConfig INSTANCE = new YmtConfig();

    public static YmtConfig getInstance() {
        return INSTANCE;
    }

    @Override
    public int getAppId() {
        return 10;
    }

    /** This build is the "jishi" (0) app. */
    @Override
    public int getAppSource() {
        return 0;
    }

    @Override
    public String getPluginEnv() {
        return "release";
    }

    @Override
    public long getPageConfigVersion() {
        return 1;
    }

    @Override
    public long getStartupConfigVersion() {
        return 1;
    }

    @Override
    public String getWxPayResultAction() {
        return "com.cyrotec.app.mass.WX_PAY_RESULT";
    }

    @Override
    public long getCustomerServiceId() {
        return 0;
    }

    /** The Android client's number: sent as client_type, and the splash ad's position (ad_pos_id). */
    @Override
    public String getClientType() {
        return "1";
    }

    @Override
    public String getNotificationIconName() {
        return "ic_launcher";
    }
}
