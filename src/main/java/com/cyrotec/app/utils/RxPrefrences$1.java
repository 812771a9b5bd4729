package com.cyrotec.app.utils;

import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.android.MainThreadSubscription;

/**
 * Unregisters an observe stream's listener on unsubscribe. MainThreadSubscription runs
 * onUnsubscribe on the main thread, posting there when unsubscribed from another thread.
 */
public class RxPrefrences$1 extends MainThreadSubscription {

	RxPrefrences$1(RxPrefrences prefrences,
			SharedPreferences.OnSharedPreferenceChangeListener listener) {
		this.prefrences = prefrences;
		this.listener = listener;
	}

	@Override
	public void onUnsubscribe() {
		if (PatchProxy.proxy(new Object[0], this,
				changeQuickRedirect, false, 11993, new Class[0],
				void.class).isSupported) {
			return;
		}
		prefrences.preferences.unregisterOnSharedPreferenceChangeListener(listener);
	}

	public static ChangeQuickRedirect changeQuickRedirect;

	final SharedPreferences.OnSharedPreferenceChangeListener listener;
	final RxPrefrences prefrences;

}
