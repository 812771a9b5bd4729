package com.cyrotec.app.mass.main;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrotec.app.R;
import com.cyrotec.app.adapter.BaseRecyclerViewAdapter;
import com.cyrotec.app.mass.main.activity.RingToneSettingActivity;
import com.cyrotec.app.push.util.RingToneUtil;
import com.cyrotec.app.testing.JobSupport;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import stubserver.ApiStubServer;

/** The message ringtone screen, opened through its route with the server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RingToneJobTest {
    private static final String SET_RING = "push/msg/set_property/SetRing.json";
    @Rule
    public final JobSupport.AppServer server = new JobSupport.AppServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void aChosenRingtonePlaysIsSentAndIsWhatNewMessagesRing() throws Exception {
        // Robolectric's player decodes nothing: every source it is given plays as one second of sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        RingToneUtil ringtones = RingToneUtil.getInstance();
        assertEquals("", ringtones.getCurrentRingtone());
        RingToneSettingActivity page = JobSupport.open(app, "ringtone_setting", RingToneSettingActivity.class);
        RecyclerView list = page.findViewById(R.id.rv_ringtone);
        JobSupport.waitUntil(() -> list.getChildCount() > 0);
        BaseRecyclerViewAdapter<?> adapter = (BaseRecyclerViewAdapter<?>) list.getAdapter();
        assertEquals("a row for each ringtone and no load-more footer", adapter.dataList.size(), adapter.getItemCount());
        View row = list.getChildAt(0);
        TextView title = row.findViewById(R.id.tv_ringtone_title);
        assertEquals("general_notification", title.getText().toString());
        assertEquals(0xFF333333, title.getCurrentTextColor());

        row.performClick();
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        // Stored where a new message's alert reads it: the raw sound that plays instead of the system's.
        assertEquals(R.raw.general_notification, ringtones.getRingtoneResId(ringtones.getCurrentRingtone()));
        JobSupport.waitUntil(() -> !server.getRequests(SET_RING).isEmpty());
        List<ApiStubServer.Recorded> sent = server.getRequests(SET_RING);
        assertEquals("android.resource://com.cyrotec.app.mass/" + R.raw.general_notification,
                new JSONObject(sent.get(0).body()).getString("ring"));
        JobSupport.waitUntil(() -> ((TextView) list.getChildAt(0).findViewById(R.id.tv_ringtone_title))
                .getCurrentTextColor() == 0xFF00AC8B);
    }
}
