package com.cyrotec.app.business.iflytek;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.cyrotec.app.business.iflytek.utils.IFLYTekRecognizerUtil;
import com.cyrotec.app.business.iflytek.view.IFLYTekView;
import com.cyrotec.app.testing.JobSupport;
import com.iflytek.cloud.ErrorCode;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Voice input: the voice panel starts a dictation session; with no speech engine here (the
 * iFlytek stand-in) the session fails, the panel closes and its owner hears why.
 */
@RunWith(RobolectricTestRunner.class)
public class IFLYTekViewTest {
    @Rule
    public final JobSupport.AppServer server = new JobSupport.AppServer();

    @Test
    public void dictationWithoutEngineClosesThePanelAndTellsItsOwner() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IFLYTekView view = new IFLYTekView(activity);
        activity.setContentView(view);
        List<Integer> errors = new ArrayList<>();
        view.setIflyResult(new IFLYTekView.IFLYResult() {
            public void onBeginOfSpeech() { }
            public void onEndOfSpeech(String result) { }
            public void onResult(String result, boolean isLast) { }
            public void onCancel() { }
            public void onError(String message, int code) { errors.add(code); }
            public void onVolumeChanged(int volume) { }
            public void onSpeakBegin() { }
            public void onBufferProgress(int percent, int beginPos, int endPos, String info) { }
            public void onSpeakPaused() { }
            public void onSpeakResumed() { }
            public void onSpeakProgress(int percent, int beginPos, int endPos) { }
            public void onCompleted(String error) { }
            public void onEvent(int eventType, int arg1, int arg2, Bundle obj) { }
        });

        view.startListener();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, errors.size());
        assertEquals(ErrorCode.ERROR_ENGINE_INIT_FAIL, (int) errors.get(0));
        assertEquals(View.GONE, view.getVisibility());
        assertEquals("语音服务暂时维护中,请重新尝试", ShadowToast.getTextOfLatestToast());
    }

    /** A recorded voice message goes up, then is saved with its buy and sale words where they belong. */
    @Test
    public void voiceMessageIsSavedWithItsBuyAndSaleWords() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IFLYTekView view = new IFLYTekView(activity);
        File recording = new File(IFLYTekRecognizerUtil.getInstance().init(activity, null).setAudioPath("1").getAudioPath());
        recording.getParentFile().mkdirs();
        recording.createNewFile();
        server.answer("audio/upload", "{\"status\":0,\"data\":{\"filename\":\"1.wav\"}}");

        view.upVoiceMsg("apples wanted, pears for sale", "apples", "pears", "local/1.wav");

        JSONObject saved = new JSONObject(JobSupport.awaitRequest(server, "audio/voice/save").body());
        assertEquals("apples", saved.getString("buy"));
        assertEquals("pears", saved.getString("sale"));
    }
}
