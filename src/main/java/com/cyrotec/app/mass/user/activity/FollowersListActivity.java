/*
 * Shows, without any network call, the customers listed in a NewsInteractEntity that the caller
 * places in the launching Intent. getIntent2Me serializes the entity into the extras under
 * EXTRA_NEWS_INTERACT, and onCreate reads it back. initView then either finishes the screen when
 * there are no customers, or builds a RecyclerView whose FollowerListAdapter gets the entity's
 * icon, desc and customers. The lifecycle overrides add instrumentation calls around the
 * superclass calls, and each method first offers its call to PatchProxy, returning early when the
 * result is supported.
 */
package com.cyrotec.app.mass.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.cyrotec.app.mass.user.R;
import com.cyrotec.app.mass.user.UserAuthActivity;
import com.cyrotec.app.mass.user.adapter.FollowerListAdapter;
import com.cyrotec.app.mass.user.apiEntity.NewsInteractEntity;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;

import java.util.Date;

@PageName("关注我的人")
@PageID("page_follower_list")
public class FollowersListActivity extends UserAuthActivity {
    public static ChangeQuickRedirect patchRedirect;
    public NBSTraceUnit traceUnit;
    NewsInteractEntity newsInteract;
    RecyclerView recyclerView;
    FollowerListAdapter adapter;
    /**
     * Extras key written by getIntent2Me and read back in onCreate.
     */
    public static String EXTRA_NEWS_INTERACT = "news_interact";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 6418, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }

        NBSTraceEngine.startTracing(this.getClass().getName());

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follower_list);
        // Must be read before initView, which depends on it, and is expected to be an entity
        // placed by getIntent2Me.
        newsInteract = (NewsInteractEntity) getIntent().getSerializableExtra(EXTRA_NEWS_INTERACT);
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6419, new Class[0], void.class).isSupported) {
            return;
        }
        // A null or empty customer list leaves nothing to show, so the screen closes before any
        // RecyclerView setup.
        if (newsInteract.customers == null || newsInteract.customers.size() == 0) {
            finish();
            return;
        }

        // The title shows the count; for example, 3 customers give "3人关注".
        setTitleText(newsInteract.customers.size() + "人关注");
        recyclerView = (RecyclerView) findViewById(R.id.rv_followers);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter receives the same layout manager that the RecyclerView uses, plus the
        // entity's icon and desc for its rows.
        adapter = new FollowerListAdapter(this, linearLayoutManager, newsInteract.icon, newsInteract.desc);
        recyclerView.setAdapter(adapter);
        // The rows are handed over after setAdapter, so the adapter is already attached when it
        // gets them.
        adapter.setDataList(newsInteract.customers);
        Date currentDate = new Date();
    }

    public static Intent getIntent2Me(NewsInteractEntity newsInteract) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{newsInteract}, null, patchRedirect, true, 6420,
                new Class[]{NewsInteractEntity.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = newIntent(FollowersListActivity.class);
        Bundle bundle = new Bundle();
        // The entity travels as a Serializable inside a Bundle, matching the getSerializableExtra
        // read in onCreate.
        bundle.putSerializable(EXTRA_NEWS_INTERACT, newsInteract);
        intent.putExtras(bundle);
        return intent;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, patchRedirect, false, 6422,
                new Class[]{int.class, KeyEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Reports the key to instrumentation before the default handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6421, new Class[0], void.class).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6423, new Class[0], void.class).isSupported) {
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6424, new Class[0], void.class).isSupported) {
            return;
        }
        // Unlike onStart, no end instrumentation call follows the superclass call here.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6425, new Class[0], void.class).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

}
