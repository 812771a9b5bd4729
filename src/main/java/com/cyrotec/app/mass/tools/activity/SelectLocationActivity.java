/*
 * Hosts a SelectLocationView set up from intent extras and returns the chosen location to the
 * caller through setResult. onCreate reads the flags, applies them to the view, then registers a
 * listener that puts the location id, entity and full name into the result intent and closes the
 * screen. Back press returns RESULT_CANCELLED with no data. The static getIntent2Me builders set
 * only the market flags, so the address list, all-area and level options keep their defaults.
 */
package com.cyrotec.app.mass.tools.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.cyrotec.app.R;
import com.cyrotec.app.business.common.entity.LocationEntity;
import com.cyrotec.app.mass.tools.ToolsActivity;
import com.cyrotec.app.mass.tools.view.SelectLocationView;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.tools.classmodifier.LocalLog;

@PageName("选择地址|三级地址选择页面")
@PageID("page_selection_location")
public class SelectLocationActivity extends ToolsActivity {
    /**
     * 地址id
     */
    public static final String EXTRA_LOCATION_ID = "result_extra_location_id";

    /**
     * Result extra holding the chosen LocationEntity object.
     */
    public static final String EXTRA_LOCATION = "result_extra_location";

    /**
     * Result extra holding the full name string passed to the listener.
     */
    public static final String EXTRA_LOCATION_FULLNAME = "result_extra_location_fullname";

    public static final String EXTRA_ONLY_SHOW_MARKETS = "only_show_markets";

    /**
     * Result codes 1 and 2 differ from the platform's RESULT_OK (-1) and RESULT_CANCELED (0), so
     * callers must compare against these constants.
     */
    public static final int RESULT_SELECTED = 1; // 选中

    public static final int RESULT_CANCELLED = 2; // 取消

    private SelectLocationView locationView;

    private boolean showMarkets = false;

    /**
     * 是否需要显示 经常访问列表
     */
    private boolean showCommenAddress = false;
    /**
     * 是否显示全部
     */
    private boolean showAllArea = true;

    /**
     * only_show_markets为true时，只显示市场
     */
    private boolean onlyShowMarkets;

    /**
     * Default level; onCreate replaces it from the "select_level" string extra.
     */
    private int selectLevel = 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_region);
        setTitleText(getString(R.string.title_choose_region));

        locationView = (SelectLocationView) findViewById(R.id.view_location);

        // Missing extras give false, false and true, which are the same as the field defaults.
        showMarkets = getIntent().getBooleanExtra("show_markets", false);
        showCommenAddress = getIntent().getBooleanExtra("show_commen_address", false);
        showAllArea = getIntent().getBooleanExtra("show_all_area", true);
        String selectLevelStr = getIntent().getStringExtra("select_level");

        // A missing extra gives null and a non-number such as "x" fails to parse; both are logged
        // and fall back to 3, while "2" gives 2.
        try {
            this.selectLevel = Integer.parseInt(selectLevelStr);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/mass/tools/activity/SelectLocationActivity");
            this.selectLevel = 3;
        }

        onlyShowMarkets = getIntent().getBooleanExtra(EXTRA_ONLY_SHOW_MARKETS, false);

        // All options are set on the view before the listener is attached.
        locationView.setCanShowMarkets(showMarkets);
        locationView.setOnlyShowMarkets(onlyShowMarkets);
        locationView.setCanShowCommenAddress(showCommenAddress);
        locationView.setSelectLevel(selectLevel);
        locationView.setCanShowAllArea(showAllArea);
        // 当操作完成时，返回当前页面并回传参数
        locationView.setOnLocationSecetedListener(new SelectLocationView.onLocationSecetedListener() {
            @Override
            public void onLocationSelected(int locationId, LocationEntity locationEntity, String fullname) {
                Intent intent = new Intent();
                intent.putExtra(EXTRA_LOCATION_ID, locationId);
                intent.putExtra(EXTRA_LOCATION, locationEntity);
                intent.putExtra(EXTRA_LOCATION_FULLNAME, fullname);
                // Data goes out only on selection; the id, entity and full name travel together in
                // one result.
                setResult(RESULT_SELECTED, intent);

                finish();
            }
        });

        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Replaces the default back handling so that leaving without a choice gives RESULT_CANCELLED
     * instead of no result code.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELLED);
        finish();
    }

    /**
     * Same as the boolean overload with false; no other extras are set, so onCreate uses its
     * defaults.
     */
    public static Intent getIntent2Me(Context ctx) {
        Intent intent = newIntent(SelectLocationActivity.class);
        intent.putExtra("show_markets", false);
        return intent;
    }

    public static Intent getIntent2Me(Context ctx, boolean showMarkets) {
        Intent intent = newIntent(SelectLocationActivity.class);
        intent.putExtra("show_markets", showMarkets);
        return intent;
    }

    /**
     * The only builder that sets EXTRA_ONLY_SHOW_MARKETS; the others leave it false.
     */
    public static Intent getIntent2Me(Context ctx, boolean showMarkets, boolean onlyShowMarkets) {
        Intent intent = newIntent(SelectLocationActivity.class);
        intent.putExtra("show_markets", showMarkets);
        intent.putExtra(EXTRA_ONLY_SHOW_MARKETS, onlyShowMarkets);
        return intent;
    }

    public NBSTraceUnit _nbs_trace;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key code to the monitoring agent before normal key handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Each lifecycle override below wraps the super call in begin and end instrumentation
        // calls; onStart and onStop also report to the application state monitor.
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
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
