/*
 * Searches people by a typed word and returns one merged list. Friends matched by name and by
 * description are merged by customer_id. The result is then merged again with matches from the
 * local contact database. Only when all of that finds nothing and the word is letters only does it
 * fall back to the searchByPinyin and searchByQuanpin lookups on the contact database. The private
 * groupByDialog folds chat snippets into per-dialog summaries.
 */
package com.cyrotec.app.mass.user.presenter;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.mass.user.apiEntity.BaseFtsEntity;
import com.cyrotec.app.mass.user.apiEntity.FtsSnippetEntity;
import com.cyrotec.app.mass.user.apiEntity.FtsSnippetSummaryEntity;
import com.cyrotec.app.mass.user.apiEntity.UserFtsEntity;
import com.cyrotec.app.mass.user.database.FriendOp;
import com.cyrotec.app.mass.user.database.YmtContactDB;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 查询聊天记录类
 */
public class ChatHistorySearchFullListPrisenter1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private FriendOp friendOp;

    public ChatHistorySearchFullListPrisenter1() {
        friendOp = FriendOp.getInstance();
    }

    /**
     * 搜索通讯录
     */
    public ArrayList<BaseFtsEntity> search(String word) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{word}, this, changeQuickRedirect, false, 7779, new Class[]{String.class}, ArrayList.class);
        if (proxyResult.isSupported) {
            return (ArrayList<BaseFtsEntity>) proxyResult.result;
        }
        // A null, empty or whitespace-only word returns an empty list without touching any
        // database.
        if (TextUtils.isEmpty(word) || TextUtils.isEmpty(word.trim())) {
            return new ArrayList<>();
        } else {
            ArrayList<UserFtsEntity> datas = friendOp.searchFriends(word);//本地friend_name
            ArrayList<UserFtsEntity> desData = friendOp.searchFriendsByDescription(word);//本地好友备注

            // A friend matched both ways keeps its description entry, which takes the name from
            // the name match, and the name match is dropped. Example: name hits [1, 2] and
            // description hits [1', 3] give [1' with 1's name, 3, 2].
            for (Iterator<UserFtsEntity> it = datas.iterator(); it.hasNext(); ) {
                UserFtsEntity entity = it.next();
                for (UserFtsEntity desEntity : desData) {
                    if (desEntity.customer_id == entity.customer_id) {
                        desEntity.name = entity.name;
                        it.remove();
                        break;
                    }
                }
            }
            desData.addAll(datas);//合并

            //本地通讯录
            ArrayList<UserFtsEntity> localContactData = YmtContactDB.getInstance(BaseYMTApp.getApp()).searchFts(word);
            // Contacts already present as friends are dropped, and the friend entry gets type = 1
            // instead. The remaining contacts come first in the result, followed by the friends.
            for (Iterator<UserFtsEntity> it = localContactData.iterator(); it.hasNext(); ) {
                UserFtsEntity entity = it.next();
                for (UserFtsEntity desEntity : desData) {
                    if (desEntity.customer_id == entity.customer_id) {
                        desEntity.type = 1;
                        it.remove();
                        break;
                    }
                }
            }
            localContactData.addAll(desData);//合并
            // The fallback runs only when the merge is empty. Trimming applies only to this
            // letters-only check; the searches below still receive the word untrimmed.
            if(localContactData.size() ==0 && (word.trim()).matches("[a-zA-Z]+")){
                //word 纯英文
                LogUtil.d("word 纯英文");
                ArrayList<UserFtsEntity> localPinyinData = YmtContactDB.getInstance(BaseYMTApp.getApp()).searchByPinyin(word);
                ArrayList<UserFtsEntity> localQuanyinData = YmtContactDB.getInstance(BaseYMTApp.getApp()).searchByQuanpin(word);


                // A hit found by both lookups is kept once, as the searchByQuanpin entry marked
                // type = 1. The order is the remaining searchByPinyin hits, then the
                // searchByQuanpin hits.
                for (Iterator<UserFtsEntity> it = localPinyinData.iterator(); it.hasNext(); ) {
                    UserFtsEntity entity = it.next();
                    for (UserFtsEntity desEntity : localQuanyinData) {
                        if (desEntity.customer_id == entity.customer_id) {
                            desEntity.type = 1;
                            it.remove();
                            break;
                        }
                    }
                }
                localContactData.addAll(localPinyinData);
                localContactData.addAll(localQuanyinData);
            }
            // The copy is needed because ArrayList<UserFtsEntity> cannot be returned as
            // ArrayList<BaseFtsEntity>.
            ArrayList<BaseFtsEntity> mDataSources = new ArrayList<>();

            mDataSources.addAll(localContactData);

            return mDataSources;
        }
    }


    private ArrayList<BaseFtsEntity> groupByDialog(ArrayList<FtsSnippetEntity> results) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{results}, this, changeQuickRedirect, false, 7780, new Class[]{ArrayList.class}, ArrayList.class);
        if (proxyResult.isSupported) {
            return (ArrayList<BaseFtsEntity>) proxyResult.result;
        }
        Map<String, ArrayList<FtsSnippetEntity>> groupSnippetMap = new HashMap<String, ArrayList<FtsSnippetEntity>>(); // 分组map
        // Groups snippets by dialog_id, keeping each dialog's snippets in input order.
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
        while (mapIter.hasNext()) {
            Map.Entry<String, ArrayList<FtsSnippetEntity>> entry = mapIter.next();
            ftsSnippetSummaryEntity = new FtsSnippetSummaryEntity();
            ftsSnippetSummaryEntity.dialog_id = entry.getKey();
            ftsSnippetSummaryEntity.snippets = entry.getValue();
            // Header fields come from each dialog's first snippet, and a group is never empty. The
            // output order follows HashMap iteration, not input order.
            ftsSnippetSummaryEntity.name = entry.getValue().get(0).dialog_name;
            ftsSnippetSummaryEntity.avatar = entry.getValue().get(0).avatar;
            ftsSnippetSummaryEntity.action_time = entry.getValue().get(0).action_time;
            ftsSnippetSummaryList.add(ftsSnippetSummaryEntity);
        }

        return ftsSnippetSummaryList;
    }


}
