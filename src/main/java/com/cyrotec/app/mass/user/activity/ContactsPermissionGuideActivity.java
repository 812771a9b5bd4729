/*
 * Shows a guide screen that asks the user to allow writing to the contacts list, and then closes
 * itself. onCreate inflates the layout and sends both buttons to onClick. The allow button starts
 * a WRITE_CONTACTS request through the permission helper, whose callback reports back to this
 * activity; the cancel button just finishes. The callback sets RESULT_OK only when contacts are
 * reported synced, so otherwise a caller gets the platform default, RESULT_CANCELED. Each
 * lifecycle, click and key override first offers the call to the patch proxy, and the other
 * lifecycle overrides wrap the super call in performance-tracing hooks.
 */
package com.cyrotec.app.mass.user.activity;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.cyrotec.app.R;
import com.cyrotec.app.business.call.utils.ContactsUtil;
import com.cyrotec.app.mass.user.UserAuthActivity;
import com.cyrotec.app.permission.utils.PermissionPluglnUtil;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 *@message:写入通讯录
 *@page_name: 写入通讯录引导
 *@page_id: page_contacts_permission_guide
 */
@PageName("写入通讯录引导页面|写入通讯录引导")
@PageID("page_contacts_permission_guide")
public class ContactsPermissionGuideActivity extends UserAuthActivity implements View.OnClickListener {
    // Hot-fix hook used by the Robust patch proxy
    public static ChangeQuickRedirect redirector;
    /**
     * Both buttons are looked up in onCreate and share this activity as their listener; onClick
     * tells them apart by view id.
     */
    private TextView allowButton;
    private TextView cancelButton;
    public NBSTraceUnit traceUnit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When a hot-fix patch is installed for this method, isSupported is true and the patched
        // body has already run, so everything below is skipped, including the tracing hooks.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, redirector, false, 6269, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Tracing starts before super.onCreate and activityCreateEndIns at the end closes the
        // span, so layout inflation and view lookup fall inside it.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_permission_guide);
        // The casts assume both ids exist in this layout as TextView instances; a missing id would
        // make setOnClickListener below throw.
        allowButton = (TextView)findViewById(R.id.tv_allow);
        cancelButton = (TextView)findViewById(R.id.tv_cancel);

        allowButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, redirector, false, 6270, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The enter and exit instrumentation calls wrap the whole switch. Choosing cancel still
        // reaches onClickEventExit because finish() only schedules the close.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/ymt360/app/mass/user/activity/ContactsPermissionGuideActivity");
        switch (v.getId()) {
        case R.id.tv_allow:
            // The helper is configured in a chain: a rationale text, a hint for enabling the
            // permission in settings, and the single WRITE_CONTACTS permission. The outcome
            // arrives later in ContactsPermissionCallback, which finishes this activity, so the
            // screen stays open until then.
            PermissionPluglnUtil.getInstance().setRationale("不再错过生意，存青禾园安全号码到您的手机里。").
                    setSettingsHint("请在“权限”设置中开启写通信录权限，不用错过任何青禾园客户电话。")
                    .setPermissions(new String[]{Manifest.permission.WRITE_CONTACTS}).
                    requestPermissions(new ContactsPermissionCallback(this));
            break;
        case R.id.tv_cancel:
            this.finish();
            break;
        default:
            break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Unlike the void hooks, this one must return the patched boolean, so the result object is
        // kept and unboxed.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, redirector, false, 6272, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, redirector, false, 6271, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, redirector, false, 6275, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, redirector, false, 6273, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, redirector, false, 6274, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * A static nested class, so it reaches the activity only through the explicit field rather
     * than an implicit outer reference.
     */
    private static class ContactsPermissionCallback implements PermissionPluglnUtil.PermissionCallback {
        public static ChangeQuickRedirect redirector;
        final ContactsPermissionGuideActivity activity;

        ContactsPermissionCallback(ContactsPermissionGuideActivity activity) {
            this.activity = activity;
        }

        @Override
        public void ymtGanted() {
            if (PatchProxy.proxy(new Object[0], this, redirector, false, 6276, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Granting alone does not give RESULT_OK; the result is set only if ContactsUtil
            // reports contacts synced, and the guide closes either way.
            if (ContactsUtil.checkContactsSynced()) {
                this.activity.setResult(Activity.RESULT_OK);
            }
            this.activity.finish();
        }

        @Override
        public void ymtCancel() {
            if (PatchProxy.proxy(new Object[0], this, redirector, false, 6277, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Cancel takes the same path as grant, so a user who declines still returns RESULT_OK
            // when ContactsUtil reports contacts synced.
            if (ContactsUtil.checkContactsSynced()) {
                this.activity.setResult(Activity.RESULT_OK);
            }
            this.activity.finish();
        }

        @Override
        public void ymt2Menu() {
        }
    }
}
