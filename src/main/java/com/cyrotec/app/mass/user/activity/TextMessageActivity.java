/*
 * Shows a text message passed in the launch intent, rendering the content as formatted text with
 * tappable links. getIntent2Me packs "title" and "content" extras. onCreate reads them after
 * setting the layout, then showContent parses the content with YmtMarkDownParser into the
 * TextView. Each method first checks the PatchProxy redirect. The lifecycle and key overrides wrap
 * the framework calls with NBS tracing, the same way the reply screen does.
 */
package com.cyrotec.app.mass.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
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
import com.cyrotec.app.mass.user.UserAuthActivity;
import com.cyrotec.app.mass.user.utils.YmtMarkDownParser;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;

/**
 * 功能描述:文本信息
 */

@PageName("文本信息|文本信息界面")
@PageID("page_text_message")
public class TextMessageActivity extends UserAuthActivity {
    public static final String JUMPS_FROM_TEXT_MSG = "jumpsFromTextMsg";
    // Hot-fix hook: when a patch is installed, the patched method body runs instead
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read from the intent in onCreate; showContent does not read it.
     */
    private String title;
    /**
     * Holds the raw content; getStringExtra gives null when the caller supplied no "content"
     * extra.
     */
    private String content;
    public NBSTraceUnit traceUnit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6993, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        // The trace is opened before super.onCreate and closed by activityCreateEndIns, so it
        // covers layout inflation and content rendering.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_message);

        // The key strings here must match the ones written in getIntent2Me. Both extras have to be
        // read before showContent runs, because showContent uses the field.
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        showContent();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void showContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6994, new Class[0], void.class).isSupported) {
            return;
        }
        TextView tvContent = (TextView) findViewById(R.id.tv_content);
        // The parser turns the content string into styled text, and the TextView displays that
        // result instead of the raw string.
        tvContent.setText(YmtMarkDownParser.parse(content));
        // Without a LinkMovementMethod, any link spans the parser produced would display but not
        // respond to taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static Intent getIntent2Me(Context context, String title, String content) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, title, content}, null, changeQuickRedirect, true, 6995,
                new Class[]{Context.class, String.class, String.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        // newIntent comes from the superclass and targets this activity. The context argument is
        // not used in building the intent.
        Intent intent = newIntent(TextMessageActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        return intent;
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6996, new Class[0], void.class).isSupported) {
            return;
        }
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // keyCode is boxed into an Integer so it can travel in the Object array passed to the
        // patch hook.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 6998,
                new Class[]{int.class, KeyEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The key press is logged to NBS first, and the framework's answer is returned unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6997, new Class[0], void.class).isSupported) {
            return;
        }
        // The begin and end calls bracket super.onRestart so the instrumentation times only the
        // restart.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7001, new Class[0], void.class).isSupported) {
            return;
        }
        // The same bracketing pattern around super.onResume.
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6999, new Class[0], void.class).isSupported) {
            return;
        }
        // Reports the start to the NBS state monitor before super.onStart, then closes the start
        // measurement after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7000, new Class[0], void.class).isSupported) {
            return;
        }
        // Reports the stop to the monitor before super.onStop; there is no matching end call here.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
