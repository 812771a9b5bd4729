/*
 * Global layout listener that tracks the soft keyboard from the visible window frame. After each
 * layout it measures how much of the root view lies below the visible frame. A height at least as
 * large as userAuthState is kept there, and if it is over 100 px it is also written to preferences
 * on an io thread. Heights over 100 px mark the keyboard open by setting isPendingRefresh and
 * isForeground; smaller ones clear isForeground and call stopTyping.
 */
package com.cyrotec.app.mass.user.activity;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.mass.user.UserAuthPrefrences;

import rx.Observable;
import rx.schedulers.Schedulers;

public class NativeChatDetailActivity$22 implements ViewTreeObserver.OnGlobalLayoutListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final NativeChatDetailActivity activity;
    final View view;
    final Rect rect;

    NativeChatDetailActivity$22(NativeChatDetailActivity nativechatdetailactivity, View view, Rect rect) {
        this.activity = nativechatdetailactivity;
        this.view = view;
        this.rect = rect;
    }

    @Override
    public void onGlobalLayout() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6593, new Class[0], Void.TYPE).isSupported) {
            // Fills the shared rect with the visible frame. The same rect is reused on every
            // layout pass, so its contents are valid only right after this call.
            this.view.getWindowVisibleDisplayFrame(this.rect);
            if (!this.activity.isPendingRefresh) {
                // The part of the root view hidden below the visible frame is taken as the keyboard height
                int keyBoardHeight = this.view.getRootView().getHeight() - this.rect.bottom;
                // Example: a root height of 2000 and a rect.bottom of 1300 give 700. If
                // userAuthState held 600, then 700 is saved and becomes the new userAuthState.
                if (keyBoardHeight >= this.activity.userAuthState) {
                    if (keyBoardHeight > 100) {
                        Observable.just(null).map(o -> saveKeyboard(keyBoardHeight, o)).subscribeOn(Schedulers.io()).subscribe();
                    }
                    this.activity.userAuthState = keyBoardHeight;
                }
                if (keyBoardHeight > 100) {
                    this.activity.isPendingRefresh = true;
                    this.activity.isForeground = true;
                } else {
                    this.activity.isForeground = false;
                    this.activity.stopTyping();
                }
            }
            // This check runs even while isPendingRefresh is set, so a keyboard height under 100
            // still calls stopTyping.
            if (this.view.getRootView().getHeight() - this.rect.bottom < 100) {
                this.activity.stopTyping();
            }
        }
    }

    /**
     * Map function for the io-thread Observable; its second argument is the null item, which it
     * ignores. It returns null unless a patch supplies a result.
     */
    private static Object saveKeyboard(int keyboardHeight, Object ignored) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyboardHeight), ignored}, null, changeQuickRedirect, true, 6594,
                new Class[]{Integer.TYPE, Object.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        UserAuthPrefrences.getInstance().setKeyboardHeight(keyboardHeight);
        return null;
    }
}
