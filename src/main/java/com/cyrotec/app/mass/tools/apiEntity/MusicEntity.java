package com.cyrotec.app.mass.tools.apiEntity;

/**
 * One background music track of the video review screen: its name, its address, where it was
 * downloaded to, and its state in the list (0 idle, 1 paused, 2 playing).
 */
public class MusicEntity {
    public String name;
    public String link;
    public String localPath;
    public int status;
}
