package com.cyrotec.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

/**
 * A sliding panel that opens upwards from the bottom of its place and closes back down.
 */
public class Panel extends LinearLayout {
    private static final int DURATION_MILLIS = 250;
    private boolean open;
    private OnPanelListener onPanelListener;

    public interface OnPanelListener {
        void onPanelClosed(Panel panel);

        void onPanelOpened(Panel panel);
    }

    public Panel(Context context) {
        super(context);
    }

    public Panel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPanelListener(OnPanelListener onPanelListener) {
        this.onPanelListener = onPanelListener;
    }

    public boolean isOpen() {
        return open;
    }

    /**
     * Opens or closes the panel, sliding when animate is true; the listener hears when it is done.
     * Returns false when the panel is already in that state.
     */
    public boolean setOpen(boolean open, boolean animate) {
        if (this.open == open && (open == (getVisibility() == VISIBLE))) {
            return false;
        }
        this.open = open;
        if (!animate) {
            setVisibility(open ? VISIBLE : GONE);
            notifyListener();
            return true;
        }
        setVisibility(VISIBLE);
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, open ? 1 : 0, Animation.RELATIVE_TO_SELF, open ? 0 : 1);
        animation.setDuration(DURATION_MILLIS);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                setVisibility(Panel.this.open ? VISIBLE : GONE);
                notifyListener();
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        startAnimation(animation);
        return true;
    }

    private void notifyListener() {
        if (onPanelListener == null) {
            return;
        }
        if (open) {
            onPanelListener.onPanelOpened(this);
        } else {
            onPanelListener.onPanelClosed(this);
        }
    }
}
