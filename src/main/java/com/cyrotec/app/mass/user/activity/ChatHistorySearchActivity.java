/*
 * Live search over local chat data: on every edit of the input, the trimmed query is matched
 * against stored messages, friends and contacts, and up to three hits of each kind are bound into
 * fixed row views. onCreate looks up every view and attaches the listeners.
 * SearchInputWatcher.afterTextChanged then runs the whole search. It uses groupSnippetsByDialog to
 * fold message hits into one row per dialog, and bindSearchItem and bindWebSearchItem to fill the
 * rows. Clicking a row either jumps into a chat through PluginWorkHelper.jump or opens
 * ChatHistorySearchFullListActivity with the keyword as an extra. The static nested listeners hold
 * the activity, or the watcher, and read and write its fields directly; most methods first ask
 * PatchProxy and skip their body when it reports isSupported.
 */
package com.cyrotec.app.mass.user.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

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
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.imageloadder.ImageLoadManager;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.mass.user.UserAuthActivity;
import com.cyrotec.app.mass.user.apiEntity.BaseFtsEntity;
import com.cyrotec.app.mass.user.apiEntity.FtsSnippetEntity;
import com.cyrotec.app.mass.user.apiEntity.FtsSnippetSummaryEntity;
import com.cyrotec.app.mass.user.apiEntity.UserFtsEntity;
import com.cyrotec.app.mass.user.database.FriendOp;
import com.cyrotec.app.mass.user.database.MessageOp;
import com.cyrotec.app.mass.user.database.YmtContactDB;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.YMTClickAgent;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Page annotations give this screen its statistics name and ID; newIntent and hideImm, used by the
 * listeners below, are inherited rather than declared here.
 */
@PageName("聊天历史记录搜索页")
@PageID("page_chat_history_search")
public class ChatHistorySearchActivity extends UserAuthActivity {
    /**
     * Static hook handed to each PatchProxy.proxy call in this class; every nested listener class
     * declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Container for people results, made visible only when the merged user list has at least one
     * entry.
     */
    View userSection;
    /**
     * Three fixed rows for the first three user hits; rows past the hit count are set GONE on each
     * search.
     */
    View userItem1;
    View userItem2;
    View userItem3;
    /**
     * Shown only with more than three user hits; its listener opens the full list with search_type
     * 2.
     */
    View userMoreButton;

    /**
     * Container for message results, one row per dialog, hidden when no message matched.
     */
    View chatSection;
    /**
     * Three fixed rows for the first three dialog summaries, filled in list order.
     */
    View chatItem1;
    View chatItem2;
    View chatItem3;
    /**
     * Shown only with more than three dialog summaries; its listener passes just the keyword, with
     * no search_type.
     */
    View chatMoreButton;

    /**
     * Rebound by bindWebSearchItem on every non-empty query; hidden only by the empty-query
     * branch.
     */
    View webSearchItem;
    /**
     * Turned visible inside bindWebSearchItem and hidden together with webSearchItem when the
     * query becomes empty.
     */
    View customerSearchItem;


    /**
     * Singletons fetched in onCreate before the watcher is attached, because the watcher reads
     * these fields directly.
     */
    MessageOp messageOp;
    FriendOp friendOp;
    EditText searchInput;

    /**
     * Visible only when both message and user results are non-empty; the clear button and the
     * empty-query branch hide it.
     */
    ImageView resultsHintIcon;
    private ScrollView resultScrollView;

    private TextView cancelButton;
    private ImageView backButton;
    /**
     * Visible while the trimmed query is non-empty, hidden otherwise.
     */
    ImageView clearInputButton;
    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy reports isSupported, the rest of onCreate is skipped, including
        // super.onCreate and all view lookups.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6211, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        // Tracing starts before super.onCreate and is closed by activityCreateEndIns as the last
        // step, so the whole setup is measured.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // The layout must be set before the lookups below; otherwise findViewById would return
        // null and the later setOnClickListener calls would fail.
        setContentView(R.layout.activity_chat_history_search);
        searchInput = (EditText) findViewById(R.id.search_input);
        cancelButton = (TextView) findViewById(R.id.cancel_button);
        clearInputButton = (ImageView) findViewById(R.id.iv_clear);
        backButton = (ImageView) findViewById(R.id.iv_back);
        resultScrollView = (ScrollView) findViewById(R.id.layout_result);
        resultsHintIcon = (ImageView) findViewById(R.id.results_hint_icon);
        userSection = findViewById(R.id.layout_user_section);
        chatSection = findViewById(R.id.layout_chat_section);
        userItem1 = findViewById(R.id.item_user_1);
        userItem2 = findViewById(R.id.item_user_2);
        userItem3 = findViewById(R.id.item_user_3);
        chatItem1 = findViewById(R.id.item_chat_1);
        chatItem2 = findViewById(R.id.item_chat_2);
        chatItem3 = findViewById(R.id.item_chat_3);
        userMoreButton = findViewById(R.id.button_user_more);
        chatMoreButton = findViewById(R.id.button_chat_more);
        webSearchItem = findViewById(R.id.layout_web_search);
        customerSearchItem = findViewById(R.id.layout_customer_search);

