/*
 * Runs a two-step store payment. startPay checks a string parameter map, places an order through
 * the market API and, when the order succeeds, builds a new map from the reply and passes it to
 * fetchPayConfig. fetchPayConfig requests the cashier configuration. Based on the returned cashier
 * type and the isChannelAvailable check, it hands a TcoinPayEntity to the MerchantBuyManager
 * singleton for quick, T-coin or regular payment. The static flags paying, payStartTime and
 * requesting are shared by all callers and stop a second order or config request from starting
 * while one is pending.
 */
package com.cyrotec.app.sdk.pay;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.cyrotec.app.business.common.entity.MerchantSku;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.log.ali.LogLevel;
import com.cyrotec.app.log.codelog.CodeLogBuilder;
import com.cyrotec.app.mass.YMTSupportApp;
import com.cyrotec.app.sdk.pay.interfaces.PayResultCallBack;
import com.cyrotec.app.business.common.api.MarketApi;
import com.cyrotec.app.sdk.pay.ymtinternal.api.YMTPayApi;
import com.cyrotec.app.sdk.pay.ymtinternal.apiEntity.ConfigEntity;
import com.cyrotec.app.sdk.pay.ymtinternal.apiEntity.TcoinPayEntity;
import com.cyrotec.app.sdk.pay.ymtinternal.apiEntity.YMTPayLoadEntity;
import com.cyrotec.app.sdk.pay.ymtinternal.apiEntity.YMTPayResultEntity;
import com.cyrotec.app.sdk.pay.ymtinternal.manager.KeyManager;
import com.cyrotec.app.sdk.pay.ymtinternal.manager.MerchantBuyManager;
import com.cyrotec.app.sdk.pay.ymtinternal.util.MonitoringAlarmUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.dialog.DialogHelper;
import com.cyrotec.app.ui.toast.ToastUtil;
import com.cyrotec.app.util.JsonHelper;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class PayUtil {
    /**
     * Shared object returned by both init methods; the payment methods are static and do not read
     * it.
     */
    public static PayUtil instance = new PayUtil();
    /**
     * initWithAppId overwrites this value, while init leaves whatever value it already holds.
     */
    public static String wxAppId = "YOUR_WECHAT_APP_ID";

    /**
     * Works like init but also stores the app id. The getInstance call only makes sure the manager
     * singleton exists before any payment is handed to it.
     */
    public static PayUtil initWithAppId(String publicKey, String appId) {
        PayUtil.wxAppId = appId;
        KeyManager.cachePublicKey(publicKey);
        MerchantBuyManager.getInstance();
        return instance;
    }

    public static PayUtil init(String publicKey) {
        KeyManager.cachePublicKey(publicKey);
        MerchantBuyManager.getInstance();
        return instance;
    }

    /**
     * paying stays true from the start of startPay until a parameter check rejects the call or the
     * order request completes or fails. payStartTime holds that start time in milliseconds, is 0
     * when idle, and also serves as the order request's tag.
     */
    static boolean paying = false;
    static long payStartTime = 0L;

    public static void startPay(Map<String, String> paramMap, final PayResultCallBack payResultCallBack) {
        Activity activity = YMTSupportApp.getApp().getCurrentActivity();
        // Example: a call at 1000 ms sets payStartTime to 1000. A second call at 20000 ms gives
        // 19000 <= 30000 and is dropped without calling the callback. A call at 40000 ms passes,
        // so a flag that is never cleared releases itself after 30 seconds.
        if (paying && (System.currentTimeMillis() - payStartTime) <= 30000) {
            Log.e("PayLog", "重复发起支付请求");
            return;
        } else {
            Log.i("PayLog", "发起支付");
            // Cancels any order request still tagged with the previous start time before the tag
            // is replaced; when idle the tag cancelled is "0".
            API.cancelByTag(String.valueOf(payStartTime));
            paying = true;
            payStartTime = System.currentTimeMillis();
        }

        String stag = (String) paramMap.get("stag");// 标记


        final String cashierTypeValue = (String) paramMap.get("cashier_type");

        String productDesc, productName, startTime, targetId;
        final String encodedTargetUrl;

        final String backPageValue;
        // The optional navigation values default to "" (back_pop to "0") so that the map built
        // after the order never holds null for them; they are forwarded unchanged to
        // fetchPayConfig.
        if (TextUtils.isEmpty((String) paramMap.get("back_page"))) {
            backPageValue = "";
        } else {
            backPageValue = (String) paramMap.get("back_page");
        }

        final String backPage2Value;
        if (TextUtils.isEmpty((String) paramMap.get("back_page_2"))) {
            backPage2Value = "";
        } else {
            backPage2Value = (String) paramMap.get("back_page_2");
        }

        final String backPopValue;
        if (TextUtils.isEmpty((String) paramMap.get("back_pop"))) {
            backPopValue = "0";
        } else {
            backPopValue = (String) paramMap.get("back_pop");
        }

        long merId, skuId, promotionId, actualPrice;
        int payTypeCode;
        String encode;
        boolean isAutoPay;
        String defaultPayWayStr;

        try {
            // 非空判断

            String merIdStr = (String) paramMap.get("spu_id");
            String skuIdStr = (String) paramMap.get("sku_id");
            String promotionIdStr = (String) paramMap.get("promotion_id");
            String actualPriceStr = (String) paramMap.get("actual_price");
            String payTypeStr = (String) paramMap.get("pay_type");
            // These five fields are required. A missing one raises an alarm, shows a toast and
            // clears both busy flags so that the next call is not blocked for 30 seconds; the
            // caller's callback is not invoked on this path.
            if (merIdStr == null || skuIdStr == null || promotionIdStr == null || actualPriceStr == null || payTypeStr == null) {
                MonitoringAlarmUtil.reportAlarm("1", "", "商城下单参数异常" + JsonHelper.toJson(paramMap));
                Log.e("PayLog", "支付参数解析异常");
                ToastUtil.show((CharSequence) "支付参数异常");
                paying = false;
                payStartTime = 0L;
                return;
            }
            // Long.valueOf and Integer.valueOf throw NumberFormatException on text such as "12a",
            // which sends control to the catch block below.
            merId = Long.valueOf(merIdStr);
            skuId = Long.valueOf(skuIdStr);
            promotionId = Long.valueOf(promotionIdStr);
            actualPrice = Long.valueOf(actualPriceStr);
            payTypeCode = Integer.valueOf(payTypeStr);
            productDesc = (String) paramMap.get("product_desc");
            productName = (String) paramMap.get("product_name");
            startTime = (String) paramMap.get("start_time");
            String partner = (String) paramMap.get("parter");
            encode = (String) paramMap.get("target_url");

            // target_url is URL-encoded once here, so "a b" becomes "a+b"; a null or empty value
            // is passed on as it is.
            if (!TextUtils.isEmpty(encode)) {
                encodedTargetUrl = URLEncoder.encode(encode, "utf-8");
            } else {
                encodedTargetUrl = encode;
            }

            targetId = (String) paramMap.get("target_id");//业务id
            String table = (String) paramMap.get("weexNotifyStr");
            // Only the text "true", in any letter case, turns auto pay on; any other value or a
            // missing key leaves it false.
            String autopay = (String) paramMap.get("autopay");//是否需要快捷支付
            if (autopay != null) {
                isAutoPay = Boolean.parseBoolean(autopay);
            } else {
                isAutoPay = false;
            }
            defaultPayWayStr = (String) paramMap.get("default_pay_way");

        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/sdk/pay/PayUtil");
            MonitoringAlarmUtil.reportAlarm("3", "", "商城下单参数解析异常:" + JsonHelper.toJson(paramMap));
            Log.e("PayLog", "支付参数解析异常");
            paying = false;
            payStartTime = 0L;
            try {
                JsonObject source = new JsonObject();
                source.addProperty("default",
                        "param_error：handle_auto_pay_sku");
                new CodeLogBuilder(LogLevel.ERROR)
                        .eventId("ymt_pay_info")
                        .source("handle_auto_pay_sku")
                        .brief("param_error")
                        .payload(source)
                        .sendFrom("com/ymt360/app/sdk/pay/PayUtil");
            } catch (Throwable t) {
                LocalLog.log(t, "com/ymt360/app/sdk/pay/PayUtil");
                t.printStackTrace();
            }
            return;
        }

        // Name and description become order_name and order_info in the later map. A null here
        // aborts before the progress dialog is shown, so there is nothing to dismiss.
        if (productDesc == null || productName == null) {
            paying = false;
            payStartTime = 0L;
            MonitoringAlarmUtil.reportAlarm("2", "", "商城下单参数异常:product_desc and product_name null");
            Log.e("PayLog", "支付参数product_desc或者product_name解析异常");
            try {
                JsonObject source = new JsonObject();
                source.addProperty("default",
                        "param_error：product_desc or product_name");
                new CodeLogBuilder(LogLevel.ERROR)
                        .eventId("ymt_pay_info")
                        .source("handle_auto_pay_sku")
                        .brief("param_error")
                        .payload(source)
                        .sendFrom("com/ymt360/app/sdk/pay/PayUtil");
            } catch (Throwable t) {
                LocalLog.log(t, "com/ymt360/app/sdk/pay/PayUtil");
                t.printStackTrace();
            }
            return;
        }
        // The dialog is dismissed by the failure handler and by completedResponse, but
        // completedResponse does so only when the reply matches orderRequest.
        DialogHelper.showProgressDialogWithoutMessage(activity);
        final String payWayValue;
        if (TextUtils.isEmpty(defaultPayWayStr)) {
            payWayValue = "";
        } else {
            payWayValue = defaultPayWayStr;
        }
        // The order request carries only ids, price, pay type, target id and start time; the other
        // values travel in the callback's fields.
        final MarketApi.MarketCreateOrderRequest request = new MarketApi.MarketCreateOrderRequest(merId, skuId, promotionId, actualPrice, payTypeCode, targetId, startTime);
        // The tag is payStartTime as text, which matches the cancelByTag call made by the next
        // startPay. The last argument is the caller's stag or, when that is empty, the current
        // page's stag.
        API.fetchWithTag(String.valueOf(payStartTime), request, new APICallback() {
            @Override
            public void completedResponse(IAPIRequest request, IAPIResponse response) {
                handleOrderResponse(request, (MarketApi.MarketCreateOrderResponse) response);
            }

            // Only the reply to the captured orderRequest is handled; any other reply leaves the
            // dialog open and the busy flags set.
            void handleOrderResponse(IAPIRequest request, MarketApi.MarketCreateOrderResponse response) {
                if (request.equals(orderRequest)) {
                    DialogHelper.dismissProgressDialog();

                    // A reply with a status error, no result or an empty order id only raises
                    // alarm "5". The caller's callback is not invoked, but the busy flags are
                    // still cleared below.
                    if (response.isStatusError() || response.result == null || TextUtils.isEmpty(response.result.order_id)) {
                        MonitoringAlarmUtil.reportAlarm("5", getHeaders("X-Logid"), "商城下单接口返回的参数有误");
                    } else {
                        // Builds the map that fetchPayConfig reads: amt, partner and
                        // trans_category come from the order reply, and the rest comes from the
                        // captured fields. stag is not copied, so fetchPayConfig falls back to the
                        // current page's stag.
                        Map<String, String> paramMap = new HashMap();
                        paramMap.put("order_id", response.result.order_id);
                        paramMap.put("amt", String.valueOf(response.result.price));
                        paramMap.put("order_name", orderName);
                        paramMap.put("order_info", orderInfo);
                        paramMap.put("partner", String.valueOf(response.result.merchant_id));
                        paramMap.put("trans_category", response.result.trans_category);

                        paramMap.put("target_url", targetUrl);
                        paramMap.put("auto_jump_result", "1");
                        paramMap.put("pay_type", String.valueOf(payType));
                        paramMap.put("advance", "-1");
                        paramMap.put("weexNotifyStr", "weexNotifyStr");
                        paramMap.put("cashier_type", TextUtils.isEmpty(cashierType) ? "" : cashierType);

                        paramMap.put("business_type", "service_store");

                        paramMap.put("autopay", String.valueOf(autoPay));
                        paramMap.put("default_pay_way", defaultPayWay);
                        paramMap.put("back_page_2", backPage2Value);
                        paramMap.put("back_page", backPageValue);
                        paramMap.put("back_pop", backPopValue);

                        PayUtil.fetchPayConfig(paramMap, callback);
                    }

                    // The flags are cleared after fetchPayConfig has been called; from that point
                    // the config request is guarded by requesting and startPay can run again.
                    paying = false;
                    payStartTime = 0L;
                }
            }

            @Override
            public void failedResponse(int statusCode, String response, Header[] headers) {
                super.failedResponse(statusCode, response, headers);
                paying = false;
                payStartTime = 0L;

                callback.payCallBack(1001,
                        "下单服务暂不可用,请稍后重试", new YMTPayResultEntity(), new YMTPayLoadEntity());

                DialogHelper.dismissProgressDialog();
                try {
                    MonitoringAlarmUtil.reportAlarm("4", getHeaders("X-Logid"), "商城下单接口 failed: mstore/order/place");
                    JsonObject source = new JsonObject();
                    source.addProperty("default",
                            "x_log:" + getHeaders("X-Logid")
                                    + "-request_error：/mstore/order/place");
                    new CodeLogBuilder(LogLevel.ERROR)
                            .eventId("ymt_pay_info")
                            .source("handle_auto_pay_sku")
                            .brief("request_error")
                            .payload(source)
                            .sendFrom("com/cyrotec/app/sdk/pay/PayUtil$1");
                } catch (Throwable t) {
                    LocalLog.log(t, "com/cyrotec/app/sdk/pay/PayUtil$1");
                    t.printStackTrace();
                }
            }

            // These fields copy the locals into the anonymous callback when it is constructed,
            // before fetchWithTag runs, so the handlers read the values fixed at order time.
            final MarketApi.MarketCreateOrderRequest orderRequest = request;
            final int payType = payTypeCode;
            final String targetUrl = encodedTargetUrl;
            final String orderName = productName;
            final String orderInfo = productDesc;
            final String cashierType = cashierTypeValue;
            final boolean autoPay = isAutoPay;
            final String defaultPayWay = payWayValue;
            final PayResultCallBack callback = payResultCallBack;
        }, TextUtils.isEmpty(stag) ? YMTSupportApp.getApp().getCurrentStagPage().getMyStag() : stag);
    }


    /**
     * true while a config request is pending. It is cleared when the request completes, when it
     * fails, and when the amount check rejects the call.
     */
    static boolean requesting = false;

    public static void fetchPayConfig(Map<String, String> paramMap, final PayResultCallBack callBack) {
        // A call made while requesting is set returns silently, and callBack is never invoked for
        // it.
        if (requesting) {
            return;
        } else {
            requesting = true;
        }

        final String orderId;
        if (paramMap.get("order_id") == null) {
            orderId = "";
        } else {
            orderId = paramMap.get("order_id");
        }

        final String stag = paramMap.get("stag");// 标记

        final String weexNotifyStr = paramMap.get("weexNotifyStr");

        String relatedPayNo = paramMap.get("related_pay_no");
        String cashierType;

        if (paramMap.get("cashier_type") == null) {
            cashierType = "";
        } else {
            cashierType = paramMap.get("cashier_type");
        }
        String targetUrl = paramMap.get("target_url");

        // An empty related_pay_no is sent as null rather than as "".
        if ("".equals(relatedPayNo)) {
            relatedPayNo = null;
        }
        // Each numeric field is parsed leniently: missing or non-numeric text becomes 0. For
        // example, amt "abc" gives 0 and is then rejected by the amount check below.
        int amountInt;
        try {
            String amt = (String) paramMap.get("amt");
            amountInt = amt != null ? Integer.parseInt(amt) : 0;
        } catch (NumberFormatException e) {
            LocalLog.log(e, "com/ymt360/app/sdk/pay/PayUtil");
            amountInt = 0;
        }

        int partnerInt;
        try {
            String partner = (String) paramMap.get("partner");
            partnerInt = partner != null ? Integer.parseInt(partner) : 0;
        } catch (NumberFormatException e) {
            LocalLog.log(e, "com/ymt360/app/sdk/pay/PayUtil");
            partnerInt = 0;
        }

        int tranCategoryInt;
        try {
            String transCategory = (String) paramMap.get("trans_category");
            tranCategoryInt = transCategory != null ? Integer.parseInt(transCategory) : 0;
        } catch (NumberFormatException e) {
            LocalLog.log(e, "com/ymt360/app/sdk/pay/PayUtil");
            tranCategoryInt = 0;
        }


        // pay_type defaults to -1. A value of 1 selects "CNY" and 0 selects "ALL"; anything else,
        // including -1 from a missing or unparsable value, keeps "YTN".
        int payType = -1;
        try {
            String payTypeStr = (String) paramMap.get("pay_type");
            payType = payTypeStr != null ? Integer.parseInt(payTypeStr) : payType;
        } catch (NumberFormatException e) {
            LocalLog.log(e, "com/ymt360/app/sdk/pay/PayUtil");
        }
        String currency = "YTN";
        if (payType == 1) {
            currency = "CNY";
        } else if (payType == 0) {
            currency = "ALL";
        }

        boolean isAutoPay = false;
        try {
            String autopay = (String) paramMap.get("autopay");
            if (autopay != null) {
                isAutoPay = Boolean.parseBoolean(autopay);
            }
        } catch (NumberFormatException e) {
            LocalLog.log(e, "com/ymt360/app/sdk/pay/PayUtil");
        }
        String defaultPayWay = "";
        try {
            defaultPayWay = (String) paramMap.get("default_pay_way");
        } catch (NumberFormatException e) {
            LocalLog.log(e, "com/ymt360/app/sdk/pay/PayUtil");
        }


        final int amount = amountInt;
        final int partnerId = partnerInt;
        final boolean autoPay = isAutoPay;
        final String payWay = defaultPayWay;
        long clientTime = System.currentTimeMillis();
        // Only positive amounts reach the config request. amt "0" raises alarm "6" and clears
        // requesting without calling callBack.
        if (amount > 0) {
            final YMTPayApi.PayConfigYMTRequest configRequest = new YMTPayApi.PayConfigYMTRequest(orderId, amountInt, partnerInt, tranCategoryInt, currency, clientTime, relatedPayNo, cashierType);
            // The same clientTime goes both into the request object and into the query string.
            API.fetchWithPath(configRequest, "ymtpay_cashierx/config?app_key=0&client_time=" + clientTime, new APICallback() {
                final PayResultCallBack callback = callBack;
                final String defaultPayWay = payWay;

                @Override
                public void completedResponse(IAPIRequest request, IAPIResponse response) {
                    handleConfigResponse(request, (YMTPayApi.PayConfigResponse) response);
                }

                void handleConfigResponse(IAPIRequest request, YMTPayApi.PayConfigResponse response) {
                    // A usable reply needs non-null data and no status error, and updateConfig
                    // runs before anything else reads it. Any other reply only raises alarm "8"
                    // and does not call the callback.
                    if (response != null && response.data != null && !response.isStatusError()) {
                        response.updateConfig();

                        TcoinPayEntity payEntitydata = new TcoinPayEntity();

                        payEntitydata.credit_fee_rate = response.data.credit_fee_rate;
                        payEntitydata.credit_fee_amt = response.data.credit_fee_amt;

                        // desc takes order_name and title takes order_info. auto_jump_url starts
                        // as back_page, and the quickpay branch may replace it.
                        MerchantSku sku = new MerchantSku();
                        sku.order_id = orderId;
                        sku.price = amount;
                        sku.desc = (String) paramMap.get("order_name");
                        sku.title = (String) paramMap.get("order_info");
                        sku.auto_jump_url = (String) paramMap.get("back_page");
                        sku.business_type = (String) paramMap.get("business_type");
                        sku.trans_category = (String) paramMap.get("trans_category");
                        sku.pre_order_id = (String) paramMap.get("pre_order_id");
                        sku.merchant_id = String.valueOf(partnerId);

                        // A map without business_type, such as one passed directly by a caller,
                        // falls back to "service_store".
                        if (TextUtils.isEmpty(sku.business_type)) {
                            sku.business_type = "service_store";
                        }

                        payEntitydata.weexNotifyStr = weexNotifyStr;
                        payEntitydata.merchantSku = sku;
                        payEntitydata.response = response;

                        // For the quickpay cashier, auto_jump_url uses target_url, which startPay
                        // has already encoded, and falls back to back_page when target_url is
                        // empty.
                        if ("quickpay".equals(response.data.cashier_type)) {
                            sku.auto_jump_url = (String) (TextUtils.isEmpty((String) paramMap.get("target_url")) ? paramMap.get("back_page")
                                    : (String) paramMap.get("target_url"));

                            ArrayList<ConfigEntity> payOrderedList = response.data.pay_ordered_list;
                            // Quick pay needs autopay to be true, a non-null channel list and a
                            // usable default channel. In that case the caller's default_pay_way
                            // overwrites the value in the config reply before the manager reads
                            // it; otherwise the T-coin flow starts, with sku.autopay left unset.
                            if (autoPay && payOrderedList != null
                                    && isChannelAvailable(defaultPayWay, payOrderedList, amount)) {
                                sku.autopay = autoPay;
                                if (response != null && response.data != null) {
                                    response.data.default_pay_way = defaultPayWay;
                                }
                                MerchantBuyManager.getInstance().startQuickPay(payEntitydata, callback);
                            } else {
                                MerchantBuyManager.getInstance().startTcoinPay(payEntitydata, callback);
                            }
                        } else {
                            try {
                                // back_page "1" does not become a success URL. Instead the back
                                // URL points at this order's detail page, so order 88 gives
                                // "order_detail?order_id=88". Any other non-empty back_page
                                // becomes paySucceedUrl, and back_page_2 is used as the back URL.
                                String backPage = (String) paramMap.get("back_page");
                                String backPage2 = (String) paramMap.get("back_page_2");
                                String backPop;

                                if (TextUtils.isEmpty((String) paramMap.get("back_pop"))) {
                                    backPop = "0";
                                } else {
                                    backPop = (String) paramMap.get("back_pop");
                                }

                                if (!TextUtils.isEmpty(backPage) && "1".equals(backPage)) {
                                    backPage2 = "order_detail?order_id=" + orderId;
                                } else if (!TextUtils.isEmpty(backPage)) {
                                    payEntitydata.paySucceedUrl = backPage;
                                }

                                if (!TextUtils.isEmpty(backPage2)) {
                                    payEntitydata.backUrl = backPage2;
                                }
                                // backPop is never null at this point. A non-numeric back_pop
                                // makes parseInt throw; the exception is logged, back_pop keeps
                                // its entity default, and the assignments already made stay.
                                if (backPop != null) {
                                    payEntitydata.back_pop = Integer.parseInt(backPop);
                                }

                            } catch (Exception e) {
                                LocalLog.log(e, "com/cyrotec/app/sdk/pay/PayUtil$2");
                                e.printStackTrace();
                            }
                            // origin_cost and coupon_amt_str are read outside the try block, so a
                            // bad back_pop does not stop them from being copied.
                            if (!TextUtils.isEmpty((String) paramMap.get("origin_cost"))) {
                                payEntitydata.origin_cost = (String) paramMap.get("origin_cost");
                            }
                            if (!TextUtils.isEmpty((String) paramMap.get("coupon_amt_str"))) {
                                payEntitydata.coupon_amt_str = (String) paramMap.get("coupon_amt_str");
                            }

                            MerchantBuyManager.getInstance().startRegularPay(payEntitydata, callback);
                        }
                    } else {
                        MonitoringAlarmUtil.reportAlarm("8", getHeaders("X-Logid"), "/config返回的参数有误");
                    }
                    // Cleared after the hand-off or alarm on every completion path, so the next
                    // fetchPayConfig call can proceed.
                    PayUtil.requesting = false;
                }

                @Override
                public void failedResponse(int statusCode, String response, Header[] headers) {
                    super.failedResponse(statusCode, response, headers);
                    // A failed config request sends code 1002 with empty entities, then raises
                    // alarm "7" and writes a code log. Failures inside that logging are caught.
                    callback.payCallBack(1002,
                            "支付服务暂不可用，请稍后重试", new YMTPayResultEntity(), new YMTPayLoadEntity());
                    try {
                        MonitoringAlarmUtil.reportAlarm("7", getHeaders("X-Logid"), "/config请求failed");
                        JsonObject source = new JsonObject();
                        source.addProperty("default",
                                "x_log:" + getHeaders("X-Logid")
                                        + "-request_error：ymtpay_cashierx/config");
                        new CodeLogBuilder(LogLevel.ERROR)
                                .eventId("ymt_pay_info")
                                .source("handle_ymt_pay")
                                .brief("request_error")
                                .payload(source)
                                .sendFrom("com/cyrotec/app/sdk/pay/PayUtil$2");
                    } catch (Throwable t) {
                        LocalLog.log(t, "com/cyrotec/app/sdk/pay/PayUtil$2");
                        t.printStackTrace();
                    }
                    requesting = false;
                }
            }, TextUtils.isEmpty(stag) ? YMTSupportApp.getApp().getCurrentStagPage().getMyStag() : stag);
        } else {
            MonitoringAlarmUtil.reportAlarm("6", "", "amt必须大于0");
            requesting = false;
        }
    }

    /**
     * 判断默认支付方式是否可用
     */
    static boolean isChannelAvailable(String payWay, List<ConfigEntity> payOrderedList, int amount) {
        ConfigEntity configEntity;
        // Checks the list in order and decides on the first entry whose channel_id equals payWay.
        // TCOINPAY also needs balance >= amount, so a balance of 500 against an amount of 800
        // gives false; any other matched channel gives true. A null payWay or no matching entry
        // gives false.
        for (Iterator iterator = payOrderedList.iterator(); iterator.hasNext(); ) {
            configEntity = (ConfigEntity) iterator.next();
            if (payWay != null && payWay.equals(configEntity.channel_id)) {
                if ("TCOINPAY".equals(payWay)) {
                    return configEntity.balance >= amount;
                } else if ("LIANLIANQUICKPAY".equals(payWay)) {
                } else if ("UCFQUICKPAY".equals(payWay)) {
                }
                return true;
            }
        }
        return false;
    }

    public void onStatusCode(Integer statusCode) {
        // A 201 status asks KeyManager to refresh the public key; every other code is ignored.
        if (statusCode == 201) {
            KeyManager.updatePublicKey();
        }
    }

}
