/*
 * Shows a centred, fixed-width dialog whose progress bar keeps cycling while the dialog is
 * visible. show() starts a Timer. Every 40 ms that Timer runs ProgressTickTask, which bumps the
 * shared progress counter and pushes it, modulo 300, into the bar. dismiss() cancels the timer and
 * resets both counter and bar to 0. The bar reference is found in onCreate, which super.show()
 * runs on first show before the timer is created, so pb is set before any tick.
 */
package com.cyrotec.app.mass.user.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.mass.R;

import java.util.Timer;
import java.util.TimerTask;

public class UplodingContactsProgressDialog extends AlertDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    ProgressBar pb;
    private Timer timer;
    /**
     * Tick counter shared between the Timer thread and dismiss(); it only grows until dismiss()
     * sets it back to 0.
     */
    long progress;

    public UplodingContactsProgressDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8098, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = getWindow();
        // Copying the current attributes first keeps every window setting except the gravity,
        // width and height overwritten below.
        lp.copyFrom(window.getAttributes());
        lp.gravity = Gravity.CENTER;
        lp.width = BaseYMTApp.getApp().getResources().getDimensionPixelSize(R.dimen.x460);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.upload_user_info_progress_dialog, null);
        setContentView(view);
        initProgressView();
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8099, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.show();
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // The first tick comes after 40 ms, then one every 40 ms. Cancelling any earlier timer
        // above keeps repeated show() calls from running two tickers on the same counter.
        timer.schedule(new ProgressTickTask(this), 40, 40);
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 8100, new Class[]{DialogInterface.OnDismissListener.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setOnDismissListener(listener);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The reset happens only while a timer is live, so dismissing a dialog that was never
        // shown leaves progress and the bar untouched.
        if (timer != null) {
            timer.cancel();
            timer = null;
            progress = 0;
            pb.setProgress((int) progress);
        }
    }

    private void initProgressView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8101, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This needs the layout set by setContentView in onCreate; before that findViewById finds
        // nothing.
        pb = (ProgressBar) findViewById(R.id.pb);
    }

    /**
     * Holds the dialog explicitly and, on each run from the Timer's background thread, advances
     * the dialog's shared counter and bar.
     */
    private static class ProgressTickTask extends TimerTask {

        final UplodingContactsProgressDialog dialog;

        ProgressTickTask(UplodingContactsProgressDialog dialog) {
            this.dialog = dialog;
        }

        public static ChangeQuickRedirect changeQuickRedirect;

        public void run() {
            if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,8102,new Class[0],Void.TYPE).isSupported) {
                return;
            }
            dialog.progress++;
            // The cast binds before %, so the bar value runs 0..299 and wraps: tick 299 shows 299,
            // tick 300 shows 0. One cycle is 300 × 40 ms = 12 s.
            dialog.pb.setProgress((int) dialog.progress % 300);
        }
    }
}
