/*
 * Sends picked images from a background AsyncTask, then closes the progress dialog. The
 * constructor captures the activity, the pick list and the result Intent. uploadPreviews walks the
 * list on the worker thread and calls sendImage for each usable path, and onPostExecute runs on
 * the UI thread afterwards.
 */
package com.cyrotec.app.mass.user.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.business.media.apiEntity.VideoPicUploadEntity;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

import java.util.List;

public class NativeChatDetailActivity$43 extends AsyncTask {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Result Intent; it may be null, and then keep_original is treated as false.
     */
    final Intent data;
    final List previews;
    final NativeChatDetailActivity activity;

    NativeChatDetailActivity$43(NativeChatDetailActivity nativeChatDetailActivity, List list, Intent intent) {
        this.activity = nativeChatDetailActivity;
        this.previews = list;
        this.data = intent;
    }

    @Override
    public Object doInBackground(Object[] params) {
        ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/activity/NativeChatDetailActivity$43", "AsyncTask");
        return uploadPreviews((Void[]) params);
    }

    public Void uploadPreviews(Void... params) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{params}, this, patchRedirect, false, 6632, new Class[]{Void[].class}, Void.class);
        if (proxy.isSupported) {
            return (Void) proxy.result;
        }
        ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/activity/NativeChatDetailActivity$43", "AsyncTask");
        // Runs on the worker thread. An empty previews list makes no calls.
        // The album's pick comes as upload entities or as plain paths.
        for (Object preview : this.previews) {
            NativeChatDetailActivity nativeChatDetailActivity = this.activity;
            // Example: for ["a.jpg", an entity whose pre_url is "", null], only "a.jpg" reaches
            // sendImage, because the empty string and the null both fail the check below.
            Object pre_url = preview instanceof VideoPicUploadEntity ? ((VideoPicUploadEntity) preview).getPre_url() : preview;
            if (!(pre_url instanceof String) || TextUtils.isEmpty((String) pre_url)) {
                continue;
            }
            // The flag is read again for each item; with a null Intent or no such extra it is
            // false.
            boolean keepOriginal = this.data != null ? this.data.getBooleanExtra("keep_original", false) : false;
            nativeChatDetailActivity.sendImage((String) pre_url, true, keepOriginal);
        }
        return null;
    }

    @Override
    public void onPostExecute(Object result) {
        // The dialog closes even when no image was sent, and unlike uploadPreviews this step has
        // no patch hook.
        this.activity.dismissProgressDialog();
    }
}
