package com.cyrotec.app.mass.main.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.business.upload.interfaces.FileUploadListener;

/**
 * Upload listener for uploadLogs. Each callback posts its view change through runOnUiThread, since
 * the callback thread is up to the uploader. The uploader reports a message (a failure text) through
 * onSuccess(String) and the verified upload through onFailure().
 */
public class SettingsActivity$3 implements FileUploadListener {
    public static ChangeQuickRedirect quickRedirect;
    final SettingsActivity outerActivity;

    SettingsActivity$3(SettingsActivity settingsActivity) {
        this.outerActivity = settingsActivity;
    }

    @Override
    public void onSuccess(String msg) {
        if (!PatchProxy.proxy(new Object[]{msg}, this, quickRedirect, false, 4557, new Class[]{String.class}, Void.TYPE).isSupported) {
            this.outerActivity.runOnUiThread(new SettingsActivity$3$3(this, msg));
        }
    }

    @Override
    public void onFailure() {
        if (!PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4556, new Class[0], Void.TYPE).isSupported) {
            this.outerActivity.runOnUiThread(new SettingsActivity$3$2(this));
        }
    }

    /**
     * Progress is not shown. The row only shows started, done or failed.
     */
    @Override
    public void onProgress(long count, long current) {
    }

    @Override
    public void onStart() {
        if (!PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4555, new Class[0], Void.TYPE).isSupported) {
            this.outerActivity.runOnUiThread(new SettingsActivity$3$1(this));
        }
    }
}
