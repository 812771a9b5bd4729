/*
 * Re-triggers the guide bubble whenever an anchor TextView's text changes. Each edit closes any
 * open popup and posts the manager's shared showGuideTask to run 500 ms later on its main-thread
 * handler.
 */
package com.cyrotec.app.mass.preload.manager;

import android.text.Editable;
import android.text.TextWatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GuideTextWatcher implements TextWatcher {

    public static ChangeQuickRedirect changeQuickRedirect;
    final UserGuideManager manager;

    GuideTextWatcher(UserGuideManager manager) {
        this.manager = manager;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, 5047, new Class[]{Editable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, 5047, new Class[]{Editable.class}, Void.TYPE);
            return;
        }
        manager.dismissPopup();
        // Unlike scheduleGuide, pending runs are not removed first, so each edit posts another run
        // of the task.
        manager.handler.postDelayed(manager.showGuideTask, 500);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
