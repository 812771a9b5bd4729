/*
 * Subscribes a PrivateLetterActivity to four RxEvents bus events and forwards each payload to the
 * matching activity method. Each subscriber holds only a weak reference to the activity, so an
 * event that arrives after the activity has been collected is dropped. All four subscriptions are
 * collected in one UnBinder, which is returned to the caller so it can end them. The pay-result
 * and "update_chat_ui_1" events run on the posting thread through Schedulers.immediate(). The push
 * and status events are moved to the Android main thread.
 */
package com.cyrotec.app.mass.user.activity;

import android.content.Intent;

import com.cyrotec.app.rxbus.IEventBinder;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The cast in binding throws ClassCastException for any target other than a PrivateLetterActivity.
 */
public final class PrivateLetterActivity$$EventBinder implements IEventBinder {
    @Override
    public UnBinder binding(Object target) {

        return bindActivity(((PrivateLetterActivity) target));

    }


    public UnBinder bindActivity(final PrivateLetterActivity activity) {

        UnBinder unBinder = new UnBinder();
        // The subscriptions live in the process-wide RxEvents singleton, so a strong reference
        // here would keep the activity alive until the UnBinder is released.
        final WeakReference<PrivateLetterActivity> weakReferenceActivity = new WeakReference<PrivateLetterActivity>(activity);
        // Schedulers.immediate() delivers the Boolean on whichever thread posted PAY_RESULT_EVENT.
        // onPayResult only starts an API fetch, and the UI work happens in that fetch's callback.
        unBinder.add(RxEvents.getInstance().asObservable(Boolean.class, PrivateLetterActivity.PAY_RESULT_EVENT).observeOn(Schedulers.immediate()).subscribe(new Action1() {
            final WeakReference activityRef = weakReferenceActivity;
            public void call(Object event) {
                // call and the dispatch method it delegates to each invoke preRunAction, so the
                // monitor records two entries per event.
                ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/activity/PrivateLetterActivity$$EventBinder$1", "rx");
                dispatchPayResult((Boolean) event);
            }

            public void dispatchPayResult(Boolean result) {
                ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/activity/PrivateLetterActivity$$EventBinder$1", "rx");
                if(activityRef.get() != null)((PrivateLetterActivity)activityRef.get()).onPayResult(result);
            }
        }));
        // onPushMsg changes views and the adapter, so delivery is moved to the main thread.
        unBinder.add(RxEvents.getInstance().asObservable(ArrayList.class, "push_new_chat_msgs").observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            final WeakReference activityRef = weakReferenceActivity;

            public void call(Object event) {
                ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/activity/PrivateLetterActivity$$EventBinder$2", "rx");
                dispatchPushMsg((ArrayList) event);
            }

            public void dispatchPushMsg(ArrayList pushedMessages) {
                ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/activity/PrivateLetterActivity$$EventBinder$2", "rx");
                if(activityRef.get() != null)((PrivateLetterActivity)activityRef.get()).onPushMsg(pushedMessages);
            }
        }));
        // The Intent carries "ids", "status" and "peer_uid" extras, which updateMessageStatus
        // reads.
        unBinder.add(RxEvents.getInstance().asObservable(Intent.class, "update_message_status_ui").observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            final WeakReference activityRef = weakReferenceActivity;

            public void call(Object event) {
                ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/activity/PrivateLetterActivity$$EventBinder$3", "rx");
                dispatchStatusUpdate((Intent) event);
            }

            public void dispatchStatusUpdate(Intent intent) {
                ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/activity/PrivateLetterActivity$$EventBinder$3", "rx");
                if(activityRef.get() != null)((PrivateLetterActivity)activityRef.get()).updateMessageStatus(intent);
            }
        }));
        // The subscription is typed Object, so any payload posted under this name is accepted.
        // refreshDataSet ignores the payload and runs on the posting thread.
        unBinder.add(RxEvents.getInstance().asObservable(Object.class, "update_chat_ui_1").observeOn(Schedulers.immediate()).subscribe(new Action1<Object>() {
            final WeakReference activityRef = weakReferenceActivity;

            @Override
            public void call(Object event) {
                ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/activity/PrivateLetterActivity$$EventBinder$4", "rx");
                if(activityRef.get() != null)((PrivateLetterActivity)activityRef.get()).refreshDataSet(event);
            }
        }));

        // The caller owns the returned UnBinder and must release it to end all four subscriptions.
        return unBinder;

    }
}
