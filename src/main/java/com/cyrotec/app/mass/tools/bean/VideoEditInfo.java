/*
 * Serializable pair of a path and a long time value that can be passed between components.
 */
package com.cyrotec.app.mass.tools.bean;

import java.io.Serializable;

public class VideoEditInfo implements Serializable {
    public String path;
    public long time;

    @Override
    public String toString() {
        // Both values are quoted, for example VideoEditInfo{path='a.mp4', time='1500'}.
        return "VideoEditInfo{" +
                "path='" + path + '\'' +
                ", time='" + time + '\'' +
                '}';
    }
}
