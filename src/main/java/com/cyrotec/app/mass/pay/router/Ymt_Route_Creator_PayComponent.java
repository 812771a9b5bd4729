package com.cyrotec.app.mass.pay.router;

import com.cyrotec.app.component.router.IRouterCreator;

import java.util.Map;

/**
 * Route names of the pay component and the activity each one opens.
 */
public class Ymt_Route_Creator_PayComponent implements IRouterCreator {

    @Override
    public void registerRoutes(Map<String, String> routes) {
        routes.put("input_password", "com.cyrotec.app.sdk.pay.activity.InputPswActivity");
        routes.put("receive_bank_refresh", "com.cyrotec.app.sdk.pay.activity.ReceiveBankRefreshActivity");
        routes.put("receiving_bank_account", "com.cyrotec.app.sdk.pay.activity.ReceivingBankAccountListActivity");
        routes.put("psw_reset_by_video", "com.cyrotec.app.sdk.pay.activity.PswResetByVideoActivity");
    }
}
