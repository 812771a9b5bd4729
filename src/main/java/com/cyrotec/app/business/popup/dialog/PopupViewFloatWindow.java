/*
 * Shows a small non-cancelable dialog with a plain-text title and an HTML message that dismisses
 * itself after a countdown. onCreate sizes the window, binds the texts and starts a timer of at
 * least two seconds. showWithCallback shows the dialog and stores the listener the timer calls
 * once it ends. Each method first lets PatchProxy take over and returns early when the call is
 * reported as supported.
 */
package com.cyrotec.app.business.popup.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.R;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.dialog.BaseDialog;

/**
 * use for common popup window with a count down
 * callback listener depend on the window
 */
public class PopupViewFloatWindow extends BaseDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Lower bound in seconds for the countdown; shorter or non-positive durations are raised to
     * it.
     */
    private static final int minDuration = 2;

    private int duration;//count down seconds
    private String title;
    private String message;

    /**
     * Set by showWithCallback only after show() returns without an exception; otherwise it stays
     * null and no finish callback is made.
     */
    private ICommonPopupFloatWindowCountDown listener;

    private Context context;

    public PopupViewFloatWindow(Context context, String title, String message, int duration) {
        super(context, R.style.ymt_dialog_fullscreen);

        this.context = context;

        this.title = title;
        this.message = message;
        this.duration = duration;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2235, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);

        // The layout parameters are built fresh rather than copied from the window, fixing a
        // centered 305dp by 100dp window before the content is set.
        WindowManager.LayoutParams p = new WindowManager.LayoutParams();
        p.gravity = Gravity.CENTER;
        int width = getContext().getResources().getDimensionPixelSize(R.dimen.width_305_dp);
        int height = getContext().getResources().getDimensionPixelSize(R.dimen.width_100_dp);
        p.width = width;
        p.height = height;
        getWindow().setAttributes(p);

        setContentView(R.layout.layout_component_common_info);

        TextView title = (TextView) findViewById(R.id.tv_title);
        // The title is shown as plain text, while the message below is parsed as HTML.
        title.setText(this.title);
        TextView desc = (TextView) findViewById(R.id.tv_msg);
        desc.setText(Html.fromHtml(this.message));

        // The back key and outside touches cannot close the dialog, so the timer's onFinish is the
        // dialog's own way to dismiss it.
        setCancelable(false);

        // Clamps the countdown: 1 becomes 2 seconds, giving a 2000 ms timer, while 4 stays 4 and
        // gives 4000 ms.
        int tempDuration = this.duration <= minDuration ? minDuration : this.duration;
        FlowWindowCountDownTimer countDownTimer = new FlowWindowCountDownTimer(tempDuration * 1000, 1000);
        countDownTimer.start();
    }

    public void showWithCallback(ICommonPopupFloatWindowCountDown listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 2236, new Class[]{ICommonPopupFloatWindowCountDown.class},
                void.class).isSupported) {
            return;
        }
        try {
            show();
            this.listener = listener;
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/popup/dialog/PopupViewFloatWindow");
        }
    }

    /**
     * Callback fired once the countdown ends, after the window has been dismissed if it was still
     * showing.
     */
    public interface ICommonPopupFloatWindowCountDown {

        void onFinish();

    }

    /**
     * Inner class, so onFinish works on the enclosing dialog's isShowing, dismiss and listener.
     */
    private class FlowWindowCountDownTimer extends CountDownTimer {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {#start()} until the countdown is done and {#onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {#onTick(long)} callbacks.
         */
        public FlowWindowCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Ticks are ignored; only the end of the countdown matters.
         */
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2237, new Class[0], void.class).isSupported) {
                return;
            }
            try {

                // The timer is never cancelled, so if the dialog was already closed, dismiss is
                // skipped but the listener still runs; exceptions are logged and swallowed.
                if (isShowing()) {
                    dismiss();
                }
                if (listener != null) {
                    listener.onFinish();
                }
            } catch (Exception e) {
                LocalLog.log(e, "com/cyrotec/app/business/popup/dialog/PopupViewFloatWindow$FlowWindowCountDownTimer");
                e.printStackTrace();
            }
        }
    }
}
