/*
 * Event callback that receives the seller mode flag and applies it to the chat screen in front. It
 * first drops the static userInfoSubscription. If the current activity is a
 * NativeChatDetailActivity, it stores the flag there. For a special uid or in seller mode the
 * focus guide is hidden. Otherwise a stored counter decides between showing the guide for 3000 ms,
 * for the first three times, and showing the plus icon.
 */
package com.cyrotec.app.mass.user.activity;

import android.app.Activity;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.interfaces.SimpleEventCallback;
import com.cyrotec.app.mass.user.manager.YmtChatManager;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.utils.RxPrefrences;

import rx.android.schedulers.AndroidSchedulers;

public final class NativeChatDetailActivity$28 extends SimpleEventCallback<Boolean> {
    public static ChangeQuickRedirect changeQuickRedirect;

    NativeChatDetailActivity$28() {
    }

    @Override
    public void onEvent(Boolean sellerMode) {
        if (!PatchProxy.proxy(new Object[]{sellerMode}, this, changeQuickRedirect, false, 6603, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            try {
                // Any Throwable here, such as one from a subscription that is already null, is
                // logged and does not stop the rest of the handler.
                NativeChatDetailActivity.userInfoSubscription.unsubscribe();
                NativeChatDetailActivity.userInfoSubscription = null;
            } catch (Throwable th) {
                LocalLog.log(th, "com/cyrotec/app/mass/user/activity/NativeChatDetailActivity$28");
            }
            Activity currentActivity = BaseYMTApp.getApp().getCurrentActivity();
            // Only the activity in front is updated; if another screen is current, the flag is
            // dropped.
            if (currentActivity instanceof NativeChatDetailActivity) {
                NativeChatDetailActivity nativeChatDetailActivity = (NativeChatDetailActivity) currentActivity;
                nativeChatDetailActivity.isSellerMode = sellerMode;
                if (YmtChatManager.getInstance().isSpecialUid(nativeChatDetailActivity.peerUid, nativeChatDetailActivity.peerType)) {
                    nativeChatDetailActivity.focusGuideView.setVisibility(View.GONE);
                } else if (nativeChatDetailActivity.isSellerMode) {
                    nativeChatDetailActivity.focusGuideView.setVisibility(View.GONE);
                } else {
                    // The counter is read asynchronously, and the guide is changed on the main
                    // thread.
                    RxPrefrences.forPackage(currentActivity).getInt("show_focus_guide_time").observeOn(AndroidSchedulers.mainThread()).subscribe(
                            integer -> showFocusGuide(nativeChatDetailActivity, currentActivity, integer));
                }
            }
        }
    }

    private void showFocusGuide(NativeChatDetailActivity nativeChatDetailActivity, Activity activity, Integer shownCount) {
        if (!PatchProxy.proxy(new Object[]{nativeChatDetailActivity, activity, shownCount}, this, changeQuickRedirect, false, 6604,
                new Class[]{NativeChatDetailActivity.class, Activity.class, Integer.class}, Void.TYPE).isSupported) {
            // Example: a stored count of 2 is written back as 3 and the guide shows once more;
            // from 3 on, only the plus icon is made visible.
            if (shownCount.intValue() >= 3) {
                nativeChatDetailActivity.plusIcon.setVisibility(View.VISIBLE);
                return;
            }
            RxPrefrences.forPackage(activity).putInt("show_focus_guide_time", shownCount.intValue() + 1);
            nativeChatDetailActivity.focusGuideView.setVisibility(View.VISIBLE);
            // $28$1 hides the guide again after 3000 ms.
            nativeChatDetailActivity.focusGuideView.postDelayed(new NativeChatDetailActivity$28$1(this, nativeChatDetailActivity), 3000);
        }
    }
}
