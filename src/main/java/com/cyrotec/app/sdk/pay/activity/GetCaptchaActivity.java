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

import com.cyrotec.app.internet.API;
import com.cyrotec.app.R;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.sdk.pay.ymtinternal.api.PayPswApi;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.ui.toast.ToastUtil;

/**
 * 设置（或找回）支付密码前的短信验证：发送验证码，输入后把验证码以 CAPTCHA_KEY 返回给 InputPswActivity
 */
@PageName("短信验证码|支付密码验证码")
@PageID("page_pay_psw_captcha")
public class GetCaptchaActivity extends YMTPayActivity {
    private static final String FIND_PSW_KEY = "FINDPSW";
    EditText captchaEdit;

    public static Intent getIntent2Me(Context context, boolean isFindPsw) {
        Intent intent = new Intent(context, GetCaptchaActivity.class);
        intent.putExtra(FIND_PSW_KEY, isFindPsw);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the layout's title bar takes the title; the captcha's input and buttons are built below it
        setContentView(R.layout.activity_get_captcha);
        LinearLayout root = findViewById(R.id.ll_captcha_form);
        captchaEdit = new EditText(this);
        captchaEdit.setHint("请输入短信验证码");
        captchaEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        Button sendButton = new Button(this);
        sendButton.setText("获取验证码");
        Button confirmButton = new Button(this);
        confirmButton.setText("下一步");
        root.addView(captchaEdit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(sendButton);
        root.addView(confirmButton);
        setTitleText(getIntent().getBooleanExtra(FIND_PSW_KEY, false) ? "找回支付密码" : "设置支付密码");

        sendButton.setOnClickListener(v -> sendCaptcha());
        confirmButton.setOnClickListener(v -> {
            String captcha = captchaEdit.getText().toString().trim();
            if (TextUtils.isEmpty(captcha)) {
                ToastUtil.show("请输入短信验证码");
                return;
            }
            Intent data = new Intent();
            data.putExtra(InputPswActivity.CAPTCHA_KEY_EXTRA, captcha);
            setResult(RESULT_OK, data);
            finish();
        });
    }

    void sendCaptcha() {
        API.fetch(new PayPswApi.SendCaptchaRequest(System.currentTimeMillis()), new APICallback<PayPswApi.SendCaptchaResponse>() {
            @Override
            public void onSuccess(API.Status status, PayPswApi.SendCaptchaResponse response) {
                ToastUtil.show(status.ret == 0 ? "验证码已发送" : (TextUtils.isEmpty(status.msg) ? "验证码发送失败" : status.msg));
            }

            @Override
            public void onFail(API.Status status) {
                ToastUtil.show("验证码发送失败");
            }
        }, this);
    }
}
