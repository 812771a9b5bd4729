/*
 * Shows messages in the in-app web view under its own stat page name and ID, adding only a
 * launch-intent factory and lifecycle hooks. Each overridden method first hands the call to
 * PatchProxy with its own index number. When an installed patch claims the call, the patch's
 * result is returned and the rest of the method is skipped. Otherwise the method reports to the
 * NBS tracing agent around the superclass call, so the begin and end marks enclose the parent's
 * work.
 */
package com.cyrotec.app.mass.tools.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.cyrotec.app.mass.tools.ToolsConstant;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;

@PageName("消息|消息界面")
@PageID(value = "page_message_web")
public class MessageWebviewActivity extends InnerWebViewActivity {
    /**
     * Robust patch hook read by every PatchProxy.proxy call in this class. The distinct index
     * passed with it (5312 to 5318) differs for each method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public NBSTraceUnit _nbs_trace;

    public MessageWebviewActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5312, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        // Tracing starts before super.onCreate, so the parent's setup falls inside the span that
        // activityCreateEndIns closes.
        NBSTraceEngine.startTracing(this .getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Builds the intent but does not start it. The boolean is boxed as a Byte (1 or 0) only for
     * the patch argument array, while the real showTitle goes into the extras.
     */
    public static Intent getIntent2Me(Context context, String url, boolean showTitle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url, new Byte(showTitle ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect,
                true, 5313, new Class[]{Context.class, String.class, boolean.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        // newIntent and httpUrlKey come from the parent class, so the URL is stored under the
        // parent's own key.
        Intent intent = newIntent(MessageWebviewActivity.class);
        intent.putExtra(httpUrlKey, url);
        intent.putExtra(ToolsConstant.EXTRA_SHOW_TITLE, showTitle);

        return intent;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 5315,
                new Class[]{int.class, KeyEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The key press is recorded before delegating, and the parent's return value is passed
        // through unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode,this .getClass().getName());
        
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5314, new Class[0], void.class).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityRestartBeginIns(this .getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5318, new Class[0], void.class).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(this .getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5316, new Class[0], void.class).isSupported) {
            return;
        }
        // Start and stop are reported to the application state monitor. Unlike the other hooks,
        // onStop reports before super and has no end mark.
        NBSApplicationStateMonitor.getInstance().activityStarted(this .getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5317, new Class[0], void.class).isSupported) {
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStopped(this .getClass().getName());
        super.onStop();
    }
}
