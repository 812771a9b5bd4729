/*
 * Shows the paged list of customers who follow the current user: it loads pages from UserInfoApi
 * and appends more as the list is scrolled to its end. onCreate builds the views in getPageInfo,
 * then calls loadData for page 0. loadData sends a FollowMeListRequest, and its
 * FollowMeListCallback passes a good answer to handleResponse, which fills followCustomers,
 * advances page and decides hasMore. The fields loading, refreshPending, page, hasMore and
 * lastVisibleItem are shared by the activity and its nested classes, each of which holds a
 * reference to the activity. Every method first offers its call to PatchProxy and returns early
 * when the result is supported.
 */
package com.cyrotec.app.mass.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.internet.api.DataResponse;
import com.cyrotec.app.internet.api.IAPICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.mass.user.R;
import com.cyrotec.app.mass.user.UserAuthActivity;
import com.cyrotec.app.mass.user.adapter.FollowMeListAdapter;
import com.cyrotec.app.mass.user.api.UserInfoApi;
import com.cyrotec.app.mass.user.apiEntity.FollowCustomerInfoEntity;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.ui.toast.ToastUtil;
import com.cyrotec.app.ui.view.AutoLoadMoreListView;
import com.cyrotec.app.ui.view.PullToRefreshLayoutWithHeaderView;
import com.cyrotec.app.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

