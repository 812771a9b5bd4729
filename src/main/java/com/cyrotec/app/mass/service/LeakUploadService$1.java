package com.cyrotec.app.mass.service;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.stat.AppStatServiceUtil;

public class LeakUploadService$1 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final LeakUploadService service;
    final String message;

    LeakUploadService$1(LeakUploadService leakUploadService, String s) {
        service = leakUploadService;
        message = s;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5072, new Class[0],
                void.class).isSupported) {
            return;
        }
        AppStatServiceUtil.trackEvent("leak", message, 0L);
    }
}
