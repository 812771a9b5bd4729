package com.cyrotec.app.stat;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Counts the bytes the app moves per network type (NetUtil's code) and kind of traffic ("1|image").
 * onAppForeground sends the counts gathered since the previous foreground as the stat event
 * "traffic_stat" and starts counting again.
 */
public class TrafficStatsUtil {
    private static volatile TrafficStatsUtil instance;

    /** Kind of the traffic of image downloads. */
    public final String imageType = "image";

    private final Map<String, Long> bytes = new LinkedHashMap<String, Long>();

    public static TrafficStatsUtil getInstance() {
        if (instance == null) {
            synchronized (TrafficStatsUtil.class) {
                if (instance == null) {
                    instance = new TrafficStatsUtil();
                }
            }
        }
        return instance;
    }

    public synchronized void addTraffic(int netType, String type, long size) {
        if (size <= 0) {
            return;
        }
        String key = netType + "|" + type;
        Long total = bytes.get(key);
        bytes.put(key, (total == null ? 0 : total) + size);
    }

    public void onAppForeground() {
        String[] args;
        synchronized (this) {
            if (bytes.isEmpty()) {
                return;
            }
            args = new String[1 + bytes.size() * 2];
            int i = 0;
            args[i++] = "traffic_stat";
            for (Map.Entry<String, Long> entry : bytes.entrySet()) {
                args[i++] = entry.getKey();
                args[i++] = String.valueOf(entry.getValue());
            }
            bytes.clear();
        }
        StatServiceUtil.trackEvent(args);
    }
}
