package com.cyrotec.app.tools.classmodifier;

import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Local record of caught throwables and clicks, each with the place (class path) that reported it.
 * Every entry goes to logcat and into a bounded in-memory list, newest last; the oldest entry is
 * dropped once MAX_RECORDS is reached.
 */
public class LocalLog {
    private static final String TAG = "LocalLog";
    static final int MAX_RECORDS = 200;
    private static final LinkedList<Record> records = new LinkedList<Record>();

    public static class Record {
        /** Class path of the reporter, e.g. "com/ymt360/app/mass/YMTSupportApp". */
        public final String place;
        /** The caught throwable, or null for a click record. */
        public final Throwable throwable;
        /** "ExceptionClass: message" for a throwable, "click:<view id>" for a click. */
        public final String message;
        public final long time;

        Record(String place, Throwable throwable, String message) {
            this.place = place;
            this.throwable = throwable;
            this.message = message;
            this.time = System.currentTimeMillis();
        }
    }

    /**
     * Records a caught throwable with the place that caught it. A null throwable is recorded as
     * "null" so the place is still kept.
     */
    public static void log(Throwable throwable, String place) {
        String message = throwable == null ? "null" : throwable.toString();
        Log.w(TAG, "[" + place + "] " + message, throwable);
        add(new Record(place, throwable, message));
    }

    /**
     * Records a click on a view with the listener's place.
     */
    public static void log(View view, String place) {
        String message = "click:" + (view == null ? "null" : String.valueOf(view.getId()));
        Log.d(TAG, "[" + place + "] " + message);
        add(new Record(place, null, message));
    }

    private static void add(Record record) {
        synchronized (records) {
            records.addLast(record);
            while (records.size() > MAX_RECORDS) {
                records.removeFirst();
            }
        }
    }

    /**
     * A copy of the kept records, oldest first.
     */
    public static List<Record> getRecords() {
        synchronized (records) {
            return new ArrayList<Record>(records);
        }
    }
}
