package com.cyrotec.app.dynamicload.interfaces;

import android.content.Intent;

/**
 * Told when an Intent names an activity that neither the host nor a loaded plug-in has; answers
 * the Intent to start instead.
 */
public interface IOnActivityNotFoundListener {
    Intent handleActivityNotFound(Intent intent);
}
