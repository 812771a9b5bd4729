package com.cyrotec.app.sdk.pay.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cyrotec.app.R;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.sdk.pay.ymtinternal.api.PaymentApi;
import com.cyrotec.app.sdk.pay.ymtinternal.manager.PaymentManager;
import com.cyrotec.app.sdk.pay.ymtinternal.manager.ReceivingBankAccountManager;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.ui.toast.ToastUtil;

/**
 * 绑定银行卡：持卡人、卡号、身份证号、预留手机号，提交后刷新我的银行卡
 */
@PageName("添加银行卡|绑定银行卡")
@PageID("page_receiving_bank_account_add")
public class ReceivingBankAccountAddActivity extends YMTPayActivity {
    EditText nameEdit, cardNoEdit, idNoEdit, mobileEdit;

    public static Intent getIntent2Me(Context context, String fromPage) {
        Intent intent = new Intent(context, ReceivingBankAccountAddActivity.class);
        intent.putExtra("from_page", fromPage);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the layout's title bar takes the title; the form is built below it
        setContentView(R.layout.activity_receiving_bank_account_add);
        LinearLayout root = findViewById(R.id.ll_bank_account_form);
        nameEdit = addInput(root, "持卡人姓名", InputType.TYPE_CLASS_TEXT);
        cardNoEdit = addInput(root, "银行卡号", InputType.TYPE_CLASS_NUMBER);
        idNoEdit = addInput(root, "身份证号", InputType.TYPE_CLASS_TEXT);
        mobileEdit = addInput(root, "银行预留手机号", InputType.TYPE_CLASS_PHONE);
        Button submitButton = new Button(this);
        submitButton.setText("提交");
        root.addView(submitButton);
        setTitleText("添加银行卡");
        PaymentManager.getInstance().getUniversalBankList(this);
        submitButton.setOnClickListener(v -> submit());
    }

    private EditText addInput(LinearLayout root, String hint, int inputType) {
        EditText edit = new EditText(this);
        edit.setHint(hint);
        edit.setInputType(inputType);
        root.addView(edit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return edit;
    }

    void submit() {
        String name = nameEdit.getText().toString().trim();
        String cardNo = cardNoEdit.getText().toString().replace(" ", "");
        String idNo = idNoEdit.getText().toString().trim();
        String mobile = mobileEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(cardNo) || TextUtils.isEmpty(idNo) || TextUtils.isEmpty(mobile)) {
            ToastUtil.show("请填写完整的银行卡信息");
            return;
        }
        showProgressDialog();
        API.fetch(new PaymentApi.AddBankAccountRequest(name, cardNo, idNo, mobile), new APICallback<PaymentApi.AddBankAccountResponse>() {
            @Override
            public void onSuccess(API.Status status, PaymentApi.AddBankAccountResponse response) {
                dismissProgressDialog();
                if (status.ret == 0) {
                    ReceivingBankAccountManager.getInstance().fetchAccounts();
                    setResult(ReceivingBankAccountManager.RESULT_CODE_OK);
                    finish();
                } else {
                    ToastUtil.show(TextUtils.isEmpty(status.msg) ? "绑定失败，请稍后重试" : status.msg);
                }
            }

            @Override
            public void onFail(API.Status status) {
                dismissProgressDialog();
                ToastUtil.show("绑定失败，请稍后重试");
            }
        }, this);
    }

}
