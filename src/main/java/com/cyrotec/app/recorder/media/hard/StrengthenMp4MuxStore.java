package com.cyrotec.app.recorder.media.hard;

/**
 * The MP4 writing of a recording: who hears that it started, and that it ended well or not.
 */
public class StrengthenMp4MuxStore {

    /** What the screen hears of one recorded segment's file. */
    public interface MediaMuxerCallBack {
        void start();

        void stopOk();

        void stopFail();
    }
}
