/*
 * Dispatches ymtaction protocol actions: handleAction switches on the action name and passes the
 * string parameter map to one private handler per action, then returns a YmtResult whose status is
 * always 0. The handlers turn the map into GPS notifications, dial or transfer calls, RxEvents
 * posts, share sheets, media pickers, finished activities, or router intents for the pay module.
 * Handlers that make network requests (pay config, ad item update, market order, follow) first
 * show a loading dialog or set a static in-progress flag, and their APICallback methods clear it.
 * Most methods open with a PatchProxy check against changeQuickRedirect and return the proxy's
 * result instead of running their own body when isSupported is true.
 */
package com.cyrotec.app.business.common.manager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mars.xlog.Log;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.call.manager.CallTransferManager;
import com.cyrotec.app.business.call.utils.CallUtil;
import com.cyrotec.app.business.common.api.BidApi;
import com.cyrotec.app.business.common.api.MarketApi;
import com.cyrotec.app.business.common.api.UserInfoApi;
import com.cyrotec.app.business.common.api.YMTPayApi;
import com.cyrotec.app.business.common.entity.ConfigEntity;
import com.cyrotec.app.business.common.entity.MerchantSku;
import com.cyrotec.app.business.common.entity.TcoinPayEntity;
import com.cyrotec.app.business.common.util.ActivityUtil;
import com.cyrotec.app.business.media.view.UpLoadMediaView;
import com.cyrotec.app.business.popup.PopupViewManager;
import com.cyrotec.app.business.popup.dialog.MarketBuyPopUp;
import com.cyrotec.app.business.share.ShareManager;
import com.cyrotec.app.business.share.view.SocialSharePop;
import com.cyrotec.app.component.YmtResult;
import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.DataResponse;
import com.cyrotec.app.internet.api.IAPICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.interfaces.SimpleEventCallback;
import com.cyrotec.app.log.ali.LogLevel;
import com.cyrotec.app.log.codelog.CodeLogBuilder;
import com.cyrotec.app.mass.AppPreferences;
import com.cyrotec.app.mass.manager.PhoneNumberManager;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.dialog.DialogHelper;
import com.cyrotec.app.ui.toast.ToastUtil;
import com.cyrotec.app.util.AESToolsUtil;
import com.cyrotec.app.util.NotificationCenter;
import com.cyrotec.app.util.OSUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

import rx.Subscription;

/**
 * 处理 ymtaction 协议中的各个 action
 *
 * */
public class YmtActionHandler {
    /**
     * Notification name that startGps posts through NotificationCenter, carrying an optional span
     * and callback in its params map.
     */
    public static final String startGpsLocationNotification = "start_gps_location_notification";
    public static final String stopGpsLocationNotification = "stop_gps_location_notification"; // 停止GPS定位通知
    /**
     * Action string for the local broadcast that onPublishTopLineSuccess sends before it finishes
     * the current activity.
     */
    public static final String publishTopLineSuccess = "publish_top_line_success";
    /**
     * Holds the subscription returned by addPhoneBookAndFollow in addFocus; the follow callback
     * unsubscribes it and sets it back to null.
     */
    static Subscription pendingSubscription;
    /**
     * Static re-entry guard for handleYmtPay: while true, further pay calls return at once; the
     * pay-config callbacks reset it to false.
     */
    static boolean payConfigInProgress = false;
    /**
     * Static re-entry guard for createMarketOrder, set before parsing and reset on every early
     * return and in both request callbacks.
     */
    static boolean marketOrderInProgress = false;
    /**
     * Shared redirect object that is passed to every PatchProxy.proxy call in this class and its
     * callbacks.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Entry point: maps an action name to its handler and runs it on the caller's thread; the
     * returned result never depends on the action or on its outcome.
     */
    public static com.cyrotec.app.component.YmtResult handleAction(String action, final Map<String, String> paraMap) {
        // The number argument (1002 here, 1003 and up below) is a different constant for each
        // method, and isSupported decides whether the proxy's result replaces this body.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{action, paraMap}, null, changeQuickRedirect, true, 1002, new Class[]{String.class, Map.class}, com.cyrotec.app.component.YmtResult.class);
        if (proxyResult.isSupported) {
            return (com.cyrotec.app.component.YmtResult) proxyResult.result;
        }
        // A new result is built on each call, so callers never share one instance.
        YmtResult res = new YmtResult();
        res.status = 0;
        // Switching on a String calls action.hashCode(), so a null action throws
        // NullPointerException before any case is tried.
        switch (action) {
            case "gps_on": //打开 GPS 定位
                startGps(paraMap);
                break;
            case "gps_off": //关闭 GPS
                stopGps();
                break;
            case "call": //打开拨号界面，需要传入的参数是 phone
                dialPhone(paraMap);
                break;
            case "wallet_pay": //交给支付模块处理
                // Forwards the whole parameter map as one JSON string under the "paraMap" extra,
                // so the pay module receives every key unchanged.
                Intent intent = new Intent("wallet_pay");
                intent.putExtra("paraMap", JSONObject.toJSONString(paraMap));
                YmtRouter.runAction("com.cyrotec.app.mass.pay", intent);
                break;
            case "call_by_400": //通过转接拨打电话，需要传入的参数是 number
                callBy400(paraMap);
                break;
            case "direct_call": //打电话给对方，需要传入的参数是 from，to
                directCall(paraMap);
                break;
            case "dial_call":
                Log.i("call_dialog", "action>>dial_call");
                dialCall(paraMap);
                break;
            case "market_quick_buy": //行情快速购买
                marketQuickBuy(paraMap);
                break;
            case "do_collect_market": //收藏市场
                collectMarket(paraMap);
                break;
            case "add_focus": //加关注
                addFocus(paraMap);
                break;
            case "auto_pay_sku": //交给支付模块自动支付
                // Same forwarding as wallet_pay, but the intent action auto_pay_sku tells the pay
                // module to pay automatically.
                Intent payIntent = new Intent("auto_pay_sku");
                payIntent.putExtra("paraMap", JSONObject.toJSONString(paraMap));
                YmtRouter.runAction("com.cyrotec.app.mass.pay", payIntent);
                break;
            case "rx_event": //通过 RxEvents 转发事件
                postRxEvent(paraMap);
                break;
            case "close": //关闭， 尝试关闭当前 Activity
                closePage(paraMap);
                break;
            case "publish_top_line_success":
                onPublishTopLineSuccess(paraMap);
                break;
            case "action_go_to_hangqing":
                goToHangqing(paraMap);
                break;
            case "do_open_notice": //打开通知设置
                openNotice(paraMap);
                break;
            case "share":
            // Both share action names fall through to the same handler, so they accept the same
            // parameter keys.
            case "market_info_share":
                share(paraMap);
                break;
            case "update_ad_item":
                updateAdItem(paraMap);
                break;
            case "media_pick":
                pickMedia(paraMap);
                break;
            case "finish_more_page":
                finishMorePage(paraMap);
                break;
            case "jump_dynamic_channel":
                jumpDynamicChannel(paraMap);
                break;
            case "getReceivingBankCount":
                // Ignores the parameter map and opens a fixed ymtpage link through
                // PluginWorkHelper.
                PluginWorkHelper.openYmtUrl("ymtpage://com.cyrotec.app.mass/receive_bank_refresh");
                break;
            // Unknown actions do nothing, yet the caller still receives status 0.
            default:
                break;
        }

        // Status stays 0 on every path; handler failures are logged or shown as toasts and never
        // reach the result.
        return res;
    }

