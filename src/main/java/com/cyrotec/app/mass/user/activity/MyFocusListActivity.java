/*
 * Hosts one MyPhoneBookContactsListFragment under the tag my_focus in fragment_container. onCreate
 * looks the tag up first and adds a new fragment only when none of that type was restored, then
 * posts a visible hint to whichever instance it kept. onActivityResult forwards every result to
 * the fragment with that tag. Each method except onActivityResult first offers the call to
 * PatchProxy and stops when a patch handles it, and the lifecycle methods report to NBS
 * instrumentation alongside the super call.
 */
package com.cyrotec.app.mass.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.cyrotec.app.mass.user.UserAuthActivity;
import com.cyrotec.app.mass.user.fragment.MyPhoneBookContactsListFragment;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;

/**
 * 我的关注列表页
 */
@PageName("我的关注列表页面")
@PageID("page_my_follow_list")
public class MyFocusListActivity extends UserAuthActivity {

    /**
     * Every PatchProxy.proxy call here receives this field; a supported result ends the method
     * before its body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private FrameLayout fragmentContainer;//容器framelayout
    public NBSTraceUnit nbsTraceUnit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6435, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_focus_list);
        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);
        // The transaction is committed even when nothing is added to it, which happens when a
        // restored fragment is reused.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // After recreation the fragment manager brings the fragment back under its tag, so looking
        // it up first keeps a second copy from being stacked in the container.
        Fragment restored = getSupportFragmentManager().findFragmentByTag("my_focus");
        // A missing tag and a fragment of another type both lead to a fresh instance.
        MyPhoneBookContactsListFragment list = restored instanceof MyPhoneBookContactsListFragment
                ? (MyPhoneBookContactsListFragment) restored : new MyPhoneBookContactsListFragment();
        // This identity check is true only for the fresh instance, which is the only case that
        // needs an add.
        if (list != restored) {
            ft.add(R.id.fragment_container, list, "my_focus");
        }
        ft.commit();
        // no pager tells the list it is shown, so it is told here and syncs as on entering the page
        getWindow().getDecorView().post(() -> list.setUserVisibleHint(true));
        setTitleText("我的关注");
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The super call runs before forwarding, and the list gets the same request code, result
        // code and Intent.
        super.onActivityResult(requestCode, resultCode, data);
        // the list's sign-in is started from this screen; the list waits for its answer (1215)
        Fragment list = getSupportFragmentManager().findFragmentByTag("my_focus");
        // This is null when no fragment holds the tag, in which case only the super call sees the
        // result.
        if (list != null) {
            list.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 6437,
                new Class[]{int.class, KeyEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Key presses are reported to the monitoring agent before default handling decides the
        // return value.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6436, new Class[0], void.class).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6440, new Class[0], void.class).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6438, new Class[0], void.class).isSupported) {
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6439, new Class[0], void.class).isSupported) {
            return;
        }
        // The state monitor learns of the stop before the super call, as onStart does for the
        // start.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
