// Stand-in for the iFlytek MSC SDK's SpeechSynthesizer (com.iflytek.cloud): there is no speech engine
// here. createSynthesizer returns a synthesizer and tells the InitListener ERROR_ENGINE_INIT_FAIL; it
// takes its parameters and keeps none; startSpeaking speaks nothing and at once reports completion with that error.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechSynthesizer {
    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (listener != null) {
            listener.onInit(ErrorCode.ERROR_ENGINE_INIT_FAIL);
        }
        return synthesizer;
    }

    public boolean setParameter(String key, String value) {
        return true;
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        if (listener != null) {
            listener.onCompleted(SpeechError.noEngine());
        }
        return ErrorCode.SUCCESS;
    }

    public void stopSpeaking() {
    }
}
