/*
 * Per-row task that the white-list loader starts for each row view it adds. In the background it
 * calls incrementCounter("white_list_clicked") on UserAuthPrefrences. Back on the main thread, it
 * makes the row's iv_dot visible when that call returned 0 and leaves the dot alone for any other
 * value.
 */
package com.cyrotec.app.mass.main.activity;

import android.os.AsyncTask;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.R;
import com.cyrotec.app.mass.main.UserAuthPrefrences;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

public class SettingsActivity$7$2 extends AsyncTask<Object, Object, Object> {
    public static ChangeQuickRedirect quickRedirect;
    final View itemView;
    final SettingsActivity$7 outerTask;

    SettingsActivity$7$2(SettingsActivity$7 task, View view) {
        super();
        this.outerTask = task;
        this.itemView = view;
    }

    @Override
    public Object doInBackground(Object... objects) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{objects}, this, quickRedirect, false, 4566, new Class[]{Object[].class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        ThreadMonitor.preRunAction("com/cyrotec/app/mass/main/activity/SettingsActivity$7$2", "AsyncTask");
        // onPostExecute casts this result to Long and unboxes it, so unless a patch supplies the
        // result, the counter call has to return a non-null Long.
        return UserAuthPrefrences.getInstance().incrementCounter("white_list_clicked");
    }

    @Override
    public void onPostExecute(Object result) {
        if (!PatchProxy.proxy(new Object[]{result}, this, quickRedirect, false, 4567, new Class[]{Object.class}, Void.TYPE).isSupported) {
            super.onPostExecute(result);
            if (((Long) result).longValue() == 0) {
                this.itemView.findViewById(R.id.iv_dot).setVisibility(View.VISIBLE);
            }
        }
    }
}
