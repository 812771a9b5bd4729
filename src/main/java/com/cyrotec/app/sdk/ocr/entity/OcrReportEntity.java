package com.cyrotec.app.sdk.ocr.entity;

/**
 * Body of the OCR result report: the auth number and the face channel's result.
 */
public class OcrReportEntity {
    public String auth_no;
    public String identify_result;
}
