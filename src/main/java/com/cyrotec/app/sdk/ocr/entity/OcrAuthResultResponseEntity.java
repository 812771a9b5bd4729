package com.cyrotec.app.sdk.ocr.entity;

public class OcrAuthResultResponseEntity {
    /**
     * 1 passed, 2 not passed, 3 under review.
     */
    public int result;
}
