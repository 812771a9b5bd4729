/*
 * Runs a full-screen search over chat data: messages within one conversation when the
 * "search_type" extra is 0, and contacts for any other value. onCreate wires the views and
 * listeners and reads the search type and dialog id, and the first onResume puts the "keyword"
 * extra into the input. Each edit to the input reaches KeywordSearchWatcher.afterTextChanged,
 * which trims the text, asks the matching presenter for a result list, hands it to
 * ChatSearchAdapter and reports the hit count to two analytics agents. The nested static listeners
 * keep a reference to the activity and reach its package-visible fields directly.
 */
package com.cyrotec.app.mass.user.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.mass.user.UserAuthActivity;
import com.cyrotec.app.mass.user.adapter.ChatSearchAdapter;
import com.cyrotec.app.mass.user.apiEntity.BaseFtsEntity;
import com.cyrotec.app.mass.user.presenter.ChatHistorySearchFullListPrisenter;
import com.cyrotec.app.mass.user.presenter.ChatHistorySearchFullListPrisenter1;
import com.cyrotec.app.stat.YMTClickAgent;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

@PageName("聊天历史记录搜索页2")
@PageID("page_chat_history_search_full_list")
public class ChatHistorySearchFullListActivity extends UserAuthActivity {
    /**
     * Checked at the top of each overridden method through PatchProxy.proxy; when the returned
     * result isSupported, the method returns at once and none of its own body runs.
     */
    public static ChangeQuickRedirect patchRedirect;
    public NBSTraceUnit traceUnit;

    /**
     * These three fields have no private modifier so the nested static listener classes can read
     * and change them through their activity reference.
     */
    EditText searchInput;
    ImageView clearButton;
    ChatSearchAdapter searchAdapter;

    //搜索聊天记录的会话id
    String dialogId;
    //搜索类型：消息或者人
    int searchType;
    private TextView cancelText;
    private ImageView backButton;
    private RecyclerView resultList;
    /**
     * Kept in a field so onDestroy can remove the same watcher instance that onCreate added.
     */
    private TextWatcher textWatcher = new KeywordSearchWatcher(this);

