package com.cyrotec.app.business.common.manager;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 禁止返回键
 */
public class BidPushManager$1$1$1 implements DialogInterface.OnKeyListener{
    public static ChangeQuickRedirect changeQuickRedirect;
    final BidPushManager$1$1 callback;

    BidPushManager$1$1$1(BidPushManager$1$1 callback) {
        this.callback = callback;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode,
                         KeyEvent event) {
        // Consumes only the back key so back does not close the popup. All other keys fall through
        // to default dialog handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;    // 禁止返回键
        } else {
            return false;
        }
    }
}
