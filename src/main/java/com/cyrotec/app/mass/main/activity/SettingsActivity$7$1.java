/*
 * TypeToken subclass whose getType carries the full ArrayList<WhiteListEntity> type to Gson, which
 * a plain class literal cannot do.
 */
package com.cyrotec.app.mass.main.activity;

import com.google.gson.reflect.TypeToken;
import com.cyrotec.app.business.common.entity.WhiteListEntity;

import java.util.ArrayList;

class SettingsActivity$7$1 extends TypeToken<ArrayList<WhiteListEntity>> {
    final SettingsActivity$7 outerTask;

    SettingsActivity$7$1(SettingsActivity$7 task) {
        this.outerTask = task;
    }
}
