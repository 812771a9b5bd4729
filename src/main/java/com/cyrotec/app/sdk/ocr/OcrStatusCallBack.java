package com.cyrotec.app.sdk.ocr;

/**
 * What a FaceAuthTask tells its starter: the face check finished (success), the verdict arrived
 * (result), the check was cancelled or degraded (cancel), or the flow failed (fail).
 */
public interface OcrStatusCallBack {
    void onAuthSuccess(FaceAuthTask task);

    void onAuthResult(FaceAuthTask task);

    void onAuthCancel(FaceAuthTask task);

    void onAuthFail(FaceAuthTask task);
}
