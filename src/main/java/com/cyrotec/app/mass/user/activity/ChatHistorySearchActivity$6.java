package com.cyrotec.app.mass.user.activity;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Touch handler on the results ScrollView. Action 2 is MotionEvent.ACTION_MOVE, so only drags hide
 * the keyboard. Returning false keeps scrolling working.
 */
public class ChatHistorySearchActivity$6 implements View.OnTouchListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ChatHistorySearchActivity activity;

    ChatHistorySearchActivity$6(ChatHistorySearchActivity chatHistorySearchActivity) {
        this.activity = chatHistorySearchActivity;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, 6227, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (motionEvent.getAction() == 2) {
            this.activity.hideImm();
        }
        return false;
    }
}
