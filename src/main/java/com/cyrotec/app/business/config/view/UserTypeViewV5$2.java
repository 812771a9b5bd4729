package com.cyrotec.app.business.config.view;

import android.view.View;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

import rx.functions.Action1;

/**
 * Error callback for an icon load: it hides the icon so a failed image leaves no empty slot.
 */
public class UserTypeViewV5$2 implements Action1 {
    public static ChangeQuickRedirect patchRedirect;
    final UserTypeViewV5 owner;
    final ImageView imageView;

    UserTypeViewV5$2(UserTypeViewV5 owner, ImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
    }

    @Override // rx.functions.Action1
    public void call(Object throwable) {
        ThreadMonitor.preRunAction("com/cyrotec/app/business/config/view/UserTypeViewV5$2", "rx");
        // The cast assumes the stream delivers a Throwable; any other type throws
        // ClassCastException here.
        hideOnError((Throwable) throwable);
    }

    public void hideOnError(Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{throwable}, this, patchRedirect, false, 1337, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        ThreadMonitor.preRunAction("com/cyrotec/app/business/config/view/UserTypeViewV5$2", "rx");
        imageView.setVisibility(View.GONE);
    }
}
