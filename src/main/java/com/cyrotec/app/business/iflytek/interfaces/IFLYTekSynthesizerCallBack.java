package com.cyrotec.app.business.iflytek.interfaces;

import android.os.Bundle;

/**
 * What a read-aloud (synthesizer) session reports to its owner.
 */
public interface IFLYTekSynthesizerCallBack {
    void onSpeakBegin();

    void onBufferProgress(int percent, int beginPos, int endPos, String info);

    void onSpeakPaused();

    void onSpeakResumed();

    void onSpeakProgress(int percent, int beginPos, int endPos);

    void onCompleted(String error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);

    void onError(String message, int code);
}
