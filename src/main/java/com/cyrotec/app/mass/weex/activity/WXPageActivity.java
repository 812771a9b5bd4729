/*
 * Hosts one WeexFragment as a standalone page: onCreate registers the activity with the shared
 * ActivityUtil, picks a theme by SDK level, and mounts the fragment with the launching intent's
 * extras plus an isStandAlonePage flag. Later callbacks pass visibility, activity results and back
 * presses to that fragment. The stat getters ask the fragment for page name, business and version,
 * and fall back to the "page_name" extra when it is absent. Every method except getPageType first
 * asks PatchProxy whether a patched body handled the call and returns early if so, and tracing
 * hooks bracket the lifecycle calls.
 */
package com.cyrotec.app.mass.weex.activity;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.cyrotec.app.business.common.util.ActivityUtil;
import com.cyrotec.app.mass.R;
import com.cyrotec.app.mass.weex.WXBaseActivity;
import com.cyrotec.app.mass.weex.entity.WeexConfigEntity;
import com.cyrotec.app.mass.weex.fragment.WeexFragment;
import com.cyrotec.app.mass.weex.manager.WeexUpdater;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;

/**
 * 可容纳Weex页面的activity
 */
@PageName("weex容器页|展示weex内容")
@PageID("page_wx_content")
public class WXPageActivity extends WXBaseActivity {
    /**
     * Passed to every PatchProxy.proxy call in this class; the int argument next to it differs per
     * method, so each method is looked up separately.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public NBSTraceUnit _nbs_trace;

    /**
     * Created in onCreate; later callbacks either null-check it or call it directly.
     */
    private WeexFragment weexFragment;
    private ActivityUtil activityUtil;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When the proxy reports isSupported, nothing below runs, not even super.onCreate, so
        // fields such as activityUtil stay null.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8250,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // Registers this instance in the shared ActivityUtil list; onDestroy removes it, so the
        // two calls must stay paired.
        activityUtil = ActivityUtil.getInstance();
        activityUtil.addActivity(WXPageActivity.this);
        // API 21 and above gets WeexPageTheme and older releases get the legacy style; setting it
        // before setContentView lets the inflated layout use that theme.
        if (Build.VERSION.SDK_INT >= 21) {
            setTheme(R.style.WeexPageTheme);
        } else {
            setTheme(R.style.WeexPageThemeLegacy);
        }
        this.setContentView(R.layout.activity_wx_page);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        weexFragment = new WeexFragment();
        // With no extras the fragment gets null arguments and no isStandAlonePage flag.
        Bundle arguments = getIntent().getExtras();
        if (arguments != null) {
            arguments.putBoolean("isStandAlonePage", true);
        }
        weexFragment.setArguments(arguments);
        // replace keeps at most this one fragment in the container; commit is asynchronous, so the
        // fragment may not be attached yet when onCreate returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_weex_container, weexFragment).commit();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 8251,
                new Class[]{int.class, int.class, Intent.class}, void.class).isSupported) {
            return;
        }
        // A result with request code 1215 and resultCode 0 (RESULT_CANCELED) is dropped, and
        // neither the base class nor the fragment sees it.
        if (requestCode == 1215 && resultCode == 0) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Every other result reaches the fragment explicitly, after the base class has handled it.
        weexFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8252,
                new Class[0], void.class).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Mirrors activity visibility onto the fragment's user-visible hint; onPause sets it back
        // to false.
        if (weexFragment != null) {
            weexFragment.setUserVisibleHint(true);
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8253,
                new Class[0], void.class).isSupported) {
            return;
        }
        super.onPause();
        if (weexFragment != null) {
            weexFragment.setUserVisibleHint(false);
        }
    }

    @Override
    public String getStatPageName() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8254,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Before the fragment exists, the stat page name is the raw "page_name" extra, which may
        // be null.
        if (weexFragment == null)
            return getIntent().getStringExtra("page_name");
        return weexFragment.getStatPageName();
    }

    @Override
    public String getBusiness() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8255,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Without a fragment, business comes from the Weex config stored under the page_name
        // extra; a missing name, a missing config or an empty business field all give "freight".
        if (weexFragment == null) {
            String page_name = getIntent().getStringExtra("page_name");
            if (!TextUtils.isEmpty(page_name)) {
                WeexConfigEntity entity = WeexUpdater.getInstance().getConfigByName(page_name);
                if (entity != null && !TextUtils.isEmpty(entity.business)) {
                    return entity.business;
                }
            }
            return "freight";
        }
        return weexFragment.getBusiness();
    }

    @Override
    public long getWeexVersion() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8256,
                new Class[0], long.class);
        if (proxyResult.isSupported) {
            return (Long) proxyResult.result;
        }
        if (weexFragment != null) {
            return weexFragment.getWeexVersion();
        }
        // 0 is returned when there is no fragment to report a version.
        return 0l;
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8257,
                new Class[0], void.class).isSupported) {
            return;
        }
        //weex fragment捕获backpress事件即返回，否则按默认方式处理返回事件
        if (!weexFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8258,
                new Class[0], void.class).isSupported) {
            return;
        }
        super.onDestroy();
        // activityUtil is null if a patched onCreate returned before assigning it.
        if (activityUtil != null) {
            activityUtil.removeActivity(WXPageActivity.this);
        }
    }

    public String getWeexPageName() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8259,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Unlike getStatPageName, this does not consult the fragment and always reads the intent
        // extra.
        return getIntent().getStringExtra("page_name");
    }

    @Override
    public String getPageType() {
        // Fixed type string; this is the only method here with no patch-proxy check.
        return "weex";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{keyCode, event}, this, changeQuickRedirect, false, 8261,
                new Class[]{int.class, KeyEvent.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // The key press is recorded for tracing before default handling decides the return value.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8260,
                new Class[0], void.class).isSupported) {
            return;
        }
        // Begin and end hooks bracket super.onRestart so the tracer measures just that call.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());

        super.onRestart();

        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8262,
                new Class[0], void.class).isSupported) {
            return;
        }
        // Paired with activityStopped in onStop; both run before the matching super call.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();

        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8263,
                new Class[0], void.class).isSupported) {
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
