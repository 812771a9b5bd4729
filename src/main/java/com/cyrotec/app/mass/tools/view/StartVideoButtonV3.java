/*
 * A press-and-hold record button. It inflates a layout holding an idle child view and a recording
 * child view, takes over every touch in its subtree, and on press or release swaps which child is
 * visible. It also forwards start or pause/stop to an optional OnRecordListener. The recording
 * flag is set before startRecord runs, because startRecord does nothing while the flag is false.
 * On release, pauseOrStop is called before the flag is cleared.
 */
package com.cyrotec.app.mass.tools.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.hy.R;

/**
 * 录制按钮，按下开始录制，抬起暂停或停止
 */
public class StartVideoButtonV3 extends FrameLayout {
    public static ChangeQuickRedirect patchRedirect;
    private boolean recording;

    public StartVideoButtonV3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public StartVideoButtonV3(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public StartVideoButtonV3(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // If a patch redirect handles this call, the inflation and lookups below are skipped.
        if (PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 6046, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The layout is inflated into this FrameLayout. Both ids looked up next must exist in it,
        // or the later setVisibility calls throw.
        LayoutInflater.from(getContext()).inflate(R.layout.buding_start_video_button_v3, this);
        idleView = findViewById(R.id.rb_button_gray);
        recordingView = findViewById(R.id.rb_button_white);
        setBackgroundResource(R.drawable.start_video_bg_v3);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true routes every touch aimed at child views to this view's onTouchEvent, so
        // the children never handle presses themselves.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, patchRedirect, false, 6047, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Other actions, such as moves, change nothing but are still consumed by returning true.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // This must run before startRecord, which returns at once while recording is
                // false.
                recording = true;
                startRecord();
                touchDown = true;
                recordingView.setVisibility(VISIBLE);
                idleView.setVisibility(GONE);
                break;
            case MotionEvent.ACTION_UP:
            // Cancel is treated like release, so a gesture taken over by a parent still stops
            // recording.
            case MotionEvent.ACTION_CANCEL:
                pauseOrStop();
                recording = false;
                recordingView.setVisibility(GONE);
                idleView.setVisibility(VISIBLE);
                touchDown = false;
                break;
        }
        return true;
    }

    public void setOnRecordListener(OnRecordListener recordListener) {
        this.recordListener = recordListener;
    }

    public void startRecord() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6048, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A call made while the button is not held does nothing.
        if (!recording) return;
        if (recordListener != null) recordListener.startRecord();


    }

    public void pauseOrStop() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6049, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (recordListener != null) {
            recordListener.pauseOrStop();
        }
    }

    private OnRecordListener recordListener;
    private Runnable pendingTask;
    private View idleView;
    private View recordingView;
    private boolean touchDown;

    /**
     * Callbacks driven by the press gesture: startRecord on press, and pauseOrStop on release or
     * cancel.
     */
    public interface OnRecordListener {
        void pauseOrStop();

        void startRecord();
    }
}
