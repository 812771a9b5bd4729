/*
 * Shows the daily list of recommended users fetched from the server and clears the related unread
 * state. onCreate records a page-open event, marks the daily recommendation read and cancels
 * notification 99. initViews builds the title, the description and the RecyclerView with its
 * adapter and empty view. Each onResume either closes the page or shows a progress dialog and
 * fetches the list, and DailyRecommendCallback writes the reply into userList, the title, the
 * description and the adapter. The phoneBookInvalid flag links the two: a reply with one of two
 * status codes sets it, and the next resume then finishes the page if the phone book is still
 * unavailable.
 */
package com.cyrotec.app.mass.user.activity;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.cyrotec.app.R;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.mass.AppPreferences;
import com.cyrotec.app.mass.manager.PhoneNumberManager;
import com.cyrotec.app.mass.user.UserAuthActivity;
import com.cyrotec.app.mass.user.adapter.DailyRecommendUserListAdapter;
import com.cyrotec.app.mass.user.api.UserCenterApi;
import com.cyrotec.app.mass.user.apiEntity.PhoneBookUserEntity;
import com.cyrotec.app.push.manager.YmtNotificationMgr;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.ui.dialog.DialogHelper;

import java.util.ArrayList;

/**
 * 每日推荐
 *
 * @NBSInstrumented
 */
@PageName("每日推荐|每日推荐界面")
@PageID("page_daily_recommend_user_list")
public class DailyRecommendUserListActivity extends UserAuthActivity{
	// Hot-fix hook used by the Robust patch proxy
	public static ChangeQuickRedirect redirector;
	/**
	 * Set in initViews and rewritten by the callback. The callback uses it and adapter without a
	 * null check, so initViews must have run before a response arrives.
	 */
	TextView descriptionView;
	DailyRecommendUserListAdapter adapter;
	public NBSTraceUnit traceUnit;

	/**
	 * Cleared and refilled rather than replaced; the same list instance is passed to setDataList
	 * on every successful reply.
	 */
	ArrayList<PhoneBookUserEntity> userList = new ArrayList<>();

	/**
	 * Only ever set to true, by the callback, and nothing here resets it, so once it is set every
	 * later resume rechecks phone-book availability.
	 */
	boolean phoneBookInvalid = false;

	@Override
    public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, redirector, false, 6278, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		NBSTraceEngine.startTracing(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_daily_recommend_user_list);
		// Logged once per creation, not on each resume.
		StatServiceUtil.trackEvent("daily_recommend_users", "page", "open", "","");

		AppPreferences.getInstance().setDailyRecommendUnread(false);

