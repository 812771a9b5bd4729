/*
 * Shows a list of ringtone names from RingToneUtil, marks the current one, and lets the user pick
 * another. onCreate loads the current name and the list into a RecyclerView adapter. Each bound
 * row gets a click listener that stores the choice in the activity's currentRingtone and plays the
 * matching raw resource through the activity's shared MediaPlayer. The listener also sends the
 * resource URI to the server when the id is positive, saves the choice through RingToneUtil and
 * rebinds the list so the check mark moves. The player lives until onDestroy releases it, and most
 * lifecycle methods first let PatchProxy handle the call, otherwise adding tracing around the
 * superclass call.
 */
package com.cyrotec.app.mass.main.activity;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;
import android.content.res.AssetFileDescriptor;
import android.view.View;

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
import com.cyrotec.app.utils.RecyclerViewHolderUtil;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.mass.main.api.UserInfoApi;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import java.io.IOException;

@PageID("ringtone_setting")
@PageName("铃声设置页面")
public class RingToneSettingActivity extends YmtComponentActivity {

    /**
     * Static and shared by every instance; each patched method passes it to PatchProxy.proxy, and
     * when the result reports isSupported the method returns at once with that result instead of
     * running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public NBSTraceUnit traceUnit;

    /**
     * Name of the selected ringtone, compared with each row's raw item name during binding; it
     * starts empty, so no row is checked until onCreate loads the stored value.
     */
    String currentRingtone = "";

    private RecyclerView recyclerView;

