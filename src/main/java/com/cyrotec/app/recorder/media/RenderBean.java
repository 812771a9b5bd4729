package com.cyrotec.app.recorder.media;

/**
 * One camera preview frame: its NV21 bytes, size and the time it came (ns), and the facing of the
 * camera that took it.
 */
public class RenderBean {
    public byte[] data;
    public int width;
    public int height;
    public long timeStamp;
    public int facing;
}
