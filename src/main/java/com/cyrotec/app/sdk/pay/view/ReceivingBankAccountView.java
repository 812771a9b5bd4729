package com.cyrotec.app.sdk.pay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrotec.app.sdk.pay.ymtinternal.apiEntity.MyReceivingBankAccountEntity;
import com.cyrotec.app.sdk.pay.ymtinternal.manager.PaymentManager;

/**
 * 一张银行卡：图标、银行名、卡号（列表中只显示尾号）、默认卡标记
 */
public class ReceivingBankAccountView extends LinearLayout {
    private final ImageView iconView;
    private final TextView bankNameText;
    private final TextView cardNoText;
    private final TextView defaultText;

    public ReceivingBankAccountView(Context context) {
        this(context, null);
    }

    public ReceivingBankAccountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        iconView = new ImageView(context);
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        addView(iconView, new LayoutParams(size, size));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        bankNameText = new TextView(context);
        cardNoText = new TextView(context);
        defaultText = new TextView(context);
        texts.addView(bankNameText);
        texts.addView(cardNoText);
        texts.addView(defaultText);
        addView(texts);
    }

    /**
     * @param showDefault 是否显示默认卡标记
     * @param showFullNo  是否显示完整卡号
     */
    public void fillViewInList(MyReceivingBankAccountEntity account, boolean showDefault, boolean showFullNo) {
        fill(account, showDefault, showFullNo);
    }

    public void fillViewInDetail(MyReceivingBankAccountEntity account) {
        fill(account, true, true);
    }

    private void fill(MyReceivingBankAccountEntity account, boolean showDefault, boolean showFullNo) {
        if (account == null) {
            return;
        }
        iconView.setImageResource(PaymentManager.getInstance().getUniversalBankById(account.getBank_id()).id);
        bankNameText.setText(account.getBank_name());
        String no = account.getBankcard_no();
        cardNoText.setText(showFullNo || no.length() < 4 ? no : "尾号 " + no.substring(no.length() - 4));
        defaultText.setText(showDefault && account.isDefaultAccount() ? "默认卡" : "");
        defaultText.setVisibility(showDefault && account.isDefaultAccount() ? VISIBLE : GONE);
    }
}