    /**
     * 去除后缀名 .mp3
     */
    final String toDisplayName(String ringtone) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ringtone}, this, changeQuickRedirect, false, 4500,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null or empty input yields an empty string rather than null.
        if (TextUtils.isEmpty(ringtone)) {
            return "";
        }
        // Only a lowercase ".mp3" ending is cut, e.g. "bell.mp3" becomes "bell", while "bell.MP3"
        // or "bell.wav" come back unchanged.
        if (ringtone.endsWith(".mp3")) {
            ringtone = ringtone.substring(0, ringtone.length() - ".mp3".length());

        }
        return ringtone;
    }

    /**
     * The field initializer runs before onCreate, so the adapter exists with no data until
     * setDataList is called there; passing this twice gives it both the activity link and its
     * Context.
     */
    private CommonRecyclerAdapter adapter = new RingtoneListAdapter(this, this);

    /**
     * One player is shared across all row clicks; it is created on the first click and released in
     * onDestroy.
     */
    MediaPlayer mediaPlayer;//铃声

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4499,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setTheme(android.R.style.Theme_Holo_Light);
        setContentView(R.layout.activity_ringtone_setting);
        recyclerView = (RecyclerView) findViewById(R.id.rv_ringtone);
        // The current name is read before the adapter is attached, so the first bind already shows
        // the right check mark.
        currentRingtone = RingToneUtil.getInstance().getCurrentRingtone();
        adapter.setDataList(RingToneUtil.getInstance().getRingtoneList());


        // Hardware volume keys on this screen change the ring stream volume.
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
        // The null check covers the case where no row was ever clicked; clearing the field leaves
        // no reference to a released player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Static nested class that holds the activity explicitly and reads its currentRingtone and
     * toDisplayName while binding rows whose items are ringtone name strings.
     */
    private static class RingtoneListAdapter extends CommonRecyclerAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        final RingToneSettingActivity activity;

        // Layout resource of a single ringtone item
        @Override
        public int registerDataObserver() {
            return R.layout.item_ringtone;
        }

        RingtoneListAdapter(RingToneSettingActivity activity, Context context) {
            super(context);
            this.activity = activity;
        }

        @Override
        public void bindItem(RecyclerViewHolderUtil holder, int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 4506,
                    new Class[]{RecyclerViewHolderUtil.class, int.class}, void.class).isSupported) {
                return;
            }
            String ringtoneName = (String)this.getItem(position);
            TextView title = (TextView)holder.getView(R.id.tv_ringtone_title);
            ImageView checkEdImage = (ImageView)holder.getView(R.id.iv_ringtone_checked);
            title.setText(this.activity.toDisplayName(ringtoneName));
            // A row counts as selected only when currentRingtone is non-empty and equals the raw
            // item name, suffix included, not the displayed text; selected rows get the checked
            // icon and a different text color.
            if (!TextUtils.isEmpty(this.activity.currentRingtone) && this.activity.currentRingtone.equals(ringtoneName)) {
                title.setTextColor(-16733045);
                checkEdImage.setImageResource(R.drawable.ringtone_checked);
            } else {
                title.setTextColor(-13421773);
                checkEdImage.setImageResource(R.drawable.ringtone_unchecked);
            }

            // A new listener is made on every bind so each row carries its own name; a recycled
            // view's older listener is replaced.
            holder.itemView.setOnClickListener(new RingtoneRowClickListener(this, ringtoneName));
        }
    }

    /**
     * Handles a tap on a row, reaching the activity through the adapter to read and change its
     * player and selection.
     */
    private static class RingtoneRowClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final RingtoneListAdapter outer;
        final String ringtoneName;

        RingtoneRowClickListener(RingtoneListAdapter outer, String ringtoneName) {
            this.outer = outer;
            this.ringtoneName = ringtoneName;
        }

        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4507, new Class[]{View.class},
                    void.class).isSupported) {
                return;
            }
            NBSActionInstrumentation.onClickEventEnter(view, this);
            LocalLog.log(view, "com/cyrotec/app/mass/main/activity/RingToneSettingActivity$1$1");
            // The choice is stored before playback, so the rebind at the end marks it even if
            // playback fails.
            this.outer.activity.currentRingtone = this.ringtoneName;
            int id = RingToneUtil.getInstance().getRingtoneResId(this.ringtoneName);
            // An existing player is reset so it can take a new data source; any exception here is
            // logged and the click carries on.
            if (this.outer.activity.mediaPlayer != null) {
                try {
                    this.outer.activity.mediaPlayer.reset();
                    if (this.outer.activity.mediaPlayer.isPlaying()) {
                        this.outer.activity.mediaPlayer.stop();
                    }
                } catch (Exception e) {
                    LocalLog.log(e, "com/cyrotec/app/mass/main/activity/RingToneSettingActivity$1$1");
                }
            } else {
                this.outer.activity.mediaPlayer = new MediaPlayer();
            }

            // The id comes from RingToneUtil for this name; the descriptor's offset and length let
            // setDataSource read just that resource's bytes.
            AssetFileDescriptor file = BaseYMTApp.getApp().getResources().openRawResourceFd(id);

            try {
                this.outer.activity.mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                // prepare() blocks until the player is ready; an IOException from setDataSource or
                // prepare is logged and playback is skipped, but the selection is still saved
                // below.
                this.outer.activity.mediaPlayer.prepare();
                this.outer.activity.mediaPlayer.start();
            } catch (IOException e) {
                LocalLog.log(e, "com/cyrotec/app/mass/main/activity/RingToneSettingActivity$1$1");
                e.printStackTrace();
            } finally {
                try {
                    file.close();
                } catch (IOException e) {
                    LocalLog.log(e, "com/cyrotec/app/mass/main/activity/RingToneSettingActivity$1$1");
                }
            }

            if (id > 0) {
                API.fetch(new UserInfoApi.SetRingtoneRequest("android.resource://" + "com.cyrotec.app.mass" + "/" + id), new SetRingtoneCallback(this), "");
            }

            // Saved locally whatever the server call returns; notifyDataSetChanged then rebinds
            // every row so the check mark moves to this name.
            RingToneUtil.getInstance().setCurrentRingtone(this.ringtoneName);
            this.outer.notifyDataSetChanged();
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Receives the SetRing response; completedResponse casts it to SetRingtoneResponse and hands
     * it to onRingtoneSet, whose body is empty, so the server's answer does not change the screen.
     */
    private static class SetRingtoneCallback extends APICallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        final RingtoneRowClickListener outer;

        SetRingtoneCallback(RingtoneRowClickListener outer) {
            this.outer = outer;
        }

        @Override
        public void completedResponse(IAPIRequest request, IAPIResponse response) {
            onRingtoneSet(request, (UserInfoApi.SetRingtoneResponse) response);
        }

        public void onRingtoneSet(IAPIRequest request, UserInfoApi.SetRingtoneResponse response) {
        }
    }
}
