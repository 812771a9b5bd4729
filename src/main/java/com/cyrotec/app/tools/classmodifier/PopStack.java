package com.cyrotec.app.tools.classmodifier;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Records where a named thread or task was started: pop(name) takes the calling stack (without
 * PopStack's own frame) and keeps it under that name, so a stuck or crashing thread can be traced
 * back to its creator. Only the latest MAX_ENTRIES names are kept.
 */
public class PopStack {
    static final int MAX_ENTRIES = 64;
    private static final Map<String, StackTraceElement[]> stacks = new LinkedHashMap<String, StackTraceElement[]>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, StackTraceElement[]> eldest) {
            return size() > MAX_ENTRIES;
        }
    };

    public static void pop(String name) {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        StackTraceElement[] callers = new StackTraceElement[Math.max(0, trace.length - 1)];
        System.arraycopy(trace, 1, callers, 0, callers.length);
        synchronized (stacks) {
            stacks.put(name, callers);
        }
    }

    /** The stack recorded for name, innermost caller first, or null. */
    public static StackTraceElement[] get(String name) {
        synchronized (stacks) {
            return stacks.get(name);
        }
    }
}
