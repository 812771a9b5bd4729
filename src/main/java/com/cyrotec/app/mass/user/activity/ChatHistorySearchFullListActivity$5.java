package com.cyrotec.app.mass.user.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.umeng.analytics.MobclickAgent;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.mass.user.apiEntity.BaseFtsEntity;
import com.cyrotec.app.mass.user.presenter.ChatHistorySearchFullListPrisenter;
import com.cyrotec.app.mass.user.presenter.ChatHistorySearchFullListPrisenter1;
import com.cyrotec.app.stat.YMTClickAgent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Runs a search on every text change. Only afterTextChanged does any work; the other two callbacks
 * are intentionally empty.
 */
public class ChatHistorySearchFullListActivity$5 implements TextWatcher {
    public static ChangeQuickRedirect patchRedirect;
    final ChatHistorySearchFullListActivity activity;

    ChatHistorySearchFullListActivity$5(ChatHistorySearchFullListActivity activity) {
        this.activity = activity;
    }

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
        // Trimming makes whitespace-only input count as empty. For example, "  " clears the
        // results instead of searching.
        String keyword = s.toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            this.activity.clearButton.setVisibility(View.GONE);
            this.activity.searchAdapter.updateData("", new ArrayList<>());
        } else {
            this.activity.clearButton.setVisibility(View.VISIBLE);
            ChatHistorySearchFullListPrisenter chatHistorySearchFullListPrisenter;
            ArrayList<BaseFtsEntity> data;
            HashMap<String, String> map;
            // This must match the activity's hint choice. 0 searches messages within dialogId; any
            // other value searches contacts.
            if (this.activity.searchType == 0) {
                //搜索消息
                chatHistorySearchFullListPrisenter = new ChatHistorySearchFullListPrisenter();
                data = chatHistorySearchFullListPrisenter.search(this.activity.dialogId, keyword);
                this.activity.searchAdapter.updateData(keyword, data);
                map = new HashMap<>();
                map.put("keyword", keyword);
                // A null result is reported as 0 hits, and 3 results are reported as "3".
                map.put("hit_user", (data != null ? data.size() : 0) + "");
                // The same map goes to both analytics services. Message and contact searches use
                // different event names so the two can be told apart.
                MobclickAgent.onEvent(BaseYMTApp.getContext(), "chat_search_msg_result", map);
                YMTClickAgent.onEvent("chat_search_msg_result", map);
            } else {
                //搜索联系人
                ChatHistorySearchFullListPrisenter1 chatHistorySearchFullListPrisenter1 = new ChatHistorySearchFullListPrisenter1();
                data = chatHistorySearchFullListPrisenter1.search(keyword);
                this.activity.searchAdapter.updateData(keyword, data);
                map = new HashMap<>();
                map.put("keyword", keyword);
                map.put("hit_user", (data != null ? data.size() : 0) + "");
                MobclickAgent.onEvent(BaseYMTApp.getContext(), "chat_search_user_result", map);
                YMTClickAgent.onEvent("chat_search_user_result", map);
            }
        }
    }
}
