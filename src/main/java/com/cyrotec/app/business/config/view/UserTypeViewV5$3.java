package com.cyrotec.app.business.config.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

import rx.functions.Action1;

/**
 * Success callback: the icon becomes visible only for a non-null bitmap. A null result leaves it
 * hidden by the start callback.
 */
public class UserTypeViewV5$3 implements Action1 {
    public static ChangeQuickRedirect patchRedirect;
    final UserTypeViewV5 owner;
    final ImageView imageView;

    UserTypeViewV5$3(UserTypeViewV5 owner, ImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
    }

    @Override // rx.functions.Action1
    public void call(Object bitmap) {
        ThreadMonitor.preRunAction("com/cyrotec/app/business/config/view/UserTypeViewV5$3", "rx");
        showOnLoaded((Bitmap) bitmap);
    }

    public void showOnLoaded(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, patchRedirect, false, 1338, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        ThreadMonitor.preRunAction("com/cyrotec/app/business/config/view/UserTypeViewV5$3", "rx");
        if (bitmap != null) {
            imageView.setVisibility(View.VISIBLE);
        }
    }
}
