package com.cyrotec.app.stat;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Statistics events. A call gives the event id followed by key/value pairs:
 * trackEvent("native_chat_page", "click", "add_focus") records event "native_chat_page" with
 * {click=add_focus}. Pairs with an empty key are left out, a missing last value counts as "".
 * Each event is kept in memory (the latest MAX_EVENTS, read back with getEvents) and handed to
 * YMTClickAgent. The many method names are the names that the callers use for the same call.
 */
public class StatServiceUtil {
    static final int MAX_EVENTS = 500;
    private static final LinkedList<StatEvent> events = new LinkedList<StatEvent>();

    public static class StatEvent {
        public final String eventId;
        public final Map<String, String> params;
        public final long time;

        StatEvent(String eventId, Map<String, String> params) {
            this.eventId = eventId;
            this.params = Collections.unmodifiableMap(params);
            this.time = System.currentTimeMillis();
        }

        @Override
        public String toString() {
            return eventId + params;
        }
    }

    public static void trackEvent(String... args) {
        if (args == null || args.length == 0 || TextUtils.isEmpty(args[0])) {
            return;
        }
        Map<String, String> params = new LinkedHashMap<String, String>();
        for (int i = 1; i < args.length; i += 2) {
            String key = args[i];
            if (!TextUtils.isEmpty(key)) {
                params.put(key, i + 1 < args.length && args[i + 1] != null ? args[i + 1] : "");
            }
        }
        YMTClickAgent.onEvent(args[0], params);
    }

    /**
     * Keeps an event in the in-memory record; YMTClickAgent calls this for every event it gets.
     */
    static void record(String eventId, Map<String, String> params) {
        StatEvent event = new StatEvent(eventId, params == null ? new LinkedHashMap<String, String>() : new LinkedHashMap<String, String>(params));
        synchronized (events) {
            events.addLast(event);
            while (events.size() > MAX_EVENTS) {
                events.removeFirst();
            }
        }
    }

    /** The recorded events, oldest first. */
    public static List<StatEvent> getEvents() {
        synchronized (events) {
            return new ArrayList<StatEvent>(events);
        }
    }

    public static void track(String... args) {
        trackEvent(args);
    }

    public static void trackEventWithParams(String... args) {
        trackEvent(args);
    }

    public static void trackPageEvent(String... args) {
        trackEvent(args);
    }

    public static void trackEventPairs(String... args) {
        trackEvent(args);
    }

    public static void trackEventParam(String... args) {
        trackEvent(args);
    }

    public static void trackEventValue(String... args) {
        trackEvent(args);
    }

    public static void trackKeyValue(String... args) {
        trackEvent(args);
    }

    public static void trackEventId(String eventId) {
        trackEvent(eventId);
    }

    public static void trackSimpleEvent(String eventId) {
        trackEvent(eventId);
    }

    public static void recordClick(String... args) {
        trackEvent(args);
    }

    public static void recordFunction(String... args) {
        trackEvent(args);
    }

    public static void trackClick(String... args) {
        trackEvent(args);
    }

    public static void trackClickEvent(String... args) {
        trackEvent(args);
    }

    public static void trackItemClick(String... args) {
        trackEvent(args);
    }
}
