package com.cyrotec.app.interfaces;

/**
 * Version and build of the installed app.
 * getVersion, getFcode and getFCode are the names some callers use; they hand on to the named ones.
 */
public interface IAppInfoProvider {
    int getVersionCode();

    String getVersionName();

    String getRepositoryVersionText();

    String getAppName();

    /** The function code (fcode) of this build. */
    String getFunctionCode();

    int getMainFunctionCode();

    String getFullVersionTag();

    String getAppVersion();

    String getBuildVersion();

    String getUserId();

    int getFunctionCodeValue();

    String getPluginVersionName();

    String getAppId();

    String getChannel();

    String getBuildInfo();

    default String getVersion() {
        return getVersionName();
    }

    default String getFcode() {
        return getFunctionCode();
    }

    default String getFCode() {
        return getFcode();
    }
}
