/*
 * Searches locally stored chat messages within one dialog through MessageOp. With a search word it
 * returns the matching message snippets flat. With no word it fetches every message snippet for
 * the dialog_id and folds them into one summary per dialog via groupByDialog. Each method first
 * lets Robust's PatchProxy supply the result instead.
 */
package com.cyrotec.app.mass.user.presenter;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.mass.user.apiEntity.BaseFtsEntity;
import com.cyrotec.app.mass.user.apiEntity.FtsSnippetEntity;
import com.cyrotec.app.mass.user.apiEntity.FtsSnippetSummaryEntity;
import com.cyrotec.app.mass.user.database.MessageOp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 查询聊天记录类
 */
public class ChatHistorySearchFullListPrisenter {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Singleton obtained once in the constructor; every query in this class goes through it.
     */
    private MessageOp messageOp;

    public ChatHistorySearchFullListPrisenter() {
        messageOp = MessageOp.getInstance();

    }

    /**
     * 搜索数据库聊天记录内容
     */
    public ArrayList<BaseFtsEntity> search(String word, String dialog_id) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{word, dialog_id}, this, changeQuickRedirect, false, 7777, new Class[]{String.class, String.class}, ArrayList.class);
        if (proxyResult.isSupported) {
            return (ArrayList<BaseFtsEntity>) proxyResult.result;
        }
        ArrayList<BaseFtsEntity> mDataSources = new ArrayList<>();

        // A null or empty word means no filter, and the raw snippets are grouped instead of
        // returned flat. The caller therefore gets FtsSnippetSummaryEntity items here and
        // FtsSnippetEntity items otherwise.
        if (TextUtils.isEmpty(word)) {
            ArrayList<FtsSnippetEntity> allMsg = messageOp.searchMessageContent(dialog_id);
            return groupByDialog(allMsg);
        } else {
            ArrayList<FtsSnippetEntity> ftsSnippetEntities = messageOp.searchDialogMessageContent(word, dialog_id);
            // The copy is needed because ArrayList<FtsSnippetEntity> cannot be returned as
            // ArrayList<BaseFtsEntity>.
            mDataSources.addAll(ftsSnippetEntities);
        }


        return mDataSources;
    }


    private ArrayList<BaseFtsEntity> groupByDialog(ArrayList<FtsSnippetEntity> results) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{results}, this, changeQuickRedirect, false, 7778, new Class[]{ArrayList.class}, ArrayList.class);
        if (proxyResult.isSupported) {
            return (ArrayList<BaseFtsEntity>) proxyResult.result;
        }
        Map<String, ArrayList<FtsSnippetEntity>> groupSnippetMap = new HashMap<String, ArrayList<FtsSnippetEntity>>(); // 分组map
        // Example: snippets with dialog_id A, B, A give {A: [s1, s3], B: [s2]}, and so two
        // summaries.
        for (FtsSnippetEntity snippetEntity : results) {
            ArrayList<FtsSnippetEntity> snippets = groupSnippetMap.get(snippetEntity.dialog_id);
            if (snippets == null) {
                snippets = new ArrayList<FtsSnippetEntity>();
                groupSnippetMap.put(snippetEntity.dialog_id, snippets);
            }
            snippets.add(snippetEntity);
        }

        Iterator<Map.Entry<String, ArrayList<FtsSnippetEntity>>> mapIter = groupSnippetMap.entrySet().iterator();
        FtsSnippetSummaryEntity ftsSnippetSummaryEntity;

        ArrayList<BaseFtsEntity> ftsSnippetSummaryList = new ArrayList<BaseFtsEntity>();
        // HashMap iteration order is unspecified, so the summaries do not follow the query order
        // of the snippets.
        while (mapIter.hasNext()) {
            Map.Entry<String, ArrayList<FtsSnippetEntity>> entry = mapIter.next();
            ftsSnippetSummaryEntity = new FtsSnippetSummaryEntity();
            ftsSnippetSummaryEntity.dialog_id = entry.getKey();
            ftsSnippetSummaryEntity.snippets = entry.getValue();
            // get(0) cannot fail, because a list enters the map only together with its first
            // snippet. That first snippet, in query order, supplies name, avatar and action_time.
            ftsSnippetSummaryEntity.name = entry.getValue().get(0).dialog_name;
            ftsSnippetSummaryEntity.avatar = entry.getValue().get(0).avatar;
            ftsSnippetSummaryEntity.action_time = entry.getValue().get(0).action_time;
            ftsSnippetSummaryList.add(ftsSnippetSummaryEntity);
        }

        return ftsSnippetSummaryList;
    }


}
