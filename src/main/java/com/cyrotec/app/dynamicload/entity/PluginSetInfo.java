package com.cyrotec.app.dynamicload.entity;

/**
 * Version of the installed plug-in set (the common plug-ins shipped together).
 */
public class PluginSetInfo {
    public int version;
    public String versionName = "";
    public int functionCode;
}
