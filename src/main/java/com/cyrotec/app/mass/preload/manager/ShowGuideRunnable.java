/*
 * Makes one attempt to show the next guide bubble for the current activity; the manager posts it
 * through its main-looper handler. It looks up the page's pending tip group by page key and
 * reloads a fresh group from the config when shouldShowGuide approves the page. It then hands the
 * group to showNextTip.
 */
package com.cyrotec.app.mass.preload.manager;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.mass.preload.apiEntity.UserGuideTipEntity;

public class ShowGuideRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final UserGuideManager manager;

    ShowGuideRunnable(UserGuideManager manager){
        this.manager = manager;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5046, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5046, new Class[0], Void.TYPE);
            return;
        }
        manager.dismissOnTouch = true;
        Activity activity = BaseYMTApp.getApp().getCurrentActivity();
        UserGuideTipEntity tip = manager.pageTips.get(manager.getPageKey(activity));
        //处理气泡逻辑
        if (manager.shouldShowGuide(activity, tip)) {
            tip = manager.findTipByPage(manager.getPageKey(activity));
            if (tip != null) {
                //移除页面显示过的气泡
                manager.shownTips.put(tip.page_id, null);
                manager.pageTips.put(tip.page_id, tip);
            }
        }

        // When shouldShowGuide refuses, the group already in pageTips is still used, including any
        // tips it has already consumed.
        if (tip == null) {
            return;
        }
        manager.showNextTip(activity, tip);

    }
}
