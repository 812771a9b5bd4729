package com.cyrotec.app.mass.user.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.imageloadder.ImageLoadManager;
import com.cyrotec.app.mass.user.UserAuthActivity;
import com.cyrotec.app.mass.user.apiEntity.BaseFtsEntity;
import com.cyrotec.app.mass.user.apiEntity.FtsSnippetEntity;
import com.cyrotec.app.mass.user.apiEntity.FtsSnippetSummaryEntity;
import com.cyrotec.app.mass.user.apiEntity.UserFtsEntity;
import com.cyrotec.app.mass.user.database.FriendOp;
import com.cyrotec.app.mass.user.database.MessageOp;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Search page over local chat history and contacts. Each result section has three fixed rows and a
 * "more" button. A whole-site search entry follows the results.
 */
@PageName("聊天历史记录搜索页")
@PageID("page_chat_history_search")
public class ChatHistorySearchActivity extends UserAuthActivity {
    /**
     * Every method passes its call to PatchProxy.proxy first. When the result reports the call as
     * supported, the method returns that result and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The text watcher fills these rows in order. It hides any row past the result count and shows
     * the more button only when there are more than three results.
     */
    View userSection;
    View userItem1;
    View userItem2;
    View userItem3;
    View userMoreButton;

    View chatSection;
    View chatItem1;
    View chatItem2;
    View chatItem3;
    View chatMoreButton;

    /**
     * bindWebSearchItem shows both of these together. Only an empty query hides them again.
     */
    View webSearchItem;
    View customerSearchItem;


    /**
     * The text watcher reads these two fields on every edit.
     */
    MessageOp messageOp;
    FriendOp friendOp;
    EditText searchInput;

    ImageView resultsHintIcon;
    private ScrollView resultScrollView;

    private TextView cancelButton;
    private ImageView backButton;
    ImageView clearInputButton;
    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6211, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        // Paired with activityCreateEndIns at the end of this method. The instrumented span
        // therefore covers the whole create, including super.onCreate.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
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

        // The ops are fetched before the listeners are attached, because the text watcher queries
        // them on the first change.
        messageOp = MessageOp.getInstance();
        friendOp = FriendOp.getInstance();

        // Cancel and back behave the same: both only finish the activity.
        cancelButton.setOnClickListener(new ChatHistorySearchActivity$1(this));

        backButton.setOnClickListener(new ChatHistorySearchActivity$2(this));


        clearInputButton.setOnClickListener(new ChatHistorySearchActivity$3(this));

        // Each edit reruns all local searches from afterTextChanged and rebinds every section.
        searchInput.addTextChangedListener(new ChatHistorySearchActivity$4(this));

        // Editor actions only hide the keyboard. They return false, so the default action still
        // runs.
        searchInput.setOnEditorActionListener(new ChatHistorySearchActivity$5(this));

        // Dragging the results hides the keyboard. The touch is not consumed, so the view still
        // scrolls.
        resultScrollView.setOnTouchListener(new ChatHistorySearchActivity$6(this));

        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Fills one result row from an entity. Name and content go through Html.fromHtml, so highlight
     * markup in them renders as styling. Empty or null content hides the content line. Type 0
     * hides the label, type 2 gets the chat-session label, and any other value gets the
     * followed-people label.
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

        ImageLoadManager.loadImage((Object) this, entity.getAvatar(), avatar, R.drawable.chat_search_avatar_loading);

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

        // Listener and visibility are set last. A row reused from an earlier query is fully
        // rebound before it shows.
        view.setOnClickListener(onClickListener);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Turns a row into the whole-site search entry for key. It also shows customerSearchItem.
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

        // The listener captures key at bind time. Every non-empty edit binds a fresh one with the
        // new query.
        view.setOnClickListener(new ChatHistorySearchActivity$7(this, key));
    }


    /**
     * Opens a one-to-one chat with the user of the clicked row.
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
            // Concatenating the Spanned from Html.fromHtml uses its toString. Only the plain name
            // text, without highlight tags, goes into peer_name.
            PluginWorkHelper.jump("native_chat?peer_uid=" + userEntity.customer_id
                    + "&peer_type=0" + "&peer_name=" + Uri.encode(Html.fromHtml(userEntity.name).toString())
                    + "&peer_icon_url=" + userEntity.avatar
                    + "&service_source=chat_search_result");
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * A dialog with several matching snippets opens the full list for that dialog. A single
     * snippet jumps straight to that message in the chat. Null snippets leads to nothing beyond
     * instrumentation.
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
            if (summaryEntity.snippets != null) {
                StatServiceUtil.trackEvent("chat_history", "function", "chat_item_click");
                if (summaryEntity.snippets.size() > 1) {
                    Intent intent = newIntent(ChatHistorySearchFullListActivity.class);
                    // The keyword is read from the input at click time, not captured when the row
                    // was bound.
                    intent.putExtra("keyword", searchInput.getText().toString().trim());
                    // search_type 0 plus dialog_id narrows the list to one dialog. The user more
                    // button sends 2, and the chat more button sends no type.
                    intent.putExtra("search_type", 0);
                    intent.putExtra("dialog_id", summaryEntity.dialog_id);
                    startActivity(intent);
                } else {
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
     * Groups snippets by dialog_id into one summary per dialog. Name, avatar and action_time come
     * from the first snippet of each group in input order. Groups come out in HashMap iteration
     * order, not input order. Example: snippets for dialogs A, B, A give two summaries, A holding
     * 2 snippets and B holding 1. An empty list gives an empty result, and a null list throws on
     * iteration. A null dialog_id is a valid key, so all such snippets share one group.
     */
    final ArrayList<FtsSnippetSummaryEntity> groupSnippetsByDialog(ArrayList<FtsSnippetEntity> list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 6214,
                new Class[]{ArrayList.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        HashMap<String, ArrayList<FtsSnippetEntity>> groupedMap = new HashMap<>();

        for (FtsSnippetEntity entity : list) {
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
            dialogSum.snippets = (ArrayList<FtsSnippetEntity>) pair.getValue();
            // Each list in the map holds at least one snippet, because a list is created only
            // right before its first add.
            dialogSum.name = groupedMap.get(pair.getKey()).get(0).dialog_name;
            dialogSum.avatar = groupedMap.get(pair.getKey()).get(0).avatar;
            dialogSum.action_time = groupedMap.get(pair.getKey()).get(0).action_time;
            grouplist.add(dialogSum);
        }

        return grouplist;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 6216,
                new Class[]{int.class, KeyEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        // The key is only reported to instrumentation; the default handling decides the result.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The lifecycle overrides below only wrap the super call with instrumentation begin and end
     * markers.
     */
    @Override
    public void onRestart() {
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
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6219, new Class[0], void.class).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6218, new Class[0], void.class).isSupported) {
            return;
        }
        // onStop only notifies the state monitor and has no end marker.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
