package com.cyrotec.app.dynamicload.entity;

/**
 * A plug-in that is downloaded only when first needed: where the server offers it (url, md5,
 * version) and where it lies once downloaded (local).
 */
public class LazyPlugin {
    public String packageName;
    public String url;
    public String md5;
    public int version;
    public String local;
}
