package com.cyrotec.app.dynamicload.ymtinternal;

import com.cyrotec.app.tools.classmodifier.YmtThreadFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads plug-ins in the background, one at a time, each name once while it is pending.
 */
public class PluginLoaderDispatcher {

    private final List<AsyncLoader> pending = new ArrayList<>();
    private ExecutorService executor;

    public synchronized void dispatch(String pluginName) {
        AsyncLoader loader = new AsyncLoader(pluginName, this);
        if (pending.contains(loader)) {
            return;
        }
        pending.add(loader);
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor(new YmtThreadFactory("plugin_loader"));
        }
        executor.execute(loader);
    }

    public synchronized void onLoadFinished(AsyncLoader loader) {
        pending.remove(loader);
    }

    /**
     * Forgets what is pending, so a plug-in asked for again is loaded again.
     */
    public synchronized void refresh() {
        pending.clear();
    }
}
