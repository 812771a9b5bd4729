package com.cyrotec.app.ui.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.cyrotec.app.application.BaseYMTApp;

/**
 * Toasts of the app. Each call shows its text with the app context, on the main thread (a call
 * from another thread is posted there); an empty text shows nothing. A new toast replaces the one
 * still on screen. The many names are those the callers use.
 */
public class ToastUtil {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static Toast current;

    public static void show(CharSequence text) {
        show(text, Toast.LENGTH_SHORT, Gravity.NO_GRAVITY, 0);
    }

    public static void showLongTime(CharSequence text) {
        show(text, Toast.LENGTH_LONG, Gravity.NO_GRAVITY, 0);
    }

    public static void showInCenter(CharSequence text) {
        show(text, Toast.LENGTH_SHORT, Gravity.CENTER, 0);
    }

    public static void showLongTimeInCenter(CharSequence text) {
        show(text, Toast.LENGTH_LONG, Gravity.CENTER, 0);
    }

    /** Shows the toast at the top of the screen, yOffset pixels down. */
    public static void showInTopYOffset(CharSequence text, int yOffset) {
        show(text, Toast.LENGTH_SHORT, Gravity.TOP | Gravity.CENTER_HORIZONTAL, yOffset);
    }

    public static void showMessage(CharSequence text) {
        show(text);
    }

    public static void showText(CharSequence text) {
        show(text);
    }

    public static void showToast(CharSequence text) {
        show(text);
    }

    public static void showError(CharSequence text) {
        show(text);
    }

    public static void showSuccess(CharSequence text) {
        show(text);
    }

    /** A hint for developers: shown in debug builds only. */
    public static void showDebugHint(CharSequence text) {
        BaseYMTApp app = BaseYMTApp.getApp();
        if (app != null && app.isDebug()) {
            showLongTime(text);
        }
    }

    private static void show(final CharSequence text, final int duration, final int gravity, final int yOffset) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    show(text, duration, gravity, yOffset);
                }
            });
            return;
        }
        Context context = BaseYMTApp.getContext();
        if (context == null) {
            return;
        }
        if (current != null) {
            current.cancel();
        }
        Toast toast = Toast.makeText(context, text, duration);
        if (gravity != Gravity.NO_GRAVITY) {
            toast.setGravity(gravity, 0, yOffset);
        }
        toast.show();
        current = toast;
    }
}
