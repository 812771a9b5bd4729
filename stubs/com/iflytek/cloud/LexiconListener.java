// Stand-in for the iFlytek MSC SDK's LexiconListener (com.iflytek.cloud).
package com.iflytek.cloud;

public interface LexiconListener {
    void onLexiconUpdated(String lexiconId, SpeechError error);
}
