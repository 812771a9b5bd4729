package com.cyrotec.app.mass.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyrotec.app.business.YmtComponentActivity;
import com.cyrotec.app.business.common.api.UserInfoApi;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.mass.manager.UserInfoManager;
import com.cyrotec.app.mass.user.CommonLibraryPrefrences;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;

/**
 * One-key sign-in (route sms_login, with phone_no). With the carrier's sign-in token (extra
 * "token") it shows the number and signs in with that token (onekeylogin.json). Without a token,
 * or when the user picks another way, it hands on to the SMS sign-in and passes its result back.
 */
@PageID("page_one_key_login")
@PageName("登录|一键登录界面")
public class OneKeyLoginActivity extends YmtComponentActivity implements View.OnClickListener {
    private static final String phoneNoKey = "phone_no";
    private static final String tokenKey = "token";
    private static final int SMS_LOGIN_REQUEST_CODE = 11101;

    private String phoneNo;
    private String token;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_key_login);
        setTitleText("一键登录");
        phoneNo = getIntent().getStringExtra(phoneNoKey);
        token = getIntent().getStringExtra(tokenKey);
        if (TextUtils.isEmpty(token)) {
            // recreated, the SMS sign-in opened the first time is still the one to answer
            if (savedInstanceState == null) {
                openSmsLogin();
            }
            return;
        }
        ((TextView) findViewById(R.id.tv_one_key_phone)).setText(maskPhone(phoneNo));
        findViewById(R.id.btn_one_key_login).setOnClickListener(this);
        findViewById(R.id.tv_one_key_other_login).setOnClickListener(this);
    }

    /**
     * Keeps the first three and the last four digits, e.g. 13812345678 shows as 138****5678.
     */
    static String maskPhone(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone == null ? "" : phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_one_key_login) {
            oneKeyLogin();
        } else if (v.getId() == R.id.tv_one_key_other_login) {
            openSmsLogin();
        }
    }

    private void openSmsLogin() {
        startActivityForResult(SmsVerifyActivity.getIntent2Me(this, phoneNo), SMS_LOGIN_REQUEST_CODE);
    }

    private void oneKeyLogin() {
        showProgressDialog();
        api.fetch(new UserInfoApi.oneKeyLoginRequest(token), new APICallback<UserInfoApi.oneKeyLoginResponse>() {
            @Override
            public void completedResponse(IAPIRequest request, UserInfoApi.oneKeyLoginResponse response) {
                dismissProgressDialog();
                if (response == null || response.isStatusError()) {
                    return;
                }
                // The answer is an SMS sign-in answer with a few more fields, and is saved as one.
                UserInfoManager.getInstance().saveLoginInfo(response);
                CommonLibraryPrefrences.getInstance().setWebviewCookie(response.cookie);
                if (!TextUtils.isEmpty(response.avatar_url)) {
                    UserInfoManager.getInstance().setAvatarUrl(response.avatar_url);
                }
                if (!TextUtils.isEmpty(response.nick_name)) {
                    UserInfoManager.getInstance().setNickname(response.nick_name);
                }
                finishVerified();
            }
        });
    }

    private void finishVerified() {
        Intent data = new Intent();
        data.putExtra(KEY_HAS_VERIFIED, true);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SMS_LOGIN_REQUEST_CODE) {
            // The SMS sign-in's answer is this screen's answer.
            setResult(resultCode, data);
            finish();
        }
    }
}