    //只在第一次onResume时填入传入的关键词
    private boolean pendingKeyword = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If the patch hook handles onCreate, it returns here before any view is bound, so every
        // field below stays unset.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 6231, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchfulllist);
        resultList = findViewById(R.id.rl_list);
        searchInput = findViewById(R.id.et_search_input);
        cancelText = findViewById(R.id.tv_cacel);
        clearButton = findViewById(R.id.iv_clear);
        backButton = findViewById(R.id.iv_back);
        searchAdapter = new ChatSearchAdapter(this);
        resultList.setLayoutManager(new LinearLayoutManager(this));
        resultList.setAdapter(searchAdapter);
        cancelText.setOnClickListener(new CancelTextClickListener(this));
        clearButton.setOnClickListener(new ClearButtonClickListener(this));
        // The watcher is attached before onResume runs, so the setText call there starts the first
        // search.
        searchInput.addTextChangedListener(textWatcher);
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        backButton.setOnClickListener(new BackButtonClickListener(this));
        // A missing extra gives 0, which picks message search and the "搜索聊天记录" hint; 1 or any
        // other value picks contact search.
        searchType = getIntent().getIntExtra("search_type", 0);
        if (searchType == 0) {
            searchInput.setHint("搜索聊天记录");
        } else {
            searchInput.setHint("搜索联系人");
        }
        // May be null when the extra is absent; only the message search branch of the watcher uses
        // it.
        dialogId = getIntent().getStringExtra("dialog_id");
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6232, new Class[0], void.class).isSupported) {
            return;
        }
        super.onDestroy();
        // Runs after super.onDestroy and detaches the watcher from the input.
        searchInput.removeTextChangedListener(textWatcher);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6233, new Class[0], void.class).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Read on every resume, but only applied while pendingKeyword is still true.
        String keyword = getIntent().getStringExtra("keyword");
        if (pendingKeyword) {
            pendingKeyword = false;
            // Fires afterTextChanged, so the initial search runs here; a null keyword shows empty
            // text, and the watcher then clears the list.
            searchInput.setText(keyword);
            // The guard avoids calling length on a null keyword; for "abc" the cursor is placed at
            // index 3, after the last character.
            if (!TextUtils.isEmpty(keyword)) {
                searchInput.setSelection(keyword.length());
            }
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The patch result comes back boxed and is unboxed as the key handling result when the
        // hook takes over.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, patchRedirect, false, 6235,
                new Class[]{int.class, KeyEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6234, new Class[0], void.class).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6236, new Class[0], void.class).isSupported) {
            return;
        }
        // The state monitor is told about the start before the framework's onStart runs, and the
        // end mark follows it.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6237, new Class[0], void.class).isSupported) {
            return;
        }
        // The stop is reported before super.onStop, mirroring the order used in onStart.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * Closes the screen when the cancel text is tapped.
     */
    private static class CancelTextClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect patchRedirect;
        final ChatHistorySearchFullListActivity activity;

        CancelTextClickListener(ChatHistorySearchFullListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 6238, new Class[]{View.class}, void.class).isSupported) {
                return;
            }
            NBSActionInstrumentation.onClickEventEnter(v, this);
            LocalLog.log(v, "com/cyrotec/app/mass/user/activity/ChatHistorySearchFullListActivity$1");
            this.activity.finish();
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    private static class ClearButtonClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect patchRedirect;
        final ChatHistorySearchFullListActivity activity;

        ClearButtonClickListener(ChatHistorySearchFullListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 6239, new Class[]{View.class}, void.class).isSupported) {
                return;
            }
            NBSActionInstrumentation.onClickEventEnter(v, this);
            LocalLog.log(v, "com/cyrotec/app/mass/user/activity/ChatHistorySearchFullListActivity$2");
            // Setting empty text fires the watcher, which hides this button and shows an empty
            // result list.
            this.activity.searchInput.setText("");
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Handles the keyboard's action key on the search input.
     */
    private static class SearchEditorActionListener implements TextView.OnEditorActionListener {
        public static ChangeQuickRedirect patchRedirect;
        final ChatHistorySearchFullListActivity activity;

        SearchEditorActionListener(ChatHistorySearchFullListActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{v, new Integer(actionId), event}, this, patchRedirect, false, 6240,
                    new Class[]{TextView.class, int.class, KeyEvent.class}, boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // Calls hideImm on the activity, then returns false so the action is not consumed and
            // the input still gets its default handling.
            this.activity.hideImm();
            return false;
        }
    }

    /**
     * Gives the back arrow the same behaviour as the cancel text: it finishes the activity.
     */
    private static class BackButtonClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect patchRedirect;
        final ChatHistorySearchFullListActivity activity;

        BackButtonClickListener(ChatHistorySearchFullListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 6241, new Class[]{View.class}, void.class).isSupported) {
                return;
            }
            NBSActionInstrumentation.onClickEventEnter(v, this);
            LocalLog.log(v, "com/cyrotec/app/mass/user/activity/ChatHistorySearchFullListActivity$4");
            this.activity.finish();
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    private static class KeywordSearchWatcher implements TextWatcher {
        public static ChangeQuickRedirect patchRedirect;
        final ChatHistorySearchFullListActivity activity;

        KeywordSearchWatcher(ChatHistorySearchFullListActivity activity) {
            this.activity = activity;
        }

        /**
         * Left empty; all search work happens in afterTextChanged once the text is final.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (PatchProxy.proxy(new Object[]{s}, this, patchRedirect, false, 6242, new Class[]{Editable.class}, void.class).isSupported) {
                return;
            }
            // Trimming makes input that is only whitespace, such as "   ", count as empty, so no
            // search runs for it.
            String keyword = s.toString().trim();
            if (TextUtils.isEmpty(keyword)) {
                this.activity.clearButton.setVisibility(View.GONE);
                // Passing an empty keyword and an empty list clears the results.
                this.activity.searchAdapter.updateData("", new ArrayList<>());
            } else {
                this.activity.clearButton.setVisibility(View.VISIBLE);
                ChatHistorySearchFullListPrisenter chatHistorySearchFullListPrisenter;
                ArrayList<BaseFtsEntity> data;
                HashMap<String, String> map;
                // Only the value 0 selects message search; any other value goes to the contact
                // branch.
                if (this.activity.searchType == 0) {
                    //搜索消息
                    chatHistorySearchFullListPrisenter = new ChatHistorySearchFullListPrisenter();
                    // The dialogId limits the message search to one conversation; the presenter
                    // returns the hits directly.
                    data = chatHistorySearchFullListPrisenter.search(this.activity.dialogId, keyword);
                    this.activity.searchAdapter.updateData(keyword, data);
                    map = new HashMap<>();
                    map.put("keyword", keyword);
                    // A null result is reported as 0 hits; three results give the string "3".
                    map.put("hit_user", (data != null ? data.size() : 0) + "");
                    // The same event name and parameter map go to both analytics agents.
                    MobclickAgent.onEvent(BaseYMTApp.getContext(), "chat_search_msg_result", map);
                    YMTClickAgent.onEvent("chat_search_msg_result", map);
                } else {
                    //搜索联系人
                    ChatHistorySearchFullListPrisenter1 chatHistorySearchFullListPrisenter1 = new ChatHistorySearchFullListPrisenter1();
                    // Contact search takes only the keyword and does not use the dialogId.
                    data = chatHistorySearchFullListPrisenter1.search(keyword);
                    this.activity.searchAdapter.updateData(keyword, data);
                    map = new HashMap<>();
                    map.put("keyword", keyword);
                    map.put("hit_user", (data != null ? data.size() : 0) + "");
                    // Reported under a separate event name, so message and contact searches are
                    // counted apart.
                    MobclickAgent.onEvent(BaseYMTApp.getContext(), "chat_search_user_result", map);
                    YMTClickAgent.onEvent("chat_search_user_result", map);
                }
            }
        }
    }
}
