/*
 * Invisible relay page: creating it asks the shared ReceivingBankAccountManager instance to fetch
 * the receiving bank accounts, then closes itself at once without setting any layout. The
 * remaining overrides only add instrumentation calls around each lifecycle step.
 */
package com.cyrotec.app.sdk.pay.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.cyrotec.app.business.YmtComponentActivity;
import com.cyrotec.app.sdk.pay.ymtinternal.manager.ReceivingBankAccountManager;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;

@PageName("刷新银行卡|转接页面")
@PageID("receive_bank_refresh")
public class ReceiveBankRefreshActivity extends YmtComponentActivity {
    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // The fetch is started through the singleton manager, not this page, and finish() then
        // closes the page within the same onCreate call.
        ReceivingBankAccountManager.getInstance().fetchAccounts();
        finish();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // As in onCreate, the monitoring calls bracket the super call so the begin and end of the
        // step are both recorded.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }
}
