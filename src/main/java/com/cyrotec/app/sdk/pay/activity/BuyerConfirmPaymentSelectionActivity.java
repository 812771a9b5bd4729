package com.cyrotec.app.sdk.pay.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyrotec.app.R;
import com.cyrotec.app.sdk.pay.fragment.PaymentInfoBankListFragment;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;

/**
 * 选择平台收款银行：列表由 PaymentInfoBankListFragment 给出，选中的银行以 "select_bank" 返回
 */
@PageName("选择收款银行|平台收款银行列表")
@PageID("page_select_payment_bank")
public class BuyerConfirmPaymentSelectionActivity extends YMTPayActivity {

    public static Intent getIntent2Me(Context context, String type, String parentPage) {
        Intent intent = new Intent(context, BuyerConfirmPaymentSelectionActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("parent_page", parentPage);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyer_confirm_payment_selection);
        setTitleText("选择收款银行");
        Bundle args = new Bundle();
        try {
            args.putInt("parent_page", Integer.parseInt(getIntent().getStringExtra("parent_page")));
        } catch (NumberFormatException e) {
            args.putInt("parent_page", 0);
        }
        PaymentInfoBankListFragment fragment = new PaymentInfoBankListFragment();
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_payment_bank_list, fragment).commit();
    }
}
