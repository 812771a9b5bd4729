/*
 * Shows the signed-in user's followed contacts as a searchable list with a count line and
 * page-by-page status loading, and switches between a login prompt and the list depending on login
 * state. Contact data comes from the MyPhoneBookController singleton: makeData puts its list into
 * MyContactsAdapter, the search watcher swaps in search results, and the scroll listener asks for
 * further pages as the user nears the end of each 20-row page. Two receivers, registered in
 * onResume and removed in onPause, react to phone-book broadcasts (progress dialog, data refresh,
 * import prompt) and to logout. Small static nested classes hold an explicit fragment reference
 * and share its package-private fields such as pageIndex, needRefresh and adapter. Each proxied
 * method first offers the call to PatchProxy and returns at once when the result reports it as
 * supported.
 */
package com.cyrotec.app.mass.user.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.YmtHoldedFragment;
import com.cyrotec.app.business.popup.PopupViewManager;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.mass.R;
import com.cyrotec.app.mass.manager.PhoneNumberManager;
import com.cyrotec.app.mass.user.adapter.MyContactsAdapter;
import com.cyrotec.app.mass.user.apiEntity.YmtContacts;
import com.cyrotec.app.mass.user.controller.MyPhoneBookController;
import com.cyrotec.app.mass.user.view.UplodingContactsProgressDialog;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.view.CommonEmptyView;

import java.util.ArrayList;

/**
 * 通讯录
 */

@PageName("聊一聊-我的关注|聊一聊-我的关注子tab")
@PageID("sub_my_focus")
public class MyPhoneBookContactsListFragment extends YmtHoldedFragment{
    /**
     * Handler passed to every PatchProxy.proxy call in this class; while it does not take a call,
     * the method runs its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    ListView listView;
    View permissionView;
    private ArrayList<YmtContacts> contacts;
    /**
     * Passed to syncContacts on each visibility change; RefreshCallback sets it true once a sync
     * reports done, and the logout broadcast sets it back to false.
     */
    boolean needRefresh;
    MyContactsAdapter adapter;
    private CommonEmptyView emptyView;
    /**
     * Created on the first INITIALIZING broadcast and reused after that; dismissed on
     * DATA_CHANGED, NEW_CONTACTS and both failure actions.
     */
    UplodingContactsProgressDialog progressDialog;
    /**
     * 1-based page number for status paging: reset to 1 when a sync starts, raised by the scroll
     * listener, and lowered again by PageLoadCallback when a page load fails.
     */
    int pageIndex = 1;
    /**
     * True only between initView and the first onResume, which uses it to skip makeData once.
     */
    private boolean initialized;

    public interface MyPhoneBookInterface{
        void onComplete();
    }

    /**
     * 初始化view
     */
    @Override
    public void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 7543, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // Read by the next onResume, which clears it and skips its makeData call that one time.
        initialized = true;
        permissionView = view.findViewById(R.id.phone_book_top);
        listView = (ListView) view.findViewById(R.id.myContactsListView);
        emptyView = (CommonEmptyView) view.findViewById(R.id.view_common_empty);
        initSearchBar(view);
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        // Login prompt shown while signed out; its button starts login through onLoginClick.
        emptyView.setImage(R.drawable.ic_focus_empty_login)
                .setDesc("登录查看您关注的客商")
                .setButton("去登录").setStyle(2)
                .setOnButtonClickListener(v -> MyPhoneBookContactsListFragment.this.onLoginClick(v));

        // This local TextView, not the CommonEmptyView field of the same name, becomes the
        // ListView's empty view, which the list shows on its own when the adapter has no rows.
        TextView emptyView = (TextView) view.findViewById(R.id.my_contacts_no_data_text);
        emptyView.setText(Html.fromHtml("暂无关注的人"));

        listView.setEmptyView(emptyView);

