// Stand-in for the iFlytek MSC SDK's SpeechRecognizer (com.iflytek.cloud): there is no speech engine
// here. createRecognizer returns a recognizer and tells the InitListener ERROR_ENGINE_INIT_FAIL; it
// takes its parameters and keeps none; startListening, buildGrammar and updateLexicon answer their
// listener at once with that error (a SpeechError) and produce no result.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechRecognizer {
    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            listener.onInit(ErrorCode.ERROR_ENGINE_INIT_FAIL);
        }
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        return true;
    }

    public int startListening(RecognizerListener listener) {
        if (listener != null) {
            listener.onError(SpeechError.noEngine());
        }
        return ErrorCode.SUCCESS;
    }

    public void stopListening() {
    }

    public void cancel() {
    }

    public boolean destroy() {
        return true;
    }

    public int updateLexicon(String lexiconName, String lexiconContent, LexiconListener listener) {
        if (listener != null) {
            listener.onLexiconUpdated(lexiconName, SpeechError.noEngine());
        }
        return ErrorCode.SUCCESS;
    }

    public int buildGrammar(String grammarType, String grammarContent, GrammarListener listener) {
        if (listener != null) {
            listener.onBuildFinish(null, SpeechError.noEngine());
        }
        return ErrorCode.SUCCESS;
    }
}
