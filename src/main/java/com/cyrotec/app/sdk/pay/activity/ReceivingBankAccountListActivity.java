/*
 * Shows the user's receiving bank accounts and lets them add one. onCreate parses the from_page
 * extra to pick a mode: 1 gives the plain list, and any other value gives binding mode with its
 * own title and tip, where 2, 5 and 6 also mark the page as special. On each resume with a bound
 * phone, getData loads the accounts through PaymentApi, from cache and then from the network, and
 * passes them to handleResponse. handleResponse shows the empty view, or stores the list in
 * ReceivingBankAccountManager, sorts it in binding or special mode and hands it to the adapter.
 * onActivityResult decides whether the page closes after the add, verification or phone-binding
 * screens return.
 */
package com.cyrotec.app.sdk.pay.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.mass.manager.PhoneNumberManager;
import com.cyrotec.app.sdk.pay.adapter.ReceivingBankAccountListAdapter;
import com.cyrotec.app.sdk.pay.ymtinternal.api.PaymentApi;
import com.cyrotec.app.sdk.pay.ymtinternal.apiEntity.MyReceivingBankAccountEntity;
import com.cyrotec.app.sdk.pay.ymtinternal.manager.ReceivingBankAccountManager;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.toast.ToastUtil;
import com.cyrotec.app.ui.view.CommonEmptyView;
import com.cyrotec.app.ui.view.ExpandableHeightListView;
import com.cyrotec.app.util.DisplayUtil;

import org.apache.http.Header;

import java.util.ArrayList;
import java.util.List;

@PageName("我的银行卡|我的银行卡界面")
@PageID("page_receiving_bank_account")
public class ReceivingBankAccountListActivity extends YMTPayActivity {
    /**
     * Request code for the phone-binding screen; a non-cancelled result reloads the list if the
     * phone is now bound.
     */
    public static final int REQUEST_CODE_PHONE_NUMBER = 0x62;
    /**
     * Set when the empty-view button opens the add page. A cancelled REQUEST_CODE_BIND_BANK result
     * then keeps this list open instead of closing it.
     */
    boolean addClicked;
    private ExpandableHeightListView listView;
    private ReceivingBankAccountListAdapter adapter;
    private CommonEmptyView emptyView;
    private TextView tipText, noteText;
    private ImageView tipIcon;
    private boolean phoneBound;
    /**
     * Starts empty and is the list the adapter is built with; loaded accounts reach the adapter
     * later through setAccounts.
     */
    private List<MyReceivingBankAccountEntity> accountList = new ArrayList<>();
    /**
     * Shared manager instance; handleResponse stores each non-empty loaded list in it.
     */
    private ReceivingBankAccountManager accountManager = ReceivingBankAccountManager.getInstance();

    /**
     * Source page code parsed from the from_page extra; 1 means plain list mode and is also the
     * fallback.
     */
    int fromPage;

