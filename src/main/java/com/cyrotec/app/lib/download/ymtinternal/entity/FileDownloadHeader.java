package com.cyrotec.app.lib.download.ymtinternal.entity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Request headers of a download; a name may carry several values.
 */
public class FileDownloadHeader {
    private final Map<String, List<String>> headers = new LinkedHashMap<>();

    public synchronized void add(String name, String value) {
        if (name == null || value == null) {
            return;
        }
        List<String> values = headers.get(name);
        if (values == null) {
            values = new ArrayList<>();
            headers.put(name, values);
        }
        values.add(value);
    }

    /**
     * A header line such as "Range: bytes=0-"; a line without ':' is ignored.
     */
    public void add(String line) {
        int colon = line == null ? -1 : line.indexOf(':');
        if (colon > 0) {
            add(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
        }
    }

    public synchronized void removeAll(String name) {
        headers.remove(name);
    }

    public synchronized Map<String, List<String>> getHeaders() {
        return new LinkedHashMap<>(headers);
    }
}
