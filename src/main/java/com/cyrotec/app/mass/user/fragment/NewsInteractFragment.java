package com.cyrotec.app.mass.user.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrotec.app.business.YmtComponentFragment;
import com.cyrotec.app.business.common.dao.SubPollingMsgDao;
import com.cyrotec.app.business.common.manager.UnreadMessageManager;
import com.cyrotec.app.mass.user.adapter.NewsCenterAdapter;
import com.cyrotec.app.mass.user.apiEntity.NewsInteractEntity;
import com.cyrotec.app.push.dao.IPollingMsgDao;
import com.cyrotec.app.push.entity.PollingMsg;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.ImplFactory;
import com.cyrotec.app.util.JsonHelper;
import com.cyrotec.app.utils.MaxThreadPoolExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * The interaction messages (topic interaction_notice), newest first: each pulled message carries
 * its entry as JSON in its payload. Opening the list marks the shown messages read.
 */
public class NewsInteractFragment extends YmtComponentFragment {
    public static final String TOPIC_INTERACTION = "interaction_notice";
    private static final int PAGE_SIZE = 50;
    private NewsCenterAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayoutManager layoutManager = new LinearLayoutManager(inflater.getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new NewsCenterAdapter(inflater.getContext(), layoutManager);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        load();
    }

    private void load() {
        new AsyncTask<Void, Void, List<NewsInteractEntity>>() {
            @Override
            protected List<NewsInteractEntity> doInBackground(Void... voids) {
                ArrayList<String> topics = new ArrayList<>();
                topics.add(TOPIC_INTERACTION);
                List<NewsInteractEntity> entities = new ArrayList<>();
                IPollingMsgDao dao = ImplFactory.getImpl(IPollingMsgDao.class);
                for (PollingMsg msg : new SubPollingMsgDao().getMsgsByTopics(topics, PAGE_SIZE, 0)) {
                    try {
                        NewsInteractEntity entity = JsonHelper.fromJson(msg.getPayload(), NewsInteractEntity.class);
                        if (entity != null) {
                            entity.msg_id = msg.getMessageId();
                            if (entity.customers == null) {
                                entity.customers = new ArrayList<>();
                            }
                            entities.add(entity);
                        }
                    } catch (Exception e) {
                        LocalLog.log(e, "com/cyrotec/app/mass/user/fragment/NewsInteractFragment");
                    }
                    if (msg.getIsRead() == 0) {
                        dao.markRead(String.valueOf(msg.getMessageId()));
                    }
                }
                UnreadMessageManager.getInstance().forceRefreshUnread();
                return entities;
            }

            @Override
            protected void onPostExecute(List<NewsInteractEntity> entities) {
                if (adapter != null) {
                    adapter.setDataList(entities);
                }
            }
        }.executeOnExecutor(MaxThreadPoolExecutor.EXECUTOR);
    }
}
