/*
 * Shows stored system messages in a paged ListView. Each time the fragment becomes visible,
 * setUserVisibleHint resets loadedCount and calls getPageInfo, which reads up to FETCH_LIMIT rows
 * on MaxThreadPoolExecutor and replaces the contents of messages. After that, each stop of
 * scrolling starts a LoadMoreTask that appends PAGE_SIZE more. The loading flag is set before a
 * read starts and cleared in its onPostExecute, and while it is set, scrolling cannot start
 * another read. The adapter and this class share the one messages list, so each change is followed
 * by notifyDataSetChanged. A notification-permission header is added to or removed from the list
 * on each visibility check.
 */
package com.cyrotec.app.mass.user.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.cyrotec.app.R;
import com.cyrotec.app.business.YmtComponentActivity;
import com.cyrotec.app.business.YmtComponentFragment;
import com.cyrotec.app.business.common.dao.SubPollingMsgDao;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.mass.user.activity.NewsCenterActivity;
import com.cyrotec.app.mass.user.adapter.NewsSystemAdapter;
import com.cyrotec.app.mass.user.listener.OnSystemNewsReadLinstener;
import com.cyrotec.app.push.entity.PollingMsg;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;
import com.cyrotec.app.ui.dialog.DialogHelper;
import com.cyrotec.app.ui.toast.ToastUtil;
import com.cyrotec.app.ui.view.CommonEmptyView;
import com.cyrotec.app.util.DisplayUtil;
import com.cyrotec.app.util.OSUtil;
import com.cyrotec.app.utils.MaxThreadPoolExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;

/**
 * @Description :系统消息列表页
 */
