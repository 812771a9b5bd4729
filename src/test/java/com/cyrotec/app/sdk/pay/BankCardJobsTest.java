package com.cyrotec.app.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrotec.app.business.YmtComponentActivity;
import com.cyrotec.app.mass.manager.UserInfoManager;
import com.cyrotec.app.sdk.pay.activity.BuyerConfirmPaymentSelectionActivity;
import com.cyrotec.app.sdk.pay.activity.BuyerPaymentBankInfoEditActivity;
import com.cyrotec.app.sdk.pay.activity.ReceivingBankAccountAddActivity;
import com.cyrotec.app.sdk.pay.activity.ReceivingBankAccountDetailActivity;
import com.cyrotec.app.sdk.pay.activity.ReceivingBankAccountListActivity;
import com.cyrotec.app.sdk.pay.ymtinternal.manager.ReceivingBankAccountManager;
import com.cyrotec.app.testing.JobSupport;
import com.cyrotec.app.ui.dialog.DialogHelper;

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

/**
 * The receiving bank card jobs from the card list's route (list, bind, set default, delete) and the
 * buyer's remittance details with the platform's bank list, with the server's stand-in answering.
 */
@RunWith(RobolectricTestRunner.class)
public class BankCardJobsTest {
    static final String CARDS = "ymtpay_bankcard/bank_account_list";
    static final String TWO_CARDS = "{\"status\":0,\"payload\":{\"result\":["
            + "{\"bankcard_id\":5,\"bank_id\":1,\"flags\":3,\"bankcard_no\":\"6222000011113333\",\"is_default\":1},"
            + "{\"bankcard_id\":6,\"bank_id\":2,\"flags\":3,\"bankcard_no\":\"6222000011114444\",\"is_default\":0}]}}";

