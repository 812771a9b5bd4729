/*
 * Handles the seller test config response requested by LoginTestConfManager.loadSellerTestConfig.
 * completedResponse casts the generic response, and onSellerTestResponse stores the experiment
 * types and ringtone test type in AppPreferences. It then syncs the seller publish guide and
 * supply publish simple keys in the shared RxPrefrences file and may open an OCR risk page. A null
 * or error response leaves every stored value unchanged.
 */
package com.cyrotec.app.business.common.manager;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.business.common.api.MainPageApi;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.mass.AppPreferences;
import com.cyrotec.app.utils.RxPrefrences;

import java.net.URLEncoder;

public final class SellerTestCallback extends APICallback {
    public static ChangeQuickRedirect quickRedirect;

                     SellerTestCallback() {
                     }

    public void completedResponse(IAPIRequest iapiRequest, IAPIResponse iapiResponse) {
        // The cast requires the response to be a SellerTestResponse; any other type throws
        // ClassCastException.
        onSellerTestResponse(iapiRequest, (MainPageApi.SellerTestResponse) iapiResponse);
    }

    public void onSellerTestResponse(IAPIRequest iapiRequest, MainPageApi.SellerTestResponse sellerTestResponse) {
        if (PatchProxy.proxy(new Object[]{iapiRequest, sellerTestResponse},this, quickRedirect, false, 686, new Class[]{IAPIRequest.class, MainPageApi.SellerTestResponse.class}, Void.TYPE).isSupported){
            return;
        }
        if (sellerTestResponse == null || sellerTestResponse.isStatusError()) {
            return;
        }
        int testType = sellerTestResponse.test_type;
        AppPreferences.getInstance().setTestType(testType);
        AppPreferences.getInstance().setMainTestType(sellerTestResponse.main_test_type);
        AppPreferences.getInstance().setCallTestType(sellerTestResponse.call_test_type);
        AppPreferences.getInstance().getPreferences().edit().putInt("seller_ringtone_test_type", sellerTestResponse.ring_tone).apply();
        // The server's guide value replaces the stored one only when the stored value is not 0, so
        // a locally turned-off guide survives every sync.
        RxPrefrences.forName("com.cyrotec.app.prefs").getInt(LoginTestConfManager.SELLER_PUBLISH_GUIDE_KEY, LoginTestConfManager.STATUS_UNSET)
                .subscribe(integer -> syncSellerPublishGuide(sellerTestResponse, integer));
        // Written as sent, so the server alone decides what observeSupplyPublishSimple reports.
        RxPrefrences.forName("com.cyrotec.app.prefs").putInt(LoginTestConfManager.SUPPLY_PUBLISH_SIMPLE_KEY,sellerTestResponse.supply_publish_simple);

        // A non-empty ocr_risk_user is URL-encoded into the targetUrl query of a plugin action,
        // and that action is opened.
        if (!TextUtils.isEmpty(sellerTestResponse.ocr_risk_user)) {
            PluginWorkHelper.
                    jump("ymtaction://com.cyrotec.app.mass.face_ocr/" +
                            "ocrRiskUser?targetUrl=" + URLEncoder.encode(sellerTestResponse.ocr_risk_user));
        }
        int sellerPublishGuide = sellerTestResponse.seller_publish_guide;
    }

    private static void syncSellerPublishGuide(MainPageApi.SellerTestResponse sellerTestResponse, Integer integer) {
        // The method is static, so PatchProxy gets null as the target and true as the static flag.
        if (PatchProxy.proxy(new Object[]{sellerTestResponse, integer},null, quickRedirect, true, 687, new Class[]{MainPageApi.SellerTestResponse.class, Integer.class}, Void.TYPE).isSupported){
            return;
        }
        // For example, stored 2 with a server value of 1 becomes 1, while a stored 0 stays 0.
        if (integer==LoginTestConfManager.STATUS_DEFAULT){
            return;
        }
        RxPrefrences.forName("com.cyrotec.app.prefs").putInt(LoginTestConfManager.SELLER_PUBLISH_GUIDE_KEY, sellerTestResponse.seller_publish_guide);
    }
}