@PageID("sub_news_system")
@PageName("系统消息")
public class NewsSystemFragment extends YmtComponentFragment implements OnSystemNewsReadLinstener {
    /**
     * When this is set, each PatchProxy.proxy call below can return a replacement result, and its
     * method then returns without running its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Passed to the DAO by each LoadMoreTask and added to loadedCount when that task finishes.
     */
    private final static int PAGE_SIZE = 20;
    /**
     * Inflated once and kept across view recreation, so list state and header survive.
     */
    View contentView;
    ListView listView;
    CommonEmptyView emptyView;
    NewsSystemAdapter adapter;
    /**
     * Offset passed to the DAO. It is reset to 0 on visibility, becomes 50 after getPageInfo, then
     * grows to 70, 90 and so on with each LoadMoreTask, whatever number of rows actually came
     * back.
     */
    int loadedCount = 0;
    /**
     * The same list object is handed to the adapter, so it is changed in place with clear and
     * addAll and never reassigned.
     */
    List<PollingMsg> messages = new ArrayList<>();//已加载
    /**
     * Number of rows read by getPageInfo, and the step by which loadedCount then advances.
     */
    private final static int FETCH_LIMIT = 50;
    /**
     * Inflated by initHeaderView but added to listView only by setUserVisibleHint.
     */
    private View headerView;//通知权限开启提示header
    /**
     * Holds the last permission check; if that check throws, it is set to true.
     */
    private boolean notificationsEnabled;
    /**
     * Set to true by onEvent and cleared after each visible reload.
     */
    private boolean hasNewMsg = false;
    /**
     * Records whether headerView is currently attached to listView, so it is never added twice or
     * removed when absent.
     */
    private boolean headerShown;
    /**
     * True when a visible hint arrived before listView existed; onCreateView replays it.
     */
    private boolean pendingVisible;
    public NBSTraceUnit traceUnit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, 7586, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.cyrotec.app.mass.user.fragment.NewsSystemFragment", container);
        // The first call builds the view; later calls reuse contentView.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_news_system, container, false);
            initView(contentView);
            // Replays a visible hint that came before initView, now that listView is set.
            if (pendingVisible) {
                setUserVisibleHint(true);
            }
        } else {
            // A View can have only one parent, so it is detached from its old container before
            // being returned for reattachment.
            if (contentView.getParent() != null) {
                ViewGroup p = (ViewGroup) contentView.getParent();
                p.removeView(contentView);
            }
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.cyrotec.app.mass.user.fragment.NewsSystemFragment");
        return contentView;
    }

    private void initView(View contentView) {
        if (PatchProxy.proxy(new Object[]{contentView}, this, patchRedirect, false, 7587, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        listView = (ListView) contentView.findViewById(R.id.lv_news_system);
        emptyView = (CommonEmptyView) contentView.findViewById(R.id.empty_news_system);
        emptyView.setTitle("暂无消息");
        // The adapter shows the messages list itself, so later edits to that list appear after
        // notifyDataSetChanged.
        adapter = new NewsSystemAdapter(getAttachActivity(), messages);
        adapter.setReadListener(this);
        listView.setAdapter(adapter);
        listView.setSelection(0);
        //开启通知提示
        initHeaderView();
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (PatchProxy.proxy(new Object[]{view, new Integer(scrollState)}, this, patchRedirect, false, 7600, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Scroll stops during any load, whether initial or paged, start nothing new.
                if (loading) {
                    return;
                }
                switch (scrollState) {
                    case SCROLL_STATE_TOUCH_SCROLL://触屏滚动
                        break;
                    // Any stop of scrolling, at any position in the list, starts the next page.
                    case SCROLL_STATE_IDLE://停止滚动
                        loading = true;
                        loadMoreTask = new LoadMoreTask();
                        loadMoreTask.executeOnExecutor(MaxThreadPoolExecutor.EXECUTOR);
                        break;
                    case SCROLL_STATE_FLING://抛动
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * Reloads the list from the start: it shows the host's progress dialog, cancels any paged
     * load, then replaces messages with the first FETCH_LIMIT rows. Callers must reset loadedCount
     * first, as setUserVisibleHint does.
     */
    private void getPageInfo() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7588, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getAttachActivity() instanceof YmtComponentActivity) {
            ((YmtComponentActivity) getAttachActivity()).showProgressDialog();
        }
        // cancel(false) lets a running doInBackground finish, but AsyncTask then skips its
        // onPostExecute, so a stale page is not appended after the reload.
        if (loadMoreTask != null) {
            loadMoreTask.cancel(false);
        }
        // Blocks scroll-triggered loads until this reload's onPostExecute clears the flag.
        loading = true;
        new AsyncTask<Void, Void, Void>() {
            public static ChangeQuickRedirect patchRedirect;
            private List<PollingMsg> loadedMessages = new ArrayList<>();
            private List<PollingMsg> unreadMessages = new ArrayList<>();//未读消息

            @Override
            protected Void doInBackground(Void... rawresults) {
                ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/fragment/NewsSystemFragment$2", "AsyncTask");
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rawresults}, this, patchRedirect, false, 7601, new Class[]{Void[].class}, Void.class);
                if (proxyResult.isSupported) {
                    return (Void) proxyResult.result;
                }
                ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/fragment/NewsSystemFragment$2", "AsyncTask");
                // Runs on a worker thread; AsyncTask makes loadedMessages visible to onPostExecute
                // on the main thread.
                loadedMessages = new SubPollingMsgDao().getPagedMsgs(FETCH_LIMIT, loadedCount);

                //获取已加载消息中的未读消息
                for (int i = 0; i < loadedMessages.size(); i++) {
                    if(loadedMessages.get(i).getIsRead()==0){
                        unreadMessages.add(loadedMessages.get(i));
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                if (PatchProxy.proxy(new Object[]{result}, this, patchRedirect, false, 7602, new Class[]{Void.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onPostExecute(result);
                // The dismiss is guarded by the same host check as the show in getPageInfo.
                if (getAttachActivity() instanceof YmtComponentActivity) {
                    ((YmtComponentActivity) getAttachActivity()).dismissProgressDialog();
                }

                // Since setUserVisibleHint reset the offset, this makes it 0 + 50 = 50 for the
                // first paged load.
                loadedCount = loadedCount + FETCH_LIMIT;
                // Replaces earlier rows, including pages appended before this reload.
                messages.clear();
                messages.addAll(loadedMessages);
                adapter.notifyDataSetChanged();
                // The list is shown when rows were read; the empty view is shown otherwise.
                if (messages != null && messages.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    listView.postDelayed(new Runnable() {
                        public static ChangeQuickRedirect patchRedirect;

                        @Override
                        public void run() {
                            //无操作
                        }

                    }, 500);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
                // Clearing the flag lets the next scroll stop start a LoadMoreTask.
                loading = false;
            }
        }.executeOnExecutor(MaxThreadPoolExecutor.EXECUTOR);
    }

    /**
     * Read and written only in main-thread callbacks: scroll events, visibility changes and
     * onPostExecute.
     */
    boolean loading = false;
    /**
     * The most recently started paged load, kept so getPageInfo can cancel it.
     */
    LoadMoreTask loadMoreTask;
    /**
     * Reads the next PAGE_SIZE rows at the current offset and appends them. The String[] result is
     * always null and is not used.
     */
    class LoadMoreTask extends AsyncTask<Void, Void, String[]>{
        public static ChangeQuickRedirect patchRedirect;
        private List<PollingMsg> loadedMessages = new ArrayList<>();
        private List<PollingMsg> unreadMessages = new ArrayList<>();//未读消息

        @Override
        protected String[] doInBackground(Void... rawresults) {
            ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/fragment/NewsSystemFragment$LoadMoreTask", "AsyncTask");
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rawresults}, this, patchRedirect, false, 7606, new Class[]{Void[].class}, String[].class);
            if (proxyResult.isSupported) {
                return (String[]) proxyResult.result;
            }
            ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/fragment/NewsSystemFragment$LoadMoreTask", "AsyncTask");
            LogUtil.e("currentNumLoaded:" + loadedCount);
            // Reads loadedCount when this task runs; it advances only in onPostExecute, so a
            // second task started before that would read the same offset.
            loadedMessages = new SubPollingMsgDao().getPagedMsgs(PAGE_SIZE, loadedCount);
            //获取已加载消息中的未读消息
            for (int i = 0; i < loadedMessages.size(); i++) {
                if(loadedMessages.get(i).getIsRead()==0){
                    unreadMessages.add(loadedMessages.get(i));
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            if (PatchProxy.proxy(new Object[]{result}, this, patchRedirect, false, 7607, new Class[]{String[].class}, Void.TYPE).isSupported) {
                return;
            }
            super.onPostExecute(result);
            // For example, an offset of 50 becomes 70, even if fewer than 20 rows were returned.
            loadedCount = loadedCount + PAGE_SIZE;
            // Appends the page, unlike getPageInfo, which replaces the list.
            messages.addAll(loadedMessages);
            adapter.notifyDataSetChanged();
            loading = false;
            if (loadedMessages != null && loadedMessages.size() > 0) {
                listView.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void run() {
                        //无操作
                    }
                }, 500);
            }
        }
    }

    public void setHasNewMsg(boolean hasNewMsg) {
        this.hasNewMsg = hasNewMsg;
    }

    /**
     * Called through the event binder on the thread that emits the event; it only sets the flag.
     */
    public void onEvent(String notify) {
        if (PatchProxy.proxy(new Object[]{notify}, this, patchRedirect, false, 7589, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        setHasNewMsg(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 7590, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
        // Any later call that finds listView set, or that reports not visible, clears the pending
        // state.
        pendingVisible = isVisibleToUser && listView == null;
        if (pendingVisible) {
            return;
        }
        // The header and the list data are refreshed only when the fragment becomes visible;
        // hiding it changes nothing.
        if (isVisibleToUser) {
            try {
                notificationsEnabled = OSUtil.getInstance().isNotificationEnabled();
            } catch (Exception e) {
                //异常时直接以通知栏已开启处理
                LocalLog.log(e,"com/ymt360/app/mass/user/fragment/NewsSystemFragment");
                notificationsEnabled = true;
            }
            if (notificationsEnabled) {
                // The tip header is removed only when it is shown, and added only when it is not.
                if (headerShown) {
                    if (headerView != null) {
                        listView.removeHeaderView(headerView);
                        headerShown = false;
                    }
                }
            } else {
                if (!headerShown) {
                    if (headerView != null) {
                        listView.addHeaderView(headerView);
                        headerShown = true;
                    }
                }
            }
            // Each time the fragment becomes visible, the list starts again from offset 0, and
            // previously appended pages are dropped.
            loadedCount = 0;
            getPageInfo();
            setHasNewMsg(false);
        }
    }

    @Override
    public void onRead() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7591, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getAttachActivity() != null && getAttachActivity() instanceof NewsCenterActivity) {
            ((NewsCenterActivity) getAttachActivity()).getSystemUnreadNews();
        }
    }

    /**
     * Shows a dialog and runs markNonInteractionRead on the executor. When that finishes, it sets
     * isRead to 1 on every loaded row in memory and then notifies the adapter and the host
     * activity.
     */
    public void setMessageAllRead() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7592, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DialogHelper.showProgressDialogWithoutMessage(getAttachActivity());
        try {
            new AsyncTask<Void, Void, Void>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                protected Void doInBackground(Void... rawresults) {
                    ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/fragment/NewsSystemFragment$3", "AsyncTask");
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rawresults}, this, patchRedirect, false, 7603, new Class[]{Void[].class}, Void.class);
                    if (proxyResult.isSupported) {
                        return (Void) proxyResult.result;
                    }
                    ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/fragment/NewsSystemFragment$3", "AsyncTask");
                    new SubPollingMsgDao().markNonInteractionRead();
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, patchRedirect, false, 7604, new Class[]{Void.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onPostExecute(result);
                    // Closes every open dialog, including the one opened above.
                    DialogHelper.dismissAllDialogs();
                    ToastUtil.show("已全部设置为已读");
                    if (messages != null && messages.size() > 0) {
                        // Marks every loaded row as read in memory, without checking what the DAO
                        // call changed.
                        for (PollingMsg pollingMsg : messages) {
                            pollingMsg.setIsRead(1);
                        }
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }

                    if (getAttachActivity() != null && getAttachActivity() instanceof NewsCenterActivity) {
                        ((NewsCenterActivity) getAttachActivity()).getSystemUnreadNews();
                    }
                }
            }.executeOnExecutor(MaxThreadPoolExecutor.EXECUTOR);
        } catch (RejectedExecutionException e) {
            LocalLog.log(e,"com/ymt360/app/mass/user/fragment/NewsSystemFragment");
        }
    }

    //开启通知提示
    private void initHeaderView() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7593, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The header is built once and reused on later calls.
        if (headerView == null) {
            headerView = LayoutInflater.from(getAttachActivity()).inflate(R.layout.view_notification_permission_header, null);
            ImageView imageView = (ImageView) headerView.findViewById(R.id.iv_notification_permission);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // The width is the screen width minus the side margins; the height is width * 166 /
            // 680 in integer arithmetic, so a width of 1000 gives 244.
            lp.width = DisplayUtil.getScreenWidth() - getResources().getDimensionPixelSize(R.dimen.notification_header_side_margins);
            lp.height = lp.width * 166 / 680;
            // The left and right margins use one dimension, the top uses another, and the bottom
            // margin is 0.
            lp.setMargins(getResources().getDimensionPixelSize(R.dimen.permission_popup_content_text_size), getResources().getDimensionPixelSize(R.dimen.normal_dialog_top_image_radius), getResources().getDimensionPixelSize(R.dimen.permission_popup_content_text_size), 0);
            imageView.setLayoutParams(lp);
            headerView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 7605, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // This enter call is paired with the onClickEventExit call at the end of this
                    // method.
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    LocalLog.log(v, "com/cyrotec/app/mass/user/fragment/NewsSystemFragment$4");
                    // Exceptions from opening the settings are logged instead of reaching the
                    // click handler's caller.
                    try {
                        OSUtil.getInstance().openNotificationSettings(getContext());
                    } catch (Exception e) {
                        LocalLog.log(e,"com/cyrotec/app/mass/user/fragment/NewsSystemFragment$4");
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 7597, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Tracing starts before super.onCreate, so the super call is included in the trace.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7596, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), this.isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7595, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.cyrotec.app.mass.user.fragment.NewsSystemFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd("com.cyrotec.app.mass.user.fragment.NewsSystemFragment");
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7594, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.cyrotec.app.mass.user.fragment.NewsSystemFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.cyrotec.app.mass.user.fragment.NewsSystemFragment");
    }
}
