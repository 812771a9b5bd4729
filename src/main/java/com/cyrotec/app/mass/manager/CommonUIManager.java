package com.cyrotec.app.mass.manager;

import android.app.Activity;
import android.app.AlertDialog;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.interfaces.ICommonUIProvider;
import com.cyrotec.app.ui.toast.ToastUtil;

/**
 * The app-wide UI that code outside the screens raises: toasts, and the common notice that a
 * server popup names by its id.
 */
public class CommonUIManager implements ICommonUIProvider {
    private static final CommonUIManager INSTANCE = new CommonUIManager();
    private int commonUIId;

    public static CommonUIManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void showToast(String text) {
        ToastUtil.show(text);
    }

    /** Shows the notice titled title over the current screen; a notice already shown is not repeated. */
    @Override
    public void showCommonUI(String title, int commonUIId) {
        Activity activity = BaseYMTApp.getApp().getCurrentActivity();
        if (activity == null || activity.isFinishing() || this.commonUIId == commonUIId) {
            return;
        }
        this.commonUIId = commonUIId;
        new AlertDialog.Builder(activity).setTitle(title).setPositiveButton(android.R.string.ok, null).show();
    }

    /** The host shows no UI that follows requests, so a response changes nothing on screen. */
    @Override
    public void onApiResponse() {
    }
}
