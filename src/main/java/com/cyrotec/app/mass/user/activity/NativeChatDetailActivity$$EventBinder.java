/*
 * Subscribes a NativeChatDetailActivity to nine named events on the RxEvents bus and forwards each
 * event to a matching activity method. bindEvents builds one Action1 per event name, and all of
 * them share one WeakReference to the activity. Every subscription is collected in a single
 * UnBinder that is returned to the caller. Four events are observed with Schedulers.immediate()
 * and five are moved to the Android main thread. Each action passes through a PatchProxy check and
 * ThreadMonitor.preRunAction, and calls the activity only while the reference still resolves, so
 * events that arrive after the activity is collected are dropped.
 */
package com.cyrotec.app.mass.user.activity;

import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.push.entity.YmtMessage;
import com.cyrotec.app.rxbus.IEventBinder;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public final class NativeChatDetailActivity$$EventBinder implements IEventBinder {
    /**
     * Static hook handed to the PatchProxy.proxy call in bindEvents; when the returned result
     * reports isSupported, that result replaces the normal binding.
     */
    public static ChangeQuickRedirect changeRedirect;

    public NativeChatDetailActivity$$EventBinder() {
    }

    /**
     * Entry point through IEventBinder; the target must be a NativeChatDetailActivity, or the cast
     * throws ClassCastException before anything is subscribed.
     */
    @Override
    public UnBinder binding(Object target) {
        return this.bindEvents((NativeChatDetailActivity)target);
    }

    /**
     * Creates nine subscriptions in a fixed order, each pairing an event name and payload class
     * with an observe scheduler and one action instance.
     */
    public UnBinder bindEvents(NativeChatDetailActivity activity) {
        // The argument array, this instance, the hook and the signature classes go to PatchProxy;
        // if it handles the call, its UnBinder is returned and none of the subscriptions below are
        // made.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeRedirect, false, 6550, new Class[]{NativeChatDetailActivity.class}, UnBinder.class);
        if (result.isSupported) {
            return (UnBinder)result.result;
        } else {
            UnBinder unBinder = new UnBinder();
            // One WeakReference is shared by all nine actions, so the subscriptions do not keep
            // the activity alive; once it is collected, each action sees null and does nothing.
            WeakReference weakReference = new WeakReference(activity);
            // Schedulers.immediate() runs the action on whichever thread emits the event, so
            // refreshOrder, showAnalysisTip, onLogout and refreshDataSet are called on the
            // poster's thread rather than on the main thread.
            unBinder.add(RxEvents.getInstance().asObservable(Object.class, new String[]{"chat_refresh_order_list"}).observeOn(Schedulers.immediate()).subscribe(new RefreshOrderAction(this, weakReference)));
            // The pushed message list is handed over on the Android main thread, as are the
            // status, delete and edit events below.
            unBinder.add(RxEvents.getInstance().asObservable(ArrayList.class, new String[]{"push_new_chat_msgs"}).observeOn(AndroidSchedulers.mainThread()).subscribe(new PushMessagesAction(this, weakReference)));
            unBinder.add(RxEvents.getInstance().asObservable(Object.class, new String[]{"advice_ymt_call"}).observeOn(Schedulers.immediate()).subscribe(new AnalysisTipAction(this, weakReference)));
            unBinder.add(RxEvents.getInstance().asObservable(Object.class, new String[]{"logout"}).observeOn(Schedulers.immediate()).subscribe(new LogoutAction(this, weakReference)));
            unBinder.add(RxEvents.getInstance().asObservable(Object.class, new String[]{"update_chat_ui"}).observeOn(Schedulers.immediate()).subscribe(new RefreshDataSetAction(this, weakReference)));
            // The status update arrives as an Intent, unlike the two message events after it,
            // which carry a YmtMessage.
            unBinder.add(RxEvents.getInstance().asObservable(Intent.class, new String[]{"update_message_status_ui"}).observeOn(AndroidSchedulers.mainThread()).subscribe(new MessageStatusUpdateAction(this, weakReference)));
            // Both "update_message_delete" and "message_delete" carry a YmtMessage; the first
            // reaches updateMessageStatus and the second reaches updateMessageDeleteStatus.
            unBinder.add(RxEvents.getInstance().asObservable(YmtMessage.class, new String[]{"update_message_delete"}).observeOn(AndroidSchedulers.mainThread()).subscribe(new MessageUpdatedAction(this, weakReference)));
            unBinder.add(RxEvents.getInstance().asObservable(YmtMessage.class, new String[]{"message_delete"}).observeOn(AndroidSchedulers.mainThread()).subscribe(new MessageDeleteStatusAction(this, weakReference)));
            unBinder.add(RxEvents.getInstance().asObservable(String.class, new String[]{"edit_message"}).observeOn(AndroidSchedulers.mainThread()).subscribe(new EditMessageAction(this, weakReference)));
            // The returned UnBinder is the only handle on the nine subscriptions created here.
            return unBinder;
        }
    }

    /**
     * Forwards "chat_refresh_order_list" events, with the payload unchanged, to refreshOrder on
     * the activity if it still exists.
     */
    private static class RefreshOrderAction implements Action1<Object> {
        public static ChangeQuickRedirect changeRedirect;
        final NativeChatDetailActivity$$EventBinder binder;
        final WeakReference activityRef;

        RefreshOrderAction(NativeChatDetailActivity$$EventBinder binder, WeakReference activityRef) {
            this.binder = binder;
            this.activityRef = activityRef;
        }

        @Override
        public void call(Object event) {
            // If the patch hook handles the event, the body is skipped and
            // ThreadMonitor.preRunAction is not called for this run.
            if (PatchProxy.proxy(new Object[]{event}, this, changeRedirect, false, 6551, new Class[]{Object.class}, Void.TYPE).isSupported) {
                return;
            }
            ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/activity/NativeChatDetailActivity$$EventBinder$1", "rx");
            // A null referent means the activity has been collected, and the event is then dropped
            // without any error.
            if (this.activityRef.get() != null) {
                ((NativeChatDetailActivity)this.activityRef.get()).refreshOrder(event);
            }

        }
    }

    /**
     * Raw Action1 whose call casts the payload to ArrayList and passes it to handlePushMessages;
     * the PatchProxy check sits in handlePushMessages, after call has already run
     * ThreadMonitor.preRunAction once.
     */
    private static class PushMessagesAction implements Action1 {
        public static ChangeQuickRedirect changeRedirect;
        final NativeChatDetailActivity$$EventBinder binder;
        final WeakReference activityRef;

        PushMessagesAction(NativeChatDetailActivity$$EventBinder binder, WeakReference activityRef) {
            this.binder = binder;
            this.activityRef = activityRef;
        }

        @Override
        public void call(Object event) {
            // ThreadMonitor.preRunAction is reached here and again inside handlePushMessages, so
            // it runs twice for one event unless the patch hook takes over.
            ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/activity/NativeChatDetailActivity$$EventBinder$2", "rx");
            this.handlePushMessages((ArrayList)event);
        }

        /**
         * Hands the list to onPushMsg on the main thread, where bindEvents observes this event.
         */
        public void handlePushMessages(ArrayList messages) {
            if (PatchProxy.proxy(new Object[]{messages}, this, changeRedirect, false, 6552, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
                return;
            }
            ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/activity/NativeChatDetailActivity$$EventBinder$2", "rx");
            if (this.activityRef.get() != null) {
                ((NativeChatDetailActivity)this.activityRef.get()).onPushMsg(messages);
            }

        }
    }

    /**
     * Forwards "advice_ymt_call" events to showAnalysisTip, with the same patch check, monitor
     * call and null guard as RefreshOrderAction, on the emitting thread.
     */
    private static class AnalysisTipAction implements Action1<Object> {
        public static ChangeQuickRedirect changeRedirect;
        final NativeChatDetailActivity$$EventBinder binder;
        final WeakReference activityRef;

        AnalysisTipAction(NativeChatDetailActivity$$EventBinder binder, WeakReference activityRef) {
            this.binder = binder;
            this.activityRef = activityRef;
        }

        @Override
        public void call(Object event) {
            if (PatchProxy.proxy(new Object[]{event}, this, changeRedirect, false, 6553, new Class[]{Object.class}, Void.TYPE).isSupported) {
                return;
            }
            ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/activity/NativeChatDetailActivity$$EventBinder$3", "rx");
            if (this.activityRef.get() != null) {
                ((NativeChatDetailActivity)this.activityRef.get()).showAnalysisTip(event);
            }

        }
    }

    /**
     * Forwards "logout" events to onLogout on the emitting thread; if the activity has already
     * been collected, the logout event has no effect here.
     */
    private static class LogoutAction implements Action1<Object> {
        public static ChangeQuickRedirect changeRedirect;
        final NativeChatDetailActivity$$EventBinder binder;
        final WeakReference activityRef;

        LogoutAction(NativeChatDetailActivity$$EventBinder binder, WeakReference activityRef) {
            this.binder = binder;
            this.activityRef = activityRef;
        }

        @Override
        public void call(Object event) {
            if (PatchProxy.proxy(new Object[]{event}, this, changeRedirect, false, 6554, new Class[]{Object.class}, Void.TYPE).isSupported) {
                return;
            }
            ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/activity/NativeChatDetailActivity$$EventBinder$4", "rx");
            if (this.activityRef.get() != null) {
                ((NativeChatDetailActivity)this.activityRef.get()).onLogout(event);
            }

        }
    }

    /**
     * Forwards "update_chat_ui" events to refreshDataSet, again on the thread that posted the
     * event.
     */
    private static class RefreshDataSetAction implements Action1<Object> {
        public static ChangeQuickRedirect changeRedirect;
        final NativeChatDetailActivity$$EventBinder binder;
        final WeakReference activityRef;

        RefreshDataSetAction(NativeChatDetailActivity$$EventBinder binder, WeakReference activityRef) {
            this.binder = binder;
            this.activityRef = activityRef;
        }

        @Override
        public void call(Object event) {
            if (PatchProxy.proxy(new Object[]{event}, this, changeRedirect, false, 6555, new Class[]{Object.class}, Void.TYPE).isSupported) {
                return;
            }
            ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/activity/NativeChatDetailActivity$$EventBinder$5", "rx");
            if (this.activityRef.get() != null) {
                ((NativeChatDetailActivity)this.activityRef.get()).refreshDataSet(event);
            }

        }
    }

    /**
     * Casts each "update_message_status_ui" payload to Intent and passes it to
     * onMessageStatusUpdate, which then makes the updateMessageStatus call that takes an Intent.
     */
    private static class MessageStatusUpdateAction implements Action1 {
        public static ChangeQuickRedirect changeRedirect;
        final NativeChatDetailActivity$$EventBinder binder;
        final WeakReference activityRef;

        MessageStatusUpdateAction(NativeChatDetailActivity$$EventBinder binder, WeakReference activityRef) {
            this.binder = binder;
            this.activityRef = activityRef;
        }

        @Override
        public void call(Object event) {
            ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/activity/NativeChatDetailActivity$$EventBinder$6", "rx");
            this.onMessageStatusUpdate((Intent)event);
        }

        public void onMessageStatusUpdate(Intent intent) {
            if (PatchProxy.proxy(new Object[]{intent}, this, changeRedirect, false, 6556, new Class[]{Intent.class}, Void.TYPE).isSupported) {
                return;
            }
            ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/activity/NativeChatDetailActivity$$EventBinder$6", "rx");
            if (this.activityRef.get() != null) {
                ((NativeChatDetailActivity)this.activityRef.get()).updateMessageStatus(intent);
            }

        }
    }

    /**
     * Casts "update_message_delete" payloads to YmtMessage and routes them to updateMessageStatus
     * with that message, not to updateMessageDeleteStatus.
     */
    private static class MessageUpdatedAction implements Action1 {
        public static ChangeQuickRedirect changeRedirect;
        final NativeChatDetailActivity$$EventBinder binder;
        final WeakReference activityRef;

        MessageUpdatedAction(NativeChatDetailActivity$$EventBinder binder, WeakReference activityRef) {
            this.binder = binder;
            this.activityRef = activityRef;
        }

        @Override
        public void call(Object event) {
            ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/activity/NativeChatDetailActivity$$EventBinder$7", "rx");
            this.onMessageUpdated((YmtMessage)event);
        }

        public void onMessageUpdated(YmtMessage message) {
            if (PatchProxy.proxy(new Object[]{message}, this, changeRedirect, false, 6557, new Class[]{YmtMessage.class}, Void.TYPE).isSupported) {
                return;
            }
            ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/activity/NativeChatDetailActivity$$EventBinder$7", "rx");
            if (this.activityRef.get() != null) {
                ((NativeChatDetailActivity)this.activityRef.get()).updateMessageStatus(message);
            }

        }
    }

    /**
     * Casts "message_delete" payloads to YmtMessage and routes them to updateMessageDeleteStatus
     * on the main thread.
     */
    private static class MessageDeleteStatusAction implements Action1 {
        public static ChangeQuickRedirect changeRedirect;
        final NativeChatDetailActivity$$EventBinder binder;
        final WeakReference activityRef;

        MessageDeleteStatusAction(NativeChatDetailActivity$$EventBinder binder, WeakReference activityRef) {
            this.binder = binder;
            this.activityRef = activityRef;
        }

        @Override
        public void call(Object event) {
            ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/activity/NativeChatDetailActivity$$EventBinder$8", "rx");
            this.onMessageDeleteStatus((YmtMessage)event);
        }

        public void onMessageDeleteStatus(YmtMessage message) {
            if (PatchProxy.proxy(new Object[]{message}, this, changeRedirect, false, 6558, new Class[]{YmtMessage.class}, Void.TYPE).isSupported) {
                return;
            }
            ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/activity/NativeChatDetailActivity$$EventBinder$8", "rx");
            if (this.activityRef.get() != null) {
                ((NativeChatDetailActivity)this.activityRef.get()).updateMessageDeleteStatus(message);
            }

        }
    }

    /**
     * Casts "edit_message" payloads to String and passes the text to editMessage on the main
     * thread.
     */
    private static class EditMessageAction implements Action1 {
        public static ChangeQuickRedirect changeRedirect;
        final NativeChatDetailActivity$$EventBinder binder;
        final WeakReference activityRef;

        EditMessageAction(NativeChatDetailActivity$$EventBinder binder, WeakReference activityRef) {
            this.binder = binder;
            this.activityRef = activityRef;
        }

        @Override
        public void call(Object event) {
            ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/activity/NativeChatDetailActivity$$EventBinder$9", "rx");
            this.onEditMessage((String)event);
        }

        public void onEditMessage(String text) {
            if (PatchProxy.proxy(new Object[]{text}, this, changeRedirect, false, 6559, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/activity/NativeChatDetailActivity$$EventBinder$9", "rx");
            // Only the activity reference is checked, so a null text is passed through to
            // editMessage unchanged.
            if (this.activityRef.get() != null) {
                ((NativeChatDetailActivity)this.activityRef.get()).editMessage(text);
            }

        }
    }
}
