package com.cyrotec.app.utils;

import com.cyrotec.app.util.ImplFactory;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * The registered DAO implementations as Observables, looked up in ImplFactory when subscribed.
 */
public class RxDao {

    private RxDao() {
    }

    /** Emits the DAO on the subscribing thread. */
    public static <T> Observable<T> get(Class<T> dao) {
        return Observable.fromCallable(() -> ImplFactory.getImpl(dao));
    }

    /** Emits the DAO on the io scheduler, so the database work downstream leaves the caller's thread. */
    public static <T> Observable<T> observe(Class<T> dao) {
        return get(dao).subscribeOn(Schedulers.io());
    }
}
