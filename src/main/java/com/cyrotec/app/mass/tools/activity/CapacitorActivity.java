/*
 * Hosts a Capacitor web bridge screen and registers the YMTCapacitor and HiddenPlugin plugins
 * while it is being created. Each lifecycle override first offers the call to PatchProxy through
 * the shared static patchRedirect. If the proxy result reports isSupported, the override returns
 * at once. Otherwise it runs the normal path, with NBS agent instrumentation calls placed around
 * the superclass call.
 */
package com.cyrotec.app.mass.tools.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.getcapacitor.BridgeActivity;
import com.getcapacitor.Plugin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.getcapacitor.plugin.HiddenPlugin;
import com.getcapacitor.plugin.YMTCapacitor;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;

import java.util.ArrayList;

@PageID("capacitor")
@PageName("capacitor容器")
public class CapacitorActivity extends BridgeActivity {
    public NBSTraceUnit _nbs_trace;
    /**
     * Static hook read by every PatchProxy.proxy call below; when the returned result reports
     * isSupported, the override skips its whole body, including the superclass call.
     */
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 5104, new Class[]{Bundle.class}, Void.TYPE).isSupported)
            return;
        // Tracing starts before super.onCreate, so the superclass setup and the plugin
        // registration fall between this call and activityCreateEndIns at the end of the method.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);

        // init receives the plugin classes in list order, YMTCapacitor then HiddenPlugin; the list
        // is an anonymous ArrayList subclass filled by an instance initializer block, so it also
        // holds a reference to this activity.
        init(savedInstanceState, new ArrayList<Class<? extends Plugin>>() {{
            add(YMTCapacitor.class);
            add(HiddenPlugin.class);
        }});
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5105, new Class[0], Void.TYPE).isSupported)
            return;
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Unlike the void overrides, the proxy result is kept here because a handled call must
        // still return a boolean; keyCode is boxed to an Integer while the declared parameter type
        // stays Integer.TYPE.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, patchRedirect, false, 5106, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported)
            return ((Boolean) patchProxyResult.result).booleanValue();
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5107, new Class[0], Void.TYPE).isSupported)
            return;
        // The start is reported to the application state monitor before super.onStart; onStop
        // likewise reports the stop before super.onStop and has no end call after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5108, new Class[0], Void.TYPE).isSupported)
            return;
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5109, new Class[0], Void.TYPE).isSupported)
            return;
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

}
