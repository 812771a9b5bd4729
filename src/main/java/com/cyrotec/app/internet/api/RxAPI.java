/*
 * Wraps calls to API in RxJava 1 Observables, with one set of methods keyed by an IStagPage and a
 * parallel set keyed by a View, plus variants that also or only emit a copy of the response read
 * back from DataCacheManager. The public fetch methods pass their source through
 * subscribeOn(Schedulers.io()), a doOnNext that notifies the app's common UI manager, and a filter
 * that drops null responses. The page-based request is lazy and sends a new call for each
 * subscription, while the View-based request sends at once and replays its single outcome through
 * a ReplaySubject. Cache reads rebuild the request's absolute URL, may swap its path for a
 * caller-given host, and parse the stored bytes into a new instance of the response type. Each
 * method other than the exception's constructor first offers itself to PatchProxy and returns the
 * patched result when one is reported.
 */
package com.cyrotec.app.internet.api;

import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.interfaces.IStagPage;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.ymtinternal.DataCacheManager;
import com.cyrotec.app.internet.ymtinternal.entity.ApiEntity;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

import org.apache.http.Header;

import java.lang.reflect.ParameterizedType;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.ReplaySubject;

public class RxAPI {
    /**
     * Read by the PatchProxy.isSupport checks in this class's static methods; each anonymous class
     * below declares its own field of the same name, and its checks read that field instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static and mutable. When true, both request overloads call API.fetchSync synchronously on the
     * subscribing thread instead of through an APICallback.
     */
    public static boolean isUnitTest = false;

