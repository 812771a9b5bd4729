package com.cyrotec.app.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * JCVideoPlayer with a title bar (back button and title), a loading indicator and a progress bar
 * along the bottom.
 */
public class JCVideoPlayerStandard extends JCVideoPlayer {
    private static final int PROGRESS_INTERVAL_MILLIS = 300;

    public ImageView backButton;
    public TextView titleTextView;
    public ProgressBar bottomProgressBar;
    public ProgressBar loadingProgressBar;
    protected LinearLayout layoutTop;
    private boolean showLayoutBottom = true;

    private final Runnable progressUpdate = new Runnable() {
        @Override
        public void run() {
            bottomProgressBar.setProgress(getPlayProgress());
            if (videoView.isPlaying()) {
                postDelayed(this, PROGRESS_INTERVAL_MILLIS);
            }
        }
    };

    public JCVideoPlayerStandard(Context context) {
        super(context);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        layoutTop = new LinearLayout(context);
        layoutTop.setOrientation(LinearLayout.HORIZONTAL);
        layoutTop.setGravity(Gravity.CENTER_VERTICAL);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        layoutTop.addView(backButton);
        titleTextView = new TextView(context);
        layoutTop.addView(titleTextView);
        addView(layoutTop, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        loadingProgressBar = new ProgressBar(context);
        loadingProgressBar.setVisibility(GONE);
        addView(loadingProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        bottomProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bottomProgressBar.setMax(100);
        addView(bottomProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        backButton.setOnClickListener(v -> {
            if (getContext() instanceof android.app.Activity) {
                ((android.app.Activity) getContext()).onBackPressed();
            }
        });
    }

    @Override
    public boolean setUp(String url, int screen, Object... objects) {
        if (objects != null && objects.length > 0 && objects[0] != null) {
            titleTextView.setText(objects[0].toString());
        }
        return super.setUp(url, screen, objects);
    }

    @Override
    protected void onStatePreparing() {
        loadingProgressBar.setVisibility(VISIBLE);
        startButton.setVisibility(GONE);
    }

    @Override
    protected void onStatePlaying() {
        loadingProgressBar.setVisibility(GONE);
        startButton.setVisibility(showLayoutBottom ? VISIBLE : GONE);
        removeCallbacks(progressUpdate);
        post(progressUpdate);
    }

    @Override
    protected void onStateIdle() {
        super.onStateIdle();
        if (loadingProgressBar != null) {
            loadingProgressBar.setVisibility(GONE);
        }
    }

    /**
     * Whether the controls show while the video plays.
     */
    public void setShowLayoutBottom(boolean show) {
        showLayoutBottom = show;
    }

    public void setShowBottomProgressBar(boolean show) {
        bottomProgressBar.setVisibility(show ? VISIBLE : GONE);
    }
}
