package com.cyrotec.app.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrotec.app.business.YmtComponentActivity;
import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.imageloadder.YmtImageLoader;
import com.cyrotec.app.internet.ymtinternal.util.BodyEncodeUtil;
import com.cyrotec.app.mass.manager.UserInfoManager;
import com.cyrotec.app.sdk.pay.activity.ReceiveBankRefreshActivity;
import com.cyrotec.app.sdk.pay.ymtinternal.manager.KeyManager;
import com.cyrotec.app.sdk.pay.ymtinternal.manager.PaymentManager;
import com.cyrotec.app.sdk.pay.ymtinternal.manager.ReceivingBankAccountManager;
import com.cyrotec.app.testing.JobSupport;
import com.cyrotec.app.ui.dialog.DialogHelper;
import com.lianlian.securepay.token.SecurePayService;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.ApiStubServer;

/**
 * The pay jobs as the app runs them, with the server's stand-in answering.
 */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {
    static final String CARDS = "ymtpay_bankcard/bank_account_list";
    static final String CONFIG = "ymtpay_cashierx/config";
    static final String PLACE_ORDER = "orderv3_pay/place_order/service_store";
    static final String CONTENT = "ymtpay_paycorex/tradeorder/pay";
    static final String LL_VERIFY = "ymtpay_clearing/lianlianpay/verify_sign/lianlianquickpay";
    static final String RESULT = "orderv3_pay/pay_result/service_store";
    static final String ALARM = "ymtpay_tradeorder/report";

    @Rule
    public final JobSupport.AppServer server = new JobSupport.AppServer();
    Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("com.cyrotec.app.mass.permission.YMT_PAY");
        // The pay screens load only for a user with a bound phone.
        UserInfoManager.getInstance().savePhoneNumber("13800000000");
        // The pay is started from an app screen, which the app keeps as its current page.
        Robolectric.buildActivity(YmtComponentActivity.class).setup();
    }

    @After
    public void tearDown() throws Exception {
        SecurePayService.setResultForTest(null);
        // what one job leaves in the pay module's static state must not steer the next
        PayUtil.paying = false;
        PayUtil.requesting = false;
        DialogHelper.progressDialog = null;
        setStatic(KeyManager.class, "lastUpdateTime", 0L);
        setStatic(KeyManager.class, "updating", false);
        setStatic(ReceivingBankAccountManager.class, "INSTANCE", null);
    }

    static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Quick pay of an order through the cashier config, answered by the server for channel; returns how it ended (code:message). */
    String quickPay(String channel) {
        AtomicReference<String> result = new AtomicReference<>();
        server.answer(CONFIG, "{\"status\":0,\"data\":{\"cashier_type\":\"quickpay\",\"default_pay_way\":\"" + channel
                + "\",\"pay_ordered_list\":[{\"channel_id\":\"" + channel + "\",\"is_enable\":true,\"title\":\"pay\"}]}}");
        server.answer(PLACE_ORDER, "{\"status\":0,\"payload\":{\"trans_no\":\"T1\"}}");
        server.answer(CONTENT, "{\"status\":0,\"content\":\"PAYINFO-1\",\"order_no\":\"PN9\",\"sign\":\"SG7\"}");
        Map<String, String> params = new HashMap<>();
        params.put("order_id", "O1");
        params.put("pre_order_id", "P1");
        params.put("amt", "1500");
        params.put("partner", "9");
        params.put("trans_category", "2");
        params.put("pay_type", "1");
        params.put("autopay", "true");
        params.put("default_pay_way", channel);
        PayUtil.fetchPayConfig(params, (code, des, resultEntity, payLoad) -> result.set(code + ":" + des));
        JobSupport.waitUntil(() -> result.get() != null);
        return result.get();
    }

    static JSONObject payload(ApiStubServer.Recorded request) throws Exception {
        return new JSONObject(request.body()).getJSONObject("payload");
    }

    /** LianLian: the order and its pay content go to the server, LianLian gets the content and answers unpaid, the code reports the server's unpaid state. */
    @Test
    public void lianLianOrderIsPlacedAndAnUnpaidAnswerFails() throws Exception {
        server.answer(CARDS, "{\"status\":0,\"payload\":{\"result\":[{\"bankcard_id\":77,\"bank_id\":1,\"flags\":3,\"bankcard_no\":\"6222000011112222\"}]}}");
        // the receiving cards come in through the refresh page, as the app's getReceivingBankCount action opens it
        JobSupport.open(app, "receive_bank_refresh", ReceiveBankRefreshActivity.class);
        ReceivingBankAccountManager cards = ReceivingBankAccountManager.getInstance();
        JobSupport.waitUntil(() -> cards.getAccountList() != null && cards.getAccountList().size() == 1);
        server.answer(LL_VERIFY, "{\"status\":0}");
        server.answer(RESULT, "{\"status\":0,\"payload\":{\"order_status\":3,\"msg\":\"订单未支付\"}}");
        String result = quickPay("LIANLIANQUICKPAY");

        JSONObject order = payload(server.getRequests(PLACE_ORDER).get(0));
        assertEquals("O1", order.getString("order_id"));
        assertEquals(1500, order.getInt("amt"));
        assertEquals(77, payload(server.getRequests(CONTENT).get(0)).getJSONObject("pay_detail").getLong("bankcard_id"));
        JSONObject verify = payload(server.getRequests(LL_VERIFY).get(0));
        assertEquals("SG7", verify.getString("mpg_id"));
        assertEquals(SecurePayService.RET_CODE_UNPAID, new JSONObject(verify.getString("return_pay")).getString("ret_code"));
        assertEquals("PN9", payload(server.getRequests(RESULT).get(0)).getString("pay_no"));
        assertEquals("299:订单未支付", result);
    }

    /** LianLian with cards on file but none a collection card: the pay ends with 1003 before any order is placed. */
    @Test
    public void noCollectionCardEndsWith1003() throws Exception {
        server.answer(CARDS, "{\"status\":0,\"payload\":{\"result\":[{\"bankcard_id\":76,\"flags\":1}]}}");
        assertEquals("1003:无可用银行卡", quickPay("LIANLIANQUICKPAY"));
        assertTrue(server.getRequests(PLACE_ORDER).isEmpty());
    }

    /** WeChat: the order goes out, WeChat is not on the device, so the code's not-installed path ends it as an SDK failure before any verification. */
    @Test
    public void weChatOrderEndsOnTheNotInstalledPath() throws Exception {
        String result = quickPay("WECHATMOBILEPAY");
        assertEquals(1, server.getRequests(PLACE_ORDER).size());
        JSONObject content = payload(server.getRequests(CONTENT).get(0));
        assertEquals("WECHATPAY", content.getString("channel_supplier"));
        assertEquals(4, content.getInt("collect_channel"));
        assertEquals("2:支付SDK异常，支付无法进行", result);
        assertEquals("用户未安装微信客户断", ShadowToast.getTextOfLatestToast());
        assertTrue(server.getRequests("ymtpay_clearing/wechatpay/verify_sign/wechatmobilepay").isEmpty());
    }

    /** Alipay: the order goes out, the Alipay SDK gets the server's pay content, and its own answer (here resultStatus 5000, not paid) raises alarm 30, is verified and ends as the server's order status says. */
    @Test
    public void aliPayOrderEndsOnTheSdksUnpaidAnswer() throws Exception {
        server.answer(RESULT, "{\"status\":0,\"payload\":{\"order_status\":3,\"msg\":\"未支付\"}}");
        String result = quickPay("ALIMOBILEPAY");
        assertEquals("ALIPAY", payload(server.getRequests(CONTENT).get(0)).getString("channel_supplier"));
        assertEquals("299:未支付", result);
        assertEquals(1, server.getRequests("ymtpay_clearing/alipay/verify_sign/alimobilepay").size());
        assertEquals("30", new JSONObject(JobSupport.awaitRequest(server, ALARM).body()).getString("status"));
    }

    /** Split pay from the buy dialog: the part typed on its keyboard goes to WeChat, and the pay content request names WeChat's channel although the cashier config lists split pay only. */
    @Test
    public void splitPartIsPaidThroughTheChosenChannel() throws Exception {
        server.answer(CONFIG, "{\"status\":0,\"data\":{\"default_pay_way\":\"SPLITPAY\",\"pay_ordered_list\":[{\"channel_id\":\"SPLITPAY\","
                + "\"channel_supplier\":\"SPLITPAY\",\"is_enable\":true,\"title\":\"分次付\"}],\"split_pay_info\":{\"next_phase\":2,\"max_phase\":3,"
                + "\"total_amt\":20000,\"paid_amt\":5000}}}");
        server.answer(PLACE_ORDER, "{\"status\":0}");
        server.answer(CONTENT, "{\"status\":0,\"content\":\"{}\",\"order_no\":\"PN9\",\"sign\":\"SG7\"}");
        Map<String, String> params = new HashMap<>();
        params.put("order_id", "O1");
        params.put("amt", "20000");
        params.put("partner", "9");
        params.put("trans_category", "2");
        params.put("pay_type", "1");
        AtomicReference<String> result = new AtomicReference<>();
        PayUtil.fetchPayConfig(params, (code, des, resultEntity, payLoad) -> result.set(code + ":" + des));
        JobSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        PayRulesTest.type(ShadowDialog.getLatestDialog().findViewById(R.id.price_keyboard), "5", "0", "确定");
        JobSupport.waitUntil(() -> result.get() != null);
        JSONObject content = payload(server.getRequests(CONTENT).get(0));
        assertEquals(5000, content.getJSONObject("pay_detail").getInt("amt"));
        assertEquals("WECHATPAY", content.optString("channel_supplier"));
        assertEquals(4, content.getInt("collect_channel"));
    }

    /** Market quick buy: the action shows the channel's goods from the server, a tap orders the chosen one and its pay asks for the pay config. */
    @Test
    public void marketQuickBuyOrdersTheChosenSku() throws Exception {
        server.answer("uc/store/info/get_product_detail_app.json", "{\"status\":0,\"result\":{\"id\":31,\"name\":\"T币\",\"desc\":\"买T币\","
                + "\"sku_list\":[{\"id\":5,\"name\":\"100个\",\"price\":2990,\"actual_price\":1990,\"pay_type\":1,\"promotion\":[{\"id\":8}]}]}}");
        server.answer("uc/store/buy/place_order_app.json", "{\"status\":0,\"result\":{\"order_id\":\"M7\",\"price\":1990,\"merchant_id\":3,\"trans_category\":\"9\"}}");
        // the app configures its image loader once its permissions are granted, which this run does not do
        YmtImageLoader.getInstance().init();
        JobSupport.waitUntil(() -> ImageLoader.getInstance().isInited());
        server.answer(CONFIG, 500, "down");
        AtomicReference<Intent> payResult = payResults();
        YmtRouter.open("ymtaction://market_quick_buy?type=buy_tcoin&payload=m1");
        JobSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        JobSupport.waitUntil(() -> !server.getRequests("uc/store/info/get_product_detail_app.json").isEmpty());
        assertEquals("buy_tcoin", new JSONObject(server.getRequests("uc/store/info/get_product_detail_app.json").get(0).body()).getString("type"));
        RecyclerView skus = dialog.findViewById(R.id.rcv);
        JobSupport.waitUntil(() -> {
            skus.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            skus.layout(0, 0, 1080, 600);
            return skus.getChildCount() == 1;
        });
        skus.getChildAt(0).performClick();
        JobSupport.waitUntil(() -> !server.getRequests("uc/store/buy/place_order_app.json").isEmpty());
        JSONObject order = new JSONObject(server.getRequests("uc/store/buy/place_order_app.json").get(0).body());
        assertEquals(31, order.getLong("spu_id"));
        assertEquals(5, order.getLong("sku_id"));
        assertEquals(8, order.getLong("promotion_id"));
        assertEquals(1990, order.getLong("price"));
        JobSupport.waitUntil(() -> !dialog.isShowing());
        // the order goes on to ymtaction://wallet_pay, which asks the server for the order's pay config
        JobSupport.waitUntil(() -> !server.getRequests(CONFIG).isEmpty());
        JSONObject config = new JSONObject(server.getRequests(CONFIG).get(0).body()).getJSONObject("data");
        assertEquals("M7 1990 3 9", config.getString("trade_order") + " " + config.getInt("amt") + " " + config.getInt("merchant_id") + " " + config.getInt("trans_category"));
        // a pay config that the server fails ends the payment as failed for whoever waits on its result
        JobSupport.waitUntil(() -> payResult.get() != null);
        assertEquals(3, payResult.get().getIntExtra("result", 0));
    }

    /** wallet_pay with auto_jump_result=1 ends on the pay result page, which shows how the pay ended and for which order. */
    @Test
    public void walletPayJumpsToThePayResultPage() throws Exception {
        server.answer(CONFIG, 500, "down");
        YmtRouter.open("ymtaction://wallet_pay?order_id=O1&amt=1500&order_name=Tea&order_info=2kg&partner=9&trans_category=2&pay_type=1&auto_jump_result=1");
        Intent page = resultPage();
        assertEquals("3", page.getStringExtra("order_status"));
        assertEquals("支付服务暂不可用，请稍后重试", page.getStringExtra("tips"));
        // the order that wallet_pay named is the one the page shows
        JSONObject item = new JSONObject(java.net.URLDecoder.decode(page.getStringExtra("order_item"), "utf-8"));
        assertEquals("Tea", item.getString("order_name"));
        assertEquals("2kg", item.getString("order_info"));
    }

    /** A newer bank list version from the startup config, as the app hands it to the pay module, fetches the bank list and keeps it with that version. */
    @Test
    public void newerBankVersionFetchesTheBankList() throws Exception {
        server.answer("ymtpay_bankcard/universal_bank_list", "{\"status\":0,\"payload\":{\"result\":[{\"bank_id\":1,\"name\":\"中国银行\"}]}}");
        YmtRouter.obtain("com.cyrotec.app.mass.pay").setTarget("updateYMTBankInfo").putParam("bank_version", "7").build().execute();
        JobSupport.waitUntil(() -> PayPreferences.getInstance().getUniversalBankDataVersion() == 7);
        assertEquals("中国银行", PaymentManager.getInstance().getBankName(1));
    }

    /** An API answer with status 201 (here the pay config's) refreshes the pay public key, which keeps the key the server hands out. */
    @Test
    public void status201RefreshesThePublicKey() throws Exception {
        server.answer(CONFIG, "{\"status\":201}");
        server.answer("ymtpay_account/public_key", "{\"status\":0,\"payload\":{\"public_key\":\"KEY-2\"}}");
        YmtRouter.open("ymtaction://wallet_pay?order_id=O1&amt=1500&partner=9&trans_category=2&pay_type=1");
        JobSupport.waitUntil(() -> "KEY-2".equals(BodyEncodeUtil.c));
    }

    /** The pay results that pay actions broadcast, the last one kept. */
    AtomicReference<Intent> payResults() {
        AtomicReference<Intent> result = new AtomicReference<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                result.set(intent);
            }
        }, new IntentFilter("ymt_pay_result"));
        return result;
    }

    /** The pay result page, once started. */
    Intent resultPage() {
        AtomicReference<Intent> page = new AtomicReference<>();
        JobSupport.waitUntil(() -> {
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null && "pay_result".equals(started.getStringExtra("page_name"))) {
                page.set(started);
            }
            return page.get() != null;
        });
        return page.get();
    }

    /** Opens wallet_pay (its result page asked for) for order O1 in the quick cashier listing channels, the first the default. */
    void walletPay(String extra, String... channels) {
        StringBuilder list = new StringBuilder();
        for (String channel : channels) {
            list.append(list.length() == 0 ? "" : ",").append("{\"channel_id\":\"").append(channel).append("\",\"channel_supplier\":\"")
                    .append(channel).append("\",\"is_enable\":true,\"balance\":9000,\"title\":\"").append(channel).append("\"}");
        }
        server.answer(CONFIG, "{\"status\":0,\"data\":{\"cashier_type\":\"quickpay\",\"default_pay_way\":\"" + channels[0]
                + "\",\"pay_ordered_list\":[" + list + "]}}");
        server.answer(PLACE_ORDER, "{\"status\":0}");
        YmtRouter.open("ymtaction://wallet_pay?order_id=O1&amt=1500&partner=9&trans_category=2&pay_type=1&auto_jump_result=1&default_pay_way=" + channels[0] + extra);
    }

    /** Pays order O1 by channel at once through wallet_pay; its end is broadcast as 2 (paying) and shown so on the result page, which is returned. */
    Intent payEndingAsPaying(String channel) {
        AtomicReference<Intent> result = payResults();
        walletPay("&autopay=true", channel);
        Intent page = resultPage();
        assertEquals(2, result.get().getIntExtra("result", 0));
        assertEquals("2", page.getStringExtra("order_status"));
        return page;
    }

    static Dialog shownDialog() {
        JobSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** T-coin: confirmed in the cashier, the coin order is placed in YTN, no SDK runs, and the paid order's status ends it paid on its result page. */
    @Test
    public void tCoinOrderConfirmedInTheCashierEndsPaid() throws Exception {
        server.answer(CONTENT, "{\"status\":0}");
        server.answer(RESULT, "{\"status\":0,\"payload\":{\"order_status\":1}}");
        AtomicReference<Intent> result = payResults();
        walletPay("", "TCOINPAY");
        shownDialog().findViewById(R.id.btn_positive).performClick();
        Intent page = resultPage();
        assertEquals("1", page.getStringExtra("order_status"));
        assertEquals(1, result.get().getIntExtra("result", 0));
        assertEquals("YTN", payload(server.getRequests(PLACE_ORDER).get(0)).getString("currency"));
        assertEquals(1, payload(server.getRequests(RESULT).get(0)).getInt("pay_desk_type"));
    }

    /** The server's tips for a paid order reach its result page whole, an "&" in them included. */
    @Test
    public void paidOrdersTipsReachTheResultPageWhole() throws Exception {
        server.answer(CONTENT, "{\"status\":0}");
        server.answer(RESULT, "{\"status\":0,\"payload\":{\"order_status\":1,\"tips\":\"Paid 15.00 & goods on the way\"}}");
        walletPay("", "TCOINPAY");
        shownDialog().findViewById(R.id.btn_positive).performClick();
        assertEquals("Paid 15.00 & goods on the way", resultPage().getStringExtra("tips"));
    }

    /** Offline remittance: the pay request's answer ends it as being checked (paying) on its result page. */
    @Test
    public void offlineRemittanceEndsAsBeingChecked() throws Exception {
        server.answer(CONTENT, "{\"status\":0,\"payload\":{\"pay_no\":\"PN9\",\"trans_no\":\"TR8\",\"channel_id\":\"YMTMANUALPAY\"}}");
        assertTrue(payEndingAsPaying("YMTMANUALPAY").getStringExtra("tips").startsWith("财务mm正在加班加点核实财务信息"));
    }

    /** LianLian with no card cached: the collection card on file pays, LianLian answers "processing" (set by this test), the order is still pending, and it ends as paying. */
    @Test
    public void pendingLianLianPayEndsAsPaying() throws Exception {
        SecurePayService.setResultForTest("{\"ret_code\":\"2008\",\"ret_msg\":\"处理中\"}");
        server.answer(CARDS, "{\"status\":0,\"payload\":{\"result\":[{\"bankcard_id\":76,\"flags\":1},{\"bankcard_id\":77,\"flags\":3}]}}");
        server.answer(CONTENT, "{\"status\":0,\"payload\":{\"pay_no\":\"PN9\",\"content_pay\":\"LL\",\"mpg_id\":\"SG7\",\"channel_id\":\"LIANLIANQUICKPAY\"}}");
        server.answer(LL_VERIFY, "{\"status\":0}");
        server.answer(RESULT, "{\"status\":0,\"payload\":{\"order_status\":0}}");
        assertEquals("支付结果处理中，请稍后～", payEndingAsPaying("LIANLIANQUICKPAY").getStringExtra("tips"));
        assertEquals(77, payload(server.getRequests(CONTENT).get(0)).getJSONObject("pay_detail").getLong("bankcard_id"));
        assertEquals("SG7", payload(server.getRequests(LL_VERIFY).get(0)).getString("mpg_id"));
    }

    /** LianLian confirmed in the cashier with no card chosen: a card lookup that the server fails ends the pay as failed. */
    @Test
    public void failedCardLookupEndsTheCashierPayFailed() throws Exception {
        server.answer(CARDS, 500, "down");
        AtomicReference<Intent> result = payResults();
        walletPay("", "LIANLIANQUICKPAY");
        shownDialog().findViewById(R.id.btn_positive).performClick();
        JobSupport.waitUntil(() -> result.get() != null);
        assertEquals(3, result.get().getIntExtra("result", 0));
        assertEquals("快捷支付获取银行卡列表时失败", result.get().getStringExtra("msg"));
    }

    /** T-coin with too little balance: the cashier's button offers buying coins, which places the coin order and opens the coin shop for it. */
    @Test
    public void lowTCoinBalanceOffersBuyingCoins() throws Exception {
        server.answer(CONFIG, "{\"status\":0,\"data\":{\"cashier_type\":\"quickpay\",\"pay_ordered_list\":[{\"channel_id\":\"TCOINPAY\",\"is_enable\":true,\"balance\":500,\"title\":\"T币\"}]}}");
        server.answer(PLACE_ORDER, "{\"status\":0,\"payload\":{\"trans_no\":\"T5\"}}");
        YmtRouter.open("ymtaction://wallet_pay?order_id=O1&amt=1500&partner=9&trans_category=2&pay_type=1");
        shownDialog().findViewById(R.id.btn_positive).performClick();
        JobSupport.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(com.cyrotec.app.R.id.bt_common_popup_confirm) != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("可用田币不足", ((TextView) prompt.findViewById(com.cyrotec.app.R.id.tv_common_popup_title)).getText().toString());
        prompt.findViewById(com.cyrotec.app.R.id.bt_common_popup_confirm).performClick();
        assertEquals("YTN", payload(JobSupport.awaitRequest(server, PLACE_ORDER)).getString("currency"));
        assertEquals("buy_tcoin", new JSONObject(JobSupport.awaitRequest(server, "uc/store/info/get_product_detail_app.json").body()).getString("type"));
    }

    /** T-coin picked in the cashier below another channel: the coins bought are the price less the coin balance (1500 - 500). */
    @Test
    public void coinsBoughtMakeUpTheCoinBalance() throws Exception {
        server.answer(CONFIG, "{\"status\":0,\"data\":{\"cashier_type\":\"quickpay\",\"pay_ordered_list\":[{\"channel_id\":\"ALIMOBILEPAY\",\"is_enable\":true,\"balance\":0,\"title\":\"ali\"},"
                + "{\"channel_id\":\"TCOINPAY\",\"is_enable\":true,\"balance\":500,\"title\":\"T币\"}]}}");
        server.answer(PLACE_ORDER, "{\"status\":0,\"payload\":{\"trans_no\":\"T5\"}}");
        YmtRouter.open("ymtaction://wallet_pay?order_id=O1&amt=1500&partner=9&trans_category=2&pay_type=1");
        Dialog cashier = shownDialog();
        ((ViewGroup) cashier.findViewById(R.id.layout_payment_list)).getChildAt(1).performClick();
        cashier.findViewById(R.id.layer_2).performClick();
        assertEquals(1000, new JSONObject(JobSupport.awaitRequest(server, "uc/store/info/get_product_detail_app.json").body()).getLong("current_price"));
    }

    /** Auto pay asked for without a default pay way: the quick cashier opens for the order. */
    @Test
    public void autoPayWithoutADefaultWayOpensTheCashier() throws Exception {
        server.answer(CONFIG, "{\"status\":0,\"data\":{\"cashier_type\":\"quickpay\",\"pay_ordered_list\":[{\"channel_id\":\"TCOINPAY\",\"is_enable\":true,\"balance\":9000,\"title\":\"T币\"}]}}");
        YmtRouter.open("ymtaction://wallet_pay?order_id=O1&amt=1500&partner=9&trans_category=2&pay_type=1&autopay=true");
        assertTrue(shownDialog().findViewById(R.id.btn_positive).isShown());
        assertFalse(PayUtil.requesting);
    }

    /** The cashier: tapping the pay-way row shows the channel list, and cancelling is reported as cancelled. */
    @Test
    public void cashierShowsThePayWaysAndCancels() throws Exception {
        AtomicReference<Intent> result = payResults();
        walletPay("", "ALIMOBILEPAY", "WECHATMOBILEPAY");
        Dialog cashier = shownDialog();
        cashier.findViewById(R.id.layer_2).performClick();
        assertEquals(View.VISIBLE, cashier.findViewById(R.id.layout_second).getVisibility());
        cashier.findViewById(R.id.btn_back).performClick();
        JobSupport.waitUntil(() -> result.get() != null);
        assertEquals(4, result.get().getIntExtra("result", 0));
        assertFalse(cashier.isShowing());
    }

    /** A sku purchase refused for a missing parameter is not left in flight: the next one is ordered at once. */
    @Test
    public void refusedSkuPurchaseLetsTheNextOneOrder() throws Exception {
        Map<String, String> params = skuOrder();
        params.remove("sku_id");
        PayUtil.startPay(params, (code, des, resultEntity, payLoad) -> { });
        assertEquals("支付参数异常", ShadowToast.getTextOfLatestToast());
        params.put("sku_id", "5");
        PayUtil.startPay(params, (code, des, resultEntity, payLoad) -> { });
        JobSupport.waitUntil(() -> !server.getRequests("uc/store/buy/place_order_app.json").isEmpty());
        assertEquals(5, new JSONObject(server.getRequests("uc/store/buy/place_order_app.json").get(0).body()).getLong("sku_id"));
    }

    /** A mall order that the server fails reports code 1001 to the caller and raises alarm 4 with the server. */
    @Test
    public void failedMallOrderRaisesTheMonitoringAlarm() throws Exception {
        server.answer("uc/store/buy/place_order_app.json", 500, "down");
        AtomicReference<String> result = new AtomicReference<>();
        PayUtil.startPay(skuOrder(), (code, des, resultEntity, payLoad) -> result.set(code + ":" + des));
        JobSupport.waitUntil(() -> result.get() != null && !server.getRequests(ALARM).isEmpty());
        assertEquals("1001:下单服务暂不可用,请稍后重试", result.get());
        JSONObject alarm = new JSONObject(server.getRequests(ALARM).get(0).body());
        assertEquals("4", alarm.getString("status"));
    }

    /** A mall order of sku 5 (T coins), as the auto_pay_sku intent hands it on. */
    static Map<String, String> skuOrder() {
        Map<String, String> params = new HashMap<>();
        params.put("spu_id", "31");
        params.put("sku_id", "5");
        params.put("promotion_id", "0");
        params.put("actual_price", "1990");
        params.put("pay_type", "1");
        params.put("product_name", "T币");
        params.put("product_desc", "买T币");
        return params;
    }
}
