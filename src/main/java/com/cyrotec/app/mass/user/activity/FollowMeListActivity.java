package com.cyrotec.app.mass.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.mass.user.R;
import com.cyrotec.app.mass.user.UserAuthActivity;
import com.cyrotec.app.mass.user.adapter.FollowMeListAdapter;
import com.cyrotec.app.mass.user.api.UserInfoApi;
import com.cyrotec.app.mass.user.apiEntity.FollowCustomerInfoEntity;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.ui.toast.ToastUtil;
import com.cyrotec.app.ui.view.AutoLoadMoreListView;
import com.cyrotec.app.ui.view.PullToRefreshLayoutWithHeaderView;
import com.cyrotec.app.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the users who follow the current user. The server returns pages, and the screen supports
 * pull-to-refresh and load-more on scroll.
 */
@PageName("关注我的人列表页")
@PageID("page_follow_me")
public class FollowMeListActivity extends UserAuthActivity implements PullToRefreshLayoutWithHeaderView.OnRefreshListener {
    /**
     * Robust hot-patch hook. When a patch is installed for a method, that method's PatchProxy
     * check runs the patch and returns before the original body.
     */
    public static ChangeQuickRedirect patchRedirect;
    public NBSTraceUnit traceUnit;
    public PullToRefreshLayoutWithHeaderView refreshLayout;
    public AutoLoadMoreListView listView;
    public FollowMeListAdapter adapter;
    /**
     * Handed to the adapter at construction. handleResponse only changes this list in place
     * (clear/addAll) and then notifies the adapter.
     */
    List<FollowCustomerInfoEntity> followCustomers = new ArrayList<FollowCustomerInfoEntity>();
    /**
     * Set just before a fetch and cleared when its answer arrives. While it is true, loadData and
     * scroll-triggered loads do nothing.
     */
    boolean loading = false;
    /**
     * Set when a refresh is asked for while a fetch is running; the refresh runs when that answer arrives.
     */
    boolean refreshPending = false;
    /**
     * Next page to request; 0 is the first page. It goes up by one after each handled response.
     */
    int page = 0;
    int pageSize = 20;
    /**
     * Position just past the last visible row, written by the scroll listener.
     */
    int lastVisibleItem;
    /**
     * Becomes false once a page returns fewer than pageSize items.
     */
    boolean hasMore = true;
    private Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 6402, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }

        NBSTraceEngine.startTracing(this.getClass().getName());

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_me_list);

        // Views, adapter and handler must exist before the first load. handleResponse uses
        // listView and refreshLayout, and the offline path posts to handler.
        getPageInfo();
        // The first load requests page 0 and replaces the list.
        loadData(0, pageSize, false);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void getPageInfo() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6403, new Class[0], void.class).isSupported) {
            return;
        }
        refreshLayout = (PullToRefreshLayoutWithHeaderView) findViewById(R.id.pull_to_refresh_view);
        refreshLayout.setOnRefreshListener(this);
        listView = (AutoLoadMoreListView) findViewById(R.id.listview);
        adapter = new FollowMeListAdapter(followCustomers, this);
        TextView emptyText = (TextView) this.findViewById(R.id.tv_empty);
        emptyText.setText(Html.fromHtml("暂无关注你的人"));

        listView.setEmptyView(emptyText);
        listView.setFastScrollEnabled(false);
        listView.setVerticalScrollBarEnabled(false);

        listView.setAdapter(adapter);

        listView.setOnScrollListener(new FollowMeListActivity$1(this));

        listView.setOnItemClickListener(new FollowMeListActivity$2(this));

        setTitleText("我的粉丝");
        handler = new Handler();
    }

    /**
     * 获取关注我的人列表
     *
     * @param offset 未使用，请求按当前页码发出
     * @param limit  每页条数
     * @param append 是否为增量获取
     */
    final void loadData(int offset, int limit, final boolean append) {
        if (PatchProxy.proxy(new Object[]{new Integer(offset), new Integer(limit), new Byte(append ? (byte) 1 : (byte) 0)}, this, patchRedirect,
                false, 6404, new Class[]{int.class, int.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // A request is already running, so this call is dropped rather than queued.
        if (loading) {
            return;
        }

        // When NetUtil reports network type 0, no request is sent and the user is asked to check
        // the connection.
        if (NetUtil.getNetworkType(this) == 0 && refreshLayout != null) {
            ToastUtil.show((CharSequence) "当前无网络链接请检查");

            loading = false;
            // Stops a pull-to-refresh spinner 500 ms later, so a refresh started offline does not
            // keep spinning.
            handler.postDelayed(new FollowMeListActivity$3(this), 500);
            return;
        }

        loading = true;

        // The request is built from the page field, not from offset. limit is the page size.
        api.fetch(new UserInfoApi.FollowMeListRequest(page, limit), new FollowMeListActivity$4(this, append));
    }

    final void handleResponse(IAPIResponse apiResponse, boolean append) {
        if (PatchProxy.proxy(new Object[]{apiResponse, new Byte(append ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 6405,
                new Class[]{IAPIResponse.class, boolean.class}, void.class).isSupported) {
            return;
        }
        UserInfoApi.FollowMeListResponse response = (UserInfoApi.FollowMeListResponse) apiResponse;

        loading = false;

        if (refreshPending) {
            refreshPending = false;
            page = 0;
            hasMore = true;
            loadData(0, pageSize, false);
            return;
        }

        // On a refresh or on page 0 the list is replaced; otherwise the new rows are appended.
        // onRefresh resets page to 0, so the next response always clears the list first.
        if (!append || page == 0) {
            followCustomers.clear();
        }

        followCustomers.addAll(response.result);

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        page += 1;

        // A full page means more may follow. With pageSize 20, 20 results keep load-more on and 7
        // turn it off. A total that is an exact multiple of 20 costs one extra empty request.
        hasMore = (response.result.size() == pageSize);
        listView.setLoadMoreEnable(response.result.size() == pageSize);
        refreshLayout.setRefreshing(false);

    }

    @Override
    public void onRefresh() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6406, new Class[0], void.class).isSupported) {
            return;
        }
        if (loading) {
            refreshPending = true;
            return;
        }
        // Paging is reset before loading so the next response replaces the old rows.
        page = 0;
        hasMore = true;
        loadData(0, pageSize, false);
    }


    /**
     * Intent that opens this screen; it needs no extras.
     */
    public static Intent getIntent2Me() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 6407, new Class[0], Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = newIntent(FollowMeListActivity.class);
        return intent;
    }

    /**
     * The lifecycle and key overrides below only wrap the super call with performance
     * instrumentation.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, patchRedirect, false, 6409,
                new Class[]{int.class, KeyEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6408, new Class[0], void.class).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6410, new Class[0], void.class).isSupported) {
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6411, new Class[0], void.class).isSupported) {
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6412, new Class[0], void.class).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

}
