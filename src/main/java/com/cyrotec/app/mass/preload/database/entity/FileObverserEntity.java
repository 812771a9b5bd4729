package com.cyrotec.app.mass.preload.database.entity;

import com.cyrotec.app.mass.preload.utils.RxFileObserver;

/**
 * One watched file: its path, name, folder, size in bytes and when it was last used (millis).
 */
public class FileObverserEntity {
    public String path;
    public String name;
    public String dir;
    public long length;
    public long last_use;
    /** The file event this entity was made from; not stored. */
    public transient RxFileObserver.FileChangedEvent event;
}
