package com.cyrotec.app.component.router;

import android.app.Activity;

/**
 * Fills an activity's fields from its Intent; found by name (the activity's class name + "Params").
 */
public interface IParamCreator {
    void inject(Activity activity);
}
