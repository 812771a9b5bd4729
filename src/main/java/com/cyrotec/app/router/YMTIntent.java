package com.cyrotec.app.router;

import android.content.Intent;

/**
 * An Intent of the app, for broadcasts and pages that its own receivers and activities handle.
 */
public class YMTIntent extends Intent {

    public YMTIntent() {
        super();
    }

    public YMTIntent(String action) {
        super(action);
    }
}
