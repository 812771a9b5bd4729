/*
 * Runnable that the log-upload listener posts through runOnUiThread from its onFailure callback.
 * On the main thread it resets the upload row's hint to "点击上传" (tap to upload) and shows the toast
 * "上传日志成功", which reads as a log upload success.
 */
package com.cyrotec.app.mass.main.activity;

import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.R;
import com.cyrotec.app.ui.toast.ToastUtil;

public class SettingsActivity$3$2 implements Runnable {
    public static ChangeQuickRedirect quickRedirect;
    final SettingsActivity$3 listener;

    SettingsActivity$3$2(SettingsActivity$3 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4559, new Class[0], Void.TYPE).isSupported) {
            ((TextView) this.listener.outerActivity.uploadLogItem.findViewById(R.id.tv_hint)).setText("点击上传");
            ToastUtil.show((CharSequence) "上传日志成功");
        }
    }
}