        // Requests the next page of contact status once the last visible row passes the current
        // page's threshold; see ContactsPageScrollListener.
        listView.setOnScrollListener(new ContactsPageScrollListener(this));
    }

    private void onLoginClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 7553, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // Hands login to PhoneNumberManager with the attached activity.
        PhoneNumberManager.getInstance().login("",getAttachActivity());
    }


    /**
     * Builds a standalone empty-state view whose top padding comes from focus_empty_padding_top,
     * pushing its image and text down from the top edge.
     */
    private CommonEmptyView createEmptyView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7544, new Class[0], CommonEmptyView.class);
        if (result.isSupported) {
            return (CommonEmptyView) result.result;
        }
        CommonEmptyView emptyView = new CommonEmptyView.Builder(getContext())
                .setImage(R.drawable.ic_focus_empty)
                .setDesc("暂无关注的人")
                .build();
        emptyView.setPadding(0, getResources().getDimensionPixelSize(R.dimen.focus_empty_padding_top), 0, 0);
        return emptyView;
    }

    /**
     * Both are set in initSearchBar; countText shows the my_focus_count string, refreshed by
     * makeData and by the search watcher.
     */
    EditText searchEditText;
    TextView countText;

    /**
     * Wires the clear button, the query box and the count label; the clear button is handed to the
     * watcher so it can be hidden while the query is blank.
     */
    private void initSearchBar(View root) {
        if (PatchProxy.proxy(new Object[]{root}, this, patchRedirect, false, 7545, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        ImageView searchClear = root.findViewById(R.id.contact_search_clear);
        searchClear.setOnClickListener(new SearchClearClickListener(this));
        searchEditText = root.findViewById(R.id.contact_search_edittext);
        countText = root.findViewById(R.id.contact_title);
        searchEditText.addTextChangedListener(new SearchTextWatcher(this, searchClear));
        searchEditText.setOnClickListener(new SearchBoxClickListener(this));
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7546, new Class[0], void.class).isSupported) {
            return;
        }
        super.onResume();

        // Login state decides which top-level area is visible; it is checked on every resume so a
        // login or logout made while paused shows here.
        if (PhoneNumberManager.getInstance().isLogin()) {
            permissionView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            permissionView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        searchEditText.requestFocus();
        // The resume right after initView skips the reload; every later resume pulls the list
        // again from the controller.
        if (initialized) {
            initialized = false;
        } else {
            makeData();
        }
        // Registration happens on each resume and removal on each onPause; the two must stay
        // paired, because Context.unregisterReceiver throws IllegalArgumentException for a
        // receiver that is not registered.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.cyrotec.app.mass.phone_book_ACTION_INITIALIZING");
        filter.addAction("com.cyrotec.app.mass.phone_book_ACTION_DATA_CHANGED");
        filter.addAction("com.cyrotec.app.mass.phone_book_ACTION_PERMISSION_FIAL");
        filter.addAction("com.cyrotec.app.mass.phone_book_ACTION_INITIALZE_FAIL");
        filter.addAction("com.cyrotec.app.mass.phone_book_ACTION_NEW_CONTACTS");
        filter.addAction("com.cyrotec.app.mass.phone_book_ACTION_CHANGE_ACCOUNT");
        filter.addAction("com.cyrotec.app.mass.phone_book_ACTION_SHOW_CONTACTS_LIST");
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering these actions; the logout event
        // arrives through the in-process LocalBroadcastManager instead.
        ContextCompat.registerReceiver(getContext(), phoneBookReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(logoutReceiver, new IntentFilter("logout"));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 7547, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
        // Runs on every hint change, visible or not, whenever the user is logged in, passing the
        // needRefresh value left by earlier syncs and logouts.
        if (PhoneNumberManager.getInstance().isLogin()) {
            MyPhoneBookController.getInstance().syncContacts(needRefresh, new RefreshCallback(this));
        }
        // This hint can arrive before initView, so the views are null-checked here instead of
        // assumed.
        if (permissionView != null && emptyView != null) {
            if (PhoneNumberManager.getInstance().isLogin()) {
                permissionView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            } else {
                permissionView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }

        }

        if (isVisibleToUser) {
            // Only when the page becomes visible, the user is logged in and the controller is not
            // yet synced: starts a sync and requests page 1 with no callback, resetting paging.
            if (!MyPhoneBookController.getInstance().isSynced()&&PhoneNumberManager.getInstance().isLogin()) {//进入页面的时候走一次同步，好友关注状态
                MyPhoneBookController.getInstance().startSync();
                pageIndex = 1;
                MyPhoneBookController.getInstance().updateContactStatusPage(pageIndex, null);
            }
        }
        // Empty list: the ListView wraps its content and the footer is re-added, removing it first
        // so one instance is attached. Non-empty: the list fills its parent and the footer is
        // dropped. makeData repeats this step.
        if(contacts == null || contacts.size()==0){
            if(footerView != null){
                if(listView!= null) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView.getLayoutParams();
                    params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    listView.setLayoutParams(params);
                    listView.removeFooterView(footerView);
                    listView.addFooterView(footerView);
                }
            }
        }else{
            if(footerView != null){
                if(listView!= null) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView.getLayoutParams();
                    params.height = LinearLayout.LayoutParams.MATCH_PARENT;
                    listView.setLayoutParams(params);
                    listView.removeFooterView(footerView);
                }
            }
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7548, new Class[0], void.class).isSupported) {
            return;
        }
        super.onPause();
         // Balances the registrations made in onResume; both receivers must be removed here before
         // the next resume registers them again.
         getContext().unregisterReceiver(phoneBookReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(logoutReceiver);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, patchRedirect, false, 7549, new Class[]{int.class, int.class, Intent.class}, void.class).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code together with RESULT_OK triggers the controller's afterLogin with
        // this fragment's context; any other result is ignored.
        if (requestCode == 1215 && resultCode == Activity.RESULT_OK) {//登录完成
            LogUtil.e("已经登陆");
            MyPhoneBookController.getInstance().afterLogin(getContext());
        }
    }

    @Override
    public int getLayout() {
        // Layout resource id handed to the base fragment.
        return R.layout.fragment_my_phone_book_contacts;
    }

    @Override
    public String getPackageName() {
        return "com.cyrotec.app.business";
    }

    @Override
    public String getShowName() {
        // Display name reported by this fragment.
        return "我的关注";
    }

    @Override
    public void makeData() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7550, new Class[0], void.class).isSupported) {
            return;
        }
        // Before initView there is no list to fill, so the call does nothing.
        if (listView == null) {
            return;
        }
        // Takes the controller's current list; the adapter is created once, and every later call
        // hands it the new list through refreshContacts.
        contacts = MyPhoneBookController.getInstance().getContactList();
        LogUtil.debug("myContacts:size  ----- " + contacts.size());
        if (adapter == null) {
            LogUtil.debug("adapter is null ");
            adapter = new MyContactsAdapter(getAttachActivity(), contacts);
            listView.setAdapter(adapter);
        } else {
            adapter.refreshContacts(contacts);
        }
        if(contacts == null || contacts.size()==0){
            if(footerView != null){
                if(listView!= null) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView.getLayoutParams();
                    params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    listView.setLayoutParams(params);
                    listView.removeFooterView(footerView);
                    listView.addFooterView(footerView);
                }
            }
        }else{
            if(footerView != null){
                if(listView!= null) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView.getLayoutParams();
                    params.height = LinearLayout.LayoutParams.MATCH_PARENT;
                    listView.setLayoutParams(params);
                    listView.removeFooterView(footerView);
                }
            }
        }
        // The count falls back to 0 for a null list; for example, 12 contacts put 12 into
        // my_focus_count.
        countText.setText(BaseYMTApp.getApp().getString(R.string.my_focus_count, contacts == null ? 0 : contacts.size()));

    }

    private View footerView;
    private BroadcastReceiver phoneBookReceiver = new PhoneBookReceiver(this);

    private BroadcastReceiver logoutReceiver = new LogoutReceiver(this);


    @Override
    public void onDetach() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7551, new Class[0], void.class).isSupported) {
            return;
        }
        // Removes a queued search runnable from the query box's message queue so it cannot run
        // after detach; onDestroy repeats the same removal.
        if (searchEditText != null && pendingSearch!= null) {
            searchEditText.removeCallbacks(pendingSearch);
        }
        super.onDetach();
    }

    /**
     * Runnable that may be posted on searchEditText; cleared in both onDetach and onDestroy.
     */
    private Runnable pendingSearch;

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7552, new Class[0], void.class).isSupported) {
            return;
        }
        if (searchEditText != null && pendingSearch!= null) {
            searchEditText.removeCallbacks(pendingSearch);
        }
        super.onDestroy();
    }

    /**
     * Pages status loading by list position; as a static class it reaches the fragment only
     * through the reference passed in.
     */
    private static class ContactsPageScrollListener implements android.widget.AbsListView.OnScrollListener {
        public static ChangeQuickRedirect patchRedirect;
        final MyPhoneBookContactsListFragment fragment;

        ContactsPageScrollListener(MyPhoneBookContactsListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (PatchProxy.proxy(new Object[]{view, Integer.valueOf(firstVisibleItem), Integer.valueOf(visibleItemCount), Integer.valueOf(totalItemCount)}, this, patchRedirect, false, 7554, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // 接近当前页末尾时加载下一页，每页20条
            if (this.fragment.listView.getLastVisiblePosition() > 15 + (this.fragment.pageIndex - 1) * 20) {
                // With pageIndex 1 the threshold is 15 + 0 × 20 = 15, so once position 16 is
                // visible page 2 is requested and the threshold rises to 35. Raising pageIndex
                // before the request keeps the repeated onScroll calls from asking for the same
                // page again.
                fragment.pageIndex = fragment.pageIndex +1;
                // The callback lowers pageIndex again if this page fails to load.
                MyPhoneBookController.getInstance().updateContactStatusPage(fragment.pageIndex, new PageLoadCallback(this));
            }

        }
    }

    /**
     * Handles the result of one page request; on failure it lowers pageIndex by one, e.g. from 3
     * to 2, so scrolling past the page-2 threshold of 35 requests page 3 again.
     */
    private static class PageLoadCallback implements MyPhoneBookController.CallBack {
        public static ChangeQuickRedirect patchRedirect;
        final ContactsPageScrollListener outerListener;

        PageLoadCallback(ContactsPageScrollListener listener) {
            this.outerListener = listener;
        }

        @Override
        public void onOperationDone(boolean success) {
            if (PatchProxy.proxy(new Object[]{Byte.valueOf(success ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 7555, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (!success) {
                outerListener.fragment.pageIndex = outerListener.fragment.pageIndex - 1;
            }

        }
    }

    private static class SearchClearClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect patchRedirect;
        final MyPhoneBookContactsListFragment fragment;

        SearchClearClickListener(MyPhoneBookContactsListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 7556, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // The enter and exit calls bracket the click for the instrumentation agent; between
            // them the click is logged, tracked as a clear event and the query is emptied.
            NBSActionInstrumentation.onClickEventEnter(view, this);
            LocalLog.log(view, "com/cyrotec/app/mass/user/fragment/MyPhoneBookContactsListFragment$2");
            StatServiceUtil.trackEvent("my_focus_search", "click", "search_type_clear", "", "");
            // Setting empty text fires SearchTextWatcher, which hides this button and restores the
            // full list and count.
            this.fragment.searchEditText.setText("");
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Only afterTextChanged acts; the other two callbacks are empty.
     */
    private static class SearchTextWatcher implements TextWatcher {
        public static ChangeQuickRedirect patchRedirect;
        final MyPhoneBookContactsListFragment fragment;
        final ImageView clearButton;

        SearchTextWatcher(MyPhoneBookContactsListFragment fragment, ImageView clearButton) {
            this.fragment = fragment;
            this.clearButton = clearButton;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (PatchProxy.proxy(new Object[]{editable}, this, patchRedirect, false, 7557, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                return;
            }
            // The query is trimmed first, so input of only spaces counts as empty.
            if (TextUtils.isEmpty(editable.toString().trim())) {
                this.clearButton.setVisibility(View.GONE);
                this.fragment.countText.setText(BaseYMTApp.getApp().getString(R.string.my_focus_count, new Object[]{MyPhoneBookController.getInstance().getContactList().size()}));
                // Restores the full controller list and its count in the adapter and the label.
                this.fragment.adapter.refreshContacts(MyPhoneBookController.getInstance().getContactList());
            } else {
                this.clearButton.setVisibility(View.VISIBLE);
                // The trimmed query goes to the controller; the results replace the adapter's rows
                // through setContacts, and the count shows the result size, or 0 when the result
                // is null.
                ArrayList<YmtContacts> results = MyPhoneBookController.getInstance().searchContacts(editable.toString().trim());
                if (results != null && results.size() != 0) {
                    this.fragment.countText.setText(BaseYMTApp.getApp().getString(R.string.my_focus_count, new Object[]{results == null ? 0 : results.size()}));
                    this.fragment.adapter.setContacts(results, true);
                } else {
                    this.fragment.countText.setText(BaseYMTApp.getApp().getString(R.string.my_focus_count, new Object[]{results == null ? 0 : results.size()}));
                    this.fragment.adapter.setContacts(results, true);
                }
            }

        }
    }

    /**
     * Records a search-box click event only; it does not change the query or the list.
     */
    private static class SearchBoxClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect patchRedirect;
        final MyPhoneBookContactsListFragment fragment;

        SearchBoxClickListener(MyPhoneBookContactsListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 7558, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            NBSActionInstrumentation.onClickEventEnter(view, this);
            LocalLog.log(view, "com/cyrotec/app/mass/user/fragment/MyPhoneBookContactsListFragment$4");
            StatServiceUtil.trackEvent("my_focus_search", "click", "search_type_click", "", "");
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * 监听有规定的内容改变的广播
     */
    private static class PhoneBookReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect patchRedirect;
        final MyPhoneBookContactsListFragment fragment;

        PhoneBookReceiver(MyPhoneBookContactsListFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * Dispatches on the intent action: INITIALIZING shows the progress dialog, DATA_CHANGED
         * reloads the list, NEW_CONTACTS and the two failure actions close the dialog, and
         * CHANGE_ACCOUNT may open an import prompt.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, patchRedirect, false, 7559, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }
            if ("com.cyrotec.app.mass.phone_book_ACTION_INITIALIZING".equals(intent.getAction())) {
                if (fragment.progressDialog == null) {
                    // Built with the fragment's current activity the first time it is needed.
                    fragment.progressDialog = new UplodingContactsProgressDialog(fragment.getActivity());
                }

                fragment.progressDialog.show();
            } else if ("com.cyrotec.app.mass.phone_book_ACTION_DATA_CHANGED".equals(intent.getAction())) {
                if (fragment.progressDialog != null) {
                    fragment.progressDialog.dismiss();
                }

                LogUtil.e("收到更新数据成功的通知 --- ");
                // Reloads the list and count from the controller, then shows the top area.
                fragment.makeData();
                fragment.permissionView.setVisibility(View.VISIBLE);
            } else if ("com.cyrotec.app.mass.phone_book_ACTION_NEW_CONTACTS".equals(intent.getAction())) {
                if (fragment.progressDialog != null) {
                    fragment.progressDialog.dismiss();
                }
            } else if (!"com.cyrotec.app.mass.phone_book_ACTION_PERMISSION_FIAL".equals(intent.getAction()) && !"com.cyrotec.app.mass.phone_book_ACTION_INITIALZE_FAIL".equals(intent.getAction())) {
                // Reached for every action except the two failure actions, which fall to the last
                // else branch and only close the progress dialog.
                if ("com.cyrotec.app.mass.phone_book_ACTION_CHANGE_ACCOUNT".equals(intent.getAction())) {
                    ArrayList newContacts = (ArrayList) intent.getSerializableExtra("com.cyrotec.app.mass.phone_book_EXTRA_NEW_CONTACTS");
                    ArrayList editContacts = (ArrayList) intent.getSerializableExtra("com.cyrotec.app.mass.phone_book_EXTRA_EDIT_CONTACTS");
                    // The import prompt appears only when the broadcast carries at least one new
                    // or edited contact; with both lists null or empty, nothing is shown.
                    if (newContacts != null && newContacts.size() > 0 || editContacts != null && editContacts.size() > 0) {
                        // Cancel marks contacts read; confirm uploads the two lists read here,
                        // which are stored in the listener itself.
                        PopupViewManager.getInstance().showConfirmDialog(fragment.getContext(), "确认是否导入联系人", "系统检测到您更换了手机设备或手机号码。请确认是否导入本机通讯录。非您的通讯录，请取消导入。", false, "取消导入", new ImportCancelClickListener(this), "开始导入", new ImportConfirmClickListener(this, newContacts, editContacts));
                        return;
                    }
                } else {
                    if (!"com.cyrotec.app.mass.phone_book_ACTION_SHOW_CONTACTS_LIST".equals(intent.getAction())) {
                        return;
                    }

                    ArrayList listContacts = (ArrayList) intent.getSerializableExtra("extra_contacts");
                    if (listContacts != null && listContacts.size() > 0) {
                        return;
                    }

                    return;
                }

                return;
            } else {
                // Permission or initialization failure: the progress dialog closes, if one was
                // ever created.
                if (fragment.progressDialog != null) {
                    fragment.progressDialog.dismiss();
                }
            }

        }
    }

    private static class ImportCancelClickListener implements DialogInterface.OnClickListener {
        public static ChangeQuickRedirect patchRedirect;
        final PhoneBookReceiver parentReceiver;

        ImportCancelClickListener(PhoneBookReceiver receiver) {
            this.parentReceiver = receiver;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (PatchProxy.proxy(new Object[]{dialog, Integer.valueOf(which)}, this, patchRedirect, false, 7560, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Calls markContactsRead with 1, then closes the dialog.
            MyPhoneBookController.getInstance().markContactsRead(1);
            dialog.dismiss();
        }
    }

    private static class ImportConfirmClickListener implements DialogInterface.OnClickListener {
        public static ChangeQuickRedirect patchRedirect;
        final PhoneBookReceiver parentReceiver;
        final ArrayList newContacts;
        final ArrayList editContacts;

        ImportConfirmClickListener(PhoneBookReceiver receiver, ArrayList newContacts, ArrayList editContacts) {
            this.parentReceiver = receiver;
            this.newContacts = newContacts;
            this.editContacts = editContacts;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (PatchProxy.proxy(new Object[]{dialog, Integer.valueOf(which)}, this, patchRedirect, false, 7561, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // The dialog closes before the upload starts; the lists are the ones the
            // CHANGE_ACCOUNT broadcast carried.
            dialog.dismiss();
            MyPhoneBookController.getInstance().uploadSysContacts(this.newContacts, this.editContacts);
        }
    }

    private static class LogoutReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect patchRedirect;
        final MyPhoneBookContactsListFragment fragment;

        LogoutReceiver(MyPhoneBookContactsListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, patchRedirect, false, 7562, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }
            // After logout, the next syncContacts call receives false.
            this.fragment.needRefresh = false;
        }
    }

    private static class RefreshCallback implements MyPhoneBookController.CallBack {
        public static ChangeQuickRedirect patchRedirect;
        final MyPhoneBookContactsListFragment fragment;

        RefreshCallback(MyPhoneBookContactsListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onOperationDone(boolean success) {
            if (PatchProxy.proxy(new Object[]{Byte.valueOf(success ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 7563, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Set to true whether or not the sync succeeded, so the next syncContacts call
            // receives true unless a logout comes first.
            this.fragment.needRefresh = true;
        }
    }
}