    /**
     * True only for from_page 2, 5 or 6; together with isBindingBankAccount it turns on sorting
     * and is passed to the adapter.
     */
    private boolean isFromSpecialPage;
    /**
     * First read from the intent extra, then overwritten in onCreate: false for from_page 1 and
     * true for any other value.
     */
    boolean isBindingBankAccount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the whole creation, including the base
        // permission and phone checks, is measured.
        NBSTraceEngine.startTracing(this.getClass().getName());

        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_receiving_bank_account_list);
        setTitleText(getStr(R.string.wan_shan_yin_hang_ka_xin_xi));

        // The result is kept in phoneBound; the list itself is loaded in onResume, not here.
        phoneBound = PhoneNumberManager.getInstance().checkPhoneBound("", this);


        try {
            // A missing or non-numeric extra, for example null or "x", makes parseInt throw, so
            // fromPage falls back to 1.
            fromPage = Integer.parseInt(getIntent().getStringExtra("from_page"));
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/sdk/pay/activity/ReceivingBankAccountListActivity");
            fromPage = 1; //默认不是特殊页面
        }

        isBindingBankAccount = getIntent().getBooleanExtra("isBindingBankAccount", true);

        tipText = (TextView) findViewById(R.id.tip);
        tipText.setText(getStr(R.string.zhi_chu_hou_));
        noteText = (TextView) findViewById(R.id.bank_note);
        tipIcon = (ImageView) findViewById(R.id.tip_icon);
        emptyView = (CommonEmptyView) findViewById(R.id.empty_view);

        emptyView.setTitle("您还没有添加银行卡");
        emptyView.setDesc("平台内消费或收款提现需添加银行卡哦");
        emptyView.setButton("添加银行卡");
        emptyView.setStyle(2);

        // In binding mode the add page is started for REQUEST_CODE_BIND_BANK, so onActivityResult
        // can react to its outcome. In plain mode it is started without a result.
        emptyView.setOnButtonClickListener(v -> {
            addClicked = true;
            if (isBindingBankAccount) {
                StatServiceUtil.trackEvent("trading_add_bank_account");
                startActivityForResult(ReceivingBankAccountAddActivity.getIntent2Me(ReceivingBankAccountListActivity.this, fromPage + ""), ReceivingBankAccountManager.REQUEST_CODE_BIND_BANK);
            } else {
                StatServiceUtil.trackEvent("bank_account_add");
                startActivity(ReceivingBankAccountAddActivity.getIntent2Me(ReceivingBankAccountListActivity.this, fromPage + ""));
            }
        });

        // Example: from_page "5" takes the else branch, turns on binding mode, replaces the title
        // and tip and marks the page special; from_page "3" gets binding mode but is not special.
        if (fromPage == 1) {
            setTipVisible(false, null);
            isBindingBankAccount = false;//不是从特殊页面进入
            isFromSpecialPage = false;
        } else {
            isFromSpecialPage = false;
            isBindingBankAccount = true;
            setTitleText(getStr(R.string.he_ge_yin_hang_ka_xin_xi));
            setTipVisible(true, getStr(R.string.yong_yu_cheng_quan));
            if (fromPage == 6 || fromPage == 2 || fromPage == 5) {
                isFromSpecialPage = true;
            }
        }


        listView = (ExpandableHeightListView) findViewById(R.id.list);

        // The adapter is built only after the mode flags are settled, because it takes them as
        // constructor arguments.
        adapter = new ReceivingBankAccountListAdapter(this, accountList, isFromSpecialPage, isBindingBankAccount);

        listView.setAdapter(adapter);

        getPageInfo();

    }

    /**
     * Only configures the title bar's right button; tapping it records a click, opens the
     * corporate account flow and closes this page.
     */
    private void getPageInfo() {
        TextView rightBtn = getRightBtn();
        rightBtn.setText(getString(R.string.qiu_zhi));
        rightBtn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.tip1), null, null, null);
        rightBtn.setTextColor(getResources().getColor(R.color.btn_green));
        rightBtn.setTextSize(DisplayUtil.dimenToTextSize(R.dimen.ts3));
        rightBtn.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.right_icon_title_gap));
        rightBtn.setOnClickListener(v -> {
            StatServiceUtil.trackItemClick("my_home", "item", "企业对公账户", "", "");
                PluginWorkHelper.goToCorporateAccount();
                finish();
        });
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());

        super.onResume();
        // The list reloads on every resume, but only once the phone is bound; otherwise it waits
        // for the phone-number or verification result to call getData.
        if (PhoneNumberManager.getInstance().isPhoneBound()) {
            getData();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    public void getData() {
        findViewById(R.id.bottom_tip).setVisibility(View.INVISIBLE); //防止列表为空时候显示该文字
        showProgressDialog();
        final PaymentApi.GetReceivingBankAccountRequest request = new PaymentApi.GetReceivingBankAccountRequest();

        // When fetchOverCache returns a response right away, it is handled below as cached data
        // with the flag true, and the callback delivers the network result.
        PaymentApi.GetReceivingBankAccountResponse response = (PaymentApi.GetReceivingBankAccountResponse) api.fetchOverCache(request, new APICallback() {
            @Override
            public void completedResponse(IAPIRequest req, IAPIResponse resp) {
                dismissProgressDialog();
                // A null or error response, like a request failure, shows a network toast and
                // closes the page.
                if (resp == null || resp.isStatusError()) {
                    ToastUtil.show(getStr(R.string.ruo_wang_luo_bu_yue));
                    ReceivingBankAccountListActivity.this.finish();
                } else {
                    PaymentApi.GetReceivingBankAccountResponse response = (PaymentApi.GetReceivingBankAccountResponse) resp;

                    handleResponse(response, false);
                }
            }

            @Override
            public void failedResponse(int fail_type, String reason, Header[] headers) {
                dismissProgressDialog();
                ToastUtil.show(getStr(R.string.ruo_wang_luo_bu_yue));
                ReceivingBankAccountListActivity.this.finish();
            }
        });

        if (response != null) {
            handleResponse(response, true);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void handleResponse(PaymentApi.GetReceivingBankAccountResponse response, boolean is_get_from_cache) {
        LogUtil.info("initView ---- ");
        if (!response.isStatusError()) {
            // A null payload, a null result or zero entries all count as empty: the add-card tip
            // and the empty view are shown, and the adapter keeps whatever list it already had.
            if (response.payload == null || response.payload.result == null || response.payload.result.size() <= 0) {
                LogUtil.info("go2AddingBankAccountPage ---- ");
                setTipVisible(true, "请添加一张银行卡");
                emptyView.setVisibility(View.VISIBLE);
            } else {
                if (response.payload.result.size() >= 1) {
                    emptyView.setVisibility(View.GONE);
                }
                ArrayList<MyReceivingBankAccountEntity> bankCardList = response.payload.result;
                // The manager receives the list before sorting, and the sort below reorders this
                // same list object in place.
                accountManager.setAccountList(bankCardList);
                findViewById(R.id.bottom_tip).setVisibility(View.VISIBLE);

                // Only binding and special modes reorder the list; plain mode keeps the order the
                // server sent.
                if (isBindingBankAccount || isFromSpecialPage)
                    sortByValidStatus(bankCardList);

                bindAccountList(bankCardList);

            }
        } else {
            // A status error here only shows a toast; unlike the callback's error path it does not
            // close the page.
            ToastUtil.show(getStr(R.string.ruo_wang_luo_bu_yue));
        }
    }

    /**
     * 按 valid_status 重新排序银行卡列表
     * 状态为 3 的排在前面，其余排后面
     */
    private void sortByValidStatus(ArrayList<MyReceivingBankAccountEntity> bankCardList) {
        // Splitting into two buckets keeps the relative order inside each group. Example: statuses
        // 1, 3, 2, 3 become 3, 3, 1, 2.
        ArrayList<MyReceivingBankAccountEntity> available = new ArrayList<>();
        ArrayList<MyReceivingBankAccountEntity> notAvailable = new ArrayList<>();

        for (MyReceivingBankAccountEntity entity : bankCardList) {
            if (entity.getValid_status() == 3)
                available.add(entity);
            else
                notAvailable.add(entity);
        }
        // Refilling the passed list instead of returning a new one lets handleResponse hand the
        // same reference to bindAccountList.
        bankCardList.clear();
        bankCardList.addAll(available);
        bankCardList.addAll(notAvailable);
    }

    /**
     * Chooses how the add page opens: binding mode waits for REQUEST_CODE_BIND_BANK, special mode
     * waits for request 1133 and expects result 1133, and plain mode opens it and closes this
     * list.
     */
    private void startPageEvent() {
        if (isBindingBankAccount) {
            startActivityForResult(ReceivingBankAccountAddActivity.getIntent2Me(ReceivingBankAccountListActivity.this, fromPage + ""), ReceivingBankAccountManager.REQUEST_CODE_BIND_BANK);
        } else if (isFromSpecialPage) {
            startActivityForResult(ReceivingBankAccountAddActivity.getIntent2Me(ReceivingBankAccountListActivity.this, fromPage + ""), 1133);
        } else {
            startActivity(ReceivingBankAccountAddActivity.getIntent2Me(ReceivingBankAccountListActivity.this, fromPage + ""));
            finish();
        }
    }

    private void bindAccountList(ArrayList<MyReceivingBankAccountEntity> list) {

        adapter.setAccounts(list);
        // The default-card tip is used only in plain mode. Example: three cards with none marked
        // default show the tip, while one default card hides it.
        if (!isBindingBankAccount && !isFromSpecialPage) {
            boolean isDefaultBankAccount = false;
            for (MyReceivingBankAccountEntity myBankEntity : list) {
                if (myBankEntity.isDefaultAccount()) {
                    isDefaultBankAccount = true;
                    break;
                }
            }
            setTipVisible(!isDefaultBankAccount, getStr(R.string.mo_ren_yin_hang_ka_que_shou));

        }
    }

    /**
     * Note text and icon are always shown or hidden together; text is only set when showing, so
     * passing null to hide is fine.
     */
    private void setTipVisible(boolean visible, String text) {
        if (visible) {
            noteText.setVisibility(View.VISIBLE);
            noteText.setText(text);
            tipIcon.setVisibility(View.VISIBLE);
        } else {
            noteText.setVisibility(View.GONE);
            tipIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Defaults to from_page "1", the plain list mode.
     */
    public static Intent getIntent2Me(Context context) {
        return getIntent2Me(context, "1");

    }

    /**
     * The source page is stored as a String because onCreate reads it with getStringExtra and then
     * parses it; the target activity is named by its class name string.
     */
    public static Intent getIntent2Me(Context context, String fromPage) {
        Intent intent = new Intent();
        intent.putExtra("from_page", fromPage);
        intent.setComponent(new ComponentName(context, "com.cyrotec.app.sdk.pay.activity.ReceivingBankAccountListActivity"));
        return intent;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancellation is handled before any request-specific branch. REQUEST_CODE_VERIFY2 closes
        // the page, and REQUEST_CODE_BIND_BANK closes it only when the add page was not opened
        // from the empty view.
        if(resultCode == RESULT_CANCELED){
            if(requestCode == REQUEST_CODE_VERIFY2){
                finish();
            }
            if (requestCode == ReceivingBankAccountManager.REQUEST_CODE_BIND_BANK||resultCode == 1133) {//直接退出
                if (!addClicked)
                    finish();
            }
            return;
        }

        // This override never calls super, so the base class's cancel and verify handling does not
        // run here; a confirmed verification reloads the list, and any other result closes the
        // page.
        if (requestCode == REQUEST_CODE_VERIFY2) {//验证手机号
            if (resultCode == RESULT_OK && data != null && data.getBooleanExtra(KEY_HAS_VERIFIED2, false)) {
                getData();
                phoneBound = false;
            } else {
                finish();
            }
        } else if (requestCode == ReceivingBankAccountManager.REQUEST_CODE_BIND_BANK) {
            // In binding mode, any result other than the manager's success code closes the list.
            if (resultCode != ReceivingBankAccountManager.RESULT_CODE_OK) {
                finish();
            }
        } else if (requestCode == 1133) {
            // Request 1133 comes from startPageEvent in special mode; only result 1133 keeps the
            // list open.
            if (resultCode != 1133) {//直接退出
                finish();
            }

        } else if(requestCode == REQUEST_CODE_PHONE_NUMBER){
            if(resultCode == RESULT_CANCELED) {
                return;
            }else {//绑定后回调
                // Reloads only if the manager now reports the phone as bound, rather than going by
                // the result code alone.
                if (PhoneNumberManager.getInstance().isPhoneBound())
                    getData();
            }
        }
    }

    @Override
    public void onRestart() {
        // Restart tracing hooks bracket super.onRestart; onStart and onStop below only pass
        // through to the base class.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());

        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {

        super.onStart();

    }

    @Override
    public void onStop() {

        super.onStop();
    }
}
