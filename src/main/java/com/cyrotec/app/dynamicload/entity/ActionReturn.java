package com.cyrotec.app.dynamicload.entity;

import android.content.Intent;

/**
 * What a plug-in's PluginRouter answers to an action: a status (0 success, -1 error), an error
 * message and an Intent of data.
 */
public class ActionReturn {
    public int status;
    public String errorMsg;
    public Intent data;

    public ActionReturn() {
    }
}
