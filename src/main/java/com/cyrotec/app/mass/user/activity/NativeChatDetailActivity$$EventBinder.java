package com.cyrotec.app.mass.user.activity;

import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.push.entity.YmtMessage;
import com.cyrotec.app.rxbus.IEventBinder;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Connects NativeChatDetailActivity to nine RxEvents topics. Every subscription goes into one
 * UnBinder so they can be released together.
 */
public final class NativeChatDetailActivity$$EventBinder implements IEventBinder {
    public static ChangeQuickRedirect changeRedirect;

    public NativeChatDetailActivity$$EventBinder() {
    }

    @Override
    public UnBinder binding(Object target) {
        // The target must be a NativeChatDetailActivity; any other object throws
        // ClassCastException here.
        return this.bindEvents((NativeChatDetailActivity)target);
    }

    public UnBinder bindEvents(NativeChatDetailActivity activity) {
        // A patch may return its own UnBinder, in which case none of the subscriptions below are
        // made.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeRedirect, false, 6550, new Class[]{NativeChatDetailActivity.class}, UnBinder.class);
        if (result.isSupported) {
            return (UnBinder)result.result;
        } else {
            UnBinder unBinder = new UnBinder();
            // All nine subscribers share this one weak reference, so none of them keeps the
            // activity reachable.
            WeakReference weakReference = new WeakReference(activity);
            // Topics on Schedulers.immediate() run their handler on the posting thread, and the
            // others switch to the Android main thread. Moving a topic between the two changes
            // which thread touches the activity's views.
            unBinder.add(RxEvents.getInstance().asObservable(Object.class, new String[]{"chat_refresh_order_list"}).observeOn(Schedulers.immediate()).subscribe(new NativeChatDetailActivity$$EventBinder$1(this, weakReference)));
            unBinder.add(RxEvents.getInstance().asObservable(ArrayList.class, new String[]{"push_new_chat_msgs"}).observeOn(AndroidSchedulers.mainThread()).subscribe(new NativeChatDetailActivity$$EventBinder$2(this, weakReference)));
            unBinder.add(RxEvents.getInstance().asObservable(Object.class, new String[]{"advice_ymt_call"}).observeOn(Schedulers.immediate()).subscribe(new NativeChatDetailActivity$$EventBinder$3(this, weakReference)));
            unBinder.add(RxEvents.getInstance().asObservable(Object.class, new String[]{"logout"}).observeOn(Schedulers.immediate()).subscribe(new NativeChatDetailActivity$$EventBinder$4(this, weakReference)));
            unBinder.add(RxEvents.getInstance().asObservable(Object.class, new String[]{"update_chat_ui"}).observeOn(Schedulers.immediate()).subscribe(new NativeChatDetailActivity$$EventBinder$5(this, weakReference)));
            unBinder.add(RxEvents.getInstance().asObservable(Intent.class, new String[]{"update_message_status_ui"}).observeOn(AndroidSchedulers.mainThread()).subscribe(new NativeChatDetailActivity$$EventBinder$6(this, weakReference)));
            unBinder.add(RxEvents.getInstance().asObservable(YmtMessage.class, new String[]{"update_message_delete"}).observeOn(AndroidSchedulers.mainThread()).subscribe(new NativeChatDetailActivity$$EventBinder$7(this, weakReference)));
            unBinder.add(RxEvents.getInstance().asObservable(YmtMessage.class, new String[]{"message_delete"}).observeOn(AndroidSchedulers.mainThread()).subscribe(new NativeChatDetailActivity$$EventBinder$8(this, weakReference)));
            unBinder.add(RxEvents.getInstance().asObservable(String.class, new String[]{"edit_message"}).observeOn(AndroidSchedulers.mainThread()).subscribe(new NativeChatDetailActivity$$EventBinder$9(this, weakReference)));
            return unBinder;
        }
    }
}
