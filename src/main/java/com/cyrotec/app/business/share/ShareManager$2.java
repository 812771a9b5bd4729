/*
 * Runnable that passes a prebuilt Qzone share bundle to the shared Tencent instance, and
 * shareToQzone posts it to the main looper. If the Robust patch redirect reports the call as
 * handled, the direct share is skipped.
 */
package com.cyrotec.app.business.share;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShareManager$2 implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final ShareManager manager;
    final Bundle bundle;

    ShareManager$2(ShareManager shareManager, Bundle bundle) {
        this.manager = shareManager;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2322, new Class[0], Void.TYPE).isSupported) return;
        ShareManager.tencent.shareToQzone(this.manager.activity, this.bundle, this.manager.qqListener);
    }
}