    @Rule
    public final JobSupport.AppServer server = new JobSupport.AppServer();
    Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("com.cyrotec.app.mass.permission.YMT_PAY");
        UserInfoManager.getInstance().savePhoneNumber("13800000000");
    }

    @After
    public void tearDown() throws Exception {
        DialogHelper.progressDialog = null;
        PayJobsTest.setStatic(ReceivingBankAccountManager.class, "INSTANCE", null);
    }

    JSONObject body(String path) throws Exception {
        JobSupport.waitUntil(() -> !server.getRequests(path).isEmpty());
        return new JSONObject(server.getRequests(path).get(0).body());
    }

    /** Lays the list out and returns its row at index. */
    static View row(ListView list, int index) {
        JobSupport.waitUntil(() -> list.getAdapter().getCount() > index);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.getChildAt(index);
    }

    static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static void fill(View view, String hint, String text) {
        if (view instanceof EditText && hint.contentEquals(((EditText) view).getHint())) {
            ((EditText) view).setText(text);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                fill(((ViewGroup) view).getChildAt(i), hint, text);
            }
        }
    }

    static void confirm() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    ReceivingBankAccountListActivity openList(String answer) {
        server.answer(CARDS, answer);
        return JobSupport.open(app, "receiving_bank_account", ReceivingBankAccountListActivity.class);
    }

    @Test
    public void cardListShowsTheServersCards() throws Exception {
        ListView list = openList(TWO_CARDS).findViewById(R.id.list);
        JobSupport.waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals(5, ReceivingBankAccountManager.getInstance().getAccountList().get(0).getBankcard_id());
    }

    /** Bound from the list in binding mode (from_page 2): the list stays for the new card. */
    @Test
    public void bindingACardSendsItsDetailsAndRefreshesTheCards() throws Exception {
        server.answer("ymtpay_bankcard/add_bank_account", "{\"status\":0}");
        server.answer(CARDS, "{\"status\":0,\"payload\":{\"result\":[]}}");
        ReceivingBankAccountListActivity list = JobSupport.open(app, "receiving_bank_account?from_page=2", ReceivingBankAccountListActivity.class);
        JobSupport.waitUntil(() -> list.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertTrue(clickText(list.findViewById(R.id.empty_view), "添加银行卡"));
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(ReceivingBankAccountAddActivity.class.getName(), intent.getComponent().getClassName());
        ReceivingBankAccountAddActivity add = Robolectric.buildActivity(ReceivingBankAccountAddActivity.class, intent).setup().get();
        View form = add.getWindow().getDecorView();
        fill(form, "持卡人姓名", "李四");
        fill(form, "银行卡号", "6222 0000 1111 5555");
        fill(form, "身份证号", "110101199001011234");
        fill(form, "银行预留手机号", "13900000000");
        assertTrue(clickText(add.getWindow().getDecorView(), "提交"));
        JSONObject card = body("ymtpay_bankcard/add_bank_account");
        assertTrue(card.toString().contains("6222000011115555"));
        JobSupport.waitUntil(add::isFinishing);
        shadowOf(list).receiveResult(intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        assertFalse(list.isFinishing());
        JobSupport.waitUntil(() -> server.getRequests(CARDS).size() >= 2);
    }

    @Test
    public void settingTheDefaultCardSendsItsId() throws Exception {
        server.answer("ymtpay_bankcard/set_default_bank_account", "{\"status\":0}");
        ListView list = openList(TWO_CARDS).findViewById(R.id.list);
        View second = row(list, 1);
        second.findViewById(R.id.tv_my_receiving_bank_account_row_action).performClick();
        confirm();
        assertTrue(body("ymtpay_bankcard/set_default_bank_account").toString().contains("\"bankcard_id\":6"));
    }

    @Test
    public void deletingACardFromItsDetailSendsItsIdAndCloses() throws Exception {
        server.answer("ymtpay_bankcard/delete_bank_account", "{\"status\":0}");
        ReceivingBankAccountListActivity page = openList(TWO_CARDS);
        row(page.findViewById(R.id.list), 1).findViewById(R.id.rl_my_receiving_bank_account_row_wrapper).performClick();
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(ReceivingBankAccountDetailActivity.class.getName(), intent.getComponent().getClassName());
        ReceivingBankAccountDetailActivity detail = Robolectric.buildActivity(ReceivingBankAccountDetailActivity.class, intent).setup().get();
        detail.findViewById(R.id.btn_delete_account).performClick();
        confirm();
        assertTrue(body("ymtpay_bankcard/delete_bank_account").toString().contains("\"bankcard_id\":6"));
        JobSupport.waitUntil(detail::isFinishing);
        assertEquals(11, shadowOf(detail).getResultCode());
    }

    /** The platform's bank list shows a bank that came without a name, as a bank row. */
    @Test
    public void platformBankWithoutANameIsListed() throws Exception {
        server.answer("ymtpay_bankcard/payment_bank_list", "{\"status\":0,\"payload\":{\"result\":[{\"bank_id\":1,\"bank_name\":null,\"bank_account\":\"1234 5678\"}]}}");
        Robolectric.buildActivity(YmtComponentActivity.class).setup();
        BuyerConfirmPaymentSelectionActivity banks = Robolectric.buildActivity(BuyerConfirmPaymentSelectionActivity.class,
                new Intent(app, BuyerConfirmPaymentSelectionActivity.class)).setup().get();
        assertTrue(row(banks.findViewById(R.id.ymtpay_bank_info_list), 0).findViewById(R.id.ymtpay_bank_info_container) != null);
    }

    /** Remittance details: the platform's banks come from the server, the one tapped shows on the details, which then want the voucher. */
    @Test
    public void remittanceDetailsTakeTheTappedPlatformBank() throws Exception {
        server.answer("ymtpay_bankcard/payment_bank_list", "{\"status\":0,\"payload\":{\"result\":[{\"bank_id\":1,\"bank_name\":\"中国银行\","
                + "\"bank_account\":\"1234 5678\",\"bank_branch\":\"北京分行\",\"receiver_name\":\"平台\"}]}}");
        Robolectric.buildActivity(YmtComponentActivity.class).setup();
        // the Intent that the buy dialog builds for an offline remittance
        Intent edit = BuyerPaymentBankInfoEditActivity.getIntent2Me(app, "120.5", "PI-1", true, "");
        BuyerPaymentBankInfoEditActivity details = Robolectric.buildActivity(BuyerPaymentBankInfoEditActivity.class, edit).setup().get();
        details.findViewById(R.id.tv_select_bank).performClick();
        Intent select = shadowOf(details).getNextStartedActivity();
        assertEquals(BuyerConfirmPaymentSelectionActivity.class.getName(), select.getComponent().getClassName());
        BuyerConfirmPaymentSelectionActivity banks = Robolectric.buildActivity(BuyerConfirmPaymentSelectionActivity.class, select).setup().get();
        row(banks.findViewById(R.id.ymtpay_bank_info_list), 0).findViewById(R.id.ymtpay_bank_info_container).performClick();
        assertTrue(banks.isFinishing());
        shadowOf(details).receiveResult(select, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        assertEquals("中国银行", ((TextView) details.findViewById(R.id.tv_bank_name)).getText().toString());
        assertEquals("1234 5678", ((TextView) details.findViewById(R.id.tv_bank_account)).getText().toString());
        ((EditText) details.findViewById(R.id.tv_name)).setText("王五");
        View submit = details.findViewById(R.id.bt_submit);
        assertTrue(submit.isEnabled());
        submit.performClick();
        assertEquals("请上传汇款凭证", ShadowToast.getTextOfLatestToast());
        assertFalse(details.isFinishing());
    }
}
