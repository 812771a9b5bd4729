package com.cyrotec.app.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrotec.app.business.YmtComponentActivity;
import com.cyrotec.app.business.common.entity.SplitInfo;
import com.cyrotec.app.sdk.pay.dialog.CommonBuyDialog;
import com.cyrotec.app.sdk.pay.ymtinternal.apiEntity.TcoinPayEntity;
import com.cyrotec.app.sdk.pay.ymtinternal.apiEntity.YMTPayLoadEntity;
import com.cyrotec.app.sdk.pay.ymtinternal.util.YMTPayUtil;
import com.cyrotec.app.testing.JobSupport;
import com.cyrotec.app.ui.dialog.DialogHelper;
import com.lianlian.securepay.token.SecurePayService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * The rules the pay jobs rest on: the order state after each pay SDK answer, the fee and amount
 * shown by the buy dialog, and the split pay's parts.
 */
@RunWith(RobolectricTestRunner.class)
public class PayRulesTest {
    static final String RESULT = "orderv3_pay/pay_result/service_store";
    static final String VERIFY = "ymtpay_clearing/lianlianpay/verify_sign/lianlianquickpay";

    @Rule
    public final JobSupport.AppServer server = new JobSupport.AppServer();
    Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(YmtComponentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        SecurePayService.setResultForTest(null);
        DialogHelper.progressDialog = null;
    }

