/*
 * Shows a full-screen recording dialog that animates a volume meter from a MediaRecorder and
 * switches between recording, cancel and countdown states. updateVolume reads the recorder's peak
 * amplitude, maps it to a level image and posts VolumeUpdateTask on the handler, which calls
 * updateVolume again. One outside call therefore starts a 100 ms polling loop, which ends once
 * recorder becomes null. setCancelState, setCancelHintShown and setCountdown change which views
 * and tip text show, and onStop drops the recorder and dismisses the dialog. The view fields are
 * set in onCreate, so these methods need the dialog to have been created first.
 */
package com.cyrotec.app.mass.user.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.mass.R;

public class VoiceSearchRecordingDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView volumeView;

    private LinearLayout volumeLayout;
    private ImageView recordIcon;
    private TextView tipView;
    private TextView countdownView;
    /**
     * The last state applied by setCancelState. That method reacts only to changes against this
     * value, and setCountdown reads it to choose between the countdown and the cancel icon.
     */
    private boolean cancelState = false;
    private boolean isCancelHintShown;

    private int volumeDegree = 0;
    /**
     * Divisor that turns the raw peak amplitude into a level before the log scale.
     */
    private final static int amplitudeScale = 200;
    MediaRecorder recorder;
    private final static int maxRecordMs = 600;
    /**
     * Each poll reads getMaxAmplitude, which reports the peak since the previous read, so the
     * meter shows the loudest sample of each 100 ms window.
     */
    private final static int pollIntervalMs = 100;//轮训时间

    /**
     * Created with no Looper argument, so it binds to the Looper of the thread constructing the
     * dialog. That thread must have one, and volumeUpdater runs there.
     */
    private final Handler handler = new Handler();

    public VoiceSearchRecordingDialog(Context context, int theme, MediaRecorder recorder) {
        super(context, theme);
        this.recorder = recorder;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8202, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws, so the title is
        // removed and the fullscreen flag set before the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.dialog_voice_search_recording);
        volumeLayout = (LinearLayout) findViewById(R.id.volumeLayout);
        recordIcon = (ImageView) findViewById(R.id.recordIcon);
        volumeView = (ImageView) findViewById(R.id.volume);
        countdownView = (TextView) findViewById(R.id.countdown);
        tipView = (TextView) findViewById(R.id.tip);
    }

    /**
     * Field initializers run in source order after the constructor's super call, so this task
     * holds the dialog from construction on and is reused for every repost.
     */
    private Runnable volumeUpdater = new VolumeUpdateTask(this);

    public void updateVolume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8203, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no recorder nothing is drawn and nothing is posted, so the loop stops here.
        if (recorder != null) {
            int amplitudeLevel = recorder.getMaxAmplitude() / amplitudeScale;//振幅规定等级
            int amplitudeSum = 0;
            // Levels 0 or 1 give degree 0. Otherwise the degree is 20·log10(level), truncated,
            // then integer-divided by 6. Peak 2000 gives level 10, then 20, then 3; peak 32767
            // gives level 163, then 44, then 7; peak 399 gives level 1 and degree 0.
            if (amplitudeLevel > 1) {
                amplitudeSum = (int)(20 * Math.log10(amplitudeLevel));
                amplitudeSum /= 6;//根据音量设置音量个数
            }
            volumeDegree = amplitudeSum;//根据音量设置音量个数
            LogUtil.e("volumeDegree:" + volumeDegree);
            volumeView.setVisibility(View.VISIBLE);
            // Degree 0 hides the meter, 1 to 9 pick the matching image, and anything above 9 uses
            // the image for 9.
            switch (volumeDegree) {
                case 0:
                    volumeView.setVisibility(View.INVISIBLE);
                    volumeView.setImageResource(R.drawable.voice_search_status_1);
                    break;
                case 1:
                    volumeView.setImageResource(R.drawable.voice_search_status_1);
                    break;
                case 2:
                    volumeView.setImageResource(R.drawable.voice_search_status_2);
                    break;
                case 3:
                    volumeView.setImageResource(R.drawable.voice_search_status_3);
                    break;
                case 4:
                    volumeView.setImageResource(R.drawable.voice_search_status_4);
                    break;
                case 5:
                    volumeView.setImageResource(R.drawable.voice_search_status_5);
                    break;
                case 6:
                    volumeView.setImageResource(R.drawable.voice_search_status_6);
                    break;
                case 7:
                    volumeView.setImageResource(R.drawable.voice_search_status_7);
                    break;
                case 8:
                    volumeView.setImageResource(R.drawable.voice_search_status_8);
                    break;
                case 9:
                    volumeView.setImageResource(R.drawable.voice_search_status_9);
                    break;
                default:
                    volumeView.setImageResource(R.drawable.voice_search_status_9);
                    break;
            }
            // The repost on each call is what keeps the loop going. An outside call made while a
            // post is pending adds a second chain of posts on the same handler.
            handler.postDelayed(volumeUpdater, pollIntervalMs);
        }
    }

    public void setCancelState(boolean cancelState) {
        if (PatchProxy.proxy(new Object[]{new Byte(cancelState ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8204, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only a false-to-true change swaps the meter for the cancel icon and tip; repeating the
        // same state just stores it.
        if (!this.cancelState && cancelState) {
            volumeLayout.setVisibility(View.INVISIBLE);
            recordIcon.setVisibility(View.VISIBLE);
            tipView.setBackgroundResource(R.drawable.short_tip_background);
            countdownView.setVisibility(View.INVISIBLE);
            tipView.setText(R.string.dialog_voice_msg_cancel_send);
        }

        // Returning to recording restores the meter and tip but leaves the countdown hidden until
        // setCountdown shows it again.
        if (this.cancelState && !cancelState) {
            volumeLayout.setVisibility(View.VISIBLE);
            recordIcon.setVisibility(View.GONE);
            tipView.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            tipView.setText(R.string.dialog_voice_msg_recording);
        }
        this.cancelState = cancelState;
    }

    public void setCancelHintShown(boolean isShown) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShown ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8205, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        isCancelHintShown = isShown;

        // Setting false changes no text, so the hint stays until another method rewrites tipView.
        if (isCancelHintShown) {
            tipView.setText(R.string.voice_msg_recording_cancel_hint);
        }
    }


    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8206, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Dropping the recorder first turns any pending VolumeUpdateTask into a no-op before the
        // dialog goes away.
        releaseRecorder();
        dismiss();
        super.onStop();
    }

    private void releaseRecorder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8207, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the reference is cleared; the MediaRecorder is not stopped or released here, so its
        // owner must do that.
        recorder = null;
        volumeLayout.setVisibility(View.GONE);
        volumeLayout.destroyDrawingCache();
    }

    public void setCountdown(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 8208, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // While cancelling, the countdown number is hidden and the cancel icon kept. Otherwise the
        // number replaces both meter and icon, e.g. 3 is shown as "3".
        if (!cancelState) {
            volumeLayout.setVisibility(View.INVISIBLE);
            recordIcon.setVisibility(View.INVISIBLE);
            countdownView.setVisibility(View.VISIBLE);
            countdownView.setText(i + "");
        } else {
            volumeLayout.setVisibility(View.INVISIBLE);
            recordIcon.setVisibility(View.VISIBLE);
            countdownView.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Holds the dialog explicitly and is posted by updateVolume to drive the next poll.
     */
    private static class VolumeUpdateTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;

        final VoiceSearchRecordingDialog dialog;

        VolumeUpdateTask(VoiceSearchRecordingDialog dialog) {
            this.dialog = dialog;
        }

        public void run() {
            if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,8209,new Class[0],Void.TYPE).isSupported) {
                return;
            }
            // Checked again here because the recorder may have been dropped between posting and
            // running.
            if (dialog.recorder != null) {
                dialog.updateVolume();
            }
        }
    }
}
