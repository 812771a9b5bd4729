package com.cyrotec.app.mass.user.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.umeng.analytics.MobclickAgent;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.mass.user.apiEntity.BaseFtsEntity;
import com.cyrotec.app.mass.user.apiEntity.FtsSnippetEntity;
import com.cyrotec.app.mass.user.apiEntity.FtsSnippetSummaryEntity;
import com.cyrotec.app.mass.user.apiEntity.UserFtsEntity;
import com.cyrotec.app.mass.user.database.YmtContactDB;
import com.cyrotec.app.stat.YMTClickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Reruns every local search on each edit and rebinds both sections. Chats come first. Users are
 * built from friend names, friend descriptions, contacts and a pinyin fallback, merged so each
 * customer_id appears once.
 */
public class ChatHistorySearchActivity$4 implements TextWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ChatHistorySearchActivity activity;

    ChatHistorySearchActivity$4(ChatHistorySearchActivity chatHistorySearchActivity) {
        this.activity = chatHistorySearchActivity;
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public void afterTextChanged(Editable charSequence) {
        ArrayList arrayList;
        if (!PatchProxy.proxy(new Object[]{charSequence}, this, changeQuickRedirect, false, 6223, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            // Whitespace-only input counts as empty.
            String trim = charSequence.toString().trim();
            // An empty query hides results, search entries and the hint icon.
            if (TextUtils.isEmpty(trim)) {
                this.activity.clearInputButton.setVisibility(8);
                this.activity.resultsHintIcon.setVisibility(8);
                this.activity.userSection.setVisibility(8);
                this.activity.chatSection.setVisibility(8);
                this.activity.webSearchItem.setVisibility(8);
                this.activity.customerSearchItem.setVisibility(8);
                return;
            }
            this.activity.clearInputButton.setVisibility(0);
            //搜索聊天记录
            arrayList = this.activity.messageOp.searchMessageContent(trim);
            // One row per dialog, not per snippet, so several hits in one chat take a single row.
            ArrayList summaries = this.activity.groupSnippetsByDialog(arrayList);
            // Example: 2 summaries bind rows 1 and 2 and hide row 3 and the more button. 4
            // summaries bind three rows and show the more button.
            if (summaries.size() > 0) {
                this.activity.chatSection.setVisibility(0);
                this.activity.bindSearchItem(this.activity.chatItem1, (BaseFtsEntity) summaries.get(0), this.activity.new ChatOnclickListener((FtsSnippetSummaryEntity) summaries.get(0)));
                if (summaries.size() > 1) {
                    this.activity.bindSearchItem(this.activity.chatItem2, (BaseFtsEntity) summaries.get(1), this.activity.new ChatOnclickListener((FtsSnippetSummaryEntity) summaries.get(1)));
                    if (summaries.size() > 2) {
                        this.activity.bindSearchItem(this.activity.chatItem3, (BaseFtsEntity) summaries.get(2), this.activity.new ChatOnclickListener((FtsSnippetSummaryEntity) summaries.get(2)));
                    } else {
                        this.activity.chatItem3.setVisibility(8);
                    }
                } else {
                    this.activity.chatItem2.setVisibility(8);
                    this.activity.chatItem3.setVisibility(8);
                }
                if (summaries.size() > 3) {
                    this.activity.chatMoreButton.setVisibility(0);
                } else {
                    this.activity.chatMoreButton.setVisibility(8);
                }
            } else {
                this.activity.chatSection.setVisibility(8);
            }
            // Set even when the chat section is hidden. The handler reads the input at click time.
            this.activity.chatMoreButton.setOnClickListener(new ChatHistorySearchActivity$4$1(this));
            //搜索好友
            ArrayList searchFriends = this.activity.friendOp.searchFriends(trim);
            // A friend matched by both name and description keeps the description entry, takes the
            // name from the name match, and is removed from searchFriends. The remaining name-only
            // matches are then appended after the description matches.
            arrayList = this.activity.friendOp.searchFriendsByDescription(trim);
            Iterator it = searchFriends.iterator();
            while (it.hasNext()) {
                UserFtsEntity userFtsEntity = (UserFtsEntity) it.next();
                Iterator it2 = arrayList.iterator();
                while (it2.hasNext()) {
                    UserFtsEntity userFtsEntity2 = (UserFtsEntity) it2.next();
                    if (userFtsEntity2.customer_id == userFtsEntity.customer_id) {
                        userFtsEntity2.name = userFtsEntity.name;
                        it.remove();
                        break;
                    }
                }
            }
            arrayList.addAll(searchFriends);
            //搜索联系人
            ArrayList searchFts = YmtContactDB.getInstance(this.activity).searchFts(trim);
            // A contact that is already among the friends marks that friend entry as type 1 and is
            // dropped from the contacts. Final order is contacts first, then friends.
            Iterator it3 = searchFts.iterator();
            while (it3.hasNext()) {
                UserFtsEntity userFtsEntity3 = (UserFtsEntity) it3.next();
                Iterator it4 = arrayList.iterator();
                while (it4.hasNext()) {
                    UserFtsEntity userFtsEntity4 = (UserFtsEntity) it4.next();
                    if (userFtsEntity4.customer_id == userFtsEntity3.customer_id) {
                        userFtsEntity4.type = 1;
                        it3.remove();
                        break;
                    }
                }
            }
            searchFts.addAll(arrayList);
            // 当搜索内容是英文，但是搜不到东西时，查找拼音
            if (searchFts.size() == 0 && trim.trim().matches("[a-zA-Z]+")) {
                LogUtil.d("word 纯英文");
                ArrayList searchByPinyin = YmtContactDB.getInstance(BaseYMTApp.getApp()).searchByPinyin(trim);
                ArrayList searchByQuanpin = YmtContactDB.getInstance(BaseYMTApp.getApp()).searchByQuanpin(trim);
                // An entry found by both searchByPinyin and searchByQuanpin keeps only the
                // searchByQuanpin copy, marked type 1. The searchByPinyin results are appended
                // first.
                Iterator it5 = searchByPinyin.iterator();
                while (it5.hasNext()) {
                    UserFtsEntity userFtsEntity5 = (UserFtsEntity) it5.next();
                    Iterator it6 = searchByQuanpin.iterator();
                    while (it6.hasNext()) {
                        UserFtsEntity userFtsEntity6 = (UserFtsEntity) it6.next();
                        if (userFtsEntity6.customer_id == userFtsEntity5.customer_id) {
                            userFtsEntity6.type = 1;
                            it5.remove();
                            break;
                        }
                    }
                }
                searchFts.addAll(searchByPinyin);
                searchFts.addAll(searchByQuanpin);
            }
            // Same three-row pattern as the chat section, over the merged user list.
            if (searchFts.size() > 0) {
                this.activity.userSection.setVisibility(0);
                this.activity.userItem1.setVisibility(0);
                this.activity.bindSearchItem(this.activity.userItem1, (BaseFtsEntity) searchFts.get(0), this.activity.new UserOnclickListener((UserFtsEntity) searchFts.get(0)));
                if (searchFts.size() > 1) {
                    this.activity.bindSearchItem(this.activity.userItem2, (BaseFtsEntity) searchFts.get(1), this.activity.new UserOnclickListener((UserFtsEntity) searchFts.get(1)));
                    if (searchFts.size() > 2) {
                        this.activity.bindSearchItem(this.activity.userItem3, (BaseFtsEntity) searchFts.get(2), this.activity.new UserOnclickListener((UserFtsEntity) searchFts.get(2)));
                    } else {
                        this.activity.userItem3.setVisibility(8);
                    }
                } else {
                    this.activity.userItem2.setVisibility(8);
                    this.activity.userItem3.setVisibility(8);
                }
                if (searchFts.size() > 3) {
                    this.activity.userMoreButton.setVisibility(0);
                } else {
                    this.activity.userMoreButton.setVisibility(8);
                }
            } else {
                this.activity.userSection.setVisibility(8);
            }
            // The hint icon shows only when both chats and users matched.
            if ((summaries != null && summaries.size() > 0) && (searchFts != null && searchFts.size() > 0)) {
                this.activity.resultsHintIcon.setVisibility(0);
            } else {
                this.activity.resultsHintIcon.setVisibility(8);
            }
            this.activity.userMoreButton.setOnClickListener(new ChatHistorySearchActivity$4$2(this));
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("keyword", trim);
            // Counts cover all merged matches, not just the three shown rows. hit_msg counts
            // dialogs, not snippets. Example: 5 users and 7 snippets across 2 dialogs give
            // hit_user "5" and hit_msg "2".
            hashMap.put("hit_user", (searchFts == null ? 0 : searchFts.size()) + "");
            hashMap.put("hit_msg", (summaries == null ? 0 : summaries.size()) + "");
            // Both analytics services get this event on every non-empty edit.
            MobclickAgent.onEvent(BaseYMTApp.getContext(), "chat_search_result", hashMap);
            YMTClickAgent.onEvent("chat_search_result", hashMap);
            // The web search row is rebound with the current query on every non-empty edit.
            this.activity.bindWebSearchItem(this.activity.webSearchItem, trim);
        }
    }
}
