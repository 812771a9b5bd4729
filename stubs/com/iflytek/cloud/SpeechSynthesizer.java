// Stand-in for the iFlytek MSC SDK's SpeechSynthesizer (com.iflytek.cloud): there is no speech engine
// here. createSynthesizer returns a synthesizer and tells the InitListener ERROR_ENGINE_INIT_FAIL; it
// keeps its parameters; startSpeaking speaks nothing and at once reports completion with that error.
package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    private final Map<String, String> params = new HashMap<>();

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
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            params.clear();
        } else if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return true;
    }

    public String getParameter(String key) {
        return params.get(key);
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
