package com.cyrotec.app.dynamicload.interfaces;

/**
 * What the plug-in framework tells the host app.
 */
public interface PluginEventListener {
    /** A plug-in's application (packageName) was created. */
    void onAppOnCreate(String packageName);

    void onPluginSetVersionChange(int oldPluginVersion, int newPluginVersion);

    /** The plug-in set could not be copied (storage full). */
    void onPluginSetCopyError();
}