    /**
     * Emits the network response for the request, or an error. request(page) is lazy, so each
     * subscription to the returned Observable sends its own call. With subscribeOn(io), the
     * synchronous unit-test path also runs on an io thread.
     */
    public static <T extends IAPIResponse> Observable<T> fetch(final IAPIRequest<T> request, IStagPage page) {
        // When PatchProxy reports a replacement for this method, the call is forwarded with the
        // same arguments and its result is returned, so nothing below runs; the same guard opens
        // the other methods and callbacks here.
        if (PatchProxy.isSupport(new Object[]{request, page}, null, changeQuickRedirect, true, 3372, new Class[]{IAPIRequest.class, IStagPage.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{request, page}, null, changeQuickRedirect, true, 3372, new Class[]{IAPIRequest.class, IStagPage.class}, Observable.class);
        }
        // An empty host is passed straight to API.fetch. doOnNext sits before filter, so a null
        // response still triggers onApiResponse but is never emitted to the subscriber.
        return request(request, "", page).subscribeOn(Schedulers.io())
                .doOnNext(new Action1<T>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void call(T t) {
                        if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, 3392, new Class[]{IAPIResponse.class}, Void.TYPE)) {
                            PatchProxy.accessDispatchVoid(new Object[]{t}, this, changeQuickRedirect, false, 3392, new Class[]{IAPIResponse.class}, Void.TYPE);
                            return;
                        }
                        // The string passed here is only a label that names this callback to
                        // ThreadMonitor.
                        ThreadMonitor.preRunAction("com/cyrotec/app/internet/api/RxAPI$2", "rx");
                        // Runs on the thread that delivered the response. No observeOn is applied,
                        // so nothing here switches to the main thread.
                        BaseYMTApp.getApp().getCommonUIManager().onApiResponse();
                    }
                })
                .filter(new Func1<T, Boolean>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public Boolean call(T t) {
                        if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, 3383, new Class[]{IAPIResponse.class}, Boolean.class)) {
                            return (Boolean) PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, 3383, new Class[]{IAPIResponse.class}, Boolean.class);
                        }
                        // Drops null responses. The stream then completes with no item, and no
                        // error is raised.
                        return t != null;
                    }
                });
    }

    /**
     * Same chain as the page overload. However, request(view) sends the call as soon as fetch is
     * invoked. Subscribing later or more than once replays the one result without sending again,
     * and subscribeOn(io) only moves the subscription work.
     */
    public static <T extends IAPIResponse> Observable<T> fetch(final IAPIRequest<T> request, View view) {
        if (PatchProxy.isSupport(new Object[]{request, view}, null, changeQuickRedirect, true, 3373, new Class[]{IAPIRequest.class, View.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{request, view}, null, changeQuickRedirect, true, 3373, new Class[]{IAPIRequest.class, View.class}, Observable.class);
        }
        return request(request, "", view).subscribeOn(Schedulers.io())
                .doOnNext(new Action1<T>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void call(T t) {
                        if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, 3394, new Class[]{IAPIResponse.class}, Void.TYPE)) {
                            PatchProxy.accessDispatchVoid(new Object[]{t}, this, changeQuickRedirect, false, 3394, new Class[]{IAPIResponse.class}, Void.TYPE);
                            return;
                        }
                        ThreadMonitor.preRunAction("com/cyrotec/app/internet/api/RxAPI$4", "rx");
                        BaseYMTApp.getApp().getCommonUIManager().onApiResponse();
                    }
                })
                .filter(new Func1<T, Boolean>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public Boolean call(T t) {
                        if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, 3393, new Class[]{IAPIResponse.class}, Boolean.class)) {
                            return (Boolean) PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, 3393, new Class[]{IAPIResponse.class}, Boolean.class);
                        }
                        return t != null;
                    }
                });
    }

    /**
     * Lazy: nothing is sent until something subscribes. Each subscription makes exactly one API
     * call and feeds its outcome into that subscriber as one onNext followed by onCompleted, or as
     * a single onError.
     */
    private static <T extends IAPIResponse> Observable<T> request(final IAPIRequest<T> request, final String host, final IStagPage page) {
        if (PatchProxy.isSupport(new Object[]{request, host, page}, null, changeQuickRedirect, true, 3374, new Class[]{IAPIRequest.class, String.class, IStagPage.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{request, host, page}, null, changeQuickRedirect, true, 3374, new Class[]{IAPIRequest.class, String.class, IStagPage.class}, Observable.class);
        }
        // The static flag is read when this method is called, not when the Observable is
        // subscribed, so changing it afterwards does not affect Observables already built.
        if (isUnitTest) {
            return Observable.create(new Observable.OnSubscribe<T>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void call(Subscriber<? super T> subscriber) {
                    if (PatchProxy.isSupport(new Object[]{subscriber}, this, changeQuickRedirect, false, 3395, new Class[]{Subscriber.class}, Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(new Object[]{subscriber}, this, changeQuickRedirect, false, 3395, new Class[]{Subscriber.class}, Void.TYPE);
                        return;
                    }
                    try {
                        // Blocks the subscribing thread until the response is ready.
                        T data = API.fetchSync(request, host, page);
                        subscriber.onNext(data);
                        subscriber.onCompleted();
                    } catch (Throwable e) {
                        LocalLog.log(e, "com/cyrotec/app/internet/api/RxAPI$5");
                        // In a debug build the failure is thrown out of call instead of being
                        // delivered through onError, so it surfaces where the subscription
                        // happens. Other builds deliver it through onError.
                        if (BaseYMTApp.getApp().isDebug()) {
                            throw (e);
                        }
                        subscriber.onError(e);
                    }
                }
            });
        }
        return Observable.create(new Observable.OnSubscribe<T>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(Subscriber<? super T> subscriber) {
                if (PatchProxy.isSupport(new Object[]{subscriber}, this, changeQuickRedirect, false, 3396, new Class[]{Subscriber.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{subscriber}, this, changeQuickRedirect, false, 3396, new Class[]{Subscriber.class}, Void.TYPE);
                    return;
                }
                // Asynchronous. The callback below holds a reference to the subscriber and
                // finishes it from whichever thread API uses to report the result.
                API.fetch(request, host, new APICallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void completedResponse(IAPIRequest request, IAPIResponse response) {
                        if (PatchProxy.isSupport(new Object[]{request, response}, this, changeQuickRedirect, false, 3397, new Class[]{IAPIRequest.class, IAPIResponse.class}, Void.TYPE)) {
                            PatchProxy.accessDispatchVoid(new Object[]{request, response}, this, changeQuickRedirect, false, 3397, new Class[]{IAPIRequest.class, IAPIResponse.class}, Void.TYPE);
                            return;
                        }
                        // An exception thrown downstream while handling onNext or onCompleted is
                        // caught here, logged, and turned into onError on the same subscriber.
                        try {
                            T data = (T) response;
                            subscriber.onNext(data);
                            subscriber.onCompleted();
                        } catch (Throwable e) {
                            LocalLog.log(e, "com/cyrotec/app/internet/api/RxAPI$6$1");
                            subscriber.onError(e);
                        }
                    }

                    @Override
                    public void failedResponse(int statusCode, String content, Header[] errorHeader) {
                        if (PatchProxy.isSupport(new Object[]{new Integer(statusCode), content, errorHeader}, this, changeQuickRedirect, false, 3398, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE)) {
                            PatchProxy.accessDispatchVoid(new Object[]{new Integer(statusCode), content, errorHeader}, this, changeQuickRedirect, false, 3398, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE);
                            return;
                        }
                        // The base callback handling runs first. The emitted exception carries
                        // only the response body text as its message; the status code and headers
                        // are not passed on.
                        super.failedResponse(statusCode, content, errorHeader);
                        YmtResponseFailException exception = new YmtResponseFailException(content);
                        subscriber.onError(exception);
                    }
                }, page);
            }
        });
    }

    /**
     * Unlike the page overload, the non-test branch starts the network call during this method
     * call, before any subscriber exists. Its result is kept for all later subscribers.
     */
    private static <T extends IAPIResponse> Observable<T> request(final IAPIRequest<T> request, final String host, View view) {
        if (PatchProxy.isSupport(new Object[]{request, host, view}, null, changeQuickRedirect, true, 3375, new Class[]{IAPIRequest.class, String.class, View.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{request, host, view}, null, changeQuickRedirect, true, 3375, new Class[]{IAPIRequest.class, String.class, View.class}, Observable.class);
        }
        if (isUnitTest) {

            return Observable.create(new Observable.OnSubscribe<T>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void call(Subscriber<? super T> subscriber) {
                    if (PatchProxy.isSupport(new Object[]{subscriber}, this, changeQuickRedirect, false, 3399, new Class[]{Subscriber.class}, Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(new Object[]{subscriber}, this, changeQuickRedirect, false, 3399, new Class[]{Subscriber.class}, Void.TYPE);
                        return;
                    }
                    try {
                        // The cast is unchecked under erasure, so a mismatched response type is
                        // not caught here. It shows up where the subscriber uses the value.
                        T data = (T) API.fetchSync(request, host, view);
                        subscriber.onNext(data);
                        subscriber.onCompleted();
                    } catch (Throwable e) {
                        LocalLog.log(e, "com/cyrotec/app/internet/api/RxAPI$7");
                        if (BaseYMTApp.getApp().isDebug()) {
                            throw (e);
                        }
                        subscriber.onError(e);
                    }
                }
            });
        } else {
            // A ReplaySubject keeps the events it receives and replays them to subscribers that
            // attach later, so the response or error still arrives if the callback fires before
            // the subscription is in place. Every subscriber shares the single result.
            final ReplaySubject<T> subject = ReplaySubject.create();
            // Invoked immediately. The callback may fire before or after the caller subscribes,
            // and the subject absorbs either order.
            API.fetch(request, host, new APICallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void completedResponse(IAPIRequest request, IAPIResponse response) {
                    if (PatchProxy.isSupport(new Object[]{request, response}, this, changeQuickRedirect, false, 3400, new Class[]{IAPIRequest.class, IAPIResponse.class}, Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(new Object[]{request, response}, this, changeQuickRedirect, false, 3400, new Class[]{IAPIRequest.class, IAPIResponse.class}, Void.TYPE);
                        return;
                    }
                    // A failure inside onNext or onCompleted is logged and reported as an error on
                    // the subject.
                    try {
                        subject.onNext((T) response);
                        subject.onCompleted();
                    } catch (Throwable e) {
                        LocalLog.log(e, "com/cyrotec/app/internet/api/RxAPI$8");
                        subject.onError(e);
                    }
                }

                @Override
                public void failedResponse(int statusCode, String content, Header[] errorHeader) {
                    if (PatchProxy.isSupport(new Object[]{new Integer(statusCode), content, errorHeader}, this, changeQuickRedirect, false, 3401, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(new Object[]{new Integer(statusCode), content, errorHeader}, this, changeQuickRedirect, false, 3401, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE);
                        return;
                    }
                    // After the base handling, the message is prefixed with the request's
                    // registered path when APIManager has an entry for the request's class name.
                    // For example, path "/a/b" and content "x" give "/a/b response unvaliable x".
                    // Without an entry, the message is just the content.
                    super.failedResponse(statusCode, content, errorHeader);
                    ApiEntity entity = (ApiEntity) APIManager.getInstance().getApiMap().get(request.getClass().getName());
                    YmtResponseFailException exception;
                    if (entity != null) {
                        exception = new YmtResponseFailException(entity.getPath() + " response unvaliable " + content);
                    } else {
                        exception = new YmtResponseFailException(content);
                    }
                    subject.onError(exception);
                }
            }, view);
            // The subject is returned as the Observable. A subscriber that arrives after the call
            // has finished still receives the stored response and completion, or the stored error.
            return subject;
        }
    }

    /**
     * Unchecked, so it passes through onError and catch (Throwable) paths without being declared.
     * It carries only a message, with no cause and no status code.
     */
    public static class YmtResponseFailException extends RuntimeException {
        public YmtResponseFailException(String message) {
            super(message);
        }
    }

    /**
     * Delegates with an empty host, so readCache uses the built URL unchanged as the cache key.
     */
    public static <T extends IAPIResponse> Observable<T> fetchOverCache(final IAPIRequest<T> request, IStagPage page) {
        if (PatchProxy.isSupport(new Object[]{request, page}, null, changeQuickRedirect, true, 3376, new Class[]{IAPIRequest.class, IStagPage.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{request, page}, null, changeQuickRedirect, true, 3376, new Class[]{IAPIRequest.class, IStagPage.class}, Observable.class);
        }
        return fetchOverCache(request, "", page);
    }

    /**
     * Delegates with an empty host, so the cache key is the unmodified absolute URL.
     */
    public static <T extends IAPIResponse> Observable<T> fetchOverCache(final IAPIRequest<T> request, View view) {
        if (PatchProxy.isSupport(new Object[]{request, view}, null, changeQuickRedirect, true, 3377, new Class[]{IAPIRequest.class, View.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{request, view}, null, changeQuickRedirect, true, 3377, new Class[]{IAPIRequest.class, View.class}, Observable.class);
        }
        return fetchOverCache(request, "", view);
    }

    /**
     * Merges two sources, the cached response and the live network response. When both exist, a
     * subscriber can receive two items. An empty cache contributes nothing, so only the network
     * item arrives. A network error ends the merged stream with onError, even after a cached item
     * has been delivered.
     */
    public static <T extends IAPIResponse> Observable<T> fetchOverCache(final IAPIRequest<T> request, final String host, IStagPage page) {
        if (PatchProxy.isSupport(new Object[]{request, host, page}, null, changeQuickRedirect, true, 3378, new Class[]{IAPIRequest.class, String.class, IStagPage.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{request, host, page}, null, changeQuickRedirect, true, 3378, new Class[]{IAPIRequest.class, String.class, IStagPage.class}, Observable.class);
        }
        // Wrapping the request in just().flatMap defers readCache until subscription time, so the
        // disk read and parsing happen on the io thread selected below rather than on the caller's
        // thread.
        return Observable.merge(Observable.just(request)
                        .flatMap(new Func1<IAPIRequest<T>, Observable<T>>() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public Observable<T> call(IAPIRequest<T> request) {
                                if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, false, 3385, new Class[]{IAPIRequest.class}, Observable.class)) {
                                    return (Observable) PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, false, 3385, new Class[]{IAPIRequest.class}, Observable.class);
                                }
                                // The caller's host is passed along, so the cache lookup uses the
                                // same rewritten URL that readCache builds for this host.
                                return readCache(request, host);
                            }
                        })
                ,
                request(request, host, page)
        ).subscribeOn(Schedulers.io())
                .doOnNext(new Action1<T>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void call(T t) {
                        if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, 3384, new Class[]{IAPIResponse.class}, Void.TYPE)) {
                            PatchProxy.accessDispatchVoid(new Object[]{t}, this, changeQuickRedirect, false, 3384, new Class[]{IAPIResponse.class}, Void.TYPE);
                            return;
                        }
                        ThreadMonitor.preRunAction("com/cyrotec/app/internet/api/RxAPI$10", "rx");
                        // Called once for each item that reaches this point, so it runs for the
                        // cached copy and again for the network response.
                        BaseYMTApp.getApp().getCommonUIManager().onApiResponse();
                    }
                }).filter(new Func1<T, Boolean>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public Boolean call(T t) {
                        if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, 3402, new Class[]{IAPIResponse.class}, Boolean.class)) {
                            return (Boolean) PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, 3402, new Class[]{IAPIResponse.class}, Boolean.class);
                        }
                        // Drops null items from either source. Because readCache never emits null,
                        // only a null network response is removed here.
                        return t != null;
                    }
                });
    }

    /**
     * Here the cache is read through readCache(request, host). The request itself is
     * sent at call time by the View overload of request.
     */
    public static <T extends IAPIResponse> Observable<T> fetchOverCache(final IAPIRequest<T> request, final String host, View view) {
        if (PatchProxy.isSupport(new Object[]{request, host, view}, null, changeQuickRedirect, true, 3379, new Class[]{IAPIRequest.class, String.class, View.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{request, host, view}, null, changeQuickRedirect, true, 3379, new Class[]{IAPIRequest.class, String.class, View.class}, Observable.class);
        }
        // Behaves like the page overload. However, request(host, view) is evaluated here, so the
        // network call is already under way before the merged Observable is subscribed, while the
        // cache is still read only on subscription.
        return Observable.merge(Observable.just(request)
                        .flatMap(new Func1<IAPIRequest<T>, Observable<T>>() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public Observable<T> call(IAPIRequest<T> request) {
                                if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, false, 3388, new Class[]{IAPIRequest.class}, Observable.class)) {
                                    return (Observable) PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, false, 3388, new Class[]{IAPIRequest.class}, Observable.class);
                                }
                                return readCache(request, host);
                            }
                        })
                ,
                request(request, host, view)
        ).subscribeOn(Schedulers.io())
                .doOnNext(new Action1<T>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void call(T t) {
                        if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, 3387, new Class[]{IAPIResponse.class}, Void.TYPE)) {
                            PatchProxy.accessDispatchVoid(new Object[]{t}, this, changeQuickRedirect, false, 3387, new Class[]{IAPIResponse.class}, Void.TYPE);
                            return;
                        }
                        ThreadMonitor.preRunAction("com/cyrotec/app/internet/api/RxAPI$13", "rx");
                        // Runs for each emitted item, whether it comes from the cache or the
                        // network.
                        BaseYMTApp.getApp().getCommonUIManager().onApiResponse();
                    }
                }).filter(new Func1<T, Boolean>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public Boolean call(T t) {
                        if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, 3386, new Class[]{IAPIResponse.class}, Boolean.class)) {
                            return (Boolean) PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, 3386, new Class[]{IAPIResponse.class}, Boolean.class);
                        }
                        return t != null;
                    }
                });
    }

    /**
     * Cache only, with no network call. It emits at most one parsed response and completes. It
     * completes with no item when the URL is empty, nothing is stored, or parsing fails.
     */
    public static <T extends IAPIResponse> Observable<T> fetchCache(final IAPIRequest<T> request) {
        if (PatchProxy.isSupport(new Object[]{request}, null, changeQuickRedirect, true, 3380, new Class[]{IAPIRequest.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{request}, null, changeQuickRedirect, true, 3380, new Class[]{IAPIRequest.class}, Observable.class);
        }
        return Observable.just(request)
                .flatMap(new Func1<IAPIRequest<T>, Observable<T>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public Observable<T> call(IAPIRequest<T> request) {
                        if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, false, 3391, new Class[]{IAPIRequest.class}, Observable.class)) {
                            return (Observable) PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, false, 3391, new Class[]{IAPIRequest.class}, Observable.class);
                        }
                        // The one-argument readCache uses an empty host, so the URL path is not
                        // rewritten.
                        return readCache(request);
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnNext(new Action1<T>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void call(T t) {
                        if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, 3390, new Class[]{IAPIResponse.class}, Void.TYPE)) {
                            PatchProxy.accessDispatchVoid(new Object[]{t}, this, changeQuickRedirect, false, 3390, new Class[]{IAPIResponse.class}, Void.TYPE);
                            return;
                        }
                        ThreadMonitor.preRunAction("com/cyrotec/app/internet/api/RxAPI$16", "rx");
                        BaseYMTApp.getApp().getCommonUIManager().onApiResponse();
                    }
                }).filter(new Func1<T, Boolean>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public Boolean call(T t) {
                        if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, 3389, new Class[]{IAPIResponse.class}, Boolean.class)) {
                            return (Boolean) PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, 3389, new Class[]{IAPIResponse.class}, Boolean.class);
                        }
                        return t != null;
                    }
                });
    }

    //读取
    private static String sDomain;

    /**
     * Cached domain: the first readCache call with a non-empty host reads it from APIManager.
     * Later calls reuse it from this static field and never refresh it. readCache returns either
     * one parsed response or Observable.empty(); a cache miss and a parse failure look the same to
     * the caller.
     */
    static <T extends IAPIResponse> Observable<T> readCache(IAPIRequest<T> request, String host) {
        if (PatchProxy.isSupport(new Object[]{request, host}, null, changeQuickRedirect, true, 3381, new Class[]{IAPIRequest.class, String.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{request, host}, null, changeQuickRedirect, true, 3381, new Class[]{IAPIRequest.class, String.class}, Observable.class);
        }
        // This URL, rewritten below when a host is given, is the key used for the DataCacheManager
        // lookup.
        String absUrl = APIManager.getInstance().buildAbsoluteUrl(request);
        if (!TextUtils.isEmpty(host)) {
            if (sDomain == null) {
                sDomain = APIManager.getInstance().getDomain();
            }
            // 用 host 替换域名与查询参数之间的路径部分
            String patten = "(http[s]?://" + sDomain + "/).*(\\?.*)";
            absUrl = absUrl.replaceAll(patten, "$1" + host + "$2");
        }
        // Checked only after any rewrite, so an empty URL never reaches the cache lookup.
        if (TextUtils.isEmpty(absUrl)) {
            return Observable.empty();
        }

        // Null means nothing is stored under this exact URL.
        byte[] data = DataCacheManager.getInstance().getData(absUrl);
        if (data == null) {
            return Observable.empty();
        }
        // Requires the request class to directly extend a parameterized type whose first type
        // argument is the concrete response class. This lookup sits outside the try, so a failure
        // here is thrown to the caller, or becomes an error through flatMap, instead of producing
        // an empty result.
        ParameterizedType pt = (ParameterizedType) request.getClass().getGenericSuperclass();
        Class<T> responseClass = (Class<T>) pt.getActualTypeArguments()[0];
        try {
            // Decodes with the platform default charset.
            String jsonStr = new String(data);
            // Needs an accessible no-argument constructor. Otherwise the exception is caught
            // below.
            T apiResponse = responseClass.newInstance();
            // The instrumentation call builds the JSON object that populateUsingJSONObject reads
            // fields from.
            apiResponse.populateUsingJSONObject(NBSJSONObjectInstrumentation.init(jsonStr));
            return Observable.just(apiResponse);
        } catch (Throwable throwable) {
            // Any failure while decoding, constructing or populating is logged and printed, then
            // falls through to an empty result.
            LocalLog.log(throwable, "com/ymt360/app/internet/api/RxAPI");
            throwable.printStackTrace();
        }
        return Observable.empty();
    }

    /**
     * Delegates with an empty host, which skips the URL rewrite and the domain lookup.
     */
    static <T extends IAPIResponse> Observable<T> readCache(IAPIRequest<T> request) {
        if (PatchProxy.isSupport(new Object[]{request}, null, changeQuickRedirect, true, 3382, new Class[]{IAPIRequest.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{request}, null, changeQuickRedirect, true, 3382, new Class[]{IAPIRequest.class}, Observable.class);
        }
        return readCache(request, "");
    }
}
