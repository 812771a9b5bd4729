package com.cyrotec.app.mass.user.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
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
import com.cyrotec.app.mass.user.UserAuthActivity;
import com.cyrotec.app.mass.user.adapter.ChatSearchAdapter;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;

/**
 * Screen that searches either messages in one conversation or contacts, chosen by the
 * "search_type" extra. Results are produced by the text watcher, not by a search button.
 */
@PageName("聊天历史记录搜索页2")
@PageID("page_chat_history_search_full_list")
public class ChatHistorySearchFullListActivity extends UserAuthActivity {
    public static ChangeQuickRedirect patchRedirect;
    public NBSTraceUnit traceUnit;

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
     * Kept in a field so onDestroy removes the same watcher instance that onCreate added.
     */
    private TextWatcher textWatcher = new ChatHistorySearchFullListActivity$5(this);

    //只在第一次onResume时填入传入的关键词
    private boolean pendingKeyword = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If a loaded hot patch supports this method, the patch runs and the body below is
        // skipped. The other overridden methods here follow the same rule.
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
        cancelText.setOnClickListener(new ChatHistorySearchFullListActivity$1(this));
        clearButton.setOnClickListener(new ChatHistorySearchFullListActivity$2(this));
        // The watcher must be attached before onResume fills in the keyword, so that the preset
        // keyword triggers a search.
        searchInput.addTextChangedListener(textWatcher);
        searchInput.setOnEditorActionListener(new ChatHistorySearchFullListActivity$3(this));
        backButton.setOnClickListener(new ChatHistorySearchFullListActivity$4(this));
        // 0, which is also the default when the extra is absent, means message search. Any other
        // value means contact search, matching the watcher's check.
        searchType = getIntent().getIntExtra("search_type", 0);
        if (searchType == 0) {
            searchInput.setHint("搜索聊天记录");
        } else {
            searchInput.setHint("搜索联系人");
        }
        dialogId = getIntent().getStringExtra("dialog_id");
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6232, new Class[0], void.class).isSupported) {
            return;
        }
        super.onDestroy();
        searchInput.removeTextChangedListener(textWatcher);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6233, new Class[0], void.class).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // The keyword is read on every resume but applied only once. Coming back to this screen
        // therefore keeps what the user has typed since.
        String keyword = getIntent().getStringExtra("keyword");
        if (pendingKeyword) {
            pendingKeyword = false;
            // Setting the text fires the watcher, which runs the first search. A null or empty
            // keyword clears the list instead.
            searchInput.setText(keyword);
            // This guard keeps a missing (null) extra away from length(). The cursor goes to the
            // end, e.g. "apple" puts it at 5.
            if (!TextUtils.isEmpty(keyword)) {
                searchInput.setSelection(keyword.length());
            }
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6237, new Class[0], void.class).isSupported) {
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
