// Stand-in for the iFlytek MSC SDK's GrammarListener (com.iflytek.cloud).
package com.iflytek.cloud;

public interface GrammarListener {
    void onBuildFinish(String grammarId, SpeechError error);
}
