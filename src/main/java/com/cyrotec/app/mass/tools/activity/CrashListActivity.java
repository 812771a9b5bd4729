package com.cyrotec.app.mass.tools.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.cyrotec.app.business.YmtComponentActivity;
import com.cyrotec.app.mass.tools.fragment.CrashListFragment;
import com.cyrotec.app.stat.annotation.PageName;

/**
 * Debug screen that lists the crashes saved on this device (CrashListFragment).
 */
@PageName("闪退列表")
public class CrashListActivity extends YmtComponentActivity {
    private static final int CONTAINER_ID = 0x0c7a5401;
    private CrashListFragment fragment;

    public static Intent getIntent2Me(Context context) {
        return new Intent(context, CrashListActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER_ID);
        setContentView(container);
        // Type 1: the crash records the app saves (FilePersistenceManager.crashDirType1).
        fragment = CrashListFragment.newInstance(1);
        getSupportFragmentManager().beginTransaction().replace(CONTAINER_ID, fragment).commitNow();
        // The fragment loads when it is shown, as a pager tab would tell it.
        fragment.refresh();
    }

    public void refreshCrashList() {
        if (fragment != null) {
            fragment.refresh();
        }
    }
}
