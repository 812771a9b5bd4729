package com.cyrotec.app.sdk.ocr.entity;

public class OcrAuthResultRequestEntity {
    public String auth_no;
}
