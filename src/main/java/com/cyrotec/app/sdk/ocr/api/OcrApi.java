/*
 * Builds the three signed POST requests of the identity OCR flow: fetching pre-auth parameters,
 * reporting an identify result, and querying a result. Each request is paired with its response
 * type. Each request constructor fills a data entity and then computes access_token. The token is
 * the SHA-1 hex of "0", the customer id string, a query-style parameter string and the current
 * user's sign key from BaseYMTApp. Because of that, user info must already be loaded when any
 * request is constructed.
 */
package com.cyrotec.app.sdk.ocr.api;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.common.util.StringUtil;
import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;
import com.cyrotec.app.sdk.ocr.entity.OcrAuthParamEntity;
import com.cyrotec.app.sdk.ocr.entity.OcrAuthParamRequestEntity;
import com.cyrotec.app.sdk.ocr.entity.OcrAuthResultRequestEntity;
import com.cyrotec.app.sdk.ocr.entity.OcrAuthResultResponseEntity;
import com.cyrotec.app.sdk.ocr.entity.OcrReportEntity;

import java.util.ArrayList;

public class OcrApi {

    public static final String IDENTITY_OCR_APP_PRE_AUTH_JSON = "uc/identity/ocr/app_pre_auth.json";
    public static final String IDENTITY_OCR_IDENTIFY_REPORT_JSON = "uc/identity/ocr/identify_report.json";
    public static final String IDENTITY_OCR_IDENTIFY_RESULT_JSON = "uc/identity/ocr/identify_result.json";

    /**
     * OCR认证参数请求及返回
     */
    @Post(OcrApi.IDENTITY_OCR_APP_PRE_AUTH_JSON)
    public static class OcrAuthParamRequest extends YmtRequest<OcrAuthParamResponse> {
        public OcrAuthParamRequestEntity data;
        /**
         * Computed once in the constructor, so changing data afterwards leaves this token signing
         * the old values.
         */
        public String access_token;

        /**
         * customerId goes into the body and the signed string, while customerIdStr is used only as
         * the signature prefix.
         */
        public OcrAuthParamRequest(int scene, long customerId, String customerIdStr, String realName, String idCode, String metaInfo, ArrayList<String> localOcrChannels) {
            data = new OcrAuthParamRequestEntity();
            data.scene = scene;
            data.customer_id = customerId;
            // A null or empty channel list is replaced with a new list of two default codes. The
            // caller's own list is left untouched in that case.
            if (localOcrChannels == null || localOcrChannels.size() == 0) {
                localOcrChannels = new ArrayList<String>();
                localOcrChannels.add("UDUN");
                localOcrChannels.add("ALI");
            }
            data.local_channels = localOcrChannels;
            data.realname = realName;
            data.id_no = idCode;
            data.metainfo = metaInfo;
            // Joins the channels with commas and no trailing separator; the default list gives
            // "UDUN,ALI".
            StringBuilder ocrChannels = new StringBuilder();
            for (int i = 0; i < localOcrChannels.size(); i++) {
                ocrChannels.append(localOcrChannels.get(i));
                if (i < localOcrChannels.size() - 1) {
                    ocrChannels.append(",");
                }
            }
            // Example: customerId 42, scene 1 and the default channels give
            // "customer_id=42&local_ocr_channel=UDUN,ALI&scene=1". The hashed input is then "0" +
            // customerIdStr + that string + the sign key, since 0 + String concatenates as text.
            String baseParams = "customer_id=" + customerId + "&local_ocr_channel=" + ocrChannels.toString() + "&scene=" + scene;
            // 拼接参数并签名生成access_token
            this.access_token = StringUtil.sha1Hex(0 + customerIdStr + baseParams + BaseYMTApp.getApp().getUserInfo().getSignKey());
        }

    }

    public static class OcrAuthParamResponse extends YmtResponse {
        public OcrAuthParamEntity data;
    }

    /**
     * OCR结果回调
     */
    @Post(OcrApi.IDENTITY_OCR_IDENTIFY_REPORT_JSON)
    public static class OcrAuthInfoRequest extends YmtRequest<OcrAuthInfoResponse> {
        public OcrReportEntity data;
        public String access_token;

        /**
         * customerId is used only for the signature and is not placed in the body.
         */
        public OcrAuthInfoRequest(String authNo, String ocrResult, String customerId) {
            data = new OcrReportEntity();
            data.auth_no = authNo;
            data.identify_result = ocrResult;
            // ocrResult is concatenated as-is, with no encoding, so the signed text must equal the
            // identify_result value sent in data exactly.
            String baseParams = "auth_no=" + authNo + "&identify_result=" + ocrResult;
            // 拼接参数并签名生成access_token
            this.access_token = StringUtil.sha1Hex(0 + customerId + baseParams + BaseYMTApp.getApp().getUserInfo().getSignKey());
        }

    }

    public static class OcrAuthInfoResponse extends YmtResponse {
    }

    @Post(OcrApi.IDENTITY_OCR_IDENTIFY_RESULT_JSON)
    public static class OcrAuthResultRequest extends YmtRequest<OcrAuthResultResponse> {
        public OcrAuthResultRequestEntity data;
        public String access_token;

        /**
         * Only auth_no is signed here, giving "0" + customerId + "auth_no=" + authNo + sign key.
         */
        public OcrAuthResultRequest(String authNo, String customerId) {
            data = new OcrAuthResultRequestEntity();
            data.auth_no = authNo;
            String baseParams = "auth_no=" + authNo;
            // 拼接参数并签名生成access_token
            this.access_token = StringUtil.sha1Hex(0 + customerId + baseParams + BaseYMTApp.getApp().getUserInfo().getSignKey());
        }

    }

    /**
     * Carries the result entity returned for an auth_no.
     */
    public static class OcrAuthResultResponse extends YmtResponse {
        public OcrAuthResultResponseEntity data;
    }
}
