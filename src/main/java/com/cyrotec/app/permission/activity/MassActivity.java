package com.cyrotec.app.permission.activity;

import android.app.Activity;

/**
 * Base of the screens that ask for the app's permissions before anything else.
 */
public abstract class MassActivity extends Activity {
    /**
     * Set when the user was sent to the system settings to grant a refused permission, so the
     * screen knows to check again when it is resumed.
     */
    protected boolean wentToMenu;
}