        // Assigned before the TextWatcher is attached so that the first edit already finds these
        // non-null.
        messageOp = MessageOp.getInstance();
        friendOp = FriendOp.getInstance();

        // Cancel and back behave the same way: each only finishes the activity.
        cancelButton.setOnClickListener(new CancelButtonClickListener(this));

        backButton.setOnClickListener(new BackButtonClickListener(this));


        // Clearing goes through setText, so it reuses the watcher's empty-query path instead of
        // hiding views itself.
        clearInputButton.setOnClickListener(new ClearInputClickListener(this));

        // Every single edit re-runs all database searches synchronously inside afterTextChanged.
        searchInput.addTextChangedListener(new SearchInputWatcher(this));

        // The editor listener only calls hideImm and returns false, so the default editor action
        // still runs.
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));

        resultScrollView.setOnTouchListener(new ResultScrollTouchListener(this));

        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Fills one result row from an entity and makes the row visible. Name and content are parsed
     * as HTML, so markup coming from the search, such as highlighting, is rendered. Empty or null
     * content hides the second line. The click listener replaces any earlier one, so a reused row
     * always acts on the entity bound last.
     */
    final void bindSearchItem(View view, BaseFtsEntity entity, View.OnClickListener onClickListener) {
        if (PatchProxy.proxy(new Object[]{view, entity, onClickListener}, this, changeQuickRedirect, false, 6212,
                new Class[]{View.class, BaseFtsEntity.class, View.OnClickListener.class}, void.class).isSupported) {
            return;
        }
        ImageView avatar = (ImageView) view.findViewById(R.id.iv_avatar);
        TextView name = (TextView) view.findViewById(R.id.tv_name);
        TextView content = (TextView) view.findViewById(R.id.tv_content);
        TextView type = (TextView) view.findViewById(R.id.tv_item_type);

        name.setText(Html.fromHtml(entity.getName()));
        if (TextUtils.isEmpty(entity.getContent()))
            content.setVisibility(View.GONE);
        else {
            content.setVisibility(View.VISIBLE);
            content.setText(Html.fromHtml(entity.getContent()));
        }

        // The activity is passed as the load's owner object; the loading drawable fills the avatar
        // until the image arrives.
        ImageLoadManager.loadImage((Object) this, entity.getAvatar(), avatar, R.drawable.chat_search_avatar_loading);

        // Label choice by type: 0 hides the label, 2 shows the first label, and any other value
        // shows the second. The merges in afterTextChanged set type 1, so merged friends and
        // pinyin matches get the second label.
        if (entity.type == 0) {
            type.setVisibility(View.GONE);
        } else {
            type.setVisibility(View.VISIBLE);
            if (entity.type == 2) {
                type.setText("聊一聊会话");
            } else {
                type.setText("我关注的人");
            }
        }

        view.setOnClickListener(onClickListener);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Turns a row into a whole-site search entry for key: fixed search avatar, the key coloured in
     * the title, a fixed description, the label hidden and the extra avatar badge shown. It also
     * reveals customerSearchItem, which only the empty-query branch hides again.
     */
    final void bindWebSearchItem(View view, final String key) {
        if (PatchProxy.proxy(new Object[]{view, key}, this, changeQuickRedirect, false, 6213, new Class[]{View.class, String.class},
                void.class).isSupported) {
            return;
        }
        ImageView avatar = (ImageView) view.findViewById(R.id.iv_avatar);
        ImageView avatarAdded = (ImageView) view.findViewById(R.id.iv_avatar_added);
        TextView name = (TextView) view.findViewById(R.id.tv_name);
        TextView desc = (TextView) view.findViewById(R.id.tv_content);
        TextView type = (TextView) view.findViewById(R.id.tv_item_type);

        name.setText(Html.fromHtml("全站搜索  <font color='#ffa91d'>" + key + "</font>"));
        desc.setVisibility(View.VISIBLE);
        desc.setText(Html.fromHtml("寻找更多客户"));

        avatar.setImageResource(R.drawable.chat_default_avatar_search);
        type.setVisibility(View.GONE);
        avatarAdded.setVisibility(View.VISIBLE);

        view.setVisibility(View.VISIBLE);
        customerSearchItem.setVisibility(View.VISIBLE);

        // A new listener captures key at bind time, so a click uses the query from the last bind,
        // not the text read at click time.
        view.setOnClickListener(new WebSearchClickListener(this, key));
    }


    /**
     * Non-static inner class, created with activity.new, that opens a one-to-one chat with the
     * bound user.
     */
    class UserOnclickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        UserFtsEntity userEntity;

        public UserOnclickListener(UserFtsEntity userEntity) {
            this.userEntity = userEntity;
        }

        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6230, new Class[]{View.class}, void.class).isSupported) {
                return;
            }
            NBSActionInstrumentation.onClickEventEnter(view, this);
            LocalLog.log(view, "com/cyrotec/app/mass/user/activity/ChatHistorySearchActivity$UserOnclickListener");
            StatServiceUtil.trackEvent("chat_history", "function", "focus_item_click");
            // The name may carry HTML from the search, so it is parsed to plain text and then
            // URL-encoded. customer_id and avatar are appended as they are, and peer_type is
            // always 0 here.
            PluginWorkHelper.jump("native_chat?peer_uid=" + userEntity.customer_id
                    + "&peer_type=0" + "&peer_name=" + Uri.encode(Html.fromHtml(userEntity.name).toString())
                    + "&peer_icon_url=" + userEntity.avatar
                    + "&service_source=chat_search_result");
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Non-static inner class bound to one dialog summary; it re-reads the keyword from the input
     * when clicked.
     */
    class ChatOnclickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        FtsSnippetSummaryEntity summaryEntity;

        public ChatOnclickListener(FtsSnippetSummaryEntity summaryEntity) {
            this.summaryEntity = summaryEntity;
        }

        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6229, new Class[]{View.class}, void.class).isSupported) {
                return;
            }
            NBSActionInstrumentation.onClickEventEnter(view, this);
            LocalLog.log(view, "com/cyrotec/app/mass/user/activity/ChatHistorySearchActivity$ChatOnclickListener");
            // With null snippets the click does nothing apart from instrumentation: no tracking
            // and no navigation.
            if (summaryEntity.snippets != null) {
                StatServiceUtil.trackEvent("chat_history", "function", "chat_item_click");
                // Several hits in one dialog open the full list filtered by dialog_id with
                // search_type 0; a single hit jumps straight to that message. Example: three
                // matching messages in one dialog open the list, while one matching message opens
                // native_chat with its msg_id as target_msg_id.
                if (summaryEntity.snippets.size() > 1) {
                    Intent intent = newIntent(ChatHistorySearchFullListActivity.class);
                    intent.putExtra("keyword", searchInput.getText().toString().trim());
                    intent.putExtra("search_type", 0);
                    intent.putExtra("dialog_id", summaryEntity.dialog_id);
                    startActivity(intent);
                } else {
                    // groupSnippetsByDialog creates a bucket only when it adds that bucket's first
                    // entry, so get(0) always has an element for summaries built there.
                    PluginWorkHelper.jump("native_chat?dialog_id=" + summaryEntity.snippets.get(0).dialog_id
                            + "&peer_name=" + Uri.encode(summaryEntity.snippets.get(0).dialog_name)
                            + "&peer_icon_url=" + summaryEntity.snippets.get(0).avatar
                            + "&service_source=chat_search_result"
                            + "&target_msg_id=" + summaryEntity.snippets.get(0).msg_id
                            + "&hight_light_str=" + Uri.encode(searchInput.getText().toString().trim()));
                }
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Buckets snippets by dialog_id and builds one summary per dialog, copying name, avatar and
     * action_time from the first snippet in each bucket, which is the earliest in input order.
     * Example: [A1, B1, A2] gives A with [A1, A2] and B with [B1]. Summary order follows HashMap
     * iteration, not input order or action_time. An empty list gives an empty result, and list
     * must not be null because the for-each loop dereferences it.
     */
    final ArrayList<FtsSnippetSummaryEntity> groupSnippetsByDialog(ArrayList<FtsSnippetEntity> list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 6214,
                new Class[]{ArrayList.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        HashMap<String, ArrayList<FtsSnippetEntity>> groupedMap = new HashMap<>();

        for (FtsSnippetEntity entity : list) {
            // A null dialog_id is accepted as a HashMap key, so all such snippets share one
            // bucket.
            ArrayList<FtsSnippetEntity> snippetList = groupedMap.get(entity.dialog_id);
            if (snippetList == null) {
                snippetList = new ArrayList<>();
                groupedMap.put(entity.dialog_id, snippetList);
            }
            snippetList.add(entity);
        }

        Iterator it = groupedMap.entrySet().iterator();
        ArrayList<FtsSnippetSummaryEntity> grouplist = new ArrayList<>();
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry) it.next();

            FtsSnippetSummaryEntity dialogSum = new FtsSnippetSummaryEntity();
            dialogSum.dialog_id = (String) pair.getKey();
            // The bucket list itself is stored in the summary, so summary.snippets and the map
            // value are the same object.
            dialogSum.snippets = (ArrayList<FtsSnippetEntity>) pair.getValue();
            dialogSum.name = groupedMap.get(pair.getKey()).get(0).dialog_name;
            dialogSum.avatar = groupedMap.get(pair.getKey()).get(0).avatar;
            dialogSum.action_time = groupedMap.get(pair.getKey()).get(0).action_time;
            grouplist.add(dialogSum);
        }

        return grouplist;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the proxy handles the call, its boxed Boolean is returned as the key result.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 6216,
                new Class[]{int.class, KeyEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Records the key press for instrumentation, then keeps the default key handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Restart is only wrapped with begin and end instrumentation markers around
        // super.onRestart.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6215, new Class[0], void.class).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6217, new Class[0], void.class).isSupported) {
            return;
        }
        // The start is reported to the application state monitor before super.onStart, and the end
        // marker follows it.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6219, new Class[0], void.class).isSupported) {
            return;
        }
        // Resume is only wrapped with begin and end instrumentation markers around super.onResume.
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6218, new Class[0], void.class).isSupported) {
            return;
        }
        // The stop is reported before super.onStop; unlike the other callbacks, there is no end
        // marker after it.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    /**
     * Static listener that holds the activity and only finishes it.
     */
    private static class CancelButtonClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final ChatHistorySearchActivity activity;

        CancelButtonClickListener(ChatHistorySearchActivity chatHistorySearchActivity) {
            this.activity = chatHistorySearchActivity;
        }

        public void onClick(View view) {
            if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6220, new Class[]{View.class}, Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                LocalLog.log(view, "com/cyrotec/app/mass/user/activity/ChatHistorySearchActivity$1");
                this.activity.finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        }
    }

    /**
     * Same behaviour as CancelButtonClickListener, attached to the back icon.
     */
    private static class BackButtonClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final ChatHistorySearchActivity activity;

        BackButtonClickListener(ChatHistorySearchActivity chatHistorySearchActivity) {
            this.activity = chatHistorySearchActivity;
        }

        public void onClick(View view) {
            if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6221, new Class[]{View.class}, Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                LocalLog.log(view, "com/cyrotec/app/mass/user/activity/ChatHistorySearchActivity$2");
                this.activity.finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        }
    }

    /**
     * Hides the hint icon, then empties the input, which makes SearchInputWatcher take its
     * empty-query branch.
     */
    private static class ClearInputClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final ChatHistorySearchActivity activity;

        ClearInputClickListener(ChatHistorySearchActivity chatHistorySearchActivity) {
            this.activity = chatHistorySearchActivity;
        }

        public void onClick(View view) {
            if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6222, new Class[]{View.class}, Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                LocalLog.log(view, "com/cyrotec/app/mass/user/activity/ChatHistorySearchActivity$3");
                this.activity.resultsHintIcon.setVisibility(View.GONE);
                // setText("") calls afterTextChanged synchronously, so every result section is
                // hidden before onClick returns.
                this.activity.searchInput.setText("");
                NBSActionInstrumentation.onClickEventExit();
            }
        }
    }

    /**
     * Performs the search on each edit; only afterTextChanged has a body.
     */
    private static class SearchInputWatcher implements TextWatcher {
        public static ChangeQuickRedirect changeQuickRedirect;
        final ChatHistorySearchActivity activity;

        SearchInputWatcher(ChatHistorySearchActivity chatHistorySearchActivity) {
            this.activity = chatHistorySearchActivity;
        }

        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        /**
         * The pipeline runs in this order: message hits, then friends merged by description and
         * name, then contacts merged with friends, then an optional pinyin fallback, then row
         * binding, analytics and the web search row. Each step works on the lists returned by the
         * step before it, so reordering the steps changes both the counts and the labels.
         */
        public void afterTextChanged(Editable editable) {
            ArrayList matches;
            if (!PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 6223, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                // Trimmed, so whitespace-only input takes the empty branch below.
                String keyword = editable.toString().trim();
                // An empty query hides results, search entries and the hint icon.
                if (TextUtils.isEmpty(keyword)) {
                    this.activity.clearInputButton.setVisibility(View.GONE);
                    this.activity.resultsHintIcon.setVisibility(View.GONE);
                    this.activity.userSection.setVisibility(View.GONE);
                    this.activity.chatSection.setVisibility(View.GONE);
                    this.activity.webSearchItem.setVisibility(View.GONE);
                    this.activity.customerSearchItem.setVisibility(View.GONE);
                    return;
                }
                this.activity.clearInputButton.setVisibility(View.VISIBLE);
                //搜索聊天记录
                matches = this.activity.messageOp.searchMessageContent(keyword);
                // Example: five matching messages spread over two dialogs give two summaries.
                // chatItem1 and chatItem2 are bound, chatItem3 is hidden, and the more button
                // stays hidden.
                ArrayList summaries = this.activity.groupSnippetsByDialog(matches);
                if (summaries.size() > 0) {
                    this.activity.chatSection.setVisibility(View.VISIBLE);
                    this.activity.bindSearchItem(this.activity.chatItem1, (BaseFtsEntity) summaries.get(0), this.activity.new ChatOnclickListener((FtsSnippetSummaryEntity) summaries.get(0)));
                    if (summaries.size() > 1) {
                        this.activity.bindSearchItem(this.activity.chatItem2, (BaseFtsEntity) summaries.get(1), this.activity.new ChatOnclickListener((FtsSnippetSummaryEntity) summaries.get(1)));
                        if (summaries.size() > 2) {
                            this.activity.bindSearchItem(this.activity.chatItem3, (BaseFtsEntity) summaries.get(2), this.activity.new ChatOnclickListener((FtsSnippetSummaryEntity) summaries.get(2)));
                        } else {
                            this.activity.chatItem3.setVisibility(View.GONE);
                        }
                    } else {
                        this.activity.chatItem2.setVisibility(View.GONE);
                        this.activity.chatItem3.setVisibility(View.GONE);
                    }
                    // The more button needs at least four dialogs, one more than there are rows.
                    if (summaries.size() > 3) {
                        this.activity.chatMoreButton.setVisibility(View.VISIBLE);
                    } else {
                        this.activity.chatMoreButton.setVisibility(View.GONE);
                    }
                } else {
                    this.activity.chatSection.setVisibility(View.GONE);
                }
                // A fresh listener is installed on every non-empty edit, even while the chat
                // section is hidden.
                this.activity.chatMoreButton.setOnClickListener(new ChatMoreClickListener(this));
                //搜索好友
                ArrayList searchFriends = this.activity.friendOp.searchFriends(keyword);
                matches = this.activity.friendOp.searchFriendsByDescription(keyword);
                Iterator nameMatchIterator = searchFriends.iterator();
                while (nameMatchIterator.hasNext()) {
                    UserFtsEntity nameMatch = (UserFtsEntity) nameMatchIterator.next();
                    Iterator descMatchIterator = matches.iterator();
                    while (descMatchIterator.hasNext()) {
                        UserFtsEntity descMatch = (UserFtsEntity) descMatchIterator.next();
                        if (descMatch.customer_id == nameMatch.customer_id) {
                            descMatch.name = nameMatch.name;
                            // Removing through the outer iterator while the inner loop breaks
                            // right away keeps both iterations valid.
                            nameMatchIterator.remove();
                            break;
                        }
                    }
                }
                matches.addAll(searchFriends);
                //搜索联系人
                ArrayList searchFts = YmtContactDB.getInstance(this.activity).searchFts(keyword);
                Iterator contactIterator = searchFts.iterator();
                while (contactIterator.hasNext()) {
                    UserFtsEntity contact = (UserFtsEntity) contactIterator.next();
                    Iterator friendIterator = matches.iterator();
                    while (friendIterator.hasNext()) {
                        UserFtsEntity friend = (UserFtsEntity) friendIterator.next();
                        if (friend.customer_id == contact.customer_id) {
                            friend.type = 1;
                            contactIterator.remove();
                            break;
                        }
                    }
                }
                searchFts.addAll(matches);
                // 当搜索内容是英文，但是搜不到东西时，查找拼音
                if (searchFts.size() == 0 && keyword.trim().matches("[a-zA-Z]+")) {
                    LogUtil.d("word 纯英文");
                    ArrayList searchByPinyin = YmtContactDB.getInstance(BaseYMTApp.getApp()).searchByPinyin(keyword);
                    ArrayList searchByQuanpin = YmtContactDB.getInstance(BaseYMTApp.getApp()).searchByQuanpin(keyword);
                    // An entry found by both letter searches is kept from the second list with
                    // type 1, and the first list's copy is removed. The first list's leftovers are
                    // appended before the second list.
                    Iterator pinyinIterator = searchByPinyin.iterator();
                    while (pinyinIterator.hasNext()) {
                        UserFtsEntity pinyinMatch = (UserFtsEntity) pinyinIterator.next();
                        Iterator quanpinIterator = searchByQuanpin.iterator();
                        while (quanpinIterator.hasNext()) {
                            UserFtsEntity quanpinMatch = (UserFtsEntity) quanpinIterator.next();
                            if (quanpinMatch.customer_id == pinyinMatch.customer_id) {
                                quanpinMatch.type = 1;
                                pinyinIterator.remove();
                                break;
                            }
                        }
                    }
                    searchFts.addAll(searchByPinyin);
                    searchFts.addAll(searchByQuanpin);
                }
                // Same slot rules as the chat rows: up to three rows are bound, unused rows are
                // hidden, and more than three hits shows the more button.
                if (searchFts.size() > 0) {
                    this.activity.userSection.setVisibility(View.VISIBLE);
                    this.activity.userItem1.setVisibility(View.VISIBLE);
                    this.activity.bindSearchItem(this.activity.userItem1, (BaseFtsEntity) searchFts.get(0), this.activity.new UserOnclickListener((UserFtsEntity) searchFts.get(0)));
                    if (searchFts.size() > 1) {
                        this.activity.bindSearchItem(this.activity.userItem2, (BaseFtsEntity) searchFts.get(1), this.activity.new UserOnclickListener((UserFtsEntity) searchFts.get(1)));
                        if (searchFts.size() > 2) {
                            this.activity.bindSearchItem(this.activity.userItem3, (BaseFtsEntity) searchFts.get(2), this.activity.new UserOnclickListener((UserFtsEntity) searchFts.get(2)));
                        } else {
                            this.activity.userItem3.setVisibility(View.GONE);
                        }
                    } else {
                        this.activity.userItem2.setVisibility(View.GONE);
                        this.activity.userItem3.setVisibility(View.GONE);
                    }
                    if (searchFts.size() > 3) {
                        this.activity.userMoreButton.setVisibility(View.VISIBLE);
                    } else {
                        this.activity.userMoreButton.setVisibility(View.GONE);
                    }
                } else {
                    this.activity.userSection.setVisibility(View.GONE);
                }
                // Shown only when both kinds of result exist; a query that hits only messages or
                // only people hides it.
                if ((summaries != null && summaries.size() > 0) && (searchFts != null && searchFts.size() > 0)) {
                    this.activity.resultsHintIcon.setVisibility(View.VISIBLE);
                } else {
                    this.activity.resultsHintIcon.setVisibility(View.GONE);
                }
                this.activity.userMoreButton.setOnClickListener(new UserMoreClickListener(this));
                HashMap<String, String> eventParams = new HashMap<>();
                eventParams.put("keyword", keyword);
                // hit_user counts merged user entries and hit_msg counts dialogs, not single
                // messages; the same map goes to both analytics calls.
                eventParams.put("hit_user", (searchFts == null ? 0 : searchFts.size()) + "");
                eventParams.put("hit_msg", (summaries == null ? 0 : summaries.size()) + "");
                MobclickAgent.onEvent(BaseYMTApp.getContext(), "chat_search_result", eventParams);
                YMTClickAgent.onEvent("chat_search_result", eventParams);
                // Rebound last on every non-empty query, whatever the hit counts, so the
                // whole-site search entry always follows the local results.
                this.activity.bindWebSearchItem(this.activity.webSearchItem, keyword);
            }
        }
    }

    /**
     * Holds the watcher to reach the activity; it opens the full list with only the keyword, no
     * search_type and no dialog_id.
     */
    private static class ChatMoreClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final SearchInputWatcher watcher;

        ChatMoreClickListener(SearchInputWatcher textWatcher) {
            this.watcher = textWatcher;
        }

        public void onClick(View view) {
            if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6224, new Class[]{View.class}, Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                LocalLog.log(view, "com/cyrotec/app/mass/user/activity/ChatHistorySearchActivity$4$1");
                Intent intent = ChatHistorySearchActivity.newIntent(ChatHistorySearchFullListActivity.class);
                intent.putExtra("keyword", this.watcher.activity.searchInput.getText().toString().trim());
                // hideImm is called before the next screen is started.
                this.watcher.activity.hideImm();
                this.watcher.activity.startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        }
    }

    /**
     * Like ChatMoreClickListener, but it adds search_type 2 to the extras.
     */
    private static class UserMoreClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final SearchInputWatcher watcher;

        UserMoreClickListener(SearchInputWatcher textWatcher) {
            this.watcher = textWatcher;
        }

        public void onClick(View view) {
            if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6225, new Class[]{View.class}, Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                LocalLog.log(view, "com/cyrotec/app/mass/user/activity/ChatHistorySearchActivity$4$2");
                Intent intent = ChatHistorySearchActivity.newIntent(ChatHistorySearchFullListActivity.class);
                intent.putExtra("keyword", this.watcher.activity.searchInput.getText().toString().trim());
                intent.putExtra("search_type", 2);
                this.watcher.activity.hideImm();
                this.watcher.activity.startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        }
    }

    private static class SearchEditorActionListener implements TextView.OnEditorActionListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final ChatHistorySearchActivity activity;

        SearchEditorActionListener(ChatHistorySearchActivity chatHistorySearchActivity) {
            this.activity = chatHistorySearchActivity;
        }

        /**
         * Returns the proxy's Boolean when the proxy handles the call; otherwise it calls hideImm
         * and reports the action as not consumed.
         */
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{textView, new Integer(actionId), keyEvent}, this, changeQuickRedirect, false, 6226, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            this.activity.hideImm();
            return false;
        }
    }

    /**
     * Touch handler on the results ScrollView. Only drags (ACTION_MOVE) hide the keyboard.
     * Returning false keeps scrolling working.
     */
    private static class ResultScrollTouchListener implements View.OnTouchListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final ChatHistorySearchActivity activity;

        ResultScrollTouchListener(ChatHistorySearchActivity chatHistorySearchActivity) {
            this.activity = chatHistorySearchActivity;
        }

        public boolean onTouch(View view, MotionEvent motionEvent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, 6227, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // Only ACTION_MOVE triggers hideImm; down and up events pass through with no effect.
            if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                this.activity.hideImm();
            }
            return false;
        }
    }

    /**
     * Holds the key captured at bind time and opens the whole-site search with the customer tab
     * preselected.
     */
    private static class WebSearchClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final ChatHistorySearchActivity activity;
        final String key;

        WebSearchClickListener(ChatHistorySearchActivity chatHistorySearchActivity, String key) {
            this.activity = chatHistorySearchActivity;
            this.key = key;
        }

        public void onClick(View view) {
            if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6228, new Class[]{View.class}, Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                LocalLog.log(view, "com/cyrotec/app/mass/user/activity/ChatHistorySearchActivity$7");
                StatServiceUtil.trackEvent("chat_history", "function", "find_customer");
                // The key is URL-encoded into search_txt, so spaces and non-ASCII characters
                // survive in the query string.
                PluginWorkHelper.jump("ymtpage://com.cyrotec.app.mass/weex?page_name=zy_search_result&default_tab=customer_search&has_tab=false&search_txt=" + Uri.encode(this.key));
                NBSActionInstrumentation.onClickEventExit();
            }
        }
    }
}
