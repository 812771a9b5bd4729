package com.cyrotec.app.rxbus;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * The app's event bus. Events are posted under a tag; asObservable delivers the events of the
 * given tags whose data is of the requested type (null data always passes). A sticky event is also
 * kept, the last one per tag, and replayed to every later subscriber of that tag.
 */
public class RxEvents {
    private static final String TAG = "RxEvents";
    private static volatile RxEvents instance;
    private static final Object NULL_DATA = new Object();

    private final Subject<Event, Event> bus = new SerializedSubject<Event, Event>(PublishSubject.<Event>create());
    private final Map<String, Object> stickyEvents = new ConcurrentHashMap<String, Object>();
    private final Map<Class<?>, IEventBinder> binders = new ConcurrentHashMap<Class<?>, IEventBinder>();

    static final class Event {
        final String tag;
        final Object data;

        Event(String tag, Object data) {
            this.tag = tag;
            this.data = data;
        }
    }

    public static RxEvents getInstance() {
        if (instance == null) {
            synchronized (RxEvents.class) {
                if (instance == null) {
                    instance = new RxEvents();
                }
            }
        }
        return instance;
    }

    public void post(String tag, Object data) {
        bus.onNext(new Event(tag, data));
    }

    public void postSticky(String tag, Object data) {
        stickyEvents.put(tag, data == null ? NULL_DATA : data);
        post(tag, data);
    }

    public <T> Observable<T> asObservable(final Class<T> type, String... tags) {
        final List<String> tagList = tags == null ? new ArrayList<String>() : Arrays.asList(tags);
        return Observable.defer(new Func0<Observable<Event>>() {
            @Override
            public Observable<Event> call() {
                List<Event> sticky = new ArrayList<Event>();
                for (String tag : tagList) {
                    Object data = stickyEvents.get(tag);
                    if (data != null) {
                        sticky.add(new Event(tag, data == NULL_DATA ? null : data));
                    }
                }
                return bus.startWith(sticky);
            }
        }).filter(new Func1<Event, Boolean>() {
            @Override
            public Boolean call(Event event) {
                return tagList.contains(event.tag) && (event.data == null || type.isInstance(event.data));
            }
        }).map(new Func1<Event, T>() {
            @Override
            public T call(Event event) {
                return type.cast(event.data);
            }
        });
    }

    /**
     * Binds target through the generated binder of its class, or of its nearest superclass that
     * has one ("pkg.Target$$EventBinder"). A target without any binder gets an empty UnBinder.
     */
    @SuppressWarnings("unchecked")
    public UnBinder binding(Object target) {
        if (target == null) {
            return new UnBinder();
        }
        for (Class<?> clazz = target.getClass(); clazz != null && clazz != Object.class; clazz = clazz.getSuperclass()) {
            IEventBinder binder = findBinder(clazz);
            if (binder != null) {
                return binder.binding(target);
            }
        }
        Log.w(TAG, "no event binder for " + target.getClass().getName());
        return new UnBinder();
    }

    private IEventBinder findBinder(Class<?> clazz) {
        IEventBinder binder = binders.get(clazz);
        if (binder != null) {
            return binder;
        }
        try {
            Class<?> binderClass = Class.forName(clazz.getName() + "$$EventBinder", true, clazz.getClassLoader());
            binder = (IEventBinder) binderClass.newInstance();
            binders.put(clazz, binder);
            return binder;
        } catch (ClassNotFoundException e) {
            return null;
        } catch (Exception e) {
            throw new IllegalStateException("cannot create event binder for " + clazz.getName(), e);
        }
    }
}
