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

import com.cyrotec.app.business.YmtComponentActivity;
import com.cyrotec.app.internet.ymtinternal.network.NetworkRequest;
import com.cyrotec.app.internet.ymtinternal.network.OkHttpClientManager;
import com.cyrotec.app.mass.tools.fragment.CrashListFragment;
import com.cyrotec.app.persistence.BaseAppPreferences;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.util.JsonHelper;

import java.nio.charset.StandardCharsets;

/**
 * Debug screen that lists the crashes saved on this device (CrashListFragment). Its buttons set
 * the gray mark (CrashListActivity$1) and upload the listed crashes, whose 200 answer reads the
 * list again (CrashListActivity$2).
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
                .setPositiveButton("确定", new CrashListActivity$1(this, text))
                .setNegativeButton("取消", null).show();
    }

    /** Posts the listed crash records (JSON) to the server. */
    void uploadCrashList() {
        NetworkRequest request = new NetworkRequest(NetworkRequest.TYPE_POST, null);
        request.url = UPLOAD_PATH;
        request.contentType = "application/json; charset=utf-8";
        request.body = JsonHelper.toJson(fragment.getCrashList()).getBytes(StandardCharsets.UTF_8);
        OkHttpClientManager manager = OkHttpClientManager.getInstance();
        manager.getClient().newCall(manager.buildRequest(request)).enqueue(new CrashListActivity$2(this));
    }

    /** Reads the saved crashes again. */
    public void refreshCrashList() {
        if (fragment != null) {
            fragment.loadCrashData(true, false);
        }
    }
}
