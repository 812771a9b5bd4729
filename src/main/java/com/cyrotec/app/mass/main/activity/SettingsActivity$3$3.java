/*
 * Runnable that the log-upload listener posts through runOnUiThread from onSuccess(String). On the
 * main thread it resets the upload row's hint to "点击上传" (tap to upload) and shows, as a toast,
 * exactly the message string the uploader passed to that callback.
 */
package com.cyrotec.app.mass.main.activity;

import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.R;
import com.cyrotec.app.ui.toast.ToastUtil;

public class SettingsActivity$3$3 implements Runnable {
    public static ChangeQuickRedirect quickRedirect;
    final SettingsActivity$3 listener;
    final String message;

    SettingsActivity$3$3(SettingsActivity$3 listener, String message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4560, new Class[0], Void.TYPE).isSupported) {
            ((TextView) this.listener.outerActivity.uploadLogItem.findViewById(R.id.tv_hint)).setText("点击上传");
            ToastUtil.show((CharSequence) this.message);
        }
    }
}
