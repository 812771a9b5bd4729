package com.cyrotec.app.business.common.manager;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.cyrotec.app.business.common.dao.ConversionOp;
import com.cyrotec.app.business.common.dao.SubPollingMsgDao;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.utils.MaxThreadPoolExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.functions.Action1;

/**
 * The unread counts that badges show: unread chat messages (the dialogs' unread counts) and unread
 * pulled push messages, split into interaction messages (topic interaction_notice), discount messages
 * and the other system messages. Listeners hear the new total on the main thread after each refresh.
 */
public class UnreadMessageManager {
    public static final String TOPIC_DISCOUNT = "discount";
    public static final String TOPIC_INTERACTION = "interaction_notice";
    private static volatile UnreadMessageManager instance;
    private final List<UnreadUpdate> listeners = Collections.synchronizedList(new ArrayList<UnreadUpdate>());
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile int chatUnread;
    private volatile int sysUnread;
    private volatile int interactionUnread;
    private volatile int discountUnread;
    private boolean receiversRegistered;

    public interface UnreadUpdate {
        void onUnreadChanged(int total);
    }

    private UnreadMessageManager() {
    }

    public static UnreadMessageManager getInstance() {
        if (instance == null) {
            synchronized (UnreadMessageManager.class) {
                if (instance == null) {
                    instance = new UnreadMessageManager();
                }
            }
        }
        return instance;
    }

    /** Refreshes the counts whenever a message count or a dialog changes. */
    public synchronized void registerReceivers(Application application) {
        if (receiversRegistered) {
            return;
        }
        receiversRegistered = true;
        RxEvents.getInstance().asObservable(Object.class, "refresh_msg_num", "action_getUnreadMsgInt_Result",
                "push_new_chat_dialogs", "chat_dialogs_update").subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                refreshUnread();
            }
        });
    }

    public void addTotalListener(UnreadUpdate listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeTotalListener(UnreadUpdate listener) {
        listeners.remove(listener);
    }

    /** Counts again off the main thread, then tells the listeners. */
    public void refreshUnread() {
        MaxThreadPoolExecutor.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                forceRefreshUnread();
            }
        });
    }

    /** Counts again on the calling thread (not the main thread), then tells the listeners. */
    public void forceRefreshUnread() {
        try {
            chatUnread = ConversionOp.getInstance().getUnreadCount(0);
            SubPollingMsgDao dao = new SubPollingMsgDao();
            int pulled = dao.getUnreadCount();
            ArrayList<String> interaction = new ArrayList<>();
            interaction.add(TOPIC_INTERACTION);
            interactionUnread = dao.getUnreadCntByTopics(interaction);
            ArrayList<String> discount = new ArrayList<>();
            discount.add(TOPIC_DISCOUNT);
            discountUnread = dao.getUnreadCntByTopics(discount);
            sysUnread = Math.max(pulled - interactionUnread, 0);
        } catch (Exception e) {
            LocalLog.log(e, "com/cyrotec/app/business/common/manager/UnreadMessageManager");
        }
        notifyListeners();
    }

    /** Counts the chat messages again, off the main thread. */
    public void queryChatUnread() {
        MaxThreadPoolExecutor.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                chatUnread = ConversionOp.getInstance().getUnreadCount(0);
                notifyListeners();
            }
        });
    }

    public int getChatMsgUnread() {
        return chatUnread;
    }

    public int getSysUnread() {
        return sysUnread;
    }

    public int getInteractionUnread() {
        return interactionUnread;
    }

    public int getDiscountUnread() {
        return discountUnread;
    }

    public int getTotalUnread() {
        return chatUnread + sysUnread + interactionUnread;
    }

    private void notifyListeners() {
        final int total = getTotalUnread();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (UnreadUpdate listener : new ArrayList<>(listeners)) {
                    listener.onUnreadChanged(total);
                }
            }
        });
    }
}
