/*
 * Infers whether the soft keyboard is showing from how this layout's bottom edge changes between
 * layout passes, and reports that to one listener. onLayout remembers the largest bottom seen as
 * maxBottom. A smaller bottom means the keyboard is showing, and a return to maxBottom after that
 * means it was hidden. Every report goes through notifyKeyboardState, which posts the callback so
 * that it runs after the current layout pass.
 */
package com.cyrotec.app.mass.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 带键盘状态监听的布局.
 *
 */
public class KeyboardListenRelativeLayout extends RelativeLayout {
    /**
     * State codes passed to onKeyboardStateChanged.
     */
    public static final byte KEYBOARD_SHOWN = -3;
    public static final byte KEYBOARD_HIDDEN = -2;
    public static final byte KEYBOARD_UNKNOWN = -1;
    public static ChangeQuickRedirect changeQuickRedirect;

    private final static String TAG = KeyboardListenRelativeLayout.class.getSimpleName();

    /**
     * Set on the first layout pass; before that, maxBottom holds no measurement.
     */
    private boolean initialized = false;
    private int maxBottom;
    private boolean keyboardShown = false;

    IOnKeyboardStateChangedListener keyboardStateChangedListener;

    public KeyboardListenRelativeLayout(Context context) {
        super(context);
    }

    public KeyboardListenRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardListenRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnKeyboardStateChangedListener(IOnKeyboardStateChangedListener listener) {
        this.keyboardStateChangedListener = listener;
    }

    public interface IOnKeyboardStateChangedListener {
        void onKeyboardStateChanged(int state);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 7943, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        super.onLayout(changed, l, t, r, b);

        if (!initialized) {
            initialized = true;
            // The first bottom is taken as the keyboard-free height and reported as
            // KEYBOARD_UNKNOWN.
            maxBottom = b;
            notifyKeyboardState(KEYBOARD_UNKNOWN);
        } else {
            // maxBottom only grows, so a layout that later becomes taller raises the reference
            // height.
            maxBottom = maxBottom < b ? b : maxBottom;
        }

        // Fires on every layout pass while the layout is shrunk, not only when it first shrinks.
        // Example: a first bottom of 1920, then 1100, reports SHOWN; a return to 1920 reports
        // HIDDEN.
        if (initialized && maxBottom > b) {
            keyboardShown = true;
            notifyKeyboardState(KEYBOARD_SHOWN);
        }

        // HIDDEN is sent only after a SHOWN, so reaching full height with no earlier shrink
        // reports nothing.
        if (initialized && keyboardShown && maxBottom == b) {
            keyboardShown = false;
            notifyKeyboardState(KEYBOARD_HIDDEN);
        }
    }

    private void notifyKeyboardState(final int keyboardState) {
        if (PatchProxy.proxy(new Object[]{new Integer(keyboardState)}, this, changeQuickRedirect, false, 7944, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (keyboardStateChangedListener != null) {
            // Posting delays the listener until after this layout pass; the listener field is read
            // again when the runnable runs.
            post(new Runnable() {

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7945, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }

                    keyboardStateChangedListener.onKeyboardStateChanged(keyboardState);
                }
            });
        }
    }

}
