/*
 * A Dialog subclass that adds two things. If the normal setContentView throws, it retries by
 * inflating the layout itself. It also reports whether the app's current activity can still host a
 * dialog, and whether that activity is the launch activity.
 */
package com.cyrotec.app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class BaseDialog extends Dialog {

    /**
     * Holds the theme passed to the two-argument constructor; it stays 0 when the one-argument
     * constructor is used.
     */
    int themeResId;

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        this.themeResId = theme;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        // On any Throwable the failure is logged and the layout is inflated by hand with a null
        // parent, so the root's layout params from the XML are not applied.
        try {
            super.setContentView(layoutResID);
        } catch (Throwable throwable) {
            LocalLog.log(throwable, "com/ymt360/app/ui/dialog/BaseDialog");
            throwable.printStackTrace();
            super.setContentView(View.inflate(getContext(), layoutResID, null));
        }
    }

    /**
     * -1: no usable current activity, 0: current activity is the launch activity, 1: any other activity
     */
    public int getCurrentActivityState() {
        Activity activity = BaseYMTApp.getApp().getCurrentActivity();
        // Any one of these three checks (no activity, inactive window or destroyed activity) gives
        // -1 before the launch-activity comparison runs.
        if (activity == null || !activity.getWindow().isActive() || activity.isDestroyed()) return -1;
        if (activity.getClass() == BaseYMTApp.getApp().getLaunchActivity()) return 0;
        return 1;
    }

}
