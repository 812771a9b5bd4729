/*
 * Abstract IApplication base giving empty bodies for the create-with-process-flag and
 * attach-base-context hooks, so a subclass need override neither.
 */
package com.cyrotec.app.mass;

import android.app.Application;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.cyrotec.app.component.delegate.IApplication;

public abstract class ComponentApp implements IApplication {

    public static ChangeQuickRedirect quickRedirect;

    @Override
    public void onCreateWithFlag(Application application, int processFlag) {
        //no-op
    }

    @Override
    public void attachBaseContext(Context base) {
        //no-op
    }
}