@PageName("关注我的人列表页")
@PageID("page_follow_me")
public class FollowMeListActivity extends UserAuthActivity implements PullToRefreshLayoutWithHeaderView.OnRefreshListener {
    /**
     * Passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect patchRedirect;
    public NBSTraceUnit traceUnit;
    public PullToRefreshLayoutWithHeaderView refreshLayout;
    public AutoLoadMoreListView listView;
    public FollowMeListAdapter adapter;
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
     * Next page number to request: 0 until the first answer is accepted, then raised by one per
     * accepted answer, and set back to 0 by onRefresh.
     */
    int page = 0;
    /**
     * Page length sent with each request and compared with the size of each answer, where a full
     * page means more rows may follow.
     */
    int pageSize = 20;
    /**
     * Position just past the last visible row (first visible plus visible count), written by
     * onScroll and read when scrolling stops.
     */
    int lastVisibleItem;
    /**
     * Turns false once an answer has fewer than pageSize rows, which stops scroll loads until
     * onRefresh sets it back to true.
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

        // getPageInfo must run first, because loadData reads refreshLayout and posts to the
        // handler created there, and handleResponse uses listView and adapter.
        getPageInfo();
        // The first load replaces the list rather than appending, and page is still 0 here.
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
        // The adapter is given followCustomers itself, so handleResponse edits that list in place
        // and then calls notifyDataSetChanged.
        adapter = new FollowMeListAdapter(followCustomers, this);
        TextView emptyText = (TextView) this.findViewById(R.id.tv_empty);
        emptyText.setText(Html.fromHtml("暂无关注你的人"));

        listView.setEmptyView(emptyText);
        listView.setFastScrollEnabled(false);
        listView.setVerticalScrollBarEnabled(false);

        listView.setAdapter(adapter);

        listView.setOnScrollListener(new LoadMoreScrollListener(this));

        listView.setOnItemClickListener(new FollowerItemClickListener(this));

        setTitleText("我的粉丝");
        // The Handler is bound to the thread running onCreate, so the delayed
        // StopRefreshingRunnable runs on that thread.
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
        // Only one fetch runs at a time, and a call made while loading is dropped, not queued;
        // onRefresh queues through refreshPending instead.
        if (loading) {
            return;
        }

        // A network type of 0 is treated as no connection, but the check applies only once
        // refreshLayout exists.
        if (NetUtil.getNetworkType(this) == 0 && refreshLayout != null) {
            ToastUtil.show((CharSequence) "当前无网络链接请检查");

            loading = false;
            // The spinner is stopped after 500 ms, and StopRefreshingRunnable clears it only if it
            // is still showing.
            handler.postDelayed(new StopRefreshingRunnable(this), 500);
            return;
        }

        // Set before the fetch so that any scroll or refresh before the answer sees it;
        // FollowMeListCallback clears it on both the good path and the error path.
        loading = true;

        // The request is built from the page field, not from offset; for example, after two
        // accepted pages it asks for page 2 with limit 20.
        api.fetch(new UserInfoApi.FollowMeListRequest(page, limit), new FollowMeListCallback(this, append));
    }

    final void handleResponse(IAPIResponse apiResponse, boolean append) {
        if (PatchProxy.proxy(new Object[]{apiResponse, new Byte(append ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 6405,
                new Class[]{IAPIResponse.class, boolean.class}, void.class).isSupported) {
            return;
        }
        UserInfoApi.FollowMeListResponse response = (UserInfoApi.FollowMeListResponse) apiResponse;

        // Cleared before the pending check, so the onRefresh call below runs at once instead of
        // being deferred again.
        loading = false;

        // A refresh asked for during this fetch wins: the rows of this answer are dropped and a
        // new page-0 load starts.
        if (refreshPending) {
            refreshPending = false;
            onRefresh();
            return;
        }

        // The list is replaced for a non-append load, and page == 0 also clears it, so a load of
        // page 0 always starts from an empty list.
        if (!append || page == 0) {
            followCustomers.clear();
        }

        followCustomers.addAll(response.result);

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // page advances only after an accepted answer, so a failed fetch asks for the same page
        // again.
        page += 1;

        // For example, 20 rows keep hasMore and load-more on, while 7 rows turn both off until the
        // next refresh.
        hasMore = (response.result.size() == pageSize);
        listView.setLoadMoreEnable(response.result.size() == pageSize);
        refreshLayout.setRefreshing(false);

    }

    @Override
    public void onRefresh() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6406, new Class[0], void.class).isSupported) {
            return;
        }
        // While a fetch runs, the refresh is only recorded: a good answer replays it in
        // handleResponse, and an error answer clears it without refreshing.
        if (loading) {
            refreshPending = true;
            return;
        }
        // Resetting page and hasMore makes the next request start from the first page and lets
        // later scroll loads run again.
        page = 0;
        hasMore = true;
        loadData(0, pageSize, false);
    }


    /**
     * Builds an Intent for this screen through newIntent; it carries no extras because the list
     * comes from the server.
     */
    public static Intent getIntent2Me() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 6407, new Class[0], Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = newIntent(FollowMeListActivity.class);
        return intent;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, patchRedirect, false, 6409,
                new Class[]{int.class, KeyEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Reports the key to instrumentation before the default handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6408, new Class[0], void.class).isSupported) {
            return;
        }
        // The instrumentation begin and end calls bracket the superclass call.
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

    private static class LoadMoreScrollListener implements AbsListView.OnScrollListener {
        public static ChangeQuickRedirect patchRedirect;
        final FollowMeListActivity activity;

        LoadMoreScrollListener(FollowMeListActivity followMeListActivity) {
            this.activity = followMeListActivity;
        }

        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            // Loads only when scrolling is idle (state 0), nothing is loading, the adapter has
            // rows, hasMore is true and lastVisibleItem has reached adapter count + 1; for
            // example, 20 rows with first visible 15 and 6 visible gives 21, which passes.
            if (PatchProxy.proxy(new Object[]{absListView, new Integer(scrollState)}, this, patchRedirect, false, 6413, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE).isSupported || this.activity.loading || scrollState != 0 || this.activity.adapter == null || this.activity.adapter.getCount() <= 0 || this.activity.lastVisibleItem < this.activity.adapter.getCount() + 1 || !this.activity.hasMore) {
                return;
            }
            // append is true here, and loadData ignores the page argument and reads page itself.
            this.activity.loadData(this.activity.page, this.activity.pageSize, true);
        }

        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (PatchProxy.proxy(new Object[]{absListView, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, patchRedirect, false, 6414, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            this.activity.lastVisibleItem = firstVisibleItem + visibleItemCount;
        }
    }

    private static class FollowerItemClickListener implements AdapterView.OnItemClickListener {
        public static ChangeQuickRedirect patchRedirect;
        final FollowMeListActivity activity;

        FollowerItemClickListener(FollowMeListActivity followMeListActivity) {
            this.activity = followMeListActivity;
        }

        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            if (PatchProxy.proxy(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, patchRedirect, false, 6415, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            NBSActionInstrumentation.onItemClickEnter(view, position, this);
            // Positions at or past followCustomers.size() are ignored, and the exit call still
            // runs so that enter and exit stay paired.
            if (position >= this.activity.followCustomers.size()) {
                NBSActionInstrumentation.onItemClickExit();
                return;
            }
            StatServiceUtil.trackEvent("click_follow_list_item", "", "");//点击关注我的人
            // Opens the follower's user card by client_customer_id, passing the current page name.
            PluginWorkHelper.openUserCardWithExtra(this.activity.followCustomers.get(position).client_customer_id, BaseYMTApp.getApp().getCurrentPageName(), "");
            NBSActionInstrumentation.onItemClickExit();
        }
    }

    private static class StopRefreshingRunnable implements Runnable {
        public static ChangeQuickRedirect patchRedirect;
        final FollowMeListActivity activity;

        StopRefreshingRunnable(FollowMeListActivity followMeListActivity) {
            this.activity = followMeListActivity;
        }

        public void run() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6416, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Checks first, so a spinner that has already stopped is left alone.
            if (this.activity.refreshLayout.isRefreshing()) {
                this.activity.refreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Carries the append flag of the request it was made for into handleResponse.
     */
    private static class FollowMeListCallback implements IAPICallback<UserInfoApi.FollowMeListResponse> {
        public static ChangeQuickRedirect patchRedirect;
        final FollowMeListActivity activity;
        final boolean append;

        FollowMeListCallback(FollowMeListActivity followMeListActivity, boolean append) {
            this.activity = followMeListActivity;
            this.append = append;
        }

        /**
         * Left empty, because all handling happens in completedResponse.
         */
        public void receivedResponse(IAPIRequest iAPIRequest, DataResponse dataResponse) {
        }

        public void completedResponse(IAPIRequest iAPIRequest, DataResponse dataResponse) {
            UserInfoApi.FollowMeListResponse followMeListResponse;
            // Answers to any other request type are ignored.
            if (PatchProxy.proxy(new Object[]{iAPIRequest, dataResponse}, this, patchRedirect, false, 6417, new Class[]{IAPIRequest.class, DataResponse.class}, Void.TYPE).isSupported || !(iAPIRequest instanceof UserInfoApi.FollowMeListRequest)) {
                return;
            }
            // A missing response, missing data or a status error ends the fetch without touching
            // the list, page or hasMore.
            if (dataResponse == null || (followMeListResponse = (UserInfoApi.FollowMeListResponse) dataResponse.responseData) == null || followMeListResponse.isStatusError()) {
                // the request is over, so a refresh or the next scroll may ask again
                this.activity.loading = false;
                this.activity.refreshPending = false;
                this.activity.refreshLayout.setRefreshing(false);
                return;
            }
            this.activity.handleResponse(followMeListResponse, this.append);
            // The title takes the server's total even when a pending refresh made handleResponse
            // drop this answer's rows.
            this.activity.setTitleText("我的粉丝(" + followMeListResponse.total + ")");
        }
    }
}
