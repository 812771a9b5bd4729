package com.cyrotec.app.sdk.pay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrotec.app.sdk.pay.ymtinternal.apiEntity.YmtPaymentBankInfoEntity;

/**
 * 平台收款银行账户信息：户名、账号、开户行
 */
public class PaymentBankInfoView extends LinearLayout {
    private final TextView receiverNameText;
    private final TextView accountText;
    private final TextView branchText;

    public PaymentBankInfoView(Context context) {
        this(context, null);
    }

    public PaymentBankInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        receiverNameText = new TextView(context);
        accountText = new TextView(context);
        branchText = new TextView(context);
        addView(receiverNameText);
        addView(accountText);
        addView(branchText);
    }

    public void fillView(YmtPaymentBankInfoEntity entity) {
        if (entity == null) {
            return;
        }
        receiverNameText.setText("户名：" + entity.getReceiver_name());
        accountText.setText("账号：" + entity.getBank_account());
        branchText.setText("开户行：" + entity.getBank_branch());
    }
}
