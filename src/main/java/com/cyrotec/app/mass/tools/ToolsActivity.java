/*
 * Activity that adds no behaviour of its own: onStart and onStop only let PatchProxy take over the
 * call and otherwise pass straight to YmtComponentActivity.
 */
package com.cyrotec.app.mass.tools;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.business.YmtComponentActivity;

public class ToolsActivity extends YmtComponentActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onStart() {
        // A supported proxy result skips super.onStart entirely.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5083, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5084, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
    }
}
