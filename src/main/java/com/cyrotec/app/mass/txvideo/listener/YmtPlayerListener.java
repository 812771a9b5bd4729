package com.cyrotec.app.mass.txvideo.listener;

/**
 * What a player view of the video plug-in tells its owner as it plays.
 */
public interface YmtPlayerListener {

    void onAutoPlayStarted();

    void onCompletion();

    void onError(int errorCode, String errorEvent);

    void onBufferdChange(long percent);

    void onChangedSuccess();

    void onPrepared();

    void onPlayProgressChange(long progressInMillis);

    void onRenderingStart();

    void onSeekComplete();
}
