package com.cyrotec.app.mass.tools.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.content.DialogInterface;

import com.cyrotec.app.business.YmtComponentActivity;
import com.cyrotec.app.internet.ymtinternal.network.NetworkRequest;
import com.cyrotec.app.internet.ymtinternal.network.OkHttpClientManager;
import com.cyrotec.app.mass.tools.fragment.CrashListFragment;
import com.cyrotec.app.persistence.BaseAppPreferences;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.util.JsonHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.api.APIManager;

import java.nio.charset.StandardCharsets;
import java.io.IOException;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Debug screen that lists the crashes saved on this device (CrashListFragment). Its buttons set
 * the gray mark (GrayMarkConfirmListener) and upload the listed crashes, whose 200 answer reads the
 * list again (CrashListResponseCallback).
 */
@PageName("闪退列表")
public class CrashListActivity extends YmtComponentActivity {
    private static final int CONTAINER_ID = 0x0c7a5401;
    /** The path of the app's crash upload (CrashFixController.UploadCrashRequest's). */
    static final String UPLOAD_PATH = "sys/android_crash";
    private CrashListFragment fragment;

    public static Intent getIntent2Me(Context context) {
        return new Intent(context, CrashListActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(button("灰度标记", v -> showGrayMarkDialog()));
        page.addView(button("上传", v -> uploadCrashList()));
        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER_ID);
        page.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(page);
        // Type 1: the crash records the app saves (FilePersistenceManager.crashDirType1).
        fragment = CrashListFragment.newInstance(1);
        getSupportFragmentManager().beginTransaction().replace(CONTAINER_ID, fragment).commitNow();
        // The fragment loads when it is shown, as a pager tab would tell it.
        fragment.refresh();
    }

    private Button button(String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    /** A field with the saved mark; OK sets what it holds as the gray mark. */
    void showGrayMarkDialog() {
        EditText text = new EditText(this);
        text.setText(BaseAppPreferences.getInstance().preferences.getString("grayMark", ""));
        new AlertDialog.Builder(this).setTitle("灰度标记").setView(text)
                .setPositiveButton("确定", new GrayMarkConfirmListener(this, text))
                .setNegativeButton("取消", null).show();
    }

    /** Posts the listed crash records (JSON) to the server. */
    void uploadCrashList() {
        NetworkRequest request = new NetworkRequest(NetworkRequest.TYPE_POST, null);
        request.url = UPLOAD_PATH;
        request.contentType = "application/json; charset=utf-8";
        request.body = JsonHelper.toJson(fragment.getCrashList()).getBytes(StandardCharsets.UTF_8);
        OkHttpClientManager manager = OkHttpClientManager.getInstance();
        manager.getClient().newCall(manager.buildRequest(request)).enqueue(new CrashListResponseCallback(this));
    }

    /** Reads the saved crashes again. */
    public void refreshCrashList() {
        if (fragment != null) {
            fragment.loadCrashData(true, false);
        }
    }

    /**
     * Dialog button handler. It takes the text typed into the field as the gray mark.
     */
    private static class GrayMarkConfirmListener implements DialogInterface.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final CrashListActivity activity;
        final EditText text;

        GrayMarkConfirmListener(CrashListActivity activity, EditText text) {
            this.activity = activity;
            this.text = text;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 5161,
                    new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                return;
            }
            // Trimmed, so a blank field stores an empty mark.
            String result = text.getText().toString().trim();
            // Applied to the API manager right away and also saved under "grayMark". apply() writes in
            // the background.
            APIManager.getInstance().setGrayMark(result);
            BaseAppPreferences.getInstance().preferences.edit().putString("grayMark", result).apply();
        }
    }

    /**
     * OkHttp callback. Only an HTTP 200 refreshes the crash list; failures and other codes are
     * ignored.
     */
    private static class CrashListResponseCallback implements Callback {
        public static ChangeQuickRedirect changeQuickRedirect;
        final CrashListActivity activity;

        CrashListResponseCallback(CrashListActivity activity) {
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
}
