package com.cyrotec.app.mass.user.apiEntity;

/**
 * The user module's name for the OCR flow's entity of the same name.
 */
public class OcrAuthResultRequestEntity extends com.cyrotec.app.sdk.ocr.entity.OcrAuthResultRequestEntity {
}
