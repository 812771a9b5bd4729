package com.cyrotec.app.mass.user.activity;

import android.os.AsyncTask;
import android.os.Bundle;

import com.cyrotec.app.R;
import com.cyrotec.app.business.common.dao.SubPollingMsgDao;
import com.cyrotec.app.mass.user.UserAuthActivity;
import com.cyrotec.app.mass.user.fragment.NewsSystemFragment;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.utils.MaxThreadPoolExecutor;

/**
 * The message center (route news_center): the system messages, with the count of unread ones in
 * the title.
 */
@PageName("消息中心")
@PageID("page_news_center")
public class NewsCenterActivity extends UserAuthActivity {
    private NewsSystemFragment systemFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_notification_list);
        systemFragment = new NewsSystemFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.view_container, systemFragment).commit();
        getWindow().getDecorView().post(() -> systemFragment.setUserVisibleHint(true));
        getSystemUnreadNews();
    }

    /** Counts the unread system messages again and shows the count in the title. */
    public void getSystemUnreadNews() {
        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... voids) {
                return new SubPollingMsgDao().getUnreadActionCount();
            }

            @Override
            protected void onPostExecute(Integer unread) {
                setTitleText(unread > 0 ? "消息中心(" + unread + ")" : "消息中心");
            }
        }.executeOnExecutor(MaxThreadPoolExecutor.EXECUTOR);
    }
}
