package com.cyrotec.app.sdk.ocr.entity;

import java.util.ArrayList;

/**
 * Body of the OCR pre-auth request: the scene, who asks, and the face channels this client has.
 */
public class OcrAuthParamRequestEntity {
    public int scene;
    public long customer_id;
    public ArrayList<String> local_channels;
    public String realname;
    public String id_no;
    public String metainfo;
}
