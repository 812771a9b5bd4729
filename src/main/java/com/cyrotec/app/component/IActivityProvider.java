/*
 * Supplies an Activity on request to code that holds only this interface.
 */
package com.cyrotec.app.component;

import android.app.Activity;

public interface IActivityProvider {
    Activity getActivity();
}
