/*
 * Listener that showSetPsw stores in pendingListener. InputPswActivity$8 calls it once the old
 * password checks out, and it moves the change flow on to entering a new password.
 */
package com.cyrotec.app.sdk.pay.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/*
* showSetPsw() -> getCallerTrace()
* */
public class InputPswActivity$6 implements InputPswActivity.MyOnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final InputPswActivity activity;

    InputPswActivity$6(InputPswActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int status, String response) {
        if (PatchProxy.proxy(new Object[]{new Integer(status), response}, this, changeQuickRedirect, false, 10211,
                new Class[]{int.class, String.class}, void.class).isSupported) {
            return;
        }
        activity.confirmButton.setEnabled(false);
        // mode 2 marks the old password as checked. onBackPressed then asks before leaving, and
        // InputPswActivity$7 finishes the page after a successful change.
        activity.mode = 2;
        activity.slideInFromRight();
        activity.getCallerTrace();
    }
}
