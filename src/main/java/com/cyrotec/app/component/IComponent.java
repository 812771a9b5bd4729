package com.cyrotec.app.component;

import android.content.Intent;

import java.util.Map;

/**
 * A component that the router reaches by its name (see annotations.Component): it runs the
 * actions that callers address to it, with string parameters or with an Intent.
 */
public interface IComponent {
    YmtResult handleAction(String action, Map<String, String> params);

    YmtResult handleIntent(Intent intent);

    /** An action called from another process (through the IPC service). */
    default YmtResult call(String action, Map<String, String> params) {
        return handleAction(action, params);
    }
}
