/*
 * Lists full-text chat search results, which can be users, chats or message matches, supplied
 * together with the search keyword through updateData. Each row shows the name and optional
 * content rendered from HTML, an avatar, a type label and a divider that the last row hides.
 * Clicking a row either opens the full message list for a conversation with several matches, or
 * builds a native_chat route query string and passes it to PluginWorkHelper. Every click also
 * records a chat_search_result_click event carrying the position, the keyword and the matched
 * text.
 */
package com.cyrotec.app.mass.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.R;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.YmtComponentActivity;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.imageloadder.ImageLoadManager;
import com.cyrotec.app.mass.user.apiEntity.BaseFtsEntity;
import com.cyrotec.app.mass.user.apiEntity.FtsSnippetEntity;
import com.cyrotec.app.mass.user.apiEntity.FtsSnippetSummaryEntity;
import com.cyrotec.app.mass.user.apiEntity.UserFtsEntity;
import com.cyrotec.app.mass.user.activity.ChatHistorySearchFullListActivity;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.ArrayList;

public class ChatSearchAdapter extends RecyclerView.Adapter {
    /**
     * Static hook that every PatchProxy.proxy call in this class receives.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    /**
     * Stays null until updateData is first called, and getItemCount reports 0 until then.
     */
    private ArrayList<BaseFtsEntity> entities;
    /**
     * Set by updateData and read at click time for intent extras, highlighting and event tracking.
     */
    String keyword;

    public ChatSearchAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, 7078, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (proxyResult.isSupported) {
            return (RecyclerView.ViewHolder) proxyResult.result;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_chat_search_list, viewGroup, false);
        return new ChatSearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(i)}, this, changeQuickRedirect, false, 7079, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final BaseFtsEntity entity = entities.get(i);
        ChatSearchViewHolder holder = (ChatSearchViewHolder) viewHolder;
        holder.nameView.setText(Html.fromHtml(entity.getName()));
        // Both branches set visibility because holders are recycled and may still carry the state
        // of an earlier row.
        if (TextUtils.isEmpty(entity.getContent())) {
            holder.contentView.setVisibility(View.GONE);
        } else {
            holder.contentView.setVisibility(View.VISIBLE);
            holder.contentView.setText(Html.fromHtml(entity.getContent()));
        }
        ImageLoadManager.loadImage((Object) context, entity.getAvatar(), holder.avatarView, R.drawable.chat_search_avatar_loading);
        // Message matches have no type label; TYPE_CHAT gets one label, and every other type gets
        // the second label.
        if (entity.type == BaseFtsEntity.TYPE_CHAT_MSG) {
            holder.typeView.setVisibility(View.GONE);
        } else {
            holder.typeView.setVisibility(View.VISIBLE);
            if (entity.type == BaseFtsEntity.TYPE_CHAT) {
                holder.typeView.setText("聊一聊会话");
            } else {
                holder.typeView.setText("我关注的人");
            }
        }
        // Only the last row hides its divider: with 3 entities, row 2 hides it and rows 0 and 1
        // show it.
        if(i == entities.size() -1){
            holder.dividerView.setVisibility(View.GONE);
        }else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }

        // A new listener is attached on every bind, capturing this row's entity and the position
        // it was bound at.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7082, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(view, this);
                LocalLog.log(view, "com/cyrotec/app/mass/user/adapter/ChatSearchAdapter$1");
                if (entity.type == BaseFtsEntity.TYPE_CHAT_MSG) {
                    // 消息搜索结果
                    if (entity instanceof FtsSnippetSummaryEntity) {
                        FtsSnippetSummaryEntity summaryEntity = (FtsSnippetSummaryEntity) entity;
                        // The conversation's snippet list must not be empty, since both this
                        // branch and the tracking call read snippet 0. More than one snippet opens
                        // the full-list activity for that dialog, and exactly one jumps straight
                        // to that message.
                        if (summaryEntity.snippets.size() > 1) {
                            Intent intent = YmtComponentActivity.newIntent(ChatHistorySearchFullListActivity.class);
                            intent.putExtra("keyword", keyword);
                            intent.putExtra("search_type", 0);
                            intent.putExtra("dialog_id", summaryEntity.dialog_id);

                            BaseYMTApp.getApp().getCurrentActivity().startActivity(intent);
                        } else {
                            // The dialog name here is URI-encoded as it is, without the HTML
                            // stripping applied in the other branches.
                            PluginWorkHelper.openNativeChatPage("native_chat?dialog_id=" + summaryEntity.snippets.get(0).dialog_id + "&peer_name=" + Uri.encode(summaryEntity.snippets.get(0).dialog_name) + "&peer_icon_url=" + summaryEntity.snippets.get(0).avatar + "&service_source=chat_search_result&target_msg_id=" + summaryEntity.snippets.get(0).msg_id);
                        }
                        StatServiceUtil.trackEvent("chat_search_result_click", "position", "" + i, "source", keyword, "source", "search_msg", "source", Html.fromHtml(summaryEntity.snippets.get(0).snippet).toString());
                    } else {
                        // 单条消息
                        FtsSnippetEntity snippetEntity = (FtsSnippetEntity) entity;
                        // Html.fromHtml(...).toString() strips markup from the name before
                        // encoding, and the keyword is passed encoded for highlighting.
                        PluginWorkHelper.openNativeChatPage("native_chat?dialog_id=" + snippetEntity.dialog_id + "&peer_name=" + Uri.encode(Html.fromHtml(snippetEntity.dialog_name).toString()) + "&peer_icon_url=" + snippetEntity.avatar + "&service_source=chat_search_result&target_msg_id=" + snippetEntity.msg_id + "&hight_light_str=" + Uri.encode(keyword));
                        StatServiceUtil.trackEvent("chat_search_result_click", "position", "" + i, "source", keyword, "source", "search_msg", "source", Html.fromHtml(snippetEntity.snippet).toString());
                    }
                } else {
                    // 个人
                    UserFtsEntity userFtsEntity = (UserFtsEntity) entity;
                    // Opens a chat by the user's customer id with peer_type 0 instead of by dialog
                    // id.
                    PluginWorkHelper.openNativeChatPage("native_chat?peer_uid=" + userFtsEntity.customer_id + "&peer_type=" + 0 + "&peer_name=" + Uri.encode(Html.fromHtml(userFtsEntity.name).toString()) + "&peer_icon_url=" + userFtsEntity.avatar + "&service_source=chat_search_result");
                    StatServiceUtil.trackEvent("chat_search_result_click", "position", "" + i, "source", keyword, "source", "search_user", "source", Html.fromHtml(userFtsEntity.name).toString());
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7080, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        } else {
            return entities != null ? entities.size() : 0;
        }
    }


    /**
     * The list is stored by reference, not copied, and the whole list is redrawn.
     */
    public void updateData(String keyword, ArrayList<BaseFtsEntity> entities) {
        if (PatchProxy.proxy(new Object[]{keyword, entities}, this, changeQuickRedirect, false, 7081, new Class[]{String.class, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        this.keyword = keyword;
        this.entities = entities;

        notifyDataSetChanged();
    }


    private static class ChatSearchViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        ImageView avatarView;
        ImageView dividerView;
        private TextView contentView;
        private TextView nameView;
        private TextView typeView;

        /**
         * Child views are looked up once here, so onBindViewHolder does no further view searches.
         */
        public ChatSearchViewHolder(View itemView) {
            super(itemView);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_avatar);
            typeView = (TextView) itemView.findViewById(R.id.type_tv);
            dividerView = (ImageView) itemView.findViewById(R.id.divider_view);
        }
    }
}