    /** Waits with the clock running, since the pay result query retries after delays. */
    static void waitFor(BooleanSupplier condition) {
        JobSupport.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** Pays by LianLian with the SDK answering sdkAnswer while the server keeps saying "processing". */
    String payWhileServerProcesses(String sdkAnswer) throws Exception {
        server.answer(VERIFY, "{\"status\":0}");
        server.answer(RESULT, "{\"status\":0,\"payload\":{\"order_status\":2,\"ret_code\":299,\"ret_msg\":\"处理中\"}}");
        return pay(sdkAnswer);
    }

    /** Pays by LianLian with the SDK answering sdkAnswer (set by this test), verification and result answered as the test set them. */
    String pay(String sdkAnswer) {
        server.clearRequests();
        SecurePayService.setResultForTest(sdkAnswer);
        server.answer("orderv3_pay/place_order/service_store", "{\"status\":0}");
        server.answer("ymtpay_paycorex/tradeorder/pay", "{\"status\":0,\"content\":\"LL\",\"order_no\":\"PN1\",\"sign\":\"S\"}");
        YMTPayLoadEntity payLoad = new YMTPayLoadEntity();
        payLoad.order_id = "O1";
        payLoad.amt = 100;
        payLoad.business_type = "service_store";
        payLoad.collect_channel_id = YMTPayUtil.CHANNEL_LIANLIAN_QUICK;
        payLoad.bankcard_id = 3;
        AtomicReference<String> result = new AtomicReference<>();
        YMTPayUtil.getInstance().pay(payLoad, (code, message, entity) -> result.set(code + ":" + message));
        waitFor(() -> result.get() != null);
        return result.get();
    }

    /** A paid answer keeps asking the server while it is processing; a cancelled answer takes its state at once and is told to the user. */
    @Test
    public void orderStateFollowsTheSdkAnswer() throws Exception {
        assertEquals("299:处理中", payWhileServerProcesses("{\"ret_code\":\"0000\",\"ret_msg\":\"ok\"}"));
        assertEquals(1 + YMTPayUtil.DEFAULT_RETRY_LIMIT, server.getRequests(RESULT).size());

        // a cancelled answer on an order still processing is reported as pending, asked once
        assertTrue(payWhileServerProcesses("{\"ret_code\":\"6001\",\"ret_msg\":\"用户取消\"}").startsWith("9999:"));
        assertEquals(1, server.getRequests(RESULT).size());
        assertEquals("用户取消", ShadowToast.getTextOfLatestToast());
    }

    /** A verification the server fails is still followed by the result query, and a query it fails is asked again before the pay ends with the fallback. */
    @Test
    public void failedVerificationAndQueryAreNotFinal() throws Exception {
        server.answer(VERIFY, 500, "down");
        server.answer(RESULT, 500, "down");
        assertEquals("99:服务器开小差，请稍候再试", pay("{\"ret_code\":\"0000\",\"ret_msg\":\"ok\"}"));
        assertEquals(1 + YMTPayUtil.DEFAULT_RETRY_LIMIT, server.getRequests(RESULT).size());
    }

    CommonBuyDialog showDialog(int amount, int fee, float rate) {
        TcoinPayEntity entity = new TcoinPayEntity();
        entity.credit_fee_amt = fee;
        entity.credit_fee_rate = rate;
        CommonBuyDialog dialog = new CommonBuyDialog(activity, entity, "order", amount, null, 0, null, null);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /** The fee and its rate are shown in yuan and percent, and choosing the fee adds it to the amount. */
    @Test
    public void feeIsAddedToTheAmountWhenChosen() {
        CommonBuyDialog dialog = showDialog(1500, 300, 0.0625f);
        TextView amount = dialog.findViewById(R.id.tv_amount);
        assertEquals("15.00", amount.getText().toString());
        assertEquals("手续费(费率6.25%)", ((TextView) dialog.findViewById(R.id.tv_credit_fee_rate)).getText().toString());
        assertEquals("3.00", ((TextView) dialog.findViewById(R.id.tv_credit_fee_amount)).getText().toString());
        ((CheckBox) dialog.findViewById(R.id.cb_credit)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("18.00", amount.getText().toString());
        assertTrue(dialog.isCreditChecked());
        ((CheckBox) dialog.findViewById(R.id.cb_credit)).setChecked(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("15.00", amount.getText().toString());
    }

    static void type(ViewGroup keyboard, String... keys) {
        for (String key : keys) {
            keyboard.findViewWithTag(key).performClick();
        }
    }

    /** A split part typed in yuan is paid to the cent, the minimum itself included (19.99 is 1999, not 1998). */
    @Test
    public void splitPartIsPaidToTheCent() {
        CommonBuyDialog dialog = showDialog(20000, 0, 0f);
        SplitInfo split = new SplitInfo();
        split.next_phase = 1;
        split.max_phase = 3;
        split.current_min_amt = 1999;
        split.total_amt = 20000;
        AtomicReference<SplitInfo> part = new AtomicReference<>();
        dialog.bindSplitInfo(split, part::set);
        type(dialog.findViewById(R.id.price_keyboard), "1", "9", ".", "9", "9", "确定");
        assertEquals(1999, part.get().cur_price);
    }

    /** A split part below the minimum is raised to it, one above the unpaid rest is cut to it, and the last part is always the rest. */
    @Test
    public void splitPartsStayBetweenTheMinimumAndTheRest() {
        CommonBuyDialog dialog = showDialog(20000, 0, 0f);
        ViewGroup keyboard = dialog.findViewById(R.id.price_keyboard);
        EditText amount = dialog.findViewById(R.id.et_amount);
        SplitInfo split = new SplitInfo();
        split.next_phase = 1;
        split.max_phase = 3;
        split.current_min_amt = 5000;
        split.total_amt = 20000;
        AtomicReference<SplitInfo> part = new AtomicReference<>();
        dialog.bindSplitInfo(split, part::set);

        type(keyboard, "3", "0", "确定");
        assertNull(part.get());
        assertEquals("50.00", amount.getText().toString());
        type(keyboard, "删除", "删除", "删除", "删除", "删除", "3", "0", "0");
        assertEquals("200.00", amount.getText().toString());
        type(keyboard, "删除", "删除", "删除", "删除", "删除", "删除", "8", "0", "确定");
        assertEquals(8000, part.get().cur_price);

        SplitInfo last = new SplitInfo();
        last.next_phase = 3;
        last.max_phase = 3;
        last.total_amt = 20000;
        last.paid_amt = 12000;
        dialog.bindSplitInfo(last, part::set);
        type(keyboard, "确定");
        assertEquals(8000, part.get().cur_price);
        assertEquals("80.00", amount.getText().toString());
    }
}
