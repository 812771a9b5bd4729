package com.cyrotec.app.mass.tools.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * OkHttp callback. Only an HTTP 200 refreshes the crash list; failures and other codes are
 * ignored.
 */
public class CrashListActivity$2 implements Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CrashListActivity activity;

    CrashListActivity$2(CrashListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 5162,
                new Class[]{Call.class, Response.class}, void.class).isSupported) {
            return;
        }
        response.close();
        if (response.code() == 200) {
            // OkHttp calls onResponse off the main thread, so the refresh is posted to the decor
            // view to run on the UI thread.
            activity.getWindow().getDecorView().post(() -> {
                refreshList();
            });
        }
    }

    private void refreshList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5163, new Class[0], void.class).isSupported) {
            return;
        }
        activity.refreshCrashList();
    }
}