    /**
     * Finishes a number of activities taken from the pageNumber parameter, using ActivityUtil.
     */
    private static void finishMorePage(Map<String, String> paraMap) {
        if (PatchProxy.proxy(new Object[]{paraMap}, null, changeQuickRedirect, true, 1003, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        String pageNumberText = paraMap.get("pageNumber");
        // pageNumber must be a decimal integer; parseInt has no surrounding catch here, so a
        // missing or non-numeric value throws NumberFormatException out of handleAction.
        int pageNumber = Integer.parseInt(pageNumberText);
        ActivityUtil.getInstance().finishActivities(pageNumber);
    }

    /**
     * Relays the action to RxEvents subscribers under the same action name, with the full map as
     * payload.
     */
    private static void goToHangqing(Map<String, String> paraMap) {
        if (PatchProxy.proxy(new Object[]{paraMap}, null, changeQuickRedirect, true, 1004, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        RxEvents.getInstance().post("action_go_to_hangqing", paraMap);
    }

    //新的对接cashierx
    private static void handleYmtPay(final Map<String, String> paraMap) {
        // Builds a pay request from paraMap, fetches the cashier config, then chooses between the
        // quickpay auto-pay intent, the own cashier (pay_with_tcoin) and the common cashier
        // (pay_with_common_pay), all routed to the pay module.
        if (PatchProxy.proxy(new Object[]{paraMap}, null, changeQuickRedirect, true, 1005, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // A second call while a config request is pending is dropped silently, which keeps double
        // taps from opening two cashiers.
        if (payConfigInProgress) {
            return;
        }
        payConfigInProgress = true;

        final String orderId = paraMap.get("order_id");
        final String stag = paraMap.get("stag");
        final String weexNotifyStr = paraMap.get("weexNotifyStr");

        final String related_pay_no = paraMap.get("related_pay_no");
        String cashier_type = paraMap.get("cashier_type");
        String target_url = paraMap.get("target_url");
        // An empty related_pay_no is turned into null before it goes into the request; a missing
        // key is already null, and any other value passes through unchanged.
        String source = "".equals(related_pay_no) ? null : related_pay_no;

        // Each numeric field falls back to its default when parsing fails: a missing or
        // non-numeric amt, partner or trans_category becomes 0 and is logged.
        int tempAmt = 0;
        try {
            tempAmt = Integer.parseInt(paraMap.get("amt"));
        } catch (NumberFormatException e) {
            LocalLog.log(e, "com/ymt360/app/business/common/manager/YmtActionHandler");
        }
        final int amount = tempAmt;
        int tempPartner = 0;
        try {
            tempPartner = Integer.parseInt(paraMap.get("partner"));
        } catch (NumberFormatException e) {
            LocalLog.log(e, "com/ymt360/app/business/common/manager/YmtActionHandler");
        }
        final int partner = tempPartner;
        int tempTranCategory = 0;
        try {
            tempTranCategory = Integer.parseInt(paraMap.get("trans_category"));
        } catch (NumberFormatException e) {
            LocalLog.log(e, "com/ymt360/app/business/common/manager/YmtActionHandler");
        }
        final int trans_category = tempTranCategory;

        // Starts at -1 so an unparsable pay_type maps to YTN below: "1" gives CNY, "0" gives ALL,
        // and "abc", a missing value or "2" all give YTN.
        int tempPayType = -1;

        try {
            tempPayType = Integer.parseInt(paraMap.get("pay_type"));
        } catch (NumberFormatException e) {
            LocalLog.log(e, "com/ymt360/app/business/common/manager/YmtActionHandler");
        }

        //pay_type 为 1 时 currency_type 为 CNY，为 0 时为 ALL，其余为 YTN
        final String currency_type = tempPayType == 1 ? "CNY" : tempPayType == 0 ? "ALL" : "YTN";

        // Boolean.parseBoolean returns true only for "true" in any letter case and false for
        // anything else, null included, so the catch branch is never entered.
        boolean tempAutopay; //是否自动支付
        try {
            tempAutopay = Boolean.parseBoolean(paraMap.get("autopay"));
        } catch (NumberFormatException e) {
            LocalLog.log(e, "com/ymt360/app/business/common/manager/YmtActionHandler");
            tempAutopay = false;
        }
        final boolean autopay = tempAutopay;
        // A plain map lookup; default_pay_way stays null when the key is absent.
        String tempDefaultPayWay;
        try {
            tempDefaultPayWay = paraMap.get("default_pay_way");
        } catch (NumberFormatException e) {
            LocalLog.log(e, "com/ymt360/app/business/common/manager/YmtActionHandler");
            tempDefaultPayWay = "";
        }
        final String default_pay_way = tempDefaultPayWay;

        // The same millisecond timestamp goes into both the URL's client_time and the request
        // body.
        final long time = System.currentTimeMillis();

        // 金额小于等于0时只做提示，不做任何跳转
        if (amount > 0) {
            // With amt "1500" the request goes out; with amt "0", a negative amount or an
            // unparsable one only the toast at the bottom is shown.
            String uri = "ymtpay_cashierx/config?app_key=0&client_time=" + time;
            // The last argument is the stag: the paraMap value when it is non-empty, otherwise the
            // current stag page's own stag.
            API.fetchWithUrl(new YMTPayApi.PayConfigYMTRequest(orderId, amount, partner, trans_category, currency_type, time, source, cashier_type), uri, new APICallback() {
                @Override
                public void completedResponse(IAPIRequest iApiRequest, IAPIResponse iApiResponse) {
                    // Casts the generic response to PayConfigResponse and hands it to
                    // handlePayConfig, so this endpoint must answer with that type.
                    handlePayConfig(iApiRequest, (YMTPayApi.PayConfigResponse) iApiResponse);
                }

                // Turns a successful config response into a TcoinPayEntity and sends it to the pay
                // module; it runs inside the anonymous callback, so it reads the final locals
                // captured from handleYmtPay.
                public void handlePayConfig(final IAPIRequest iApiRequest, final YMTPayApi.PayConfigResponse response) {
                    if (PatchProxy.proxy(new Object[]{iApiRequest, response}, this, changeQuickRedirect, false, 1027, new Class[]{IAPIRequest.class, YMTPayApi.PayConfigResponse.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A null response, null data or an error status ends the flow without a
                    // cashier, and the guard is cleared so a later tap can retry.
                    if (null == response || null == response.data || response.isStatusError()) {
                        payConfigInProgress = false;
                        return;
                    }

                    // Applies the server config before the entity takes a reference to the
                    // response.
                    response.updateConfig();
                    TcoinPayEntity entity = new TcoinPayEntity();
                    // The SKU gets the parsed amount and partner, while the text fields are copied
                    // raw from paraMap and may be null.
                    MerchantSku sku = new MerchantSku();

                    sku.order_id = orderId;
                    sku.price = amount;
                    sku.desc = paraMap.get("order_name");
                    sku.title = paraMap.get("order_info");
                    sku.auto_jump_url = paraMap.get("back_page");
                    sku.business_type = paraMap.get("business_type");
                    sku.trans_category = paraMap.get("trans_category");
                    sku.pre_order_id = paraMap.get("pre_order_id");
                    // merchant_id is the parsed partner, so a bad partner value becomes "0".
                    sku.merchant_id = String.valueOf(partner);

                    // A missing or empty business_type defaults to service_store.
                    if (TextUtils.isEmpty(sku.business_type)) {
                        sku.business_type = "service_store";
                    }

                    entity.weexNotifyStr = weexNotifyStr;
                    entity.merchantSku = sku;
                    entity.response = response;

                    //对接新收银台，1.如果是quickpay 走原来的自定义原生的，
                    if ("quickpay".equals(response.data.cashier_type)) {
                        // Quickpay prefers target_url over back_page: with target_url "" and
                        // back_page "x" the jump URL is "x"; with target_url "y" it is "y".
                        sku.auto_jump_url = paraMap.get(TextUtils.isEmpty(paraMap.get("target_url")) ? "back_page" : "target_url");
                        //快捷支付跳转自定义的收银台，同时自动支付，如果快捷渠道可用，要直接执行支付并且后续操作
                        if ((autopay && isChannelAvailable(default_pay_way, response.data.pay_ordered_list, amount))) {
                            // Only reached when autopay is true and isChannelAvailable accepts
                            // default_pay_way for this amount.
                            sku.autopay = autopay;
                            if (entity.response != null && entity.response.data != null) {
                                // Overwrites the server's default_pay_way with the one the caller
                                // asked for, so the auto-pay flow uses the channel that
                                // isChannelAvailable just checked.
                                entity.response.data.default_pay_way = default_pay_way;
                            }
                            // The entity travels as an intent extra, so TcoinPayEntity must be
                            // storable in an Intent.
                            Intent intent = new Intent("auto_pay_with_quickpay");
                            intent.putExtra("payEntity", entity);
                            YmtRouter.runAction("com.cyrotec.app.mass.pay", intent);
                        } else {
                            //打开我们自己的收银台
                            Intent intent = new Intent("pay_with_tcoin");
                            // Shown when auto-pay is off or the channel was rejected, letting the
                            // user pick a channel in the own cashier.
                            intent.putExtra("payEntity", entity);
                            YmtRouter.runAction("com.cyrotec.app.mass.pay", intent);
                        }
                    } else { //2.否则 走通用收银台
                        // Reads the return targets inside a try so that a bad back_pop only logs;
                        // fields set before the failure remain on the entity.
                        try {
                            String backPage = paraMap.get("back_page");
                            String backUrl = paraMap.get("back_page_2");
                            // An empty or missing back_pop becomes "0", which parses to 0.
                            String backPop = TextUtils.isEmpty(paraMap.get("back_pop")) ? "0" : paraMap.get("back_pop");

                            // back_page "1" means go to the order detail: with order_id "88",
                            // backUrl becomes "order_detail?order_id=88" and replaces back_page_2.
                            if (!TextUtils.isEmpty(backPage) && "1".equals(backPage)) {
                                backUrl = "order_detail" + "?order_id=" + orderId;
                            } else if (!TextUtils.isEmpty(backPage)) {
                                // Any other non-empty back_page is the page to open after a
                                // successful payment, and back_page_2 stays the back URL.
                                entity.paySucceedUrl = backPage;
                            }
                            if (!TextUtils.isEmpty(backUrl)) {
                                entity.backUrl = backUrl;
                            }
                            // A non-numeric back_pop such as "yes" throws here, leaving back_pop
                            // at the entity's default.
                            entity.back_pop = Integer.parseInt(backPop);
                        } catch (Exception e) {
                            LocalLog.log(e, "com/cyrotec/app/business/common/manager/YmtActionHandler$1");
                            e.printStackTrace();
                        }

                        // The optional display strings are copied only when non-empty, so the
                        // entity keeps its own defaults otherwise.
                        if (!TextUtils.isEmpty(paraMap.get("origin_cost"))) {
                            entity.origin_cost = paraMap.get("origin_cost");
                        }
                        if (!TextUtils.isEmpty(paraMap.get("coupon_amt_str"))) {
                            entity.coupon_amt_str = paraMap.get("coupon_amt_str");
                        }

                        Intent intent = new Intent("pay_with_common_pay");
                        intent.putExtra("payEntity", entity);
                        YmtRouter.runAction("com.cyrotec.app.mass.pay", intent);
                    }
                    // Cleared after the intent is sent on either cashier path, allowing the next
                    // pay action.
                    payConfigInProgress = false;
                }

                @Override
                public void failedResponse(int statusCode, String errorMessage, Header[] headers) {
                    if (PatchProxy.proxy(new Object[]{new Integer(statusCode), errorMessage, headers}, this, changeQuickRedirect, false, 1028, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The superclass handling runs first, then a toast, an error code log and the
                    // guard reset.
                    super.failedResponse(statusCode, errorMessage, headers);
                    ToastUtil.show("支付服务暂不可用，请稍后重试");
                    try {
                        JsonObject properties = new JsonObject();
                        // Puts the response's X-Logid header into the log properties so the failed
                        // config call can be matched with server logs.
                        properties.addProperty("default", "x_log:" + this.getHeaders("X-Logid") + "-request_error：ymtpay_cashierx/config");
                        CodeLogBuilder builder = new CodeLogBuilder(LogLevel.ERROR).setCategory("ymt_pay_info").setAction("handle_ymt_pay").setEvent("request_error").setProperties(properties);
                        builder.commit("com/cyrotec/app/business/common/manager/YmtActionHandler$1");
                    } catch (Throwable e) {
                        LocalLog.log(e, "com/cyrotec/app/business/common/manager/YmtActionHandler$1");
                        e.printStackTrace();
                    }
                    // Reset here so a failed config request does not block later payments.
                    payConfigInProgress = false;
                }
            }, TextUtils.isEmpty(stag) ? BaseYMTApp.getApp().getCurrentStagPage().getMyStag() : stag);
        } else {
            // No request is made for a zero or negative amount; the user only sees the toast.
            ToastUtil.show("付款金额必须大于0");
        }
    }

    //是否允许自动支付
    static boolean isChannelAvailable(String defaultPayWay, List<ConfigEntity> pay_ordered_list, int amt) {
        // Decides whether auto-pay may run; the first list entry whose channel_id equals
        // defaultPayWay decides, and without a match the result is false.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{defaultPayWay, pay_ordered_list, new Integer(amt)}, null, changeQuickRedirect, true, 1006, new Class[]{String.class, List.class, Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Entries are checked in list order; later entries with the same channel_id are never
        // looked at.
        for (ConfigEntity entity : pay_ordered_list) {
            // A null defaultPayWay matches nothing, so the loop finishes and false is returned.
            if (defaultPayWay != null && defaultPayWay.equals(entity.channel_id)) {
                //余额不足时不能自动支付
                if ("TCOINPAY".equals(defaultPayWay) && entity.balance < amt) {
                    // TCOINPAY with balance 500 and amt 800 returns false; with balance 800 or
                    // more it falls through to true.
                    return false;
                }
                //连连、先锋快捷支付不自动支付
                if (("LIANLIANQUICKPAY".equals(defaultPayWay) || "UCFQUICKPAY".equals(defaultPayWay))) {
                    // These two channels always need the cashier screen, even when they match.
                    return false;
                }
                // Any other matching channel, or TCOINPAY with enough balance, allows auto-pay.
                return true;
            }
        }
        // Also the result for an empty list.
        return false;
    }

    /**
     * Shares to one channel directly when single_channel is 1, shows the share popup when it is 0,
     * and does nothing for other values.
     */
    private static void share(Map<String, String> paraMap) {
        if (PatchProxy.proxy(new Object[]{paraMap}, null, changeQuickRedirect, true, 1007, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        String title = paraMap.get("title");
        String content = paraMap.get("param");
        String summary = paraMap.get("summary");
        String image = paraMap.get("icon_url");
        String miniProgramId = paraMap.get("mini_program_id");

        // parseIntSafe turns missing or bad values into 0, so an absent single_channel picks the
        // popup branch.
        int type = parseIntSafe(paraMap.get("share_type"));
        int form = parseIntSafe(paraMap.get("share_style"));
        int single_channel = parseIntSafe(paraMap.get("single_channel"));
        int channel_type = parseIntSafe(paraMap.get("share_channel"));
        int shouldImage = parseIntSafe(paraMap.get("screen_shot"));
        // share_url becomes the target URL of the shared content.
        String sideUrl = paraMap.get("share_url");

        // Read once and used for the screenshot, the bind-phone check and the popup anchor; it may
        // be null.
        Activity activity = BaseYMTApp.getApp().getCurrentActivity();

        Bitmap bitmap = null;
        // screen_shot "1" captures the current window; any other value shares without a bitmap.
        if (shouldImage == 1) {
            if (activity != null) {
                View view = activity.getWindow().getDecorView();
                // Enables and builds the decor view's drawing cache so getDrawingCache can return
                // the visible screen.
                view.setDrawingCacheEnabled(true);
                view.buildDrawingCache();
                bitmap = view.getDrawingCache();
                // A null or recycled cache bitmap is dropped, so the share goes on without an
                // image.
                if (null == bitmap || bitmap.isRecycled()) {
                    bitmap = null;
                }
            }
        }
        // Direct share to the channel given by share_channel, after the phone-binding check.
        if (single_channel == 1) {
            // If a bind-phone dialog is shown, sharing stops here.
            boolean isShowDialog = PhoneNumberManager.getInstance().showBindDialogIfNeeded("", activity);
            if (isShowDialog) {
                return;
            }
            // Reads the current activity again instead of using the local variable.
            new ShareManager.ShareBuilder()
                    .setActivity(BaseYMTApp.getApp().getCurrentActivity())
                    .setTarget(channel_type).setType(type).setScene(form)
                    .setBizParam(content).setTitle(title)
                    .setSummary(summary).setBitmap(bitmap).setMiniProgramPath(miniProgramId).setTargetUrl(sideUrl).setImageUrl(image)
                    .build().share();
        } else if (single_channel == 0 && activity != null) {
            // Same settings as the direct share except target and scene, which the user picks in
            // the popup.
            ShareManager.ShareBuilder builder = new ShareManager.ShareBuilder()
                    .setType(type).setBizParam(content).setActivity(activity).setTitle(title).setSummary(summary).setBitmap(bitmap).setMiniProgramPath(miniProgramId)
                    .setTargetUrl(sideUrl).setImageUrl(image);
            // The popup is anchored to the decor view, which is why this branch needs a non-null
            // activity.
            new SocialSharePop(builder).togglePopup(activity.getWindow().getDecorView());
        }
    }

    /**
     * Parses an int and never throws: null or "" gives 0 without logging, "abc" gives 0 and is
     * logged, "12" gives 12.
     */
    private static int parseIntSafe(String str) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 1008, new Class[]{String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Default value for empty or unparsable input.
        int result = 0;
        try {
            if (!TextUtils.isEmpty(str)) {
                result = Integer.parseInt(str);
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/common/manager/YmtActionHandler");
        }
        return result;
    }

    /**
     * Sends an ad item update built from ad_id, level and type, and shows msg as a toast when the
     * server reports success.
     */
    private static void updateAdItem(Map<String, String> paraMap) {
        if (PatchProxy.proxy(new Object[]{paraMap}, null, changeQuickRedirect, true, 1009, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // The loading dialog appears before parsing, and both callback methods hide it.
        DialogHelper.showDialog(BaseYMTApp.getApp().getCurrentActivity());
        String tempMessage;
        final BidApi.UpdateAdItemRequest request = new BidApi.UpdateAdItemRequest();
        String stag = paraMap.get("stag");
        // Fields are parsed in order; a failure leaves the remaining fields at their defaults.
        try {
            request.ad_id = Long.parseLong(paraMap.get("ad_id"));
            request.level = Integer.parseInt(paraMap.get("level"));
            request.type = Integer.parseInt(paraMap.get("type"));
            // msg is read last, so a parse failure before it means no success toast text.
            tempMessage = paraMap.get("msg");
        } catch (NumberFormatException e) {
            LocalLog.log(e, "com/ymt360/app/business/common/manager/YmtActionHandler");
            e.printStackTrace();
            // Empty message on a parse error; the request below is still sent.
            tempMessage = "";
        }
        final String message = tempMessage;
        // stag may be null here because this handler has no fallback stag.
        API.fetch(request, new APICallback() {
            @Override
            public void completedResponse(IAPIRequest iApiRequest, IAPIResponse iApiResponse) {
                handleAdItemUpdate(iApiRequest, (BidApi.UpdateAdItemResponse) iApiResponse);
            }

            public void handleAdItemUpdate(final IAPIRequest iApiRequest, final BidApi.UpdateAdItemResponse response) {
                if (PatchProxy.proxy(new Object[]{iApiRequest, response}, this, changeQuickRedirect, false, 1029, new Class[]{IAPIRequest.class, BidApi.UpdateAdItemResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Hidden before the status check, so the dialog closes on both success and error
                // status.
                DialogHelper.hideDialog();
                // Only a non-error status shows the caller's msg.
                if (!response.isStatusError()) {
                    ToastUtil.show(message);
                }
            }

            @Override
            public void failedResponse(int statusCode, String errorMessage, Header[] headers) {
                if (PatchProxy.proxy(new Object[]{new Integer(statusCode), errorMessage, headers}, this, changeQuickRedirect, false, 1030, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
                    return;
                }
                super.failedResponse(statusCode, errorMessage, headers);
                // Hides the dialog after the superclass failure handling.
                DialogHelper.hideDialog();
            }
        }, stag);
    }

    /**
     * Calls the number in "to" via CallUtil.callWithPermission from the current activity.
     */
    private static void directCall(Map<String, String> paraMap) {
        if (PatchProxy.proxy(new Object[]{paraMap}, null, changeQuickRedirect, true, 1010, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        String to = paraMap.get("to");
        String source = paraMap.get("from");
        // Only "to" is passed on; the "from" value is read but not used.
        CallUtil.callWithPermission(BaseYMTApp.getApp().getCurrentActivity(), to);
    }

    /**
     * Unlike directCall, this goes through CallUtil.dialNumber for the "to" number.
     */
    private static void dialCall(Map<String, String> paraMap) {
        if (PatchProxy.proxy(new Object[]{paraMap}, null, changeQuickRedirect, true, 1011, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        String to = paraMap.get("to");
        // The current activity may be null; CallUtil receives it as it is.
        CallUtil.dialNumber(BaseYMTApp.getApp().getCurrentActivity(), to);
    }

    /**
     * Follows a customer through PluginWorkHelper.addPhoneBookAndFollow and shows a toast when the
     * follow succeeds.
     */
    private static void addFocus(Map<String, String> paraMap) {
        if (PatchProxy.proxy(new Object[]{paraMap}, null, changeQuickRedirect, true, 1012, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        String customerIdStr = paraMap.get("customer_id");
        String name = paraMap.get("peer_name");
        String weburl = paraMap.get("extra");
        final String stag = paraMap.get("stag");

        // A missing or non-numeric customer_id keeps 0, so the check below returns before any
        // dialog appears.
        long customerId = 0L;
        try {
            customerId = Long.parseLong(customerIdStr);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/common/manager/YmtActionHandler");
            e.printStackTrace();
        }
        // Only positive ids go on; zero and negative ids are ignored silently.
        if (customerId <= 0) {
            return;
        }
        // Dismissed in the follow callback below.
        DialogHelper.showDialog(BaseYMTApp.getApp().getCurrentActivity());

        // The returned subscription is stored statically so the callback can unsubscribe it; a
        // second addFocus overwrites the field.
        pendingSubscription = PluginWorkHelper.addPhoneBookAndFollow(customerId, weburl, name, new SimpleEventCallback<Boolean>() {
            @Override
            public void onEvent(Boolean isFollow) {
                if (PatchProxy.proxy(new Object[]{isFollow}, this, changeQuickRedirect, false, 1031, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // Catching Throwable also covers pendingSubscription being null when the
                    // callback runs, which is then only logged.
                    pendingSubscription.unsubscribe();
                    pendingSubscription = null;
                } catch (Throwable e) {
                    LocalLog.log(e, "com/cyrotec/app/business/common/manager/YmtActionHandler$3");
                }
                // Unboxes isFollow; only true shows the success toast.
                if (isFollow) {
                    // Posts the toast to the app handler rather than showing it directly in the
                    // callback.
                    BaseYMTApp.getApp().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            showFollowSuccess();
                        }
                    });
                }
                // Runs for both follow results, closing the dialog opened before the call.
                DialogHelper.dismissDialog();
            }

            // Shows the follow-success toast; called from the posted runnable.
            private void showFollowSuccess() {
                if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1032, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ToastUtil.showMessage("关注成功");
            }
        }, "", stag);
    }

    /**
     * Finishes the current activity if there is one; paraMap is not read.
     */
    private static void closePage(Map<String, String> paraMap) {
        if (PatchProxy.proxy(new Object[]{paraMap}, null, changeQuickRedirect, true, 1013, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        Activity activity = BaseYMTApp.getApp().getCurrentActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Notifies local broadcast listeners that a top-line post succeeded, then closes the current
     * page.
     */
    private static void onPublishTopLineSuccess(Map<String, String> paraMap) {
        if (PatchProxy.proxy(new Object[]{paraMap}, null, changeQuickRedirect, true, 1014, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        Activity activity = BaseYMTApp.getApp().getCurrentActivity();
        // Sent through the application context's LocalBroadcastManager, so only in-process
        // receivers registered for publishTopLineSuccess get it.
        Intent intent = new Intent(publishTopLineSuccess);
        // The broadcast is sent even when no activity is current.
        LocalBroadcastManager.getInstance(BaseYMTApp.getContext().getApplicationContext()).sendBroadcast(intent);
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Re-posts a web-side event into RxEvents, using "tag" as the event name and "msg" as the
     * payload.
     */
    private static void postRxEvent(Map<String, String> paraMap) {
        if (PatchProxy.proxy(new Object[]{paraMap}, null, changeQuickRedirect, true, 1015, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        String action = paraMap.get("tag");
        String msg = paraMap.get("msg");
        // Without a tag there is no event name, so nothing is posted.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        // A missing msg becomes "", so subscribers never get a null payload.
        RxEvents.getInstance().post(action, msg == null ? "" : msg);
    }


    /**
     * 关闭 GPS
     */
    private static void stopGps() {
        // Posts stopGpsLocationNotification without params; whoever listens to it stops location
        // updates.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1016, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NotificationCenter.getInstance().postNotification(stopGpsLocationNotification);
    }

    /**
     * Opens the market buy popup, either directly from type and payload or, when pre_order_id is
     * present, after placing the order and getting a trans_no.
     */
    private static void marketQuickBuy(Map<String, String> paraMap) {
        if (PatchProxy.proxy(new Object[]{paraMap}, null, changeQuickRedirect, true, 1017, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        Activity activity = BaseYMTApp.getApp().getCurrentActivity();

        // type is the channel id for both popup variants.
        String channelId = paraMap.get("type");
        String matchStr = paraMap.get("payload");

        String pre_order_id = paraMap.get("pre_order_id");
        // A missing or bad actual_price is logged and stays 0, which is still sent in the
        // place-order request.
        int actual_amt = 0;
        try {
            actual_amt = Integer.parseInt(paraMap.get("actual_price"));
        } catch (NumberFormatException e) {
            LocalLog.log(e, "com/ymt360/app/business/common/manager/YmtActionHandler");
            e.printStackTrace();
        }
        String currency = paraMap.get("currency");

        // min_price is copied into a final local so the response callback can pass it to the
        // popup.
        int min_price = 0;
        try {
            min_price = Integer.parseInt(paraMap.get("min_price"));
        } catch (NumberFormatException e) {
            LocalLog.log(e, "com/ymt360/app/business/common/manager/YmtActionHandler");
            e.printStackTrace();
        }
        final int min_price_final = min_price;
        // An empty pre_order_id selects the direct popup path and no request is made.
        if (TextUtils.isEmpty(pre_order_id)) {
            // Without a type nothing is shown.
            if (!TextUtils.isEmpty(channelId)) {
                // The listener methods are empty, so popup results are not handled here.
                PopupViewManager.getInstance().showMarketBuyWithTitle(activity, channelId, matchStr, new MarketBuyPopUp.MarketBuyResultListener() {
                    @Override
                    public void onSucc() {

                    }

                    @Override
                    public void onFail(String desc) {

                    }

                    @Override
                    public void onPaying() {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        } else {
            // Places the order for pre_order_id at a fixed path, using the current page's stag.
            API.fetchWithUrl(new YMTPayApi.GetPlaceOrderRequest(pre_order_id, actual_amt, currency), "/orderv3_pay/place_order/service_store", new APICallback() {
                @Override
                public void completedResponse(IAPIRequest iApiRequest, IAPIResponse iApiResponse) {
                    if (PatchProxy.proxy(new Object[]{iApiRequest, iApiResponse}, this, changeQuickRedirect, false, 1033, new Class[]{IAPIRequest.class, IAPIResponse.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // An error status skips the popup and falls through to dismissDialog.
                    if (!iApiResponse.isStatusError()) {
                        YMTPayApi.GetSignResponse response = (YMTPayApi.GetSignResponse) iApiResponse;
                        // The popup needs a non-empty trans_no; otherwise the dialog is dismissed
                        // and nothing else happens.
                        if (response != null && response.payload != null && !TextUtils.isEmpty(response.payload.trans_no)) {
                            // The 1 and the trans_no come before min_price_final in the popup
                            // call; the current activity is read again at response time.
                            PopupViewManager.getInstance().showMarketBuyWithParams(BaseYMTApp.getApp().getCurrentActivity(), channelId, new MarketBuyPopUp.MarketBuyResultListener() {
                                @Override
                                public void onSucc() {

                                }

                                @Override
                                public void onFail(String desc) {

                                }

                                @Override
                                public void onPaying() {

                                }

                                @Override
                                public void onCancel() {

                                }
                            }, 1, response.payload.trans_no, min_price_final);

                            // Returns before dismissDialog, so the dialog is left to whatever the
                            // popup does.
                            return;
                        }
                    }

                    // Reached on an error status or a missing trans_no.
                    DialogHelper.dismissDialog();
                }

                @Override
                public void failedResponse(int statusCode, String errorMessage, Header[] headers) {
                    if (PatchProxy.proxy(new Object[]{new Integer(statusCode), errorMessage, headers}, this, changeQuickRedirect, false, 1034, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Failure only dismisses the dialog; the superclass failure handling is not
                    // called here.
                    DialogHelper.dismissDialog();
                }
            }, BaseYMTApp.getApp().getCurrentStagPage().getMyStag());

        }
    }

    private static void createMarketOrder(Map<String, String> paraMap) {
        if (PatchProxy.proxy(new Object[]{paraMap}, null, changeQuickRedirect, true, 1018, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // A tap while an order request is pending is dropped.
        if (marketOrderInProgress) {
            return;
        }
        // Set before any parsing, so every early exit below must reset it.
        marketOrderInProgress = true;
        Activity activity = BaseYMTApp.getApp().getCurrentActivity();
        String stag = paraMap.get("stag");

        long spuId, skuId, promotionId, actualPrice;
        String productDesc, productName, payloadStartTime, targetUrl, targetId, weexNotifyStr;
        int payType = 1;
        boolean autopay;
        String default_pay_way; //默认支付方式

        // Any missing or non-numeric id or price, or an encoding failure, lands in the catch,
        // which resets the flag and returns.
        try {
            spuId = Long.valueOf(paraMap.get("spu_id"));
            skuId = Long.valueOf(paraMap.get("sku_id"));
            promotionId = Long.valueOf(paraMap.get("promotion_id"));
            actualPrice = Long.valueOf(paraMap.get("actual_price"));
            // payType keeps 1 only when the catch returns, so any request that is sent carries the
            // parsed value.
            payType = Integer.valueOf(paraMap.get("pay_type"));

            productDesc = paraMap.get("product_desc");
            productName = paraMap.get("product_name");
            payloadStartTime = paraMap.get("start_time");
            String partner = paraMap.get("parter");

            String targetUrlReal = paraMap.get("target_url");
            String targetPayUrl = null;
            if (!TextUtils.isEmpty(targetUrlReal)) targetPayUrl = URLEncoder.encode(targetUrlReal, "utf-8");
            // An empty or missing target_url is kept as it is (null or ""); otherwise the UTF-8
            // URL-encoded form is used.
            targetUrl = TextUtils.isEmpty(targetUrlReal) ? targetUrlReal : targetPayUrl;

            targetId = paraMap.get("target_id");
            weexNotifyStr = paraMap.get("weexNotifyStr");

            autopay = Boolean.parseBoolean(paraMap.get("autopay"));
            default_pay_way = paraMap.get("default_pay_way");
        } catch (Exception e) {
            // Logged and the flag cleared, so the next tap can try again.
            LocalLog.log(e, "com/ymt360/app/business/common/manager/YmtActionHandler");
            marketOrderInProgress = false;
            return;
        }

        // Both texts are needed for the pay link, so a missing one aborts without a request.
        if (productDesc == null || productName == null) {
            marketOrderInProgress = false;
            return;
        }

        // Dismissed on success and on network failure, but not on an error status in the response.
        DialogHelper.showDialog(activity);

        // A null default_pay_way becomes "" so the link does not contain "null"; the copy is final
        // because the variable was reassigned.
        default_pay_way = TextUtils.isEmpty(default_pay_way) ? "" : default_pay_way;
        final String default_pay_way_final = default_pay_way;
        final int payType_final = payType;

        // The promotion, price and pay type come from paraMap, while the order id, price and
        // merchant used later come from the response.
        MarketApi.MarketCreateOrderRequest request = new MarketApi.MarketCreateOrderRequest(
                spuId,
                skuId,
                promotionId,
                actualPrice,
                payType,
                targetId, payloadStartTime);

        // Falls back to the current stag page's stag when paraMap has none.
        API.fetch(request, new APICallback() {
            @Override
            public void completedResponse(IAPIRequest iApiRequest, IAPIResponse iApiResponse) {
                handleMarketOrderCreated(iApiRequest, (MarketApi.MarketCreateOrderResponse) iApiResponse);
            }

            public void handleMarketOrderCreated(final IAPIRequest iApiRequest, final MarketApi.MarketCreateOrderResponse response) {
                if (PatchProxy.proxy(new Object[]{iApiRequest, response}, this, changeQuickRedirect, false, 1035, new Class[]{IAPIRequest.class, MarketApi.MarketCreateOrderResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Error status, no result or an empty order_id clears the flag and stops without
                // opening a payment.
                if (response.isStatusError() || response.result == null || TextUtils.isEmpty(response.result.order_id)) {
                    marketOrderInProgress = false;
                    return;
                }

                // The query uses the keys handleYmtPay reads (order_id, amt, partner,
                // trans_category, back_page, pay_type, autopay, default_pay_way); name and desc
                // are Uri-encoded here, back_page was encoded earlier, and pre_order_id is sent
                // empty.
                String action_url = "ymtaction://wallet_pay?order_id=" +
                        response.result.order_id + "&amt=" +
                        response.result.price + "&order_name=" +
                        Uri.encode(productName) + "&order_info=" +
                        Uri.encode(productDesc) + "&partner=" +
                        response.result.merchant_id + "&trans_category=" +
                        response.result.trans_category +
                        "&back_page=" + targetUrl +
                        "&auto_jump_result=1&pay_type=" +
                        payType_final + "&advance=-1&pre_order_id=" + "&weexNotifyStr=" + weexNotifyStr + "&business_type=service_store" + "&autopay=" + autopay + "&default_pay_way=" + default_pay_way_final;

                // Opened through PluginWorkHelper, the same helper used for ymtpage links.
                PluginWorkHelper.openYmtUrl(action_url);
                DialogHelper.dismissDialog();
                // Cleared only after the link has been opened.
                marketOrderInProgress = false;
            }

            @Override
            public void failedResponse(int statusCode, String errorMessage, Header[] headers) {
                if (PatchProxy.proxy(new Object[]{new Integer(statusCode), errorMessage, headers}, this, changeQuickRedirect, false, 1036, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
                    return;
                }
                // Superclass failure handling runs first, then the flag reset, toast and dialog
                // dismissal.
                super.failedResponse(statusCode, errorMessage, headers);
                marketOrderInProgress = false;
                ToastUtil.show("下单服务暂不可用,请稍后重试");
                DialogHelper.dismissDialog();
            }
        }, TextUtils.isEmpty(stag) ? BaseYMTApp.getApp().getCurrentStagPage().getMyStag() : stag);
    }

    /**
     * Starts a transfer call to to_customer_id through CallTransferManager, using source,
     * related_id and stag from paraMap.
     */
    private static void callBy400(Map<String, String> paraMap) {
        if (PatchProxy.proxy(new Object[]{paraMap}, null, changeQuickRedirect, true, 1019, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        String number = paraMap.get("number");
        // A non-empty number is required, but the call itself uses to_customer_id, not number.
        if (!TextUtils.isEmpty(number)) {
            try {
                // source defaults to "call_by_400" when missing or empty.
                String source = TextUtils.isEmpty(paraMap.get("source")) ? "call_by_400" : paraMap.get("source");
                String related_id = paraMap.get("related_id");
                String stag = paraMap.get("stag");
                // Required: a missing or non-numeric to_customer_id throws, so the catch shows the
                // parameter-error toast.
                long to_customer_id = Long.parseLong(paraMap.get("to_customer_id"));
                // Runs from the current activity.
                CallTransferManager.getInstance().startCallWithExtra(BaseYMTApp.getApp().getCurrentActivity(), source, related_id, to_customer_id, stag);

            } catch (Exception e) {
                // Any exception from parsing or from starting the call is logged and shown as the
                // parameter-error toast.
                LocalLog.log(e, "com/ymt360/app/business/common/manager/YmtActionHandler");
                ToastUtil.show("参数错误");
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks listeners to start GPS, passing the interval as "span" and the callback name when they
     * are present.
     */
    private static void startGps(Map<String, String> paraMap) {
        if (PatchProxy.proxy(new Object[]{paraMap}, null, changeQuickRedirect, true, 1020, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        String interval = paraMap.get("interval");
        String callback = paraMap.get("callback");
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Absent keys are left out of the params map instead of being put in as null.
        if (interval != null) {
            params.put("span", interval);
        }
        if (callback != null) {
            params.put("callback", callback);
        }
        // Listeners get the notification even when params is empty.
        NotificationCenter.getInstance().postNotificationWithParams(startGpsLocationNotification, params);
    }

    /**
     * Opens the system dialer with the given phone, or with the service phone when the phone is
     * too short.
     */
    private static void dialPhone(Map<String, String> paraMap) {
        if (PatchProxy.proxy(new Object[]{paraMap}, null, changeQuickRedirect, true, 1021, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        String phone = paraMap.get("phone");
        // Without a phone key nothing happens.
        if (phone != null) {
            // The phone may arrive encrypted; a non-empty decrypt result replaces it, otherwise
            // the raw value is used.
            String phoneTmp = AESToolsUtil.decrypt(phone);
            // So "12345678901" that cannot be decrypted is dialed as it is, as long as the decrypt
            // result is empty.
            if (!TextUtils.isEmpty(phoneTmp)) phone = phoneTmp;
            String servicePhone = AppPreferences.getInstance().getServicePhone();
            // 如果传的phone参数不是合法的电话号码则拨打客服电话
            if (TextUtils.isEmpty(phone) || phone.length() <= 6) {
                // Length 6 or less counts as invalid: "123456" opens the dialer with the service
                // phone from AppPreferences.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + servicePhone));
                BaseYMTApp.getApp().getCurrentActivity().startActivity(intent);
            } else {
                // ACTION_DIAL only fills in the dialer, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                BaseYMTApp.getApp().getCurrentActivity().startActivity(intent);
            }
        }
    }

    /**
     * Posts the channel type under jump_dynamic_channel; an empty or missing type posts nothing.
     */
    private static void jumpDynamicChannel(Map<String, String> paraMap) {
        if (PatchProxy.proxy(new Object[]{paraMap}, null, changeQuickRedirect, true, 1022, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        String type = paraMap.get("type");
        if (!TextUtils.isEmpty(type)) {
            RxEvents.getInstance().post("jump_dynamic_channel", type);
        }
    }

    /**
     * Public wrapper that returns whatever YmtRouter.resolveMpId gives for paraMap and mp.
     */
    public static String getMpId(Map<String, String> paraMap, String mp) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{paraMap, mp}, null, changeQuickRedirect, true, 1023, new Class[]{Map.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Both arguments are passed as they are; any change to paraMap is made by the router.
        return YmtRouter.resolveMpId(paraMap, mp);
    }

    /**
     * Opens the system notification settings for the current activity, logging any exception.
     */
    public static void openNotice(Map<String, String> paraMap) {
        if (PatchProxy.proxy(new Object[]{paraMap}, null, changeQuickRedirect, true, 1024, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // The try keeps a failure such as a null activity from reaching the caller.
        try {
            Activity activity = BaseYMTApp.getApp().getCurrentActivity();
            OSUtil.getInstance().openNotificationSettings(activity);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/common/manager/YmtActionHandler");
        }
    }

    /**
     * Sends a collect-market request for market_id, sending 0 when notifications are enabled and 1
     * when they are not.
     */
    public static void collectMarket(Map<String, String> paraMap) {
        if (PatchProxy.proxy(new Object[]{paraMap}, null, changeQuickRedirect, true, 1025, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            String marketIdStr = paraMap.get("market_id");
            // A missing or empty market_id returns without a request.
            if (TextUtils.isEmpty(marketIdStr)) {
                return;
            }
            // A non-numeric id throws into the outer catch and is only logged.
            int marketId = Integer.parseInt(marketIdStr);
            // Both callback methods are empty, so the result is not shown to the user; the stag is
            // "".
            API.fetch(new UserInfoApi.doCollectMarketRequest(marketId, OSUtil.getInstance().isNotificationEnabled() ? 0 : 1), new IAPICallback<UserInfoApi.doCollectMarketResponse>() {
                @Override
                public void receivedResponse(IAPIRequest sender, DataResponse response) {
                }

                @Override
                public void completedResponse(IAPIRequest sender, DataResponse response) {

                }
            }, "");
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/common/manager/YmtActionHandler");
        }
    }

    /**
     * Sets up an UpLoadMediaView.Builder from optional keys and starts the upload flow with it.
     */
    public static void pickMedia(Map<String, String> paraMap) {
        if (PatchProxy.proxy(new Object[]{paraMap}, null, changeQuickRedirect, true, 1026, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // The null check comes after PatchProxy, so the proxy can still receive a null map.
        if (paraMap == null) return;
        // Each key is applied only when non-empty; one bad integer aborts the whole pick with a
        // log line and no upload. Note the mapping: allow_gallery goes to setAllowDrag, ratio_mode
        // to setVideoLimit, select_index to setSortMode.
        try {
            UpLoadMediaView.Builder builder = new UpLoadMediaView.Builder();
            // 来源
            if (!TextUtils.isEmpty(paraMap.get("soure")))
                builder.setStatSource(paraMap.get("soure"));
            // 是否允许图库
            if (!TextUtils.isEmpty(paraMap.get("allow_gallery")))
                builder.setAllowDrag(Boolean.parseBoolean(paraMap.get("allow_gallery")));
            // 是否有图片
            if (!TextUtils.isEmpty(paraMap.get("has_pic")))
                builder.hasPic(Boolean.parseBoolean(paraMap.get("has_pic")));
            // 是否有视频
            if (!TextUtils.isEmpty(paraMap.get("has_video")))
                builder.hasVideo(Boolean.parseBoolean(paraMap.get("has_video")));
            // 视频最短录制时长
            if (!TextUtils.isEmpty(paraMap.get("min_record_time")))
                builder.minRecordTime(Integer.parseInt(paraMap.get("min_record_time")));
            // 视频最长录制时长
            if (!TextUtils.isEmpty(paraMap.get("max_record_time")))
                builder.maxRecordTime(Integer.parseInt(paraMap.get("max_record_time")));
            // 目标地址
            if (!TextUtils.isEmpty(paraMap.get("target_url")))
                builder.targetUrl(paraMap.get("target_url"));
            // 最多可上传多少M
            if (!TextUtils.isEmpty(paraMap.get("limit_size")))
                builder.limitSize(Integer.parseInt(paraMap.get("limit_size")));
            // 还剩多少M
            if (!TextUtils.isEmpty(paraMap.get("left_size")))
                builder.leftSize(Integer.parseInt(paraMap.get("left_size")));
            // 是否需要添加背景音乐
            if (!TextUtils.isEmpty(paraMap.get("add_bgm")))
                builder.addBgm(Boolean.parseBoolean(paraMap.get("add_bgm")));
            // 是否添加表情(gif)
            if (!TextUtils.isEmpty(paraMap.get("add_gif")))
                builder.addGif(Boolean.parseBoolean(paraMap.get("add_gif")));
            // 是否需要进行裁剪
            if (!TextUtils.isEmpty(paraMap.get("need_crop")))
                builder.needCrop(Boolean.parseBoolean(paraMap.get("need_crop")));
            // 裁剪比例
            if (!TextUtils.isEmpty(paraMap.get("ratio_mode")))
                builder.setVideoLimit(Integer.parseInt(paraMap.get("ratio_mode")));
            // 默认选中的tab位置
            if (!TextUtils.isEmpty(paraMap.get("select_index")))
                builder.setSortMode(Integer.parseInt(paraMap.get("select_index")));
            // 是否需要出裁剪页
            if (!TextUtils.isEmpty(paraMap.get("clip")))
                builder.clip(Boolean.parseBoolean(paraMap.get("clip")));
            // 录制时的最大字节数
            if (!TextUtils.isEmpty(paraMap.get("max_byte")))
                builder.maxByte(Integer.parseInt(paraMap.get("max_byte")));
            // Reached only when every present key parsed.
            PluginWorkHelper.uploadMedia(builder);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/common/manager/YmtActionHandler");
        }
    }

    /**
     * Splits "action?k=v&..." into its action (returned) and its parameters (put into paraMap).
     */
    public static String resolveRoute(Map<String, String> paraMap, String route) {
        // Delegates to getMpId with route as mp, so the split is done by YmtRouter.resolveMpId and
        // no PatchProxy check runs in this method.
        return getMpId(paraMap, route);
    }
}
