/*
 * Event callback that relays a Boolean result onto the app-wide RxEvents bus under a fixed
 * check-in action string, so subscribers to that action receive it. The controller reference is
 * stored, but onEvent does not use it.
 */
package com.cyrotec.app.mass.user.controller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.interfaces.SimpleEventCallback;
import com.cyrotec.app.rxbus.RxEvents;

public class CheckInSysConstantCallback extends SimpleEventCallback<Boolean> {
    public static ChangeQuickRedirect patchRedirect;
    final MyPhoneBookController controller;

    CheckInSysConstantCallback(MyPhoneBookController controller) {
        this.controller = controller;
    }

    @Override
    public void onEvent(Boolean result) {
        if (!PatchProxy.proxy(new Object[]{result}, this, patchRedirect, false, 7407, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            RxEvents.getInstance().post("com.cyrotec.app.mass.ACTION_CHECK_IN_SYS_CONSTANT_RESULT", result);
        }
    }
}
