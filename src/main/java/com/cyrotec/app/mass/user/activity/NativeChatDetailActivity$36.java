/*
 * Applies the result of an online check to the chat screen. It drops the popup subscription and
 * stores the flag as isSellerMode. It then sets the more-menu contact entry to a seller or a
 * service icon and label. In seller mode, or for a special peer uid, the header tip is hidden.
 */
package com.cyrotec.app.mass.user.activity;

import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.interfaces.SimpleEventCallback;
import com.cyrotec.app.mass.R;
import com.cyrotec.app.mass.user.manager.YmtChatManager;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class NativeChatDetailActivity$36 extends SimpleEventCallback<Boolean> {
    public static ChangeQuickRedirect patchRedirect;
    final NativeChatDetailActivity activity;

    NativeChatDetailActivity$36(NativeChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallback(Boolean isOnline) {
        if (PatchProxy.proxy(new Object[]{isOnline}, this, patchRedirect, false, 6617, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            return;
        }

        // If popupSubscription is already null, the call throws. The catch logs it, so a repeated
        // callback still updates the views.
        try {
            this.activity.popupSubscription.unsubscribe();
            this.activity.popupSubscription = null;
        } catch (Throwable throwable) {
            LocalLog.log(throwable, "com/cyrotec/app/mass/user/activity/NativeChatDetailActivity$36");
        }
        // A null argument would throw NullPointerException here, because the unboxing is outside
        // the try block.
        this.activity.isSellerMode = isOnline.booleanValue();
        // Only seller mode hides the header tip. The else branch changes just the contact entry
        // and leaves the tip as it was.
        if (this.activity.isSellerMode) {
            TextView contactView = (TextView) this.activity.moreMenuPopup.getContentView().findViewById(R.id.tv_contact_service);
            contactView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_contact_seller_icon, 0, 0, 0);
            contactView.setText(this.activity.getString(R.string.chat_contact_seller));
            this.activity.headerTip.setVisibility(View.GONE);
        } else {
            TextView contactView = (TextView) this.activity.moreMenuPopup.getContentView().findViewById(R.id.tv_contact_service);
            contactView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_contact_service_icon, 0, 0, 0);
            contactView.setText(this.activity.getString(R.string.chat_contact_service));
        }
        // The special-uid check runs last, so it hides the tip whichever branch ran.
        if (YmtChatManager.getInstance().isSpecialUid(this.activity.peerUid, this.activity.peerType)) {
            this.activity.headerTip.setVisibility(View.GONE);
        }
    }
}
