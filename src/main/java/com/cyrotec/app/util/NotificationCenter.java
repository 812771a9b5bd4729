package com.cyrotec.app.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In-process notifications by name. An observer registered for a name is called, on the posting
 * thread, for every later post of that name, with the post's parameters (an empty map when none
 * were given).
 */
public class NotificationCenter {

    public interface Observer {
        void onNotification(String name, HashMap<String, Object> params);
    }

    private static final NotificationCenter instance = new NotificationCenter();

    private final Map<String, List<Observer>> observers = new HashMap<>();

    private NotificationCenter() {
    }

    public static NotificationCenter getInstance() {
        return instance;
    }

    public synchronized void addObserver(Observer observer, String... names) {
        for (String name : names) {
            List<Observer> list = observers.get(name);
            if (list == null) {
                list = new ArrayList<>();
                observers.put(name, list);
            }
            if (!list.contains(observer)) {
                list.add(observer);
            }
        }
    }

    public void postNotification(String name) {
        postNotificationWithParams(name, new HashMap<String, Object>());
    }

    public void postNotificationWithParams(String name, HashMap<String, Object> params) {
        List<Observer> targets;
        synchronized (this) {
            List<Observer> list = observers.get(name);
            if (list == null || list.isEmpty()) {
                return;
            }
            // A copy, so observers may add observers while being called.
            targets = new ArrayList<>(list);
        }
        for (Observer observer : targets) {
            observer.onNotification(name, params == null ? new HashMap<String, Object>() : params);
        }
    }
}
