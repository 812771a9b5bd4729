package com.cyrotec.app.mass.user.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.TimerTask;

/**
 * Timer tick for UplodingContactsProgressDialog; it runs on the Timer's thread.
 */
public class UplodingContactsProgressDialog$1 extends TimerTask {

    final UplodingContactsProgressDialog dialog;

    UplodingContactsProgressDialog$1(UplodingContactsProgressDialog uplodingContactsProgressDialog) {
        this.dialog = uplodingContactsProgressDialog;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public void run() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,8102,new Class[0],Void.TYPE).isSupported) {
            return;
        }
        dialog.progress++;
        // The cast applies before the modulo, so the bar value cycles 0..299 and wraps every 300
        // ticks (12 s at 40 ms).
        dialog.pb.setProgress((int) dialog.progress % 300);
    }
}
