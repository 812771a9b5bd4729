package com.cyrotec.app.mass.weex.manager;

import android.os.MessageQueue;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.utils.MaxThreadPoolExecutor;

import java.util.ArrayList;

public class WeexUpdater$3 implements MessageQueue.IdleHandler {
    final ArrayList configs;
    final WeexUpdater updater;

    WeexUpdater$3(WeexUpdater weexUpdater, ArrayList list) {
        updater = weexUpdater;
        configs = list;
    }

    /**
     * Returning false removes the handler after its first idle, so each schedulePreload call
     * triggers one pass. The work itself moves to a background task.
     */
    public boolean queueIdle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8777, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        (new WeexUpdater$3$1(this)).executeOnExecutor(MaxThreadPoolExecutor.executor);
        return false;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
