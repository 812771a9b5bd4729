/*
 * Runnable that the log-upload listener posts through runOnUiThread from its onStart callback, so
 * the view change happens on the main thread whatever thread the uploader uses. It sets the upload
 * row's hint to "上传中" (uploading) and shows a toast saying the upload has started.
 */
package com.cyrotec.app.mass.main.activity;

import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.R;
import com.cyrotec.app.ui.toast.ToastUtil;

public class SettingsActivity$3$1 implements Runnable {
    public static ChangeQuickRedirect quickRedirect;
    final SettingsActivity$3 listener;

    SettingsActivity$3$1(SettingsActivity$3 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4558, new Class[0], Void.TYPE).isSupported) {
            ((TextView) this.listener.outerActivity.uploadLogItem.findViewById(R.id.tv_hint)).setText("上传中");
            ToastUtil.show((CharSequence) "开始上传");
        }
    }
}
