package com.cyrotec.app.mass.user.apiEntity;

/**
 * The user module's name for the OCR flow's entity of the same name.
 */
public class OcrAuthParamRequestEntity extends com.cyrotec.app.sdk.ocr.entity.OcrAuthParamRequestEntity {
}
