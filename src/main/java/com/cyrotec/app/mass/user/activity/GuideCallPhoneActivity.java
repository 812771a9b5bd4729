/*
 * Shows a phone book user list that grows one page at a time. initViews binds the list view to an
 * adapter over phoneBookUsers and registers the activity as its load-more listener. Each
 * onLoadMore requests PAGE_SIZE entries from offset loadedCount. CallGuideListCallback then
 * appends the page, advances loadedCount, hands call info to the adapter, refreshes it and leaves
 * loading enabled only after a full page. Each overridden method first offers the call to
 * PatchProxy and stops when a patch handles it, and the lifecycle methods report to NBS
 * instrumentation alongside the super call.
 */
package com.cyrotec.app.mass.user.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.mass.user.UserAuthActivity;
import com.cyrotec.app.mass.user.adapter.GuideCallPhoneUsersAdapter;
import com.cyrotec.app.mass.user.api.UserGuideApi;
import com.cyrotec.app.mass.user.apiEntity.PhoneBookUserEntity;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.ui.view.AutoLoadMoreListView;

import java.util.ArrayList;
import java.util.List;

/***
 * 引导打电话页
 */
@PageName("引导打电话|新手引导打电话界面")
@PageID("page_call_phont_guide")
public class GuideCallPhoneActivity extends UserAuthActivity implements AutoLoadMoreListView.OnLoadMoreListener {

    /**
     * Every PatchProxy.proxy call below receives this field; when the returned result reports
     * isSupported, the method ends there and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    AutoLoadMoreListView listView;

    GuideCallPhoneUsersAdapter adapter;
    public NBSTraceUnit nbsTraceUnit;
    /**
     * The adapter is built over this same list in initViews; the callback appends to it and then
     * notifies the adapter, so rows are only ever added at the end.
     */
    final List<PhoneBookUserEntity> phoneBookUsers = new ArrayList<>();

    /**
     * Serves both as the requested page length and as the full-page threshold that keeps loading
     * enabled.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Offset of the next request, advanced by the size of each page that arrives: after pages of
     * 10 and 7 it is 17. Nothing in this class resets it.
     */
    int loadedCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6426, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        // Tracing starts before the super call and is closed by activityCreateEndIns once the
        // layout is set.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_call_phone);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6427, new Class[0], void.class).isSupported) {
            return;
        }
        listView = (AutoLoadMoreListView) findViewById(R.id.listview);
        setTitleText("新手任务");
        listView.setOnLoadMoreListener(this);
        adapter = new GuideCallPhoneUsersAdapter(phoneBookUsers,this);
        listView.setAdapter(adapter);

    }

    @Override
    public void onLoadMore() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6428, new Class[0], void.class).isSupported) {
            return;
        }
        // The first call asks for entries from offset 0, 10 at a time. The callback is given the
        // activity explicitly because it is a static class.
        api.fetch(new UserGuideApi.GuideCallphoneListRequest(loadedCount, PAGE_SIZE), new CallGuideListCallback(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 6430,
                new Class[]{int.class, KeyEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6429, new Class[0], void.class).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6433, new Class[0], void.class).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6431, new Class[0], void.class).isSupported) {
            return;
        }
        // The state monitor hears of the start before the super call; onStop mirrors this with
        // activityStopped.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6432, new Class[0], void.class).isSupported) {
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * Being static, it holds no hidden outer reference and reaches the activity's package-private
     * fields through its activity field.
     */
    private static class CallGuideListCallback extends APICallback {

        public static ChangeQuickRedirect changeQuickRedirect;

        CallGuideListCallback(GuideCallPhoneActivity activity) {
            this.activity = activity;
        }

        final GuideCallPhoneActivity activity;

        @Override
        public void completedResponse(IAPIRequest request, IAPIResponse response) {
            if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 6434, new Class[]{IAPIRequest.class, IAPIResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            // An error leaves loadedCount untouched, so the next onLoadMore asks for the same
            // offset again.
            if (response.isStatusError()) {
                return;
            }

            // The cast relies on this callback only being paired with GuideCallphoneListRequest,
            // as in onLoadMore.
            UserGuideApi.GuideCallphoneListResponse listResponse = (UserGuideApi.GuideCallphoneListResponse) response;
            List<PhoneBookUserEntity> result = listResponse.result;
            // A missing list is treated like an error: no state changes and the load-more setting
            // stays as it was.
            if (result == null) {
                return;
            }
            // The count advances by the actual page size, not PAGE_SIZE, so a page of 4 from
            // offset 10 makes the next offset 14.
            activity.loadedCount += result.size();
            activity.phoneBookUsers.addAll(result);
            activity.adapter.setCallInfo(listResponse.call_info);
            // An empty or short page turns further loading off.
            activity.adapter.notifyDataSetChanged();
            // a full page means more entries may follow
            activity.listView.setLoadMoreEnable(result.size() >= PAGE_SIZE);
        }
    }
}
