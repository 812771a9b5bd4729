// Stand-in for the iFlytek MSC SDK's RecognizerResult (com.iflytek.cloud): one JSON recognition result.
package com.iflytek.cloud;

public class RecognizerResult {
    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
