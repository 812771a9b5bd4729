package com.cyrotec.app.mass.pay;

import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.component.IComponent;
import com.cyrotec.app.component.YmtResult;
import com.cyrotec.app.component.annotations.Component;
import com.cyrotec.app.mass.pay.util.PayResultUtil;
import com.cyrotec.app.sdk.pay.PayPreferences;
import com.cyrotec.app.sdk.pay.PayUtil;
import com.cyrotec.app.sdk.pay.interfaces.PayResultCallBack;
import com.cyrotec.app.sdk.pay.ymtinternal.manager.PaymentManager;
import com.cyrotec.app.util.JsonHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * The pay component: the actions that other modules address to "com.cyrotec.app.mass.pay".
 * updateYMTBankInfo fetches the bank list when the server's bank list version is newer than the
 * cached list's (PaymentManager keeps the list with its version); the wallet_pay intent pays an
 * order (its pay config first), the auto_pay_sku intent buys a sku and pays for it; with
 * auto_jump_result=1 the end of the pay also opens its result page (PayResultUtil).
 */
@Component(name = "com.cyrotec.app.mass.pay")
public class PayComponent implements IComponent {
    /**
     * A payment started by an action reports its end as the local "ymt_pay_result" broadcast that
     * its callers listen for: result 1 paid (the pay's 1000), 2 paying (its 9999), 4 cancelled, 3 failed; msg the reason.
     */
    static final PayResultCallBack BROADCAST_RESULT = (result, des, resultEntity, payLoadEntity) ->
            LocalBroadcastManager.getInstance(BaseYMTApp.getContext()).sendBroadcast(new Intent("ymt_pay_result")
                    .putExtra("result", result == 1000 ? 1 : result == 9999 ? 2 : result == 4 ? 4 : 3).putExtra("msg", des));

    @Override
    public YmtResult handleAction(String action, Map<String, String> params) {
        if ("updateYMTBankInfo".equals(action)) {
            String version = params == null ? null : params.get("bank_version");
            if (TextUtils.isEmpty(version)) {
                return YmtResult.failure("bank_version missing");
            }
            long bankVersion = Long.parseLong(version);
            if (bankVersion > PayPreferences.getInstance().getUniversalBankDataVersion()) {
                PaymentManager.getInstance().requestUniversalBankList(bankVersion);
            }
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
            // auto_jump_result=1 asks for the pay result page (or back_page) once the pay has ended
            PayResultCallBack callBack = !"1".equals(params.get("auto_jump_result")) ? BROADCAST_RESULT
                    : (result, des, resultEntity, payLoadEntity) -> {
                        BROADCAST_RESULT.payCallBack(result, des, resultEntity, payLoadEntity);
                        if (payLoadEntity != null) {
                            // the pay's own entity carries no order name or info; the page shows the ones wallet_pay named
                            payLoadEntity.order_name = params.get("order_name");
                            payLoadEntity.order_info = params.get("order_info");
                            PayResultUtil.dispatchPayResult(params, result, des, resultEntity, payLoadEntity);
                        }
                    };
            if ("wallet_pay".equals(action)) {
                PayUtil.fetchPayConfig(params, callBack);
            } else {
                PayUtil.startPay(params, callBack);
            }
            return YmtResult.success();
        }
        return YmtResult.failure("pay: unknown intent " + action);
    }
}
