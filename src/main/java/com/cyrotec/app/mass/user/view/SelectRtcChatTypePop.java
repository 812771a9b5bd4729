/*
 * Shows a full-size, focusable popup over a translucent black backdrop, offering two call options
 * for one target; each option hands targetId, targetName and targetAvatar to
 * PluginWorkHelper.openRtcChat with its own pair of codes. initPopup must run before toggle,
 * because it builds popupWindow and panel: until then toggle and dismissPopup do nothing. Every
 * way out (the mask, cancel, either option, or the Panel reporting itself closed) ends in
 * PopupWindow.dismiss. Its listener closes the Panel and then calls the caller's dismiss listener.
 */
package com.cyrotec.app.mass.user.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.hy.R;
import com.cyrotec.app.ui.view.Panel;

public class SelectRtcChatTypePop {
    public static final int ROUTE_CODE_FIRST = 0x16f1;
    public static final int ROUTE_CODE_SECOND = 0xEB9;
    public static ChangeQuickRedirect patchRedirect;
    private Context context;
    /**
     * Read only at dismissal time, so it may be set before or after initPopup; null means nobody
     * is told.
     */
    private PopupWindow.OnDismissListener dismissListener;
    private long targetId;
    private String targetName;
    private String targetAvatar;
    /**
     * Null until initPopup runs; toggle and dismissPopup check for that before touching it.
     */
    PopupWindow popupWindow;
    private Panel panel;

    public void toggle(View view) {
        // When PatchProxy reports the call as supported, the redirect in patchRedirect has handled
        // it and the body below is skipped; every method here starts with the same guard.
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 8062, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (popupWindow == null) {
            return;
        }
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // Gravity 80 is Gravity.BOTTOM. The Panel is opened here and closed again in
            // onDismissed, so each show pairs with one close.
            popupWindow.showAtLocation(view, 80, 0, 0);
            popupWindow.update();
            panel.setOpen(true, true);
        }
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public SelectRtcChatTypePop(Context context, long targetId, String targetName, String targetAvatar) {
        this.context = context;
        this.targetId = targetId;
        this.targetName = targetName;
        this.targetAvatar = targetAvatar;
    }

    public void initPopup() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8063, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final View popupView = View.inflate(context, R.layout.ymt_base_h5_rtc_chat_type_layout, null);

        final FrameLayout mask = popupView.findViewById(R.id.mask);
        // A tap on the mask dismisses without opening any chat.
        mask.setOnClickListener(v -> onOutsideClick(v));

        LinearLayout video = popupView.findViewById(R.id.ll_video);
        LinearLayout voice = popupView.findViewById(R.id.ll_voice);
        TextView cancel = popupView.findViewById(R.id.tv_cancel);
        video.setOnClickListener(v -> onFirstOptionClick(v));
        voice.setOnClickListener(v -> onSecondOptionClick(v));
        cancel.setOnClickListener(v -> onCloseClick(v));

        panel = popupView.findViewById(R.id.panel);
        panel.setOnPanelListener(new Panel.OnPanelListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onPanelClosed(Panel panel) {
                if (PatchProxy.proxy(new Object[]{panel}, this, patchRedirect, false, 8070, new Class[]{Panel.class}, Void.TYPE).isSupported) {
                    return;
                }
                // When the Panel reports itself closed, the window is dismissed as well, which
                // then runs onDismissed.
                popupWindow.dismiss();
            }

            @Override
            public void onPanelOpened(Panel panel) {
            }
        });

        // The last argument makes the window focusable, so it takes key input such as Back while
        // shown.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#4D000000")));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Runs on every dismissal, whichever path caused it.
        popupWindow.setOnDismissListener(() -> onDismissed());
    }

    private void onOutsideClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 8069, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        dismissPopup();
    }

    private void onFirstOptionClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 8068, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each option passes its own pair of values to openRtcChat: 15 with ROUTE_CODE_FIRST here,
        // 14 with ROUTE_CODE_SECOND below. The popup is dismissed only after the call returns.
        PluginWorkHelper.openRtcChat(15, targetId, targetName, targetAvatar, ROUTE_CODE_FIRST);
        dismissPopup();
    }

    private void onSecondOptionClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 8067, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        PluginWorkHelper.openRtcChat(14, targetId, targetName, targetAvatar, ROUTE_CODE_SECOND);
        dismissPopup();
    }

    private void onCloseClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 8066, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        dismissPopup();
    }

    private void onDismissed() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8065, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        panel.setOpen(false, true);
        // The Panel is closed before the caller's listener runs.
        if (dismissListener != null) dismissListener.onDismiss();
    }

    private void dismissPopup() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8064, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
