/*
 * Shows a non-cancelable call-prompt dialog with a looping frame animation, an avatar loaded from
 * a URL and three HTML lines, and closes it by itself after a countdown. onCreate builds the
 * views, starts the animation and a timer of at least two seconds, and a dismiss listener stops
 * the animation whenever the dialog closes. showWithCallback shows the dialog and stores the
 * listener that the timer calls after it dismisses the window. Each method first lets PatchProxy
 * take over and returns early when the call is reported as supported.
 */
package com.cyrotec.app.business.popup.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.mars.xlog.Log;
import com.cyrotec.app.R;
import com.cyrotec.app.imageloadder.ImageLoadManager;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.dialog.BaseDialog;

/**
 * use for communication popup window with a count down
 *callback listener depend on the window
  */
public class PopupViewFloatCallWindow extends BaseDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A value of 1 selects the first layout in onCreate and any other value selects the second;
     * the constructor always overwrites this default.
     */
    private int layoutType = 1;
    /**
     * Lower bound in seconds for the countdown; shorter or non-positive durations are raised to
     * it.
     */
    private static final int minDuration = 2;
    //count down seconds

    private int duration;
    private String imageUrl;
    private String firstText;
    private String secondText;
    private String thirdText;
    /**
     * Stays null until showWithCallback stores it after show() returns; if show() throws, it is
     * never set.
     */
    private ICommonPopupFloatWindowCountDown countDownListener;

    private Context context;

    public PopupViewFloatCallWindow(Context context, int layoutType, String imageUrl, String firstText, String secondText, String thirdText, int duration) {
        super(context, R.style.ymt_dialog_fullscreen);

        this.context = context;
        this.layoutType = layoutType;
        this.imageUrl = imageUrl;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.duration = duration;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2231, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        if (layoutType == 1) {
            setContentView(R.layout.layout_component_call_flow_window);
        } else {
            setContentView(R.layout.layout_component_call_flow_window_2);
        }

        ImageView ivAnimation = (ImageView) findViewById(R.id.iv_call_flow_window);
        ivAnimation.setBackgroundResource(R.drawable.call_flow_window_animation_list);
        final AnimationDrawable frameAnim = (AnimationDrawable) ivAnimation.getBackground();
        // The animation loops until the dismiss listener registered next stops it when the window
        // closes.
        frameAnim.start();

        //当窗口消失，关闭帧动画
        setOnDismissListener(new StopAnimationOnDismissListener(this, frameAnim));

        ImageView ivUserAvatar = findViewById(R.id.iv_user_avatar);
        // The avatar is loaded from imageUrl into the avatar view, using the stored constructor
        // context.
        ImageLoadManager.loadImage(context, imageUrl, ivUserAvatar);
        TextView desc = (TextView) findViewById(R.id.tv_desc);
        desc.setText(Html.fromHtml(firstText));

        TextView desc2 = findViewById(R.id.tv_desc2);
        desc2.setText(Html.fromHtml(secondText));

        TextView desc3 = findViewById(R.id.tv_desc3);
        desc3.setText(Html.fromHtml(thirdText));
        // The back key and outside touches cannot close the dialog, so the timer's onFinish is the
        // dialog's own way to dismiss it.
        setCancelable(false);

        // Clamps the countdown: a duration of 0 or 2 becomes 2 seconds, while 5 stays 5, giving a
        // 5000 ms timer with 1000 ms ticks.
        int tempDuration = duration <= minDuration ? minDuration : duration;

        FlowWindowCountDownTimer countDownTimer = new FlowWindowCountDownTimer(tempDuration * 1000, 1000);
        countDownTimer.start();
    }

    /**
     * show() runs onCreate on first display, which starts the timer; the listener is stored
     * afterwards and any exception from show() is logged instead of thrown.
     */
    public void showWithCallback(ICommonPopupFloatWindowCountDown countDownListener) {
        if (PatchProxy.proxy(new Object[]{countDownListener}, this, changeQuickRedirect, false, 2232, new Class[]{ICommonPopupFloatWindowCountDown.class},
                void.class).isSupported) {
            return;
        }
        try {
            show();
            this.countDownListener = countDownListener;
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/popup/dialog/PopupViewFloatCallWindow");
        }
    }

    /**
     * Inner, non-static class, so its callbacks reach the enclosing dialog's isShowing, dismiss
     * and countDownListener.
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

        /**
         * The timer is never cancelled, so this also runs after the dialog was closed another way:
         * dismiss is then skipped but the listener is still notified. Exceptions from either step
         * are logged and swallowed.
         */
        @Override
        public void onFinish() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2234, new Class[0], void.class).isSupported) {
                return;
            }
            try {
                Log.i("call_dialog", "finish");
                if (isShowing()) {
                    dismiss();
                }
                if (countDownListener != null) {
                    Log.i("call_dialog", "listener finish");
                    countDownListener.onCountDownFinish();
                }
            } catch (Exception e) {
                LocalLog.log(e, "com/cyrotec/app/business/popup/dialog/PopupViewFloatCallWindow$FlowWindowCountDownTimer");
                e.printStackTrace();
            }
        }
    }


    /**
     * Callback fired once the countdown ends, after the window has been dismissed if it was still
     * showing.
     */
    public interface ICommonPopupFloatWindowCountDown {
        void onCountDownFinish();
    }

    /**
     * Static nested dismiss listener that keeps its own reference to the frame animation it must
     * stop.
     */
    private static class StopAnimationOnDismissListener implements DialogInterface.OnDismissListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final PopupViewFloatCallWindow window;
        final AnimationDrawable frameAnim;

    StopAnimationOnDismissListener(PopupViewFloatCallWindow popupViewFloatCallWindow, AnimationDrawable animationDrawable) {
    this.window = popupViewFloatCallWindow;
    this.frameAnim = animationDrawable;
        }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 2233, new Class[]{DialogInterface.class}, void.class).isSupported) {
            return;
        }

        // Stopping the animation on dismiss keeps it from looping once the window is gone.
        this.frameAnim.stop();
    }
    }
}
