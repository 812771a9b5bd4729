package com.cyrotec.app.mass.main.activity;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.cyrotec.app.adapter.CommonRecyclerAdapter;
import com.cyrotec.app.business.YmtComponentActivity;
import com.cyrotec.app.push.util.RingToneUtil;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.ui.rcv.DividerItemDecoration;

/**
 * These annotations give the page its id and display name.
 */
@PageID("ringtone_setting")
@PageName("铃声设置页面")
public class RingToneSettingActivity extends YmtComponentActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    public NBSTraceUnit traceUnit;

    /**
     * Starts empty so no row is highlighted until onCreate loads the stored choice. The adapter
     * reads this field and the row click listener overwrites it.
     */
    String currentRingtone = "";

    private RecyclerView recyclerView;

    /**
     * 去除后缀名 .mp3
     */
    final String toDisplayName(String ringtone) {
        // If the proxy reports the call as handled, its result is returned and the body is
        // skipped. Every non-trivial method here opens with the same guard.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ringtone}, this, changeQuickRedirect, false, 4500,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Both null and empty input return "".
        if (TextUtils.isEmpty(ringtone)) {
            return "";
        }
        // Example: "ding.mp3" becomes "ding". The check is case-sensitive, so "ding.MP3" is
        // returned unchanged.
        if (ringtone.endsWith(".mp3")) {
            ringtone = ringtone.substring(0, ringtone.length() - ".mp3".length());

        }
        return ringtone;
    }

    /**
     * The adapter is built during field initialisation, with this activity as both owner and
     * context. Its rows are only filled in onCreate.
     */
    private CommonRecyclerAdapter adapter = new RingToneSettingActivity$1(this, this);

    /**
     * Stays null until the first row click, then one player is reused for every later click.
     */
    MediaPlayer mediaPlayer;//铃声

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4499,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        // Tracing starts before super.onCreate so the whole creation is measured.
        // activityCreateEndIns closes it as the last step.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setTheme(android.R.style.Theme_Holo_Light);
        setContentView(R.layout.activity_ringtone_setting);
        recyclerView = (RecyclerView) findViewById(R.id.rv_ringtone);
        // The current ringtone is read before the adapter is attached, so the first layout already
        // highlights the stored choice.
        currentRingtone = RingToneUtil.getInstance().getCurrentRingtone();
        adapter.setDataList(RingToneUtil.getInstance().getRingtoneList());


        // While this page is in front, the volume keys adjust the ring stream.
        setVolumeControlStream(AudioManager.STREAM_RING);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        recyclerView.setAdapter(adapter);
        setTitleText("聊天铃声设置");
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect,
                false, 4502, new Class[]{int.class, KeyEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4501, new Class[0], void.class).isSupported) {
            return;
        }
        // The begin and end hooks wrap super.onRestart so only the framework call is measured.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4505, new Class[0], void.class).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4503, new Class[0], void.class).isSupported) {
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4504, new Class[0], void.class).isSupported) {
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }
}