		// The notification with id 99 is cancelled in both the system NotificationManager and
		// YmtNotificationMgr.
		NotificationManager mNotificationManager = (NotificationManager) BaseYMTApp.getContext().getSystemService(NOTIFICATION_SERVICE);
		mNotificationManager.cancel(99);
		YmtNotificationMgr.getInstance().cancelNotification(99);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public void onResume() {
		if (PatchProxy.proxy(new Object[0], this, redirector, false, 6279, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
		super.onResume();

		// Example: a reply with status 2993 sets phoneBookInvalid. On the next resume, if
		// isPhoneBookAvailable() is false the page finishes without fetching; if it is true the
		// list is fetched again.
		if (phoneBookInvalid && !PhoneNumberManager.getInstance().isPhoneBookAvailable()) {
			finish();
		}else {
			// The fetch runs on every resume, not only the first, so coming back to this page
			// reloads the list. The callback dismisses this dialog before looking at the reply,
			// including on error.
			DialogHelper.showProgressDialogWithoutMessage(getActivity());
			api.fetch(new UserCenterApi.DailyRecommendUserListRequest(), new DailyRecommendCallback(this));
		}

		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void initViews() {
		if (PatchProxy.proxy(new Object[0], this, redirector, false, 6280, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		setTitleText("每日推荐");
		descriptionView = (TextView) this.findViewById(R.id.tv_description);
		// The default description is HTML from resources; a non-empty desc in the reply replaces
		// it.
		descriptionView.setText(Html.fromHtml(BaseYMTApp.getApp().getResources().getString(R.string.user_phone_book_desc)));

		RecyclerView recyclerView = (RecyclerView) this.findViewById(R.id.recyclerView);
		recyclerView.setHasFixedSize(true);

		LinearLayoutManager layoutManager = new LinearLayoutManager(this.getActivity());
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		adapter = new DailyRecommendUserListAdapter(getActivity(), layoutManager);

		// The empty view is built by getPageInfo, which sets the no-data text.
		adapter.setEmptyView(getPageInfo());

		recyclerView.setAdapter(adapter);
		adapter.setShowFooter(false);
	}

	private View getPageInfo(){
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirector, false, 6281, new Class[0], View.class);
		if (result.isSupported) {
			return (View) result.result;
		}
		// Inflated with a null parent, so the root's XML layout parameters are dropped;
		// MATCH_PARENT in both directions is therefore set by hand.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty_list_data, null);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		TextView tv_no_data = (TextView) view.findViewById(R.id.tv_no_data);
		tv_no_data.setText(BaseYMTApp.getApp().getString(R.string.daily_recommend_no_data));

		// The no-data button is hidden, so the empty view shows only the message.
		view.findViewById(R.id.btn_no_data).setVisibility(View.GONE);

		return view;
	}

	@Override
	public void onBackPressed() {
		if (PatchProxy.proxy(new Object[0], this, redirector, false, 6282, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// super.onBackPressed closes the page first, and the back event is still tracked
		// afterwards because finish only schedules the close.
		super.onBackPressed();
		StatServiceUtil.trackEvent("daily_recommend_users", "page", "back", "","");
	}

	@Override
	public void makeData() {
	}

	public static Intent getIntent2Me() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, redirector, true, 6283, new Class[0], Intent.class);
		if (result.isSupported) {
			return (Intent) result.result;
		}
		// Builds the launch intent with the inherited newIntent helper. The method is static, so
		// the proxy receives null as its target and true as its static flag.
		return newIntent(DailyRecommendUserListActivity.class);
	}

	@Override
    public String getPackageName() {
		// Overrides the Context method, so any caller of getPackageName on this activity gets this
		// fixed string instead of the installed package name.
		return "com.cyrotec.app.mass.phone_book";
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, redirector, false, 6285, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRestart() {
		if (PatchProxy.proxy(new Object[0], this, redirector, false, 6284, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onStart() {
		if (PatchProxy.proxy(new Object[0], this, redirector, false, 6286, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		if (PatchProxy.proxy(new Object[0], this, redirector, false, 6287, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}

	/**
	 * A static nested callback that holds the activity explicitly; each onResume creates a new
	 * one.
	 */
	private static class DailyRecommendCallback extends APICallback {
		public static ChangeQuickRedirect redirector;
		final DailyRecommendUserListActivity activity;

		DailyRecommendCallback(DailyRecommendUserListActivity activity) {
			this.activity = activity;
		}

		@Override
		public void completedResponse(IAPIRequest req, IAPIResponse iapiResponse) {
			if (PatchProxy.proxy(new Object[]{req, iapiResponse}, this, redirector, false, 6288, new Class[]{IAPIRequest.class, IAPIResponse.class}, Void.TYPE).isSupported) {
				return;
			}
			// Dismissed first so the progress dialog closes on every reply, including a null
			// response, which otherwise changes nothing.
			DialogHelper.dismissProgressDialog();
			if (iapiResponse != null && !iapiResponse.isStatusError()) {
				UserCenterApi.DailyRecommendUserListResponse response = (UserCenterApi.DailyRecommendUserListResponse)iapiResponse;
				// Title and description are overwritten only by non-empty values, so an empty
				// field keeps whatever is already shown.
				if (!TextUtils.isEmpty(response.getTitle())) {
					this.activity.setTitleText(response.getTitle());
				}
				if (!TextUtils.isEmpty(response.getDesc())) {
					this.activity.descriptionView.setText(Html.fromHtml(response.getDesc()));
				}
				// The list is cleared before the null check, so a null or empty result empties it
				// and the adapter receives an empty list.
				this.activity.userList.clear();
				ArrayList<PhoneBookUserEntity> result = response.getResult();
				if (result != null && result.size() > 0) {
					this.activity.userList.addAll(result);
				}
				this.activity.adapter.setDataList(this.activity.userList);
			} else if (iapiResponse != null) {
				UserCenterApi.DailyRecommendUserListResponse response = (UserCenterApi.DailyRecommendUserListResponse)iapiResponse;
				// An error reply is read through the same response type. Only status 2993 or 2994
				// sets phoneBookInvalid, and any other error leaves the list and views unchanged.
				if (response.getStatus() == 2993 || response.getStatus() == 2994) {
					this.activity.phoneBookInvalid = true;
				}
			}
		}
	}
}
