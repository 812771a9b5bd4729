package com.cyrotec.app.business.config.view;

import android.view.View;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

import rx.functions.Action0;

/**
 * Start callback: it hides the icon so it takes no space until the success callback shows it.
 */
public class UserTypeViewV5$4 implements Action0 {
    public static ChangeQuickRedirect patchRedirect;
    final UserTypeViewV5 owner;
    final ImageView imageView;

    UserTypeViewV5$4(UserTypeViewV5 owner, ImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
    }

    @Override // rx.functions.Action0
    public void call() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1339, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ThreadMonitor.preRunAction("com/cyrotec/app/business/config/view/UserTypeViewV5$4", "rx");
        imageView.setVisibility(View.GONE);
    }
}
