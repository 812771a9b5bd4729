package com.cyrotec.app.mass.pay;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.component.IComponent;
import com.cyrotec.app.component.YmtResult;
import com.cyrotec.app.component.annotations.Component;
import com.cyrotec.app.sdk.pay.PayUtil;
import com.cyrotec.app.util.JsonHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * The pay component: the actions that other modules address to "com.cyrotec.app.mass.pay".
 * updateYMTBankInfo keeps the server's bank list version; the wallet_pay intent pays an order (its pay
 * config first), the auto_pay_sku intent buys a sku and pays for it.
 */
@Component(name = "com.cyrotec.app.mass.pay")
public class PayComponent implements IComponent {
    static final String PREFS_NAME = "ymt_pay_component";

    @Override
    public YmtResult handleAction(String action, Map<String, String> params) {
        if ("updateYMTBankInfo".equals(action)) {
            String version = params == null ? null : params.get("bank_version");
            if (TextUtils.isEmpty(version)) {
                return YmtResult.failure("bank_version missing");
            }
            BaseYMTApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                    .edit().putString("bank_version", version).apply();
            return YmtResult.success();
        }
        return YmtResult.failure("pay: unknown action " + action);
    }

    @Override
    public YmtResult handleIntent(Intent intent) {
        String action = intent == null ? null : intent.getAction();
        if ("wallet_pay".equals(action) || "auto_pay_sku".equals(action)) {
            Map<String, String> params = JsonHelper.fromJson(intent.getStringExtra("paraMap"), HashMap.class);
            if (params == null) {
                return YmtResult.failure("pay: paraMap missing");
            }
            if ("wallet_pay".equals(action)) {
                PayUtil.fetchPayConfig(params, null);
            } else {
                PayUtil.startPay(params, null);
            }
            return YmtResult.success();
        }
        return YmtResult.failure("pay: unknown intent " + action);
    }
}
