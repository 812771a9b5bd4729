// Stand-in for the iFlytek MSC SDK's SpeechError (com.iflytek.cloud): an error code with its text.
package com.iflytek.cloud;

public class SpeechError {
    private final int errorCode;
    private final String description;

    public SpeechError(int errorCode, String description) {
        this.errorCode = errorCode;
        this.description = description;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getPlainDescription(boolean withCode) {
        return withCode ? description + " (错误码:" + errorCode + ")" : description;
    }

    static SpeechError noEngine() {
        return new SpeechError(ErrorCode.ERROR_ENGINE_INIT_FAIL, "语音引擎不可用");
    }
}
