/*
 * Supplies the current Activity to code that uses IActivityProvider by asking BaseYMTApp.getApp()
 * for its current activity, unless a loaded patch answers first.
 */
package com.cyrotec.app.mass.manager.interfaces;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.component.IActivityProvider;

public class ActivityProvider implements IActivityProvider {
    // Hot-fix redirect; when a patch is loaded, calls are routed through it
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Activity getActivity() {
        // When a patch claims this call, isSupported is true and the patch's Activity is returned
        // instead.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4844, new Class[0],
                Activity.class);
        if (result.isSupported) {
            return (Activity) result.result;
        }
        return BaseYMTApp.getApp().getCurrentActivity();
    }
}
