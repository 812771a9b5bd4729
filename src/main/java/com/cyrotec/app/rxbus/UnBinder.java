package com.cyrotec.app.rxbus;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the subscriptions of one binding. unbind releases all of them; a subscription added after
 * unbind is released at once.
 */
public class UnBinder {
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public void add(Subscription subscription) {
        if (subscription != null) {
            subscriptions.add(subscription);
        }
    }

    public void unbind() {
        subscriptions.unsubscribe();
    }

    public boolean isUnbind() {
        return subscriptions.isUnsubscribed();
    }
}
