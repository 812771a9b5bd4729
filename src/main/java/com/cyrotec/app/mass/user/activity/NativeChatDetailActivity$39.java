/*
 * Dismiss listener for the RTC chat-type popup. When the popup closes, it only writes a log line
 * and does not change any screen state.
 */
package com.cyrotec.app.mass.user.activity;

import android.widget.PopupWindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.log.util.LogUtil;

public class NativeChatDetailActivity$39 implements PopupWindow.OnDismissListener {
    public static ChangeQuickRedirect patchRedirect;
    final NativeChatDetailActivity activity;

    NativeChatDetailActivity$39(NativeChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6624, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        LogUtil.log(new Object[]{"select rtc chat type dismiss"});
    }
}
