package com.cyrotec.app.business.iflytek.interfaces;

import com.iflytek.cloud.RecognizerResult;

/**
 * What a recognizer session reports to its owner.
 */
public interface IFLYTekRecognizerCallBack {
    void onBeginOfSpeech();

    void onEndOfSpeech();

    void onResult(RecognizerResult result, boolean isLast);

    void onError(String message, int code);

    void onVolumeChanged(int volume);

    /**
     * The recorded audio of the session has been uploaded.
     */
    void onUploadSuccess();
}
