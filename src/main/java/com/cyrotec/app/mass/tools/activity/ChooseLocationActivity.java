/*
 * Shows a region picker and returns the chosen location to its caller through the activity result.
 * onCreate reads the select_level and show_markets extras, applies them to the ChooseLocationView
 * from the layout and attaches a LocationSelectedListener. When the view reports a selection, the
 * listener puts the id, entity and full name into an Intent and finishes with
 * RESULT_LOCATION_SELECTED; the back key finishes with RESULT_CANCELED instead. The getIntent2Me
 * factories build the launching Intent, and every method first routes through PatchProxy,
 * returning early when the proxy handles the call.
 */
package com.cyrotec.app.mass.tools.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.cyrotec.app.business.common.entity.LocationEntity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.cyrotec.app.mass.tools.R;
import com.cyrotec.app.mass.tools.ToolsActivity;
import com.cyrotec.app.mass.tools.view.ChooseLocationView;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * 选择地址
 * 选中后以 RESULT_LOCATION_SELECTED 返回 EXTRA_LOCATION_ID、EXTRA_LOCATION、EXTRA_LOCATION_FULLNAME，
 * 返回键以 RESULT_CANCELED 结束
 */
@PageID("page_choose_location")
@PageName("选择地址|三级地址选择页面")
public class ChooseLocationActivity extends ToolsActivity {

    public static final int RESULT_LOCATION_SELECTED = 0x01;
    /**
     * This RESULT_CANCELED is 0x02 and hides the inherited Activity.RESULT_CANCELED, which is 0,
     * so a caller must compare against this class's constant to detect a back press.
     */
    public static final int RESULT_CANCELED = 0x02;
    /**
     * Keys the caller reads from the result Intent: EXTRA_LOCATION_ID holds an int, EXTRA_LOCATION
     * a LocationEntity and EXTRA_LOCATION_FULLNAME a String, as LocationSelectedListener writes
     * them.
     */
    public static final String EXTRA_LOCATION_ID = "result_extra_location_id";
    public static final String EXTRA_LOCATION = "result_extra_location";
    public static final String EXTRA_LOCATION_FULLNAME = "result_extra_location_fullname";
    /**
     * Shared by the activity's methods, including the static getIntent2Me factories, which pass
     * null as the target instance.
     */
    public static ChangeQuickRedirect patchRedirect6;
    private ChooseLocationView locationView;
    public NBSTraceUnit _nbs_trace;
    /**
     * Starts at 3 and is overwritten in onCreate from the select_level string extra.
     */
    private int selectLevel = 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect6, false, 5110, new Class[]{Bundle.class}, Void.TYPE).isSupported)
            return;
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_choose_region);
        setTitleText(getString(R.string.title_choose_region));

        // The level arrives as a String extra, so it must be parsed: "2" yields 2, while a missing
        // extra (null) or a value such as "two" makes Integer.parseInt throw
        // NumberFormatException, which the catch turns into level 3.
        String select = getIntent().getStringExtra("select_level");
        try {
            selectLevel = Integer.parseInt(select);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/mass/tools/activity/ChooseLocationActivity");
            // Restates the default, so the fallback does not depend on the field initializer.
            selectLevel = 3;
        }

        // Must come after setContentView, because findViewById searches the layout inflated there.
        locationView = (ChooseLocationView) this.findViewById(R.id.choose_location);
        // show_markets falls back to false when the launching Intent lacks the extra, as when the
        // activity is started without either getIntent2Me.
        locationView.setCanShowMarkets(getIntent().getBooleanExtra("show_markets",
                false));
        locationView.setSelectLevel(selectLevel);
        // The listener keeps this activity so that a selection can set the result and finish it.
        locationView
                .setOnLocationSecetedListener(new LocationSelectedListener(this));
        NBSAppInstrumentation.activityCreateEndIns();
    }


    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect6, false, 5111, new Class[0], Void.TYPE).isSupported)
            return;
        // super.onBackPressed is not called; setting this class's result before finish makes the
        // caller receive code 2 rather than the platform's cancel code 0.
        setResult(RESULT_CANCELED);
        finish();
    }

    public static Intent getIntent2Me(Context context) {
        // The context argument goes only to the proxy; the normal path does not use it.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, patchRedirect6, true, 5112, new Class[]{Context.class}, Intent.class);
        if (patchProxyResult.isSupported)
            return (Intent) patchProxyResult.result;
        // Same result as getIntent2Me(context, false): show_markets is put explicitly as false.
        Intent intent = newIntent(ChooseLocationActivity.class);
        intent.putExtra("show_markets", false);
        return intent;
    }

    public static Intent getIntent2Me(Context context, boolean showMarkets) {
        // The boolean is boxed as a Byte, 1 or 0, for the proxy's argument array, while its
        // declared type in the Class array stays Boolean.TYPE.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, new Byte(showMarkets ? (byte) 1 : (byte) 0)}, null, patchRedirect6, true, 5113, new Class[]{Context.class, Boolean.TYPE}, Intent.class);
        if (patchProxyResult.isSupported)
            return (Intent) patchProxyResult.result;
        Intent intent = newIntent(ChooseLocationActivity.class);
        intent.putExtra("show_markets", showMarkets);
        return intent;
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect6, false, 5114, new Class[0], Void.TYPE).isSupported)
            return;
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A handled call returns the proxy's Boolean result in place of the superclass result.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, patchRedirect6, false, 5115, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported)
            return ((Boolean) patchProxyResult.result).booleanValue();
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect6, false, 5116, new Class[0], Void.TYPE).isSupported)
            return;
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect6, false, 5117, new Class[0], Void.TYPE).isSupported)
            return;
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect6, false, 5118, new Class[0], Void.TYPE).isSupported)
            return;
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * 选中地址后把结果返回给 ChooseLocationActivity 的调用方
     */
    private static class LocationSelectedListener implements ChooseLocationView.onLocationSecetedListener {
        /**
         * A static redirect of the nested class, separate from the activity's patchRedirect6.
         */
        public static ChangeQuickRedirect patchRedirect;
        final ChooseLocationActivity activity;

        LocationSelectedListener(ChooseLocationActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onLocationSelected(int location_id, LocationEntity entity, String full_name) {
            if (PatchProxy.proxy(new Object[]{new Integer(location_id), entity, full_name}, this, patchRedirect, false, 5119, new Class[]{Integer.TYPE, LocationEntity.class, String.class}, Void.TYPE).isSupported)
                return;
            Intent intent = new Intent();
            intent.putExtra(ChooseLocationActivity.EXTRA_LOCATION_ID, location_id);
            intent.putExtra(ChooseLocationActivity.EXTRA_LOCATION, entity);
            intent.putExtra(ChooseLocationActivity.EXTRA_LOCATION_FULLNAME, full_name);
            // The result is set before finish, so the selection is delivered to the caller when
            // the activity closes.
            activity.setResult(ChooseLocationActivity.RESULT_LOCATION_SELECTED, intent);
            activity.finish();
        }
    }
}
