package com.cyrotec.app.mass.user.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Html;
import android.view.View;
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
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.YmtHoldedFragment;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.mass.R;
import com.cyrotec.app.mass.manager.PhoneNumberManager;
import com.cyrotec.app.mass.user.adapter.MyContactsAdapter;
import com.cyrotec.app.mass.user.apiEntity.YmtContacts;
import com.cyrotec.app.mass.user.controller.MyPhoneBookController;
import com.cyrotec.app.mass.user.view.UplodingContactsProgressDialog;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.ui.view.CommonEmptyView;

import java.util.ArrayList;

/**
 * 通讯录
 */

@PageName("聊一聊-我的关注|聊一聊-我的关注子tab")
@PageID("sub_my_focus")
public class MyPhoneBookContactsListFragment extends YmtHoldedFragment{
    /**
     * Patch hook checked at the top of each method. When its proxy call reports the call as
     * supported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    ListView listView;
    View permissionView;
    private ArrayList<YmtContacts> contacts;
    boolean needRefresh;
    MyContactsAdapter adapter;
    private CommonEmptyView emptyView;
    UplodingContactsProgressDialog progressDialog;
    /**
     * Page number for incremental loading, starting at 1. The scroll listener raises it, a failed
     * page load steps it back, and a fresh sync resets it to 1.
     */
    int pageIndex = 1;
    /**
     * initView sets this so that the first onResume after the view is built skips makeData and
     * clears the flag. Every later resume reloads from the controller.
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
        initialized = true;
        permissionView = view.findViewById(R.id.phone_book_top);
        listView = (ListView) view.findViewById(R.id.myContactsListView);
        emptyView = (CommonEmptyView) view.findViewById(R.id.view_common_empty);
        initSearchBar(view);
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        emptyView.setImage(R.drawable.ic_focus_empty_login)
                .setDesc("登录查看您关注的客商")
                .setButton("去登录").setStyle(2)
                .setOnButtonClickListener(v -> MyPhoneBookContactsListFragment.this.onLoginClick(v));

        TextView emptyView = (TextView) view.findViewById(R.id.my_contacts_no_data_text);
        emptyView.setText(Html.fromHtml("暂无关注的人"));

        // The list shows this text only while its adapter has no rows.
        listView.setEmptyView(emptyView);

        // Paging listener. It requests the next page of 20 once the last visible row passes row 15
        // of the current page.
        listView.setOnScrollListener(new MyPhoneBookContactsListFragment$1(this));
    }

    private void onLoginClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 7553, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        PhoneNumberManager.getInstance().login("",getAttachActivity());
    }


    private CommonEmptyView createEmptyView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7544, new Class[0], CommonEmptyView.class);
        if (result.isSupported) {
            return (CommonEmptyView) result.result;
        }
        CommonEmptyView emptyView = new CommonEmptyView.Builder(getContext())
                .setImage2(R.drawable.ic_focus_empty)
                .setDesc2("暂无关注的人")
                .build();
        emptyView.setPadding(0, getResources().getDimensionPixelSize(R.dimen.focus_empty_padding_top), 0, 0);
        return emptyView;
    }

    EditText searchEditText;
    TextView countText;

    /**
     * Wires the clear button, the filtering text watcher and the click tracking. countText shows
     * how many contacts are listed.
     */
    private void initSearchBar(View root) {
        if (PatchProxy.proxy(new Object[]{root}, this, patchRedirect, false, 7545, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        ImageView searchClear = root.findViewById(R.id.contact_search_clear);
        searchClear.setOnClickListener(new MyPhoneBookContactsListFragment$2(this));
        searchEditText = root.findViewById(R.id.contact_search_edittext);
        countText = root.findViewById(R.id.contact_title);
        searchEditText.addTextChangedListener(new MyPhoneBookContactsListFragment$3(this, searchClear));
        searchEditText.setOnClickListener(new MyPhoneBookContactsListFragment$4(this));
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7546, new Class[0], void.class).isSupported) {
            return;
        }
        super.onResume();

        // Login state picks what shows: the list header when logged in, the login prompt
        // otherwise.
        if (PhoneNumberManager.getInstance().isLogin()) {
            permissionView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            permissionView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        searchEditText.requestFocus();
        // The first resume after initView does not reload, because initView has just run. Later
        // resumes always call makeData.
        if (initialized) {
            initialized = false;
        } else {
            makeData();
        }
        // Receivers are registered on every resume and unregistered in onPause, so the two must
        // stay paired. RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from this app.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.cyrotec.app.mass.phone_book_ACTION_INITIALIZING");
        filter.addAction("com.cyrotec.app.mass.phone_book_ACTION_DATA_CHANGED");
        filter.addAction("com.cyrotec.app.mass.phone_book_ACTION_PERMISSION_FIAL");
        filter.addAction("com.cyrotec.app.mass.phone_book_ACTION_INITIALZE_FAIL");
        filter.addAction("com.cyrotec.app.mass.phone_book_ACTION_NEW_CONTACTS");
        filter.addAction("com.cyrotec.app.mass.phone_book_ACTION_CHANGE_ACCOUNT");
        filter.addAction("com.cyrotec.app.mass.phone_book_ACTION_SHOW_CONTACTS_LIST");
        ContextCompat.registerReceiver(getContext(), phoneBookReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        // Logout arrives through LocalBroadcastManager, separately from the phone-book actions.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(logoutReceiver, new IntentFilter("logout"));
    }

    /**
     * Runs on every visibility change, whether visible or not. While logged in it always asks the
     * controller to refresh, passing needRefresh. The refresh callback sets that flag to true and
     * logout clears it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 7547, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
        if (PhoneNumberManager.getInstance().isLogin()) {
            MyPhoneBookController.getInstance().syncContacts(needRefresh, new MyPhoneBookContactsListFragment$7(this));
        }
        // This can be called before initView, when the views do not exist yet.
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
            if (!MyPhoneBookController.getInstance().isSynced()&&PhoneNumberManager.getInstance().isLogin()) {//进入页面的时候走一次同步，好友关注状态
                MyPhoneBookController.getInstance().startSync();
                // A new sync restarts paging from page 1. No callback is passed, so a failed first
                // page does not change pageIndex.
                pageIndex = 1;
                MyPhoneBookController.getInstance().updateContactStatusPage(pageIndex, null);
            }
        }
        // With no contacts, the list wraps its content and the footer goes at the end. Removing
        // before adding keeps it from being added twice. With contacts, the list fills its parent
        // and the footer is removed.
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
         // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
         // registered. This relies on onPause following the onResume that registered it.
         getContext().unregisterReceiver(phoneBookReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(logoutReceiver);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, patchRedirect, false, 7549, new Class[]{int.class, int.class, Intent.class}, void.class).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1215 && resultCode == Activity.RESULT_OK) {//登录完成
            LogUtil.e("已经登陆");
            MyPhoneBookController.getInstance().afterLogin(getContext());
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_my_phone_book_contacts;
    }

    @Override
    public String getPackageName() {
        return "com.cyrotec.app.business";
    }

    @Override
    public String getShowName() {
        return "我的关注";
    }

    /**
     * Does nothing until initView has found the list. Loads contacts from the controller, builds
     * the adapter on the first call and refreshes it afterwards, then sets the footer layout and
     * the count label.
     */
    @Override
    public void makeData() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7550, new Class[0], void.class).isSupported) {
            return;
        }
        if (listView == null) {
            return;
        }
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
        // The count label is formatted with the list size, or 0 when the list is null.
        countText.setText(BaseYMTApp.getApp().getString(R.string.my_focus_count, contacts == null ? 0 : contacts.size()));

    }

    private View footerView;
    private BroadcastReceiver phoneBookReceiver = new MyPhoneBookContactsListFragment$5(this);

    private BroadcastReceiver logoutReceiver = new MyPhoneBookContactsListFragment$6(this);


    @Override
    public void onDetach() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7551, new Class[0], void.class).isSupported) {
            return;
        }
        // Drops any queued search callback so it cannot run after the fragment detaches. onDestroy
        // repeats the same removal.
        if (searchEditText != null && pendingSearch!= null) {
            searchEditText.removeCallbacks(pendingSearch);
        }
        super.onDetach();
    }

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
}
